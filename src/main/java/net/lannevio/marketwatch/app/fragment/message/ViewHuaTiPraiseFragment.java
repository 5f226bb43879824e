/*
 * Lists the users attached to one source item in pages of 20, and opens a user's personal page on
 * tap unless that user is the signed-in one. Views are bound in onCreateView and configured in
 * onActivityCreated from the id, isFriendType and type arguments. loadPraiseData sends the request
 * for the current page to the thread pool with mHandler. handleMessage passes a first page to
 * bindData, or appends a later page to praiseEntityList and rebinds that list. bindData keeps one
 * adapter once it exists and switches between the list and tvMsg.
 */
package net.lannevio.marketwatch.app.fragment.message;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.find.LikeViewPointAdapter;
import net.lannevio.marketwatch.app.entity.info.PraiseEntity;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.message.ViewPointCommtailRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.XListView;

public class ViewHuaTiPraiseFragment extends BaseFragment implements XListView.IXListViewListener {


    @Bind(R.id.id_stickynavlayout_innerscrollview)
    XListView xPraiseListView;
    @Bind(R.id.tv_msg)
    TextView tvMsg;


    private View rootView;
    private LikeViewPointAdapter likeViewPointAdapter;
    /**
     * A single map shared by every request and cleared before each one is filled.
     */
    private Map<String, String> map = new HashMap<>();
    private List<PraiseEntity> praiseEntityList;
    private int id;
    private Resources resources;
    private String type;
    /**
     * Public one-based page; onLoadMore raises it, and the handler appends when it is above 1.
     */
    public int page = 1;


    private boolean isFriendType;
    private boolean hasLoadedOnce; // 已经加载过一次
    private boolean isPrepare;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and reused. It is removed from an old parent first, because a
        // View with a parent cannot be attached to another one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_point_detail_list,
                    container, false);

        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding here makes the view fields available before onActivityCreated configures them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        resources = getResources();
        Bundle bundle = getArguments();
        // getArguments must return a bundle; a missing id reads as 0 and a missing type as null.
        id = bundle.getInt("id");
        isFriendType = bundle.getBoolean("isFriendType");
        type = bundle.getString("type");
        xPraiseListView.setPullRefreshEnable(false);
        xPraiseListView.setPullLoadEnable(true);
        xPraiseListView.setXListViewListener(this);
        xPraiseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries are indexed one below the list position, so position 1 opens entry 0.
                PraiseEntity praiseEntity = praiseEntityList.get(position - 1);
                if (praiseEntity.getUserId() == SystemTempData.getInstance(getContext()).getID()) {
                    Toast.makeText(getContext(), resources.getString(R.string.can_not_in_self), Toast.LENGTH_SHORT).show();
                } else {

                    Intent mIntent = new Intent(getContext(), PersonalPageActivity.class);
                    mIntent.putExtra("userId", praiseEntity.getUserId());
                    mIntent.putExtra("userName", praiseEntity.getUserName());
                    getContext().startActivity(mIntent);

                }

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
     * The first non-empty call creates the adapter; later calls pass the list to
     * notifyDataSetChanged on that same adapter. Load-more follows the total size, so 20 or more
     * entries enable it.
     */
    public void bindData(List<PraiseEntity> mPraiseEntityList) {
        praiseEntityList = mPraiseEntityList;
        if (praiseEntityList.size() > 0) {

            tvMsg.setVisibility(View.GONE);
            xPraiseListView.setVisibility(View.VISIBLE);
            if (likeViewPointAdapter == null) {
                likeViewPointAdapter = new LikeViewPointAdapter(praiseEntityList);
                xPraiseListView.setAdapter(likeViewPointAdapter);
            } else {
                likeViewPointAdapter.notifyDataSetChanged(praiseEntityList);
            }
            if (praiseEntityList.size() < 20) {
                xPraiseListView.setPullLoadEnable(false);
            } else {
                xPraiseListView.setPullLoadEnable(true);
            }
        } else {
            // An empty result can arrive while the views are unbound, so both are checked before
            // their visibility changes.
            if (tvMsg != null && xPraiseListView != null) {
                tvMsg.setVisibility(View.VISIBLE);
                xPraiseListView.setVisibility(View.GONE);
            }
        }

    }
    public void clearData(){
        if (praiseEntityList!=null){
            praiseEntityList.clear();
            // the adapter is only created once a non-empty list was bound
            if (likeViewPointAdapter != null) {
                likeViewPointAdapter.notifyDataSetChanged();
            }
        }
    }
    public void loadPraiseData() {
        // isFriendType and type are read from the arguments again on every call, so the next
        // request picks up a changed bundle.
        Bundle bundle = getArguments();

        isFriendType = bundle.getBoolean("isFriendType");
        type = bundle.getString("type");
        map.clear();
            map.put("srcId", Integer.toString(id));
            // marking is 1 here, while ViewDaShangFragment sends 2 through the same runnable.
            map.put("marking", Integer.toString(1));
            map.put("lang", LanguageSettingUtil.getCurrentLang());
            map.put("page", Integer.toString(page));
            map.put("maxNum", Integer.toString(20));
            map.put("token", SystemTempData.getInstance(getContext()).getToken());
            map.put("srcType", type);
            MyApplication.getInstance().threadPool.submit(new ViewPointCommtailRunnable(map, mHandler));

    }


    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 0 carries one page; later pages are appended to what bindData showed before.
                case 0:
                    List<PraiseEntity> friendMomentDetailEntity = (List<PraiseEntity>) msg.obj;
                    // bindData sets load-more from the total. For example, 20 shown plus 7 new
                    // gives 27 and enables it, so the check below turns it off again because this
                    // page held fewer than 20.
                    if (page > 1 && praiseEntityList != null) {
                        praiseEntityList.addAll(friendMomentDetailEntity);
                        bindData(praiseEntityList);
                        if (friendMomentDetailEntity.size() < 20 && xPraiseListView != null) {
                            xPraiseListView.setPullLoadEnable(false);
                        }
                    } else {
                        // A first page, or a later page when no list exists yet, replaces whatever
                        // was bound before.
                        bindData(friendMomentDetailEntity);
                    }


                    break;
                // Code 3 hides the list and shows tvMsg, even when earlier pages were on screen.
                case 3:
                    if (tvMsg != null) {
                        tvMsg.setVisibility(View.VISIBLE);
                    }
                    if (xPraiseListView != null) {
                        xPraiseListView.setVisibility(View.GONE);
                        xPraiseListView.setPullLoadEnable(false);
                    }

                    break;
                default:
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
        // The page rises before the request so that the result is appended.
        page++;
        loadPraiseData();

    }
}
