/*
 * Shows two grids of groups, those the user follows and those that can be added, and lets the user
 * move groups between them. onCreate binds views, builds both adapters and submits a load request
 * to the app thread pool. The reply arrives through mHandler, which fills groupList, addGroupList
 * and the adapters and dismisses the loading dialog. Tapping an addable group moves it into the
 * followed grid. Tapping a followed group toggles its delete badge, and tapping the badge moves it
 * back. After loading, each pause submits the followed ids as one comma-separated string.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.ListViewAdapter;
import net.lannevio.marketwatch.app.adapter.viewHolder.GodViewHolder;
import net.lannevio.marketwatch.app.entity.user.GroupEntity;
import net.lannevio.marketwatch.app.runnable.user.FocusGroupRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

public class FocusGroupActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_focus_msg)
    TextView tvFocusMsg;

    @Bind(R.id.tv_long_delete)
    TextView tvLongDelete;

    @Bind(R.id.tv_divider)
    TextView tvDivider;

    @Bind(R.id.gv_focus_pro)
    GridView gvFocusPro;

    @Bind(R.id.tv_add_msg)
    TextView tvAddMsg;

    @Bind(R.id.tv_long_add)
    TextView tvLongAdd;

    @Bind(R.id.tv_second_divider)
    TextView tvSecondDivider;

    @Bind(R.id.gv_add_pro)
    GridView gvAddPro;

    /**
     * Each adapter mirrors one list by position, focusProAdapter with groupList and addProAdapter
     * with addGroupList. Every move updates the adapter and the list together so the positions
     * stay aligned.
     */
    private ListViewAdapter<GroupEntity> addProAdapter;
    private ListViewAdapter<GroupEntity> focusProAdapter;
    private List<GroupEntity> addGroupList = new ArrayList<>();
    private List<GroupEntity> groupList = new ArrayList<>();
    /**
     * A single parameter map is shared by both requests. loadData adds token, marking "2" and
     * lang. submitData clears the map first, so its request carries no lang.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Holds the ids of the followed groups as first loaded. Message 0 appends to it, and later
     * moves in the grids do not change it.
     */
    private List<String> groupIdList = new ArrayList<>();

    private Resources resources;
    private boolean isSubmitGroup;
    /**
     * Set by either handler case. It keeps onPause from submitting the still-empty followed list
     * before a reply has arrived.
     */
    private boolean isDataLoaded;
    private MyDialog myDialog;

    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * activity. That lets handleMessage touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj is a map whose "myGroup" and "addGroup" entries replace both lists. If
                // "addGroup" is empty, the add section's three header views are hidden instead of
                // filling the adapter.
                case 0:
                    Map<String, List<GroupEntity>> groupMap = (Map<String, List<GroupEntity>>) msg.obj;
                    groupList = groupMap.get("myGroup");
                    addGroupList = groupMap.get("addGroup");

                    for(GroupEntity groupEntity : groupList){
                        groupIdList.add(groupEntity.getGroupId());
                    }

                    if (addGroupList.isEmpty()) {
                        tvAddMsg.setVisibility(View.GONE);
                        tvLongAdd.setVisibility(View.GONE);
                        tvSecondDivider.setVisibility(View.GONE);
                    } else {
                        addProAdapter.addItems(addGroupList);
                    }
                    focusProAdapter.addItems(groupList);
                    isDataLoaded = true;
                    myDialog.dismiss();
                    break;
                // msg.obj here is only a list of addable groups. The followed section's header
                // views are hidden, and groupList is left as it was.
                case 1: {
                    tvFocusMsg.setVisibility(View.GONE);
                    tvLongDelete.setVisibility(View.GONE);
                    tvDivider.setVisibility(View.GONE);
                    myDialog.dismiss();
                    addGroupList = (List<GroupEntity>) msg.obj;
                    addProAdapter.addItems(addGroupList);
                    isDataLoaded = true;
                    break;
                }

            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.focus_pro_content);
        // Binding has to follow setContentView so the ids resolve in the inflated layout.
        // initViews reads the bound fields and the resources, so it has to come after both.
        ButterKnife.bind(this);
        resources = getResources();
        initViews();
        bindEvent();
    }

    private void initViews() {
        tvTitle.setText(resources.getString(R.string.focused_group));
        tvFocusMsg.setText(resources.getString(R.string.focus_group));
        tvAddMsg.setText(resources.getString(R.string.add_clans));
        tvLongAdd.setText(resources.getString(R.string.click_clans));
        focusProAdapter = new ListViewAdapter<GroupEntity>(R.layout.pro_group_item) {
            @Override
            protected void onBindData(final GodViewHolder viewHolder, final int position, GroupEntity item) {
                viewHolder.setText(R.id.btn_pro, item.getGroupName());
                // The delete badge shows only for the item whose select flag is set, which the
                // followed grid's click listener toggles.
                RelativeLayout rvDelete = (RelativeLayout) viewHolder.findViewById(R.id.rv_delete);
                if (item.isSelect()) {
                    rvDelete.setVisibility(View.VISIBLE);
                } else {
                    rvDelete.setVisibility(View.GONE);
                }
                // position is the value captured when this cell was bound. The entity is read from
                // groupList before groupList.remove(position). Its select flag is cleared so that,
                // if it is added back later, it appears without the badge.
                viewHolder.setOnClickListener(R.id.rv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        focusProAdapter.remove(position);
                        addProAdapter.addItem(groupList.get(position));

                        groupList.get(position).setIsSelect(false);
                        addGroupList.add(groupList.get(position));
                        groupList.remove(position);
                        if (!addGroupList.isEmpty()) {
                            tvAddMsg.setVisibility(View.VISIBLE);
                            tvLongAdd.setVisibility(View.VISIBLE);
                            tvSecondDivider.setVisibility(View.VISIBLE);
                        }
                        // When the last followed group leaves, the followed section's header views
                        // are hidden.
                        if (groupList.isEmpty()) {
                            tvFocusMsg.setVisibility(View.GONE);
                            tvLongDelete.setVisibility(View.GONE);
                            tvDivider.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        addProAdapter = new ListViewAdapter<GroupEntity>(R.layout.pro_group_item) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, GroupEntity item) {
                viewHolder.setText(R.id.btn_pro, item.getGroupName());

            }
        };
        gvFocusPro.setAdapter(focusProAdapter);
        gvAddPro.setAdapter(addProAdapter);
        // The dialog is created before loadData and shown after it. Both handler cases dismiss it.
        myDialog = new MyDialog(this);
        loadData();
        myDialog.show();
    }

    private void loadData() {
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("marking", "2");
        map.put("lang",lang);
        MyApplication.getInstance().threadPool.submit(new FocusGroupRunnable(map, mHandler));
    }

    private void submitData() {
        // Joins the ids with a trailing comma, for example ids a and b give "a,b,". That last
        // comma is then cut to give "a,b". With no followed groups myGroup stays "", and the
        // ugroup key is left out. ugroupName keeps the names in the same order as the ids.
        String myGroup = "";
        String[] ugroupName = new String[groupList.size()];
        for (int i = 0; i < groupList.size(); i++) {
            GroupEntity groupEntity = groupList.get(i);
            ugroupName[i] = groupEntity.getGroupName();
            myGroup += groupEntity.getGroupId()+",";
        }

        map.clear();
        if(!myGroup.equals("")){
            myGroup = myGroup.substring(0,myGroup.length()-1);
            map.put("ugroup", myGroup);
        }
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("marking", "1");
        isSubmitGroup = true;
        MyApplication.getInstance().threadPool.submit(new FocusGroupRunnable(map, mHandler));
        // The names are cached as soon as the request is queued, without waiting for a reply.
        SystemTempData.getInstance(this).setUgroupName(ugroupName);
    }

    private boolean judgeFocusGroupHasChange(){
        //判断集合大小是否一样，再查看元素是否有变化
        if(groupIdList.size() != groupList.size()){
            return true;
        }else{
            for(GroupEntity entity : groupList){
                if(!groupIdList.contains(entity.getGroupId())){
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause once the lists have loaded, whether or not anything changed.
        if (isDataLoaded) {
            submitData();
        }

    }


    private void bindEvent() {

        gvAddPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes addGroupList because it and addProAdapter hold the same order.
                // The entity is read from the list before addGroupList.remove(position).
                addProAdapter.remove(position);
                focusProAdapter.addItem(addGroupList.get(position));

                groupList.add(addGroupList.get(position));
                addGroupList.remove(position);
                if (addGroupList.isEmpty()) {
                    tvAddMsg.setVisibility(View.GONE);
                    tvLongAdd.setVisibility(View.GONE);
                    tvSecondDivider.setVisibility(View.GONE);
                }
                // Adding a group makes the followed section's header views visible again if an
                // earlier delete hid them.
                if (!groupList.isEmpty()) {
                    tvFocusMsg.setVisibility(View.VISIBLE);
                    tvLongDelete.setVisibility(View.VISIBLE);
                    tvDivider.setVisibility(View.VISIBLE);
                }
            }
        });
        gvFocusPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped group's flag and clears it on every other group, so at most one
                // delete badge shows. notifyDataSetChanged redraws the cells so onBindData applies
                // the new flags.
                groupList.get(position).setIsSelect(!groupList.get(position).isSelect());
                for (GroupEntity groupEntity : groupList) {
                    if (groupList.get(position) != groupEntity) {
                        groupEntity.setIsSelect(false);
                    }
                }
                focusProAdapter.notifyDataSetChanged();
            }
        });
    }

}
