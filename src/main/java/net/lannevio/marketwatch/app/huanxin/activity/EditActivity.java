/*
 * Edits a group name. The intent supplies the title, the starting text and the groupId. save sends
 * the token, groupId, the untrimmed text and the intent's "marking" extra to
 * UpdateGroupNameRunnable on the app thread pool. On code 0 mHandler shows the server message and
 * calls updateGroupNames, which posts the trimmed name on EventBus under "update_group", returns
 * it as RESULT_OK data and finishes. On code 1 the message is shown and the screen stays open.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.runnable.user.UpdateGroupNameRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;

public class EditActivity extends HuanXinBaseActivity{
	private EditText editText;

	private Map<String, String> map=new HashMap<>();
	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BarUtil.setTitleColor(this, R.color.top_bar_color);
		setContentView(R.layout.activity_edit);

		editText = (EditText) findViewById(R.id.edittext);


		String title = getIntent().getStringExtra("title");
		String data = getIntent().getStringExtra("data");
		groupId=getIntent().getStringExtra("groupId");
		Log.i("id", groupId);
		if (title != null) {
			((TextView) findViewById(R.id.tv_title)).setText(title);
		}

		if (data != null) {
			editText.setText(data);
		}
		// Puts the cursor after any prefilled text.
		editText.setSelection(editText.length());
	}

	/**
	 * 保存
	 * @param view
	 */
	public void save(View view) {
		updateGroupName();
	}

	public void updateGroupNames(){
		// A local map shadows the field, so the request map is left unchanged.
		Map<String, String> map = new HashMap<String, String>();
		String groupName=editText.getText().toString().trim();
		map.put("update_group", groupName);
		EventBus.getDefault().post(map);
		// Callers waiting for a result read the new name from the "data" extra.
		setResult(RESULT_OK, new Intent().putExtra("data", groupName));
		finish();
	}


	private void updateGroupName(){
			map.clear();
			map.put("token", SystemTempData.getInstance(this).getToken());
			map.put("groupId", groupId);
			// The server gets the text as typed, while the event and result carry the trimmed
			// text.
			map.put("changeName", editText.getText().toString());
			// Read again from the intent on each save; the value is null if the extra was not
			// supplied.
			map.put("marking", getIntent().getStringExtra("marking"));
			MyApplication.getInstance().threadPool.submit(new UpdateGroupNameRunnable(map,mHandler));
	}


	/**
	 * Bound to the main thread, where it was created, so it can show toasts and finish the
	 * activity.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 0:
					String messege= (String) msg.obj;
					Toast.makeText(EditActivity.this, messege, Toast.LENGTH_LONG).show();
					updateGroupNames();
					break;
				case 1:
					String msgs= (String) msg.obj;
					Toast.makeText(EditActivity.this, msgs, Toast.LENGTH_LONG).show();
					break;
				default:
					break;
			}
		}
	};
}
