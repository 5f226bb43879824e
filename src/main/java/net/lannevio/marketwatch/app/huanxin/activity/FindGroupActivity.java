/*
 * Shows a searchable, paged list of groups and routes each tap according to whether the user has
 * joined the group. loadData puts the token, page, page size, search text and version into a
 * shared map and runs GroupFindRunnable on the app thread pool. mHandler receives each page on the
 * main thread and either replaces or extends the rows. A tap on a joined group opens ChatActivity,
 * a tap on a public group opens GroupInfoActivity, and any other tap sends a join request whose
 * reply goes to groupHandler. The tapped group's fields carry state from the click to that reply.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.adapter.message.FindGroupAdapter;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.runnable.message.ApplyChatRoomRunnable;
import net.lannevio.marketwatch.app.runnable.message.ApplyGroupRunnable;
import net.lannevio.marketwatch.app.runnable.message.GroupFindRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * 已加入和公共群组列表
 */
public class FindGroupActivity extends HuanXinBaseActivity implements XListView.IXListViewListener {

    private EditText edit_group;
    private XListView xl_group;
    /**
     * Current search text, sent as the input parameter; it starts empty and is updated on every
     * edit.
     */
    private String findGorup = "";
    /**
     * Request parameters shared by every request this screen sends; applyGroup and applyChatRoom
     * clear it first, while loadData only overwrites its own keys.
     */
    private Map<String, String> map = new HashMap<>();
    //分页从1开始
    private int page = 1;
    /**
     * All rows loaded so far for the current search; the adapter is built on this same list, so it
     * is refilled in place rather than replaced.
     */
    private List<GroupListEntity> list = new ArrayList<>();

    private FindGroupAdapter adapter;
    /**
     * Details of the tapped group, written by the item click and read by groupHandler when a join
     * succeeds, so they always describe the last tapped row.
     */
    private String groupId, gname, admin;
    GroupListEntity groupListEntity;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setTitleColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_find_group);
        inintView();
        inintData();
        loadData();
    }

    private void inintView() {
        edit_group = (EditText) findViewById(R.id.edit_group);
        xl_group = (XListView) findViewById(R.id.xl_group);
        // Load-more starts enabled; mHandler turns it off once a page brings fewer than 20 rows.
        // Pull-to-refresh stays off, so onRefresh is never reached.
        xl_group.setPullLoadEnable(true);//上拉加载可用
        xl_group.setPullRefreshEnable(false);
        xl_group.setXListViewListener(this);
        xl_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The holder the adapter stored as the row's tag carries the group id, name, admin
                // and the isJoin and isPublic flags used to route the tap.
                FindGroupAdapter.FindGroupHolder holder = (FindGroupAdapter.FindGroupHolder) view.getTag();
                //判断是不是已加入的群聊
                if (holder.isJoin == 1) {
                    //已加入
                    groupId = holder.qId;
                    gname = holder.groupName;
                    admin = holder.admin;
                    FindGroupActivity.this.position = position;
                    // The list index is the clicked position minus one, so position 1 maps to the
                    // first loaded group.
                    groupListEntity = list.get(FindGroupActivity.this.position - 1);
                    Intent intent = new Intent(FindGroupActivity.this, ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("gname", gname);
                    intent.putExtra("admin", admin);
                    intent.putExtra("groupListEntity", groupListEntity);
                    startActivity(intent);
                } else if (holder.isPublic == 1) {
                    //未加入 公共
                    Intent intent = new Intent(FindGroupActivity.this, GroupInfoActivity.class);
                    intent.putExtra("id", holder.qId);
                    startActivity(intent);
                } else {
                    //未加入，发送加入请求
                    groupId = holder.qId;
                    gname = holder.groupName;
                    admin = holder.admin;
                    FindGroupActivity.this.position = position;
                    groupListEntity = list.get(FindGroupActivity.this.position - 1);
                    applyGroup();
                }
            }
        });
    }

    /**
     * Builds a fresh join request with marking 1 and submits it to the shared thread pool; the
     * reply arrives at groupHandler.
     */
    private void applyGroup() {
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("groupId", groupId);
        //申请为1
        map.put("marking", Integer.toString(1));
        map.put("newVersion", "3.0.24");
        MyApplication.getInstance().threadPool.submit(new ApplyGroupRunnable(map, groupHandler));
    }

    /**
     * Same flow as applyGroup, but identifies the user by numeric ID instead of by token.
     */
    private void applyChatRoom() {
        map.clear();
        map.put("userId", Integer.toString(SystemTempData.getInstance(this).getID()));
        map.put("groupId", groupId);
        map.put("marking", Integer.toString(1));
        Log.i("test", map.toString());
        MyApplication.getInstance().threadPool.submit(new ApplyChatRoomRunnable(map, groupHandler));
    }

    private void inintData() {
        edit_group.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change restarts at page 1, so the next result replaces the list instead of
                // appending to it.
                findGorup = edit_group.getText().toString();
                page = 1;
                loadData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Runs the search off the main thread; GroupFindRunnable reports back to mHandler, and the
     * page size of 20 must match the threshold mHandler checks.
     */
    public void loadData() {
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("page", Integer.toString(page));
        map.put("maxNum", Integer.toString(20));
        map.put("input", findGorup);
        map.put("newVersion", "3.0.24");
        Log.i("find", String.valueOf(map.get("input")));
        MyApplication.getInstance().threadPool.submit(new GroupFindRunnable(this, map, mHandler));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // what 0 carries one page of groups. Example: 45 matches arrive as pages of
                    // 20, 20 and 5; after the third page, 5 < 20 turns load-more off.
                    List<GroupListEntity> lists = (List<GroupListEntity>) msg.obj;
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(lists);
                    // The adapter is created on the first result and is only notified after that.
                    if (adapter == null) {
                        adapter = new FindGroupAdapter(FindGroupActivity.this, list);
                        xl_group.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged(list);
                    }
                    // Load-more stays enabled only while this page was a full page of 20 rows.
                    if (lists.size() < 20) {
                        xl_group.setPullLoadEnable(false);
                    } else {
                        xl_group.setPullLoadEnable(true);
                    }
                    xl_group.stopLoadMore();
                    break;
                case 1:
                    // what 1 ends the loading indicator and stops further paging.
                    xl_group.stopLoadMore();
                    xl_group.setPullLoadEnable(false);
                    break;
            }
        }
    };

    private Bitmap bitmap = null;
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private Handler groupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 6 carries a message text from the join request to show as a toast; what 0
                // means the join succeeded and opens the group chat with the stored details.
                case 6:
                    String mesg = (String) msg.obj;
                    ToastUtils.showToastString(FindGroupActivity.this, mesg);
                    break;
                case 0:
                    Intent intent = new Intent(FindGroupActivity.this, ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("gname", gname);
                    intent.putExtra("admin", admin);
                    intent.putExtra("groupListEntity", groupListEntity);
                    startActivity(intent);
                    break;
            }
        }

    };

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Moves to the next page; mHandler appends it because page is no longer 1.
        page++;
        loadData();
    }

    /**
     * Downloads every member avatar of every loaded group, one inner list per group in list order.
     * Picasso's get() blocks, which is why it runs in doInBackground. A failed image is only
     * logged, so an inner list can be shorter than that group's image list.
     */
    public class MyAsyTask extends AsyncTask<ArrayList<String>, Void, ArrayList<ArrayList<Bitmap>>> {

        @Override
        protected ArrayList<ArrayList<Bitmap>> doInBackground(ArrayList<String>... arrayLists) {
            ArrayList<String> list = arrayLists[0];
            //处理每个群成员头像
            ArrayList<ArrayList<Bitmap>> listMap = new ArrayList<ArrayList<Bitmap>>();

            for (int i = 0; i < FindGroupActivity.this.list.size(); i++) {
                ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
                for (int j = 0; j < FindGroupActivity.this.list.get(i).getMembersImg().size(); j++) {

                    try {
                        Bitmap bitmap = Picasso.with(FindGroupActivity.this).load(FindGroupActivity.this.list.get(i).getMembersImg().get(j)).get();
                        listBitmap.add(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                listMap.add(listBitmap);
            }
            return listMap;
        }

        @Override
        protected void onPostExecute(ArrayList<ArrayList<Bitmap>> bitmap) {
            super.onPostExecute(bitmap);
        }
    }
}
