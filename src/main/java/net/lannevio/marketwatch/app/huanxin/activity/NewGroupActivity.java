/*
 * Takes a name, summary and public choice and creates the group in two steps on one pool thread:
 * first the chat service, then the app server with the id the service returned. Because
 * CreatGroupRunnable is run inline on that same thread, the server request is only made after the
 * chat group exists. mHandler closes the progress dialog for every reply, and only what 0 closes
 * the screen.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.runnable.message.CreatGroupRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * Creates a group: first in the chat service (which gives the group id), then on the app server
 * with its name, summary and isPublic (0 public, 1 not public). Success closes with result code 1,
 * on which GroupsActivity reloads its list.
 */
public class NewGroupActivity extends HuanXinBaseActivity {
    private EditText etName;
    private EditText etSummary;
    private CheckBox cbPublic;
    private MyDialog myDialog;

    /**
     * Dismisses the dialog first so that both success and failure release it; what 0 is success,
     * and any other code is failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            myDialog.dismiss();
            if (msg.what == 0) {
                setResult(1);
                finish();
            } else {
                Toast.makeText(NewGroupActivity.this, getString(R.string.chat_create_group_failed), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setTitleColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_new_group);
        etName = (EditText) findViewById(R.id.edit_group_name);
        etSummary = (EditText) findViewById(R.id.edit_group_introduction);
        cbPublic = (CheckBox) findViewById(R.id.cb_public);
        myDialog = new MyDialog(this);
    }

    public void save(View view) {
        final String name = etName.getText().toString().trim();
        final String summary = etSummary.getText().toString().trim();
        // An empty name after trimming is rejected before the dialog is shown or any request is
        // made; an empty summary is allowed.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.chat_group_name_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("gname", name);
        map.put("summary", summary);
        // A checked box sends "0", meaning public.
        map.put("isPublic", cbPublic.isChecked() ? "0" : "1");
        // The dialog is dismissed only by mHandler, so every path in the worker must end in a
        // message.
        myDialog.show();
        MyApplication.getInstance().threadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Creates the chat group with no member IDs passed; the returned group id
                    // becomes the server's groupId.
                    EMGroup group = EMGroupManager.getInstance().createGroup(name, summary, new String[0]);
                    map.put("groupId", group.getGroupId());
                    // run() is called directly, not submitted, so the request runs on this worker
                    // thread after groupId has been added to the map.
                    new CreatGroupRunnable(map, mHandler).run();
                } catch (EaseMobException e) {
                    // If the chat service fails, the server is never asked and message 1 shows the
                    // failure toast.
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }
}
