/*
 * Shows three tabs of content in a ViewPager, under a row of title labels and a sliding cursor
 * image. Tapping a label and swiping both end with currentShowIndex set, the chosen label turned
 * red and the cursor moved by one tab width. loadData asks PayAnswerRunnable, on the app's thread
 * pool, for one page of the shown tab, and mHandler stores the reply in listQuestion or list
 * according to the marking that request sent. inintData then hands the stored list to the fragment
 * for that marking, or clears list when the last reply had what 2.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.MyFragmentpagerAdapter;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.fragment.message.AnswerFragment;
import net.lannevio.marketwatch.app.fragment.message.PagerFragment;
import net.lannevio.marketwatch.app.fragment.message.StrategyFragment;
import net.lannevio.marketwatch.app.runnable.message.PayAnswerRunnable;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.top_head)
    RelativeLayout topHead;
    @Bind(R.id.tv_elite)
    TextView tvElite;
    @Bind(R.id.tv_trend)
    TextView tvTrend;
    @Bind(R.id.tv_view_point)
    TextView tvViewPoint;
    @Bind(R.id.cursor)
    ImageView ivIndicator;
    @Bind(R.id.tv_sort_divider)
    TextView tvSortDivider;
    @Bind(R.id.id_stickynavlayout_indicator)
    LinearLayout idStickynavlayoutIndicator;
    /**
     * Tab labels in pager order, so indexes 0, 1 and 2 map to the elite, trend and view-point
     * titles.
     */
    private TextView[] tvTitles;
    /**
     * Index of the shown tab, from 0 to 2; loadData sends it plus one as "marking".
     */
    public int currentShowIndex = 0;
    @Bind(R.id.ll_cursor)
    LinearLayout llCursor;
    private LinearLayout.LayoutParams layoutParams;

    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager fmPager;
    private FragmentManager childFManager;
    private ArrayList<Fragment> fragmentList;
    private AnswerFragment answerFragment;
    private StrategyFragment strategyFragment;
    private PagerFragment pagerFragment;
    private int pager = 1;
    private HashMap<String, String> map;
    private ArrayList<Studdy> listQuestion = new ArrayList<>();
    /**
     * Shared by the strategy and pager tabs, since both take Strategy lists.
     */
    private ArrayList<Strategy> list = new ArrayList<>();
    /**
     * Marking of the last successful reply, read from the request map; set to 0 after a what=2
     * reply.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        inintView();
        initCursorImageView();
        initFragments();
    }

    private void inintData() {

        // A type from 1 to 3 sends the stored list to the fragment that requested it.
        if (type == 1) {
            answerFragment.setQuestionList(listQuestion, false);
        } else if (type == 2) {
            strategyFragment.setStrategy(list, false);
        } else if (type == 3) {
            pagerFragment.setStrategy(list);
        } else {
            // With type 0, list is cleared. Tab 0 gets listQuestion unchanged, and tabs 1 and 2
            // get the now-empty list.
            if (currentShowIndex == 0) {
                list.clear();
                answerFragment.setQuestionList(listQuestion, false);
            } else if (currentShowIndex == 1) {
                list.clear();
                strategyFragment.setStrategy(list, false);
            } else {
                list.clear();
                pagerFragment.setStrategy(list);
            }
        }

    }

    private void initFragments() {
        answerFragment = new AnswerFragment();
        strategyFragment = new StrategyFragment();
        pagerFragment = new PagerFragment();
        fragmentList = new ArrayList<Fragment>();

        // The order in which the fragments are added sets the page indexes, matching tvTitles and
        // the marking sent by loadData.
        fragmentList.add(answerFragment);
        fragmentList.add(strategyFragment);
        fragmentList.add(pagerFragment);
        childFManager = getSupportFragmentManager();
        MyFragmentpagerAdapter myFragmentpagerAdapter = new MyFragmentpagerAdapter(childFManager);
        myFragmentpagerAdapter.addItem(fragmentList);
        fmPager.setAdapter(myFragmentpagerAdapter);

        fmPager.setCurrentItem(0);

        fmPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Only page selection does any work here: it keeps currentShowIndex, the label colours
            // and the cursor in step with swipes.
            @Override
            public void onPageSelected(int position) {
                currentShowIndex = position;
                moveIvIndicator(currentShowIndex);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        map = new HashMap<>();
        // Tabs are counted from 0 but the marking from 1, so the middle tab sends "2".
        int mark = currentShowIndex + 1;
        map.put("marking", Integer.toString(mark));
        map.put("lang", lang);
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(pager));
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new PayAnswerRunnable(map, mHandler));
    }

    private void inintView() {
        tvTitles = new TextView[]{tvElite, tvTrend, tvViewPoint};
        tvTrend.setOnClickListener(this);
        tvViewPoint.setOnClickListener(this);
        tvElite.setOnClickListener(this);
    }

    private void initCursorImageView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screesW = dm.widthPixels;
        layoutParams = (LinearLayout.LayoutParams) ivIndicator.getLayoutParams();
        // Each tab gets one third of the screen width; on a 1080-pixel screen the cursor is 360
        // pixels wide.
        layoutParams.width = screesW / 3;
        ivIndicator.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_elite:
                // Tapping the tab already shown does nothing.
                if (currentShowIndex != 0) {
                    currentShowIndex = 0;
                    moveIvIndicator(currentShowIndex);
                    fmPager.setCurrentItem(currentShowIndex);
                }
                break;

            case R.id.tv_trend:
                if (currentShowIndex != 1) {
                    currentShowIndex = 1;
                    // The label colours and cursor follow when the pager calls onPageSelected for
                    // the new page.
                    fmPager.setCurrentItem(currentShowIndex);
                }
                break;

            case R.id.tv_view_point:
                if (currentShowIndex != 2) {
                    currentShowIndex = 2;
                    moveIvIndicator(currentShowIndex);
                    fmPager.setCurrentItem(currentShowIndex);
                }
                break;
        }
    }

    private void moveIvIndicator(int currentShowIndex) {
        for (TextView tvTitle : tvTitles) {
            // The comparison is by reference, so only the label at the given index turns red.
            if (tvTitle == tvTitles[currentShowIndex]) {
                tvTitle.setTextColor(getResources().getColor(R.color.red_font_color));
            } else {
                tvTitle.setTextColor(getResources().getColor(R.color.light_black_font_color));
            }
        }
        layoutParams = (LinearLayout.LayoutParams) ivIndicator.getLayoutParams();
        // Moves the cursor by whole tab widths: with a 360-pixel cursor, index 2 gives a 720-pixel
        // left margin.
        layoutParams.leftMargin = ivIndicator.getWidth() * currentShowIndex;
        ivIndicator.setLayoutParams(layoutParams);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The tab is taken from the map of the latest loadData call, not from the
                    // message, and it decides how msg.obj is cast.
                    type = Integer.valueOf(map.get("marking"));
                    if (type == 1) {
                        ArrayList<Studdy> questions = (ArrayList<Studdy>) msg.obj;
                        listQuestion.clear();
                        listQuestion.addAll(questions);
                    } else if (type == 2) {
                        ArrayList<Strategy> strategies = (ArrayList<Strategy>) msg.obj;
                        list.clear();
                        list.addAll(strategies);
                    } else if (type == 3) {
                        ArrayList<Strategy> strategies = (ArrayList<Strategy>) msg.obj;
                        list.clear();
                        list.addAll(strategies);
                    }
                    break;

                case 2:
                    // Zero sends inintData to its clearing branch.
                    type = 0;
                    break;

            }
        }
    };
}
