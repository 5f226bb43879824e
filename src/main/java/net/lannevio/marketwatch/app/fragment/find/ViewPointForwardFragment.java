/*
 * Shows a paged list of forwards of a view point in the same list layout the comments use,
 * fetching each page off the UI thread. onActivityCreated sets up the dialog, the list listeners,
 * the empty message and the adapter, reads the arguments, then calls lazyLoad. lazyLoad fetches
 * the first page once the fragment is prepared, visible and not yet loaded. loadForwardData
 * submits the request, and mHandler replaces the rows for page 1 and appends them for later pages,
 * turning load-more off after a short page. bindData lets the host replace the list directly.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.adapter.ListViewAdapter;
import net.lannevio.marketwatch.app.adapter.viewHolder.GodViewHolder;
import net.lannevio.marketwatch.app.entity.info.ForwardEntity;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.runnable.find.ViewPointDetailRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class ViewPointForwardFragment extends LazyFragment implements XListView.IXListViewListener {
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    XListView xForwardListView;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    /**
     * View point id from the "id" argument, sent as the request's "id".
     */
    private int id;
    private boolean isFriendType;
    /**
     * 是否初始化完毕
     */
    private boolean isPrepare;
    private View rootView;
    private Map<String,String> map=new HashMap<>();
    private ListViewAdapter<ForwardEntity> forwardAdapter;
    /**
     * One-based page number; mHandler uses it to choose between replacing and appending, and
     * bindData resets it to 1.
     */
    private int page=1;
    private MyDialog myDialog;
    private Resources resource;
    /**
     * Backing list for row taps, kept in the same order as the adapter items.
     */
    private List<ForwardEntity> forwardList;
    /**
     * Set after the first fetch, so lazyLoad does not repeat it when visibility changes again.
     */
    public boolean isHasLoadedOnce;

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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepare=true;
        resource=getResources();
        myDialog=new MyDialog(getActivity());
        xForwardListView.setPullLoadEnable(true);
        xForwardListView.setPullRefreshEnable(false);
        xForwardListView.setXListViewListener(this);
        tvMsg.setText(getResources().getString(R.string.zwds));
        xForwardListView.setEmptyView(tvMsg);
        xForwardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a forward row, so position 1 maps to index 0.
                ForwardEntity forwardEntity=forwardList.get(position-1);
                // Tapping one's own forward shows a message instead of opening the personal page.
                if(forwardEntity.getUserId()== SystemTempData.getInstance(getContext()).getID()){
                    Toast.makeText(getContext(),resource.getString(R.string.can_not_in_self),Toast.LENGTH_SHORT).show();
                }else{
                    Intent mIntent=new Intent(getContext(), PersonalPageActivity.class);
                    mIntent.putExtra("userId",forwardEntity.getUserId());
                    mIntent.putExtra("userName",forwardEntity.getUserName());
                    getContext().startActivity(mIntent);
                }
            }
        });
        // The adapter survives view recreation, so it is built only once per fragment.
        if(forwardAdapter==null){
            initAdapter();
        }
        // The arguments are read before lazyLoad because the first request sends id and
        // isFriendType.
        Bundle bundle=getArguments();
        id=bundle.getInt("id");
        isFriendType=bundle.getBoolean("isFriendType");
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if(isVisible&&isPrepare&&!isHasLoadedOnce){
            myDialog.show();
            loadForwardData();
            isHasLoadedOnce=true;
        }
    }

    private void initAdapter() {
        forwardAdapter=new ListViewAdapter<ForwardEntity>(R.layout.forward_view_point_item) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, ForwardEntity item) {
                // An empty avatar URL skips loading and leaves the avatar view as it is.
                if(!TextUtils.isEmpty(item.getUserImg())){
                    Picasso.with(getActivity())
                            .load(item.getUserImg())
                            .placeholder(R.mipmap.default_user_avatar)
                            .into((ImageView) viewHolder.findViewById(R.id.civ_user));
                }
                viewHolder.setText(R.id.tv_userName,item.getUserName());
                viewHolder.setText(R.id.tv_time,item.getRegTime());
                viewHolder.setText(R.id.tv_forward,item.getContent());
                // Forward rows share the comment row layout but hide its reply area.
                viewHolder.findViewById(R.id.rv_answer).setVisibility(View.GONE);
            }
        };
    }

    /**
     * Replaces the rows with a copy of the given list and restarts paging at page 1. A null list
     * leaves both empty and load-more unchanged; otherwise 25 items keep pull-to-load on and 3
     * switch it off.
     */
    public void bindData(List<ForwardEntity> tempForwardList){
        page=1;
        forwardAdapter.clearAllItem();
        forwardList=new ArrayList<>();
        if(tempForwardList!=null){
            forwardList.addAll(tempForwardList);
            forwardAdapter.addItems(tempForwardList);
            xForwardListView.setAdapter(forwardAdapter);
            if(tempForwardList.size()<20){
                xForwardListView.setPullLoadEnable(false);
            }else {
                xForwardListView.setPullLoadEnable(true);
            }
        }
    }

    /**
     * Same request as for comments but with marking "2"; the page size is fixed at 20, and the
     * result arrives through mHandler.
     */
    public void loadForwardData(){
        map.clear();
        map.put("id", Integer.toString(id));
        map.put("marking","2");
        map.put("page",Integer.toString(page));
        map.put("maxNum",Integer.toString(20));
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("type",Boolean.toString(isFriendType));
        MyApplication.getInstance().threadPool.submit(new ViewPointDetailRunnable(map,mHandler));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * what 1 carries a list of forwards, and what 3 ends loading with no data. Both call
     * Utility.onLoad to finish the list's loading state.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    List<ForwardEntity> tempForwardList= (List<ForwardEntity>) msg.obj;
                    if(myDialog.isShowing()){
                        myDialog.dismiss();
                    }
                    // Page 1 clears the old rows and takes the received list as both the backing
                    // list and the adapter items. Later pages append to both, so tap positions
                    // stay aligned.
                    if(page==1){
                        forwardAdapter.clearAllItem();
                        if(forwardList!=null){
                            forwardList.clear();
                        }
                        forwardList=tempForwardList;
                        forwardAdapter.setItems(forwardList);
                        xForwardListView.setAdapter(forwardAdapter);
                    }else{
                        forwardAdapter.addItems(tempForwardList);
                        forwardList.addAll(tempForwardList);
                    }
                    if(tempForwardList.size()<20){
                        xForwardListView.setPullLoadEnable(false);
                    }else {
                        xForwardListView.setPullLoadEnable(true);
                    }
                    Utility.onLoad(xForwardListView,resource);
                    break;
                case 3:
                    myDialog.dismiss();
                    xForwardListView.setPullLoadEnable(false);
                    Utility.onLoad(xForwardListView,resource);
                    break;
            }
        }
    };

    /**
     * Left empty; pull-to-refresh is disabled in onActivityCreated.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Moves to the next page first, so the handler appends; after page 1 this requests page 2.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadForwardData();
    }
}
