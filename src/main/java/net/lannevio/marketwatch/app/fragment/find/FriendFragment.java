/*
 * Hosts two child pages, a friend-moment page and a combat page, in a ViewPager with two title
 * tabs and a sliding underline. onCreateView inflates and caches one root view and binds the
 * fields. onActivityCreated then runs lazyLoad, which wires the tab clicks, sizes the underline
 * and builds the pager adapter, so binding has to come first. currentShowIndex is the shared
 * state: it picks the starting page, is updated by tab clicks and swipes, and drives the tab
 * colors and the underline offset.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.adapter.MyFragmentpagerAdapter;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.runnable.find.FriendCircleRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 朋友 集合页面
 * a container of friendmoment
 */
public class FriendFragment extends BaseFragment implements View.OnClickListener{
    private String push;

    @Bind(R.id.tv_yc)
    TextView tvYc;
    @Bind(R.id.tv_sz)
    TextView tvSz;

    @Bind(R.id.cursor)//for moving bar
    ImageView ivIndicator;

    @Bind(R.id.ll_cursor)
    LinearLayout llCursor;

    @Bind(R.id.id_stickynavlayout_indicator)
    LinearLayout id_stickynavlayout_indicator;

    @Bind(R.id.id_stickynavlayout_viewpager)//for viewpager
    ViewPager fmPager;

    /**
     * Title views in page order, so entry i belongs to pager page i; filled in initViews and read
     * by moveIvIndicator.
     */
    private TextView[] tvTitles;

    private FriendMomentFragment friendFragment;

    private CombatFragment combatFragment;

    private FragmentManager childFManager;

    private LinearLayout.LayoutParams layoutParams;//for ivindicator

    private Resources resource;

    private View rootView;

    private ArrayList<Fragment> fragmentList;

    public boolean isHasLoaded=false;

    /**
     * Request parameters, cleared and refilled for each request.
     */
    private Map<String,String> map=new HashMap<>();

    private MyDialog myDialog;

    /**
     * Page number sent with the friend-circle request; nothing here changes it from 1.
     */
    private int page=1;

    /**
     * Index of the page being shown, starting at 0; also sent as the one-based marking value in
     * loadData.
     */
    private int currentShowIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //init view of fg
        if (rootView==null){
            // Inflated only once and reused on later calls, so the same views come back when the
            // fragment's view is recreated.
            rootView=inflater.inflate(R.layout.fg_friend,container,false);
        }
        //cache fix
        ViewGroup parent= (ViewGroup) rootView.getParent();
        // A reused view can still belong to the previous container, and a view may have only one
        // parent. Adding it again without removing it first throws.
        if (parent!=null){
            parent.removeView(rootView);//detach rootview
        }
        // Binding runs on every call so the fields point at the current root view after an earlier
        // unbind.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // lazyLoad needs the bound views and an attached activity; initCursorImageView uses
        // getActivity.
        lazyLoad();
    }

    /**
     * selects the page to show for a push type
     * @param push
     */
    public void getPushChangeFragment(String push) {
        // A null or unknown push type leaves currentShowIndex unchanged. The value only decides
        // the starting page if it is set before initFragments calls setCurrentItem.
        if (push != null){
            switch (push){
                case "MFPUSH001":
                    currentShowIndex = 0;
                    break;
                case "MFPUSH002":
                    currentShowIndex = 1;
                    break;
                case "MFPUSH003":
                    currentShowIndex = 3;
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void lazyLoad(){
        resource=getResources();

        // initViews must run before any call to moveIvIndicator, which reads tvTitles.
        initViews();

        initCursorImageView();
        initFragments();
    }

    private void initFragments() {
        friendFragment=new FriendMomentFragment();
        combatFragment =new CombatFragment();

        fragmentList=new ArrayList<>();
        fragmentList.add(friendFragment);
        fragmentList.add(combatFragment);


        // The child manager makes the two pages belong to this fragment, so they follow its
        // lifecycle rather than the activity's.
        childFManager=getChildFragmentManager();
        MyFragmentpagerAdapter myFragmentpagerAdapter=new MyFragmentpagerAdapter(childFManager);
        myFragmentpagerAdapter.addItem(fragmentList);
        fmPager.setAdapter(myFragmentpagerAdapter);


        // A limit of 1 keeps one page on each side of the current one, so with two pages both stay
        // created.
        fmPager.setOffscreenPageLimit(1);//2 fragments  keep alive
        //为viewpager设置默认的展示对象

        fmPager.setCurrentItem(currentShowIndex);//current item

        //gai bian fm shi, ind shi yi dong
        fmPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Page changes from swipes and from setCurrentItem both arrive here, so the stored
                // index, the tab colors and the underline follow each change.
                currentShowIndex=position;

                //yi dong indicator, bian cai
                moveIvIndicator(currentShowIndex);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 请求数据   转发服务器
     */
    private void loadData() {
        // marking is the one-based page index, so page 0 sends 1 and page 1 sends 2. The runnable
        // runs on the shared thread pool and reports back through mHandler.
        myDialog.show();
        map.clear();
        map.put("token", SystemTempData.getInstance(getContext()).getToken());
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        map.put("marking", Integer.toString(currentShowIndex + 1));
        map.put("lang", MyApplication.getInstance().getLang());
        MyApplication.getInstance().threadPool.submit(new FriendCircleRunnable(map,mHandler));
    }

    private void moveIvIndicator(int currentShowIndex) {
        // The selected title is found by reference comparison with the entry at the given index.
        for (TextView tvTitle : tvTitles) {
            if (tvTitle == tvTitles[currentShowIndex]) {//currenttext bian cai
                tvTitle.setTextColor(resource.getColor(R.color.red_font_color));
            } else {//gou yu de text bian hei se
                tvTitle.setTextColor(resource.getColor(R.color.light_black_font_color));
            }
        }
        //shift the indicator by one indicator width per page
        layoutParams = (LinearLayout.LayoutParams) ivIndicator.getLayoutParams();
        // The offset is one underline width per page. On a 1080-pixel screen the width is 540, so
        // page 1 sits at 540 and page 0 returns to 0. This relies on the indicator already having
        // a measured width.
        layoutParams.leftMargin= ivIndicator.getWidth()*currentShowIndex;
        ivIndicator.setLayoutParams(layoutParams);
    }

    private void initViews(){
        tvTitles = new TextView[]{tvYc, tvSz};//保存tvTabtitles在集合中，然后设置点击事件
        tvYc.setOnClickListener(this);
        tvSz.setOnClickListener(this);
    }

    private void initCursorImageView() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Raw screen width in pixels, read from the activity's default display.
        int screesW = dm.widthPixels;

        //indicator is half the screen width
        layoutParams = (LinearLayout.LayoutParams) ivIndicator.getLayoutParams();
        // Half the screen because there are two tabs; integer division makes 1081 give 540.
        layoutParams.width=screesW/2;
        ivIndicator.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound view fields are released; rootView stays cached for the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected does nothing. Otherwise the index is stored
        // before setCurrentItem, so onPageSelected receives the same value.
        switch (v.getId()){
            case R.id.tv_yc:
                if (currentShowIndex!=0) {//index !=0, kaishi bian
                    currentShowIndex = 0;
                    // The first tab updates the colors and underline directly. The second tab
                    // leaves that to onPageSelected.
                    moveIvIndicator(currentShowIndex);
                    fmPager.setCurrentItem(currentShowIndex);
                }
                break;

            case R.id.tv_sz:
                if (currentShowIndex!=1) {
                    currentShowIndex = 1;
                    fmPager.setCurrentItem(currentShowIndex);
                }
                break;
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment. handleMessage takes no
     * action for any message.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
}
