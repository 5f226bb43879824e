/*
 * Lists the user's groups in a swipe list, deletes a group from its swipe menu, adds groups
 * through ChooseGroupActivity and returns the current list when the screen closes. Loading and
 * deleting both submit a FocusGroupRunnable built from a shared map, and the results come back
 * through mHandler: what 0 delivers the loaded groups, 1 confirms a delete, 2 only closes the
 * dialog. delPosition carries the swiped row from the menu click to the confirmation.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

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
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

public class MyGroupActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_operation)
    TextView tvOperation;
    @Bind(R.id.lv_my_group)
    SwipeMenuListView lvMyGroup;

    /**
     * One map is reused for every request and cleared first, so the lang entry from loadData does
     * not reach a delete request.
     */
    private Map<String, String> map = new HashMap<>();
    private MyDialog myDialog;
    private List<GroupEntity> groupList = new ArrayList<>();

    private SwipeMenuCreator creator;

    /**
     * Index of the row whose deletion is pending; the handler removes it only when the deletion is
     * confirmed.
     */
    private int delPosition;

    private Resources resources;

    private UserGroupAdapter userGroupAdapter;

    /**
     * Message view inside the loading dialog, so the same dialog can show the deleting text.
     */
    private TextView tvMsg;

    /**
     * Request code checked in onActivityResult to accept the groups added in ChooseGroupActivity.
     */
    private final int ADD_GROUP_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_group);
        ButterKnife.bind(this);
        resources = getResources();
        // initViews creates myDialog before loadData, since the handler dismisses that dialog when
        // the load finishes.
        initViews();
        loadData();
        initSwipeMenuCreator();
        onMenuItemClickListener();
    }

    private void initViews() {
        tvTitle.setText(resources.getString(R.string.my_group));
        tvOperation.setText(resources.getString(R.string.add));
        myDialog = new MyDialog(this);
        tvMsg = (TextView) myDialog.findViewById(R.id.message);
        myDialog.show();
    }

    private void initSwipeMenuCreator() {

        // Each row gets one swipe item, a red 90 dp delete button, so the click listener sees it
        // as index 0.
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        63, 37)));
                // set item width
                deleteItem.setWidth(ScreenUtils.dp2px(MyGroupActivity.this, 90));
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lvMyGroup.setMenuCreator(creator);

    }

    private void onMenuItemClickListener() {
        lvMyGroup.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // At least one group must remain: with 2 groups a delete goes ahead, with
                        // 1 a toast refuses it.
                        if (groupList.size() > 1) {
                            tvMsg.setText(resources.getString(R.string.delete_in));
                            delPosition = position;
                            myDialog.show();
                            deleteGroup(groupList.get(position).getGroupId());
                        } else {
                            Toast.makeText(MyGroupActivity.this, resources.getString(R.string.can_not_delete_all), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Map<String, List<GroupEntity>> groupMap = (Map<String, List<GroupEntity>>) msg.obj;
                    // The loaded list replaces groupList, and a new adapter is built around it.
                    groupList = groupMap.get("group");
                    userGroupAdapter = new UserGroupAdapter(groupList);
                    lvMyGroup.setAdapter(userGroupAdapter);
                    myDialog.dismiss();
                    break;
                case 1:
                    myDialog.dismiss();
                    Toast.makeText(MyGroupActivity.this, resources.getString(R.string.del_success), Toast.LENGTH_SHORT).show();
                    // The row is removed only after the server confirms the deletion, using the
                    // position saved at the click.
                    groupList.remove(delPosition);
                    userGroupAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    myDialog.dismiss();
                    break;
            }
        }
    };

    private void loadData() {
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        // marking "2" loads the groups; deleteGroup sends "0" with the group id instead.
        map.put("marking", "2");
        map.put("lang", lang);
        MyApplication.getInstance().threadPool.submit(new FocusGroupRunnable(
                map, mHandler));
    }

    /**
     * 返回到上一个界面
     */
    private void returnToBefore() {
        Intent mIntent = new Intent();
        // The current list, including adds and deletes, goes back to the caller as a Serializable
        // extra with RESULT_OK.
        mIntent.putExtra("groupList", (Serializable) groupList);
        // 设置结果，并进行传送
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    /**
     * 手机物理返回键处理
     */
    @Override
    public void onBackPressed() {
        returnToBefore();
    }

    /**
     * 导航返回键处理
     */
    @Override
    public void back(View view) {
        returnToBefore();
    }

    /**
     * 删除自选组
     */
    private void deleteGroup(String groupId) {
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("marking", "0");
        map.put("ugroup", groupId);
        MyApplication.getInstance().threadPool.submit(new FocusGroupRunnable(
                map, mHandler));
    }

    /**
     * 添加自选组
     */
    public void operation(View v) {
        // Adding stops at exactly 12 groups; otherwise the chooser opens with the first group as
        // its "list" extra.
        if (!Utility.objectListEmpty(groupList) && groupList.size() == 12) {
            Toast.makeText(this, resources.getString(R.string.no_group_to_add), Toast.LENGTH_SHORT).show();
        } else {
            Intent mIntent = new Intent(this, ChooseGroupActivity.class);
            if (groupList != null && groupList.size() > 0) {
                mIntent.putExtra("list", groupList.get(0));
            }
            startActivityForResult(mIntent, ADD_GROUP_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_GROUP_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<GroupEntity> tempGroupList = (List<GroupEntity>) data.getSerializableExtra("addGroupList");
            // If no load has finished yet, the returned list is adopted as is. Otherwise its
            // contents are copied into the existing list, so the current adapter shows them after
            // notifyDataSetChanged.
            if (userGroupAdapter == null) {
                groupList = tempGroupList;
                userGroupAdapter = new UserGroupAdapter(groupList);
                lvMyGroup.setAdapter(userGroupAdapter);
            } else {
                groupList.clear();
                groupList.addAll(tempGroupList);
                userGroupAdapter.notifyDataSetChanged();
            }

        }
    }
}
