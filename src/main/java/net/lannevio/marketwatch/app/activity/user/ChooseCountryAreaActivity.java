/*
 * Shows countries and areas with their dialling codes, with a short list of common entries above
 * the full list, lets the user narrow the full list by typing, and returns the tapped name and
 * code to the calling activity. initViews pairs the name array from resources with two parallel
 * code arrays by index, sorts the full list by the pinyin of each name and attaches both adapters.
 * While the search text is non-empty, the common section is hidden. A tap on either list reads the
 * name and code back from the tapped row's text views and finishes with RESULT_OK.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sina.weibo.sdk.register.mobile.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.adapter.common.CommonCountryAreaAdapter;
import net.lannevio.marketwatch.app.adapter.common.CountryAreaAdapter;
import net.lannevio.marketwatch.app.entity.CountryAreaEntity;
import net.lannevio.marketwatch.app.view.CustomScrollListView;

/**
 * 国家地区的选择
 */
public class ChooseCountryAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null until then.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv_common_area)
    CustomScrollListView lvCommonArea;
    @Bind(R.id.lv_area)
    CustomScrollListView lvArea;
    @Bind(R.id.tv_common)
    TextView tvCommon;
    private CountryAreaAdapter countryAreaAdapter;
    private CommonCountryAreaAdapter commonCountryAreaAdapter;
    private Resources resources;

    /**
     * countryAreaList holds every entry, sorted by pinyin; commonCountryAreaList holds the first
     * eight entries in resource order.
     */
    List<CountryAreaEntity> countryAreaList=new ArrayList<>();
    List<CountryAreaEntity> commonCountryAreaList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_country_area);
        // bind must come after setContentView, because it looks up views in the inflated layout,
        // and before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        resources=getResources();
        tvTitle.setText(resources.getString(R.string.choose_country_area));
        lvCommonArea.setOnItemClickListener(this);
        lvArea.setOnItemClickListener(this);
        String[] countryArray=resources.getStringArray(R.array.country_area);
        // showAreaCode and areaCode are parallel to countryArray, so index i of each array
        // describes the same place; showAreaCode[i] is areaCode[i] with a leading "+", for example
        // "+86" and "86".
        String[] showAreaCode=new String[]{"+86","+853","+886","+852","+1","+1","+61","+44","+355","+213","+93","+54","+971","+297","+968","+994","+247","+353","+372","+20","+251","+376","+244","+1264","+1268","+43","+358","+1246","+1242","+92","+595","+973","+507","+55","+675","+970","+375","+1441","+359","+1670","+229","+32","+51","+354","+267","+1787","+48","+591","+501","+975","+226","+257","+850","+240","+45","+49","+228","+1809","+1767","+593","+291","+7","+33","+298","+594","+689","+3906698","+679","+63","+358","+238","+220","+242","+299","+1473","+995","+506","+57","+590","+1671","+592","+509","+504","+82","+31","+599","+233","+241","+3491","+855","+253","+420","+996","+224","+1345","+237","+974","+385","+254","+883","+965","+225","+269","+266","+856","+371","+961","+231","+218","+423","+370","+262","+40","+352","+250","+261","+960","+356","+389","+265","+223","+60","+692","+596","+269","+222","+230","+976","+1664","+880","+95","+691","+377","+373","+212","+258","+52","+264","+27","+505","+977","+227","+234","+47","+680","+351","+81","+46","+41","+503","+381","+232","+221","+357","+248","+966","+61","+1869","+1758","+378","+508","+1784","+94","+421","+386","+268","+249","+597","+252","+66","+992","+676","+255","+1649","+1868","+90","+993","+216","+688","+502","+58","+673","+256","+380","+598","+998","+34","+30","+65","+687","+64","+36","+212","+685","+963","+1876","+374","+967","+39","+964","+98","+91","+62","+1284","+972","+962","+84","+260","+235","+350","+56","+236"};
        String[] areaCode=new String[]{"86","853","886","852","1","1","61","44","355","213","93","54","971","297","968","994","247","353","372","20","251","376","244","1264","1268","43","358","1246","1242","92","595","973","507","55","675","970","375","1441","359","1670","229","32","51","354","267","1787","48","591","501","975","226","257","850","240","45","49","228","1809","1767","593","291","7","33","298","594","689","3906698","679","63","358","238","220","242","299","1473","995","506","57","590","1671","592","509","504","82","31","599","233","241","3491","855","253","420","996","224","1345","237","974","385","254","883","965","225","269","266","856","371","961","231","218","423","370","262","40","352","250","261","960","356","389","265","223","60","692","596","269","222","230","976","1664","880","95","691","377","373","212","258","52","264","27","505","977","227","234","47","680","351","81","46","41","503","381","232","221","357","248","966","61","1869","1758","378","508","1784","94","421","386","268","249","597","252","66","992","676","255","1649","1868","90","993","216","688","502","58","673","256","380","598","998","34","30","65","687","64","36","212","685","963","1876","374","967","39","964","98","91","62","1284","972","962","84","260","235","350","56","236"};
        // The common list is the first eight names in resource order, so the name array needs at
        // least eight entries.
        for(int i=0;i<8;i++){
            CountryAreaEntity countryAreaEntity=new CountryAreaEntity(countryArray[i],showAreaCode[i],areaCode[i]);
            commonCountryAreaList.add(countryAreaEntity);
        }
        commonCountryAreaAdapter=new CommonCountryAreaAdapter(commonCountryAreaList,this);
        // The loop bound is the name array's length, so both code arrays must be at least that
        // long or indexing goes out of bounds.
        for(int i=0;i<countryArray.length;i++){
            CountryAreaEntity countryAreaEntity=new CountryAreaEntity(countryArray[i],showAreaCode[i], areaCode[i]);
            countryAreaList.add(countryAreaEntity);
        }
        // The common list is never sorted, and its entries are separate objects from those in the
        // full list.
        lvCommonArea.setAdapter(commonCountryAreaAdapter);
        // The comparator converts both names to pinyin on every comparison, so an n-entry sort
        // makes about two conversions per comparison.
        Collections.sort(countryAreaList, new Comparator<CountryAreaEntity>() {
            @Override
            public int compare(CountryAreaEntity lhs, CountryAreaEntity rhs) {
                String lpyThis = PinyinUtils.getInstance(ChooseCountryAreaActivity.this).getPinyin(lhs.getAreaName());
                String lpyComp = PinyinUtils.getInstance(ChooseCountryAreaActivity.this).getPinyin(rhs.getAreaName());
                return lpyThis.compareTo(lpyComp);
            }
        });
        // The adapter is created after sorting, so the full list shows in pinyin order.
        countryAreaAdapter=new CountryAreaAdapter(this,R.layout.country_area_item,countryAreaList);
        lvArea.setAdapter(countryAreaAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter runs on every change, including when the text is cleared; the common
                // section and its label are shown only while the text is empty.
                countryAreaAdapter.getFilter().filter(s);
                if(TextUtils.isEmpty(s)){
                    lvCommonArea.setVisibility(View.VISIBLE);
                    tvCommon.setVisibility(View.VISIBLE);
                }else {
                    lvCommonArea.setVisibility(View.GONE);
                    tvCommon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result comes from the row's text views, not from adapter data, so one handler serves
        // both lists and filtered positions never need mapping; every row layout must contain both
        // ids.
        TextView tvCountryArea= (TextView) view.findViewById(R.id.tv_country_area);
        TextView tvCountryAreaCode= (TextView) view.findViewById(R.id.tv_country_code);
        String areaName=tvCountryArea.getText().toString().trim();
        String areaCode=tvCountryAreaCode.getText().toString().trim();
        // The caller receives the trimmed texts under "area_name" and "area_code", and the code is
        // whatever the row displays.
        Intent mIntent=new Intent();
        mIntent.putExtra("area_name",areaName);
        mIntent.putExtra("area_code",areaCode);
        setResult(Activity.RESULT_OK,mIntent);
        finish();
    }
}
