/*
 * Shows price-trend figures for one product: an overall long/short split plus five price ranges,
 * each with a bar, a percentage and a head count. Views are bound in onCreateView, the product key
 * is read in onActivityCreated, and lazyLoad submits one request once the fragment is prepared and
 * visible. Results reach mHandler, which passes the map to bindData on success or hides the
 * content otherwise. isHasLoaded blocks repeat requests and is cleared if a result arrives after
 * the views were unbound.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.find.TrendModel;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.runnable.price.PriceDetailRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 价格趋势实现类
 */
public class PriceDetailFragment extends LazyFragment {
    @Bind(R.id.tv_forecast_person)
    TextView tvForecastPerson;
    @Bind(R.id.tv_first_range)
    TextView tvFirstRange;
    @Bind(R.id.pb_first_price)
    ProgressBar pbFirstPrice;
    @Bind(R.id.tv_first_percent_size)
    TextView tvFirstPercentSize;
    @Bind(R.id.tv_first_person_size)
    TextView tvFirstPersonSize;
    @Bind(R.id.tv_second_price_range)
    TextView tvSecondPriceRange;
    @Bind(R.id.pb_second_price)
    ProgressBar pbSecondPrice;
    @Bind(R.id.tv_second_percent_size)
    TextView tvSecondPercentSize;
    @Bind(R.id.tv_second_person_size)
    TextView tvSecondPersonSize;
    @Bind(R.id.tv_four_price_range)
    TextView tvFourPriceRange;
    @Bind(R.id.pb_four_price)
    ProgressBar pbFourPrice;
    @Bind(R.id.tv_four_percent_size)
    TextView tvFourPercentSize;
    @Bind(R.id.tv_third_person_size)
    TextView tvThirdPersonSize;
    @Bind(R.id.tv_third_price_range)
    TextView tvThirdPriceRange;
    @Bind(R.id.pb_third_price)
    ProgressBar pbThirdPrice;
    @Bind(R.id.tv_third_percent_size)
    TextView tvThirdPercentSize;
    @Bind(R.id.tv_four_person_zie)
    TextView tvFourPersonZie;
    @Bind(R.id.tv_five_price_range)
    TextView tvFivePriceRange;
    @Bind(R.id.pb_five_price)
    ProgressBar pbFivePrice;
    @Bind(R.id.tv_five_percent_size)
    TextView tvFivePercentSize;
    @Bind(R.id.tv_five_person_zie)
    TextView tvFivePersonZie;
    @Bind(R.id.rv_content)
    RelativeLayout rvContent;
    @Bind(R.id.tv_many_empty)
    TextView tvManyEmpty;
    @Bind(R.id.tv_percent_people)
    TextView tvPercentPeople;
    @Bind(R.id.ll_many)
    LinearLayout llMany;
    @Bind(R.id.ll_less)
    LinearLayout llLess;
    @Bind(R.id.tv_more_percent)
    TextView tvMorePercentSize;
    @Bind(R.id.tv_less_percent)
    TextView tvLessPercentSize;
    /**
     * Loading dialog, created in onActivityCreated, shown when a request starts and dismissed by
     * both handled result codes.
     */
    private MyDialog myDialog;
    private String proKey;
    private Resources resources;
    /**
     * Inflated once and reused, so onCreateView returns the same tree after the fragment's view
     * has been destroyed.
     */
    private View rootView;
    private List<TrendModel> trendModelList;
    /**
     * Request parameters; the same instance is cleared and refilled for each request and handed to
     * the runnable.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private int page = 1;
    private Map<String, Object> personalMap;
    /**
     * Set in onActivityCreated, so lazyLoad cannot run before the dialog and product key exist.
     */
    private boolean isPrepare;
    /**
     * True from submission onward; the handler clears it when a result finds the views unbound, so
     * the next lazyLoad requests again.
     */
    private boolean isHasLoaded;

    @Override
    protected void lazyLoad() {
        // isVisible is inherited from LazyFragment; an unprepared, invisible or already loaded
        // fragment returns without requesting.
        if (!isPrepare || !isVisible || isHasLoaded) {
            return;
        }
        myDialog.show();
        // The flag is set right after submitting, not when the result arrives, so a second call
        // while the request runs is ignored too.
        loadData();
        //设置视图已加载
        isHasLoaded = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化视图完成
        isPrepare = true;
        // The arguments must exist and carry "proKey"; with no arguments this call throws
        // NullPointerException.
        proKey = getArguments().getString("proKey");
        myDialog = new MyDialog(getActivity());
        // Runs the check now that isPrepare is set and the dialog exists, since lazyLoad shows the
        // dialog; if the fragment is not visible it simply returns.
        lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //获取缓存视图
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.price_trend_item, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        resources = getResources();
        // Binds on every call, including when the cached rootView is returned, so fields nulled by
        // the previous unbind point at the same views again.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Builds the request: marking "2", the product key as "prodKey", the app's language, at most
     * 20 items and page, which nothing here changes from 1, then submits a PriceDetailRunnable to
     * the shared thread pool together with mHandler.
     */
    private void loadData() {
        map.clear();
        map.put("marking", "2");
        map.put("prodKey", proKey);
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("maxNum", Integer.toString(20));
        map.put("page", Integer.toString(page));
        MyApplication.getInstance().threadPool.submit(new PriceDetailRunnable(map, mHandler));
    }

    /**
     * The no-argument Handler constructor ties it to the looper of the thread that constructs the
     * fragment. Only codes 1 and 3 are acted on; any other code leaves the dialog open.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // rvContent is nulled by unbind in onDestroyView, so a late result would otherwise
            // throw on the setVisibility calls below.
            if (rvContent == null && (msg.what == 1 || msg.what == 3)) {
                // The view is gone; load again when it is created next time.
                myDialog.dismiss();
                isHasLoaded = false;
                return;
            }
            switch (msg.what) {
                case 1:
                    // Code 1 must carry a Map in obj; it is kept in personalMap after binding.
                    personalMap = (Map<String, Object>) msg.obj;
                    bindData(personalMap);
                    myDialog.dismiss();
                    rvContent.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    myDialog.dismiss();
                    rvContent.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * Needs keys trendList, personSize, showMorePeople, showLessPeople, allMorePercent and
     * allLessPercent; the last four go through toString, so a missing one throws
     * NullPointerException, and trendList needs at least five entries or get throws.
     */
    public void bindData(Map<String, Object> personalMap) {
        trendModelList = (List<TrendModel>) personalMap.get("trendList");
        String personalSize = (String) personalMap.get("personSize");
        String morePeople = personalMap.get("showMorePeople").toString();
        String lessPeople = personalMap.get("showLessPeople").toString();
        String morePercent = personalMap.get("allMorePercent").toString();
        String lessPercent = personalMap.get("allLessPercent").toString();
        // Only the exact string "100" picks the full background; "99" or "100.0" picks
        // bg_half_red_percent.
        if (morePercent.equals("100")) {
            llMany.setBackgroundResource(R.drawable.bg_red_percent);
        } else {
            llMany.setBackgroundResource(R.drawable.bg_half_red_percent);
        }
        if (lessPercent.equals("100")) {
            llLess.setBackgroundResource(R.drawable.bg_green_percent);
        } else {
            llLess.setBackgroundResource(R.drawable.bg_half_green_percent);
        }
        // Width 0 plus a weight splits the row by percentage: for "60" and "40" the weights are 60
        // and 40, so llMany gets 60/100 of the space shared by weight. A non-numeric string makes
        // parseFloat throw.
        llMany.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(morePercent)));
        llLess.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(lessPercent)));
        tvLessPercentSize.setText(lessPercent + "%");
        tvMorePercentSize.setText(morePercent + "%");
        // For 12 long and 8 short this reads "(12/8" followed by the people string.
        tvPercentPeople.setText("(" + morePeople + "/" + lessPeople + resources.getString(R.string.people));
        // Html.fromHtml turns the font tags into colour spans: the long label red, the short label
        // green, split by a slash.
        tvManyEmpty.setText(Html.fromHtml("<font color='red'>" + resources.getString(R.string.long_only) + "</font>/<font color='green'>" + resources.getString(R.string.short_only) + "</font>"));
        tvForecastPerson.setText(resources.getString(R.string.all_have) + personalSize + resources.getString(R.string.in_forecast));
        // Only the first five entries are drawn, in list order, one per row.
        TrendModel trendModel1 = trendModelList.get(0);
        TrendModel trendModel2 = trendModelList.get(1);
        TrendModel trendModel3 = trendModelList.get(2);
        TrendModel trendModel4 = trendModelList.get(3);
        TrendModel trendModel5 = trendModelList.get(4);
        tvFirstRange.setText(trendModel1.getRange());
        // Morepercent must be an integer string: "35" gives progress 35 and the label "35%", while
        // "35.5" makes parseInt throw.
        pbFirstPrice.setProgress(Integer.parseInt(trendModel1.getMorepercent()));
        tvFirstPersonSize.setText(trendModel1.getPeople() + resources.getString(R.string.person));
        tvFirstPercentSize.setText(Integer.parseInt(trendModel1.getMorepercent()) + "%");
        tvSecondPriceRange.setText(trendModel2.getRange());
        pbSecondPrice.setProgress(Integer.parseInt(trendModel2.getMorepercent()));
        tvSecondPersonSize.setText(trendModel2.getPeople() + resources.getString(R.string.person));
        tvSecondPercentSize.setText(Integer.parseInt(trendModel2.getMorepercent()) + "%");
        tvThirdPriceRange.setText(trendModel3.getRange());
        pbThirdPrice.setProgress(Integer.parseInt(trendModel3.getMorepercent()));
        tvThirdPersonSize.setText(trendModel3.getPeople() + resources.getString(R.string.person));
        tvThirdPercentSize.setText(Integer.parseInt(trendModel3.getMorepercent()) + "%");
        tvFourPriceRange.setText(trendModel4.getRange());
        pbFourPrice.setProgress(Integer.parseInt(trendModel4.getMorepercent()));
        tvFourPersonZie.setText(trendModel4.getPeople() + resources.getString(R.string.person));
        tvFourPercentSize.setText(Integer.parseInt(trendModel4.getMorepercent()) + "%");
        tvFivePriceRange.setText(trendModel5.getRange());
        pbFivePrice.setProgress(Integer.parseInt(trendModel5.getMorepercent()));
        tvFivePersonZie.setText(trendModel5.getPeople() + resources.getString(R.string.person));
        tvFivePercentSize.setText(Integer.parseInt(trendModel5.getMorepercent()) + "%");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; rootView stays cached for the next onCreateView, and a pending
        // result now finds rvContent null.
        ButterKnife.unbind(this);
    }


}
