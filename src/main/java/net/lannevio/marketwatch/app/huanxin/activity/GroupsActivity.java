/*
 * Lists the user's groups and opens a group chat when a row is tapped. loadGroupData sends the
 * login token through GroupListRunnable on the app thread pool, and the reply reaches mHandler.
 * There, what 0 carries the group list and installs a new adapter, while what 1 only stops the
 * progress bar and refresh spinner. The tapped row's index is kept in operationPosition, and later
 * EventBus map events rename or remove that row or reload the whole list. Returning from a child
 * screen with request code 0 and result code 1 also reloads.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.huanxin.adapter.GroupAdapter;
import net.lannevio.marketwatch.app.runnable.message.GroupListRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;

/**
 * 群聊列表
 */
public class GroupsActivity extends HuanXinBaseActivity {

    public static final String TAG = "GroupsActivity";
    private GroupAdapter groupAdapter;
    private InputMethodManager inputMethodManager;
    private List<GroupListEntity> mGrouplist;
    private View progressBar;
    /**
     * Points at the most recently created instance and is set back to null in onDestroy.
     */
    public static GroupsActivity instance;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RelativeLayout rl_create_group, rl_find;

    private ListView groupListView;

    /**
     * Request form reused by every load; only the token is put, replacing the previous value.
     */
    private Map<String,String> map = new HashMap<>();

    /**
     * Index of the last tapped row. The rename and remove events act on this row, so they apply to
     * the group opened last.
     */
    private int operationPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setTitleColor(this,R.color.top_bar_color);
        setContentView(R.layout.fragment_groups);
        instance = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        groupListView = (ListView) findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadGroupData();
            }
        });

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                operationPosition=position;
                Intent intent = new Intent(GroupsActivity.this, ChatActivity.class);
                // it is group chat
                GroupListEntity groupListEntity = mGrouplist.get(position);

                intent.putExtra("gname",groupListEntity.getGname());

                intent.putExtra("chatType", 2);

                intent.putExtra("groupListEntity",groupListEntity);

                intent.putExtra("admin",groupListEntity.getAdministrators());

                intent.putExtra("groupId",groupListEntity.getGroupId());

                // Request code 0 ties the result back to onActivityResult, which reloads the list
                // when the result code is 1.
                startActivityForResult(intent, 0);

            }
        });
        groupListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any list touch while a view has focus and the keyboard is
                // not set to hidden; returning false leaves the touch to the list for scrolling
                // and clicks.
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        && getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });

        progressBar = findViewById(R.id.progress_bar);
        rl_create_group = (RelativeLayout) findViewById(R.id.rl_create_group);
        rl_create_group.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(GroupsActivity.this, NewGroupActivity.class), 0);
            }
        });
        rl_find = (RelativeLayout) findViewById(R.id.rl_find);
        rl_find.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(GroupsActivity.this, FindGroupActivity.class));
            }
        });

        // The first load shows the progress bar, while swipe refreshes use the refresh spinner;
        // mHandler hides both on either reply.
        progressBar.setVisibility(View.VISIBLE);
        loadGroupData();
        //register the event bus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0 && resultCode == 1)loadGroupData();
    }

    /**
     * EventBus delivers posted Map events here on the main thread. The keys are checked in the
     * order remove_group, update_group, update_group_list, so an event carrying several keys only
     * applies the first one found.
     */
    public void onEventMainThread(Map<String, String> event) {
        if(event.containsKey("remove_group")){
            groupAdapter.removeItem(operationPosition);
            groupAdapter.notifyDataSetChanged();

        }else if (event.containsKey("update_group")) {
            // The event's update_group value becomes the new name of the row at operationPosition.
            groupAdapter.getItem(operationPosition).setGname(event.get("update_group"));
            groupAdapter.notifyDataSetChanged();
        } else if (event.containsKey("update_group_list")) {
            loadGroupData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        //unregiste the eventBus
        EventBus.getDefault().unregister(this);
    }
    /**
     * Returns at once; the list is only replaced later, when GroupListRunnable's reply reaches
     * mHandler.
     */
    public void loadGroupData(){
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new GroupListRunnable(map, mHandler));
    }
    @Override
    public void back(View view) {

        finish();
    }

    /**
     * A field initializer, so it exists before onCreate calls loadGroupData. Each successful reply
     * builds a fresh GroupAdapter on the returned list rather than updating the old one.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mGrouplist = (List<GroupListEntity>) msg.obj;
                    groupAdapter = new GroupAdapter(GroupsActivity.this, R.layout.row_group, mGrouplist);
                    groupListView.setAdapter(groupAdapter);
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case 1:
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * Downloads every member image of every group with Picasso's blocking get() on the AsyncTask
     * worker thread. A group whose member image list is null adds no entry, so result index j
     * matches mGrouplist index j only when every earlier group has a list. A failed download is
     * printed and skipped, so an inner list can be shorter than its URL list.
     */
    public class MyAsyTask extends AsyncTask<ArrayList<String>,Void,ArrayList<ArrayList<Bitmap>>> {

        @Override
        protected ArrayList<ArrayList<Bitmap>> doInBackground(ArrayList<String>... arrayLists) {
            ArrayList<String> list = arrayLists[0];
            ArrayList<ArrayList<Bitmap>> listMap = new ArrayList<>();
            ArrayList<Bitmap> listBitmap;
            for (int j=0;j<mGrouplist.size();j++) {
                listBitmap = new ArrayList<>();
                if (mGrouplist.get(j).getMembersImg()!=null) {
                    for (int i = 0; i < mGrouplist.get(j).getMembersImg().size(); i++) {
                        try {
                            Bitmap bitmap = Picasso.with(GroupsActivity.this).load(mGrouplist.get(j).getMembersImg().get(i)).get();
                            listBitmap.add(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    listMap.add(listBitmap);
                }
            }
            return listMap;
        }

        @Override
        protected void onPostExecute(ArrayList<ArrayList<Bitmap>> bitmap) {
            super.onPostExecute(bitmap);
        }
    }
}
