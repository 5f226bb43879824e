/*
 * Shows a paged list of users who praised a viewpoint. A host hands in the first page through
 * bindData. Pulling up calls onLoadMore, which advances page and has loadPraiseData submit a
 * ViewPointDetailRunnable to the application thread pool. Its reply reaches mHandler and is
 * appended to the same list. Load-more stays on only while the last batch held a full 20 items,
 * and tapping a row opens that user's personal page.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.find.LikeViewPointAdapter;
import net.lannevio.marketwatch.app.entity.find.FriendMomentViewPointDetailEntity;
import net.lannevio.marketwatch.app.entity.info.PraiseEntity;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.find.ViewPointDetailRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class ViewPointPraiseFragment extends BaseFragment implements
        XListView.IXListViewListener {

    private View rootView;
    private Resources resources;
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    XListView xPraiseListView;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    private MyDialog myDialog;

    /**
     * Viewpoint id and friend-type flag, read from the fragment arguments and sent with every
     * praise request.
     */
    private int id;
    private boolean isFriendType;
    private List<PraiseEntity> praiseEntityList; // 点赞列表
    private LikeViewPointAdapter likeViewPointAdapter;

    private boolean hasLoadedOnce;// 这个fragment是否已经被载入
    private boolean isPrepare;// 标志位，标志已经初始化完成。

    private Map<String, String> map = new HashMap<>();

    public int page = 1; // 第几页，加载更多用到

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is kept across view recreations. It is detached from any previous
        // parent first, because a view can have only one parent and the new container would reject
        // it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_point_detail_list,
                    container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, rootView);
        resources = getResources();

        // Arguments must be set before this runs; a missing "id" or "isFriendType" key reads as 0
        // or false.
        Bundle bundle = getArguments();
        id = bundle.getInt("id");
        isFriendType = bundle.getBoolean("isFriendType");

        myDialog = new MyDialog(getActivity());
        xPraiseListView.setPullRefreshEnable(false);
        xPraiseListView.setPullLoadEnable(true);
        xPraiseListView.setXListViewListener(this);

        tvMsg.setText(resources.getString(R.string.no_praise));
        xPraiseListView.setEmptyView(tvMsg);
        xPraiseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is shifted down by one before indexing, so the first praise
                // entry is expected at list position 1.
                PraiseEntity praiseEntity = praiseEntityList.get(position - 1);
                Intent mIntent = new Intent(getContext(), PersonalPageActivity.class);
                mIntent.putExtra("userId", praiseEntity.getUserId());
                mIntent.putExtra("userName", praiseEntity.getUserName());
                getContext().startActivity(mIntent);
            }
        });

        isPrepare = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
    }

    /**
     * Must run before any load-more, because mHandler appends into the list and adapter set here.
     * The caller's list object itself is stored, so later pages and clearData change it.
     */
    public void bindData(List<PraiseEntity> mPraiseEntityList) { // 首次加载数据
        praiseEntityList = mPraiseEntityList;
        page = 1;
        likeViewPointAdapter = new LikeViewPointAdapter(praiseEntityList);
        xPraiseListView.setAdapter(likeViewPointAdapter);
        // Example: a first batch of 12 entries disables load-more, while exactly 20 keeps it on,
        // matching the maxNum of 20 sent per page.
        if (praiseEntityList.size() < 20) { // 数据未达到上限时不复加载更多
            xPraiseListView.setPullLoadEnable(false);
        } else {
            xPraiseListView.setPullLoadEnable(true);
        }
    }

    public void clearData() { // 清空数据
        if (praiseEntityList != null) {
            praiseEntityList.clear();
            likeViewPointAdapter.notifyDataSetChanged();
        }
    }

    public void loadPraiseData() {
        // The shared map is cleared and refilled so each request carries only the current
        // parameters. maxNum 20 is the same page size the load-more checks compare against.
        map.clear();
        map.put("id", Integer.toString(id));
        map.put("marking", "1");
        map.put("page", Integer.toString(page));
        map.put("maxNum", Integer.toString(20));
        map.put("type", Boolean.toString(isFriendType));
        MyApplication.getInstance().threadPool
                .submit(new ViewPointDetailRunnable(map, mHandler));
    }

    /**
     * Built without a Looper, so it handles messages on the thread that constructed the fragment.
     * Message 0 carries the next page in getT(), and message 3 ends loading with load-more off.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 获取点赞列表
                    FriendMomentViewPointDetailEntity friendMomentDetailEntity = (FriendMomentViewPointDetailEntity) msg.obj;
                    // Appends to the list held since bindData. Example: with 20 rows shown, a
                    // page-2 reply of 7 entries makes 27, and the size check below turns load-more
                    // off.
                    praiseEntityList.addAll(friendMomentDetailEntity.getT());
                    myDialog.dismiss();
                    likeViewPointAdapter.notifyDataSetChanged();
                    Utility.onLoad(xPraiseListView, resources);
                    // This compares the size of the page just received, not the total accumulated
                    // so far.
                    if (friendMomentDetailEntity.getT().size() < 20) { // 未达到最大数,则取消加载更多
                        xPraiseListView.setPullLoadEnable(false);
                    } else {
                        xPraiseListView.setPullLoadEnable(true);
                    }
                    break;
                case 3:
                    myDialog.dismiss();
                    xPraiseListView.setPullLoadEnable(false);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, so the first pull after bindData (which resets it
        // to 1) asks for page 2.
        page += 1;
        loadPraiseData();

    }


}
