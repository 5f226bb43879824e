/*
 * Shows a user's self-introduction, either for editing or read-only. With a non-empty "name"
 * extra, the save action is hidden, the title names that person and the field is disabled; without
 * it the field is editable. operation shows a saving dialog and submits the trimmed text with the
 * token through ModifyUserInfoRunnable. mHandler then reads the reply code: 0 stores the summary
 * and closes the screen, 1 and 5 show a toast.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.runnable.user.ModifyUserInfoRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

public class EditSummaryActivity extends BaseActivity {
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_operation)
	TextView tvOperation;
	@Bind(R.id.et_introduce)
	EditText editIntroduce;
	private MyDialog myDialog;
	private TextView tvDialogMsg;

	private Resources resource;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_summary);
		ButterKnife.bind(this);
		resource = getResources();
		// Read before initViews but applied after it, because initViews sets the default title and
		// the read-only branch must overwrite it.
		String name = getIntent().getStringExtra("name");
		initViews();
		if (!TextUtils.isEmpty(name)) {
			tvOperation.setVisibility(View.GONE);
			tvTitle.setText(name+"的个人简介");
			editIntroduce.setEnabled(false);
		} else {
			tvOperation.setVisibility(View.VISIBLE);
			editIntroduce.setEnabled(true);
		}

		initData();
	}

	private void initData() {
		String introduce = getIntent().getStringExtra("introduce");
		if (!TextUtils.isEmpty(introduce)) {
			editIntroduce.setText(introduce);
			// Places the cursor after the prefilled text; a 12-character introduction puts it at
			// index 12.
			editIntroduce.setSelection(introduce.length());
		}
	}

	private void initViews() {
		tvTitle.setText(resource.getString(R.string.edit_summary));
		tvOperation.setText(resource.getString(R.string.save));
		myDialog=new MyDialog(this);
		tvDialogMsg= (TextView) myDialog.findViewById(R.id.message);
		tvDialogMsg.setText(resource.getString(R.string.saving));
	}

	/**
	 * One map is reused for every save and cleared first, so no keys are left over from an earlier
	 * request.
	 */
	private Map<String,String>map=new HashMap<String,String>();
	private void updateUserSummary(String summary){
		map.clear();
		map.put("summary",summary);
		map.put("token", SystemTempData.getInstance(this).getToken());
		MyApplication.getInstance().threadPool.submit(new ModifyUserInfoRunnable(map, mHandler));
	}
	/**
	 * Runs on the main thread. Codes other than 0, 1 and 5 are ignored and leave the dialog
	 * showing.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 0:
					// Stores the field's text as it reads when the reply arrives, then dismisses the
					// dialog and closes the screen.
					String introduce = editIntroduce.getText().toString().trim();
					SystemTempData.getInstance(EditSummaryActivity.this).setSummary(introduce);
					myDialog.dismiss();
					finish();
					break;
				case 1:
					myDialog.dismiss();
					Toast.makeText(EditSummaryActivity.this,resource.getString(R.string.system_error),Toast.LENGTH_SHORT).show();
					break;
				case 5:
					myDialog.dismiss();
					Toast.makeText(EditSummaryActivity.this, (String) msg.obj,Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	public void operation(View view) {
		// No empty check here: a blank introduction trims to "" and is submitted as the summary.
		String introduce = editIntroduce.getText().toString().trim();
		myDialog.show();
		updateUserSummary(introduce);

	}
}
