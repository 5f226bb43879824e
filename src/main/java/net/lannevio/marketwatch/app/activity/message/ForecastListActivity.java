/*
 * Shows a paged list of posts with their viewpoint counters. loadData queues an AllMsgRunnable for
 * the current page, with marking "4" and 20 entries per page, and MyHandler receives the reply. A
 * reply for page 1 replaces the list and adapter, and later pages append to it. A page shorter
 * than 20 turns off load-more. Tapping a row opens ViewPointDetailActivity with request code 5,
 * and onActivityResult copies the returned counters back into the tapped entity so the adapter
 * redraws them.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.adapter.find.FriendMomentAdapter;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.runnable.message.AllMsgRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class ForecastListActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.lv_view_point)
    XListView lvViewPoint;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Current page number: reset to 1 by onRefresh and incremented by onLoadMore before each
     * request.
     */
    private int page = 1;
    private Resources resources;
    /**
     * Null until the first what 0 reply; rows, the item click and onActivityResult all index into
     * it.
     */
    private List<FriendCircleListEntity> friendCircleListEntity;
    FriendCircleEntity friendCircleEntity;
    private FriendMomentAdapter friendMomentAdapter;
    /**
     * Entity of the row last tapped; the request 5 result mutates it in place, and since it is the
     * same object held in the list, the adapter shows the change.
     */
    ViewPointEntity mViewPointEntity;
    private Map<String, String> map = new HashMap<>();
    FriendCircleListEntity friendListEntity;
    private MyDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_view_point);
        ButterKnife.bind(this);
        // The dialog must exist before loadData, because every MyHandler case dismisses it.
        myDialog = new MyDialog(this);
        // bindData turns pull-refresh off but initViews turns it back on, so after onCreate it
        // ends up enabled.
        bindData();
        initViews();
        myDialog.show();
        loadData();
    }

    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // This class starts only request code 5 itself. The request 4 and comment branches
            // need the result to carry ConstantStr.POSITION, since the default of -1 would make
            // get throw.
            int position = data.getIntExtra(ConstantStr.POSITION, -1);
            ViewPointEntity vEntity = friendCircleListEntity.get(position).getViewPointEntity();
            vEntity.setForwardCount(vEntity.getForwardCount() + 1);
            vEntity.setIfForward(1);
            friendMomentAdapter.notifyDataSetChanged();
        } else if (requestCode == ConstantStr.COMMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            int position = data.getIntExtra(ConstantStr.POSITION, -1);
            ViewPointEntity vEntity = friendCircleListEntity.get(position).getViewPointEntity();
            int currentCount = vEntity.getCommentCount();
            vEntity.setCommentCount(currentCount + 1);
            friendMomentAdapter.notifyDataSetChanged();
        }else if(requestCode == 5 && resultCode == RESULT_OK){
            // Each counter is replaced by the returned value, not incremented, and an extra left
            // out of the result becomes 0.
            int ifPraise=data.getIntExtra("if_praise",0);
            int parise_count=data.getIntExtra("parise_count",0);
            int comment_count=data.getIntExtra("comment_count",0);
            int forward_count=data.getIntExtra("forward_count",0);
            int if_forward=data.getIntExtra("if_forward",0);
            mViewPointEntity.setForwardCount(forward_count);
            mViewPointEntity.setIfForward(if_forward);
            mViewPointEntity.setIfPraise(ifPraise);
            mViewPointEntity.setPraiseCount(parise_count);
            mViewPointEntity.setCommentCount(comment_count);
            friendMomentAdapter.notifyDataSetChanged();
        }
    }

    private void bindData() {
        resources = getResources();
        tvTitle.setText(resources.getString(R.string.forecast));
        lvViewPoint.setPullRefreshEnable(false);
    }

    private void loadData() {
        // Cleared first because the same map is reused for every page. maxNum 20 must match the
        // size check in MyHandler case 0.
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("page", Integer.toString(page));
        map.put("marking", "4");
        map.put("maxNum", Integer.toString(20));
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new AllMsgRunnable(map, mHandler));
    }

    /**
     * Static with a weak reference, so a reply that arrives after the activity has been collected
     * is dropped rather than keeping it alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ForecastListActivity> mActivity;

        public MyHandler(ForecastListActivity mActivity) {
            this.mActivity = new WeakReference<ForecastListActivity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ForecastListActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {

                case 0: {
                    // For page 1, the received list object itself becomes the backing list and a
                    // new adapter is created. For later pages the entries are appended, which
                    // needs page 1 to have loaded first. For example, a reply of 20 entries keeps
                    // load-more on, while a reply of 7 turns it off.
                    List<FriendCircleListEntity> tempFriendCircleList = (List<FriendCircleListEntity>) msg.obj;
                    if (activity.page == 1) {
                        //第一次加载数据
                        activity.friendCircleListEntity = tempFriendCircleList;
                        activity.friendMomentAdapter = new FriendMomentAdapter(activity, activity.friendCircleListEntity, true);
                        activity.lvViewPoint.setAdapter(activity.friendMomentAdapter);
                    } else {
                        //加载更多数据
                        activity.friendCircleListEntity.addAll(tempFriendCircleList);
                        activity.friendMomentAdapter.notifyDataSetChanged();
                    }
                    if (tempFriendCircleList.size() < 20) {
                        activity.lvViewPoint.setPullLoadEnable(false);
                    } else {
                        activity.lvViewPoint.setPullLoadEnable(true);
                    }
                    Utility.onLoad(activity.lvViewPoint, activity.resources);
                    activity.myDialog.dismiss();
                }
                break;

                // Reply meaning no entries: the toast appears only for page 1, and page stays at
                // its incremented value when a later page comes back empty.
                case 1:
                    if (activity.page == 1) {
                        Toast.makeText(activity, activity.resources.getString(R.string.my_not_publish_viewpoint), Toast.LENGTH_SHORT).show();
                    }
                    activity.myDialog.dismiss();
                    activity.lvViewPoint.setPullLoadEnable(false);
                    Utility.onLoad(activity.lvViewPoint, activity.resources);
                    break;
            }
        }
    }

    private void initViews() {

        lvViewPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are shifted down by one to index the list, so row 0 of the
                // XListView is not treated as an entry. The same shifted index is sent as
                // "position".
                friendListEntity = friendCircleListEntity.get(position - 1);
                friendCircleEntity = friendListEntity.getFriendCircleEntity();
                mViewPointEntity = friendListEntity.getViewPointEntity();
                Intent mIntent = new Intent(ForecastListActivity.this, ViewPointDetailActivity.class);
                mIntent.putExtra("id", friendCircleEntity.getFriendCircleId());
                mIntent.putExtra("position", position-1);
                // A source type of 2 marks the post as forwarded; hasImg is true only when the
                // viewpoint has a non-empty image.
                if (friendCircleEntity.getSrcType() == 2) {
                    mIntent.putExtra("ifForward", true);
                } else {
                    mIntent.putExtra("ifForward", false);
                }
                mIntent.putExtra("hasImg",!TextUtils.isEmpty(mViewPointEntity.getViewImg()));
                startActivityForResult(mIntent,5);
            }
        });

        lvViewPoint.setXListViewListener(this);
        lvViewPoint.setPullRefreshEnable(true);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply replace the list and adapter instead of appending.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the reply handler sees a page above 1 and appends.
        page++;
        loadData();
    }
}
