/*
 * Shows two bar-and-line charts, each with a product name and a signed change label, above three
 * banner images that open other screens. Once the view exists, two background requests (type 0 and
 * type 1) go to the application's thread pool. Their results return through mHandler, which stores
 * a GameIndex and, if the target chart is still bound, turns its volume groups and line series
 * into BarPoint and BarLinePoint maps for that chart. Message 0 fills the second chart through
 * inintDataTwo and message 2 fills the first through inintData. loadOnResher repeats both requests
 * so the charts redraw.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.common.WebAdActivity;
import net.lannevio.marketwatch.app.activity.personal.IntegralActivity;
import net.lannevio.marketwatch.app.fragment.LazyFragment;
import net.lannevio.marketwatch.app.game.activity.StartGameActivity;
import net.lannevio.marketwatch.app.game.entity.GameIndex;
import net.lannevio.marketwatch.app.game.runnable.GameFindIndexRunnable;
import net.lannevio.marketwatch.app.game.runnable.GameFindIndexTwoRunnable;
import net.lannevio.marketwatch.app.util.ImageUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.view.BarColumnChart;
import net.lannevio.marketwatch.app.view.BarLinePoint;
import net.lannevio.marketwatch.app.view.BarPoint;

/**
 * Description : 游戏首页
 * Project : marketwatch
 * ClassName : net.lannevio.marketwatch.app.fragment.find.CrownIndexFragment.java
 */

public class CrownIndexFragment extends LazyFragment {

    /**
     * inintData fills the first chart set below and inintDataTwo fills the '_two' set. All of
     * these fields are null between onDestroyView and the next onCreateView.
     */
    @Bind(R.id.bgv_view)
    BarColumnChart bgv_view;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_zdsf)
    TextView tvZdsf;
    @Bind(R.id.tv_chgPct)
    TextView tvChgPct;
    @Bind(R.id.bgv_view_two)
    BarColumnChart bgv_view_two;
    @Bind(R.id.tv_product_name_two)
    TextView tvProductNameTwo;
    @Bind(R.id.tv_zdsf_two)
    TextView tvZdsfTwo;
    @Bind(R.id.tv_chgPct_two)
    TextView tvChgPctTwo;

    public String orderParam = "0";

    /**
     * Latest decoded responses: gameIndex comes from message 0 and feeds inintDataTwo, while
     * gameIndexTwo comes from message 2 and feeds inintData. Each message replaces the field, even
     * with null.
     */
    GameIndex gameIndex;
    GameIndex gameIndexTwo;

    @Bind(R.id.iv_dhjp)
    ImageView ivDhjp;
    @Bind(R.id.iv_game)
    ImageView ivGame;
    @Bind(R.id.iv_wgy)
    ImageView ivWgy;

    /**
     * Created at field initialisation, so handleMessage runs on the looper of the thread that
     * constructs the fragment. The view setters called from inintData and inintDataTwo need that
     * to be the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    gameIndex  = (GameIndex) msg.obj;
                    // The chart check skips drawing when onDestroyView unbound the view before the
                    // response arrived; the result is still kept in gameIndex. getT() must be
                    // non-null because every later step reads from it.
                    if (gameIndex != null && gameIndex.getT() != null && bgv_view_two != null){
                        inintDataTwo();
                    }
                    break;
                case 2:
                    gameIndexTwo = (GameIndex) msg.obj;
                    // A null msg.obj or a missing getT() leaves the first chart as it was.
                    if (gameIndexTwo != null && gameIndexTwo.getT() != null && bgv_view != null){
                        inintData();
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_crown_index, container, false);
        // Binding here, before onViewCreated starts the loads, makes the chart fields non-null by
        // the time any response message arrives.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // lazyLoad is empty, so both requests start here as soon as the view exists.
        loadData();
        loadDataTwo();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each banner height comes from ImageUtil, given the screen width and the decoded resource
        // bitmap. Picasso below then scales each banner to full screen width at that height.
        int heigth = ImageUtil.get_Image_heigth(ScreenUtils.getScreenWidth(getContext()),
                BitmapFactory.decodeResource(getResources(),R.mipmap.banner_wongsir));
        int heigthTwo = ImageUtil.get_Image_heigth(ScreenUtils.getScreenWidth(getContext()),
                BitmapFactory.decodeResource(getResources(),R.mipmap.banner_game));
        int heigthThree = ImageUtil.get_Image_heigth(ScreenUtils.getScreenWidth(getContext()),
                BitmapFactory.decodeResource(getResources(),R.mipmap.banner_rewards));
        Picasso.with(getContext()).load(R.mipmap.banner_wongsir).resize(ScreenUtils.
                getScreenWidth(getContext()),heigth).into(ivWgy);
        Picasso.with(getContext()).load(R.mipmap.banner_game).resize( ScreenUtils.
                getScreenWidth(getContext()),heigthTwo).into(ivGame);
        Picasso.with(getContext()).load(R.mipmap.banner_rewards).resize( ScreenUtils.
                getScreenWidth(getContext()),heigthThree).into(ivDhjp);
        // The rewards banner opens IntegralActivity and passes the current balance count from
        // SystemTempData under the extra key 'jf'.
        ivDhjp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentjp = new Intent(getContext(), IntegralActivity.class);
                intentjp.putExtra("jf",SystemTempData.getInstance(getContext()).getBalanceCount());
                startActivity(intentjp);
            }
        });
        ivGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), StartGameActivity.class);
                startActivity(intent);
            }
        });
        ivWgy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebAdActivity.class);
                // WebAdActivity receives the page address under 'ad_url' and the screen title
                // under 'title'.
                intent.putExtra("ad_url", "http://api.example:8080/gateway/columnist");
                intent.putExtra("title", getString(R.string.game_wgy_jj));

                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields (see the view binder). Handler messages after this point fail the
        // chart null checks and draw nothing.
        ButterKnife.unbind(this);
    }

    /**
     * Does nothing; loading is driven by onViewCreated and loadOnResher.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Builds the request parameters (current language, type '0') and submits a
     * GameFindIndexRunnable carrying mHandler to the shared thread pool. The call returns at once,
     * and results come back only through mHandler.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("type", "0");
        MyApplication.getInstance().threadPool.submit(new GameFindIndexRunnable(map,mHandler));
    }

    /**
     * Works like loadData but with type '1' and GameFindIndexTwoRunnable. The two requests run
     * independently, so either chart may update first.
     */
    private void loadDataTwo() {
        Map<String, String> map = new HashMap<>();
        map.put("lang", MyApplication.getInstance().getLang());
        map.put("type", "1");
        MyApplication.getInstance().threadPool.submit(new GameFindIndexTwoRunnable(map,mHandler));
    }

    /**
     * Renders gameIndexTwo into the first chart set. Preconditions: getChgPct, getDateList,
     * getLineChart and every bean's getSelectedAnswer are non-null, and every getCorrectedC1 and
     * getCurrentPr value parses as a float. Otherwise the call throws on the handler's thread.
     */
    private void inintData() {
        float maxVolume;
        if (gameIndexTwo.getT().getVolumns() != null && gameIndexTwo.getT().getVolumns().size() > 0) {
            maxVolume = ((int) getMaxPoint(gameIndexTwo.getT().getVolumns()) + 1);
        }

        tvProductName.setText(gameIndexTwo.getT().getShowProdKeyName());

        // A '+' anywhere in the change string selects the game_zdsf label and the game_pn colour.
        // Anything else, such as '-1.2%' or '0.00%', gets game_ds and game_px.
        if (gameIndexTwo.getT().getChgPct().contains("+")) {
            tvZdsf.setText(getString(R.string.game_zdsf));
            tvChgPct.setTextColor(getResources().getColor(R.color.game_pn));
        } else {
            tvZdsf.setText(getString(R.string.game_ds));
            tvChgPct.setTextColor(getResources().getColor(R.color.game_px));
        }
        tvChgPct.setText(gameIndexTwo.getT().getChgPct());

        // The date labels serve both as x-axis text and as the keys for the line series below.
        String[] xText = gameIndexTwo.getT().getDateList().toArray(new String[gameIndexTwo.getT().getDateList().size()]);

        bgv_view.setNumbProduct(4);
        bgv_view.setXText(xText);
        // The bar scale is fixed at 0 to 100. The line scale instead comes from the actual minimum
        // and maximum of the line data.
        bgv_view.setMaxPoint(100);
        bgv_view.setMinPoint(0);
        bgv_view.setyLeftExplain(getString(R.string.game_ds_y));
        bgv_view.setyRigthExplain(getString(R.string.game_ds_coz));

        // Both helpers throw NoSuchElementException when the line data holds no points, so a
        // response with only empty lineChart groups stops rendering here.
        float maxLinePoint = getMaxLinePoint(gameIndexTwo.getT().getLineChart());
        float minLinePoint = getMinLinePoint(gameIndexTwo.getT().getLineChart());
        bgv_view.setMaxLinePoint(maxLinePoint);
        bgv_view.setMinLinePoint(minLinePoint);

        HashMap<Integer, ArrayList<BarPoint>> barPointHashMap = new HashMap<>();
        List<List<GameIndex.GameIndexBean.VolumnsBean>> lists = gameIndexTwo.getT().getVolumns();
        // Each volume group becomes one list, keyed from 1. Groups [g0, null, g2] map to keys 1, 2
        // and 3, with key 2 holding an empty list. A null volumns list leaves the map empty.
        for (int i = 0; lists != null && i < lists.size(); i++) {
            ArrayList<BarPoint> list = new ArrayList<>();

            if (lists.get(i) != null) {
                for (int j = 0; j < lists.get(i).size(); j++) {
                    BarPoint point = new BarPoint();
                    point.setPoint(Float.valueOf(lists.get(i).get(j).getCorrectedC1()));

                    // Answers 'A', 'B' and 'C' map to types 1, 2 and 3; any other answer leaves
                    // the BarPoint's default type.
                    if (lists.get(i).get(j).getSelectedAnswer().equals("A")) {
                        point.setType(1);
                    } else if (lists.get(i).get(j).getSelectedAnswer().equals("B")) {
                        point.setType(2);
                    } else if (lists.get(i).get(j).getSelectedAnswer().equals("C")) {
                        point.setType(3);
                    }

                    // 'EB' gives eb 2 and 'ES' gives eb 1, and both also copy the selected answer.
                    // Any other non-null value gives 0, and a null value leaves eb and selectABC
                    // unset.
                    if (lists.get(i).get(j).getBuySell() != null) {
                        if (lists.get(i).get(j).getBuySell().equals("EB")) {
                            point.setEb(2);
                            point.setSelectABC(lists.get(i).get(j).getSelectedAnswer());
                        } else if (lists.get(i).get(j).getBuySell().equals("ES")) {
                            point.setEb(1);
                            point.setSelectABC(lists.get(i).get(j).getSelectedAnswer());
                        } else {
                            point.setEb(0);
                        }
                    }

                    list.add(point);
                }
            }

            barPointHashMap.put((i + 1), list);
        }
        bgv_view.setHashMap(barPointHashMap);

        List<List<GameIndex.GameIndexBean.LineChartBean>> listLine = gameIndexTwo.getT().getLineChart();

        HashMap<String, ArrayList<BarLinePoint>> hashMap = new HashMap<>();

        // Line series i is stored under the date label xText[i]. There must be no more series than
        // dates, or the array index fails. If two dates are equal, only the later series is kept.
        for (int i = 0; i < listLine.size(); i++) {
            ArrayList<BarLinePoint> list = new ArrayList<>();
            for (int j = 0; j < listLine.get(i).size(); j++) {
                BarLinePoint barLinePoint = new BarLinePoint();
                barLinePoint.setBarLinePoint(Float.valueOf(listLine.get(i).get(j).getCurrentPr()));
                barLinePoint.setDistance(listLine.get(i).get(j).getDistance());
                list.add(barLinePoint);
            }
            hashMap.put(xText[i], list);
        }
        bgv_view.setBrokenLineData(hashMap);

    }

    /**
     * Renders gameIndex into the '_two' chart and labels with the same rules and preconditions as
     * inintData. A change to either conversion needs the same change in the other so the two
     * charts stay consistent.
     */
    private void inintDataTwo() {
        float maxVolume;
        if (gameIndex.getT().getVolumns() != null && gameIndex.getT().getVolumns().size() > 0) {
            maxVolume = ((int) getMaxPoint(gameIndex.getT().getVolumns()) + 1);
        }

        tvProductNameTwo.setText(gameIndex.getT().getShowProdKeyName());

        if (gameIndex.getT().getChgPct().contains("+")) {
            tvZdsfTwo.setText(getString(R.string.game_zdsf));
            tvChgPctTwo.setTextColor(getResources().getColor(R.color.game_pn));
        } else {
            tvZdsfTwo.setText(getString(R.string.game_ds));
            tvChgPctTwo.setTextColor(getResources().getColor(R.color.game_px));
        }
        tvChgPctTwo.setText(gameIndex.getT().getChgPct());

        String[] xText = gameIndex.getT().getDateList().toArray(new String[gameIndex.getT().getDateList().size()]);

        bgv_view_two.setNumbProduct(4);
        bgv_view_two.setXText(xText);
        bgv_view_two.setMaxPoint(100);
        bgv_view_two.setMinPoint(0);
        bgv_view_two.setyLeftExplain(getString(R.string.game_ds_y));
        bgv_view_two.setyRigthExplain(getString(R.string.game_ds_coz));

        float maxLinePoint = getMaxLinePoint(gameIndex.getT().getLineChart());
        float minLinePoint = getMinLinePoint(gameIndex.getT().getLineChart());
        bgv_view_two.setMaxLinePoint(maxLinePoint);
        bgv_view_two.setMinLinePoint(minLinePoint);

        HashMap<Integer, ArrayList<BarPoint>> barPointHashMap = new HashMap<>();
        List<List<GameIndex.GameIndexBean.VolumnsBean>> lists = gameIndex.getT().getVolumns();
        // Uses the same 1-based grouping as inintData: group i goes under key i + 1.
        for (int i = 0; lists != null && i < lists.size(); i++) {
            ArrayList<BarPoint> list = new ArrayList<>();

            if (lists.get(i) != null) {
                for (int j = 0; j < lists.get(i).size(); j++) {
                    BarPoint point = new BarPoint();
                    point.setPoint(Float.valueOf(lists.get(i).get(j).getCorrectedC1()));

                    if (lists.get(i).get(j).getSelectedAnswer().equals("A")) {
                        point.setType(1);
                    } else if (lists.get(i).get(j).getSelectedAnswer().equals("B")) {
                        point.setType(2);
                    } else if (lists.get(i).get(j).getSelectedAnswer().equals("C")) {
                        point.setType(3);
                    }

                    if (lists.get(i).get(j).getBuySell() != null) {
                        if (lists.get(i).get(j).getBuySell().equals("EB")) {
                            point.setEb(2);
                            point.setSelectABC(lists.get(i).get(j).getSelectedAnswer());
                        } else if (lists.get(i).get(j).getBuySell().equals("ES")) {
                            point.setEb(1);
                            point.setSelectABC(lists.get(i).get(j).getSelectedAnswer());
                        } else {
                            point.setEb(0);
                        }
                    }

                    list.add(point);
                }
            }

            barPointHashMap.put((i + 1), list);
        }
        bgv_view_two.setHashMap(barPointHashMap);

        List<List<GameIndex.GameIndexBean.LineChartBean>> listLine = gameIndex.getT().getLineChart();

        HashMap<String, ArrayList<BarLinePoint>> hashMap = new HashMap<>();

        for (int i = 0; i < listLine.size(); i++) {
            ArrayList<BarLinePoint> list = new ArrayList<>();
            for (int j = 0; j < listLine.get(i).size(); j++) {
                BarLinePoint barLinePoint = new BarLinePoint();
                barLinePoint.setBarLinePoint(Float.valueOf(listLine.get(i).get(j).getCurrentPr()));
                barLinePoint.setDistance(listLine.get(i).get(j).getDistance());
                list.add(barLinePoint);
            }
            hashMap.put(xText[i], list);
        }
        bgv_view_two.setBrokenLineData(hashMap);

    }

    //刷新数据
    public void loadOnResher() {
        // Re-submits both requests. Each chart redraws when its message arrives and receives newly
        // built bar and line maps.
        loadData();
        loadDataTwo();
    }

    //根据具体数据源得到该数据集中对应的最大值
    private float getMaxPoint(List<List<GameIndex.GameIndexBean.VolumnsBean>> list) {
        // Collects every getCorrectedC1 value, parsed as a float, from the non-null groups and
        // takes the largest. For [[3.5, 7.2], null, [5]] it returns 7.2.
        ArrayList<Float> maxPoint = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                for (int j = 0; j < list.get(i).size(); j++) {
                    maxPoint.add(Float.valueOf(list.get(i).get(j).getCorrectedC1()));
                }
            }
        }
        // Null groups are skipped. If every group is null or empty, 0 is returned.
        if (maxPoint.isEmpty()) {
            return 0;
        }
        return Collections.max(maxPoint);
    }

    //根据具体数据源得到该数据集中对应的最大值
    private float getMaxLinePoint(List<List<GameIndex.GameIndexBean.LineChartBean>> list) {
        // Flattens the currentPr values of every series and returns the largest; for [[1.2, 1.5],
        // [1.1]] it gives 1.5. A null series throws NullPointerException, and zero points in total
        // make Collections.max throw NoSuchElementException.
        ArrayList<Float> maxPoint = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).size(); j++) {
                maxPoint.add(Float.valueOf(list.get(i).get(j).getCurrentPr()));
            }
        }
        return Collections.max(maxPoint);
    }

    //根据具体数据源得到该数据集中对应的最小值
    private float getMinLinePoint(List<List<GameIndex.GameIndexBean.LineChartBean>> list) {
        // Flattens the values the same way as getMaxLinePoint but returns the smallest; for [[1.2,
        // 1.5], [1.1]] it gives 1.1. The list named maxPoint holds all the values, not only a
        // maximum.
        ArrayList<Float> maxPoint = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).size(); j++) {
                maxPoint.add(Float.valueOf(list.get(i).get(j).getCurrentPr()));
            }
        }
        return Collections.min(maxPoint);
    }

}
