/*
 * Binds a list of expert profiles to list rows, each showing the expert's details, follow state, a
 * collapsible section and a volume line chart built from that expert's chart data. getView
 * inflates a fresh row per call, fills it from the item, and calls inintChart, which styles two
 * charts and hands off to setData. setData flattens the grouped volume strings into one series of
 * positive values and one of negative values, and picks one of three chart layouts from how many
 * non-zero values each series has. Follow and join-chat taps run network runnables on the
 * application thread pool, and their replies come back through Handlers. Those replies update the
 * list model or open the chat screen. The expanded state of each row lives in isOpen and is
 * changed only through notifyDataSetChanged(int, boolean).
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultFillFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.message.PersonalStrategyActivty;
import net.lannevio.marketwatch.app.activity.message.StartQustionActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.entity.message.JoinChat;
import net.lannevio.marketwatch.app.entity.message.ZhuangJia;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.message.GuanZhuRunnable;
import net.lannevio.marketwatch.app.runnable.message.JiaRuQunRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.MyDialog;

public class zhuanJiaAdapter extends BaseAdapter {

    /**
     * Also used as the ItmeOnClickListener (see the constructor), so it must be a context that
     * implements that interface.
     */
    private Context mContext;
    /**
     * The caller's list object is held directly, so toggleConcern changes the same items the
     * caller sees.
     */
    private ArrayList<ZhuangJia> mList;
    private ItmeOnClickListener onClickListener;
    /**
     * One expanded flag per row, indexed by list position and sized once, from the list size at
     * construction time.
     */
    private boolean[] isOpen;
    /**
     * Position of the row whose follow button was tapped last; stays -1 until the first follow
     * tap, and is read by mHandler case 1.
     */
    private int fousePostion = -1;

    public zhuanJiaAdapter(Context mContext, ArrayList<ZhuangJia> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // Casting the context means the adapter can only be built from a context implementing
        // ItmeOnClickListener; any other context throws ClassCastException here.
        this.onClickListener = (ItmeOnClickListener) mContext;
        setViewOpen();
    }


    /**
     * Called only from the constructor, so every row starts collapsed.
     */
    private void setViewOpen() {
        isOpen = new boolean[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            isOpen[i] = false;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Builds row i from item i. Because the holder is created and tagged on every call, the
        // getTag branch is never reached, and every listener and chart is set up on brand-new
        // views.
        ZhuanJiaHolder zhuanJiaHolder = null;
        // Always inflates a fresh row; recycled views are not reused
        if (true) {
            zhuanJiaHolder = new ZhuanJiaHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zhuanjia, null);
            zhuanJiaHolder.tv_cls = (TextView) view.findViewById(R.id.tv_cls);
            zhuanJiaHolder.tv_cgl = (TextView) view.findViewById(R.id.tv_cgl);
            zhuanJiaHolder.tv_sbl = (TextView) view.findViewById(R.id.tv_sbl);
            zhuanJiaHolder.civ_tx = (CircleImageView) view.findViewById(R.id.civ_tx);
            zhuanJiaHolder.tv_zname = (TextView) view.findViewById(R.id.tv_zname);
            zhuanJiaHolder.tv_fans = (TextView) view.findViewById(R.id.tv_fans);
            zhuanJiaHolder.tv_des = (TextView) view.findViewById(R.id.tv_des);
            zhuanJiaHolder.tv_tzjy = (TextView) view.findViewById(R.id.tv_tzjy);
            zhuanJiaHolder.tv_tzfg = (TextView) view.findViewById(R.id.tv_tzfg);
            zhuanJiaHolder.tv_scpz = (TextView) view.findViewById(R.id.tv_scpz);
            zhuanJiaHolder.tv_jycs = (TextView) view.findViewById(R.id.tv_jycs);
            zhuanJiaHolder.tv_pjyl = (TextView) view.findViewById(R.id.tv_pjyl);
            zhuanJiaHolder.tv_ygz = (TextView) view.findViewById(R.id.tv_ygz);
            zhuanJiaHolder.tv_gz = (TextView) view.findViewById(R.id.tv_gz);
            zhuanJiaHolder.rl_tw = (RelativeLayout) view.findViewById(R.id.rl_tw);
            zhuanJiaHolder.rl_gz = (RelativeLayout) view.findViewById(R.id.rl_gz);
            zhuanJiaHolder.rl_jrlts = (RelativeLayout) view.findViewById(R.id.rl_jrlts);
            zhuanJiaHolder.rl_chart = (RelativeLayout) view.findViewById(R.id.rl_chart);
            zhuanJiaHolder.ll_zc = (LinearLayout) view.findViewById(R.id.ll_zc);
            zhuanJiaHolder.chart1 = (LineChart) view.findViewById(R.id.chart1);
            zhuanJiaHolder.chart2 = (LineChart) view.findViewById(R.id.chart2);
            zhuanJiaHolder.iv_zk = (ImageView) view.findViewById(R.id.iv_zk);
            zhuanJiaHolder.iv_gz = (ImageView) view.findViewById(R.id.iv_gz);
            view.setTag(zhuanJiaHolder);
        } else zhuanJiaHolder = (ZhuanJiaHolder) view.getTag();
        final ZhuangJia zhjia = (ZhuangJia) getItem(i);
        zhuanJiaHolder.tv_zname.setText(zhjia.getUser().getName());
        // Picasso loads the avatar asynchronously into the circular image view.
        Picasso.with(mContext).load(zhjia.getUser().getUserImg()).into(zhuanJiaHolder.civ_tx);
        zhuanJiaHolder.tv_fans.setText("" + zhjia.getUser().getFans());
        zhuanJiaHolder.tv_des.setText(zhjia.getUser().getSummary());
        zhuanJiaHolder.tv_tzjy.setText(zhjia.getUser().getInvestExperience());
        zhuanJiaHolder.tv_tzfg.setText(zhjia.getUser().getInvertStyle());
        zhuanJiaHolder.tv_scpz.setText(zhjia.getUser().getProdName());
        zhuanJiaHolder.tv_jycs.setText(zhjia.getUser().getMaxProfit());
        zhuanJiaHolder.tv_pjyl.setText(zhjia.getUser().getMaxLoss());
        inintChart(zhuanJiaHolder, zhjia, i);

        // A colour flag of 0 paints the profit/loss text green (#00E670); any other value paints
        // it red (#ED1C24).
        if (zhjia.getChart().getYingKuiColor() == 0) {
            zhuanJiaHolder.tv_cls.setTextColor(Color.parseColor("#00E670"));
        } else {
            zhuanJiaHolder.tv_cls.setTextColor(Color.parseColor("#ED1C24"));
        }

        zhuanJiaHolder.tv_cls.setText(zhjia.getChart().getYingKui());
        zhuanJiaHolder.tv_cgl.setText(zhjia.getChart().getSuccessPer());
        zhuanJiaHolder.tv_sbl.setText("" + zhjia.getChart().getTradeTimes());
        // ifConcern 0 means not followed: the follow icon and follow text show and the followed
        // text is hidden. Any other value shows only the followed text.
        if (zhjia.getUser().getIfConcern() == 0) {
            zhuanJiaHolder.iv_gz.setVisibility(View.VISIBLE);
            zhuanJiaHolder.tv_ygz.setVisibility(View.GONE);
            zhuanJiaHolder.tv_gz.setVisibility(View.VISIBLE);
        } else {
            zhuanJiaHolder.iv_gz.setVisibility(View.GONE);
            zhuanJiaHolder.tv_gz.setVisibility(View.GONE);
            zhuanJiaHolder.tv_ygz.setVisibility(View.VISIBLE);
        }
        // The row is drawn from the stored flag, not from the click, so an expand tap takes effect
        // only once the flag is updated and the list is redrawn.
        if (isOpen[i]) {
            zhuanJiaHolder.ll_zc.setVisibility(View.VISIBLE);
            zhuanJiaHolder.iv_zk.setImageResource(R.mipmap.zjup);
        } else {
            zhuanJiaHolder.ll_zc.setVisibility(View.GONE);
            zhuanJiaHolder.iv_zk.setImageResource(R.mipmap.zhuanj_up);
        }


        zhuanJiaHolder.iv_zk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter does not flip isOpen itself; it asks the hosting context to handle
                // position i with the opposite of its current flag.
                onClickListener.setChangePostion(i, !isOpen[i]);
            }
        });
        zhuanJiaHolder.rl_tw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asking a question requires login; otherwise the login popup is shown instead of
                // starting the activity.
                if (SystemTempData.getInstance(mContext).getLoginState()) {
                    Intent intent = new Intent(mContext, StartQustionActivity.class);
                    intent.putExtra("questionObject", zhjia.getUser());
                    mContext.startActivity(intent);
                } else {
                    LoginPopupWindow.getInstance(mContext);
                }
            }
        });

        // Follow/unfollow toggle: sends the inverse of the current follow state for this expert,
        // and the row is flipped only after the server reply arrives.
        zhuanJiaHolder.rl_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemTempData.getInstance(mContext).getLoginState()) {
                    // Remembered as the last tapped row; the code-1 reply of this request flips
                    // row i itself.
                    fousePostion = i;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("owner", Integer.toString(zhjia.getUser().getID()));
                    // Example: ifConcern 0 sends marking 1 (follow); ifConcern 1 or any other
                    // value sends marking 0 (unfollow).
                    params.put("marking", Integer.toString(zhjia.getUser().getIfConcern() == 0 ? 1 : 0));//0：取消关注；1：关注。
                    Log.i("test", params.toString());
                    // The token is added after the Log call, so the logged parameters never
                    // include it.
                    params.put("token", SystemTempData.getInstance(mContext).getToken());
                    // This Handler is created inside onClick on the UI thread and is bound to that
                    // thread's Looper, so toggleConcern runs on the UI thread. A reply of 1 flips
                    // this row directly; any other what value is passed on to the shared mHandler.
                    MyApplication.getInstance().threadPool.submit(new GuanZhuRunnable(params, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 1)
                                toggleConcern(i);
                            else
                                mHandler.handleMessage(msg);
                        }
                    }));

                } else {
                    LoginPopupWindow.getInstance(mContext);
                }
            }
        });


        // Join group chat: shows a progress dialog, then sends the expert id and current language.
        // The reply goes to mHandler, which dismisses the dialog for what values 5, 6 and 7.
        zhuanJiaHolder.rl_jrlts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemTempData.getInstance(mContext).getLoginState()) {
                    // The new dialog replaces the field, so after several quick taps mHandler can
                    // only dismiss the most recent one.
                    dialog = new MyDialog(mContext);
                    dialog.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("owner", Integer.toString(zhjia.getUser().getID()));
                    params.put("lang", LanguageSettingUtil.getCurrentLang());
                    Log.i("test", params.toString());
                    params.put("token", SystemTempData.getInstance(mContext).getToken());
                    MyApplication.getInstance().threadPool.submit(new JiaRuQunRunnable(mHandler, params));
                } else {
                    LoginPopupWindow.getInstance(mContext);
                }
            }
        });


        // Tapping one's own avatar shows a toast; tapping another user's avatar opens their
        // personal page with an int userId.
        zhuanJiaHolder.civ_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zhjia.getUser().getID() == SystemTempData.getInstance(mContext).getID()) {
                    Toast.makeText(mContext, mContext.getString(R.string.can_not_in_self), Toast.LENGTH_SHORT).show();
                } else {
                    Intent mIntent = new Intent(mContext, PersonalPageActivity.class);
                    mIntent.putExtra("userId", zhjia.getUser().getID());
                    mIntent.putExtra("userName", zhjia.getUser().getName());
                    mContext.startActivity(mIntent);
                }
            }
        });

        zhuanJiaHolder.rl_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zhjia.getUser().getID() == SystemTempData.getInstance(mContext).getID()) {
                    Toast.makeText(mContext, mContext.getString(R.string.can_not_in_self), Toast.LENGTH_SHORT).show();
                } else {
                    Intent mIntent = new Intent(mContext, PersonalStrategyActivty.class);
                    // Unlike the avatar tap, this passes userId as a String, so the receiving
                    // activity must read it as a string extra.
                    mIntent.putExtra("userId", Integer.toString(zhjia.getUser().getID()));
                    mIntent.putExtra("userName", zhjia.getUser().getName());
                    mContext.startActivity(mIntent);
                }
            }
        });
        return view;
    }

    /**
     * Implemented by the hosting context; receives the position and the requested expanded state
     * when a row's expand icon is tapped.
     */
    public interface ItmeOnClickListener {
        void setChangePostion(int postion, boolean isOpen);
    }

    /**
     * Holds the views of one row; it is tagged on the row but never read back, since every row is
     * inflated again.
     */
    class ZhuanJiaHolder {
        TextView tv_cls, tv_zname, tv_fans, tv_des, tv_tzjy, tv_tzfg, tv_scpz, tv_jycs, tv_pjyl, tv_ygz, tv_gz, tv_cgl, tv_sbl;
        CircleImageView civ_tx;
        RelativeLayout rl_tw, rl_gz, rl_jrlts, rl_chart;
        LinearLayout ll_zc;

        LineChart chart1, chart2;
        ImageView iv_zk, iv_gz;
    }

    /**
     * Updates one row's expanded flag. Calling super first is harmless because the list rebuilds
     * its rows on a later layout pass, which reads the flag already set here.
     */
    public void notifyDataSetChanged(int postion, boolean isOpen) {
        super.notifyDataSetChanged();
        this.isOpen[postion] = isOpen;
    }

    /**
     * Notifies the list, then flips the follow state of the row at position. A state of 1 becomes
     * 0, and any other value becomes 1.
     */
    public void toggleConcern(int position) {
        super.notifyDataSetChanged();
        if (mList.get(position).getUser().getIfConcern() == 1) {
            mList.get(position).getUser().setIfConcern(0);
        } else
            mList.get(position).getUser().setIfConcern(1);
    }


    /**
     * Applies the same styling to both charts. The only difference is that chart2 draws its x-axis
     * line and chart1 does not. Both charts then get their data and are redrawn.
     */
    private void inintChart(ZhuanJiaHolder zhuanJiaHolder, ZhuangJia zhuangJia, int postion) {

        zhuanJiaHolder.chart1.setDrawGridBackground(false);

        XAxis xAxis1 = zhuanJiaHolder.chart1.getXAxis();
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setEnabled(true);
        xAxis1.setDrawAxisLine(false);
        xAxis1.setDrawGridLines(true);
        // The left axis is hidden, so the right axis carries the value labels, drawn in white like
        // the x labels.
        zhuanJiaHolder.chart1.getAxisLeft().setEnabled(false);

        zhuanJiaHolder.chart1.getLegend().setEnabled(false);
        zhuanJiaHolder.chart1.getDescription().setEnabled(false);
        // Touch is turned off, so the chart does not consume taps and rl_chart's click listener
        // can receive them.
        zhuanJiaHolder.chart1.setTouchEnabled(false);
        zhuanJiaHolder.chart1.setDragEnabled(true);
        zhuanJiaHolder.chart1.getAxisLeft().setDrawGridLines(false);
        zhuanJiaHolder.chart1.getAxisRight().setDrawGridLines(false);
        zhuanJiaHolder.chart1.getAxisRight().setTextColor(Color.WHITE);
        zhuanJiaHolder.chart1.getXAxis().setTextColor(Color.WHITE);


        zhuanJiaHolder.chart2.setDrawGridBackground(false);
        XAxis xAxis2 = zhuanJiaHolder.chart2.getXAxis();
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setEnabled(true);
        xAxis2.setDrawAxisLine(true);
        xAxis2.setDrawGridLines(true);
        zhuanJiaHolder.chart2.getAxisLeft().setEnabled(false);
        zhuanJiaHolder.chart2.getLegend().setEnabled(false);
        zhuanJiaHolder.chart2.getDescription().setEnabled(false);
        zhuanJiaHolder.chart2.setTouchEnabled(false);
        zhuanJiaHolder.chart2.setDragEnabled(true);
        zhuanJiaHolder.chart2.getAxisLeft().setDrawGridLines(false);
        zhuanJiaHolder.chart2.getAxisRight().setDrawGridLines(false);
        zhuanJiaHolder.chart2.getAxisRight().setTextColor(Color.WHITE);
        zhuanJiaHolder.chart2.getXAxis().setTextColor(Color.WHITE);
        // setData decides which chart is visible and fills it; invalidate is called after it so
        // the new data is drawn.
        setData(zhuanJiaHolder, zhuangJia, postion);
        zhuanJiaHolder.chart2.invalidate();
        zhuanJiaHolder.chart1.invalidate();
    }


    /**
     * Turns the item's grouped volume strings into chart entries. Each inner list of getVolume()
     * belongs to one entry of getDate(), and x positions run across all inner lists in order.
     */
    private void setData(ZhuanJiaHolder zhuanJiaHolder, ZhuangJia zhuangJia, int postion) {
        ArrayList<String> date = zhuangJia.getChart().getDate();
        ArrayList<ArrayList<String>> ysVolume = zhuangJia.getChart().getVolume();

        ArrayList<String> sumNumber = new ArrayList<>();
        ArrayList<String> fuNumber = new ArrayList<>();
        HashMap<Integer, Integer> dateInter = new HashMap<>();

        // Split the volumes into a positive and a negative series, remembering where each date group starts
        for (int i = 0; i < ysVolume.size(); i++) {
            // Stores the flattened index where group i begins. Example: volume
            // [["5","-3"],["0","2"]] gives starts {0:0, 1:2}.
            dateInter.put(i, sumNumber.size());
            for (int j = 0; j < ysVolume.get(i).size(); j++) {
                // Any value containing "-" goes to the negative series, with a 0 placed in the
                // positive series at the same index, so both series keep equal length and share x
                // positions.
                if (ysVolume.get(i).get(j).contains("-")) {
                    fuNumber.add(ysVolume.get(i).get(j));
                    sumNumber.add("0");
                } else if (ysVolume.get(i).get(j).equals("0")) {
                    fuNumber.add(ysVolume.get(i).get(j));
                    sumNumber.add(ysVolume.get(i).get(j));
                } else {
                    sumNumber.add(ysVolume.get(i).get(j));
                    fuNumber.add("0");
                }
            }
        }


        // Group start indexes in group order, used by CutomFormart to map an x position back to a
        // date label.
        ArrayList<Integer> lableTebl = new ArrayList<>();
        for (int i = 0; i < ysVolume.size(); i++)
            lableTebl.add(dateInter.get(i));


        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values1 = new ArrayList<>();

        // isUp and isDown count entries whose text is not exactly "0"; in the example, isUp is 2
        // and isDown is 1.
        int isUp = 0, isDown = 0;
        for (int i = 0; i < sumNumber.size(); i++) {
            values.add(new Entry(i, Float.valueOf(sumNumber.get(i))));
            if (!sumNumber.get(i).equals("0"))
                isUp++;
        }
        for (int i = 0; i < fuNumber.size(); i++) {
            values1.add(new Entry(i, Float.valueOf(fuNumber.get(i))));
            if (!fuNumber.get(i).equals("0"))
                isDown++;
        }

        LineDataSet set1 = new LineDataSet(values, "");
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setColor(Color.GREEN);
        set1.setCubicIntensity(0.2f);
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setValueTextSize(9f);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillAlpha(255);
        set1.setFillColor(Color.GREEN);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.clear();
        // Blanks the first date label in the item's own date list, so the first group's x label
        // shows empty; this requires at least one date.
        date.set(0, "");
        Log.i("date", isUp + "  " + isDown);
        // Mixed case: both series have non-zero values, so chart1 shows both fills around a grey
        // zero line, with one x label per date group.
        if (isUp > 0 && isDown > 0) {
            zhuanJiaHolder.chart1.setVisibility(View.VISIBLE);
            zhuanJiaHolder.chart2.setVisibility(View.GONE);
            zhuanJiaHolder.chart1.getXAxis().setLabelCount(ysVolume.size());
            Log.i("labs", zhuanJiaHolder.chart1.getAxisRight().getLabelCount() + " ");
            LimitLine ll = new LimitLine(0f, "");
            ll.setLineColor(Color.GRAY);
            ll.setTextColor(Color.GRAY);
            ll.setLineWidth(2f);
            zhuanJiaHolder.chart1.getAxisRight().addLimitLine(ll);
            zhuanJiaHolder.chart1.setPinchZoom(true);
            // The negative (red) set is added before the positive (green) set, so green is drawn
            // over red wherever they overlap.
            dataSets.add(getSet2(values1, isUp, isDown));
            dataSets.add(getSet1(values, isUp, isDown));

            zhuanJiaHolder.chart1.getXAxis().setValueFormatter(new CutomFormart(date, lableTebl));

            // Right-axis labels are the axis values truncated to whole numbers.
            zhuanJiaHolder.chart1.getAxisRight().setValueFormatter(new CutomYFormartOne());
            zhuanJiaHolder.chart1.getXAxis().setTextSize(10f);
            ArrayList<Float> tempFu = new ArrayList<>();
            ArrayList<Float> tempSum = new ArrayList<>();

            for (int i = 0; i < fuNumber.size(); i++) {
                tempFu.add(Float.valueOf(fuNumber.get(i)));
            }
            for (int i = 0; i < sumNumber.size(); i++) {
                tempSum.add(Float.valueOf(sumNumber.get(i)));
            }

            zhuanJiaHolder.chart1.getAxisRight().setYOffset(10f);
            Log.i("tassst", Collections.max(tempSum) + "  " + Collections.min(tempFu));
            // Uses more y labels when the negative side is small next to the positive peak.
            // Example: max positive 10, min negative -3: 3 < 5, so 8 labels; with min -6, 6 ≥ 5,
            // so 4 labels.
            if (Math.abs(Float.valueOf(Collections.min(tempFu))) < (Float.valueOf(Collections.max(tempSum)) / 2))
                zhuanJiaHolder.chart1.getAxisRight().setLabelCount(8, false);
            else
                zhuanJiaHolder.chart1.getAxisRight().setLabelCount(4, false);
            Log.i("logs", zhuanJiaHolder.chart1.getAxisRight().getLabelCount() + "  ");

            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            zhuanJiaHolder.chart1.setData(data);

        } else if (isUp == 0) {
            zhuanJiaHolder.chart1.setVisibility(View.VISIBLE);
            zhuanJiaHolder.chart2.setVisibility(View.GONE);
            zhuanJiaHolder.chart1.getXAxis().setLabelCount(ysVolume.size());
            zhuanJiaHolder.chart1.getAxisRight().setLabelCount(5, true);
            LimitLine ll = new LimitLine(0f, "");
            ll.setLineColor(Color.GRAY);
            ll.setTextColor(Color.GRAY);
            ll.setLineWidth(2f);
            zhuanJiaHolder.chart1.getAxisRight().addLimitLine(ll);
            // Passes 1,1 instead of the real counts, so the fill formatter sees the same arguments
            // in every single-series case.
            dataSets.add(getSet2(values1, 1, 1));

            zhuanJiaHolder.chart1.getXAxis().setValueFormatter(new CutomFormart(date, lableTebl));
            zhuanJiaHolder.chart1.getAxisRight().setValueFormatter(new CutomYFormart());
            zhuanJiaHolder.chart1.getAxisRight().setAxisMaximum(0f);
            zhuanJiaHolder.chart1.getAxisLeft().setAxisMaximum(0f);
            zhuanJiaHolder.chart1.getXAxis().setTextSize(10f);
            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            zhuanJiaHolder.chart1.setData(data);

        } else if (isDown == 0) {
            zhuanJiaHolder.chart1.setVisibility(View.VISIBLE);
            zhuanJiaHolder.chart2.setVisibility(View.GONE);

            zhuanJiaHolder.chart1.getAxisRight().setLabelCount(5, true);
            LimitLine ll = new LimitLine(0f, "");
            ll.setLineColor(Color.GRAY);
            ll.setTextColor(Color.GRAY);
            ll.setLineWidth(2f);
            zhuanJiaHolder.chart1.getAxisRight().addLimitLine(ll);
            zhuanJiaHolder.chart1.getAxisRight().setAxisMinimum(0f);
            zhuanJiaHolder.chart1.getAxisLeft().setAxisMinimum(0f);
            zhuanJiaHolder.chart1.getXAxis().setValueFormatter(new CutomFormart(date, lableTebl));
            zhuanJiaHolder.chart1.getAxisRight().setValueFormatter(new CutomYFormart());
            zhuanJiaHolder.chart1.getXAxis().setTextSize(10f);
            dataSets.add(getSet1(values, 1, 1));
            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            zhuanJiaHolder.chart1.setData(data);
        }
    }


    /**
     * Builds the green positive series as a filled line with no circles or value text. The fill
     * formatter receives the up/down counts it is given.
     */
    public LineDataSet getSet1(ArrayList<Entry> values, int isup, int isDown) {
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setColor(Color.GREEN);
        set1.setCubicIntensity(0.2f);
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setValueTextSize(9f);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillAlpha(255);
        set1.setFillColor(Color.GREEN);
        set1.setFillFormatter(new DefaultFillFormatter(isup, isDown));

        return set1;
    }

    /**
     * Same as getSet1 but red, used for the negative series.
     */
    public LineDataSet getSet2(ArrayList<Entry> values, int isup, int isDown) {
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setColor(Color.RED);
        set1.setCubicIntensity(0.2f);
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setValueTextSize(9f);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillAlpha(255);
        set1.setFillColor(Color.RED);
        set1.setFillFormatter(new DefaultFillFormatter(isup, isDown));

        return set1;
    }


    /**
     * Maps an x position to the date label of its group, using the group start indexes from
     * setData.
     */
    class CutomFormart implements IAxisValueFormatter {
        ArrayList<String> lableString;
        private ArrayList<Integer> lableTebl;

        public CutomFormart(ArrayList<String> lableString, ArrayList<Integer> lableTebl) {
            this.lableString = lableString;
            this.lableTebl = lableTebl;
        }

        @Override
        public String getFormattedValue(float v, AxisBase axisBase) {
            Log.i("tag", v + " " + ((int) v) + " ");
            // The axis value is truncated to an entry index before the group lookup.
            int k = (int) v;
            for (int i = 0; i < lableTebl.size(); i++) {
                // The last group catches every index not matched earlier, including positions past
                // the final start.
                if (i + 1 >= lableTebl.size()) {
                    return lableString.get(i);
                }
                // Returns the first group whose start is at or after k. Example: starts [0,2] with
                // k=0 gives label 0 (blanked); k=1 or k=3 gives label 1.
                if (k <= lableTebl.get(i))
                    return lableString.get(i);
            }
            return "";

        }
    }

    /**
     * Right-axis formatter for the mixed chart: it counts how often it is asked for a label and
     * returns the value truncated to an int.
     */
    class CutomYFormartOne implements IAxisValueFormatter {
        ArrayList<Float> inList = new ArrayList<>();
        int number = 0;
        float avg = 0;
        boolean isSelect = false;

        public CutomYFormartOne() {
            Log.i("taaaa", "1111111");
            inList.clear();
        }

        @Override
        public String getFormattedValue(float v, AxisBase axisBase) {
            // number only grows, and its only use is in the debug log below.
            number++;
            Log.i("taaaa", v + " " + ((int) v) + "  y " + axisBase.getLabelCount() + (axisBase).mEntryCount + "   " + axisBase.mAxisRange + "  " + number);
            return Integer.toString((int) v);

        }
    }

    /**
     * Right-axis formatter for the single-series charts; like the one above, it truncates toward
     * zero, so -2.7 shows as "-2".
     */
    class CutomYFormart implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float v, AxisBase axisBase) {
            Log.i("tags", v + " " + ((int) v) + "  y " + axisBase.getAxisMaximum() + "  " + axisBase.getAxisMinimum());
            return Integer.toString((int) v);
        }
    }

    /**
     * Progress dialog of the latest join-chat request; it is set on the UI thread and dismissed by
     * mHandler.
     */
    private MyDialog dialog;

    /**
     * Created during adapter construction, so it is bound to the Looper of the thread that builds
     * the adapter. It serves join-chat replies, and follow replies other than 1 forwarded from
     * getView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Flips the row remembered in fousePostion; this relies on a follow tap having
                    // set it first, since -1 is not a list index.
                    toggleConcern(fousePostion);
                    break;
                // Join succeeded: the reply object is a JoinChat, whose group id and name open
                // ChatActivity as a group chat (chatType 2).
                case 5:
                    if (dialog != null)
                        dialog.dismiss();
                    JoinChat joinChat = (JoinChat) msg.obj;
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("chatType", 2); // 群聊
                    intent.putExtra("groupId", joinChat.getGroupId());
                    intent.putExtra("gname", joinChat.getGname());
                    mContext.startActivity(intent);
                    break;
                // Failure with an optional message: a non-null String in obj is shown as a long
                // toast.
                case 6:
                    if (dialog != null)
                        dialog.dismiss();
                    String str = (String) msg.obj;
                    if (str != null)
                        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
                    break;
                // Only dismisses the dialog, with no message to the user.
                case 7:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };
}
