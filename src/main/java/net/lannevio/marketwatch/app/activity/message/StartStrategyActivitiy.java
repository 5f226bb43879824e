/*
 * Lets the user compose and submit a trading strategy. The user picks a product, a direction and a
 * sub-mode, adjusts an entry price seeded from a live quote, and enters a target and a stop either
 * as point counts or as prices. A Timer polls the current price every second through the
 * application thread pool. mHandler receives the background results (product list, price ticks,
 * submit outcome) on the main thread and updates the views there. Four TextWatchers keep each
 * point field in step with its price field using the shared flags isMr, isFengDi, isXiaPo and
 * isMb, and on submit the fields are checked against the reference price in tvRsj before being
 * sent as a map to StartStrategyRunnable.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lannevio.chart.library.ChartController;
import com.lannevio.chart.library.ChartControllerBuilder;
import com.lannevio.chart.library.ChartControllerListener;
import com.lannevio.chart.library.MfChartView;
import com.lannevio.chart.library.Plot;
import com.lannevio.chart.library.TimeRange;
import com.lannevio.chart.library.TimeScale;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.find.ViewImgActivity;
import net.lannevio.marketwatch.app.adapter.find.ProAdapter;
import net.lannevio.marketwatch.app.entity.find.Forex;
import net.lannevio.marketwatch.app.entity.find.PublishProd;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.LoadCurrentPriceProRunnable;
import net.lannevio.marketwatch.app.runnable.find.PublishProdRunnable;
import net.lannevio.marketwatch.app.runnable.message.StartStrategyRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CustomScrollListView;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * Serves as the click listener for the image, time-option and product views, as the chart
 * controller's listener and as the item listener for the product list; onClick dispatches on the
 * view id.
 */
public class StartStrategyActivitiy extends BaseActivity implements View.OnClickListener,ChartControllerListener,AdapterView.OnItemClickListener{
    /**
     * ButterKnife.bind in onCreate fills these fields after setContentView, so none of them can be
     * used before that call.
     */
    @Bind(R.id.iv_help) ImageView iv_help;
    @Bind(R.id.tv_quxiao) TextView tv_quxiao;
    @Bind(R.id.tv_start_title) TextView tvStartTitle;
    @Bind(R.id.tv_rs_time) TextView tvRsTime;
    @Bind(R.id.base) View base;
    @Bind(R.id.five) View five;
    @Bind(R.id.tv_thirty) TextView tvThirty;
    @Bind(R.id.thiry) View thiry;
    @Bind(R.id.base_rs) View baseRs;
    @Bind(R.id.iv_jian) ImageView ivJian;
    @Bind(R.id.iv_jia)ImageView ivJia;
    @Bind(R.id.tv_fggc) TextView tvFggc;
    @Bind(R.id.tv_spmr)TextView tvSpmr;
    @Bind(R.id.tv_fdmr)TextView tvFdmr;
    @Bind(R.id.tv_xpgc) TextView tvXpgc;
    @Bind(R.id.tv_mc)TextView tvMc;
    /**
     * Shows the raw quote from each price tick, without any prefix.
     */
    @Bind(R.id.tv_xprice)TextView tv_xprice;
    @Bind(R.id.tv_eight_hour)
    TextView tvEightHour;
    @Bind(R.id.tv_four_hour)
    TextView tvFourHour;
    @Bind(R.id.two_rs)
    View twoRs;
    @Bind(R.id.one_day)
    View oneDay;
    @Bind(R.id.tv_one_day)
    TextView tvOneDay;
    @Bind(R.id.tv_mr)
    TextView tvMr;
    @Bind(R.id.two)
    View two;
    @Bind(R.id.one_hour)
    View oneHour;
    @Bind(R.id.tv_one_hour)
    TextView tvOneHour;
    @Bind(R.id.fl_strategy)
    FrameLayout flStrategy;
    @Bind(R.id.tv_pro)
    TextView tvPro;
    @Bind(R.id.tv_lx)
    TextView tvLx;
    @Bind(R.id.cslv_pro)
    CustomScrollListView cslvPro;
    @Bind(R.id.four_hour)
    View fourHour;
    @Bind(R.id.five_rs)
    View fiveRs;
    /**
     * Holds the reference price with a one-character '<' or '>' prefix from getDaxiao. Several
     * methods strip it with substring(1), so the prefix must stay exactly one character.
     */
    @Bind(R.id.tv_rsj)
    TextView tvRsj;
    @Bind(R.id.tv_rs_hour)
    TextView tvRsHour;
    @Bind(R.id.tv_userful_time)
    TextView tvUserfulTime;
    @Bind(R.id.tv_thirty_rs)
    TextView tvThirtyRs;
    @Bind(R.id.iv_two_rs)
    ImageView ivTwoRs;
    @Bind(R.id.iv_five_rs)
    ImageView ivFiveRs;
    @Bind(R.id.iv_two)
    ImageView ivTwo;
    @Bind(R.id.iv_five)
    ImageView ivFive;
    @Bind(R.id.iv_thirty)
    ImageView ivThirty;
    @Bind(R.id.iv_one_hour)
    ImageView ivOneHour;
    @Bind(R.id.iv_four_hour)
    ImageView ivFourHour;
    //图表
    @Bind(R.id.chartView) MfChartView chartView;
    @Bind(R.id.rv_chart)RelativeLayout rvChart;
    @Bind(R.id.tv_fx) TextView tvFx;
    @Bind(R.id.pb_load) ProgressBar pbLoad;
    @Bind(R.id.tv_submit)TextView tvSubmit;
    @Bind(R.id.sv)ScrollView sv;
    @Bind(R.id.ll_rs)LinearLayout llRs;
    @Bind(R.id.rv_pro)RelativeLayout rvPro;
    @Bind(R.id.rv_rs_time)RelativeLayout rvRsTime;
    @Bind(R.id.rv_userful_time)RelativeLayout rvUserfulTime;
    @Bind(R.id.ll_sf)LinearLayout llSf;
    /**
     * Target as a point count and as a price (etMbprice); the stop pair is etZcjpoint and
     * etZcjprice. The watchers set up in inintAddListener keep each pair in step.
     */
    @Bind(R.id.et_mbpoint)EditText etMbpoint;
    @Bind(R.id.et_mbprice)EditText etMbprice;
    @Bind(R.id.et_zcjpoint)EditText etZcjpoint;
    @Bind(R.id.et_zcjprice)EditText etZcjprice;
    /**
     * Entry price the user adjusts. It is the base for every target and stop calculation, and any
     * change to it clears the four target and stop fields.
     */
    @Bind(R.id.et_rsj)EditText etRsj;
    @Bind(R.id.et_title)EditText etTitle;
    @Bind(R.id.et_summary)EditText etSummary;
    @Bind(R.id.iv_delete)ImageView ivDelete;
    @Bind(R.id.iv_camera)ImageView ivCamera;
    @Bind(R.id.iv_img)ImageView ivImg;
    @Bind(R.id.iv_more)ImageView ivMore;

    /**
     * Progress dialog created by subMitStratey and dismissed by the mHandler result cases.
     */
    private MyDialog dialog;

    /**
     * Products shown in cslvPro, filled by message 10 with the forex entries first and the bullion
     * entries after; onItemClick reads it by list position.
     */
    private ArrayList<Forex>plplist = new ArrayList<>();
    //图表
    private ChartController chartController;
    /**
     * Direction. The tvMr, tvFdmr and tvSpmr handlers set 0 and tvMc, tvXpgc and tvFggc set 1. It
     * selects whether isFengDi or isXiaPo applies, and it is sent reversed as direction.
     */
    private int isMr;
    /**
     * Sub-mode flags: isFengDi is read only when isMr is 0 and isXiaPo only when isMr is 1. True
     * gives the '<' prefix and seeds the entry below the quote; false gives '>' and seeds it
     * above.
     */
    private boolean isFengDi=true;
    private boolean isXiaPo=true;
    private boolean isJia=true;
    /**
     * Tells getResultPrices whether it is computing the target (true) or the stop (false). Each
     * point watcher sets it just before calling its setTarget method.
     */
    private boolean isMb=true;
    /**
     * Sent as entryDeadline and switched by the iv_two_rs and iv_five_rs options in onClick.
     */
    private String rsqx="today";
    /**
     * Sent as chargeFree and set by the five charge options in onClick.
     */
    private String shouFei="0";
    /**
     * While false, the next price tick may seed etRsj. It turns true after seeding or after a plus
     * or minus press, and mode or product changes reset it to false.
     */
    private boolean isClick = false;
    /**
     * Price polling timer, created by initTime and cancelled and nulled in onPause.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * The four watchers are fields so that each one can detach and re-attach its partner while
     * writing the partner's field.
     */
    TextWatcher mbPointWatcher,mbPriceWatcher,zcjPointWatcher,zcjPriceWatcher;
    private int mbjindex=-1;
    //ChartView
    private boolean isExistChart;
    /**
     * Each timer tick reads this field, so the change made in onItemClick redirects the polling to
     * the new product.
     */
    private String proKey;//产品key
    /**
     * Parallel arrays indexed alike. rsTime, ivRsTime and tvRsTimes each hold the two deadline
     * options, and the userTime arrays each hold the five charge options; operationView and
     * updateFontText take an index into one set.
     */
    private View[] rsTime;
    private ImageView[] ivRsTime;
    private TextView[] tvRsTimes;
    private View []userTimeViews;
    private ImageView[] userTimerImages;
    private TextView[] userTimerTextView;
    private int rsTimeIndex;
    private int conTimeIndex;
    private PublishProd prod;
    private ProAdapter proListAdapter;

    /**
     * Request codes for onActivityResult: gallery pick, the image step in ViewImgActivity, and
     * camera capture. Both the gallery and the camera path end in VIEW_IMG.
     */
    private final int RESULT_LOAD_IMG = 1;
    private final int VIEW_IMG = 2;
    private final int SELECT_PIC_BY_TACK_PHOTO = 3;
    /**
     * File the camera writes to. It is saved in onSaveInstanceState and restored in onCreate so
     * that it survives recreation of the activity while the camera app is in front.
     */
    String capturePath;
    //报价
    private String minPoints;
    private String currentPriceValue;

    /**
     * Request parameters of the latest submit, rebuilt on each call to subMitStratey.
     */
    private HashMap<String, String> map;
    /**
     * Sent as confidence. Each direction and sub-mode button sets its own value of 10, 20, 30 or
     * 40.
     */
    private int confidence = 10;

    /**
     * Image attached to the strategy. It becomes non-null only after the VIEW_IMG result,
     * iv_delete clears it, and it is sent base64-encoded when present.
     */
    private Bitmap resultBitmap;
    String reusltImgPath;
    /**
     * Created on the main thread while the activity is constructed, so runnables posting to it
     * from the thread pool have their results handled on the UI thread. Message 0 closes the
     * screen, 1, 11 and 100 show their text, 10 carries the product list and 2 carries a price
     * tick.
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
                    String msgss = (String) msg.obj;
                    Toast.makeText(StartStrategyActivitiy.this, msgss, Toast.LENGTH_LONG).show();
                    // Case 0 is the only message that ends the screen; result code 2 is handed to
                    // the launching activity before finish.
                    setResult(2);
                    finish();
                    break;
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String msges = (String) msg.obj;
                    Toast.makeText(StartStrategyActivitiy.this, msges, Toast.LENGTH_LONG).show();
                    break;
                case 11:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String msgs = (String) msg.obj;
                    Toast.makeText(StartStrategyActivitiy.this, msgs, Toast.LENGTH_LONG).show();
                    break;
                case 10:
                    // With no proKey extra, the screen falls back to EUR and starts loading its
                    // chart here. With an extra, onCreate has already set proKey and onResume
                    // drives the chart when DataUtil reports one.
                    prod = (PublishProd) msg.obj;
                    proKey = getIntent().getStringExtra("proKey");
                    if (TextUtils.isEmpty(proKey)) {
                        proKey = "EUR";
                        plplist.addAll(prod.getForex());
                        plplist.addAll(prod.getBullion());
                        // changeSeries ends in onChangeSeriesComplete, which replaces the loading
                        // state set by showLoadChart.
                        chartController.changeSeries(DataUtil.getKey(proKey),
                                TimeScale.valueOf("Minute"));
                        showLoadChart();
                        isExistChart = true;
                    } else {
                        plplist.addAll(prod.getForex());
                        plplist.addAll(prod.getBullion());
                    }
                    break;
                case 2:
                    Map<String, String> tempMap = (Map<String, String>) msg.obj;
                    currentPriceValue = tempMap.get("currentPrice");
                    minPoints = tempMap.get("points");
                    tv_xprice.setText(currentPriceValue);
                    // The reference sits 20 last-digit units from the quote: below it when the
                    // active sub-mode flag is true, above it when false. The suggested entry lies
                    // one more unit in the same direction. Example: quote 1.23456 with isFengDi
                    // true gives rsj 1.23436, shown as '<1.23436', and rushijia 1.23435.
                    double rsj = 0.0;
                    double rushijia = 0.0;
                    if (isMr == 0) {
                        if (isFengDi) {
                            // rsj is formatted to the quote's decimals before the second call
                            // because getResultPrice counts decimals from its string argument, and
                            // a raw double could print with extra digits and shrink the one-unit
                            // step.
                            rsj = getResultPrice(-20, currentPriceValue);
                            rushijia = getResultPrice(-1, formatResultPrice(currentPriceValue, rsj));
                        } else {
                            rsj = getResultPrice(20, currentPriceValue);
                            rushijia = getResultPrice(1, formatResultPrice(currentPriceValue, rsj));
                        }
                        tvRsj.setText(getDaxiao()+formatResultPrice(currentPriceValue, (rsj)));

                        // The entry is seeded only once per mode or product selection, and only
                        // while both point fields are empty, so later ticks do not overwrite an
                        // entry the user is working with.
                        if (!isClick && TextUtils.isEmpty(etMbpoint.getText().toString())
                                && TextUtils.isEmpty(etZcjpoint.getText().toString())) {
                            etRsj.setText(formatResultPrice(currentPriceValue, (rushijia)));
                            isClick=true;
                        }

                    } else {
                        if (isXiaPo) {
                            rsj = getResultPrice(-20, currentPriceValue);
                            rushijia = getResultPrice(-1, formatResultPrice(currentPriceValue, rsj));
                        } else {
                            rsj = getResultPrice(20, currentPriceValue);
                            rushijia = getResultPrice(1, formatResultPrice(currentPriceValue, rsj));
                        }
                        tvRsj.setText(getDaxiao()+formatResultPrice(currentPriceValue, (rsj)));

                        if (!isClick && TextUtils.isEmpty(etMbpoint.getText().toString())
                                && TextUtils.isEmpty(etZcjpoint.getText().toString())) {
                            etRsj.setText(formatResultPrice(currentPriceValue, (rushijia)));
                            isClick=true;
                        }

                    }
                    break;
                case 100:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(StartStrategyActivitiy.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Picks the prefix from whichever sub-mode flag isMr selects: '<' when it is true, '>' when it
     * is false.
     */
    private String getDaxiao(){
        String temp="";
        if (isMr==0){
            if (isFengDi){
                temp="<";
            }else {
                temp=">";
            }
        }else {
            if (isXiaPo){
                temp="<";
            }else {
                temp=">";
            }
        }
        return temp;
    }

    /**
     * Rounds resultPrice to as many decimals as currentPrice has, so every derived price matches
     * the quote's precision. Example: '1.23456' builds the pattern '0.00000' and 1.2343599999
     * formats as '1.23436', while '105' uses pattern '0' and gives a whole number. Locale.US
     * symbols keep the separator a '.', so Double.valueOf can read the result back.
     */
    private String formatResultPrice(String currentPrice,double resultPrice){
        String targetPrice = null;
        if (currentPrice.contains(".")){
            String formortLength="0.";
            int length = currentPrice.substring(currentPrice.indexOf(".")+1,currentPrice.length()).length();
            for (int i=0;i<length;i++){
                formortLength+="0";
            }
            myFormat = new DecimalFormat(formortLength, new DecimalFormatSymbols(Locale.US));
            targetPrice = myFormat.format(resultPrice);
        }else {
            DecimalFormat myformat = new DecimalFormat("0");
            targetPrice = myformat.format(resultPrice);
        }
        return targetPrice;
    }

    /**
     * Reassigned by formatResultPrice on every call with a new decimal count, and read only there.
     */
    private DecimalFormat myFormat;

    /**
     * 清空edittext
     */
    private void clearEdit(){
        // Clearing each point field also empties its price field through the point watchers. etRsj
        // is left unchanged, so the entry survives.
        etZcjpoint.setText("");
        etZcjprice.setText("");
        etMbprice.setText("");
        etMbpoint.setText("");
        etSummary.setText("");
        etTitle.setText("");
    }

    /**
     * Moves currentPrice by inputValue units of its last decimal place; the unit is 10 to the
     * minus number of decimals in the string, or 1 for a whole number. Every branch adds, so the
     * sign of inputValue alone sets the direction. Example: (-20, '1.23456') gives a multiple of
     * -0.0002 and returns 1.23436, and (3, '105') returns 108.0.
     */
    public double getResultPrice(Integer inputValue,String currentPrice){
        double resultPrice = 0.0;
        if (currentPrice.contains(".")) {
            int length = currentPrice.length() - (currentPrice.indexOf(".") + 1);
            double multiple = inputValue / Math.pow(10, length);
            if (isMr == 0) {
                if (isFengDi) {
                    resultPrice = (Double.parseDouble(currentPrice) +  multiple);
                } else {
                    resultPrice = (Double.parseDouble(currentPrice) +  multiple);
                }
            } else if (isMr == 1){
                if (isXiaPo) {
                    resultPrice = (Double.parseDouble(currentPrice) +  multiple);
                } else {
                    resultPrice = (Double.parseDouble(currentPrice) +  multiple);
                }
            }
        }else {
            if (isMr == 0) {
                if (isFengDi) {
                    resultPrice = (Double.parseDouble(currentPrice) + inputValue);
                } else {
                    resultPrice = (Double.parseDouble(currentPrice) + inputValue);
                }
            } else if (isMr == 1){
                if (isXiaPo) {
                    resultPrice = (Double.parseDouble(currentPrice) + inputValue);
                } else {
                    resultPrice = (Double.parseDouble(currentPrice) + inputValue);
                }
            }
        }
        return resultPrice;
    }

    /**
     * Offsets currentPrice by inputValue last-digit units, with the sign taken from isMr and isMb.
     * For isMr 0 the target (isMb true) goes up and the stop goes down; for isMr 1 the target goes
     * down and the stop goes up. Example: isMr 0 with (50, '1.23435') gives 1.23485 for the target
     * and 1.23385 for the stop.
     */
    public double getResultPrices(Integer inputValue,String currentPrice){
        double resultPrice = 0.0;
        if (currentPrice.contains(".")) {
            int length = currentPrice.length() - (currentPrice.indexOf(".") + 1);
            double multiple = inputValue / Math.pow(10, length);
            if (isMr == 0){
                if (isMb){
                    resultPrice = (Double.parseDouble(currentPrice) + multiple);
                }else {
                    resultPrice = (Double.parseDouble(currentPrice) - multiple);
                }
            }else if (isMr == 1) {
                if (isMb) {
                    resultPrice = (Double.parseDouble(currentPrice) - multiple);
                } else {
                    resultPrice = (Double.parseDouble(currentPrice) + multiple);
                }
            }
        }else {
            if (isMr == 0){
                if (isMb){
                    resultPrice = (Double.parseDouble(currentPrice) + inputValue);
                }else {
                    resultPrice = (Double.parseDouble(currentPrice) - inputValue);
                }
            }else if (isMr == 1) {
                if (isMb) {
                    resultPrice = (Double.parseDouble(currentPrice) - inputValue);
                } else {
                    resultPrice = (Double.parseDouble(currentPrice) + inputValue);
                }
            }
        }
        return resultPrice;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path that onActivityResult needs for the
        // SELECT_PIC_BY_TACK_PHOTO result.
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capturePath");
        }
        setContentView(R.layout.activity_start_strategy);
        ButterKnife.bind(this);
        tvStartTitle.setText(getResources().getString(R.string.fqcl));
        // Starts in the buy direction, and viewJinzhi then enables only the sub-mode buttons for
        // isMr 0.
        isMr = 0;
        viewJinzhi();
        initViews();
        // proKey defaults to EUR when the launching intent carries none; the message 10 handler
        // applies the same default.
        proKey = getIntent().getStringExtra("proKey");
        if (TextUtils.isEmpty(proKey)) {
            proKey = "EUR";
        }
        // isExistChart must be known before initChartController, which hides the chart area when
        // it is false.
        isExistChart = DataUtil.keyChartExist(proKey);
        initChartController();
        inintAddListener();
        // Starts price polling. onResume calls initTime again right after, and that call cancels
        // this timer and starts a new one.
        initTime();
    }

    /**
     * Wires the cancel, help, step and submit controls, the title check and the five price
     * watchers; it must run after ButterKnife.bind because it touches the bound fields.
     */
    private void inintAddListener(){
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rvPro.setOnClickListener(this);

        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLeiXingPopupWindow();
            }
        });
        // Steps the entry down one last-digit unit. It needs a reference in tvRsj (the prefix plus
        // at least one character) and a non-empty etRsj. Setting isClick stops the next tick from
        // reseeding the entry, and clearEdit drops target and stop values based on the old entry.
        ivJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvRsj.getText().length() < 2 || TextUtils.isEmpty(etRsj.getText())) {
                    return;
                }
                isClick=true;
                clearEdit();
                // Stripping the '<' or '>' prefix gives the reference price, whose decimals fix
                // the precision of the new entry.
                String currentPrice = tvRsj.getText().toString().substring(1,tvRsj.getText().toString().length());
                double rsPrice=getResultPrice(-1,etRsj.getText().toString());
                if (isMr == 0) {
                    if (isFengDi) {
                        String forPrice = formatResultPrice (currentPrice,(rsPrice));
                        etRsj.setText(forPrice);
                    }else {
                        String forPrice = formatResultPrice (currentPrice,(rsPrice));
                        // When the entry must stay above the reference ('>'), a step that would
                        // land exactly on the reference is refused. Example: with reference
                        // 1.23476, entry 1.23477 steps to 1.23476, which equals the reference, so
                        // etRsj keeps 1.23477.
                        if (!currentPrice.equals(forPrice)) {
                            etRsj.setText(forPrice);
                        }
                    }
                }else {
                    if (isXiaPo) {
                        String forPrice = formatResultPrice (currentPrice,(rsPrice));
                        etRsj.setText(forPrice);
                    }else {
                        String forPrice = formatResultPrice (currentPrice,(rsPrice));
                        if (!currentPrice.equals(forPrice)) {
                            etRsj.setText(forPrice);
                        }
                    }
                }
            }
        });
        // Steps the entry up one unit under the same preconditions as ivJian. No bound is checked
        // in this direction, so every branch writes the result.
        ivJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvRsj.getText().length() < 2 || TextUtils.isEmpty(etRsj.getText())) {
                    return;
                }
                isClick=true;
                clearEdit();
                String currentPrice = tvRsj.getText().toString().substring(1,tvRsj.getText().toString().length());
                double rsPrice = getResultPrice(1,etRsj.getText().toString());
                Log.i("price",currentPrice+" "+rsPrice+" ");
                if (isMr == 0) {
                    if (isFengDi) {
                        String forPrice = formatResultPrice(currentPrice, (rsPrice));
                        etRsj.setText(forPrice);
                    }else {
                        String forPrice = formatResultPrice (currentPrice,(rsPrice));
                        etRsj.setText(forPrice);
                    }
                }else {
                    if (isXiaPo) {
                        String forPrice = formatResultPrice (currentPrice,(rsPrice));
                        etRsj.setText(forPrice);
                    }else {
                        String forPrice = formatResultPrice (currentPrice,(rsPrice));
                        etRsj.setText(forPrice);
                    }
                }
            }
        });
        // At 30 or more characters the title only triggers a warning toast; below that, any
        // non-empty title turns the submit text to the enabled colour.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String title = editable.toString();
                if (!TextUtils.isEmpty(title)){
                    if (title.length()>=30){
                        Toast.makeText(StartStrategyActivitiy.this,getString(R.string.btbncg),Toast.LENGTH_SHORT).show();
                    }else {
                        tvSubmit.setTextColor(getResources().getColor(R.color.kanduo));
                    }
                }
            }
        });
        // Without a login, a login popup is shown. Otherwise the checks run in a fixed order and
        // the first failure shows its toast and stops: target points, stop points and title must
        // be non-empty, the stop may be at most five times the target points, and then the entry,
        // target and stop prices are checked against the reference and each other.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemTempData.getInstance(StartStrategyActivitiy.this).getLoginState()) {
                    String titles = etTitle.getText().toString();
                    String currentPrice = tvRsj.getText().toString().substring(1,tvRsj.getText().toString().length());
                    String entryPrice = etRsj.getText().toString();
                    String mbj=etMbprice.getText().toString();
                    String zsj=etZcjprice.getText().toString();
                    //判断字段非空
                    if (TextUtils.isEmpty(etMbpoint.getText().toString())){
                        Toast.makeText(StartStrategyActivitiy.this,getString(R.string.mbjbnwk),Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.isEmpty(etZcjpoint.getText().toString())){
                        Toast.makeText(StartStrategyActivitiy.this,getString(R.string.zsjbnwk),Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.isEmpty(titles)){
                        Toast.makeText(StartStrategyActivitiy.this,getString(R.string.btbnwk),Toast.LENGTH_SHORT).show();
                    }else {
                        // Each value is reformatted to the reference's decimals before comparing,
                        // so all comparisons use the same precision.
                        String forPrice = formatResultPrice(currentPrice, Double.valueOf(entryPrice));
                        String mbPrice=formatResultPrice(currentPrice,Double.valueOf(mbj));
                        String zsPrice=formatResultPrice(currentPrice,Double.valueOf(zsj));
                        // Stop points above five times the target points are rejected, and the
                        // limit is appended to the message. Example: a target of 10 gives a limit
                        // of 50, so a stop of 60 fails and a stop of 50 passes.
                        int mbjds=Integer.valueOf(etMbpoint.getText().toString())*5;
                        int zsjds=Integer.valueOf(etZcjpoint.getText().toString());
                        if (zsjds>mbjds){
                            Toast.makeText(StartStrategyActivitiy.this,getString(R.string.zsjdds)+mbjds,Toast.LENGTH_LONG).show();
                        }else {
                            // For isMr 0 the target must be above the entry and the stop below it.
                            // The entry must be below the reference when isFengDi is true and
                            // above it when false. Example: reference 1.23436, entry 1.23435,
                            // target 1.23485 and stop 1.23405 pass every check.
                            if (isMr == 0) {
                                if (isFengDi) {
                                    Log.i("test", forPrice + currentPrice);
                                    if (Double.valueOf(forPrice) >= Double.valueOf(currentPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.rsjcw), Toast.LENGTH_LONG).show();
                                    } else if (Double.valueOf(mbPrice)<=Double.valueOf(forPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.mbjcw), Toast.LENGTH_LONG).show();
                                    } else if (Double.valueOf(zsPrice)>=Double.valueOf(forPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.zsjcw), Toast.LENGTH_LONG).show();
                                    }else {
                                        subMitStratey();
                                    }
                                } else {
                                    Log.i("test", forPrice + currentPrice);
                                    if (Double.valueOf(forPrice) <= Double.valueOf(currentPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.rsjcw), Toast.LENGTH_LONG).show();
                                    } else if (Double.valueOf(mbPrice)<=Double.valueOf(forPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.mbjcw), Toast.LENGTH_LONG).show();
                                    } else if (Double.valueOf(zsPrice)>=Double.valueOf(forPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.zsjcw), Toast.LENGTH_LONG).show();
                                    } else {
                                        subMitStratey();
                                    }
                                }
                            } else {
                                // For isMr 1 the sides swap: the target must be below the entry
                                // and the stop above it. The entry must be below the reference
                                // when isXiaPo is true and above it when false.
                                if (isXiaPo) {
                                    Log.i("test", forPrice + currentPrice);
                                    if (Double.valueOf(forPrice) >= Double.valueOf(currentPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.rsjcw), Toast.LENGTH_LONG).show();
                                    } else if (Double.valueOf(mbPrice)>=Double.valueOf(forPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.mbjcw), Toast.LENGTH_LONG).show();
                                    } else if (Double.valueOf(zsPrice)<=Double.valueOf(forPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.zsjcw), Toast.LENGTH_LONG).show();
                                    } else {
                                        subMitStratey();
                                    }
                                } else {
                                    Log.i("test", forPrice + currentPrice);
                                    if (Double.valueOf(forPrice) <= Double.valueOf(currentPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.rsjcw), Toast.LENGTH_LONG).show();
                                    } else if (Double.valueOf(mbPrice)>=Double.valueOf(forPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.mbjcw), Toast.LENGTH_LONG).show();
                                    } else if (Double.valueOf(zsPrice)<=Double.valueOf(forPrice)) {
                                        Toast.makeText(StartStrategyActivitiy.this, getString(R.string.zsjcw), Toast.LENGTH_LONG).show();
                                    } else {
                                        subMitStratey();
                                    }
                                }
                            }
                        }
                    }

                }else {
                    //弹出登录窗口
                    LoginPopupWindow.getInstance(StartStrategyActivitiy.this);
                }
            }
        });
        // A typed target point count recomputes the target price from the entry, with isMb set
        // true so getResultPrices applies the target direction. An emptied point field empties the
        // price field.
        mbPointWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // mbPriceWatcher is detached before etMbprice is written so that price watcher does
                // not recompute etMbpoint and loop back here. afterTextChanged attaches it again
                // once this edit is done.
                etMbprice.removeTextChangedListener(mbPriceWatcher);
                String mbPoint = etMbpoint.getText().toString();
                if(!TextUtils.isEmpty(mbPoint)) {
                    if (!mbPoint.equals("")) {
                        isMb = true;
                        setTargetMbPrice();
                    } else {
                        etMbprice.setText("");
                    }
                }else {
                    etMbprice.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etMbprice.addTextChangedListener(mbPriceWatcher);
            }
        };

        // A typed target price recomputes the point count, but only when the text starts with a
        // digit, so text starting with '.' or '-' leaves etMbpoint as it is. The entry is rounded
        // to the reference's decimals first. An emptied price field empties the point field.
        mbPriceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reverse guard: mbPointWatcher is detached while etMbpoint is written from the
                // price, so a typed price does not trigger a new price calculation from the point
                // count.
                etMbpoint.removeTextChangedListener(mbPointWatcher);
                String temp=etMbprice.getText().toString();
                if (!TextUtils.isEmpty(temp)) {
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher isNum = pattern.matcher(temp.substring(0, 1));
                    Log.i("test", temp.substring(0, 1));
                    if (isNum.matches()) {
                        String currentPrices = tvRsj.getText().toString().substring(1,tvRsj.getText().toString().length());
                        String currentPrice = formatResultPrice(currentPrices, Double.valueOf(etRsj.getText().toString()));
                        String point = calMinPoint(currentPrice);
                        etMbpoint.setText(point);
                    }
                }else {
                    etMbpoint.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etMbpoint.addTextChangedListener(mbPointWatcher);
            }
        };
        //计算滞损推荐值
        zcjPointWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same detach and re-attach pairing as mbPointWatcher, applied to the stop fields
                // etZcjpoint and etZcjprice.
                etZcjprice.removeTextChangedListener(zcjPriceWatcher);
                // A non-empty stop point count recomputes etZcjprice from the entry through
                // setTargetZCPrice; an empty one clears it.
                String mbPoint = etZcjpoint.getText().toString();
                if(!TextUtils.isEmpty(mbPoint)&&!mbPoint.equals("")) {
                    isMb = false;
                    setTargetZCPrice();
                }else {
                    etZcjprice.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etZcjprice.addTextChangedListener(zcjPriceWatcher);
            }
        };
        zcjPriceWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Detaches the stop point watcher while etZcjpoint is written, then
                // afterTextChanged restores it, mirroring the target price watcher.
                etZcjpoint.removeTextChangedListener(zcjPointWatcher);
                String temp=etZcjprice.getText().toString();
                if (!TextUtils.isEmpty(temp)) {
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher isNum = pattern.matcher(temp.substring(0, 1));
                    Log.i("test", temp.substring(0, 1));
                    // A typed stop price that starts with a digit is turned back into a point
                    // count by calZSMinPoint.
                    if (isNum.matches()) {
                        String currentPrices = tvRsj.getText().toString().substring(1,tvRsj.getText().toString().length());
                        String currentPrice = formatResultPrice(currentPrices, Double.valueOf(etRsj.getText().toString()));
                        String point = calZSMinPoint(currentPrice);
                        etZcjpoint.setText(point);
                    }
                }else {
                    etZcjpoint.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etZcjpoint.addTextChangedListener(zcjPointWatcher);
            }
        };
        // Each watcher is registered once here; from then on it is only removed and re-added by
        // its partner around a write.
        etMbpoint.addTextChangedListener(mbPointWatcher);
        etMbprice.addTextChangedListener(mbPriceWatcher);
        etZcjpoint.addTextChangedListener(zcjPointWatcher);
        etZcjprice.addTextChangedListener(zcjPriceWatcher);
        // Any change to the entry, whether typed, seeded by a tick or made by the step buttons,
        // clears the target and stop so they are never left computed from an old entry. The point
        // watchers then clear their price fields too.
        etRsj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                etZcjpoint.setText("");
                etZcjprice.setText("");
                etMbprice.setText("");
                etMbpoint.setText("");
            }
        });
    }

    /**
     * Shows the progress dialog and submits the request on the thread pool. StartStrategyRunnable
     * reports back through mHandler, whose result cases dismiss the dialog. Prices and point
     * counts are sent as the text in their fields.
     */
    private void subMitStratey(){
        dialog = new MyDialog(StartStrategyActivitiy.this);
        dialog.show();
        map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(StartStrategyActivitiy.this).getToken());
        map.put("prodName", proKey);
        map.put("confidence", Integer.toString(confidence));

        String entryPrice = etRsj.getText().toString();
        map.put("entryPrice", entryPrice);

        String targetPoint = etMbpoint.getText().toString();
        map.put("targetPoints", targetPoint);

        String targetPrice = etMbprice.getText().toString();
        map.put("targetPrice", targetPrice);

        String lossPoints = etZcjpoint.getText().toString();
        map.put("lossPoints", lossPoints);

        String lossPrice = etZcjprice.getText().toString();
        map.put("lossPrice", lossPrice);

        // The entryDeadline and chargeFree values come from the option views handled in onClick;
        // their defaults are 'today' and '0'.
        map.put("entryDeadline", rsqx);
        map.put("chargeFree", shouFei);
        // direction is the reverse of isMr: isMr 0 is sent as '1' and isMr 1 as '0'.
        String mr;
        if (isMr == 0) {
            mr = "1";
        } else {
            mr = "0";
        }
        map.put("direction", mr);

        String titles = etTitle.getText().toString();
        map.put("strategyTitle", titles);

        String summary = etSummary.getText().toString();
        if (summary != null) {
            map.put("summary", summary);
        }

        // The image is included only once the VIEW_IMG result has set resultBitmap.
        if (resultBitmap != null) {
            map.put("viewImg", ImageUtil.bitmapToBase64(resultBitmap));
        }

        // only the keys are logged, the token stays out of the log
        Log.i("test", map.keySet().toString());
        MyApplication.getInstance().threadPool.submit(
                new StartStrategyRunnable(map, mHandler));
    }




    /**
     * Turns the distance between etMbprice (rounded to the entry's decimals) and currentPrice into
     * whole last-digit units. Both branches take the absolute difference, so the sign is dropped.
     * Example: entry '1.23435' and target 1.23485 differ by about 0.0005, which times 10^5 is
     * about 50, and the '0' pattern rounds it to '50'.
     */
    private String calMinPoint(String currentPrice){
        String targetPrice = formatResultPrice(currentPrice,Double.valueOf(etMbprice.getText().toString().trim()));
        String resutlPointText=null;
        if (!TextUtils.isEmpty(targetPrice)) {
            double resultTargetPrice = Double.parseDouble(targetPrice);
            double currentPriceValue = Double.parseDouble(currentPrice);
            DecimalFormat myformat = new DecimalFormat("0");
            double dValue;
            if (resultTargetPrice>currentPriceValue) {
                dValue = resultTargetPrice - currentPriceValue;
                if (currentPrice.indexOf(".") != -1) {
                    double point = dValue * Math.pow(10, currentPrice.length() - (currentPrice.indexOf(".") + 1));
                    resutlPointText = myformat.format(point);
                } else {
                    resutlPointText = myformat.format(dValue);
                }
            }else {
                dValue = currentPriceValue - resultTargetPrice;
                if (currentPrice.indexOf(".")==-1){
                    resutlPointText = myformat.format(dValue);
                }else {
                    double point = dValue * Math.pow(10, currentPrice.length() - (currentPrice.indexOf(".") + 1));
                    resutlPointText = myformat.format(point);
                }
            }
        }
        return resutlPointText;
    }

    /**
     * Same conversion as calMinPoint, applied to etZcjprice. Example: entry '1.23435' and stop
     * 1.23405 give '30'.
     */
    private String calZSMinPoint(String currentPrice){
        String targetPrice = formatResultPrice(currentPrice,Double.valueOf(etZcjprice.getText().toString().trim()));
        String resutlPointText=null;
        if (!TextUtils.isEmpty(targetPrice)) {
            double resultTargetPrice = Double.parseDouble(targetPrice);
            double currentPriceValue = Double.parseDouble(currentPrice);
            DecimalFormat myformat = new DecimalFormat("0");
            double dValue;
            if (resultTargetPrice>currentPriceValue) {
                dValue = resultTargetPrice - currentPriceValue;
                if (currentPrice.indexOf(".") != -1) {
                    double point = dValue * Math.pow(10, currentPrice.length() - (currentPrice.indexOf(".") + 1));
                    resutlPointText = myformat.format(point);
                } else {
                    resutlPointText = myformat.format(dValue);
                }
            }else {
                dValue = currentPriceValue - resultTargetPrice;
                if (currentPrice.indexOf(".")==-1){
                    resutlPointText = myformat.format(dValue);
                }else {
                    double point = dValue * Math.pow(10, currentPrice.length() - (currentPrice.indexOf(".") + 1));
                    resutlPointText = myformat.format(point);
                }
            }
         }
        return resutlPointText;
    }




    /**
     * The target price is the entry from etRsj, rounded to the reference's decimals, moved by the
     * typed point count; the rounding lets getResultPrices count decimals from a clean string.
     * Example: entry 1.23435 and 50 points with isMr 0 give '1.23485'.
     */
    public void setTargetMbPrice() {
        String inputPoint = etMbpoint.getText().toString().trim();
        String currentPrice = etRsj.getText().toString();

        String currtPrice = tvRsj.getText().toString().substring(1,tvRsj.getText().toString().length());
        if (!TextUtils.isEmpty(currentPrice)) {
            currentPrice=formatResultPrice(currtPrice,Double.valueOf(currentPrice));
        }

        if (!TextUtils.isEmpty(inputPoint)) {
            double resultPrice = getResultPrices(Integer.parseInt(inputPoint), currentPrice);
            String resultPrices=formatResultPrice(currentPrice,(resultPrice));
            etMbprice.setText(resultPrices);
        }
    }

    /**
     * Same as setTargetMbPrice for the stop. isMb has been set to false by zcjPointWatcher before
     * this runs.
     */
    public void setTargetZCPrice() {
        String inputPoint = etZcjpoint.getText().toString().trim();
        String currentPrice = etRsj.getText().toString();
        String currtPrice = tvRsj.getText().toString().substring(1,tvRsj.getText().toString().length());
        if (!TextUtils.isEmpty(currentPrice)) {
            currentPrice=formatResultPrice(currtPrice,Double.valueOf(currentPrice));
        }
        if (!TextUtils.isEmpty(inputPoint)) {
            // For isMr 0 the stop lands below the entry, so 30 points from 1.23435 gives
            // '1.23405'; for isMr 1 it lands above.
            double resultPrice = getResultPrices(Integer.parseInt(inputPoint), currentPrice);
            String resultPrices=formatResultPrice(currentPrice,(resultPrice));
            Log.i("result",resultPrice+resultPrices);
            etZcjprice.setText(resultPrices);
        }
    }
    /**
     * Shows the help layout as a full-size window below iv_help, and a tap anywhere on its content
     * dismisses it. Clipping is disabled so the window may extend past the screen edges.
     */
    private void showLeiXingPopupWindow(){
        View popupView = LayoutInflater.from(this).inflate(R.layout.celv_help, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.windowAnimation);
        popupWindow.showAsDropDown(iv_help);
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }




    /**
     * Loading state: a black panel with the progress bar covers the hidden chart until
     * onChangeSeriesComplete reveals the chart or hides the panel.
     */
    private void showLoadChart() {
        chartView.setVisibility(View.GONE);
        rvChart.setBackgroundColor(Color.parseColor("#000000"));
        rvChart.setVisibility(View.VISIBLE);
        pbLoad.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the option arrays, attaches the direction and sub-mode handlers, and submits the
     * product-list request whose reply arrives as message 10.
     */
    private void initViews(){
        //初始化控件
        rsTime = new View[]{twoRs,fiveRs};
        ivRsTime = new ImageView[]{ivTwoRs,ivFiveRs};
        tvRsTimes  = new TextView[]{tvThirtyRs,tvRsHour};

        userTimeViews = new View[]{two,five,thiry,oneHour,fourHour};
        userTimerImages = new ImageView[]{ivTwo,ivFive,ivThirty,ivOneHour,ivFourHour};
        userTimerTextView = new TextView[]{tvThirty,tvOneHour,tvFourHour,tvEightHour,tvOneDay};

        ivTwo.setOnClickListener(this);
        ivFive.setOnClickListener(this);
        ivThirty.setOnClickListener(this);
        ivOneHour.setOnClickListener(this);
        ivFourHour.setOnClickListener(this);

        ivTwoRs.setOnClickListener(this);
        ivFiveRs.setOnClickListener(this);
        cslvPro.setOnItemClickListener(this);

        /**
         * 点击买入
         */
        tvMr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to buy resets the sub-mode to isFengDi true and sets isClick false, so
                // the next tick reseeds the entry once clearEdit has emptied the fields. The icons
                // then show the default buy sub-mode selected and the sell controls unselected.
                isMr=0;
                isFengDi=true;
                isClick=false;
                confidence=10;
                viewJinzhi();
                clearEdit();
                //将二级按钮恢复默认
                Drawable drawable = getResources().getDrawable(R.mipmap.fdmrxz);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFdmr.setCompoundDrawables(null, drawable, null, null);
                tvFdmr.setTextColor(getResources().getColor(R.color.black_font));

                Drawable drawables = getResources().getDrawable(R.mipmap.spmrkx);
                drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
                tvSpmr.setCompoundDrawables(null, drawables, null, null);
                tvSpmr.setTextColor(getResources().getColor(R.color.line_color));

                Drawable drawable1 = getResources().getDrawable(R.mipmap.xpgcbkx);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tvXpgc.setCompoundDrawables(null, drawable1, null, null);
                tvXpgc.setTextColor(getResources().getColor(R.color.line_color));

                Drawable drawable2 = getResources().getDrawable(R.mipmap.fggcbkx);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvFggc.setCompoundDrawables(null, drawable2, null, null);
                tvFggc.setTextColor(getResources().getColor(R.color.line_color));

                //恢复卖出
                Drawable drawable3 = getResources().getDrawable(R.mipmap.mcwxz);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                tvMc.setCompoundDrawables(drawable3, null, null, null);
                //恢复买入
                Drawable drawable4 = getResources().getDrawable(R.mipmap.mrxz);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                tvMr.setCompoundDrawables(drawable4, null, null, null);

            }
        });

        /**
         * 点击卖出
         */
        tvMc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to sell sets isXiaPo true and confidence 30, mirroring the buy
                // handler; viewJinzhi then disables the buy sub-mode buttons.
                isMr=1;
                isXiaPo=true;
                isClick=false;
                confidence=30;
                isClick=false;
                viewJinzhi();
                clearEdit();
                Drawable drawable = getResources().getDrawable(R.mipmap.fdmrbkx);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFdmr.setCompoundDrawables(null, drawable, null, null);
                tvFdmr.setTextColor(getResources().getColor(R.color.line_color));

                Drawable drawables = getResources().getDrawable(R.mipmap.spbkx);
                drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
                tvSpmr.setCompoundDrawables(null, drawables, null, null);
                tvSpmr.setTextColor(getResources().getColor(R.color.line_color));

                Drawable drawable1 = getResources().getDrawable(R.mipmap.xpgcxz);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tvXpgc.setCompoundDrawables(null, drawable1, null, null);
                tvXpgc.setTextColor(getResources().getColor(R.color.black_font));

                Drawable drawable2 = getResources().getDrawable(R.mipmap.fggcmxz);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvFggc.setCompoundDrawables(null, drawable2, null, null);
                tvFggc.setTextColor(getResources().getColor(R.color.line_color));

                //选中卖出
                Drawable drawable3 = getResources().getDrawable(R.mipmap.mcxz);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                tvMc.setCompoundDrawables(drawable3, null, null, null);

                Drawable drawable4 = getResources().getDrawable(R.mipmap.mrwx);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                tvMr.setCompoundDrawables(drawable4, null, null, null);
            }
        });

        tvXpgc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the isXiaPo true sub-mode of sell. The step buttons switch to the jianh
                // and jiah images, the same pair tvFdmr uses for isFengDi true.
                isMr=1;
                isXiaPo=true;
                confidence=30;
                isClick=false;
                viewJinzhi();
                clearEdit();
                Drawable drawable1 = getResources().getDrawable(R.mipmap.xpgcxz);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tvXpgc.setCompoundDrawables(null, drawable1, null, null);
                tvXpgc.setTextColor(getResources().getColor(R.color.black_font));

                Drawable drawable2 = getResources().getDrawable(R.mipmap.fggcmxz);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvFggc.setCompoundDrawables(null, drawable2, null, null);
                tvFggc.setTextColor(getResources().getColor(R.color.line_color));
                ivJian.setBackgroundResource(R.mipmap.jianh);
                ivJia.setBackgroundResource(R.mipmap.jiah);
            }
        });
        tvFggc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the isXiaPo false sub-mode with confidence 40. Because isClick is false
                // and clearEdit emptied the point fields, the next tick reseeds the entry above
                // the quote.
                isMr=1;
                confidence=40;
                isClick=false;
                viewJinzhi();
                clearEdit();
                isXiaPo=false;
                isClick=false;
                Drawable drawable1 = getResources().getDrawable(R.mipmap.xpgch);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tvXpgc.setCompoundDrawables(null, drawable1, null, null);
                tvXpgc.setTextColor(getResources().getColor(R.color.line_color));

                Drawable drawable2 = getResources().getDrawable(R.mipmap.fggcxz);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvFggc.setCompoundDrawables(null, drawable2, null, null);
                tvFggc.setTextColor(getResources().getColor(R.color.black_font));
                ivJian.setBackgroundResource(R.mipmap.jian);
                ivJia.setBackgroundResource(R.mipmap.jia);
            }
        });
        /**
         * 防跌买入
         */
        tvFdmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects isFengDi true within buy with confidence 10, so the next tick seeds the
                // entry below the quote.
                isMr=0;
                confidence=10;
                isFengDi=true;
                isClick=false;
                clearEdit();
                viewJinzhi();
                isFengDi=true;
                Drawable drawable = getResources().getDrawable(R.mipmap.fdmrxz);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tvFdmr.setCompoundDrawables(null,drawable,null,null);
                tvFdmr.setTextColor(getResources().getColor(R.color.black_font));

                Drawable drawables = getResources().getDrawable(R.mipmap.spmrkx);
                drawables.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSpmr.setCompoundDrawables(null, drawables, null, null);
                tvSpmr.setTextColor(getResources().getColor(R.color.line_color));
                ivJian.setBackgroundResource(R.mipmap.jianh);
                ivJia.setBackgroundResource(R.mipmap.jiah);
            }
        });
        /**
         * 上破买入
         */
        tvSpmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects isFengDi false within buy with confidence 20, so the next tick seeds the
                // entry above the quote.
                isMr=0;
                confidence=20;
                isFengDi=false;
                isClick=false;
                viewJinzhi();
                clearEdit();
                isFengDi=false;
                Drawable drawable = getResources().getDrawable(R.mipmap.fdbxz);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tvFdmr.setCompoundDrawables(null,drawable,null,null);
                tvFdmr.setTextColor(getResources().getColor(R.color.line_color));

                Drawable drawables = getResources().getDrawable(R.mipmap.spxz);
                drawables.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSpmr.setCompoundDrawables(null, drawables, null, null);
                tvSpmr.setTextColor(getResources().getColor(R.color.black_font));
                ivJian.setBackgroundResource(R.mipmap.jian);
                ivJia.setBackgroundResource(R.mipmap.jia);
            }
        });

        // This local map is separate from the submit map field; PublishProdRunnable's reply
        // arrives as message 10 and fills plplist.
        Map<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        map.put("lang",lang);
        MyApplication.getInstance().threadPool.submit(new PublishProdRunnable(map, mHandler));

        initEvent();
    }

    /**
     * Routes the camera and delete icons to this activity's onClick.
     */
    private void initEvent() {
        ivCamera.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    /**
     * Enables only the two sub-mode buttons that belong to the current isMr, so the other
     * direction's sub-mode handlers cannot run.
     */
    private void viewJinzhi(){
        if (isMr==0){
            tvXpgc.setEnabled(false);
            tvFggc.setEnabled(false);
            tvFdmr.setEnabled(true);
            tvSpmr.setEnabled(true);
        }else {
            tvXpgc.setEnabled(true);
            tvFggc.setEnabled(true);
            tvFdmr.setEnabled(false);
            tvSpmr.setEnabled(false);
        }
    }

    /**
     * When the product has chart data, asks the controller for its symbols, and
     * onGetAvailableSymbolsComplete then loads the series. Polling restarts here after onPause
     * stopped it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        if (isExistChart){
            chartController.getAvailableSymbols();
        }
        initTime();
    }

    /**
     * Stops polling while the screen is not in front; nulling the field lets initTime start fresh.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Creates the line-chart controller bound to chartView with this activity as its listener;
     * when DataUtil reports no chart for proKey, the chart area is hidden from the start.
     */
    private void initChartController(){
        TimeRange tr = TimeRange.valueOf("ConstantRange");
        chartController = new ChartControllerBuilder(this, R.id.chartView)
                .setPlot(Plot.valueOf("Line"))
                .setTimeRange(tr)
                .setChartControllerListener(this)
                .setDomain("chart.example")
                .setPort(8081)
                .create();
        if (!isExistChart){
            hideChart();
        }
        chartController.setYAxisFontSize(30);
    }

    /**
     * Hides the panel, the chart and the progress bar together for products without chart data.
     */
    private void hideChart() {
        rvChart.setVisibility(View.GONE);
        chartView.setVisibility(View.GONE);
        pbLoad.setVisibility(View.GONE);
    }


    /**
     * Each time option stores its index and value, then operationView and updateFontText redraw
     * that option row. rv_pro opens the product list with a fresh adapter over plplist.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_delete:
                ivImg.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                reusltImgPath = null;
                resultBitmap = null;
                break;
            case R.id.iv_camera:
                Utility.closeKeybord(etSummary, this);
                selectUploadPhoto();
                break;
            // The five charge options map indexes 0 to 4 onto chargeFree values 0, 10, 50, 100 and
            // 200.
            case R.id.iv_two:
                conTimeIndex = 0;
                shouFei="0";
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                break;
            case R.id.iv_five:
                conTimeIndex = 1;
                shouFei="10";
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                break;
            case R.id.rv_pro:
                cslvPro.setVisibility(View.VISIBLE);
                proListAdapter = new ProAdapter(plplist);
                cslvPro.setAdapter(proListAdapter);
                break;
            case R.id.iv_thirty:
                conTimeIndex = 2;
                shouFei="50";
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                break;
            case R.id.iv_one_hour:
                conTimeIndex = 3;
                shouFei="100";
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                break;
            case R.id.iv_four_hour:
                conTimeIndex = 4;
                shouFei="200";
                operationView(conTimeIndex, userTimeViews, userTimerImages, false);
                updateFontText(conTimeIndex, userTimerTextView);
                break;
            // The deadline options map index 0 to 'today' and index 1 to 'Friday'.
            case R.id.iv_two_rs:
                rsTimeIndex = 0;
                rsqx="today";
                operationView(rsTimeIndex, rsTime, ivRsTime, false);
                updateFontText(rsTimeIndex, tvRsTimes);
                break;
            case R.id.iv_five_rs:
                rsTimeIndex=1;
                rsqx="Friday";
                operationView(rsTimeIndex, rsTime, ivRsTime, false);
                updateFontText(rsTimeIndex, tvRsTimes);
                break;

        }
    }


    /**
     * Opens a bottom popup offering gallery or camera. Touches on the content panel are consumed,
     * and any touch that reaches the root dismisses the window; each choice starts its activity
     * and then dismisses the popup.
     */
    private void selectUploadPhoto(){
        View uploadView = LayoutInflater.from(this).inflate(R.layout.pp_set_photo, null);
        final PopupWindow uploadWindow = new PopupWindow(uploadView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        uploadWindow.setFocusable(true);
        uploadWindow.setOutsideTouchable(true);
        uploadWindow.setBackgroundDrawable(new BitmapDrawable());
        uploadWindow.setAnimationStyle(R.style.AnimBottomPopup);
        uploadWindow.showAtLocation(uploadView, Gravity.BOTTOM, 0, 0);
        LinearLayout llRoot = (LinearLayout) uploadView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) uploadView.findViewById(R.id.ll_content);
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                uploadWindow.dismiss();
                return false;
            }
        });

        TextView tvTakePic = (TextView) uploadView.findViewById(R.id.tv_take_pic);
        TextView tvTakeCamera = (TextView) uploadView.findViewById(R.id.tv_camera);
        tvTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImagePhoto();
                uploadWindow.dismiss();
            }
        });
        tvTakeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                uploadWindow.dismiss();
            }
        });

    }


    /**
     * Opens the gallery picker, whose reply is handled under RESULT_LOAD_IMG.
     */
    private void pickImagePhoto() {
        Intent picImgIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picImgIntent, RESULT_LOAD_IMG);
    }

    /**
     * Camera capture needs mounted external storage; otherwise only a toast is shown. The photo
     * goes to a new file named by the current time in milliseconds under the 'temple' folder.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");

            String saveDir = Environment.getExternalStorageDirectory() + "/temple";
            File dir = new File(saveDir);
            if (!dir.exists()) {

                dir.mkdirs();
            }
            // 原始图片存放路径
            capturePath = saveDir + File.separator + System.currentTimeMillis() + ".jpg";

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "net.lannevio.marketwatch.app.provider", new File(capturePath));
            } else {
                uri = Uri.fromFile(new File(capturePath));
            }

            // 拍照后原图回存入该路径
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            startActivityForResult(getImageByCamera, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(getApplicationContext(), getResources()
                    .getString(R.string.sure_insert_card), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 根据操作字段跟新view显示状态
     * @param operationIndex index
     * @param views view数组
     * @param imageViews image数组
     * @param isSetTime 是否设定时间
     */
    private void operationView(int operationIndex, View[]views, ImageView[]imageViews, boolean isSetTime){
        for (View currentView : views){
            if (views[operationIndex].equals(currentView)){
                currentView.setVisibility(View.VISIBLE);
            }else {
                currentView.setVisibility(View.GONE);
            }
        }
        for (int i=0;i<imageViews.length;i++){
            if (i==operationIndex){
                //更新颜色
                imageViews[i].setImageResource(R.mipmap.red_point);
            }else if (i<operationIndex){
                imageViews[i].setImageResource(R.mipmap.red_normal);
            }else{
                imageViews[i].setImageResource(R.mipmap.gray_point);
            }
        }
    }

    /**
     * Schedules a task that first runs one second after the call and then every second. It runs on
     * the Timer thread and only submits LoadCurrentPriceProRunnable, whose result comes back to
     * mHandler as message 2.
     */
    private void initTime(){
        // stop the previous timer so only one price poll runs
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each price request gets its own map, filled with the current proKey.
                Map<String, String> priceMap = new HashMap<>();
                priceMap.put("prodKey", proKey);
                priceMap.put("lang", lang);
                MyApplication.getInstance().threadPool.submit(
                        new LoadCurrentPriceProRunnable(priceMap, mHandler));
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }
    /**
     * 更新字体颜色信息
     */
    private void updateFontText(int currentSelectTextIndex, TextView[]tvArray){
        // Every text is greyed first, so only the selected index ends up in the dark colour.
        for (TextView currentText : tvArray){
            currentText.setTextColor(getResources().getColor(R.color.light_hint_font));
        }
        tvArray[currentSelectTextIndex].setTextColor(getResources().getColor(R.color.black_font_color));
    }
    /**
     * Both image sources go through ViewImgActivity (VIEW_IMG) before an image is attached. A
     * gallery pick is resolved to a file path through the DATA column, and a camera shot uses
     * capturePath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
            Uri selectedImg = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImg,
                    filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            // Without a row holding the DATA column there is no path to show.
            String imgFilePath = null;
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    imgFilePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
            if (imgFilePath == null) {
                return;
            }
            Intent mIntent = new Intent(this, ViewImgActivity.class);
            mIntent.putExtra("imgPath", imgFilePath);
            startActivityForResult(mIntent, VIEW_IMG);

        } else if (requestCode == VIEW_IMG && resultCode == RESULT_OK) {
            // ViewImgActivity returns the final file under 'resultImgPath'. When
            // ImageUtil.getImageSize reports more than 1024, the bitmap is reloaded through
            // ImageUtil.getBitmapFromFile instead.
            reusltImgPath = data.getStringExtra("resultImgPath");
            resultBitmap = BitmapFactory.decodeFile(reusltImgPath);
            int size = ImageUtil.getImageSize(resultBitmap);
            if (size > 1024) {
                File imgFile = new File(reusltImgPath);
                resultBitmap = ImageUtil.getBitmapFromFile(imgFile);
            }
            ivImg.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            ivImg.setImageBitmap(resultBitmap);
        } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO &&
                resultCode == RESULT_OK && resultCode == RESULT_OK) {
            Intent mIntent = new Intent(this, ViewImgActivity.class);
            mIntent.putExtra("imgPath", capturePath);
            startActivityForResult(mIntent, VIEW_IMG);
        }
    }

    /**
     * Final step of chart loading. If DataUtil has a chart for the current proKey, it reveals the
     * chart, clears the loading state and removes all indicators; otherwise it hides the panel.
     */
    @Override
    public void onChangeSeriesComplete() {
        if (DataUtil.keyChartExist(proKey)){
            if (!chartView.isShown()){
                chartView.setVisibility(View.VISIBLE);
            }
            rvChart.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            pbLoad.setVisibility(View.GONE);
            chartController.removeAllIndicator();
        }else {
            hideChart();
        }
    }

    /**
     * A failed series load changes nothing here, so the loading panel from showLoadChart stays
     * visible.
     */
    @Override
    public void onChangeSeriesFail() {

    }

    @Override
    public void onSetSecondSeriesComplete() {

    }

    @Override
    public void onStartDrawLineComplete() {

    }

    /**
     * Second step of the chart path started in onResume: once symbols are known, the current
     * product's series is requested at minute scale, which ends in onChangeSeriesComplete.
     */
    @Override
    public void onGetAvailableSymbolsComplete(String[] symbols) {
        chartController.changeSeries(DataUtil.getKey(proKey),
                TimeScale.valueOf("Minute"));
    }

    /**
     * Switching product sets proKey first, so the next timer tick already polls the new product,
     * and isClick false plus clearEdit let the next price reseed the entry. A chart load starts
     * only when the row's hasPic is '1', and a price request is sent right away instead of waiting
     * for the timer.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        isClick=false;
        cslvPro.setVisibility(View.GONE);
        proKey = plplist.get(position).getProdKey();
        if (plplist.get(position).getHasPic().equals("1")){
            chartController.changeSeries(DataUtil.getKey(proKey),
                    TimeScale.valueOf("Minute"));
            showLoadChart();
        } else {
            hideChart();
        }
        clearEdit();
        tvPro.setText(plplist.get(position).getProdName());
        Map<String, String> priceMap = new HashMap<>();
        priceMap.put("prodKey", proKey);
        priceMap.put("lang", lang);
        MyApplication.getInstance().threadPool.submit(
                new LoadCurrentPriceProRunnable(priceMap, mHandler));

    }

    /**
     * Keeps the camera output path across recreation; onCreate reads it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", capturePath);
    }
}
