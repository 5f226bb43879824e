/*
 * Push settings screen with eight toggles, handled in two groups. tbSx and tbTsy are read from and
 * written to SystemTempData on the device only. The other six reflect server flags: onCreate
 * starts PushListRunnable, and mHandler's case 0 copies the returned 0/1 list into the toggles
 * through intData. Clicking one of those six stores its type code (1 to 6) in msgType, and
 * setCheck then submits it to PushRunnable with marking 1 (checked) or 0 (unchecked). Each server
 * call shows the shared dialog, and the handler dismisses it when the reply message arrives.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.runnable.user.PushListRunnable;
import net.lannevio.marketwatch.app.runnable.user.PushRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 推送设置
 */
public class PushActivity extends BaseActivity {
	 
	@Bind(R.id.tv_title) TextView tvTitle;
	
	@Bind(R.id.tb_push)//推送消息开关
	ToggleButton tbPush;
	@Bind(R.id.tb_tsy)//提示音开关
	ToggleButton tbTsy;
	@Bind(R.id.tb_sx)
	ToggleButton tbSx;
	
	@Bind(R.id.tb_wdrw)ToggleButton tbWdrw;//我的任务
	@Bind(R.id.tb_wdcj) ToggleButton tbWdcj;//我的成交
	@Bind(R.id.tb_sytz) ToggleButton tbSytz;
	@Bind(R.id.tb_mstz) ToggleButton tbMstz;
	@Bind(R.id.tb_ydtz) ToggleButton tbYdtz;
	
	/**
	 * Server flags in a fixed order: index 0 is tbPush (msgType 1) through index 5, which is
	 * tbYdtz (msgType 6).
	 */
	ArrayList<Integer> list=new ArrayList<Integer>();
	/**
	 * Created in loadSoure during onCreate; setCheck and mHandler call it without a null check, so
	 * it must exist before any click or reply.
	 */
	MyDialog dialog;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push);
		ButterKnife.bind(this);
		tvTitle.setText(getResources().getText(R.string.tssz));
		// These two switches come from local storage only; intData never touches them.
		tbSx.setChecked(SystemTempData.getInstance(PushActivity.this).getPushState());
		tbTsy.setChecked(SystemTempData.getInstance(PushActivity.this).getViodeState());
	 
		
		inintAddListener();
		loadSoure();
	}
	
	/**
	 * Only click listeners are used, so the setChecked calls in intData that restore server state
	 * never trigger a new upload.
	 */
	private void inintAddListener() {
		tbTsy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    if(tbTsy.isChecked()) SystemTempData.getInstance(PushActivity.this).setViodeState(true);
			    else SystemTempData.getInstance(PushActivity.this).setViodeState(false);
				
			}
		});
		tbSx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(tbSx.isChecked()) SystemTempData.getInstance(PushActivity.this).setPushState(true);
				else SystemTempData.getInstance(PushActivity.this).setPushState(false);
			}
		});
		tbPush.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field must be set before setCheck, which reads it. By the time onClick runs,
				// isChecked already holds the state after the click.
				msgType=1;
				if(tbPush.isChecked()) setCheck(1);
				else setCheck(0);
			}
		});
		tbWdrw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msgType=2;
				if(tbWdrw.isChecked()) setCheck(1);
				else setCheck(0);
			}
		});
		tbWdcj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msgType=3;
				if(tbWdcj.isChecked()) setCheck(1);
				else setCheck(0);
			}
		});
		tbSytz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msgType=4;
				if(tbSytz.isChecked()) setCheck(1);
				else setCheck(0);
			}
		});
		tbMstz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msgType=5;
				if(tbMstz.isChecked()) setCheck(1);
				else setCheck(0);
			}
		});
		tbYdtz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msgType=6;
				if(tbYdtz.isChecked()) setCheck(1);
				else setCheck(0);
			}
		});
	}
	/**
	 * Needs at least six entries; a shorter list throws IndexOutOfBoundsException. Any non-zero
	 * value counts as on.
	 */
	private void intData() {
		if(list.get(0)==0){
			tbPush.setChecked(false);
		}else tbPush.setChecked(true);
		if(list.get(1)==0){
			tbWdrw.setChecked(false);
		}else tbWdrw.setChecked(true);
		if(list.get(2)==0){
			tbWdcj.setChecked(false);
		}else tbWdcj.setChecked(true);
		if(list.get(3)==0){
			tbSytz.setChecked(false);
		}else tbSytz.setChecked(true);
		if(list.get(4)==0){
			tbMstz.setChecked(false);
		}else tbMstz.setChecked(true);
		if(list.get(5)==0){
			tbYdtz.setChecked(false);
		}else tbYdtz.setChecked(true);

	}
	/**
	 * Holds only the most recently clicked type code; one shared field serves all six toggles.
	 */
	private int msgType=0;
	 
 
	/*提交推送开关设置
	 * */
	private void setCheck(int marking) {
		dialog.show();
		HashMap<String,String > map=new HashMap<String, String>();
		map.put("token", SystemTempData.getInstance(getApplicationContext()).getToken());
		map.put("msgType", Integer.toString(msgType));
		// Example: unchecking tbWdcj sends msgType=3 and marking=0.
		map.put("marking",Integer.toString(marking));
		Log.i("test","msgType="+msgType+", marking="+marking);
		// The request runs on the app's thread pool, and its outcome comes back as a message to
		// mHandler.
		MyApplication.getInstance().threadPool.submit(new PushRunnable(map,mHandler));
	}

	/*加载推送设置
	 * */
	private void loadSoure() {
		// The dialog is built here, once, and reused by every later setCheck.
		dialog =new MyDialog(this);
		dialog.show();
		HashMap<String,String > map=new HashMap<String, String>();
		map.put("token", SystemTempData.getInstance(getApplicationContext()).getToken());
		MyApplication.getInstance().threadPool.submit(new PushListRunnable(map,mHandler));
	}
	
	
	/**
	 * Created while the activity is constructed, so it runs on the main thread and may touch
	 * views. A what value other than 0, 1, 3 or 4 leaves the dialog showing.
	 */
	private Handler mHandler=new Handler(){
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
            switch(msg.what){
            case 0:
            	if (dialog.isShowing()) dialog.dismiss();
            	// Unchecked cast; assumes PushListRunnable puts an ArrayList<Integer> in obj.
            	ArrayList<Integer> lists=(ArrayList<Integer>) msg.obj;
            	// Appends rather than replaces, so if a second case 0 arrives, intData still reads
            	// the first six values.
            	list.addAll(lists);
            	/*刷新数据*/
            	intData();
                break;
            case 1:
            case 3:
            	if (dialog.isShowing()) dialog.dismiss();
                break;
            case 4:
            	if (dialog.isShowing()) dialog.dismiss();
            	break;
            }
        };
    };
}
