/*
 * Shows a paged list of Strategy items under three tabs, loaded from the network into a
 * pull-to-refresh XScrollView. loadData builds a request map from the current page and mark and
 * submits a CombatRunnable to the app's thread pool. Results reach mHandler, which on the main
 * thread replaces or extends list and refreshes the StrategyAdapter. Tab clicks, pull-to-refresh,
 * a matching activity result and two EventBus strings all reset page to 1 before loading;
 * load-more raises page, and mHandler lowers it again in its other cases. Item clicks open a
 * detail screen or, for ad items, go through toOnclick by the item's external link code.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.common.GuiZeActivity;
import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.activity.personal.IntegralActivity;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.adapter.message.StrategyAdapter;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.message.Task;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.message.CombatRunnable;
import net.lannevio.marketwatch.app.runnable.message.MyTaskRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.NoScrollListview;
import net.lannevio.marketwatch.app.view.XScrollView;

/**
 * 实战区
 *
 */
public class CombatActivity extends BaseActivity implements XScrollView.IXScrollViewListener {


    /**
     * Fields from here to xsc_combat are assigned by CombatActivity$$ViewBinder during
     * ButterKnife.bind in onCreate, so they must not be private.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.top_head)
    RelativeLayout topHead;
    @Bind(R.id.ll_rm)
    LinearLayout ll_rm;
    @Bind(R.id.ll_cl)
    LinearLayout ll_cl;
    @Bind(R.id.ll_zx)
    LinearLayout ll_zx;
    @Bind(R.id.iv_cl)
    ImageView iv_cl;
    @Bind(R.id.iv_rm)
    ImageView iv_rm;
    @Bind(R.id.iv_zx)
    ImageView iv_zx;
    @Bind(R.id.tv_cl)
    TextView tv_cl;
    @Bind(R.id.tv_rm)
    TextView tv_rm;
    @Bind(R.id.tv_zx)
    TextView tv_zx;
    @Bind(R.id.fl_add)
    FrameLayout fl_add;
    @Bind(R.id.xsc_combat)
    XScrollView xsc_combat;
    /**
     * Sent as the page parameter. It starts at 1, onLoadMore raises it, and mHandler cases 1 and 2
     * lower it again when it is above 1, so that page is asked for again on the next load-more.
     */
    public int page = 1;
    /**
     * Sent as marking. The tab clicks set it to "1", "2" or "3" for tab indices 0, 1 and 2.
     */
    private String mark = "1";  // 总标记
    /**
     * Shared with the StrategyAdapter and read by the item click listener, where the click
     * position indexes straight into it.
     */
    private ArrayList<Strategy> list = new ArrayList<Strategy>();// 分析集合
    /**
     * This view and ll_combat come from the combat_item layout inflated in inintView, so they are
     * looked up by hand rather than bound.
     */
    LinearLayout ll_sousuo;
    NoScrollListview ll_combat;
    StrategyAdapter adapter;
    /**
     * Parallel lists in tab order zx, rm, cl; changeTietle uses one index for both, so they must
     * be filled in the same order and to the same size.
     */
    private ArrayList<TextView> textArray = new ArrayList<TextView>();
    private ArrayList<ImageView> imgArray = new ArrayList<ImageView>();
    private EditText et_search;
    /**
     * Rebuilt on every loadData call and null until the first one in onCreate; toOnclick's MF10006
     * case adds its keys to the latest instance.
     */
    private HashMap<String, String> map;
    /**
     * Loading dialog. mHandler cases 0, 1 and 2 dismiss it when a reply arrives; case 20 leaves it
     * alone.
     */
    private MyDialog dialog;

    /**
     * Order matters: views must be bound before inintView wires them, and initLanguage must set
     * lang before loadData puts it into the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combat);
        ButterKnife.bind(this);
        inintView();
        initLanguage();
        loadData();
        MobclickAgent.openActivityDurationTrack(true);
        // Registered here and unregistered in onDestroy; any posted String is delivered to
        // onEventMainThread.
        EventBus.getDefault().register(this);
         // Read after the first load has started. back and onBackPressed use it to also open
         // WelcomeActivity.
         isJpush=getIntent().getBooleanExtra("isJpush",false);
    }
       /**
        * EventBus calls this by its method name on the main thread for each posted String; only
        * "istoukan" and "guanzhu" trigger a reload from page 1, and any other string is ignored.
        */
       public void onEventMainThread(String istoukan){
        if (istoukan.equals("istoukan")||istoukan.equals("guanzhu")){
            page=1;
            loadData();
        }
    }

    /**
     * Reads the current language once and stores it on MyApplication as well.
     */
    private void initLanguage() {
        lang = LanguageSettingUtil.getCurrentLang();
        MyApplication.getInstance().setLang(lang);
    }

    /**
     * 网络加载实战区信息
     */
    private void loadData() {
        // Dismissing first keeps a dialog from an earlier, still pending load from staying on
        // screen once the field is overwritten.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new MyDialog(this);
        dialog.show();
        // maxNum 10 is the page size that mHandler case 0 compares against to decide whether
        // load-more stays on.
        map = new HashMap<String, String>();
        map.put("lang", lang);
        map.put("newVersion", "3.0");
        map.put("maxNum", Integer.toString(10));
        map.put("page", Integer.toString(page));
        map.put("marking", mark);
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("device", "android");
        // The request runs off the main thread, and mHandler is passed along so the reply is
        // handled on the main thread.
        MyApplication.getInstance().threadPool.submit(new CombatRunnable(map, mHandler));
    }

    /**
     * 加载数据
     */
    private void inintData() {
        // The adapter is created on the first reply and attached to ll_combat; later replies reuse
        // it through its notifyDataSetChanged(list) method.
        if (adapter == null) {
            adapter = new StrategyAdapter(this, list);
            ll_combat.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(list);
        }

    }

    /**
     * Built with no Looper argument during construction on the main thread, so handleMessage runs
     * there and may touch views and list without locking.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj holds the page of Strategy items just loaded.
                case 0:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ArrayList<Strategy> strategies = (ArrayList<Strategy>) msg.obj;
                    // 说明页数为1
                    if (page == 1) {
                        list.clear();
                    }
                    // Fewer than the 10 asked for turns load-more off; for example 7 items
                    // disables it, while exactly 10 keeps it on.
                    if (strategies.size() < 10) {
                        xsc_combat.setPullLoadEnable(false);

                    } else {
                        xsc_combat.setPullLoadEnable(true);
                    }
                    // Added after the page-1 clear, so a first page replaces the list and later
                    // pages extend it.
                    list.addAll(strategies);
                    xsc_combat.stopRefresh();
                    inintData();
                    break;
                // Only undoes the onLoadMore increment and stops the refresh indicator; the items
                // shown are kept.
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (page > 1) {
                        page--;
                    }
                    xsc_combat.stopRefresh();
                    break;
                // On page 1 the list is emptied and the adapter redrawn empty if it exists yet; on
                // later pages only the page is stepped back, keeping the items shown.
                case 2:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (page <= 1) {
                        if (adapter != null) {
                            list.clear();
                            adapter.notifyDataSetChanged(list);
                        }
                        xsc_combat.stopRefresh();
                    } else {
                        page--;
                        xsc_combat.stopRefresh();
                    }
                    break;
                // Reply to the MF10006 request from toOnclick; msg.obj holds Task items, and this
                // local list hides the Strategy field of the same name.
                case 20:
                    ArrayList<Task> list = (ArrayList<Task>) msg.obj;
                    Task tl = null;
                    for (int i = 0; i < list.size(); i++) {
                        // Normalises each id through double to int, for example "5.0" becomes 5
                        // and is written back as "5", so the equals check below matches.
                        double tempId = Double.valueOf(list.get(i).getTaskID());
                        int tasid = (int) tempId;
                        list.get(i).setTaskID(Integer.toString(tasid));
                        if (list.get(i).getTaskID().equals("5")) {
                            tl = list.get(i);
                            // The loop stops at the first task with id 5, so tasks after it keep
                            // their ids unchanged.
                            break;
                        }
                    }
                    // The task found is passed to TaskDetailActivity under the key task.
                    Intent intents = new Intent(CombatActivity.this, TaskDetailActivity.class);
                    intents.putExtra("task", tl);
                    startActivity(intents);
                    break;
            }
        }

    };

    /**
     * 选择指定标签时改变状态
     *
     * @param postion
     */
    private void changeTietle(int postion) {
        // Colours the tab at postion red and shows its image, and resets every other tab; postion
        // 0, 1 or 2 matches the order of textArray and imgArray.
        for (int i = 0; i < textArray.size(); i++) {
            if (postion == i) {
                textArray.get(i).setTextColor(getResources().getColor(R.color.red_color));
                imgArray.get(i).setVisibility(View.VISIBLE);
            } else {
                textArray.get(i).setTextColor(getResources().getColor(R.color.elite_text));
                imgArray.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * view 添加控件
     */
    private void inintView() {

        // Load-more starts off and is turned on only when mHandler case 0 receives a full page of
        // 10.
        xsc_combat.setPullLoadEnable(false);
        xsc_combat.setPullRefreshEnable(true);
        // The scroll view calls onRefresh and onLoadMore on this activity.
        xsc_combat.setIXScrollViewListener(this);
        // The inflated layout is handed to xsc_combat with setView, so the list and search box
        // inside it scroll with the header.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.combat_item, null);
        ll_combat = (NoScrollListview) view.findViewById(R.id.ll_combat);
        ll_sousuo = (LinearLayout) view.findViewById(R.id.ll_sousuo);
        et_search = (EditText) view.findViewById(R.id.et_search);
        xsc_combat.setView(view);
        // Added in tab order zx, rm, cl so that indices 0, 1 and 2 match the changeTietle calls in
        // the click handlers below.
        textArray.add(tv_zx);
        textArray.add(tv_rm);
        textArray.add(tv_cl);
        imgArray.add(iv_zx);
        imgArray.add(iv_rm);
        imgArray.add(iv_cl);
        // Each tab click highlights its tab, sets mark, restarts at page 1, reloads and scrolls
        // back to the top.
        ll_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                changeTietle(2);
                mark = "3";
                page = 1;
                loadData();
                xsc_combat.smoothScrollTo(0, 0);
            }
        });
        ll_rm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                changeTietle(1);
                mark = "2";
                page = 1;
                loadData();
                xsc_combat.smoothScrollTo(0, 0);
            }
        });
        ll_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                changeTietle(0);
                mark = "1";
                page = 1;
                loadData();
                xsc_combat.smoothScrollTo(0, 0);
            }
        });
        // position indexes list directly; items with hasAd 0 open a detail screen by type, and
        // other items go to toOnclick only when their external link is non-null and not empty.
        ll_combat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.get(position).getHasAd() == 0) {
                    // 类型为 1 时打开策略，否则打开分析
                    if (list.get(position).getType() == 1) {
                        Intent intent = new Intent(CombatActivity.this, StrategyActivity.class);
                        // Both detail screens receive the Strategy under the key stategy.
                        intent.putExtra("stategy", list.get(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CombatActivity.this, AnalysisActivity.class);
                        intent.putExtra("isMypager", false);
                        intent.putExtra("stategy", list.get(position));
                        startActivity(intent);
                    }
                } else {
                    if (list.get(position).getExternalLink() != null && (!(TextUtils.isEmpty(list.get(position).getExternalLink())) || !(list.get(position).getExternalLink().equals("")))) {
                        toOnclick(list.get(position));
                    }
                }
            }
        });
        // Tapping the search box opens SearchCombatActivity with isCombat true; no search runs on
        // this screen.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CombatActivity.this, SearchCombatActivity.class);
                intent.putExtra("isCombat", true);
                startActivity(intent);
            }
        });
        // The add button opens the popup menu built in showMorePopupWindow.
        fl_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMorePopupWindow();
            }
        });
    }


    private boolean isJpush;

    /**
     * Routes an ad item by its external link. A logged-in user gets the screen that matches the
     * code, and any other non-empty value opens in WebAdActivity as a URL, titled with the ad
     * description. A logged-out user gets the login popup, and an empty link does nothing.
     */
    public void toOnclick(Strategy strategy) {
        if (!TextUtils.isEmpty(strategy.getExternalLink())) {
            if (SystemTempData.getInstance(getApplicationContext()).getLoginState()) {
                switch (strategy.getExternalLink()) {
                    case "MF10000":

                        //观点发布
                        Intent mIntents = new Intent(getApplicationContext(), PublishViewPointActivity.class);
                        startActivity(mIntents);

                        break;
                    case "MF10001":


                        //交易规则
                        Intent mIntentp = new Intent(getApplicationContext(), GuiZeActivity.class);
                        // The rules screen is passed the PublishViewPointActivity class name under
                        // the key name.
                        mIntentp.putExtra("name", PublishViewPointActivity.class.getName());
                        startActivity(mIntentp);
                        break;
                    case "MF10002":


                        //我的任务
                        Intent mIntent = new Intent(getApplicationContext(), MyTaskActivity.class);
                        startActivity(mIntent);
                        break;
                    case "MF10003":

                        //学习中心
                        Intent intent = new Intent(getApplicationContext(), StudyActivity.class);
                        startActivity(intent);


                        break;
                    case "MF10004":

                        //实战区
                        Intent mIntentsz = new Intent(getApplicationContext(), CombatActivity.class);
                        // Starts another CombatActivity on top of this one.
                        startActivity(mIntentsz);

                        break;
                    case "MF10005":


                        //我的积分
                        Intent intentjp = new Intent(getApplicationContext(), IntegralActivity.class);
                        // The current balance from SystemTempData goes along under the key jf.
                        intentjp.putExtra("jf", SystemTempData.getInstance(getApplicationContext()).getBalanceCount());
                        startActivity(intentjp);
                        break;
                    case "MF10006":

                        //我的任务
                        map.put("lang", lang);
                        map.put("token", SystemTempData.getInstance(CombatActivity.this).getToken());
                        map.put("newVersion", "3.0.19");
                        // The map is the one from the last loadData, so its page, marking and
                        // other keys are sent too, with lang, token and newVersion overwritten;
                        // the reply is handled in mHandler case 20.
                        MyApplication.getInstance().threadPool.submit(new MyTaskRunnable(map, mHandler));
                        break;

                    default:

                        //网页链接
                        Intent mIntentwb = new Intent(getApplicationContext(), WebAdActivity.class);
                        mIntentwb.putExtra("ad_url", strategy.getExternalLink());
                        mIntentwb.putExtra("title", strategy.getAdDescribe());
                        startActivity(mIntentwb);
                        break;
                }

            } else {

                // For a logged-out user, only the login popup is shown here.
                LoginPopupWindow.getInstance(CombatActivity.this);

            }


        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so this activity gets no more reload events after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 展示添加按钮弹出菜单
     */
    private void showMorePopupWindow() {
        View filterView = LayoutInflater.from(this).inflate(R.layout.pp_combat_item, null);
        final PopupWindow filterWindow = new PopupWindow(filterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterWindow.setFocusable(true);// 如果不设置就无法监听back键
        filterWindow.setOutsideTouchable(true);// 设置点击外部可点击改变PopWindow的显示状态
        filterWindow.setBackgroundDrawable(new BitmapDrawable()); // 如果不设置就不会点击外部取消PopWindow
        filterWindow.setAnimationStyle(R.style.windowAnimation);

        // Shown below fl_add, shifted left by px2dp of -300 and up by 20 pixels.
        filterWindow.showAsDropDown(fl_add, ScreenUtils.px2dp(CombatActivity.this, -300), -20);
        LinearLayout li_wz = (LinearLayout) filterView.findViewById(R.id.li_wz);
        LinearLayout li_cl = (LinearLayout) filterView.findViewById(R.id.li_cl);
        // Both entries close the popup first. A logged-in user then starts StartPagerActivity or
        // StartStrategyActivitiy for a result with request code 1; anyone else gets the login
        // popup.
        li_wz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                if (SystemTempData.getInstance(CombatActivity.this).getLoginState()) {
                    Intent intent = new Intent(CombatActivity.this, StartPagerActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    LoginPopupWindow.getInstance(CombatActivity.this);
                }

            }
        });
        li_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                if (SystemTempData.getInstance(CombatActivity.this).getLoginState()) {
                    Intent intent = new Intent(CombatActivity.this, StartStrategyActivitiy.class);
                    startActivityForResult(intent, 1);
                } else {
                    LoginPopupWindow.getInstance(CombatActivity.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 2 resets to the first tab and reloads page 1; other
        // results leave the list as it is.
        switch (requestCode) {
            case 1:
                if (resultCode == 2) {
                    changeTietle(0);
                    mark = "1";
                    page = 1;
                    loadData();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("实战区"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("实战区");      // 统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1, so mHandler case 0 clears list before adding the new
        // items.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Raised before loading so the request asks for the next page; mHandler steps it back in
        // cases 1 and 2.
        page++;
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Finishes the usual way first, then also opens WelcomeActivity when the screen was
        // started with isJpush.
        super.onBackPressed();
        if (isJpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void back(View view) {
        // Adds the same WelcomeActivity step as onBackPressed to BaseActivity's back(View)
        // handler.
        super.back(view);
        if (isJpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

}
