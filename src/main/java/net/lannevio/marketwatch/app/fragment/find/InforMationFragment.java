/*
 * Shows a paged list of news items for one product and opens a news detail screen when an item is
 * tapped. onActivityCreated runs setup once: it reads proKey, binds the list, creates the dialog
 * and calls lazyLoad. lazyLoad fetches the first page only when the fragment is prepared and
 * visible and has a key. Requests run on the application thread pool and report to mHandler, which
 * appends pages, turns load-more on only after a full page of 20, and dismisses the dialog. pager
 * is the page counter shared by the requests, onLoadMore and bindData.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.info.NewsDetailActivity;
import net.lannevio.marketwatch.app.adapter.find.InfoMationAdapter;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.runnable.find.InfomationRunnable;
import net.lannevio.marketwatch.app.runnable.price.PriceDetailRunnable;
import net.lannevio.marketwatch.app.util.EmptyViewHelper;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * 产品详情的资讯
 */
public class InforMationFragment extends LazyFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private View rootView;//缓存Fragment view

    /**
     * Set once views and the dialog exist. It stops setup from running twice when the cached view
     * is reused, and it gates lazyLoad.
     */
    private boolean isPrepare;

    @Bind(R.id.id_stickynavlayout_innerscrollview)
    XListView xlvInfomation;//infomation list

    private Resources resources;
    /**
     * Backs the adapter; result pages are appended to it and row positions are mapped onto it in
     * onItemClick.
     */
    public List<NewsEntity> newsEntityList=new ArrayList<>();//数据源

    private Map<String, String> map = new HashMap<>();
    private MyDialog myDialog;

    /**
     * One-based page number sent as page. bindData resets it to 1 and onLoadMore increments it
     * before requesting.
     */
    public int pager = 1;
    InfoMationAdapter infoMationAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated only once; later calls return the same view after detaching it from any old
        // parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.infomation_content, container, false);
            Log.e(TAG, "onCreateView rootView==null");
        }
        Log.e(TAG, "onCreateView rootView!=null");
        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {
            parent.removeView(rootView);//detach from parent View so re-attach the view, in case rootView already has a parent View.
        }
        return rootView;
    }

    /**
     * 初始化控件操作等等都在这里
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!isPrepare) {//prepared for lazyLoad()
            isPrepare = true;
            Bundle bundle = getArguments();
            if (bundle != null) {
                proKey = bundle.getString("proKey");
            }

            // Binding happens here, inside the one-time block, rather than on each onCreateView.
            ButterKnife.bind(this, rootView);
            myDialog = new MyDialog(getActivity());
            resources = getResources();
            initViews();
            lazyLoad();
        }
    }

    /**
     * Product key from the arguments. When it is present, requests go through PriceDetailRunnable;
     * when it is empty, load-more uses the general information request.
     */
    private String proKey;
    private boolean hasLoadedOnce;


    @Override
    protected void lazyLoad() {
        // All four conditions must hold. Once a pass succeeds, hasLoadedOnce blocks later calls,
        // and a null proKey means no automatic load at all.
        if (isPrepare && isVisible && !hasLoadedOnce && proKey != null) {
            loadPriceDetailData();
            myDialog.show();

            hasLoadedOnce = true;//load only once
        }
    }

    private void initViews() {
        // Both pull actions start off; bindData or a result page turns load-more on when a full
        // page arrives.
        xlvInfomation.setPullRefreshEnable(false);
        xlvInfomation.setPullLoadEnable(false);

        xlvInfomation.setXListViewListener(this);//set listener
        xlvInfomation.setOnItemClickListener(this);//list click, resolve to jump activityDetail
    }

    public void setEmptyView() {
        // Does nothing if the list already has an empty view, so repeated calls install the helper
        // at most once.
        View emptyView = xlvInfomation.getEmptyView();
        if (emptyView != null) return;
        new EmptyViewHelper(xlvInfomation, resources.getString(R.string.no_info));
    }

    /**
     * 加载出来的产品详情数据显示
     */
    public void bindData(List<NewsEntity> newsList) {
        Log.e(TAG, "" + TAG + "bindData");
        // Replaces the list and adapter and restarts paging. Fewer than 20 items is treated as the
        // last page: 15 items leave load-more off, and 20 turn it on.
        pager = 1;
        newsEntityList = newsList;
        infoMationAdapter = new InfoMationAdapter(newsList);
        xlvInfomation.setAdapter(infoMationAdapter);

        if (newsEntityList.size() < 20) {//顯示20條數據   當新聞少於一頁顯示數量時，貪婪不去load
            xlvInfomation.setPullLoadEnable(false);
        } else {//大于一頁顯示數量，加上footer 貪婪load
            xlvInfomation.setPullLoadEnable(true);
        }
    }

    /**
     * 请求资讯数据  //发送请求到服务器
     */
    private void loadInforMationData() {
        int mark = 3;//新闻mark为3
        // The map is not cleared here; each key set below overwrites its earlier value, and other
        // keys stay.
        map.put("marking", Integer.toString(mark));
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(pager));
        map.put("token", SystemTempData.getInstance(getContext()).getToken());

        MyApplication.getInstance().threadPool.submit(new InfomationRunnable(map, mHandler));
    }


    /**
     * 需要启动一个线程，放到后台执行耗时的数据请求操作
     */
    private void loadPriceDetailData() {
        // Cleared first so every request carries exactly these six keys.
        map.clear();
        map.put("marking", "3");
        map.put("prodKey", proKey);
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(pager));
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        MyApplication.getInstance().threadPool.submit(new PriceDetailRunnable(map, mHandler));
    }

    private String TAG = "InforMationFragment";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //xlv refresh and loadmore
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so after the first page the next call asks for page 2,
        // and the handler appends that result.
        ++pager;
        // TextUtils.isEmpty is true for both null and an empty key.
        if (TextUtils.isEmpty(proKey)) {
            loadInforMationData();
        } else {//点击商品进入InfoMationFragment后需要loadmore数据
            loadPriceDetailData();
        }
    }

    /**
     * 跳item
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        // Rows are shifted by one against newsEntityList: row 1 maps to entry 0.
        NewsEntity newsEntity = newsEntityList.get(position-1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsEntity", newsEntity);
        intent.putExtra("detailBundler", bundle);
        intent.putExtra("newsType", "1");
        intent.putExtra("srcType", "3");
        startActivity(intent);
    }

    /**
     * Holds the most recent result page; its size, not the total, decides whether load-more stays
     * on.
     */
    private List<NewsEntity> tempNewsList = new ArrayList<>();//远程新监听数据暂存

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what 0 and 1 only dismiss the dialog. 2 carries a page of NewsEntity in obj. 4 means
            // the request returned no more items.
            switch (msg.what) {
                case 0:
                    myDialog.dismiss();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
                case 2:
                    // The cast is unchecked, so obj must be a List of NewsEntity for the addAll
                    // below to work.
                    tempNewsList = (List<NewsEntity>) msg.obj;
                    newsEntityList.addAll(tempNewsList);
                    if (infoMationAdapter == null) {
                        infoMationAdapter = new InfoMationAdapter(newsEntityList);
                        xlvInfomation.setAdapter(infoMationAdapter);
                    } else {
                        infoMationAdapter.notifyDataSetChanged();
                    }
                    Utility.onLoad(xlvInfomation, resources);
                    // Only a full batch of 20 keeps load-more on. For example, 20 items followed
                    // by 7 leaves 27 rows and turns it off.
                    if(tempNewsList.size() < 20){
                        xlvInfomation.setPullLoadEnable(false);
                    }else {
                        xlvInfomation.setPullLoadEnable(true);
                    }
                    myDialog.dismiss();
                    break;
                case 4:
                    myDialog.dismiss();
                    // Only on the first page does an empty result clear old rows; later pages keep
                    // what is already shown.
                    if (pager == 1 && !newsEntityList.isEmpty()) {
                        newsEntityList.clear();
                        infoMationAdapter.notifyDataSetChanged();
                    }
                    Utility.onLoad(xlvInfomation, resources);
                    xlvInfomation.setPullLoadEnable(false);
                    break;
            }
        }
    };
}
