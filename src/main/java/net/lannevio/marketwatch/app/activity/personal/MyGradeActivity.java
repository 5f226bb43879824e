/*
 * Shows the user's grade: a rating, a score, three percentage bars, a round success-rate gauge and
 * success and fail counts. onCreate binds the views and sets the title, then initData creates the
 * progress dialog and submits MyGradeRunnable with the user's token to the application thread
 * pool. The runnable answers through mHandler on the main thread. Code 0 carries a UserGradeEntity
 * that bindData copies into the views, code 1 shows a failure toast, and both dismiss the dialog.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.entity.user.UserGradeEntity;
import net.lannevio.marketwatch.app.runnable.user.MyGradeRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.RoundProgressBar;

/**
 * Description : 我的等级界面
 */

public class MyGradeActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.rv_grade_top)
    RelativeLayout rvGradeTop;
    @Bind(R.id.rv_rate)
    RelativeLayout rvRate;
    @Bind(R.id.rpb_rate)
    RoundProgressBar rpbRate;
    @Bind(R.id.tv_grade_msg)
    TextView tvGradeMsg;
    @Bind(R.id.rb_grade)
    RatingBar rbGrade;
    @Bind(R.id.tv_grade_number)
    TextView tvGradeNumber;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_divider)
    TextView tvDivider;
    @Bind(R.id.tv_confidence_rate)
    TextView tvConfidenceRate;
    @Bind(R.id.tv_small_test)
    TextView tvSmallTest;
    @Bind(R.id.pb_small_test)
    ProgressBar pbSmallTest;
    @Bind(R.id.tv_small_rate)
    TextView tvSmallRate;
    @Bind(R.id.tv_buy_in)
    TextView tvBuyIn;
    @Bind(R.id.pb_big_buyin)
    ProgressBar pbBigBuyin;
    @Bind(R.id.tv_big_buy_rate)
    TextView tvBigBuyRate;
    @Bind(R.id.tv_in_market)
    TextView tvInMarket;
    @Bind(R.id.pb_in_market)
    ProgressBar pbInMarket;
    @Bind(R.id.tv_in_market_rate)
    TextView tvInMarketRate;
    @Bind(R.id.tv_rate)
    TextView tvRate;
    @Bind(R.id.iv_success)
    ImageView ivSuccess;
    @Bind(R.id.tv_success)
    TextView tvSuccess;
    @Bind(R.id.iv_fail)
    ImageView ivFail;
    @Bind(R.id.tv_fail)
    TextView tvFail;
    @Bind(R.id.tv_publish_view_count)
    TextView tvPublishViewCount;
    @Bind(R.id.tv_success_forecast)
    TextView tvSuccessForecast;
    @Bind(R.id.tv_fail_forecast)
    TextView tvFailForecast;
    @Bind(R.id.rv_bottom)
    RelativeLayout rvBottom;
    /**
     * Request parameters, cleared before each load so that only the token is sent.
     */
    private Map<String, String> map = new HashMap<>();
    private UserGradeEntity userGradeEntity;
    private MyDialog myDialog;
    //初始化handler
    private Handler mHandler = new Handler() {
        // Runs on the main thread because the Handler is created during activity construction. Any
        // what value other than 0 or 1 is ignored and leaves the dialog showing.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    userGradeEntity = (UserGradeEntity) msg.obj;
                    // A null entity skips binding, but the dialog is still dismissed.
                    if (userGradeEntity != null) {
                        bindData(userGradeEntity);
                    }
                    myDialog.dismiss();
                    break;
                case 1:
                    Toast.makeText(MyGradeActivity.this, getResources().getString(R.string.get_data_fail), Toast.LENGTH_SHORT).show();
                    myDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle
                                    savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_grade);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    /**
     * The dialog must exist before any response is handled, since both handler cases dismiss it.
     * show() comes after submit, but no message can be handled before it, because the handler runs
     * on this same thread only after onCreate returns.
     */
    private void initData() {
        myDialog = new MyDialog(this);
        loadData();
        myDialog.show();
    }

    private void initViews() {
        tvTitle.setText(getResources().getString(R.string.my_levels));
    }

    private void loadData() {
        map.clear();
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new MyGradeRunnable(map, mHandler));
    }

    private void bindData(UserGradeEntity userGradeEntity) {
        // Rank is optional: a null or empty string leaves the RatingBar unchanged. Otherwise it
        // must parse as a float; for example, "3.5" sets a rating of 3.5.
        if (!TextUtils.isEmpty(userGradeEntity.getRank())) {
            rbGrade.setRating(Float.parseFloat(userGradeEntity.getRank()));
        }
        // The score is converted to a String because setText with an int would be taken as a
        // string resource ID.
        tvGradeNumber.setText(Integer.toString(userGradeEntity.getScore()));
        tvPublishViewCount.setText(userGradeEntity.getPubView());
        tvSuccessForecast.setText(userGradeEntity.getSuccess());
        tvFailForecast.setText(userGradeEntity.getFail());
        // Each percentage string is used twice: parsed to an int for its bar here, and shown with
        // a trailing % below. For example, firstPercent "35" gives pbSmallTest progress 35 and
        // tvSmallRate "35%". These strings must be plain integers, since parseInt accepts no
        // decimal point or % sign.
        pbSmallTest.setProgress(Integer.parseInt(userGradeEntity.getFirstPercent()));
        pbBigBuyin.setProgress(Integer.parseInt(userGradeEntity.getSecondPercent()));
        pbInMarket.setProgress(Integer.parseInt(userGradeEntity.getThirdPercent()));
        rpbRate.setProgress(Integer.parseInt(userGradeEntity.getSuccessPercent()));
        // pubView is both shown as text above and parsed here for the round gauge, so it too must
        // be an integer string.
        rpbRate.setViewPointSize(Integer.parseInt(userGradeEntity.getPubView()));
        // The label joins the win_only string, a colon, successPercent and a percent sign; for
        // example, successPercent "60" ends the text with ":60%".
        tvSuccess.setText(getResources().getString(R.string.win_only) + ":" + userGradeEntity.getSuccessPercent() + "%");
        tvFail.setText(getResources().getString(R.string.loss_only) + ":" + userGradeEntity.getFailPercent() + "%");
        tvSmallRate.setText(userGradeEntity.getFirstPercent() + "%");
        tvBigBuyRate.setText(userGradeEntity.getSecondPercent() + "%");
        tvInMarketRate.setText(userGradeEntity.getThirdPercent() + "%");
    }

    /**
     * true shows all three sections: rv_grade_top, rv_rate and rv_bottom. false hides them with
     * GONE rather than INVISIBLE, so they take up no layout space.
     */
    private void loadedSuccess(boolean isSuccess) {
        if (isSuccess) {
            rvGradeTop.setVisibility(View.VISIBLE);
            rvRate.setVisibility(View.VISIBLE);
            rvBottom.setVisibility(View.VISIBLE);
        } else {
            rvGradeTop.setVisibility(View.GONE);
            rvRate.setVisibility(View.GONE);
            rvBottom.setVisibility(View.GONE);
        }
    }


}
