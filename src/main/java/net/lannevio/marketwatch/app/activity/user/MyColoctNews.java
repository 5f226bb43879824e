/*
 * Shows the user's collected items as a paged, pull-to-refresh list and opens a detail screen that
 * depends on each item's type. Each request is built as a parameter map and submitted to the app
 * thread pool as a CollectViewNewsRunnable, which reports back through mHandlder: what 0 carries a
 * list of MyCollect or null, what 1 an error message. The page field is shared by every path:
 * refresh, event-bus reloads and search results set it to 1, load-more raises it, and an error
 * lowers it again. A search header is added after the first non-null result, and the result of the
 * search screen triggers a keyword search.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.common.SeacherFlowLayoutActivity;
import net.lannevio.marketwatch.app.activity.find.ViewPointDetailActivity;
import net.lannevio.marketwatch.app.activity.info.NewsDetailActivity;
import net.lannevio.marketwatch.app.activity.message.AnalysisActivity;
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.adapter.find.MyColloctAdapter;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.MyCollect;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.runnable.user.CollectViewNewsRunnable;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyColoctNews extends BaseActivity implements XListView.IXListViewListener{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tw)
    TextView tvTw;
    @Bind(R.id.top_head)
    RelativeLayout topHead;
    @Bind(R.id.ll_my_colloct)
    XListView llMyColloct;

    /**
     * Backing list handed to the adapter; a first-page result replaces its contents, later pages
     * are appended.
     */
    List<MyCollect> myColoctNewsList = new ArrayList<MyCollect>();
    MyColloctAdapter adapter;
    MyDialog dialog;

    /**
     * A fresh map is built for every request, so parameters from an earlier load or search never
     * carry over.
     */
    private HashMap<String, String> map;

    /**
     * Page number sent with each request, starting at 1; callers set it before calling a load
     * method.
     */
    private int page = 1;


    /**
     * Created on the main thread with the activity, so the runnable's results are handled on the
     * UI thread, where the list and adapter may be touched.
     */
    private Handler mHandlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    List<MyCollect> myColoctNewsLists = (List<MyCollect>) msg.obj;
                    if (myColoctNewsLists != null) {
                        // Pages hold at most 20 items, matching maxNum in the requests, so a short
                        // page means there is nothing more to fetch. For example, 20 items keep
                        // load-more on, while 7 turn it off.
                        if (myColoctNewsLists.size() < 20) {
                            llMyColloct.setPullLoadEnable(false);
                        } else {
                            llMyColloct.setPullLoadEnable(true);
                        }
                        llMyColloct.stopRefresh();
                        // Page 1 comes from a refresh, reload or search, so it replaces the list;
                        // any other page extends it.
                        if (page == 1) {
                            myColoctNewsList.clear();
                            myColoctNewsList.addAll(myColoctNewsLists);
                        } else {
                            myColoctNewsList.addAll(myColoctNewsLists);
                        }
                        // The adapter is created once with the same list object and is only
                        // notified afterwards.
                        if (adapter == null) {
                            adapter = new MyColloctAdapter(MyColoctNews.this, myColoctNewsList, false);
                            llMyColloct.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged(myColoctNewsList);
                        }

                        // The header is inflated and attached only once; et_search must be set
                        // before inintViewHeader adds its click listener.
                        if (headerView == null) {
                            headerView = LayoutInflater.from(MyColoctNews.this).inflate(R.layout.seacher_header, null);
                            et_search = (EditText) headerView.findViewById(R.id.et_search);
                            llMyColloct.addHeaderView(headerView);
                            inintViewHeader();
                        }
                    } else {
                        // A null result on page 1 empties the list; on later pages the items
                        // already shown are kept. Either way, load-more is switched off.
                        if (adapter != null && myColoctNewsList != null) {
                            if (page == 1) {
                                myColoctNewsList.clear();
                            }
                            adapter.notifyDataSetChanged(myColoctNewsList);
                        }

                        llMyColloct.setPullLoadEnable(false);
                    }

                    // The loading dialog from inintData is dismissed on both the success and the
                    // error path.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    break;
                case 1:
                    String messge = (String) msg.obj;
                    llMyColloct.stopRefresh();
                    llMyColloct.stopLoadMore();
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again. For example, a failed page 3 leaves page at 2, and the
                    // retry requests 3.
                    if (page > 1) {
                        page--;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(MyColoctNews.this, messge, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };
    private LinearLayout ll_header;
    EditText et_search;
    private ImageButton del_image;
    private View headerView;
    private String keyWord;
    /**
     * -1 means no search category was chosen; seacherLoadColloct sends it as "0" and any other
     * value as category + 1.
     */
    private int category = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coloct_news);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.favourite_only));
        inintData();
        // Load-more starts off and is turned on only once a full page of 20 arrives.
        // Pull-to-refresh ends up enabled after the two calls below.
        llMyColloct.setPullLoadEnable(false);
        llMyColloct.setPullRefreshEnable(false);
        llMyColloct.setPullRefreshEnable(true);
        llMyColloct.setXListViewListener(this);
        // Registration lets onEventMainThread receive posted strings; onDestroy unregisters.
        EventBus.getDefault().register(this);
        llMyColloct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The handler treats the first two rows as headers, so row 2 maps to item 0. Rows
                // past the end of the list are ignored.
                if (position < 2 || position - 2 >= myColoctNewsList.size()) {
                    return;
                }
                // srcType picks the detail screen. Values 4, 1, 2, 5 and 6 each have a branch; any
                // other value makes the tap do nothing.
                int srcType = myColoctNewsList.get(position - 2).getSrcType();
                FriendCircleListEntity friendCircleListEntity = null;
                // Type 4 parses the item's data JSON into a FriendCircleListEntity and opens its
                // detail with request code 5. ifForward is true only when the inner entity's
                // srcType is 2, and hasImg when its view image string is non-empty.
                if (srcType == 4) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(myColoctNewsList.get(position - 2).getData());
                        friendCircleListEntity = JSONUtils.fromJson(jsonObject.toString(), FriendCircleListEntity.class);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    Intent mIntent = new Intent(MyColoctNews.this, ViewPointDetailActivity.class);
                    mIntent.putExtra("id", friendCircleListEntity.getFriendCircleEntity().getFriendCircleId());
                    mIntent.putExtra("comeForm", "comefrom_no_bottom");
                    mIntent.putExtra("position", position - 2);
                    mIntent.putExtra("isFriendType", true);
                    if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 2) {
                        mIntent.putExtra("ifForward", true);
                    } else {
                        mIntent.putExtra("ifForward", false);
                    }
                    mIntent.putExtra("hasImg", !TextUtils.isEmpty(friendCircleListEntity.getViewPointEntity().getViewImg()));
                    mIntent.putExtra("isCollect", true);
                    startActivityForResult(mIntent, 5);
                } else if (srcType == 1) {//策略详情
                    Strategy strategy = null;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(myColoctNewsList.get(position - 2).getData());
                        strategy = JSONUtils.fromJson(jsonObject.toString(), Strategy.class);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    Intent intent = new Intent(MyColoctNews.this, StrategyActivity.class);
                    intent.putExtra("stategy", strategy);
                    startActivity(intent);
                } else if (srcType == 2) {//分析详情
                    // Analysis items use the same Strategy parsing as type 1, but open
                    // AnalysisActivity with isMypager set to false.
                    Strategy strategy = null;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(myColoctNewsList.get(position - 2).getData());
                        strategy = JSONUtils.fromJson(jsonObject.toString(), Strategy.class);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    Intent intent = new Intent(MyColoctNews.this, AnalysisActivity.class);
                    intent.putExtra("isMypager", false);
                    intent.putExtra("stategy", strategy);
                    startActivity(intent);
                } else if (srcType == 5) {//经济数据详情
                    NewsEntity newsEntity = null;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(myColoctNewsList.get(position - 2).getData());
                        newsEntity = JSONUtils.fromJson(jsonObject.toString(), NewsEntity.class);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    Intent intent = new Intent(MyColoctNews.this, NewsDetailActivity.class);
                    // The NewsEntity travels inside a nested Bundle under "detailBundler", with
                    // newsType "1" and srcType "3". Type 6 below uses "0" and "4".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newsEntity", newsEntity);
                    intent.putExtra("detailBundler", bundle);
                    intent.putExtra("newsType", "1");
                    intent.putExtra("srcType", "3");
                    startActivity(intent);
                } else if (srcType == 6) {//要闻详情
                    NewsEntity newsEntity = null;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(myColoctNewsList.get(position - 2).getData());
                        newsEntity = JSONUtils.fromJson(jsonObject.toString(), NewsEntity.class);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    Intent intent = new Intent(MyColoctNews.this, NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newsEntity", newsEntity);
                    intent.putExtra("detailBundler", bundle);
                    intent.putExtra("newsType", "0");
                    intent.putExtra("srcType", "4");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The dialog is shown before the first request, and the handler dismisses it whichever way the
     * request ends.
     */
    public void inintData() {
        dialog = new MyDialog(this);
        dialog.show();
        loadMyColloct();
    }

    /**
     * Requests the current page of the unfiltered collection: marking "2", srcType "0", 20 items
     * per page, plus the activity's language and the stored token.
     */
    public void loadMyColloct() {
        map = new HashMap<String, String>();
        map.put("srcType", "0");
        map.put("marking", "2");
        map.put("page", Integer.toString(page));
        map.put("maxNum", Integer.toString(20));
        map.put("lang", MyColoctNews.this.lang);
        map.put("token", SystemTempData.getInstance(MyColoctNews.this).getToken());
        MyApplication.getInstance().threadPool.submit(new CollectViewNewsRunnable(mHandlder, map));
    }

    /**
     * Search request: marking "3" and the same page size. The keyword is added only when it is
     * non-empty, and category is translated as -1 to "0", otherwise to category + 1 (category 2 is
     * sent as "3").
     */
    public void seacherLoadColloct(String keyWord) {
        map = new HashMap<String, String>();
        map.put("srcType", "0");
        map.put("marking", "3");
        map.put("page", Integer.toString(page));
        map.put("maxNum", Integer.toString(20));
        map.put("lang", MyColoctNews.this.lang);
        if (!TextUtils.isEmpty(keyWord)) {
            map.put("keyWord", keyWord);
        }
        if (category == -1) {
            map.put("category", "0");
        } else {
            map.put("category", Integer.toString(category + 1));
        }
        Log.i("test", map.toString());
        map.put("token", SystemTempData.getInstance(MyColoctNews.this).getToken());
        MyApplication.getInstance().threadPool.submit(new CollectViewNewsRunnable(mHandlder, map));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by inintViewHeader. SEARCH_RESULT_CODE is the result code that carries
        // keyword and category.
        if (requestCode == 100 && resultCode == SeacherFlowLayoutActivity.SEARCH_RESULT_CODE) {
            String keyWord = data.getStringExtra("keyword");
            // A missing category extra falls back to -1, which means no category.
            category = data.getIntExtra("category", -1);
            // Resetting to page 1 makes the search result replace the list instead of being
            // appended.
            page = 1;
            seacherLoadColloct(keyWord);
        }

    }

    public void inintViewHeader() {
        // Opens the search screen with no preselected category; request code 100 is what
        // onActivityResult checks for.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyColoctNews.this, SeacherFlowLayoutActivity.class);
                intent.putExtra("category", -1);
                startActivityForResult(intent, 100);
            }
        });
    }

    /*
     * EventBus 事件回调，收到 "mycolloct" 时刷新数据
     */
    public void onEventMainThread(String mycolloct) {
        // EventBus delivers every posted String here on the main thread. Only "mycolloct" triggers
        // a reload, from the first page.
        if (mycolloct.equals("mycolloct")) {
            page = 1;
            loadMyColloct();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // A refresh returns to page 1, clears the search category and reloads through the
        // unfiltered request.
        page = 1;
        category = -1;
        loadMyColloct();
    }

    @Override
    public void onLoadMore() {
        // Raises page before the request; if the request fails, the handler's error case lowers it
        // again.
        ++page;
        loadMyColloct();
    }
}
