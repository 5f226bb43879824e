/*
 * Pages through chat groups matching a keyword. loadData fills the shared map with keyword, page,
 * a page size of 20, language and token and submits SearchKeyGroupRunnable; mHandler replaces the
 * rows for page 1 and appends them for later pages. The page field is the only paging state:
 * onRefresh resets it to 1 and onLoadMore increments it before loadData, so the handler sees the
 * page of the request it answers. Loading more stays enabled only while full pages of 20 come
 * back.
 */
package net.lannevio.marketwatch.app.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.huanxin.activity.GroupInfoActivity;
import net.lannevio.marketwatch.app.huanxin.adapter.GroupAdapter;
import net.lannevio.marketwatch.app.runnable.common.SearchKeyGroupRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * All chat groups matching the keyword of SearchActivity ("more" of its group section), 20 a page.
 */
public class SearchGroupActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView lvGroup;
    private MyDialog myDialog;
    private List<GroupListEntity> groupList;
    private GroupAdapter groupAdapter;
    private Map<String, String> map = new HashMap<>();
    private String keyWord;
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    List<GroupListEntity> tempGroupList = (List<GroupListEntity>) msg.obj;
                    // Page 1, from onCreate or a refresh, replaces the list and builds a new
                    // adapter, dropping earlier rows.
                    if (page == 1) {
                        groupList = tempGroupList;
                        groupAdapter = new GroupAdapter(SearchGroupActivity.this, R.layout.row_group, groupList);
                        lvGroup.setAdapter(groupAdapter);
                    } else {
                        // Later pages grow the same list object the adapter holds, so
                        // notifyDataSetChanged is enough.
                        groupList.addAll(tempGroupList);
                        groupAdapter.notifyDataSetChanged();
                    }
                    // A full page of 20 means more may follow; 7 rows, say, mark the last page and
                    // switch loading more off.
                    lvGroup.setPullLoadEnable(tempGroupList.size() >= 20);
                    // Both reply codes call Utility.onLoad and dismiss the dialog, so an empty or
                    // failed page ends the same way as a filled one.
                    Utility.onLoad(lvGroup, getResources());
                    myDialog.dismiss();
                    break;
                case 1:
                    Utility.onLoad(lvGroup, getResources());
                    lvGroup.setPullLoadEnable(false);
                    myDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        lvGroup = (XListView) findViewById(R.id.lv_search);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.user_search_result));
        keyWord = getIntent().getStringExtra("keyWord");
        myDialog = new MyDialog(this);
        myDialog.show();
        lvGroup.setOnItemClickListener(this);
        lvGroup.setXListViewListener(this);
        // Enabled before the first reply; the handler then sets it by the page size.
        lvGroup.setPullLoadEnable(true);
        loadData();
    }

    private void loadData() {
        // Cleared and refilled on every call, so each request carries the current page.
        map.clear();
        map.put("keyWord", keyWord);
        map.put("page", Integer.toString(page));
        // Must match the 20 the handler compares against to decide whether another page exists.
        map.put("maxNum", Integer.toString(20));
        map.put("lang", lang);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new SearchKeyGroupRunnable(map, mHandler));
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    /**
     * As in SearchActivity: a joined group opens its chat, any other its info page. Row 0 is the
     * list header.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header takes row 0, so row 1 is groupList index 0.
        GroupListEntity group = groupList.get(position - 1);
        Intent intent;
        // isJoined 1 sends the group id and administrators to ChatActivity with chatType 2;
        // otherwise only the id goes to GroupInfoActivity.
        if (group.getIsJoined() == 1) {
            intent = new Intent(this, ChatActivity.class);
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", group.getGroupId());
            intent.putExtra("admin", group.getAdministrators());
        } else {
            intent = new Intent(this, GroupInfoActivity.class);
            intent.putExtra("id", group.getGroupId());
        }
        startActivity(intent);
    }
}
