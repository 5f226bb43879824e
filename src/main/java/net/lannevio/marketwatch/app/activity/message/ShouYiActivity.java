/*
 * Shows a paged list of Grade messages in one of two modes, picked by the isMishu intent extra,
 * which sets the title, the whichMsg code, and which filter popup and filter field are used.
 * loadData and delData fill the shared map with request parameters and submit a runnable to the
 * application thread pool. Both report back through mHandler, which dismisses the progress dialog
 * and then rebuilds or clears the list on the main thread. Filter choices and load-more change the
 * page or the filter code and call loadData again. While resumed, the activity listens for chat
 * SDK message events and reloads when one of three fixed senders writes.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.adapter.message.ShouYiAdapter;
import net.lannevio.marketwatch.app.entity.message.Grade;
import net.lannevio.marketwatch.app.huanxin.DemoHXSDKHelper;
import net.lannevio.marketwatch.app.huanxin.activity.HuanXinBaseActivity;
import net.lannevio.marketwatch.app.runnable.message.DelShouyiRunnable;
import net.lannevio.marketwatch.app.runnable.message.MessageRunnable;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.XListView;

public class ShouYiActivity extends HuanXinBaseActivity implements View.OnClickListener, XListView.IXListViewListener, EMEventListener {

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.container_remove)
    RelativeLayout containerRemove;
    @Bind(R.id.rl_lx)
    RelativeLayout rlLx;
    @Bind(R.id.top_bar)
    RelativeLayout topBar;
    @Bind(R.id.xl_shouyi)
    XListView xlShouyi;
    /**
     * 1-based page index sent with each list request. Filter taps reset it to 1, onLoadMore raises
     * it by one, and mHandler replaces the list only when it is 1 or less.
     */
    private int page = 1;
    /**
     * Filter code sent as msgType when isMishu is false. showShouyiWindow sets it to "0" through
     * "7", and "0" is the all entry.
     */
    private String marking = "0";
    /**
     * Filter code sent as msgType when isMishu is true. showMorePopupWindow sets it to "0" through
     * "5".
     */
    private String markings = "0";
    private ShouYiAdapter adapter;
    /**
     * Code sent as whichMsg with both list and delete requests; onCreate sets "4" or "5" according
     * to the mode.
     */
    private String whichMsg = "4";
    /**
     * Single parameter map reused by loadData and delData. Each clears it before filling, so no
     * key from an earlier request carries into the next one.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Rows shown so far across all loaded pages; every adapter is built over this list.
     */
    private ArrayList<Grade> list = new ArrayList<>();
    /**
     * Progress dialog for the latest request. loadData and delData replace it with a new one each
     * time, and mHandler dismisses whichever is current.
     */
    MyDialog dialog;
    /**
     * Set from the intent; when true, leaving by either back path also starts WelcomeActivity.
     */
    private boolean isJpush;
    boolean isMishu;
    private EMConversation jrxmList = null;
    private EMConversation sytz = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setTitleColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_shouyi);
        // Must run before anything touches name, rlLx, xlShouyi or containerRemove, since those
        // fields stay null until bound.
        ButterKnife.bind(this);
        // Read before whichMsg is set and before loadData, because loadData chooses between
        // marking and markings by this flag.
        isMishu = getIntent().getBooleanExtra("isMiShu", false);

        if (isMishu) {
            name.setText(getResources().getString(R.string.mstx));
            whichMsg = "5";

        } else {
            name.setText(getResources().getString(R.string.sytz));
            whichMsg = "4";
        }
        rlLx.setOnClickListener(this);
        // The first request goes out with page 1 and filter "0" from the field initialisers.
        loadData();
        xlShouyi.setPullRefreshEnable(false);
        xlShouyi.setPullRefreshEnable(false);
        xlShouyi.setXListViewListener(this);
        isJpush = getIntent().getBooleanExtra("isJpush", false);
        MyApplication.getInstance().addDestoryActivity(this, ShouYiActivity.class.getSimpleName());
        containerRemove.setOnClickListener(this);

    }

    /**
     * Builds the list request from the token, the current page, a fixed page size of 20, the
     * inherited lang value, whichMsg and the mode's filter code. It then runs MessageRunnable off
     * the main thread, and the result arrives in mHandler. Example: a non-isMishu screen after
     * picking filter code "3" sends whichMsg 4, msgType 3, page 1.
     */
    private void loadData() {
        dialog = new MyDialog(this);
        dialog.show();
        map.clear();
        map.put("token", SystemTempData.getInstance(ShouYiActivity.this).getToken());
        map.put("page", Integer.toString(page));
        // Must match the 20 that mHandler compares the response size against, or load-more will
        // switch on or off at the wrong point.
        map.put("maxNum", Integer.toString(20));
        map.put("lang", lang);
        map.put("whichMsg", whichMsg);
        map.put("newVersion", "new3.0.10");
        if (!isMishu) {
            map.put("msgType", marking);
        } else {
            map.put("msgType", markings);

        }
        MyApplication.getInstance().threadPool.submit(new MessageRunnable(map, mHandler));
    }

    /**
     * Main-thread receiver for both runnables. what 0 carries an ArrayList<Grade> in obj, what 1
     * and 5 empty the list, and what 6 only closes the dialog. Every handled case dismisses the
     * progress dialog first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    ArrayList<Grade> grade = (ArrayList<Grade>) msg.obj;

                    // Load-more stays enabled only when the response holds a full page of 20 rows.
                    if (grade.size() >= 20) {
                        xlShouyi.setPullLoadEnable(true);
                    } else {
                        xlShouyi.setPullLoadEnable(false);
                    }

                    // Page 1 replaces the rows and later pages append. Example: page 1 returns 20
                    // rows, so load-more turns on. onLoadMore then sends page 2 and 7 rows come
                    // back, so the list holds 27 and load-more turns off.
                    if (page <= 1) {
                        list.clear();
                    }
                    list.addAll(grade);
                    // A fresh adapter is built over the whole accumulated list each time rather
                    // than refreshing the existing one.
                    adapter = new ShouYiAdapter(ShouYiActivity.this, list);
                    xlShouyi.setAdapter(adapter);
                    break;
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Emptying the list and handing it to the adapter blanks the screen. Before
                    // the first successful load there is no adapter yet, so only the list is
                    // cleared.
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged(list);
                    }
                    break;
                case 5:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged(list);
                    }
                    break;
                case 6:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Filter menu for isMishu mode, dropped below rlLx. Each of six entries dismisses the popup,
     * stores its code "0" to "5" in markings, resets page to 1 and reloads, so a new filter starts
     * from the first page.
     */
    private void showMorePopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pp_jrxm_item, null);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets this focusable, outside-touchable popup close on a touch
        // outside it on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.windowAnimation);
        popupWindow.showAsDropDown(rlLx, ScreenUtils.px2dp(this, -300), -20);
        LinearLayout li_hdwd = (LinearLayout) popupView.findViewById(R.id.li_hdwd);
        LinearLayout li_twwd = (LinearLayout) popupView.findViewById(R.id.li_twwd);
        LinearLayout li_qlwd = (LinearLayout) popupView.findViewById(R.id.li_qlwd);
        LinearLayout li_dzwd = (LinearLayout) popupView.findViewById(R.id.li_dzwd);
        LinearLayout li_all = (LinearLayout) popupView.findViewById(R.id.li_all);
        LinearLayout li_qt = (LinearLayout) popupView.findViewById(R.id.li_qt);
        li_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                markings = "0";
                page = 1;
                loadData();
            }
        });
        li_hdwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                markings = "1";
                page = 1;
                loadData();
            }
        });
        li_twwd.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                markings = "2";
                page = 1;
                loadData();
            }
        });
        li_qlwd.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                markings = "3";
                page = 1;
                loadData();
            }
        });
        li_dzwd.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                markings = "4";
                page = 1;
                loadData();
            }
        });
        li_qt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                markings = "5";
                page = 1;
                loadData();
            }
        });
    }

    /**
     * Full-screen confirmation popup for clearing messages. Cancel only closes it; confirm closes
     * it and calls delData.
     */
    private void showTSdaPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.alert_ts_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With clipping off, the full-screen window may extend past the screen bounds, such as
        // over the status bar.
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.windowAnimation);

        // 设置Popupwindow显示位置
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        Button btn_sure = (Button) popupView.findViewById(R.id.btn_sure);
        TextView tv_dialog_title = (TextView) popupView.findViewById(R.id.tv_dialog_title);
        TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        Button btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);
        tv_dialog_title.setText(getResources().getString(R.string.qkxx));
        tv_title.setText(getResources().getString(R.string.syxx));
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                delData();
            }
        });

    }


    /**
     * Sends a delete request with the token, whichMsg and the active mode's filter code, but no
     * page. DelShouyiRunnable reports to the same mHandler that list loads use.
     */
    private void delData() {
        dialog = new MyDialog(this);
        dialog.show();
        map.clear();
        map.put("token", SystemTempData.getInstance(ShouYiActivity.this).getToken());
        map.put("whichMsg", whichMsg);
        if (!isMishu) {
            map.put("msgType", marking);
        } else {
            map.put("msgType", markings);

        }
        MyApplication.getInstance().threadPool.submit(new DelShouyiRunnable(map, mHandler));

    }

    /**
     * Filter menu for the non-isMishu mode, anchored like showMorePopupWindow. Eight entries store
     * codes "0" to "7" in marking, reset page to 1 and reload.
     */
    private void showShouyiWindow() {
        View filterView = LayoutInflater.from(this).inflate(R.layout.pp_sytz_item, null);
        final PopupWindow filterWindow = new PopupWindow(filterView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        filterWindow.setFocusable(true);
        filterWindow.setOutsideTouchable(true);
        filterWindow.setBackgroundDrawable(new BitmapDrawable());
        filterWindow.setAnimationStyle(R.style.windowAnimation);

        filterWindow.showAsDropDown(rlLx, ScreenUtils.px2dp(this, -300), -20);


        LinearLayout ll_cl = (LinearLayout) filterView.findViewById(R.id.li_cl);
        LinearLayout li_wz = (LinearLayout) filterView.findViewById(R.id.li_wz);
        LinearLayout li_twwd = (LinearLayout) filterView.findViewById(R.id.li_twwd);
        LinearLayout li_qlwd = (LinearLayout) filterView.findViewById(R.id.li_qlwd);
        LinearLayout li_dzwd = (LinearLayout) filterView.findViewById(R.id.li_dzwd);
        LinearLayout li_rw = (LinearLayout) filterView.findViewById(R.id.li_rw);
        LinearLayout li_all = (LinearLayout) filterView.findViewById(R.id.li_all);
        LinearLayout ll_shouyi = (LinearLayout) filterView.findViewById(R.id.ll_shouyi);
        li_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                marking = "0";
                page = 1;
                loadData();
            }
        });
        ll_cl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                marking = "1";
                page = 1;
                loadData();
            }
        });
        li_wz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                marking = "2";
                page = 1;
                loadData();
            }
        });
        li_twwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                marking = "3";
                page = 1;
                loadData();
            }
        });
        li_qlwd.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                marking = "4";
                page = 1;
                loadData();
            }
        });
        li_dzwd.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                marking = "5";
                page = 1;
                loadData();
            }
        });
        li_rw.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                marking = "6";
                page = 1;
                loadData();
            }
        });
        ll_shouyi.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                filterWindow.dismiss();
                marking = "7";
                page = 1;
                loadData();
            }
        });
    }

    /**
     * Registers for new-message, offline-message and conversation-changed chat events and pushes
     * this activity onto the SDK helper's stack. onPause undoes both, so onEvent fires only while
     * the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.pushActivity(this);
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged});
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(this);
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
    }

    /**
     * rlLx opens the filter menu that matches the mode; containerRemove opens the clear
     * confirmation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_lx:
                if (isMishu) {
                    showMorePopupWindow();
                } else {
                    showShouyiWindow();
                }
                break;
            case R.id.container_remove:

                showTSdaPopupWindow();
                break;
        }

    }

    /**
     * Pull-to-refresh is disabled in onCreate, so nothing is done here.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Called by the list only while load-more is enabled, that is after a full page of 20. It asks
     * for the next page with the current filter, and mHandler appends the rows.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    /**
     * Only new-message events are acted on; offline and conversation-changed events fall to
     * default. When the sender is one of three fixed IDs, the list reloads with the current page
     * and filter. A string is also posted on the default EventBus for other subscribers, chosen by
     * isMishu and not by the sender.
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage:
                EMMessage message = (EMMessage) event.getData();
                if (message.getFrom().equals("mf06030533256") || message.getFrom().equals("sys04") || message.getFrom().equals("sys05")) {
                    loadData();
                    if (isMishu) {
                        EventBus.getDefault().post("mf06030533256");
                    } else {
                        EventBus.getDefault().post("sys04");
                    }

                }
                break;

            default:
                break;
        }

    }

    /**
     * Normal back handling runs first; if the screen was opened with isJpush true, WelcomeActivity
     * is started afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isJpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same rule for the base class's on-screen back handler.
     */
    @Override
    public void back(View view) {
        super.back(view);
        if (isJpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }
}
