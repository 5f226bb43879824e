/*
 * Shows a paged list of comments for an item identified by the "type" and "id" arguments. The
 * first page is loaded only once, after the fragment is both prepared and visible. Each load fills
 * a request map and submits ViewPointCommtailRunnable to the app thread pool. Results return as
 * messages to mHandler: code 2 replaces the list on page 1 and appends on later pages, and code 3
 * only turns load-more off. Row taps open the author's page, the answer area opens a reply screen,
 * and the comment image opens a large-image viewer.
 */
package net.lannevio.marketwatch.app.fragment.message;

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
import android.widget.Toast;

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
import net.lannevio.marketwatch.app.activity.message.CommentHuaTiActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.ListViewAdapter;
import net.lannevio.marketwatch.app.adapter.viewHolder.GodViewHolder;
import net.lannevio.marketwatch.app.entity.info.CommentEntity;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.message.ViewPointCommtailRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class ViewPointCommentCombatFragment extends LazyFragment implements XListView.IXListViewListener {
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    XListView xCommentListView;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    private View rootView;
    private MyDialog myDialog;
    private Resources resources;
    private ListViewAdapter<CommentEntity> commentAdapter;
    private List<CommentEntity> commentEntityList;
    private Map<String, String> map = new HashMap<>();
    /**
     * One-based page counter. onLoadMore increments it before each request, mHandler uses page ==
     * 1 to choose between replacing and appending, and bindData resets it to 1.
     */
    private int page = 1;
    String type;
    private int id;
    String xsType;
    /**
     * Set in onActivityCreated; until then lazyLoad does nothing.
     */
    private boolean isPrepare;
    public boolean hasLoadedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated once and reused when the view is recreated. It is detached from any
        // earlier parent first, because a view that still has a parent cannot be added to another
        // container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_point_detail_list, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs on every onCreateView so the bound fields point at the children of the
        // reused rootView.
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    protected void lazyLoad() {
        // Loads only after isPrepare is set, while isVisible holds, and only the first time. Later
        // calls return at once, so further pages arrive only through onLoadMore.
        if (!isPrepare || !isVisible || hasLoadedOnce) {
            return;
        }
        myDialog.show();
        loadCommentData();
        hasLoadedOnce = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: isPrepare must be true before the lazyLoad at the end, and initData and
        // initViews must run before any load or row click, since those use type, id, resources and
        // myDialog.
        isPrepare = true;
        resources = getResources();
        initData();
        initViews();
        // The adapter outlives view recreation, so it is built only on the first pass.
        if (commentAdapter == null) {
            initAdapter();
        }
        lazyLoad();

    }

    /**
     * Replaces the shown rows with a list supplied from outside and resets paging, so the next
     * load-more requests page 2. commentAdapter must already exist, otherwise this throws.
     */
    public void bindData(List<CommentEntity> commentList) {
        page = 1;
        commentEntityList = commentList;
        commentAdapter.clearAllItem();
        commentAdapter.addItems(commentEntityList);
    }

    private void initViews() {
        myDialog = new MyDialog(getActivity());
        xCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The offset of 1 maps list position 1 to commentEntityList index 0, so position 0
                // belongs to a row outside the data list.
                CommentEntity commentEntity = commentEntityList.get(position - 1);
                //自己不能进自己评论列表
                if (commentEntity.getUserId() == SystemTempData.getInstance(getContext()).getID()) {
                    Toast.makeText(getContext(), resources.getString(R.string.can_not_in_self), Toast.LENGTH_SHORT).show();
                } else {

                    Intent mIntent = new Intent(getContext(), PersonalPageActivity.class);
                    mIntent.putExtra("userId", commentEntity.getUserId());
                    mIntent.putExtra("userName", commentEntity.getUserName());
                    getContext().startActivity(mIntent);
                }
            }
        });
        tvMsg.setText(resources.getString(R.string.no_comment));
        // tvMsg, holding the no-comment text, is shown in place of the list while the adapter has
        // no items.
        xCommentListView.setEmptyView(tvMsg);
        xCommentListView.setXListViewListener(this);

    }

    private void initData() {
        Bundle bundle = getArguments();//从activity传过来的Bundle
        // Arguments are required: a missing Bundle throws here, and getInt gives 0 when "id" is
        // absent.
        type = bundle.getString("type");
        id = bundle.getInt("id");

    }

    private void initAdapter() {
        commentAdapter = new ListViewAdapter<CommentEntity>(R.layout.forward_view_point_item) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, CommentEntity item) {
                ImageView ivImg = (ImageView) viewHolder.getItemView().findViewById(R.id.iv_img);
                ImageView civUserImg = (ImageView) viewHolder.getItemView().findViewById(R.id.civ_user);
                TextView tvForward = (TextView) viewHolder.getItemView().findViewById(R.id.tv_forward);
                // An empty avatar URL uses the default drawable directly. Otherwise Picasso shows
                // that drawable as a placeholder while the URL loads.
                if (TextUtils.isEmpty(item.getUserImg())) {
                    civUserImg.setImageResource(R.mipmap.default_user_avatar);

                } else {
                    Picasso.with(getActivity()).load(item.getUserImg()).placeholder(R.mipmap.default_user_avatar).into(civUserImg);
                }
                viewHolder.setText(R.id.tv_userName, item.getUserName());
                viewHolder.setText(R.id.tv_time, item.getRegTime());
                tvForward.setText(Html.fromHtml(item.getContent()));
                // Rows are recycled, so visibility is set in both branches. Without the VISIBLE
                // call, a row reused after an image-less comment would keep its image hidden.
                if (TextUtils.isEmpty(item.getCommentImg())) {
                    ivImg.setVisibility(View.GONE);

                } else {
                    ivImg.setVisibility(View.VISIBLE);
                    Picasso.with(getActivity()).load(item.getCommentImg()).placeholder(R.mipmap.no_picture).into(ivImg);
                }
                RelativeLayout rvAnswer = (RelativeLayout) viewHolder.getItemView().findViewById(R.id.rv_answer);
                rvAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replying requires login. A logged-in user gets CommentHuaTiActivity with
                        // the source type and id, marking "3" and the tapped comment's ID, started
                        // through the host activity with request code 1, so the activity receives
                        // the result. Others get the login popup.
                        if (SystemTempData.getInstance(getContext()).getLoginState()) {
                            Intent mIntent = new Intent(getContext(), CommentHuaTiActivity.class);

                            mIntent.putExtra("srcType", getArguments().getString("type"));
                            mIntent.putExtra("srcId", Integer.toString(id));
                            mIntent.putExtra("marking", "3");
                            mIntent.putExtra("isHuiFu", false);
                            mIntent.putExtra("vID", item.getID());
                            getActivity().startActivityForResult(mIntent, 1);
                        } else {
                            LoginPopupWindow.getInstance(getActivity());

                        }
                    }
                });
                ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(getContext(), ViewBigImageActivity.class);
                        mIntent.putExtra("imgUrl", item.getCommentImg());
                        getContext().startActivity(mIntent);
                    }
                });


            }
        };


    }

    /**
     * Re-reads type and id on each call, then rebuilds the shared map. The clear matters because
     * the same map object is reused for every request. maxNum 20 must match the page-size check in
     * mHandler.
     */
    public void loadCommentData() {
        Bundle bundle = getArguments();//从activity传过来的Bundle
        type = bundle.getString("type");
        id = bundle.getInt("id");
        map.clear();

        map.put("srcId", Integer.toString(id));
        map.put("marking", "3");
        map.put("lang", LanguageSettingUtil.getCurrentLang());
        map.put("page", Integer.toString(page));
        map.put("maxNum", Integer.toString(20));
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("srcType", type);
        // The request runs off the calling thread, and its outcome arrives later as a message to
        // mHandler.
        MyApplication.getInstance().threadPool.submit(new ViewPointCommtailRunnable(map, mHandler));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<CommentEntity> tempCommentEntityList;
            switch (msg.what) {
                case 2:
                    tempCommentEntityList = (List<CommentEntity>) msg.obj;
                    // The dialog shown by lazyLoad is dismissed whichever code arrives. Later page
                    // loads never show it, so the isShowing check keeps this a no-op then.
                    if (myDialog != null && myDialog.isShowing())
                        myDialog.dismiss();
                    // Page 1 replaces the list and attaches the adapter to the list view. Later
                    // pages append both to commentEntityList and to the adapter.
                    if (page == 1) {
                        commentEntityList = tempCommentEntityList;
                        if (commentAdapter != null) {
                            commentAdapter.setItems(commentEntityList);
                            xCommentListView.setAdapter(commentAdapter);
                        }
                    } else {
                        commentEntityList.addAll(tempCommentEntityList);
                        commentAdapter.addItems(tempCommentEntityList);
                    }
                    // Compares the count of the page just loaded against the page size of 20. A page
                    // of 12 turns load-more off; a page of 20 turns it on.
                    if (tempCommentEntityList.size() < 20) {
                        if (xCommentListView != null)
                            xCommentListView.setPullLoadEnable(false);
                    } else {
                        if (xCommentListView != null)
                            xCommentListView.setPullLoadEnable(true);
                    }

                    if (xCommentListView != null)
                        Utility.onLoad(xCommentListView, resources);
                    break;
                // Code 3 leaves the rows as they are. It only stops further load-more and calls
                // Utility.onLoad.
                case 3:
                    if (myDialog != null && myDialog.isShowing())
                        myDialog.dismiss();
                    if (xCommentListView != null) {
                        xCommentListView.setPullLoadEnable(false);
                        Utility.onLoad(xCommentListView, resources);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting. After the first load, page goes from 1 to 2, the request
        // asks for page 2, and the handler appends the result.
        page++;
        loadCommentData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
