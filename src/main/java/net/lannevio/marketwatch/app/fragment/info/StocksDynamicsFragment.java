/*
 * Shows a paged news list in a lazily loaded fragment, with an optional keyword search.
 * onCreateView inflates the root view once and calls lazyLoad for the first request. loadData and
 * seacherKeyWord refill the shared map and submit a runnable to the app thread pool, which reports
 * back through mHandler: what 0 replaces the rows, 1 appends a page and 2 shows an error. The
 * fields page, isRefresh and isSeacher are shared state. The swipe refresh, search box, clear
 * button, bus event and load-more paths set them before each request, and the handler reads them
 * when the result arrives.
 */
package net.lannevio.marketwatch.app.fragment.info;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.info.NewsDetailActivity;
import net.lannevio.marketwatch.app.adapter.info.NewsAdapter;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.runnable.info.NewsListRunnable;
import net.lannevio.marketwatch.app.runnable.info.SeacherNewsListRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class StocksDynamicsFragment extends LazyFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    @Bind(R.id.lv_news) XListView lvNews;
    @Bind(R.id.swipe_layout) SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * isPrepare is set once the root view exists; together with hasLoadedOnce it makes lazyLoad
     * send its request only once.
     */
    private boolean isPrepare;
    private NewsAdapter newsAdapter;
    private List<NewsEntity> newsEntityList;
    private Map<String, String> map = new HashMap<>();
    /**
     * page is the 1-based page sent with each request; the refresh, search and clear paths reset
     * it to 1, onLoadMore advances it, and a failed load-more steps it back.
     */
    private int page = 1;
    private Resources resources;
    private MyDialog myDialog;
    private String TAG = "NewsFragment";
    private View rootView;
    private boolean hasLoadedOnce;
    /**
     * isRefresh tells whether the pending request replaces the list (true) or appends a page
     * (false); the handler uses it either to stop the swipe spinner or to undo the page step.
     */
    private boolean isRefresh;
    /**
     * isSeacher records which kind of request was sent last, so that onLoadMore fetches the next
     * page of the same kind.
     */
    private boolean isSeacher = false;

    private LinearLayout ll_header;
    private TextView empTextView;
    private ImageButton del_image;
    private String keyWord;
    View headerView;
    EditText et_search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept when the view is recreated, so the first data
        // request fires only on the first creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.news_content, container, false);
            isPrepare = true;
            lazyLoad();
        }
        // A cached root view may still be attached to its previous container; detaching it first
        // avoids the IllegalStateException Android throws when a view that already has a parent is
        // added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resources = getResources();
        initViews();
        // The isRegistered check stops a repeated onActivityCreated from registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyLoad() {
        // Skips unless the view is prepared, the fragment is visible and nothing has loaded yet;
        // hasLoadedOnce then keeps later calls from reloading.
        if (!isPrepare || !isVisible || hasLoadedOnce) {
            return;
        }
        isRefresh = true;
        // The progress dialog shown here is dismissed by the handler when the first list or an
        // error arrives.
        myDialog = new MyDialog(getActivity());
        myDialog.show();
        loadData();
        hasLoadedOnce = true;
    }

    private void initViews() {
        ButterKnife.bind(this, rootView);
        lvNews.setOnItemClickListener(this);
        lvNews.setXListViewListener(this);
        // Pull-to-refresh is left to the SwipeRefreshLayout, so the XListView only keeps its
        // load-more behaviour.
        lvNews.setPullRefreshEnable(false);
        lvNews.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The swipe layout is enabled only while the first row's top edge sits at the top
                // of the list, so a downward drag further down scrolls the list instead of
                // refreshing; a list with no children keeps it disabled.
                boolean enable = false;
                if(lvNews != null && lvNews.getChildCount() > 0){
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lvNews.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lvNews.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mySwipeRefreshLayout.setEnabled(enable);
            }
        });
        mySwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A swipe refresh always reloads the plain list from page 1 and clears the
                        // search box, which drops any active keyword.
                        isRefresh = true;
                        page = 1;
                        loadData();
                        et_search.setText("");
                    }
                }
        );
    }

    /**
     * Wires up the search header that the handler builds; it must run after et_search and
     * del_image have been looked up in headerView.
     */
    public void inintViewHeader() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                if (!TextUtils.isEmpty(s)) {
                    del_image.setVisibility(View.VISIBLE);
                } else {
                    del_image.setVisibility(View.GONE);
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a search; trim turns a blank or whitespace-only
                // entry into an empty keyword, which is ignored.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    keyWord = et_search.getText().toString().trim();
                    // 过滤空白字符
                    if (TextUtils.isEmpty(keyWord) || keyWord == "" || "".equals(keyWord)) {
                        return false;
                    }
                    // 开始查询
                    page = 1;
                    isRefresh = true;
                    seacherKeyWord();
                }
                // Returning false lets the editor go on with its default handling of the action.
                return false;
            }
        });
        del_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the keyword returns to the unfiltered list from page 1.
                et_search.setText("");
                isRefresh = true;
                page = 1;
                loadData();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable searchText) {
            }
        });
    }
   /**
    * The "newsgg" event posted on the EventBus drops the current rows and reloads the plain list
    * from page 1.
    */
   public void onEventMainThread(String news){
       // Any other String posted on the bus is ignored.
       if (news.equals("newsgg")){
           if (newsEntityList !=null){
           newsEntityList.clear();}
           //用来清理输入的条目
           et_search.setText("");
           page = 1;
           isRefresh = true;
           loadData();
       }
   }
    @Override
    public void onResume() {
        super.onResume();
        // This page start pairs with the page end in onPause for the analytics page timing.
        MobclickAgent.onPageStart("新闻");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("新闻");
    }

    /**
     * Reloads page 1 of the plain list; et_search stays null until the first list has arrived,
     * hence the check.
     */
    public void onResherData() {
        page = 1;
        isRefresh = true;
        loadData();
        if (et_search !=null){
            et_search.setText("");
        }
    }

    /**
     * Receives the runnables' results: what 0 carries a full list that replaces the rows, what 1
     * carries a further page to append, and what 2 carries an error text to toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    // getActivity returns null once the fragment is detached, and the visibility
                    // change is skipped in that case.
                    if(getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lvNews.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    if (empTextView != null) {
                        empTextView.setText("");
                    }
                    lvNews.setEmptyView(null);
                    newsEntityList = (List<NewsEntity>) msg.obj;
                    if (newsEntityList != null) {
                        // The search header is built on the first non-null list and then reused;
                        // addHeaderView runs only once, so later lists do not stack headers.
                        if (headerView == null) {
                            headerView = LayoutInflater.from(getContext()).inflate(R.layout.seacher_news_header, null);
                            et_search = (EditText) headerView.findViewById(R.id.et_search);
                            et_search.setHint(getString(R.string.agpdmlx));
                            ll_header = (LinearLayout) headerView.findViewById(R.id.ll_header);
                            del_image = (ImageButton) headerView.findViewById(R.id.del_image);
                            ll_header.setBackgroundResource(R.color.crop__button_bar);
                            lvNews.addHeaderView(headerView);
                            inintViewHeader();
                        }
                        // Each replacement list gets a new adapter rather than notifying the old
                        // one.
                        newsAdapter = new NewsAdapter(getActivity(), newsEntityList);
                        lvNews.setAdapter(newsAdapter);
                        if (myDialog.isShowing()) {
                            myDialog.dismiss();
                        }
                        // A page holds at most 20 rows, matching maxNum, so a shorter page is
                        // taken as the last one: 13 rows turns load-more off, while exactly 20
                        // keeps it on.
                        if (newsEntityList.size() < 20) {
                            lvNews.setPullLoadEnable(false);
                        } else {
                            lvNews.setPullLoadEnable(true);
                        }
                        if (isRefresh) {
                            mySwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    break;
                case 1:

                    if(getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lvNews.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    if (empTextView != null) {
                        empTextView.setText("");
                    }
                    lvNews.setEmptyView(null);
                    List<NewsEntity> tempNewsList = (List<NewsEntity>) msg.obj;
                    // Appends into the same list the adapter holds, so notifyDataSetChanged shows
                    // the new rows; this needs a what 0 list to have arrived first.
                    newsEntityList.addAll(tempNewsList);
                    newsAdapter.notifyDataSetChanged();
                    if (tempNewsList.size() < 20) {
                        lvNews.setPullLoadEnable(false);
                    }
                    // Utility.onLoad is called after every load-more outcome, whether it succeeded
                    // or failed.
                    Utility.onLoad(lvNews, resources);
                    break;
                case 2:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    // A failed refresh only stops the spinner, while a failed load-more undoes the
                    // increment from onLoadMore: if page 3 fails, page goes back to 2, so the next
                    // pull asks for page 3 again.
                    if (isRefresh) {
                        mySwipeRefreshLayout.setRefreshing(false);
                    } else {
                        page--;
                        Utility.onLoad(lvNews, resources);
                    }
                    String messge = (String) msg.obj;
                    Toast.makeText(getActivity(), messge, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Builds the plain-list request; clearing the shared map first removes any keyWord left from a
     * previous search, and resetting isSeacher keeps load-more on this list.
     */
    private void loadData() {
        isSeacher = false;
        map.clear();
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("page", Integer.toString(page));
        map.put("marking", "3");
        map.put("newsType", "0");
        map.put("maxNum", Integer.toString(20));
        // type sends isRefresh as the text true or false.
        map.put("type", Boolean.toString(isRefresh));
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        MyApplication.getInstance().threadPool.submit(new NewsListRunnable(map, mHandler));
    }

    /**
     * Builds the keyword request in the same shared map, with keyWord in place of marking, and
     * sets isSeacher so that onLoadMore keeps paging through the search results.
     */
    public void seacherKeyWord() {
        isSeacher = true;
        map.clear();
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("page", Integer.toString(page));
        map.put("maxNum", Integer.toString(20));
        map.put("newsType", "0");
        map.put("keyWord", keyWord);
        map.put("type", Boolean.toString(isRefresh));
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        MyApplication.getInstance().threadPool.submit(new SeacherNewsListRunnable(map, mHandler));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so the bus holds no reference to the
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        // Rows start at list position 2 in this listener, so position 2 maps to index 0 of
        // newsEntityList and position 5 to index 3.
        NewsEntity newsEntity = newsEntityList.get(position - 2);
        Bundle bundle = new Bundle();
        // The entity travels as a Serializable inside a nested bundle stored under detailBundler.
        bundle.putSerializable("newsEntity", newsEntity);
        intent.putExtra("detailBundler", bundle);
        intent.putExtra("newsType", "0");
        intent.putExtra("srcType", "4");
        startActivity(intent);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Both branches leave refresh mode and advance page, then repeat the kind of request sent
        // last, so a search result pages through the same keyword.
        if (!isSeacher) {
            isRefresh = false;
            page++;
            loadData();
        } else {
            isRefresh = false;
            page++;
            seacherKeyWord();
        }
    }
}
