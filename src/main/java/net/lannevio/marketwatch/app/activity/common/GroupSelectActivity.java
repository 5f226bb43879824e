/*
 * Lets the user pick several groups from a server list and save them, reaching the server only
 * through FocusGroupRunnable with replies coming back to mHandler. onCreate submits a request with
 * marking 3 and lang; reply 0 fills the list, and each tap flips a GroupEntity's selection flag in
 * place. operation scans those flags, refills the same map with marking 1 and the id list, and
 * submits again; reply 1 then leads to toMain. One MyDialog covers both requests, and every way
 * off the screen, including both back actions, goes through toMain.
 */
package net.lannevio.marketwatch.app.activity.common;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.adapter.personal.UserGroupAdapter;
import net.lannevio.marketwatch.app.entity.user.GroupEntity;
import net.lannevio.marketwatch.app.runnable.user.FocusGroupRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * Last step of registration (after CompleteInfoActivity): the new user picks investor groups from
 * the full list (mine/mygroup marking 3) and saves them (marking 1). Back skips the choice. Both
 * end on the main screen.
 */
public class GroupSelectActivity extends BaseActivity {

    private ListView lvChoose;
    private List<GroupEntity> groupList;
    private UserGroupAdapter userGroupAdapter;
    /**
     * Request parameters shared by the load and the save; the save clears it before refilling.
     */
    private Map<String, String> map = new HashMap<>();
    private Resources resources;
    private MyDialog myDialog;
    private TextView tvLoadMsg;

    /**
     * FocusGroupRunnable replies: 0 the group list, 1 saved, 2 failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch, so any reply code, even one not handled below, ends the
            // spinner of whichever request was running.
            myDialog.dismiss();
            switch (msg.what) {
                case 0:
                    // The selection state lives in these GroupEntity objects, so the click
                    // listener and operation both read and write this same list.
                    groupList = ((Map<String, List<GroupEntity>>) msg.obj).get("group");
                    userGroupAdapter = new UserGroupAdapter(groupList);
                    lvChoose.setAdapter(userGroupAdapter);
                    break;
                case 1:
                    toMain();
                    break;
                case 2:
                    // On failure the screen stays open, so done can be pressed again with the same
                    // selection.
                    Toast.makeText(GroupSelectActivity.this, resources.getString(R.string.system_error_waite), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_group);
        resources = getResources();
        ((TextView) findViewById(R.id.tv_title)).setText(resources.getString(R.string.select_group));
        ((TextView) findViewById(R.id.tv_operation)).setText(resources.getString(R.string.done));
        lvChoose = (ListView) findViewById(R.id.lv_choose);
        // Several groups may be chosen: a tap toggles one.
        lvChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain ListView with no header row, so position indexes groupList directly.
                GroupEntity groupEntity = groupList.get(position);
                groupEntity.setIsSelect(!groupEntity.isSelect());
                userGroupAdapter.notifyDataSetChanged();
            }
        });
        myDialog = new MyDialog(this);
        tvLoadMsg = (TextView) myDialog.findViewById(R.id.message);
        myDialog.show();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("marking", "3");
        map.put("lang", lang);
        MyApplication.getInstance().threadPool.submit(new FocusGroupRunnable(map, mHandler));
    }

    /**
     * Saves the chosen groups as a comma list of ids, e.g. "01,09".
     */
    public void operation(View view) {
        // Each selected id is followed by a comma: ids 01 and 09 build "01,09,".
        String groups = "";
        // Null until reply 0 arrives; pressing done earlier leaves groups empty and ends in the
        // toast below.
        if (groupList != null) {
            for (GroupEntity groupEntity : groupList) {
                if (groupEntity.isSelect()) {
                    groups += groupEntity.getGroupId() + ",";
                }
            }
        }
        if (TextUtils.isEmpty(groups)) {
            Toast.makeText(this, resources.getString(R.string.please_select_group), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is reused, with its message switched to the adding text.
        tvLoadMsg.setText(resources.getString(R.string.adding));
        myDialog.show();
        // Clearing drops the lang of the load request, so the save sends only token, marking and
        // ugroup.
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("marking", "1");
        // groups is non-empty here, so cutting its last character removes the trailing comma:
        // "01,09," becomes "01,09".
        map.put("ugroup", groups.substring(0, groups.length() - 1));
        MyApplication.getInstance().threadPool.submit(new FocusGroupRunnable(map, mHandler));
    }

    @Override
    public void back(View view) {
        toMain();
    }

    @Override
    public void onBackPressed() {
        toMain();
    }

    /**
     * The skip of CompleteInfoActivity leaves it open, so it is closed here too.
     */
    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        MyApplication.getInstance().destoryActivity("CompleteInfoActivity");
        finish();
    }
}
