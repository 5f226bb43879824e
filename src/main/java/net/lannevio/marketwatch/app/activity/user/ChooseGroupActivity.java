/*
 * Lets the user pick a group from a list loaded in the background, submits the pick, and returns
 * the submitted entries to the caller. onCreate reads the current group id from the "list" extra,
 * shows a loading dialog and submits a FocusGroupRunnable with marking "3". Replies arrive on
 * mHandler: what 0 fills the list, 1 finishes with the picked entries, and 2 shows an error and
 * restores the selection. Taps keep exactly one row selected, and operation sends the selected ids
 * as a comma-separated string with marking "1".
 */
package net.lannevio.marketwatch.app.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.personal.UserGroupAdapter;
import net.lannevio.marketwatch.app.entity.user.GroupEntity;
import net.lannevio.marketwatch.app.runnable.user.FocusGroupRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

public class ChooseGroupActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_choose)
    ListView lvChoose;
    @Bind(R.id.tv_operation)
    TextView tvDone;

    /**
     * Empty until the first reply replaces it, so pressing the title-bar action before loading
     * only shows the please-select toast.
     */
    private List<GroupEntity> addGroupList = new ArrayList<>();
    /**
     * Entries sent by the latest operation call, returned to the caller on success or reselected
     * on failure.
     */
    private List<GroupEntity> tempAddGroupList;

    /**
     * Null when the intent has no "list" extra; in that case no row is preselected.
     */
    String groupId;

    /**
     * Cleared and refilled before each request, so each request carries only its own keys.
     */
    private Map<String, String> map = new HashMap<String, String>();

    private UserGroupAdapter userGroupAdapter;

    private Resources resource;

    private MyDialog myDialog;

    private TextView tvLoadMsg;

    /**
     * Created on the main thread without an explicit Looper, so handleMessage runs on the UI
     * thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // A what-0 reply must carry a map whose "group" key holds the loaded list.
                    Map<String, List<GroupEntity>> groupMap = (Map<String, List<GroupEntity>>) msg.obj;
                    addGroupList = groupMap.get("group");
                    //判断用户当前组的选项，加载后默认选中
                    if(groupId != null){
                        for(int i=0; i<addGroupList.size(); i++){
                            if(addGroupList.get(i).getGroupId().equals(groupId)){
                                addGroupList.get(i).setIsSelect(true);
                            }else{
                                addGroupList.get(i).setIsSelect(false);
                            }
                        }
                    }
                    // The adapter exists only after the first reply, and notifyDataSetChanged in
                    // the click handler relies on it.
                    userGroupAdapter = new UserGroupAdapter(addGroupList);
                    lvChoose.setAdapter(userGroupAdapter);

                    myDialog.dismiss();
                }
                break;
                case 1: {
                    myDialog.dismiss();
                    Intent mIntent = new Intent();
                    // The caller receives the submitted entries under "groupList".
                    mIntent.putExtra("groupList", (Serializable)tempAddGroupList);
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }
                break;
                case 2:
                    myDialog.dismiss();
                    // operation cleared the flags of the submitted entries, so setting them again
                    // keeps the user's pick visible for a retry.
                    if (tempAddGroupList != null) {
                        for (GroupEntity groupEntity : tempAddGroupList) {
                            groupEntity.setIsSelect(true);
                        }
                    }
                    Toast.makeText(ChooseGroupActivity.this, resource.getString(R.string.system_error_waite), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_group);
        ButterKnife.bind(this);

        resource = getResources();
        groupId = getIntent().getStringExtra("list");

        initViews();
        loadData();
    }

    private void initViews() {
        tvTitle.setText(resource.getString(R.string.select_group));
        tvDone.setText(resource.getString(R.string.done));

        myDialog = new MyDialog(this);
        // Kept so operation can change the dialog's text from loading to adding.
        tvLoadMsg = (TextView) myDialog.findViewById(R.id.message);
        myDialog.show();

        lvChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupEntity entity = addGroupList.get(position);
                // Single choice: the tapped row becomes selected and every other row is cleared.
                for (int i = 0; i < addGroupList.size(); i++) {
                    if (i == position) {
                        addGroupList.get(i).setIsSelect(true);
                    } else {
                        addGroupList.get(i).setIsSelect(false);
                    }
                }

                userGroupAdapter.notifyDataSetChanged();
            }

        });
    }

    /*
    * 加载数据
    * */
    private void loadData() {
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());       //token
        map.put("marking", "3");         //type =3 获取全部组的id和名称
        map.put("lang", lang);

        MyApplication.getInstance().threadPool.submit(new FocusGroupRunnable(map, mHandler));
    }

    /*添加组*/
    private void addGroup(String groups) {
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());       //token
        map.put("marking", "1");                       //type   1=添加组
        map.put("ugroup", groups);

        Log.i("test", groups);

        MyApplication.getInstance().threadPool.submit(new FocusGroupRunnable(map, mHandler));
    }


    /*
    * 标题栏右侧的点击，完成改变组
    * */
    public void operation(View view) {
        // For example, selected entries with ids 5 and 8 build "5,8," here, and the later
        // substring cuts it to "5,8".
        String addGroupStr = "";
        tempAddGroupList = new ArrayList<>();
        for (GroupEntity groupEntity : addGroupList) {
            if (groupEntity.isSelect()) {
                addGroupStr += groupEntity.getGroupId() + ",";
                // Flags are cleared as ids are collected; case 2 of mHandler sets them again if
                // the request fails.
                groupEntity.setIsSelect(false);
                tempAddGroupList.add(groupEntity);
            }
        }

        // An empty string means no entry was selected, so nothing is sent.
        if(!TextUtils.isEmpty(addGroupStr)){
            tvLoadMsg.setText(resource.getString(R.string.adding));
            myDialog.show();

            // Drops the trailing comma that the loop leaves after the last id.
            addGroupStr = addGroupStr.substring(0,addGroupStr.length()-1);
            addGroup(addGroupStr);
        }else{
            Toast.makeText(this, resource.getString(R.string.please_select_group), Toast.LENGTH_SHORT).show();
        }
    }
}
