/*
 * Shows an amount next to the cached balance for one of two intent payloads and sends a request
 * for it off the main thread. onCreate reads a Studdy under "question" or a Strategy under
 * "stategy" and fills the bound views for whichever is present, with Studdy taking precedence if
 * both are. It then wires tv_zf to send the matching request. loadData or payPager opens a
 * MyDialog, builds a string map holding the stored token and submits a runnable with mHandler to
 * the application's thread pool. handleMessage dismisses the dialog for each listed code, and
 * codes 0 and 3 also store the returned balance and close the screen.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.personal.RechargeActivity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.runnable.message.PaylookPagerRunnable;
import net.lannevio.marketwatch.app.runnable.message.PaylookRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.MyDialog;

public class PayLookActivity extends BaseActivity {
    /**
     * Non-null only when the intent carried a "question" extra; its presence picks the question
     * branch in onCreate and in tv_zf's click handler.
     */
    Studdy studdy;
    /**
     * Used only when studdy is null; payPager reads it directly, so the click handler's else path
     * requires the "stategy" extra.
     */
    private Strategy stategy;
    /**
     * Rebuilt on every request; a second click replaces this reference, not the map already handed
     * to a runnable.
     */
    private HashMap<String, String> map;
    /**
     * Created anew for each request; handleMessage dismisses it, so messages are expected only
     * after a request has started.
     */
    private MyDialog dialog;
    private int page = 1;
    @Bind(R.id.tv_gmjb)
    TextView tvGmjb;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.civ_user)
    CircleImageView civ_user;
    @Bind(R.id.tv_dengji)
    TextView tv_dengji;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_sum_money)
    TextView tv_sum_money;
    @Bind(R.id.tv_pay_money)
    TextView tv_pay_money;
    @Bind(R.id.tv_zf)
    TextView tv_zf;
    @Bind(R.id.iv_dengji)
    ImageView iv_dengji;
    @Bind(R.id.iv_lines)
    ImageView iv_lines;
    @Bind(R.id.rl_tk_user)
    RelativeLayout rl_tk_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_look);
        ButterKnife.bind(this);
        // getSerializableExtra returns null for an absent key, and that null decides the branch
        // below.
        studdy = (Studdy) getIntent().getSerializableExtra("question");
        stategy = (Strategy) getIntent()
                .getSerializableExtra("stategy");
        // Question branch: hides rl_tk_user and iv_lines and shows a fixed amount of "2" against
        // the cached balance.
        if (null != studdy) {
            rl_tk_user.setVisibility(View.GONE);
            iv_lines.setVisibility(View.GONE);
            tv_content.setText(R.string.rfcjb);
            tv_pay_money.setText("2");
            tv_sum_money.setText(SystemTempData.getInstance(this)
                    .getBalanceCount());
            tv_title.setText(getString(R.string.tkdda));
        } else if (null != stategy) {
            rl_tk_user.setVisibility(View.VISIBLE);
            iv_lines.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(stategy.getUserImg())
                    .error(R.mipmap.default_user_avatar)
                    .placeholder(R.mipmap.default_user_avatar).into(civ_user);
            tv_name.setText(stategy.getUserName());
            tv_time.setText(stategy.getRegTime());
            tv_content.setText(stategy.getTitle());
            // The "wudengji" type hides the icon; any other type is passed with R.mipmap.class to
            // Utility.getResId to pick the icon image.
            if (stategy.getDivisionType().equals("wudengji")) {
                iv_dengji.setVisibility(View.GONE);
                tv_dengji.setText(stategy.getDivisionName());
            }else {
                iv_dengji.setVisibility(View.VISIBLE);
                iv_dengji.setImageResource(Utility.getResId(stategy.getDivisionType(), R.mipmap.class));
                tv_dengji.setText(stategy.getDivisionName());
            }

            // getChargeFree is an int, so 30 shows as "30"; payPager sends the same value as
            // transactionAmount.
            tv_pay_money.setText(Integer.toString(stategy.getChargeFree()));
            tv_sum_money.setText(SystemTempData.getInstance(this)
                    .getBalanceCount());
            tv_title.setText(getString(R.string.ffcc));
        }

        // Opens RechargeActivity without finishing this screen.
        tvGmjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PayLookActivity.this, RechargeActivity.class));
            }
        });
        tv_zf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same precedence as onCreate: the Studdy request whenever studdy is set,
                // otherwise the Strategy request.
                if (null != studdy) {
                    loadData();
                }else{
                    payPager();
                }
            }
        });
    }

    private void loadData() {
        dialog = new MyDialog(PayLookActivity.this);
        dialog.show();
        map = new HashMap<String, String>();
        // A non-empty "answer" extra makes the request send getQuestionId() instead of getID();
        // e.g. answer "x" with questionId 12 sends "12".
        String answer = getIntent().getStringExtra("answer");
        if (!TextUtils.isEmpty(answer)) {
            map.put("questionId", Integer.toString(studdy.getQuestionId()));
        } else {
            map.put("questionId", Integer.toString(studdy.getID()));
        }
        map.put("token", SystemTempData.getInstance(this).getToken());
        Log.i("test", "questionId=" + map.get("questionId"));
        // The runnable is given mHandler, and handleMessage below reacts to the message codes it
        // receives.
        MyApplication.getInstance().threadPool.submit(new PaylookRunnable(map, mHandler));
    }

    private void payPager(){
        dialog = new MyDialog(this);
        dialog.show();
        map = new HashMap<String, String>();

        // All values go as decimal strings: the source id, the charge as transactionAmount, the
        // type as srcType, plus the token.
        map.put("srcId", Integer.toString(stategy.getSrcId()));
        map.put("transactionAmount", Integer.toString(stategy.getChargeFree()));
        map.put("srcType", Integer.toString(stategy.getType()));
        map.put("token", SystemTempData.getInstance(this).getToken());

        MyApplication.getInstance().threadPool.submit(new PaylookPagerRunnable(map, mHandler));
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it is tied to the
     * looper of the thread that builds the activity, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 0 stores msg.obj, cast to String, as the balance, posts "istoukan" and
                // "guanzhu" on the default EventBus, then finishes.
                case 0:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String money = (String) msg.obj;
                    SystemTempData.getInstance(PayLookActivity.this)
                            .setBalanceCount(money);
                    EventBus.getDefault().post("istoukan");
                    EventBus.getDefault().post("guanzhu");
                    PayLookActivity.this.finish();
                    break;
                // Codes 1, 2, 4 and 5 only dismiss the dialog and leave the screen open.
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case 2:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // Code 3 stores the balance and returns result code 3 to the caller instead of
                // posting events.
                case 3:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String balanceAccount = (String) msg.obj;
                    SystemTempData.getInstance(PayLookActivity.this).setBalanceCount(balanceAccount);
                    PayLookActivity.this.setResult(3);
                    PayLookActivity.this.finish();
                    break;
                case 4:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case 5:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // Code 10 also shows the R.string.jbbzcz toast, then falls into default, which
                // only breaks.
                case 10:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(PayLookActivity.this, getString(R.string.jbbzcz), Toast.LENGTH_LONG).show();
                default:
                    break;
            }
        }

    };
}
