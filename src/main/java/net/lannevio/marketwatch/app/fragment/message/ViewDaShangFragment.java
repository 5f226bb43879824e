/*
 * Lists, page by page, the users attached to one source item, and opens a user's personal page on
 * tap unless that user is the signed-in one. initViews binds the views, reads type and id from the
 * arguments and wires up the list. loadPraiseData, which is public and called here only from
 * onLoadMore, sends srcId, srcType, page and the other parameters to the thread pool with
 * mHandler. handleMessage either binds a first page through bindData or appends a later page to
 * praiseEntityList, then sets load-more from the size of the page just received.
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
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class ViewDaShangFragment extends BaseFragment implements XListView.IXListViewListener {


    @Bind(R.id.id_stickynavlayout_innerscrollview)
    XListView xPraiseListView;
    @Bind(R.id.tv_msg)
    TextView tvMsg;

    private View rootView;
    private LikeViewPointAdapter likeViewPointAdapter;
    /**
     * A single map reused across requests, cleared at the start of each loadPraiseData call so no
     * key from an earlier request survives.
     */
    private Map<String, String> map = new HashMap<>();
    private List<PraiseEntity> praiseEntityList;
    private int id;
    private Resources resources;
    private String type;
    /**
     * Public one-based page; when it is above 1 the handler appends the response instead of
     * rebinding.
     */
    public int page = 1;


    private boolean isFriendType;
    private boolean hasLoadedOnce; // 已经加载过一次
    private boolean isPrepare;
    private MyDialog myDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and reused. It is detached from an old parent first, since a
        // View that has a parent cannot be attached elsewhere.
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
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    private void initViews() {

            // Binding happens here, not in onCreateView, so the view fields are usable only after
            // onActivityCreated. getArguments must be non-null; a missing id reads as 0.
            ButterKnife.bind(this, rootView);
            resources = getResources();
            Bundle bundle = getArguments();
            type = bundle.getString("type");
            id = bundle.getInt("id");
            myDialog = new MyDialog(getActivity());

            // Only load-more is offered; pull-to-refresh is switched off.
            xPraiseListView.setPullRefreshEnable(false);
            xPraiseListView.setPullLoadEnable(true);
            xPraiseListView.setXListViewListener(this);
            xPraiseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Entries are indexed one below the list position, so position 1 opens entry
                    // 0.
                    PraiseEntity praiseEntity = praiseEntityList.get(position - 1);
                    // Tapping one's own entry shows a toast instead of opening the personal page.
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


    /**
     * Takes the given list itself as the backing list and builds a new adapter over it on every
     * non-empty call. Load-more is on only when the list holds at least 20 entries, so 20 enables
     * it and 19 disables it. An empty list hides the list view and shows tvMsg with fixed text as
     * its empty view.
     */
    public void bindData(List<PraiseEntity> mPraiseEntityList) {
        praiseEntityList = mPraiseEntityList;
        if (praiseEntityList.size() > 0) {

            tvMsg.setVisibility(View.GONE);
            xPraiseListView.setVisibility(View.VISIBLE);
            likeViewPointAdapter = new LikeViewPointAdapter(praiseEntityList);
            xPraiseListView.setAdapter(likeViewPointAdapter);
            if (praiseEntityList.size() < 20) {
                xPraiseListView.setPullLoadEnable(false);
            } else {
                xPraiseListView.setPullLoadEnable(true);
            }
        }else {
            tvMsg.setVisibility(View.VISIBLE);
            xPraiseListView.setVisibility(View.GONE);
            tvMsg.setText("赞无打赏");
            xPraiseListView.setEmptyView(tvMsg);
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
        map.clear();
            map.put("srcId", Integer.toString(id));
            // marking is 2 here, while ViewHuaTiPraiseFragment sends 1 through the same runnable.
            map.put("marking", Integer.toString(2));
            map.put("lang", LanguageSettingUtil.getCurrentLang());
            map.put("page", Integer.toString(page));
            map.put("maxNum", Integer.toString(20));
            map.put("token", SystemTempData.getInstance(getContext()).getToken());
            map.put("srcType", type);
            // The runnable is given mHandler; handleMessage below acts on codes 1 and 3.
            MyApplication.getInstance().threadPool.submit(new ViewPointCommtailRunnable(map, mHandler));

    }


    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1 carries one page. Later pages are appended to the list already shown.
                case 1:
                    List<PraiseEntity> friendMomentDetailEntity = (List<PraiseEntity>) msg.obj;
                    // The dialog is dismissed for every page result.
                    myDialog.dismiss();
                    // The adapter check covers an empty first page, after which bindData created
                    // no adapter; in that case a later page goes through bindData again.
                    if (page > 1 && praiseEntityList != null && likeViewPointAdapter != null) {
                        praiseEntityList.addAll(friendMomentDetailEntity);
                        likeViewPointAdapter.notifyDataSetChanged();
                    } else {
                        bindData(friendMomentDetailEntity);
                    }
                    Utility.onLoad(xPraiseListView,resources);
                    // This applies bindData's size rule to the page just received, so a short page
                    // ends load-more after appending: a page 2 with 12 entries turns it off even
                    // though 32 are shown.
                    if (friendMomentDetailEntity.size() < 20) {
                        xPraiseListView.setPullLoadEnable(false);
                    } else {
                        xPraiseListView.setPullLoadEnable(true);
                    }

                    break;

                // Code 3 ends the request with no data; only load-more is switched off and the
                // rows already shown stay.
                case 3:
                    if (myDialog!=null){
                        myDialog.dismiss();
                    }
                    if (xPraiseListView!=null){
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
        // The page is raised before the request so that the response takes the append branch.
        page++;
        loadPraiseData();

    }
}
