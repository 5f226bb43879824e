/*
 * Lets the user choose which countries and which importance levels (H, M, L) the calendar shows,
 * and announces that choice whenever the page pauses. onCreate binds the views and must call
 * initData before getCountryArray, because the default country list is built from resources
 * fetched there. Both selections are loaded from stored JSON, with everything selected as the
 * fallback. Row clicks and onClick then toggle them in place. onPause writes both back as JSON and
 * sends a local broadcast that carries them as comma-separated codes.
 */
package net.lannevio.marketwatch.app.activity.info;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.ListViewAdapter;
import net.lannevio.marketwatch.app.adapter.viewHolder.GodViewHolder;
import net.lannevio.marketwatch.app.entity.CalendarCountry;
import net.lannevio.marketwatch.app.util.FileSaveUtil;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CustomScrollListView;

public class CalendarProKeyFilterActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG="ProKeyFilterActivity";

    private ListViewAdapter<CalendarCountry> calendarCountryAdapter;
    /**
     * Country entries in list order; each item's isSelect flag is the stored selection, toggled by
     * row clicks and read in onPause.
     */
    private List<CalendarCountry> calendarCountryList;

    /**
     * Maps each importance code (HIGH, MEDIUM or LOW) to whether that level is selected; onClick
     * flips the values, and onPause saves and reports them.
     */
    private Map<String,Boolean> mapImportSelect;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.cslv_pro)
    CustomScrollListView cslvPro;
    @Bind(R.id.iv_high)
    ImageView ivHigh;
    @Bind(R.id.iv_medium)
    ImageView ivMedium;
    @Bind(R.id.iv_low)
    ImageView ivLow;
    @Bind(R.id.ll_high)
    LinearLayout llHigh;
    @Bind(R.id.ll_medium)
    LinearLayout llMedium;
    @Bind(R.id.ll_low)
    LinearLayout llLow;
    @Bind(R.id.sv_view)
    ScrollView svView;
    private Resources resources;

    private String[] countryArray;
    private String[] countryKeyArray;

    private ImageView[] imageArray;

    /**
     * These are the keys of mapImportSelect and the codes joined into importSelectStr.
     */
    public static final String HIGH = "H";
    public static final String MEDIUM = "M";
    public static final String LOW = "L";

    /**
     * Comma-separated selected country keys and importance codes, rebuilt from scratch on each
     * pause, e.g. "US,JP" and "H,L".
     */
    private String countrySelectStr = "";
    private String importSelectStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_pro_filter_page);
        ButterKnife.bind(this);
        initData();
        getCountryArray();
        getImportArray();
        initEvents();
    }

    private void initData() {
        resources = getResources();
        tvTitle.setText(resources.getString(R.string.filter));
        imageArray = new ImageView[]{ivHigh, ivMedium, ivLow};
    }

    private void initEvents() {
        llHigh.setOnClickListener(this);
        llMedium.setOnClickListener(this);
        llLow.setOnClickListener(this);
        // Filling the viewport lets short content stretch to the scroll view's height; the list is
        // kept from taking focus, and the view is scrolled to the top.
        svView.setFillViewport(true);
        cslvPro.setFocusable(false);
        svView.scrollTo(0, 0);
    }


    private void getCountryArray() {
        try {
            String countrySelectListStr = FileSaveUtil.read(CalendarProKeyFilterActivity.this, "country_key_select");
            calendarCountryList = JSONUtils.fromJsonArray(countrySelectListStr, CalendarCountry.class);
            // When nothing is stored or nothing parses, every country starts selected. Keys and
            // display names are paired by index, so country_key_array must have no more than the
            // twelve keys listed here, in the same order.
            if (calendarCountryList == null) {
                calendarCountryList = new ArrayList<>();
                countryKeyArray = new String[]{"US", "EZ", "GB", "JP", "DE", "FR", "CA", "NZ", "AU", "CH", "IT", "CN"};
                countryArray = resources.getStringArray(R.array.country_key_array);
                for (int i = 0; i < countryArray.length; i++) {
                    CalendarCountry calendarCountry = new CalendarCountry(countryKeyArray[i], countryArray[i], true);
                    calendarCountryList.add(calendarCountry);
                }
            }

            calendarCountryAdapter = new ListViewAdapter<CalendarCountry>(R.layout.product_select_item) {
                @Override
                protected void onBindData(GodViewHolder viewHolder, int position, CalendarCountry item) {
                    viewHolder.setText(R.id.tv_product, item.getCountryName());
                    viewHolder.setVisibale(R.id.iv_yd, false);
                    viewHolder.setVisibale(R.id.iv_country, true);
                    viewHolder.setImageResource(R.id.iv_country,
                            Utility.getResId(item.getCountryKey().toLowerCase(), R.mipmap.class));
                    if (item.isSelect())
                        viewHolder.setImageResource(R.id.iv_state, R.mipmap.select_on);
                    else
                        viewHolder.setImageResource(R.id.iv_state, R.mipmap.select_off);
                }
            };
            calendarCountryAdapter.addItems(calendarCountryList);
            cslvPro.setAdapter(calendarCountryAdapter);
            cslvPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes calendarCountryList directly; the entry's flag is flipped
                    // and only the clicked row's icon is swapped, without rebinding the adapter.
                    CalendarCountry calendarCountry = calendarCountryList.get(position);
                    ImageView ivState = (ImageView) view.findViewById(R.id.iv_state);
                    if (calendarCountry.isSelect()) {
                        ivState.setImageResource(R.mipmap.select_off);
                        calendarCountry.setIsSelect(false);
                    } else {
                        ivState.setImageResource(R.mipmap.select_on);
                        calendarCountry.setIsSelect(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getImportArray() {
        try {
            // This local variable shadows the field of the same name, so the field keeps its ""
            // value here.
            String importSelectStr = FileSaveUtil.read(this, "import_key_select");
            mapImportSelect = JSONUtils.fromJson(importSelectStr, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or unparsable stored map falls back to all three levels selected.
        if (mapImportSelect == null) {
            mapImportSelect = new HashMap<>();
            mapImportSelect.put(HIGH, true);
            mapImportSelect.put(MEDIUM, true);
            mapImportSelect.put(LOW, true);
        }
        // Only the H, M and L keys update an icon; any other key in a stored map is ignored.
        for (Map.Entry<String, Boolean> entry : mapImportSelect.entrySet()) {
            if (entry.getKey().equals(HIGH)) {
                ivHigh.setImageResource(entry.getValue() ? R.mipmap.select_on : R.mipmap.select_off);
            }
            if (entry.getKey().equals(MEDIUM)) {
                ivMedium.setImageResource(entry.getValue() ? R.mipmap.select_on : R.mipmap.select_off);
            }
            if (entry.getKey().equals(LOW)) {
                ivLow.setImageResource(entry.getValue() ? R.mipmap.select_on : R.mipmap.select_off);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both selections are written on every pause, not only when the page is left, so the saved
        // state matches the latest toggles.
        try {
            // 保存国家选择列表
            FileSaveUtil.write(this, "country_key_select", JSONUtils.toJson(calendarCountryList), 0);
            // 保存重要性系数code
            FileSaveUtil.write(this, "import_key_select", JSONUtils.toJson(mapImportSelect), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 每次重新拼接，避免多次暂停时累加
        countrySelectStr = "";
        importSelectStr = "";
        // With US and JP selected this builds "US,JP,", and the trailing comma is then cut to give
        // "US,JP"; no selection leaves an empty string.
        for (CalendarCountry calendarCountry : calendarCountryList) {
            if (calendarCountry.isSelect()) countrySelectStr += calendarCountry.getCountryKey() + ",";
        }
        // Codes follow the map's iteration order, and for a HashMap that order is not guaranteed
        // to be H, M, L.
        for (Map.Entry<String, Boolean> entry : mapImportSelect.entrySet()) {
            if (entry.getValue()) importSelectStr += entry.getKey() + ",";
        }
        if (!TextUtils.isEmpty(countrySelectStr))
            countrySelectStr = countrySelectStr.substring(0, countrySelectStr.length() - 1);
        if (!TextUtils.isEmpty(importSelectStr))
            importSelectStr = importSelectStr.substring(0, importSelectStr.length() - 1);
        // The intent is sent through LocalBroadcastManager, so only receivers registered in this
        // app for that action get the new filter.
        Intent refreshEconomicIntent = new Intent();
        refreshEconomicIntent.setAction("Refresh_Calendar_Boradcast");
        refreshEconomicIntent.putExtra("countrySelectStr", countrySelectStr);
        refreshEconomicIntent.putExtra("importSelectStr", importSelectStr);
        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshEconomicIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_high:
                // get returns a Boolean that is unboxed here, so each of the three keys must have
                // a value in the map, as the default map ensures.
                if (mapImportSelect.get(HIGH)) {
                    ivHigh.setImageResource(R.mipmap.select_off);
                    mapImportSelect.put(HIGH, false);
                } else {
                    ivHigh.setImageResource(R.mipmap.select_on);
                    mapImportSelect.put(HIGH, true);
                }
                break;
            case R.id.ll_medium:
                if (mapImportSelect.get(MEDIUM)) {
                    ivMedium.setImageResource(R.mipmap.select_off);
                    mapImportSelect.put(MEDIUM, false);
                } else {
                    ivMedium.setImageResource(R.mipmap.select_on);
                    mapImportSelect.put(MEDIUM, true);
                }
                break;
            case R.id.ll_low:
                if (mapImportSelect.get(LOW)) {
                    ivLow.setImageResource(R.mipmap.select_off);
                    mapImportSelect.put(LOW, false);
                } else {
                    ivLow.setImageResource(R.mipmap.select_on);
                    mapImportSelect.put(LOW, true);
                }
                break;
            default:
                break;
        }
    }
}
