/*
 * Edits a group's description. The text is prefilled from the intent. Tapping tvOperation builds a
 * request map and submits UpdateGroupDecRunnable to the application thread pool. Replies arrive at
 * mHandler, which shows their text. On code 0 it also returns the edited text to the caller and
 * closes the screen. The intent must carry "grupSummary", "groupId" and "marking".
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import net.lannevio.marketwatch.app.runnable.user.UpdateGroupDecRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

public class UpdateGroupSummaryActivity extends HuanXinBaseActivity {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_operation)
	TextView tvOperation;
	@Bind(R.id.et_introduce)
	EditText etIntroduce;

	private Resources resource;
	private String groupSummary;
	private String groupId;
	private MyDialog myDialog;
	private TextView tvDialogMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_summary);
		// Must run before initViews, which uses the bound fields tvTitle and tvOperation.
		ButterKnife.bind(this);
		resource = getResources();
		initViews();

		// The key is spelled "grupSummary", and callers must use it exactly.
		groupSummary = getIntent().getStringExtra("grupSummary");
		groupId = getIntent().getStringExtra("groupId");
		etIntroduce.setText(groupSummary);

		tvOperation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateGroupName();
			}
		});
	}

	/**
	 * Created without a Looper while the activity is constructed, so it handles messages on the
	 * main thread and may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Code 1 only shows the message and leaves the screen open.
			case 1:
				String msgs = (String) msg.obj;
				Toast.makeText(UpdateGroupSummaryActivity.this, msgs,
						Toast.LENGTH_LONG).show();
				break;
			case 0:
				String messege = (String) msg.obj;
				Toast.makeText(UpdateGroupSummaryActivity.this, messege,
						Toast.LENGTH_LONG).show();
				// Code 0 returns the current EditText text under "data" with RESULT_OK before
				// finishing.
				setResult(
						RESULT_OK,
						new Intent().putExtra("data", etIntroduce.getText()
								.toString()));
				finish();
				break;
			}
		}
	};

	private void updateGroupName() {
		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		map.put("token", SystemTempData.getInstance(this).getToken());
		map.put("groupId", groupId);
		// Marking is forwarded unchanged from the launching intent.
		map.put("marking", getIntent().getStringExtra("marking"));
		map.put("description", etIntroduce.getText().toString());
		Log.i("desc", map.get("description"));
		MyApplication.getInstance().threadPool.submit(new UpdateGroupDecRunnable(
				map, mHandler));
	}

	private void initViews() {
		tvTitle.setText(resource.getString(R.string.edit_summary));
		tvOperation.setText(resource.getString(R.string.save));
		// Prepares a dialog whose message reads the saving text.
		myDialog = new MyDialog(this);
		tvDialogMsg = (TextView) myDialog.findViewById(R.id.message);
		tvDialogMsg.setText(resource.getString(R.string.saving));
	}
}
