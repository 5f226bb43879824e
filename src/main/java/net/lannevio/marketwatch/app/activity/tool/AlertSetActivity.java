/*
 * Alert settings screen that pages between three fragments (price alerts, volatility alerts and
 * the user's own settings) inside a CustomViewPager, with three buttons working as a tab bar.
 * onCreate reads the isJpush extra, then calls initData and initEvents. initData builds the
 * fragments, passes proKey to the price fragment and installs the pager adapter; initEvents wires
 * the buttons. Button clicks and scrollToMySetting set currentIndex and call switchFragment, which
 * restyles the buttons and top layout before moving the pager. When isJpush is true, both back
 * paths also start WelcomeActivity.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.welcome.WelcomeActivity;
import net.lannevio.marketwatch.app.adapter.MyFragmentpagerAdapter;
import net.lannevio.marketwatch.app.fragment.alert.MySettingFragment;
import net.lannevio.marketwatch.app.fragment.alert.PriceAlertFragment;
import net.lannevio.marketwatch.app.fragment.alert.VolatilityAlertFragment;
import net.lannevio.marketwatch.app.view.CustomViewPager;

/**
 * 报警设置
 */
public class AlertSetActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.btn_price_alert) Button btnPriceAlert;
    @Bind(R.id.btn_volatility_alert) Button btnVolatilityAlert;
    @Bind(R.id.btn_my_alert) Button btnMyAlert;
    @Bind(R.id.mPager) CustomViewPager customViewPager;
    @Bind(R.id.ll_top_layout) LinearLayout topLayout;

    private Resources resources;

    private PriceAlertFragment priceAlertFragment;
    private VolatilityAlertFragment volatilityAlertFragment;
    private MySettingFragment mySettingFragment;
    //存放fragment
    private List<Fragment> fragmentList = new ArrayList<>();

    private FragmentManager fManager;
    private MyFragmentpagerAdapter fmPagerAdapter;

    /**
     * Index of the visible page: 0 is price, 1 is volatility and 2 is my settings. It starts at 0,
     * matching setCurrentItem(0), and switchFragment reads it to move the pager.
     */
    private int currentIndex;
    private String proKey;

    /**
     * True only when the launching intent carried isJpush=true, since the extra defaults to false.
     */
    private boolean isJpush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_set_content);
        ButterKnife.bind(this);
        isJpush = getIntent().getBooleanExtra("isJpush",false);
        initData();
        initEvents();
    }

    private void initData() {
        resources = getResources();
        tvTitle.setText(resources.getString(R.string.alert_setting));
        proKey = getIntent().getStringExtra("proKey");
        // An empty or missing proKey falls back to EUR, so PriceAlertFragment always receives a
        // non-empty proKey argument.
        if(TextUtils.isEmpty(proKey)) proKey = "EUR";
        fManager = getSupportFragmentManager();

        priceAlertFragment = new PriceAlertFragment();
        // Only the price fragment gets arguments; the other two are created without any.
        Bundle bundle = new Bundle();
        bundle.putString("proKey",proKey);
        priceAlertFragment.setArguments(bundle);

        volatilityAlertFragment = new VolatilityAlertFragment();
        mySettingFragment = new MySettingFragment();
        // The insertion order fixes the page positions that currentIndex and switchFragment depend
        // on: 0 price, 1 volatility, 2 my settings. Reordering these lines would mismatch tabs and
        // pages.
        fragmentList.add(priceAlertFragment);
        fragmentList.add(volatilityAlertFragment);
        fragmentList.add(mySettingFragment);
        fmPagerAdapter = new MyFragmentpagerAdapter(fManager,fragmentList);
        customViewPager.setAdapter(fmPagerAdapter);
        // switchFragment is not called here, so the buttons start with whatever styling the layout
        // gives them.
        customViewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so
        // switching tabs does not rebuild fragments.
        customViewPager.setOffscreenPageLimit(2);

    }

    private void initEvents() {
        btnPriceAlert.setOnClickListener(this);
        btnVolatilityAlert.setOnClickListener(this);
        btnMyAlert.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_price_alert:
                // Clicking the tab that is already selected does nothing, which skips a redundant
                // restyle and page move.
                if(currentIndex != 0){
                    currentIndex = 0;
                    switchFragment(currentIndex);
                }
                break;
            case R.id.btn_volatility_alert:
                if(currentIndex != 1){
                    currentIndex = 1;
                    switchFragment(currentIndex);
                }
                break;
            case R.id.btn_my_alert:
                if(currentIndex != 2){
                    currentIndex = 2;
                    switchFragment(currentIndex);
                }
                break;
        }
    }

    /**
     * Public entry for other callers to jump to the my-settings page. Unlike onClick, it restyles
     * and moves the pager even when page 2 is already shown.
     */
    public void scrollToMySetting(){
        currentIndex = 2;
        switchFragment(currentIndex);
    }

    /**
     * 切换fragment
     */
    private void switchFragment(int currentShowIndex){
        // Each branch sets the text colour and background of all three buttons, so no style from
        // the previous tab lingers. Index 2, and any value other than 0 or 1, takes the last
        // branch, which alone switches the top layout to common_bg_color.
        if(currentShowIndex == 0){
            btnPriceAlert.setTextColor(resources.getColor(R.color.white_font_color));
            btnVolatilityAlert.setTextColor(resources.getColor(R.color.red_text_color));
            btnMyAlert.setTextColor(resources.getColor(R.color.red_text_color));

            btnPriceAlert.setBackgroundResource(R.drawable.half_red_btn_shape);
            btnVolatilityAlert.setBackgroundResource(R.drawable.btn_red_border);
            btnMyAlert.setBackgroundResource(R.drawable.half_white_btn_shape);
            topLayout.setBackgroundColor(resources.getColor(R.color.white_font_color));


        }else if(currentShowIndex == 1){
            btnPriceAlert.setTextColor(resources.getColor(R.color.red_text_color));
            btnVolatilityAlert.setTextColor(resources.getColor(R.color.white_font_color));
            btnMyAlert.setTextColor(resources.getColor(R.color.red_text_color));

            btnPriceAlert.setBackgroundResource(R.drawable.left_rect_white_btn_shape);
            btnVolatilityAlert.setBackgroundResource(R.drawable.btn_red);
            btnMyAlert.setBackgroundResource(R.drawable.half_white_btn_shape);
            topLayout.setBackgroundColor(resources.getColor(R.color.white_font_color));


        }else{
            btnPriceAlert.setTextColor(resources.getColor(R.color.red_text_color));
            btnVolatilityAlert.setTextColor(resources.getColor(R.color.red_text_color));
            btnMyAlert.setTextColor(resources.getColor(R.color.white_font_color));

            btnPriceAlert.setBackgroundResource(R.drawable.left_rect_white_btn_shape);
            btnVolatilityAlert.setBackgroundResource(R.drawable.btn_red_border);
            btnMyAlert.setBackgroundResource(R.drawable.right_rect_red_btn_shape);
            topLayout.setBackgroundColor(resources.getColor(R.color.common_bg_color));
        }
        // The pager moves to the field currentIndex, not the parameter. Every caller assigns
        // currentIndex just before calling, so the two are equal.
        customViewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs before WelcomeActivity is started. Without isJpush, only the
        // default back behaviour happens.
        super.onBackPressed();
        if(isJpush){
            Intent intent = new Intent(this,WelcomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void back(View view) {
        super.back(view);
        if(isJpush){
            Intent intent = new Intent(this,WelcomeActivity.class);
            startActivity(intent);
        }
    }
}
