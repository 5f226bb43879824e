/*
 * Shows one Task passed in the intent under "task": it fills the title, reward, HTML details and
 * result, and shows or hides sections by the task id. The single button's action is chosen at
 * click time. A user who is not logged in gets the login popup. With the "isShare" extra it posts
 * "is_news" on EventBus and closes this screen along with three other activities. Task id "6"
 * submits FinsherTaskRunnable with a progress dialog and waits for mHandler, which opens a group
 * ChatActivity on code 23. Any other id opens PublishViewPointActivity. A WeChat API registered in
 * onCreate backs the share popup's two targets.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.NewsMessageActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.entity.message.Task;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.message.FinsherTaskRunnable;
import net.lannevio.marketwatch.app.util.PreferencesUtil;
import net.lannevio.marketwatch.app.util.ShareUtil;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;

public class TaskDetailActivity extends BaseActivity {
    /**
     * The bound fields are package-private because TaskDetailActivity$$ViewBinder assigns and
     * clears them directly.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_jinbi)
    TextView tvJinbi;
    @Bind(R.id.tv_task)
    TextView tvTask;
    @Bind(R.id.tv_wcqk)
    TextView tvWcqk;
    @Bind(R.id.tv_wcqknm)
    TextView tv_wcqknm;
    @Bind(R.id.btn_qzrw)
    Button btnQzrw;

    @Bind(R.id.ll_wcqk)
    LinearLayout ll_wcqk;
    @Bind(R.id.ll_jinbi)
    LinearLayout ll_jinbi;
    @Bind(R.id.tv_tsk_sm)
    TextView tv_tsk_sm;

    /**
     * Set once in onCreate and read again by the button listener to pick the action by task id.
     */
    Task task;
    /**
     * Created in initWechat and handed to ShareUtil by both share targets in the popup.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
        // The intent must carry a serializable Task under "task"; the next line dereferences it
        // without a check.
        task = (Task) getIntent().getSerializableExtra("task");
        tvTitle.setText(task.getTaskName());
        // The reward value is concatenated with a string resource used as its unit suffix.
        tvJinbi.setText(task.getReward() + getString(R.string.gjbin));
        // Task details are treated as HTML markup, not plain text.
        tvTask.setText(Html.fromHtml(task.getTaskDetails()));
        tvWcqk.setText(task.getResult());

        // When "shenji" is true, the result row is relabelled and shows the division name,
        // replacing the result text set just above.
        boolean shenji = getIntent().getBooleanExtra("shenji", false);

        if (shenji) {
            tv_wcqknm.setText(getString(R.string.dqdj));
            tvWcqk.setText(task.getDivisionName());
        } else {
            tv_wcqknm.setText(getResources().getString(R.string.wcqk));
        }
        btnQzrw.setVisibility(View.VISIBLE);
        // Ids are compared as strings, so getTaskID must not return null. For example, id "5"
        // hides the explanation, reward and result rows. Id "2" shows the explanation and reward
        // but hides the result row. Any other id shows all three.
        if (task.getTaskID().equals("5")) {
            tv_tsk_sm.setVisibility(View.GONE);
            ll_jinbi.setVisibility(View.GONE);
            ll_wcqk.setVisibility(View.GONE);
        } else {
            tv_tsk_sm.setVisibility(View.VISIBLE);
            ll_jinbi.setVisibility(View.VISIBLE);
            if (task.getTaskID().equals("2")) {
                ll_wcqk.setVisibility(View.GONE);
            } else {
                ll_wcqk.setVisibility(View.VISIBLE);
            }
        }
        initWechat();

        btnQzrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Login state is read on every click rather than cached, so a login completed
                // through the popup applies to the next tap.
                if (SystemTempData.getInstance(TaskDetailActivity.this).getLoginState()) {
                    boolean isShare = getIntent().getBooleanExtra("isShare", false);
                    if (!isShare) {
                        // Id "6" is the only path that makes a network request. The dialog stays
                        // up until mHandler receives code 23 or 24.
                        if (task.getTaskID().equals("6")) {
                            mDialog = new MyDialog(TaskDetailActivity.this);
                            mDialog.show();
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("token", SystemTempData.getInstance(TaskDetailActivity.this).getToken());
                            map.put("lang", lang);
                            // The runnable gets mHandler so its result is delivered on the thread
                            // that created the handler, where it can touch views and start
                            // activities.
                            MyApplication.getInstance().threadPool.submit(new FinsherTaskRunnable(map, mHandler));
                        } else {
                            // Every other id, when not in share mode, moves on to publishing and
                            // closes this screen.
                            Intent intent = new Intent(TaskDetailActivity.this, PublishViewPointActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // In share mode, the "is_news" string event is posted before this screen
                        // and the three named activities are closed by their simple class names.
                        EventBus.getDefault().post("is_news");
                        finish();
                        MyApplication.getInstance().destoryActivity(ShouYiActivity.class.getSimpleName());
                        MyApplication.getInstance().destoryActivity(MyTaskActivity.class.getSimpleName());
                        MyApplication.getInstance().destoryActivity(NewsMessageActivity.class.getSimpleName());
                    }
                } else {
                    LoginPopupWindow.getInstance(TaskDetailActivity.this);
                }

            }
        });
    }

    /**
     * Only created on the id "6" path, which is why both handler cases check it for null before
     * dismissing.
     */
    MyDialog mDialog;

    /**
     * The same app id string is used to create the API object and to register it.
     */
    private void initWechat() {
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 显示分享的popupWindow
     */
    private void showSharePopupWindow() {
        // Passing -1 for width and height means MATCH_PARENT, so the popup covers the screen. The
        // background drawable is set so outside touches can dismiss it on older platform versions.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pp_mytask_share, null);
        final PopupWindow shareWindow = new PopupWindow(contentView, -1, -1, true);
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true);
        shareWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        RelativeLayout rvWechat = (RelativeLayout) contentView.findViewById(R.id.rv_wechat);
        RelativeLayout rvMoment = (RelativeLayout) contentView.findViewById(R.id.rv_moment);
        // The share URL and message come from the "save_file" preferences, with fixed defaults
        // when those keys are absent.
        String url = PreferencesUtil.readString(this, "save_file", "share_address", "http://a.app.qq.com/o/simple.jsp?pkgname=net.lannevio.marketwatch.app");
        String shareMsg = PreferencesUtil.readString(this, "save_file", "share_msg", "首个以外汇贵金属投资分析为主调的金融社交平台");
        String title = getResources().getString(R.string.app_name);
        rvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareUtil.isWeixinAvilible(getApplicationContext())) {
                    WXEntryActivity.isWechatShare = true;
                    // Scene 0 passes the app name as the title and the message after it. The scene
                    // 1 call below passes the message in the title position and an empty string
                    // after it.
                    ShareUtil.wechatShare(0, api, TaskDetailActivity.this, url, title, shareMsg);
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(TaskDetailActivity.this, getResources().getString(R.string.no_install_weixin), Toast.LENGTH_SHORT).show();
                }
            }
        });

        rvMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareUtil.isWeixinAvilible(TaskDetailActivity.this)) {
                    WXEntryActivity.isWechatShare = true;
                    ShareUtil.wechatShare(1, api, TaskDetailActivity.this, url, shareMsg, "");
                    shareWindow.dismiss();
                } else {
                    Toast.makeText(TaskDetailActivity.this, getResources().getString(R.string.no_install_weixin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A tap anywhere on the popup's content dismisses it; the two share rows have their own
        // listeners above.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });
    }

    /**
     * Result codes come from FinsherTaskRunnable: 23 carries a GroupListEntity in obj, and 24 only
     * closes the dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 23:
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    GroupListEntity groupListEntity = (GroupListEntity) msg.obj;
                    Intent intentGroup = new Intent(TaskDetailActivity.this, ChatActivity.class);
                    intentGroup.putExtra("gname", groupListEntity.getGname());
                    // Chat type 2 is passed along with the group's name, id, admins and the whole
                    // entity for ChatActivity to read.
                    intentGroup.putExtra("chatType", 2);
                    intentGroup.putExtra("groupListEntity", groupListEntity);
                    intentGroup.putExtra("admin", groupListEntity.getAdministrators());
                    intentGroup.putExtra("groupId", groupListEntity.getGroupId());
                    TaskDetailActivity.this.startActivity(intentGroup);
                    break;

                case 24:
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    break;
            }
        }

        ;
    };
}
