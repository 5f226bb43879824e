/*
 * Drives the hot page of the find section: a banner across the top and a ViewPager of four child
 * pages under a swipe-to-refresh layout. The first onCreateView runs lazyLoad once, which builds
 * the views and pages, applies any push code from the arguments, fetches the banner and starts a
 * timer that re-fetches trend data every ten seconds. loadData picks a runnable by the current tab
 * index and submits it to the application's thread pool with the shared map. Results return as
 * mHandler messages whose codes pick the child page to update, and a Map event from the login
 * screen switches to the trend tab and reloads.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.common.GuiZeActivity;
import net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity;
import net.lannevio.marketwatch.app.activity.message.CombatActivity;
import net.lannevio.marketwatch.app.activity.message.MyTaskActivity;
import net.lannevio.marketwatch.app.activity.message.StudyActivity;
import net.lannevio.marketwatch.app.activity.message.TaskDetailActivity;
import net.lannevio.marketwatch.app.activity.personal.IntegralActivity;
import net.lannevio.marketwatch.app.activity.user.UserLoginActivity;
import net.lannevio.marketwatch.app.adapter.find.MyFragmentTabHotAdapter;
import net.lannevio.marketwatch.app.entity.find.AdEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.MasterEntity;
import net.lannevio.marketwatch.app.entity.find.TrendEntity;
import net.lannevio.marketwatch.app.entity.find.TrendListEntity;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.message.Elite;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.entity.message.Task;
import net.lannevio.marketwatch.app.fragment.BaseFragment;
import net.lannevio.marketwatch.app.fragment.main.FindFragment;
import net.lannevio.marketwatch.app.game.activity.StartGameActivity;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.ComatHotRunnable;
import net.lannevio.marketwatch.app.runnable.find.GetBannerRunnable;
import net.lannevio.marketwatch.app.runnable.find.MasterOrderRunnable;
import net.lannevio.marketwatch.app.runnable.find.TrendRunnable;
import net.lannevio.marketwatch.app.runnable.message.MyTaskRunnable;
import net.lannevio.marketwatch.app.runnable.message.PaoMaDengRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.view.MySwipeRefreshLayout;
import net.lannevio.marketwatch.app.view.StickyNavLayout;

import org.json.JSONObject;

public class HotFragment extends BaseFragment implements ViewPager.OnPageChangeListener,MySwipeRefreshLayout.OnScrollUpListener{






    boolean isBaner=true;

    boolean isBanerTwo=false;

    private ImageView[] ivIndicators;

    private int currentBannerPosition=0;
    private Resources resource;
    private MyDialog myDialog;
    private List<MasterEntity> masterList;
    private List<NewsEntity> newsList;
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Index of the tab being shown, 0 to 3 in fragmentList order; it is set from a push code
     * before the pager exists, then by page selection, and loadData, pull refresh and
     * onActivityResult read it to choose their target page.
     */
    public int currentShowIndex;
    @Bind(R.id.bn_find)
    Banner bnFind;

    private TimerTask mTimerTask;

    private MasterOrderFragment masterOrderFragment;
    private CrownIndexFragment crownIndexFragment;
    private EliteFragment eliteFragment;
    private TrendFragment trendFragment;
    /**
     * Public and not assigned in this class; handler case 1 checks it for null before binding.
     */
    public ViewPointFragment viewPointFragment;


    private View rootView;
    private List<Fragment> fragmentList;
    private FragmentManager childFManager;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager fmPager;
    private TrendListEntity trendListEntity;
    private List<AdEntity> imageUrlList;

    @Bind(R.id.id_swipe_ly)
    MySwipeRefreshLayout mySwipeRefreshLayout;

	/**
	 * Last value of the "operation_focus_user" key from a Map event; it is not cleared here, so
	 * every onResume reloads while it holds one of the two focus values.
	 */
	private String state;

    /**
     * Gaming flag from the last trend response (handler case 0); while it is anything but "0",
     * loadData forces the master order page's orderParam to "2", and it is passed with hasFriend
     * to masterOrderFragment.bindData.
     */
    private String gaming="0";

    private String hasFriend="0";
	private Fragment[] childFragments;

    private MyDialog mDialog;

    @Bind(R.id.stickLayout)
    StickyNavLayout stickLayout;

    private int index;

    /**
     * Together with isPrepared this lets lazyLoad do its work at most once per fragment instance;
     * nothing in this class resets it, so later view recreations reuse the pages already built.
     */
    private boolean isDataHasLoaded;

    private boolean isPrepared;

    /**
     * Found by id in onCreateView instead of through ButterKnife, so unbind does not null it.
     */
    TabLayout tabTitle;



    @Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; the two onEventMainThread overloads are delivered by
        // parameter type, String or Map.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view fields can already be null here because onDestroyView ran ButterKnife.unbind
        // first.
        if(bnFind!=null){
            bnFind.stopAutoPlay();
        }
        // Cancelling the Timer stops the ten-second trend fetch; without it the timer thread keeps
        // posting to mHandler after the fragment is gone.
        if (mTrendTimer != null) {
            mTrendTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, and it is detached from any old
        // parent below so the same instance can be returned again without the
        // child-already-has-a-parent error.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.find_hot, container, false);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Binding runs on every onCreateView because onDestroyView unbinds, nulling the four
        // annotated fields.
        ButterKnife.bind(this, rootView);
        tabTitle=(TabLayout)rootView.findViewById(R.id.tab_title);


        Log.e(TAG, TAG + " onCreateView");
        // Must be set before lazyLoad, whose guard returns early while isPrepared is false.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The loader and transition are set after lazyLoad has started the banner fetch, which is
        // still in time because the images only arrive later through handler case 27, which calls
        // initAd.
        super.onViewCreated(view, savedInstanceState);

        //设置图片加载器
        bnFind.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        bnFind.setBannerAnimation(Transformer.Default);


    }
    private String TAG = "HotFragment";

    /**
     * Request parameters shared by most loads; getImageList replaces it with a fresh map holding
     * only lang, while loadData, loadPullData and handler cases 14 and 15 add to it, so keys such
     * as marking or device stay in later requests until the next banner fetch.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Page number sent with list requests; it is reset to 1 on each refresh and on the
     * focus-driven resume reload, and it is not advanced in this class.
     */
    private int pager = 1;

    /**
     * Lets lazyLoad show the loading dialog only on its one run.
     */
    private boolean dialogToShow = true;

    private boolean isUpadeMaster = false;

    /**
     * Set only for a pull refresh on tab 2, handed to masterOrderFragment.bindData by handler case
     * 3, then cleared there or by case 4.
     */
    private boolean isloadRefresh = false;

    /**
     * When true, handler case 20 opens task 6 rather than task 5; the MF10007 banner action sets
     * it, and it is cleared once that task is found or by cases 1 and 21.
     */
    boolean isQiandao = false;

    private void getImageList() {
        //链接网络获取图片资源
		map = new HashMap<>();
		map.put("lang", MyApplication.getInstance().getLang());
		// The runnable reports back through mHandler; case 27 takes the AdEntity list and hands it
		// to initAd.
		MyApplication.getInstance().threadPool.submit(new GetBannerRunnable(map, mHandler));

    }

    // 加载图片
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path,final ImageView imageView) {
            // The banner passes each element of the list given to setImages, and initAd fills that
            // list with AdEntity objects, so the cast holds.
            final AdEntity adEntity = (AdEntity) path;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Log.i(TAG,adEntity.getSlidesImg());
            // Picasso loads the slide image asynchronously and shows the default title drawable
            // until it arrives; the click listener captures this slide's entity, so each page
            // routes its own click.
            Picasso.with(context).load(adEntity.getSlidesImg()).placeholder(R.drawable.title_default).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    toOnclick(adEntity);

                }

            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts auto-play each time the fragment is started; onDestroy stops it.
        bnFind.startAutoPlay();
    }

    /**
     * 大图轮播图点击事件
     * @param adv
     */
    public void toOnclick(AdEntity adv ){

        // Every destination needs a login; when logged out only the login popup is shown and the
        // slide code is ignored.
        if (SystemTempData.getInstance(getContext()).getLoginState()) {
            // The slide's url field holds a code string rather than an address; unknown codes fall
            // to default and do nothing.
            switch (adv.getSlidesUrl()) {

                case "MF10000":
                    //发表观点
                    Intent mIntents = new Intent(getContext(), PublishViewPointActivity.class);
                    startActivity(mIntents);
                    break;

                case "MF10001":
                    //跳规则页面
                    Intent mIntentp = new Intent(getContext(), GuiZeActivity.class);
                    mIntentp.putExtra("name", PublishViewPointActivity.class.getName());
                    startActivity(mIntentp);
                    break;
                case "MF10002":
                    //任务
                    Intent mIntent = new Intent(getContext(), MyTaskActivity.class);
                    startActivity(mIntent);
                    break;
                case "MF10003":
                    //培训
                    Intent intent = new Intent(getContext(), StudyActivity.class);
                    startActivity(intent);
                    break;

                case "MF10004":
                    //实战
                    Intent mIntentsz = new Intent(getContext(), CombatActivity.class);
                    startActivity(mIntentsz);
                    break;
                case "MF10005":
                    //积分
                    Intent intentjp = new Intent(getContext(), IntegralActivity.class);
                    intentjp.putExtra("jf", SystemTempData.getInstance(getContext()).getBalanceCount());
                    startActivity(intentjp);

                    break;
                // MF10006 and MF10007 fetch the task list instead of opening a page; handler case
                // 20 then opens the detail for task 5, or for task 6 when isQiandao was set first,
                // as MF10007 does.
                case "MF10006":
                    //做任务
                    HashMap<String,String> map=new HashMap<>();
                    map.put("lang",LanguageSettingUtil.getCurrentLang());
                    map.put("token", SystemTempData.getInstance(getContext()).getToken());
                    map.put("newVersion", "3.0.19");
                    MyApplication.getInstance().threadPool.submit(new MyTaskRunnable(map, mHandler));
                    break;
                case "MF10007":
                    //签到
                    isQiandao = true;
                    HashMap<String,String> maps=new HashMap<>();
                    maps.put("lang",LanguageSettingUtil.getCurrentLang());
                    maps.put("token", SystemTempData.getInstance(getContext()).getToken());
                    maps.put("newVersion", "3.0.19");
                    MyApplication.getInstance().threadPool.submit(new MyTaskRunnable(maps, mHandler));

                    break;
                case "MF10008":
                    Intent intentGame = new Intent(getContext(), StartGameActivity.class);
                    startActivity(intentGame);
                    break;
                default:
                    break;



            }
        }else {
            //没登录
            LoginPopupWindow.getInstance(getContext());
        }
    }

    /**
     * 接收push跳转
     * @param push
     */
    public void getPushChangeFragment(String push){
                // Only moves the index; the pager picks it up when initFragments calls
                // setCurrentItem, so this must run before that. For example, "MFPUSH003" gives
                // index 3, while unknown codes leave the index as it was, and no code selects
                // index 2.
                if (push!=null){
                    switch (push){
                        case "MFPUSH001":
                            currentShowIndex=0;
                            break;
                        case "MFPUSH002":
                            currentShowIndex=1;
                            break;
                        case "MFPUSH003":
                            currentShowIndex=3;
                            break;
                    }
                }



    }

    /**
     * 加载页面数据
     */
    public void lazyLoad() {
        // Returns until the view exists, and after the first full run.
        if (!isPrepared || isDataHasLoaded) {
            return;
        }
        resource = getResources();
        myDialog = new MyDialog(getContext());
        initCursorImageView();
        initViews();
        initTabLayout();
        // The push code from the arguments is applied before initFragments so the pager opens on
        // the tab it names.
        Bundle bundle=getArguments();
        if (bundle!=null){
            push=bundle.getString("mfpush");
            if (push!=null){
                getPushChangeFragment(push);
            }
        }
        initFragments();
        if (dialogToShow) {
            myDialog.show();
            dialogToShow = false;
        }
        // The banner fetch and the trend timer both start here; the timer fires at once and then
        // every ten seconds.
        getImageList();//加载顶部轮播图
        startPriceTimer();
        isDataHasLoaded = true;
    }

    private void initTabLayout() {

    }

    private void initCursorImageView() {
    }

    private String push;
    public void onEventMainThread(String result){
        Log.i("jup",result+"  hot");
    }
    /**
     * 监听登录
     * @param map
     */
    public void onEventMainThread(Map<String,String> map){
        // Events without this key set state to null, which onResume treats as nothing to reload.
        state = map.get("operation_focus_user");
        String calssName = map.get("user_login");
        // Class.toString() gives "class " plus the full name, so the sender must post that exact
        // form for the reload to run; a null fmPager means the view is unbound and the event is
        // ignored.
        if (fmPager!=null&&calssName!=null&&calssName.equals(UserLoginActivity.class.toString())) {
            currentShowIndex = 1;
            fmPager.setCurrentItem(1);
            // Clearing the master list makes a later selection of tab 2 reload it, since
            // onPageSelected loads only while the list is null.
            masterOrderFragment.masterList=null;

            // loadData reads currentShowIndex, which is now 1, so this fetches trend data.
            loadData();//加载
            isUpadeMaster=true;
            // This String event is also delivered to this fragment's own String handler, which
            // only logs it.
            EventBus.getDefault().post("guanzhu");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Page start and end calls are paired in onResume and onPause for the analytics agent.
        MobclickAgent.onPageStart("HotFragment");

        // A pending focus change forces a quiet reload of the current tab: isRefresh being true
        // keeps the dialog hidden, and page 1 is requested.
        if(!TextUtils.isEmpty(state)&&(state.equals("operation_focus_user")||state.equals("add_focus_user"))){
            Log.i("maps", state);
            mIsUserTouched=false;
            isRefresh=true;
            pager=1;
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotFragment");
    }


    Timer mTrendTimer;
    TimerTask mTrendTimerTask;

    private void startPriceTimer() {
        // The Timer and its task are created once and kept; Timer.schedule rejects a task that was
        // already scheduled, so this relies on lazyLoad calling it only once.
        if (mTrendTimer == null) {
            mTrendTimer = new Timer();
        }

        if (mTrendTimerTask == null) {
            mTrendTimerTask = new TimerTask() {

                @Override
                public void run() {

                    // Runs on the Timer's thread, so results reach the main thread only through
                    // mHandler messages: 0 with the parsed list, or 5 on any exception.
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("marking","1");
                        // getActivity() returns null once the fragment is detached, so this line
                        // then throws and the catch sends message 5.
                        map.put("lang", ((MainActivity)getActivity()).lang);
                        map.put("maxNum", Integer.toString(20));
                        map.put("newVersion", "3.0.19");
                        map.put("page", "1");
                        if (!TextUtils.isEmpty(SystemTempData.getInstance(getContext()).getToken())) {
                            map.put("token", SystemTempData.getInstance(getContext()).getToken());
                        }
                        String jsonResult = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://api.example:8080/market-master-gateway/price/found");

                        Log.i("jsons",jsonResult);

                        // 返回内容不是合法JSON时抛出异常
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        // The JSONObject above only checks that the text parses; this builds the
                        // entity, whose TrendEntity values are then given country data per key
                        // through DataUtil.
                        TrendListEntity trendListEntity = JSONUtils.fromJson(jsonResult, TrendListEntity.class);
                        Map<String,TrendEntity> trendEntityMap=trendListEntity.getT();
                        if (trendEntityMap!=null){
                            for (String key:trendEntityMap.keySet()){
                                trendEntityMap.get(key).setCountryMap(DataUtil.getCountryData(key, getContext()));
                            }
                        }
                        // Message.obtain reuses pooled messages; what 0 routes the result to
                        // handler case 0, which binds it on the trend page.
                        Message msg = Message.obtain();
                        msg.obj = trendListEntity;
                        msg.what = 0;
                        mHandler.sendMessage(msg);

                        isBanerTwo=true;

                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(5);
                        e.printStackTrace();
                    }
                }
            };
        }

        // First run after 0 ms, then every 10 * 1000 = 10,000 ms on the Timer's single background
        // thread.
        if (mTrendTimer != null && mTrendTimerTask != null)
            mTrendTimer.schedule(mTrendTimerTask, 0, 10 * 1000);
    }


    private void initViews() {

        mySwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mySwipeRefreshLayout.setRefreshing(false);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull refresh sets isRefresh, so loadData skips the dialog and the handler
                // stops the spinner instead, and paging restarts at 1. Tab 2 goes through
                // loadPullData with isloadRefresh set, while every other tab refetches the banner
                // and then the tab's data.
                mIsUserTouched = false;
                isRefresh=true;
                pager=1;
                if (currentShowIndex == 2) {
                    isloadRefresh = true;
                    loadPullData();
                } else {
                    if (currentShowIndex == 0) {
                    }
                    getImageList();
                    loadData();

                }
            }
        });
        // Registers this fragment as the scroll-up listener, so the layout calls isRecoverToTop on
        // it.
        mySwipeRefreshLayout.setOnScrollUpListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the child at the shown index; fragmentList only exists after
        // lazyLoad has run.
        fragmentList.get(currentShowIndex).onActivityResult(requestCode, resultCode, data);
    }

    private void initAd() {
        // A null list from case 27 leaves the banner as it was.
        if (imageUrlList != null) {
            // Each slide shows for 5000 ms before the banner advances.
            bnFind.setDelayTime(5000);
            bnFind.setImages(imageUrlList);
            bnFind.setBannerStyle(1);
            bnFind.setIndicatorGravity(6);
            //开始轮播
            bnFind.start();

            Log.i("HotFragment","bnFind");
        }
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // The add order fixes each page's tab index: 0 elite, 1 trend, 2 master order, 3 crown
        // index. This matches the titles below and the index checks in loadData and mHandler.
        eliteFragment = new EliteFragment();
        trendFragment = new TrendFragment();
        masterOrderFragment = new MasterOrderFragment();
        crownIndexFragment = new CrownIndexFragment();

        fragmentList = new ArrayList<>();
        fragmentList.add(eliteFragment);
        fragmentList.add(trendFragment);
        fragmentList.add(masterOrderFragment);
        fragmentList.add(crownIndexFragment);
        childFManager = getChildFragmentManager();
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(0,getString(R.string.jhua));
        titleList.add(1,getString(R.string.trend));
        titleList.add(2,getString(R.string.list));
        titleList.add(3,getString(R.string.game_gyzb));

        MyFragmentTabHotAdapter myFragmentpagerAdapter = new MyFragmentTabHotAdapter(childFManager,titleList);
        myFragmentpagerAdapter.addItem(fragmentList);
        fmPager.setAdapter(myFragmentpagerAdapter);
        // With four pages, a limit of 3 keeps all of them alive, so the child fragments keep their
        // views and data while hidden.
        fmPager.setOffscreenPageLimit(3);
        // Opens on the index from a push code, or 0.
        fmPager.setCurrentItem(currentShowIndex);

        // Must follow setAdapter, because the tabs are built from the adapter's titles.
        tabTitle.setupWithViewPager(fmPager);

        tabTitle.setTabMode(TabLayout.MODE_FIXED);

        // The listener below is attached after setCurrentItem, so the initial page gets no
        // onPageSelected call; for tab 2 the parent's header views and the first load are set up
        // by hand here.
        if(currentShowIndex==2)
        {

            ((FindFragment)getParentFragment()).llSearch.setVisibility(View.VISIBLE);
            ((FindFragment)getParentFragment()).rvSort.setVisibility(View.GONE);
            ((FindFragment)getParentFragment()).llPublish.setVisibility(View.GONE);

            if (masterOrderFragment.masterList == null) {
                loadData();
            }
        }

        // setOnPageChangeListener replaces any earlier listener; this one drives the parent
        // FindFragment's header views and loads a page's data the first time it is selected.
        fmPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index is updated first because loadData reads it to choose the request.
                currentShowIndex=position;
                // The blocks that follow set llPublish again, so in the end it is visible only on
                // position 1.
                if(position>0)
                {
                    ((FindFragment)getParentFragment()).llPublish.setVisibility(View.GONE);
                }
                else{
                    ((FindFragment)getParentFragment()).llPublish.setVisibility(View.VISIBLE);
                }

                if(position==0)
                {

                    ((FindFragment)getParentFragment()).llSearch.setVisibility(View.VISIBLE);
                    ((FindFragment)getParentFragment()).rvSort.setVisibility(View.GONE);
                    ((FindFragment)getParentFragment()).llPublish.setVisibility(View.GONE);

                    // Each page loads only while its data field is still null, so returning to a
                    // loaded page does not refetch.
                    if (eliteFragment.elite == null) {
                        loadData();
                    }

                }
                else if (position==1)
                {
                    ((FindFragment)getParentFragment()).rvSort.setVisibility(View.GONE);
                    ((FindFragment)getParentFragment()).llSearch.setVisibility(View.GONE);
                    ((FindFragment)getParentFragment()).llPublish.setVisibility(View.VISIBLE);

                    if(trendFragment.mTrendEntityMap == null){

                        loadData();
                    }

                }
                else if(position==2)
                {
                    ((FindFragment)getParentFragment()).llSearch.setVisibility(View.VISIBLE);
                    ((FindFragment)getParentFragment()).rvSort.setVisibility(View.GONE);
                    ((FindFragment)getParentFragment()).llPublish.setVisibility(View.GONE);

                    if (masterOrderFragment.masterList == null) {
                        loadData();
                    }

                }
                else if(position==3)
                {
                    ((FindFragment)getParentFragment()).llSearch.setVisibility(View.VISIBLE);
                    ((FindFragment)getParentFragment()).rvSort.setVisibility(View.GONE);
                    ((FindFragment)getParentFragment()).llPublish.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Zero is the idle scroll state; pull-to-refresh is disabled during a horizontal
                // drag, so the swipe is not taken as a refresh.
                enableDisableSwipeRefresh(state == 0);
            }
        });

    }

    private void enableDisableSwipeRefresh(boolean enabled) {
        // Null once the view is unbound.
        if (mySwipeRefreshLayout != null) {
            mySwipeRefreshLayout.setEnabled(enabled);
        }
    }
    private boolean isRefresh;
    /**
     * 加载数据
     */
    private void loadData() {
        // The index is copied once, so every branch acts on the tab shown at the call.
        int mark = currentShowIndex;
        // These keys go into the shared map, so values from earlier calls stay unless they are
        // overwritten here.
        map.put("lang", ((MainActivity)getActivity()).lang);
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(pager));
        // orderParam starts from the crown index page's value, and the tab 2 branch overwrites it
        // with the master order page's value.
        map.put("orderParam", crownIndexFragment.orderParam);

        if (!TextUtils.isEmpty(SystemTempData.getInstance(getContext()).getToken())) {
            map.put("token", SystemTempData.getInstance(getContext()).getToken());
        }
        // A pull or focus refresh keeps the dialog hidden; the handler uses the same flag to
        // decide between dismissing the dialog and stopping the spinner.
        if (!isRefresh) {
            myDialog.show();
        }
        // Tab 1 stops the spinner at once instead of waiting for the response.
        if (mark == 1) {
            map.put("marking", Integer.toString(1));
            map.put("newVersion", "3.0.19");
            MyApplication.getInstance().threadPool.submit(new TrendRunnable(map, mHandler, getContext()));
            mySwipeRefreshLayout.setRefreshing(false);
        } else if (mark == 2) {
            // gaming comes from the last trend response, so tab 2 orders by "2" whenever that
            // response carried a non-"0" gaming value.
            if (!gaming.equals("0")) {
                masterOrderFragment.orderParam = "2";
            }
            map.put("orderParam", masterOrderFragment.orderParam);
            map.put("newVersion", "3.0.19");
            map.put("marking", Integer.toString(4));
            Log.i("jsonResult", map.keySet().toString());
            Log.i("time",System.currentTimeMillis()+"  请求时间");
            MyApplication.getInstance().threadPool.submit(new MasterOrderRunnable(map, mHandler));
        } else if (mark == 3) {
            crownIndexFragment.loadOnResher();
            mySwipeRefreshLayout.setRefreshing(false);
        } else if (mark == 0) {
            // Tab 0 sets token even when it is empty and overwrites lang with the current language
            // setting. In the handler, case 14 keeps a returned text and then submits
            // ComatHotRunnable, and case 10 binds an Elite together with that text.
            map.put("token", SystemTempData.getInstance(getContext()).getToken());
            map.put("newVersion", "3.0");
            map.put("lang", LanguageSettingUtil.getCurrentLang());
            MyApplication.getInstance().threadPool.submit(new PaoMaDengRunnable(map, mHandler));
        }
    }
    /**
     * Refresh variant for tab 2 only; unlike loadData it leaves the master order page's orderParam
     * as it is whatever gaming holds, and for the other tabs it sends nothing.
     */
    private void loadPullData() {
        int mark = currentShowIndex;
        map.put("lang", ((MainActivity)getActivity()).lang);
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(pager));
        map.put("orderParam", crownIndexFragment.orderParam);

        if (!TextUtils.isEmpty(SystemTempData.getInstance(getContext()).getToken())) {
            map.put("token", SystemTempData.getInstance(getContext()).getToken());
        }
        if (!isRefresh) {
            myDialog.show();
        }

        if (mark == 2) {
            if (!gaming.equals("0")) {

            }

            map.put("orderParam", masterOrderFragment.orderParam);
            map.put("newVersion", "3.0.19");
            map.put("marking", Integer.toString(4));
            Log.i("jsonResult", map.keySet().toString());
            Log.i("time", System.currentTimeMillis() + "  请求时间");
            MyApplication.getInstance().threadPool.submit(new MasterOrderRunnable(map, mHandler));
        }
    }

    private boolean mIsUserTouched;

    @Override
    public boolean isRecoverToTop() {
        // Answers the swipe layout's scroll-up query by delegating to the sticky nav layout.
        return stickLayout.isRecoverToTop();
    }


    /**
     * 拿到数据，解析并设置
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dispatched by what; the runnables and the trend timer all post here, so
            // every branch runs on the thread that created the fragment, even when its views are
            // already unbound.
            switch (msg.what) {
                case 0:// 设置趋势榜信息
                    // Case 0 also stores gaming and hasFriend, which loadData and case 3 read
                    // later; a null map shows the trend page's empty view.
                    trendListEntity = (TrendListEntity)msg.obj;
                    if (trendListEntity != null) {
                        gaming = trendListEntity.getGaming();
                        hasFriend = trendListEntity.getHasFriend();
                        if (trendListEntity.getT() != null) {
                            trendFragment.bindData(trendListEntity.getT());
                        } else {
                            trendFragment.setEmptyView();
                        }
                    }
                    // The refresh flag decides whether the dialog or the spinner is stopped.
                    if (!isRefresh) {
                        myDialog.dismiss();
                        isRefresh = false;
                    } else if (mySwipeRefreshLayout != null) {   // the trend timer runs on while the page's view is gone
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                    break;
                case 1:// 观点圈
                    if (viewPointFragment == null) {   // no view point page is held here: this is MyTaskRunnable's failure
                        isQiandao = false;
                        break;
                    }
                    final List<FriendCircleListEntity> viewPointEntityList = (List<FriendCircleListEntity>)msg.obj;
                    viewPointFragment.bindData(viewPointEntityList);
                    if (!isRefresh) {
                        myDialog.dismiss();
                        isRefresh = false;
                    } else {

                        mySwipeRefreshLayout.setRefreshing(false);
                        Utility.onLoad(viewPointFragment.lvViewPoint, resource);
                    }

                    break;

                case 2:// 交易头条趋势
                    // Case 2 only stores the news list; nothing else in this class reads it.
                    newsList = (List<NewsEntity>) msg.obj;
                    if (!isRefresh) {
                        myDialog.dismiss();
                        isRefresh = false;
                    } else {

                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                    break;

                case 3:
                    Log.i("time",System.currentTimeMillis()+"  请求完毕时间");
                    // Case 3 carries the master list in obj and, when present, the viewer's own
                    // entry as a Serializable named "my" in the data bundle.
                    masterList = (List<MasterEntity>)msg.obj;

                    MasterEntity mate = null;
                    Bundle bundle= msg.getData();
                    if(bundle!=null){
                        mate  = (MasterEntity) bundle.getSerializable("my");
                    }
                    if(mate!=null){
                        masterOrderFragment.bindData(masterList, mate, gaming,hasFriend,isloadRefresh);// 绑定主力榜所有数据
                    }else{
                        masterOrderFragment.bindData(masterList, null, gaming,hasFriend,isloadRefresh);// 绑定主力榜所有数据
                    }
                    // Reset after binding so the next non-pull load binds normally.
                    isloadRefresh = false;

                    if (!isRefresh) {
                        myDialog.dismiss();
                        isRefresh = false;
                    } else {

                        mySwipeRefreshLayout.setRefreshing(false);
                        Utility.onLoad(masterOrderFragment.xlvMaster ,resource);
                    }
                    break;
                case 4:
                    // Case 4 always ends the pull state and any open dialog; only while tab 3 is
                    // shown does it also empty the master order list and show its empty view.
                    isloadRefresh = false;
                    if (myDialog.isShowing()){
                        myDialog.dismiss();
                    }

                    mySwipeRefreshLayout.setRefreshing(false);
                    if (currentShowIndex == 1){
                    } else if (currentShowIndex == 2) {
                    } else if (currentShowIndex == 3) {
                        Utility.onLoad(masterOrderFragment.xlvMaster ,resource);
                        if (masterOrderFragment.masterList!=null) {
                            masterOrderFragment.masterList.clear();
                            masterOrderFragment.masterAdapter.notifyDataSetChanged();
                        } else {
                            masterOrderFragment.bindData(null, null, gaming,hasFriend,isloadRefresh);
                        }
                        masterOrderFragment.xlvMaster.setPullLoadEnable(false);
                        masterOrderFragment.setEmptyView();
                    }
                    break;
                case 5:
                    if (myDialog.isShowing()){
                        myDialog.dismiss();
                    }
                    // Case 5 comes from a failed trend fetch: the trend list is emptied and its
                    // empty view shown, while the swipe spinner is left as it was.
                    if(trendFragment.trendAdapter!=null){
                        trendFragment.trendAdapter.removeAll();
                    }
                    trendFragment.setEmptyView();
                    break;
                case 10:
                    if (myDialog != null && myDialog.isShowing()) {
                        myDialog.dismiss();
                    }

                    Elite elite = (Elite) msg.obj;
                    // paomadeng is the text kept by case 14; if case 10 arrives before any case 14
                    // it is still null.
                    eliteFragment.bindData(elite,paomadeng);
                    break;
                case 11:
                    if (myDialog != null && myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    break;


                case 14:
                    // Case 14 keeps the text and then requests ComatHotRunnable with the shared
                    // map plus device; case 15 makes the same request without changing the text.
                    paomadeng = (String) msg.obj;
                    map.put("token", SystemTempData.getInstance(getContext()).getToken());
                    map.put("lang", LanguageSettingUtil.getCurrentLang());
                    map.put("newVersion", "3.0");
                    map.put("device", "android");
                    Log.i("test",map.keySet().toString());
                    MyApplication.getInstance().threadPool.submit(new ComatHotRunnable(map,mHandler));

                    break;

                case 15:
                    map.put("token", SystemTempData.getInstance(getContext()).getToken());
                    map.put("lang", LanguageSettingUtil.getCurrentLang());
                    map.put("newVersion", "3.0");
                    map.put("device", "android");
                    Log.i("test",map.keySet().toString());
                    MyApplication.getInstance().threadPool.submit(new ComatHotRunnable(map,mHandler));

                    break;
//初始化广告
                case 27:
                    // Case 27 is the banner list from getImageList.
                    imageUrlList = (List<AdEntity>)msg.obj;
                    initAd();
                    break;

//初始化我的任务
                case 20:
                    // Case 20 handles the task list requested by the MF10006 and MF10007 banner
                    // actions.
                    ArrayList<Task> lists = (ArrayList<Task>)msg.obj;
                    Task task = null;
                    for (int i = 0 ; i < lists.size() ; i ++){
                        // IDs may arrive as decimal text: "6.0" becomes 6.0, then 6, then "6", so
                        // the equals checks below match.
                        double tempId = Double.valueOf(lists.get(i).getTaskID());
                        int tasid = (int) tempId;
                        lists.get(i).setTaskID(Integer.toString(tasid));
                        // Entries after the match are not normalized because the loop breaks
                        // there.
                        if (isQiandao){
                            if (lists.get(i).getTaskID().equals("6")){
                                task = lists.get(i);
                                isQiandao = false;
                                break;
                            }
                        }else {
                            if (lists.get(i).getTaskID().equals("5")){

                                task = lists.get(i);
                                break;
                            }
                        }

                    }
                    // The detail page opens even when no matching task was found, with a null task
                    // extra.
                    Intent intents = new Intent(getContext(),TaskDetailActivity.class);
                    intents.putExtra("task",task);
                    startActivity(intents);
                    break;

                case 21:
                    // Case 21 only clears isQiandao.
                    isQiandao = false;
                    break;
                case 23:
                    //去群聊
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }

                    // Case 23 opens the group chat with its name, group id, admin list and the
                    // whole entity taken from the GroupListEntity.
                    GroupListEntity groupListEntity = (GroupListEntity) msg.obj;
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("gname", groupListEntity.getGname());
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupListEntity",groupListEntity);
                    intent.putExtra("admin",groupListEntity.getAdministrators());
                    intent.putExtra("groupId",groupListEntity.getGroupId());
                    startActivity(intent);
                    break;

                case 24:
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    break;

                case 28:

                    break;

                default:
                    // Any other code only closes the dialog.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * 页卡滑动监听
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The fragment's own pager listener methods are empty; the pager uses the anonymous listener
     * set in initFragments.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private String paomadeng;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound view fields through the generated binder; rootView is kept and
        // rebound in the next onCreateView, while the trend timer keeps running until onDestroy.
        ButterKnife.unbind(this);
    }

}
