/*
 * Shows a paged list of Studdy entries with four filter tabs, a search header and a button to ask
 * a question. Each load builds a request map from the current page and tab code, submits a
 * StudyRunnable to the shared thread pool and shows a dialog. The runnable answers through
 * mHandler, whose message codes decide whether the list is replaced, extended, rolled back or
 * swapped for an empty-state text. Tab clicks, pull-to-refresh, certain EventBus strings and a
 * returned question all reset page to 1 and reload, while load-more advances it. Tapping an ad row
 * routes its link code to another screen or to a task request.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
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
import net.lannevio.marketwatch.app.adapter.message.StudyAdapter;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.entity.message.Task;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.message.MyTaskRunnable;
import net.lannevio.marketwatch.app.runnable.message.StudyRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class StudyActivity extends BaseActivity implements  XListView.IXListViewListener{

    /**
     * The fields below are filled by the binder during ButterKnife.bind in onCreate and are null
     * until then.
     */
    @Bind(R.id.ll_combat)
    XListView llCombat;
    @Bind(R.id.tv_tw)
    TextView tvTw;
    @Bind(R.id.ll_cl)
    LinearLayout ll_cl;
    @Bind(R.id.ll_zx)
    LinearLayout ll_zx;
    @Bind(R.id.ll_dhd)
    LinearLayout ll_dhd;
    @Bind(R.id.ll_rm)
    LinearLayout ll_rm;
    @Bind(R.id.iv_cl)
    ImageView iv_cl;
    @Bind(R.id.iv_zx)
    ImageView iv_zx;
    @Bind(R.id.iv_rm)
    ImageView iv_rm;
    @Bind(R.id.iv_dhd)
    ImageView iv_dhd;

    @Bind(R.id.tv_cl)
    TextView tv_cl;
    @Bind(R.id.tv_zx)
    TextView tv_zx;
    @Bind(R.id.tv_dhd)
    TextView tv_dhd;
    @Bind(R.id.tv_rm)
    TextView tv_rm;


    /**
     * Search header inflated in inintView; et_search is the field inside it that opens the search
     * screen.
     */
    View headerView;
    EditText et_search;

    private MyDialog dialog;
    /**
     * Page to request, 1-based; onLoadMore raises it before loading and a failed load (message 1)
     * lowers it again.
     */
    public int page = 1;
    private String mark = "1"; //1表示 最新 2表示热门 3表示 已采纳 4表示待回答
    /**
     * Backing list handed to the adapter; first-page results replace its contents and later pages
     * are appended.
     */
    private ArrayList<Studdy> listStudy = new ArrayList<>();
    private StudyAdapter adapter;
    /**
     * Both lists are filled in the order tv_zx, tv_rm, tv_cl, tv_dhd (and the matching images) in
     * inintView, so index i in changeTietle belongs to the tab whose mark is i + 1.
     */
    private ArrayList<TextView> textArray = new ArrayList<>();
    private ArrayList<ImageView> imgArray = new ArrayList<>();
    /**
     * Empty-state text created when the first page comes back empty (message 2). It is kept so it
     * can be removed before a new one is added and hidden once data arrives.
     */
    TextView temp;
    /**
     * True when the activity was started with the isJpush extra; onBackPressed then opens
     * WelcomeActivity.
     */
    private boolean isJpush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        // Binding must come before inintView, which puts the bound views into the tab arrays and
        // sets up the list.
        ButterKnife.bind(this);
        MobclickAgent.openActivityDurationTrack(true);
        inintView();
        // Sets lang before loadData runs, because loadData puts lang into the request map.
        initLanguage();
        loadData();
        MobclickAgent.openActivityDurationTrack(true);
        EventBus.getDefault().register(this);
        isJpush = getIntent().getBooleanExtra("isJpush", false);


        // Each tab listener highlights its tab, sets the matching marking code and restarts from
        // page 1, so switching tabs replaces the list instead of appending to it.
        ll_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTietle(2);
                mark = "3";
                page = 1;
                loadData();

            }
        });
        ll_dhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTietle(3);
                mark = "4";
                page = 1;
                loadData();
            }
        });

        ll_rm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTietle(1);
                mark = "2";
                page = 1;
                loadData();
            }
        });

        ll_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeTietle(0);
                mark = "1";
                page = 1;
                loadData();
            }
        });

    }

    /**
     * Request parameters of the last loadData call. toOnclick adds to this same map for the task
     * request, so it still carries the page, marking and other keys from that load.
     */
    private HashMap<String, String> map;
    private void initLanguage() {
        lang = LanguageSettingUtil.getCurrentLang();
        MyApplication.getInstance().setLang(lang);
    }

    /**
     * Starts one page request: shows a new progress dialog, asks for 10 items for the current page
     * and tab code with token and device, and hands a StudyRunnable to the thread pool, whose
     * answer arrives in mHandler. Example: on the rm tab after one load-more, page is 2 and
     * marking is "2".
     */
    private void loadData() {
        dialog = new MyDialog(this);
        dialog.show();
        map = new HashMap<>();
        map.put("lang", lang);
        map.put("maxNum", Integer.toString(10));
        map.put("page", Integer.toString(page));
        map.put("marking", mark);
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("device","android");
        Log.i("test", "page=" + page);
        MyApplication.getInstance().threadPool.submit(new StudyRunnable(map, mHandler));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, then stops the adapter's refresh timer if an
        // adapter exists.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.cancelRefreshTime();
        }
    }

    /**
     * EventBus delivers posted String events here on the main thread. Three of the strings reload
     * page 1 of the current tab, and any other string is ignored.
     */
    public void onEventMainThread(String istoukan) {
        if (istoukan.equals("istoukan")||istoukan.equals("huida")||istoukan.equals("question")) {
            page = 1;
            loadData();
        }
    }

    /**
     * Highlights tab postion: its text turns red and its indicator image shows, while every other
     * tab gets the normal text color and a hidden image.
     */
    private void changeTietle(int postion) {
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
     * Built with no Looper argument while the activity is constructed, so messages run on that
     * thread. what 0 carries a list of Studdy, 1 marks a failed load, 2 carries a no-data message
     * string, and 20 carries the task list requested by toOnclick.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ArrayList<Studdy> list = (ArrayList<Studdy>) msg.obj;
                    // Page 1 replaces the list and later pages append to it.
                    if (page == 1) {
                        listStudy.clear();
                    }
                    listStudy.addAll(list);
                    // Fewer items than the 10 requested means there is no further page, so
                    // pull-to-load is turned off. For example, 7 items disable it and exactly 10
                    // keep it on.
                    if (list.size() < 10) {
                        llCombat.setPullLoadEnable(false);
                    } else {
                        llCombat.setPullLoadEnable(true);
                    }
                    // Data arrived, so any empty-state text left from an earlier empty result is
                    // cleared and hidden.
                    if (temp != null) {
                        Log.i("view", "dfsa");
                        temp.setText("");
                        temp.setVisibility(View.GONE);
                    }
                    llCombat.stopRefresh();
                    ininData();
                    break;
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Rolls back the increment from onLoadMore so the next load-more asks for the
                    // same page again; for example, a failed page 3 returns page to 2. Page 1 is
                    // not lowered.
                    if (page > 1) {
                        page--;
                    }
                    llCombat.stopRefresh();
                    llCombat.stopLoadMore();
                    break;
                case 2:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // No data on the first page: any previous empty-state view is removed, a
                    // centered text showing the message is added to the list's parent, and the
                    // list is cleared so the adapter shows nothing.
                    if (page <= 1) {
                        llCombat.stopRefresh();
                        if (temp != null) {
                            ((ViewGroup) llCombat.getParent()).removeView(temp);
                        }
                        temp = new TextView(StudyActivity.this);
                        temp.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        temp.setGravity(Gravity.CENTER);
                        String emp = (String) msg.obj;
                        temp.setText(emp);
                        temp.setTextColor(getResources().getColor(R.color.elite_text));
                        temp.setTextSize(16);
                        if (adapter != null) {
                            Log.i("view", "vikjsadklj");
                            listStudy.clear();
                            adapter.notifyDataSetChanged(listStudy);
                        }
                        // Starting it hidden leaves it to setEmptyView to show the text while the
                        // adapter is empty.
                        temp.setVisibility(View.GONE);
                        ((ViewGroup) llCombat.getParent()).addView(temp);
                        llCombat.setEmptyView(temp);
                    } else {
                        // No data on a later page means the end was reached, so loading stops and
                        // load-more is turned off, with page left unchanged.
                        llCombat.stopLoadMore();
                        llCombat.setPullLoadEnable(false);
                    }
                    break;
                case 20:
                    // Each task id is parsed as a double and written back as an integer string
                    // (5.0 becomes "5") until the task with id 5 is found. A non-numeric id makes
                    // Double.valueOf throw. If no id matches, task stays null and the detail
                    // screen still starts with a null extra.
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
                    Intent intents = new Intent(StudyActivity.this, TaskDetailActivity.class);
                    intents.putExtra("task", task);
                    startActivity(intents);
                    break;
            }
        }
    };

    /**
     * The first result creates and attaches the adapter; later results pass the same listStudy to
     * notifyDataSetChanged.
     */
    private void ininData() {
        if (adapter == null) {
            adapter = new StudyAdapter(this, listStudy);
            llCombat.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(listStudy);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the refresh timer that onPause and onDestroy cancel; the adapter is null until
        // the first successful load.
        if (adapter != null) {
            adapter.startRefreshTime();
        }
        // The same page name goes to onPageEnd in onPause, so time on this page is tracked between
        // the two calls.
        MobclickAgent.onPageStart("求知区");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.cancelRefreshTime();
        }
        MobclickAgent.onPageEnd("求知区");
        MobclickAgent.onPause(this);
    }

    /**
     * Configures the list with refresh on and load-more off until a full page arrives, adds the
     * search header, and wires the header, row and ask-question clicks.
     */
    private void inintView() {
        textArray.add(tv_zx);
        textArray.add(tv_rm);
        textArray.add(tv_cl);
        textArray.add(tv_dhd);
        imgArray.add(iv_zx);
        imgArray.add(iv_rm);
        imgArray.add(iv_cl);
        imgArray.add(iv_dhd);
        llCombat.setPullLoadEnable(false);
        llCombat.setPullRefreshEnable(true);
        llCombat.setXListViewListener(this);

        // The header is added only when the list has fewer than two headers. et_search is assigned
        // only inside this branch, so the listener below depends on it having run.
        if (llCombat.getHeaderViewsCount() < 2) {
            headerView = LayoutInflater.from(this).inflate(R.layout.seacher_header, null);
            et_search = (EditText) headerView.findViewById(R.id.et_search);
            llCombat.addHeaderView(headerView);
        }
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudyActivity.this, SearchCombatActivity.class);
                intent.putExtra("isCombat", false);
                startActivity(intent);
            }
        });

        llCombat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row positions count the header rows, so i - 2 maps a position to listStudy on
                // the assumption that two headers precede the data. Rows with getHasAd 0 open
                // MySolutionActivity with the entry. Other rows act only when their external link
                // is non-empty.
                if (listStudy.get(i - 2).getHasAd() == 0) {
                    Intent intent = new Intent(StudyActivity.this, MySolutionActivity.class);
                    intent.putExtra("study", (Serializable) listStudy.get(i - 2));
                    startActivity(intent);
                }else {
                    if (listStudy.get(i-2).getExternalLink()!=null){

                        if (!TextUtils.isEmpty(listStudy.get(i-2).getExternalLink())||!listStudy.get(i-2).getExternalLink().equals("")){
                            toOnclick(listStudy.get(i - 2));
                        }
                    }
                }
            }
        });

        tvTw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asking needs a login; otherwise the login popup is shown. onActivityResult
                // checks request code 1.
                if (SystemTempData.getInstance(StudyActivity.this).getLoginState()) {
                    Intent intent = new Intent(StudyActivity.this, StartQustionActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    LoginPopupWindow.getInstance(StudyActivity.this);
                }
            }
        });


    }

    /**
     * Acts only on a non-empty link and shows the login popup when the user is logged out. Fixed
     * link codes open specific screens, or for MF10006 submit a MyTaskRunnable whose result
     * returns as message 20. Any other link is opened as a web page titled with the ad
     * description.
     */
    public void toOnclick(Studdy studdy) {
        if (!TextUtils.isEmpty(studdy.getExternalLink())) {
            if (SystemTempData.getInstance(getApplicationContext()).getLoginState()) {
                Intent mIntentsz;
                Intent mIntentp;
                Intent mIntentwb;
                Intent intent;
                Intent intentjp;
                Intent mIntent;
                Intent mIntents;
                switch (studdy.getExternalLink()) {
                    case "MF10000":
                        mIntents = new Intent(getApplicationContext(), PublishViewPointActivity.class);
                        startActivity(mIntents);
                        break;
                    case "MF10001":
                        mIntentp = new Intent(getApplicationContext(), GuiZeActivity.class);
                        mIntentp.putExtra("name", PublishViewPointActivity.class.getName());
                        startActivity(mIntentp);
                        break;
                    case "MF10002":
                        mIntent = new Intent(getApplicationContext(), MyTaskActivity.class);
                        startActivity(mIntent);
                        break;
                    case "MF10003":
                        intent = new Intent(getApplicationContext(), StudyActivity.class);
                        startActivity(intent);
                        break;

                    case "MF10004":
                        mIntentsz = new Intent(getApplicationContext(), CombatActivity.class);
                        startActivity(mIntentsz);
                        break;
                    case "MF10005":

                        intentjp = new Intent(getApplicationContext(), IntegralActivity.class);
                        intentjp.putExtra("jf", SystemTempData.getInstance(getApplicationContext()).getBalanceCount());
                        startActivity(intentjp);
                        break;
                    case "MF10006":
                        // map is set only by loadData, which onCreate calls before any click can
                        // reach here, so the task request also sends the keys left from the last
                        // page load.
                        map.put("lang", lang);
                        map.put("token", SystemTempData.getInstance(this).getToken());
                        map.put("newVersion","3.0.19");
                        MyApplication.getInstance().threadPool.submit(new MyTaskRunnable(map, mHandler));
                        break;
                    default:
                        mIntentwb = new Intent(getApplicationContext(), WebAdActivity.class);
                        mIntentwb.putExtra("ad_url", studdy.getExternalLink());
                        mIntentwb.putExtra("title", studdy.getAdDescribe());
                        startActivity(mIntentwb);
                        break;
                }
            } else {
                LoginPopupWindow.getInstance(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the question screen switches to the first tab (mark 1) and reloads
        // its page 1.
        if (requestCode == 1 && resultCode == 2) {
            changeTietle(0);
            mark = "1";
            page = 1;
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes mHandler replace the list instead of appending.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Raises page before the request, and message 1 lowers it again if the load fails.
        page++;
        loadData();
    }

    @Override
    public void back(View view) {
        super.back(view);
        // After the base back handling, this opens WelcomeActivity.
        Intent intent = new Intent(this,WelcomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // WelcomeActivity opens after the normal back handling only when the activity was started
        // with isJpush set.
        if (isJpush){
            Intent intent = new Intent(this,WelcomeActivity.class);
            startActivity(intent);
        }
    }

}
