/*
 * Shows a count on each message-centre row, taken from the unread total of the chat conversation
 * named by that row's account key. refreshCounts runs on every onResume, and also when an EventBus
 * string event names the earnings or assistant account. Opening a row first marks its conversation
 * read, so the count is zero on return. The EventBus registration in onCreate lasts until
 * onDestroy, so events that arrive while another screen is on top still update the counts.
 */
package net.lannevio.marketwatch.app.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import de.greenrobot.event.EventBus;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.message.ForecastListActivity;
import net.lannevio.marketwatch.app.activity.message.MyGradeActivity;
import net.lannevio.marketwatch.app.activity.message.PraiseListActivity;
import net.lannevio.marketwatch.app.activity.message.ShouYiActivity;
import net.lannevio.marketwatch.app.huanxin.DemoHXSDKHelper;

/**
 * Message centre: one row per kind of system notice, each with the unread count of the chat
 * account that delivers it (sys03 comments, sys06 likes, sys05 forecasts, sys04 earnings,
 * mf06030533256 assistant). Opening a row marks that account's notices read. Registered by its
 * simple name (BaseActivity), so TaskDetailActivity can close it after a share task.
 */
public class NewsMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These keys are chat account names, used as conversation ids in both showCount and markRead.
     */
    private static final String COMMENT = "sys03";
    private static final String PRAISE = "sys06";
    private static final String FORECAST = "sys05";
    private static final String INCOME = "sys04";
    private static final String MISHU = "mf06030533256";

    private TextView tvCommentCount, tvPraiseCount, tvForecastCount, tvIncomeCount, tvMishuCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_message);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.fmq_message_center));
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        tvPraiseCount = (TextView) findViewById(R.id.tv_praise_count);
        tvForecastCount = (TextView) findViewById(R.id.tv_forecast_count);
        tvIncomeCount = (TextView) findViewById(R.id.tv_income_count);
        tvMishuCount = (TextView) findViewById(R.id.tv_mishu_count);
        findViewById(R.id.ll_comment).setOnClickListener(this);
        findViewById(R.id.ll_praise).setOnClickListener(this);
        findViewById(R.id.ll_forecast).setOnClickListener(this);
        findViewById(R.id.ll_income).setOnClickListener(this);
        findViewById(R.id.ll_mishu).setOnClickListener(this);
        findViewById(R.id.ll_grade).setOnClickListener(this);
        // Registration lasts until onDestroy, not just while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are read again whenever the screen comes back, for example after a child list
        // marked messages read.
        refreshCounts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ShouYiActivity posts "sys04" or "mf06030533256" when a new notice of its kind arrives.
     */
    public void onEventMainThread(String event) {
        // Any other event string is ignored; the comment, praise and forecast counts only change
        // on resume.
        if (event.equals(INCOME) || event.equals(MISHU)) {
            refreshCounts();
        }
    }

    private void refreshCounts() {
        showCount(COMMENT, tvCommentCount);
        showCount(PRAISE, tvPraiseCount);
        showCount(FORECAST, tvForecastCount);
        showCount(INCOME, tvIncomeCount);
        showCount(MISHU, tvMishuCount);
    }

    private void showCount(String account, TextView tvCount) {
        int count = 0;
        // When the chat client is not logged in, or has no such conversation, the count stays 0
        // and the badge is hidden.
        if (DemoHXSDKHelper.getInstance().isLogined()) {
            EMConversation conversation = EMChatManager.getInstance().getConversation(account);
            if (conversation != null) {
                count = conversation.getUnreadMsgCount();
            }
        }
        // For example, 3 unread shows a visible "3"; 0 hides the badge but still sets its text.
        tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvCount.setText(Integer.toString(count));
    }

    private void markRead(String account) {
        if (DemoHXSDKHelper.getInstance().isLogined()) {
            EMConversation conversation = EMChatManager.getInstance().getConversation(account);
            if (conversation != null) {
                conversation.markAllMessagesAsRead();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_comment:
                // Marking read before opening means onResume will show this row empty when the
                // user comes back.
                markRead(COMMENT);
                intent = new Intent(this, PraiseListActivity.class);
                intent.putExtra("msg_list_type", "comment_list_type");
                break;
            case R.id.ll_praise:
                markRead(PRAISE);
                intent = new Intent(this, PraiseListActivity.class);
                intent.putExtra("msg_list_type", "praise_list_type");
                break;
            case R.id.ll_forecast:
                markRead(FORECAST);
                intent = new Intent(this, ForecastListActivity.class);
                break;
            case R.id.ll_income:
                markRead(INCOME);
                intent = new Intent(this, ShouYiActivity.class);
                break;
            case R.id.ll_mishu:
                markRead(MISHU);
                intent = new Intent(this, ShouYiActivity.class);
                // The earnings and assistant rows open the same screen; this flag tells it which
                // one to show.
                intent.putExtra("isMiShu", true);
                break;
            default:
                // ll_grade is the only other view given this listener, so the default branch opens
                // the grade screen.
                intent = new Intent(this, MyGradeActivity.class);
                break;
        }
        startActivity(intent);
    }
}
