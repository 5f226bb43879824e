/*
 * Shows a list of Strategy items under a header with three product quotes and an HTML marquee. A
 * Timer started when the view is first inflated runs eliteData at once and then every five
 * minutes. Each marquee reply reaches mHandler as code 14, and the first one calls loadData, whose
 * reply arrives as code 10 or 11. inintData fills the header and EliteAdapter from the elite and
 * paomadeng fields, which mHandler and bindData set. Row taps open a screen chosen by item type,
 * or, for ad items, go through toOnclick, whose task request is answered in the code 20 case.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.common.GuiZeActivity;
import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.activity.message.AnalysisActivity;
import net.lannevio.marketwatch.app.activity.message.CombatActivity;
import net.lannevio.marketwatch.app.activity.message.MySolutionActivity;
import net.lannevio.marketwatch.app.activity.message.MyTaskActivity;
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.activity.message.StudyActivity;
import net.lannevio.marketwatch.app.activity.message.TaskDetailActivity;
import net.lannevio.marketwatch.app.activity.personal.IntegralActivity;
import net.lannevio.marketwatch.app.activity.user.UserLoginActivity;
import net.lannevio.marketwatch.app.adapter.message.EliteAdapter;
import net.lannevio.marketwatch.app.entity.message.Elite;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.entity.message.Task;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.ComatHotRunnable;
import net.lannevio.marketwatch.app.runnable.message.MyTaskRunnable;
import net.lannevio.marketwatch.app.runnable.message.PaoMaDengRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * 精华
 */

public class EliteFragment extends BaseFragment {
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    XListView xlvInfomation;
    @Bind(R.id.tv_elite_emp)
    TextView tv_elite_emp;
    private View rootView;
    private MyDialog dialog;
    EliteAdapter adapter;
    /**
     * Request parameters shared by loadData and the MF10006 branch of toOnclick. Entries persist
     * between calls, so a task request can also carry the "device" entry left by an earlier
     * loadData, and "newVersion" holds whichever value was written last.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * HTML for the header's WebView, set by code 14 replies or bindData; it stays null until one
     * of them runs.
     */
    private String paomadeng = null;
    public Elite elite;
    /**
     * Counts timer runs and is incremented on the Timer thread. It equals 1 only between the first
     * and second run, which is how the code 14, 15 and 16 cases tell the first round from later
     * ones.
     */
    private int idnex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated once and reused each time the view is recreated, so it keeps its
        // views and list header, and the marquee timer is started once with it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.elite_item, container, false);
            startPriceTimer();
        }

        // A reused rootView can still be attached to the container of the previous view, and a
        // view can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause must pass the same page name so that MobclickAgent can pair the
        // start and end of the page.
        MobclickAgent.onPageStart("精华");

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("精华");
    }

    /**
     * @desc 开启定时器，定时请求跑马灯数据
     */
    private void startPriceTimer() {
        // The Timer and the task are each created once. This method is reached only when rootView
        // is first inflated, which matters because Timer.schedule throws IllegalStateException for
        // a TimerTask that was already scheduled.
        if (mTrendTimer == null) {
            mTrendTimer = new Timer();
        }
        if (mTrendTimerTask == null) {
            mTrendTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own thread. idnex is raised before the request goes
                    // out, so the reply to the first run sees 1. eliteData only submits work, and
                    // its result comes back through mHandler.
                    idnex++;
                    eliteData();
                }
            };
        }
        if (mTrendTimer != null && mTrendTimerTask != null)
        //立即开始，之后每5分钟执行一次
            mTrendTimer.schedule(mTrendTimerTask, 0, 5 * 60 * 1000);
    }

    Timer mTrendTimer;
    TimerTask mTrendTimerTask;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EliteFragment$$ViewBinder fills xlvInfomation and tv_elite_emp from rootView. Both must
        // be set before the list is configured below and before mHandler writes to tv_elite_emp.
        ButterKnife.bind(this, rootView);
        xlvInfomation.setPullLoadEnable(false);
        xlvInfomation.setPullRefreshEnable(false);
        xlvInfomation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    // Positions 0 and 1 are treated as header rows and ignored. Item rows start at
                    // 2, so position 2 maps to elite.getT() index 0 and position 5 maps to index
                    // 3.
                    if (position >= 2) {
                        // A getHasAd value of 0 marks ordinary content, which is routed by
                        // getType. Any other value is handled as an ad through its external link.
                        if (elite.getT().get(position - 2).getHasAd() == 0) {

                            // Type 1 opens StrategyActivity and type 2 opens AnalysisActivity,
                            // both with the Strategy under the "stategy" key; AnalysisActivity
                            // also gets isMypager set to false.
                            if (elite.getT().get(position - 2).getType() == 1) {
                                Intent intent = new Intent(getContext(), StrategyActivity.class);
                                intent.putExtra("stategy", elite.getT().get(position - 2));
                                startActivity(intent);
                            } else if (elite.getT().get(position - 2).getType() == 2) {
                                Intent intent = new Intent(getContext(), AnalysisActivity.class);
                                intent.putExtra("isMypager", false);
                                intent.putExtra("stategy", elite.getT().get(position - 2));
                                startActivity(intent);
                            } else {
                                // Any other type is copied field by field into a Studdy and opened
                                // in MySolutionActivity under "study". getSrcId fills both ID and
                                // SrcId.
                                Studdy studdy = new Studdy();
                                Strategy strategy = elite.getT().get(position - 2);
                                studdy.setID(strategy.getSrcId());
                                studdy.setAnswerCount(Integer.valueOf(strategy.getAnswerCount()));
                                studdy.setAnswerStatus(strategy.getAnswerStatus());
                                studdy.setCommentCount(strategy.getCommentCount());
                                studdy.setContent(strategy.getContent());
                                studdy.setDivisionType(strategy.getDivisionType());
                                studdy.setDivisionName(strategy.getDivisionName());
                                studdy.setPeepCount(Integer.valueOf(strategy.getPeepCount()));
                                studdy.setSrcId(strategy.getSrcId());
                                studdy.setUserId(Integer.valueOf(strategy.getUserId()));
                                studdy.setUserImg(strategy.getUserImg());
                                studdy.setUserName(strategy.getUserName());
                                studdy.setRegTime(strategy.getRegTime());
                                studdy.setResultStatus(strategy.getResultStatus());
                                studdy.setReward(Integer.valueOf(strategy.getReward()));
                                studdy.setViewImg(strategy.getViewImg());
                                studdy.setIfCanAnswer(strategy.getIfCanAnswer());
                                studdy.setQuestionObjStr(strategy.getQuestionObjStr());
                                Intent intent = new Intent(getContext(), MySolutionActivity.class);
                                intent.putExtra("study", studdy);
                                startActivity(intent);
                            }
                        } else {
                            // The ad is passed on only when its link is non-null and non-empty.
                            if (elite.getT().get(position - 2).getExternalLink() != null && (!TextUtils.isEmpty(elite.getT().get(position - 2).getExternalLink()) || !elite.getT().get(position - 2).getExternalLink().equals(""))) {
                                toOnclick(elite.getT().get(position - 2));
                            }

                        }
                    }

            }
        });
        // The guard is needed because onActivityCreated can run again on this retained instance,
        // and EventBus throws if the same subscriber registers twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


    }

    public void toOnclick(Strategy strategy) {
        // TextUtils.isEmpty treats null as empty, so a null or empty link leads to nothing.
        if (!TextUtils.isEmpty(strategy.getExternalLink())) {
            if (SystemTempData.getInstance(getContext()).getLoginState()) {
                switch (strategy.getExternalLink()) {
                    case "MF10000":
                        Intent mIntents = new Intent(getContext(), PublishViewPointActivity.class);//发布观点
                        startActivity(mIntents);
                        break;
                    case "MF10001":
                        Intent mIntentp = new Intent(getContext(), GuiZeActivity.class);//规则
                        mIntentp.putExtra("name", PublishViewPointActivity.class.getName());
                        startActivity(mIntentp);
                        break;
                    case "MF10002":
                        Intent mIntent = new Intent(getContext(), MyTaskActivity.class);//我的任务
                        startActivity(mIntent);
                        break;
                    case "MF10003"://研习
                        Intent intent = new Intent(getContext(), StudyActivity.class);
                        startActivity(intent);
                        break;
                    case "MF10004"://实战
                        Intent mIntentsz = new Intent(getContext(), CombatActivity.class);
                        startActivity(mIntentsz);
                        break;
                    case "MF10005"://积分mall
                        Intent intentjp = new Intent(getContext(), IntegralActivity.class);
                        intentjp.putExtra("jf", SystemTempData.getInstance(getContext()).getBalanceCount());
                        startActivity(intentjp);
                        break;
                    case "MF10006"://任务详情
                        map.put("lang", LanguageSettingUtil.getCurrentLang());
                        map.put("token", SystemTempData.getInstance(getContext()).getToken());
                        map.put("newVersion", "3.0.19");
                        // MF10006 opens no screen here. It submits MyTaskRunnable with mHandler,
                        // and mHandler's code 20 case is the one that reads a Task list and opens
                        // task 5.
                        MyApplication.getInstance().threadPool.submit(new MyTaskRunnable(map, mHandler));//任务

                        break;

                    // Any other link is passed to WebAdActivity as "ad_url", with getAdDescribe as
                    // the title.
                    default:
                        Intent mIntentwb = new Intent(getContext(), WebAdActivity.class);
                        mIntentwb.putExtra("ad_url", strategy.getExternalLink());
                        mIntentwb.putExtra("title", strategy.getAdDescribe());
                        startActivity(mIntentwb);
                        break;
                }
            } else {
                // When logged out, only LoginPopupWindow.getInstance is called, and the tap opens
                // no screen.
                LoginPopupWindow.getInstance(getContext());

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer stops the five-minute marquee requests after the fragment is
        // destroyed.
        if (mTrendTimer != null) {
            mTrendTimer.cancel();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus delivers posted String events to this method on the main thread because of the
     * onEventMainThread naming. Either "guanzhu" or UserLoginActivity.class.toString() (the "class
     * " prefix followed by the full class name) triggers a full reload.
     */
    public void onEventMainThread(String istoukan) {
        if (istoukan.equals("guanzhu")) {
            loadData();
        }
        if (istoukan.equals(UserLoginActivity.class.toString())) {
            loadData();
        }

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Code 10 carries the loaded Elite. The handler replaces the field, hides the
                    // empty-state text and redraws the header and the list.
                    elite = (Elite) msg.obj;
                    tv_elite_emp.setVisibility(View.GONE);
                    inintData();
                    break;
                case 11:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Code 11 carries a String that is shown in tv_elite_emp, while elite and the
                    // list keep what they held before.
                    tv_elite_emp.setVisibility(View.VISIBLE);
                    String emp = (String) msg.obj;
                    tv_elite_emp.setText(emp);
                    break;
                case 14://走势图
                    paomadeng = (String) msg.obj;
                    // The first marquee response triggers the full load, whose code 10 reply
                    // renders everything. Later responses only rebuild the header with the current
                    // elite, once one has loaded.
                    if (idnex == 1) {

                        loadData();
                    } else if (elite != null) {
                        inintData();
                    }
                    break;
                case 20:
                    // Each task ID is parsed as a double, truncated and written back, so "5.0"
                    // becomes "5". The loop stops at the first task whose ID is 5. If none
                    // matches, task stays null and TaskDetailActivity is still opened with that
                    // null extra.
                    ArrayList<Task> lists = (ArrayList<Task>) msg.obj;
                    Task task = null;
                    for (int i = 0; i < lists.size(); i++) {
                        double tempId = Double.valueOf(lists.get(i).getTaskID());
                        int tasid = (int) tempId;
                        lists.get(i).setTaskID(Integer.toString(tasid));
                        if (lists.get(i).getTaskID().equals("5")) {
                            task = lists.get(i);
                            break;
                        }
                    }
                    Intent intents = new Intent(getActivity(), TaskDetailActivity.class);
                    intents.putExtra("task", task);
                    startActivity(intents);
                    break;
                case 15:
                    // Codes 15 and 16 reload only while idnex is 1, that is, before the timer's
                    // second run.
                    if (idnex == 1)
                        loadData();


                    break;
                case 16:
                    if (idnex == 1)
                        loadData();
                    break;
            }
        }
    };


    View headerView;

    private void inintData() {
        // Nothing happens while the fragment is detached, because the header is inflated from the
        // activity.
        if (getActivity() != null) {
            // The header is inflated once and refilled on later calls, since only it is attached.
            if (headerView == null) headerView = LayoutInflater.from(getActivity()).inflate(R.layout.elite_zoushi, null);
            TextView tv_name1 = (TextView) headerView.findViewById(R.id.tv_name1);
            TextView tv_price1 = (TextView) headerView.findViewById(R.id.tv_price1);
            TextView tv_has1 = (TextView) headerView.findViewById(R.id.tv_has1);

            TextView tv_name2 = (TextView) headerView.findViewById(R.id.tv_name2);
            TextView tv_price2 = (TextView) headerView.findViewById(R.id.tv_price2);
            TextView tv_has2 = (TextView) headerView.findViewById(R.id.tv_has2);

            TextView tv_name3 = (TextView) headerView.findViewById(R.id.tv_name3);
            TextView tv_price3 = (TextView) headerView.findViewById(R.id.tv_price3);
            TextView tv_has3 = (TextView) headerView.findViewById(R.id.tv_has3);
            LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.ll_tz);
            WebView webView = (WebView) headerView.findViewById(R.id.weview);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
            settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            settings.setAppCacheEnabled(true);
            webView.loadDataWithBaseURL(null, paomadeng, "text/html", "UTF-8", null);//这种写法可以正体显示中文
            //屏蔽长按
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });

            // elite must be non-null and hold at least three product models, otherwise get throws
            // IndexOutOfBoundsException. Models past index 2 are not shown.
            tv_name1.setText(elite.getProdKeyModels().get(0).getProdName());
            tv_price1.setText(elite.getProdKeyModels().get(0).getCurrentPrice());
            tv_has1.setText(elite.getProdKeyModels().get(0).getChgPct());

            tv_name2.setText(elite.getProdKeyModels().get(1).getProdName());
            tv_price2.setText(elite.getProdKeyModels().get(1).getCurrentPrice());
            tv_has2.setText(elite.getProdKeyModels().get(1).getChgPct());

            tv_name3.setText(elite.getProdKeyModels().get(2).getProdName());
            tv_price3.setText(elite.getProdKeyModels().get(2).getCurrentPrice());
            tv_has3.setText(elite.getProdKeyModels().get(2).getChgPct());
            // The header is added only while the list reports at most one header view, so repeated
            // calls do not stack copies of it.
            if (xlvInfomation.getHeaderViewsCount() <= 1) {
                xlvInfomation.addHeaderView(headerView, null, true);
            }
            if (elite.getT() != null) {
                // The adapter is created with the first list. Later lists go to its
                // notifyDataSetChanged overload, so the list keeps its adapter and scroll state.
                if (adapter == null) {
                    adapter = new EliteAdapter(getContext(), elite.getT());
                    xlvInfomation.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged(elite.getT());
                }
            } else {
                // A null list removes the adapter, so no rows show. adapter itself is not reset,
                // so the next non-null list goes to the old adapter object, which is no longer
                // attached.
                xlvInfomation.setAdapter(null);
            }
        }

    }

    /**
     * 请求数据
     */
    private void loadData() {

        // Each call shows a new MyDialog and stores it in dialog. The code 10 and 11 cases dismiss
        // whichever dialog the field holds at that moment.
        dialog = new MyDialog(getActivity());
        if (dialog != null) {
            dialog.show();
        }
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("lang", LanguageSettingUtil.getCurrentLang());
        map.put("device", "android");
        map.put("newVersion", "3.0");
        // The request runs on the application thread pool with mHandler as its target; the code 10
        // and 11 cases end the round.
        MyApplication.getInstance().threadPool.submit(new ComatHotRunnable(map, mHandler));

    }


    private void eliteData() {
        // A local map is used here, so timer runs on the Timer thread never write into the shared
        // map field.
        Map<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("lang", LanguageSettingUtil.getCurrentLang());
        map.put("newVersion", "3.0");
        MyApplication.getInstance().threadPool.submit(new PaoMaDengRunnable(map, mHandler));

    }

    /**
     * Lets a caller supply data directly: it sets both fields and redraws at once. The views must
     * already be bound and elite must be non-null with three product models, because inintData
     * reads them without checks.
     */
    public void bindData(Elite elite, String zmd) {
        this.elite = elite;
        this.paomadeng = zmd;
        inintData();
    }

}
