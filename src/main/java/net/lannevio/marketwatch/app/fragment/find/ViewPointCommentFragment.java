/*
 * Shows a paged list of comments on a view point, fetched off the UI thread into a list that loads
 * more when pulled. onActivityCreated reads the arguments, builds the views and adapter, then
 * calls lazyLoad. lazyLoad starts the first fetch only once the fragment is prepared, visible and
 * not yet loaded. loadCommentData submits a ViewPointDetailRunnable for the current page, and
 * mHandler takes the result, replacing the rows for page 1 and appending them for later pages. The
 * host can also push a ready list through bindData, and row taps open the author's page, a reply
 * screen or a full-size picture.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.common.ViewBigImageActivity;
import net.lannevio.marketwatch.app.activity.find.CommentReplyActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.ListViewAdapter;
import net.lannevio.marketwatch.app.adapter.viewHolder.GodViewHolder;
import net.lannevio.marketwatch.app.entity.info.CommentEntity;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.runnable.find.ViewPointDetailRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class ViewPointCommentFragment extends LazyFragment implements XListView.IXListViewListener{
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    XListView xCommentListView;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    /**
     * Id of the view point whose comments are fetched, read from the "id" argument and sent as the
     * "id" request parameter.
     */
    private int id;
    /**
     * Read from the "isFriendType" argument and sent as the "type" parameter, as "true" or
     * "false".
     */
    private boolean isFriendType;
    /**
     * Inflated once and kept, so a later view creation for the same fragment instance reuses it.
     */
    private View rootView;
    /**
     * Request parameters, reused for every fetch and cleared before each one.
     */
    private Map<String,String> map=new HashMap<>();
    private ListViewAdapter<CommentEntity> commentAdapter;
    /**
     * One-based number of the page being fetched; mHandler checks it to choose between replacing
     * and appending, and bindData resets it to 1.
     */
    private int page=1;
    private MyDialog myDialog;
    /**
     * Set in onActivityCreated; until then lazyLoad does nothing, because the dialog and list are
     * not built yet.
     */
    private boolean isPrepare;
    private Resources resources;
    /**
     * Keeps lazyLoad to one first fetch per fragment instance, however often visibility changes.
     */
    public boolean hasLoadedOnce;
    /**
     * Backing list for row taps; it must hold the same items in the same order as the adapter.
     */
    private List<CommentEntity> commentEntityList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null){
            rootView=inflater.inflate(R.layout.view_point_detail_list,container,false);
        }
        // Detach the kept root from any earlier parent before returning it; Android throws
        // IllegalStateException when a view that already has a parent is added again.
        ViewGroup viewGroup= (ViewGroup) rootView.getParent();
        if(viewGroup!=null){
            viewGroup.removeView(rootView);
        }
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // All three must hold. For example, a fragment that becomes visible before
        // onActivityCreated skips the fetch here and is loaded instead by the lazyLoad call at the
        // end of onActivityCreated.
        if(isPrepare&&isVisible&&!hasLoadedOnce){
            myDialog.show();
            loadCommentData();
            hasLoadedOnce=true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData sets id before any fetch, initViews creates the dialog that
        // lazyLoad shows, and the adapter must exist before a result arrives.
        isPrepare=true;
        resources=getResources();
        initData();
        initViews();
        // The adapter survives view recreation, so it is built only on the first pass.
        if(commentAdapter==null){
            initAdapter();
        }
        lazyLoad();
    }

    /**
     * Replaces the shown comments with a list from the caller and restarts paging at page 1; the
     * adapter must already exist. A full page keeps loading more on: 20 items enable it, 12
     * disable it.
     */
    public void bindData(List<CommentEntity> commentList){
        page=1;
        commentEntityList=commentList;
        commentAdapter.clearAllItem();
        commentAdapter.addItems(commentEntityList);
        if(commentEntityList.size()<20){
            xCommentListView.setPullLoadEnable(false);
        }else{
            xCommentListView.setPullLoadEnable(true);
        }
    }

    private void initViews() {
        myDialog=new MyDialog(getActivity());
        xCommentListView.setPullRefreshEnable(false);
        xCommentListView.setPullLoadEnable(true);
        xCommentListView.setXListViewListener(this);
        xCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because position 0 is not a comment row, so position 1 is the
                // first comment.
                CommentEntity commentEntity=commentEntityList.get(position-1);
                Intent mIntent=new Intent(getContext(), PersonalPageActivity.class);
                mIntent.putExtra("userId",commentEntity.getUserId());
                mIntent.putExtra("userName",commentEntity.getUserName());
                getContext().startActivity(mIntent);
            }
        });
        tvMsg.setText(resources.getString(R.string.no_comment));
        // The message shows in place of the list whenever the adapter is empty.
        xCommentListView.setEmptyView(tvMsg);
    }

    private void initData() {
        Bundle bundle=getArguments();
        // Missing keys give 0 and false.
        id=bundle.getInt("id");
        isFriendType=bundle.getBoolean("isFriendType");
    }

    private void initAdapter() {
        // Each row shows the avatar, name, time, HTML content and an optional picture. Its
        // listeners capture that row's item, so they are set again on every bind.
        commentAdapter=new ListViewAdapter<CommentEntity>(R.layout.forward_view_point_item) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, final CommentEntity item) {
                ImageView ivImg= (ImageView) viewHolder.getItemView().findViewById(R.id.iv_img);
                ImageView civUserImg= (ImageView) viewHolder.getItemView().findViewById(R.id.civ_user);
                TextView tvForward= (TextView) viewHolder.getItemView().findViewById(R.id.tv_forward);
                // An empty avatar URL gets the default image directly; otherwise Picasso shows the
                // same default while loading.
                if(TextUtils.isEmpty(item.getUserImg())){
                    civUserImg.setImageResource(R.mipmap.default_user_avatar);
                }else {
                    Picasso.with(getActivity())
                            .load(item.getUserImg())
                            .placeholder(R.mipmap.default_user_avatar)
                            .into(civUserImg);
                }
                viewHolder.setText(R.id.tv_userName, item.getUserName());
                viewHolder.setText(R.id.tv_time, item.getRegTime());
                tvForward.setText(Html.fromHtml(item.getContent()));
                // Visibility is set in both branches, so the picture slot depends only on the
                // current item.
                if(TextUtils.isEmpty(item.getCommentImg())){
                    ivImg.setVisibility(View.GONE);
                }else {
                    ivImg.setVisibility(View.VISIBLE);
                    Picasso.with(getActivity())
                            .load(item.getCommentImg())
                            .placeholder(R.mipmap.no_picture)
                            .into(ivImg);
                }
                RelativeLayout rvAnswer= (RelativeLayout) viewHolder.getItemView().findViewById(R.id.rv_answer);
                rvAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires the host to be ViewPointDetailActivity with its detail entity
                        // loaded; the reply screen gets the circle id from it and the comment id
                        // from this row.
                        ViewPointDetailActivity viewPointDetailActivity= (ViewPointDetailActivity) getActivity();
                        int friendCircleId=viewPointDetailActivity.friendMomentDetailEntity.getFriendCircleEntity().getFriendCircleId();
                        Intent mIntent=new Intent(getContext(),CommentReplyActivity.class);
                        mIntent.putExtra("srcType","5");
                        mIntent.putExtra("operationType","1");
                        mIntent.putExtra("friendCircleId",friendCircleId);
                        mIntent.putExtra("isFriendType",true);
                        mIntent.putExtra("vID",item.getID());
                        startActivity(mIntent);
                    }
                });
                // Opens the comment picture full size; this can only happen while the picture is
                // visible, that is, when its URL is not empty.
                ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v){
                        Intent mIntent=new Intent(getContext(), ViewBigImageActivity.class);
                        mIntent.putExtra("imgUrl",item.getCommentImg());
                        getContext().startActivity(mIntent);
                    }
                });
            }
        };
    }

    /**
     * Builds the request for the current page, with a fixed page size of 20, and runs it on the
     * app's shared thread pool; the result comes back through mHandler. Clearing first keeps no
     * key from an earlier request.
     */
    public void loadCommentData(){
        map.clear();
        map.put("id", Integer.toString(id));
        map.put("marking","3");
        map.put("page",Integer.toString(page));
        map.put("maxNum",Integer.toString(20));
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("type",Boolean.toString(isFriendType));
        MyApplication.getInstance().threadPool.submit(new ViewPointDetailRunnable(map,mHandler));
    }

    /**
     * what 2 carries the list of comments, and what 3 ends loading with no data. Both dismiss the
     * dialog and call Utility.onLoad to finish the list's loading state.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    List<CommentEntity> tempCommentEntityList= (List<CommentEntity>) msg.obj;
                    if(myDialog.isShowing()){
                        myDialog.dismiss();
                    }
                    // Page 1 replaces both the backing list and the adapter items and attaches the
                    // adapter. Later pages append the same items to both, so tap positions stay
                    // aligned.
                    if(page==1){
                        commentEntityList=tempCommentEntityList;
                        commentAdapter.setItems(commentEntityList);
                        xCommentListView.setAdapter(commentAdapter);
                    }else{
                        commentEntityList.addAll(tempCommentEntityList);
                        commentAdapter.addItems(tempCommentEntityList);
                    }
                    // A short page means there is no more data: 20 items keep pull-to-load on, 7
                    // switch it off.
                    if(tempCommentEntityList.size()<20){
                        xCommentListView.setPullLoadEnable(false);
                    }else {
                        xCommentListView.setPullLoadEnable(true);
                    }
                    Utility.onLoad(xCommentListView,resources);
                    break;
                case 3:
                    if(myDialog.isShowing()){
                        myDialog.dismiss();
                    }
                    // With no data, loading more is switched off.
                    xCommentListView.setPullLoadEnable(false);
                    Utility.onLoad(xCommentListView,resources);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Left empty; pull-to-refresh is switched off in initViews.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Advances the page before fetching, so the handler takes the append branch. For example,
     * after page 1 this requests page 2.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadCommentData();
    }
}
