/*
 * Holds static lookup tables and view helpers for market quotes and user groups. Currency codes
 * feed a converter list whose first ten entries match getDefaultKeyArray. getKey maps quote keys
 * to pair symbols, getCountryData maps them to icons plus a display name, and getPriceMap splits a
 * price string into two parts. Three group-icon maps translate two-digit group ids to drawables,
 * and setSmallGroupIcon and setGroupIcon apply them to rows of ImageViews. No state is kept
 * between calls; every method builds its arrays and maps afresh.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.ConverterSelectItem;
import net.lannevio.marketwatch.app.entity.user.UserEntity;

public class DataUtil {


    /**
     * Builds one ConverterSelectItem for each of the 32 codes in convertKeyArray, passing the
     * array index as both the first and the last constructor argument. The boolean is true only
     * for indices 0 to 9, which are the ten codes returned by getDefaultKeyArray, in the same
     * order.
     */
    public static ArrayList<ConverterSelectItem> getCountrySelectItemData(
            Context context) {
        ArrayList<ConverterSelectItem> converterSelectItemList = new ArrayList<>();
        // Order matters: a code's position here is the index stored in its item, and it decides
        // the boolean flag below.
        String[] convertKeyArray = {"CNY", "USD", "HKD", "EUR", "JPY", "GBP", "AUD", "NZD", "CAD", "CHF", "SGD", "TWD", "KRW", "BRL", "CZK", "DKK", "HUF", "INR", "IDR", "ILS", "MYR", "MXN", "NOK", "PHP", "PLN", "RUB", "ZAR", "SEK", "THB", "TRY", "BGN", "HRK"};
        for (int i = 0; i < convertKeyArray.length; i++) {
            ConverterSelectItem converterSelectItem;
            // For example, CHF at index 9 gets true, while SGD at index 10 gets false.
            if (i < 10) {
                converterSelectItem = new ConverterSelectItem(i, true, convertKeyArray[i], i);
            } else {
                converterSelectItem = new ConverterSelectItem(i, false, convertKeyArray[i], i);
            }
            converterSelectItemList.add(converterSelectItem);
        }
        return converterSelectItemList;
    }


    /**
     * Holds the same ten codes as the first ten entries of getCountrySelectItemData, joined by
     * commas with no spaces.
     */
    public static String getDefaultKeyArray() {
        return "CNY,USD,HKD,EUR,JPY,GBP,AUD,NZD,CAD,CHF";
    }


    /**
     * 柜台产品
     */
    public static boolean keyChartExist(String key) {
        // The method returns false when key is one of these eleven keys and true for any other
        // key, including null, because List.contains simply finds no match. Example: "PD" gives
        // false and "EUR" gives true.
        String[] keyArray = {
                "LLSRMB",
                "PDRMB",
                "PTRMB",
                "ACRMB",
                "CURMB",
                "USDX",
                "LLGRMB",
                "PD",
                "PT",
                "HG",
                "CLRMB"
        };

        List<String> keyList = Arrays.asList(keyArray);
        return !keyList.contains(key);
    }

    /**
     * Maps a quote key to a pair symbol in the order the quote is written: EUR becomes EURUSD, but
     * JPY becomes USDJPY. Any key not listed, such as CNY, USD or CL, yields an empty string, and
     * a null key throws NullPointerException from equals.
     */
    public static String getKey(String key) {
        return key.equals("EUR") ? "EURUSD"
                : key.equals("GBP") ? "GBPUSD"
                : key.equals("JPY") ? "USDJPY"
                : key.equals("CHF") ? "USDCHF"
                : key.equals("AUD") ? "AUDUSD"
                : key.equals("NZD") ? "NZDUSD"
                : key.equals("CAD") ? "USDCAD"
                : key.equals("LLG") ? "LLGUSD"
                : key.equals("LLS") ? "LLSUSD"
                : key.equals("HKG") ? "HKGHKD"
                : key.equals("LLGRMB") ? "RKGRMB" : "";
    }

    /**
     * Returns a map in which firstCountryImg and secondCountryImg hold drawable ids as Integer and
     * countryName holds a localized string from mContext. A key that matches no branch returns an
     * empty map, so every get on it returns null, and a null key throws NullPointerException.
     */
    public static Map<String, Object> getCountryData(String key, Context mContext) {
        Map<String, Object> countryMap = new HashMap<>();
        if (key.equals("EUR")) {
            countryMap.put("firstCountryImg", R.mipmap.eur_icon);
            countryMap.put("secondCountryImg", R.mipmap.usa_flag);
            countryMap.put("countryName", mContext.getResources().getString(R.string.EURProduct));
        } else if (key.equals("GBP")) {
            countryMap.put("firstCountryImg", R.mipmap.uk_flag);
            countryMap.put("secondCountryImg", R.mipmap.usa_flag);
            countryMap.put("countryName", mContext.getResources().getString(R.string.GBPProduct));
        } else if (key.equals("AUD")) {
            countryMap.put("firstCountryImg", R.mipmap.aud_icon);
            countryMap.put("secondCountryImg", R.mipmap.usa_flag);
            countryMap.put("countryName", mContext.getResources().getString(R.string.AUDProduct));
        } else if (key.equals("NZD")) {
            countryMap.put("firstCountryImg", R.mipmap.nzd_icon);
            countryMap.put("secondCountryImg", R.mipmap.usa_flag);
            countryMap.put("countryName", mContext.getResources().getString(R.string.NZDProduct));
        } else if (key.equals("CAD")) {
            // For CAD, JPY and CHF the US flag comes first and the other icon second, which
            // matches the USD-first symbols getKey gives for these codes. EUR, GBP, AUD and NZD
            // put the US flag second.
            countryMap.put("firstCountryImg", R.mipmap.usa_flag);
            countryMap.put("secondCountryImg", R.mipmap.cad_icon);
            countryMap.put("countryName", mContext.getResources().getString(R.string.CADProduct));
        } else if (key.equals("JPY")) {
            countryMap.put("firstCountryImg", R.mipmap.usa_flag);
            countryMap.put("secondCountryImg", R.mipmap.jpy_icon);
            countryMap.put("countryName", mContext.getResources().getString(R.string.JPYProduct));
        } else if (key.equals("CHF")) {
            countryMap.put("firstCountryImg", R.mipmap.usa_flag);
            countryMap.put("secondCountryImg", R.mipmap.chf_icon);
            countryMap.put("countryName", mContext.getResources().getString(R.string.CHFProduct));
        } else if (key.equals("USDX")) {
            countryMap.put("firstCountryImg", R.mipmap.usa_flag);
            // USDX has one icon only, so its second entry is 0 rather than a drawable id.
            countryMap.put("secondCountryImg", 0);
            countryMap.put("countryName", mContext.getResources().getString(R.string.USDXProduct));
        } else if (key.equals("LLG")) {
            countryMap.put("firstCountryImg", R.mipmap.gold);
            countryMap.put("secondCountryImg", R.mipmap.usa_flag);

            countryMap.put("countryName", mContext.getResources().getString(R.string.LLGProduct));
        } else if (key.equals("LLS")) {
            countryMap.put("firstCountryImg", R.mipmap.silver);
            countryMap.put("secondCountryImg", R.mipmap.usa_flag);

            countryMap.put("countryName", mContext.getResources().getString(R.string.LLSProduct));

        } else if (key.equals("HKG")) {
            countryMap.put("firstCountryImg", R.mipmap.gold);
            countryMap.put("secondCountryImg", R.mipmap.hkd_icon);

            countryMap.put("countryName", mContext.getResources().getString(R.string.HKGProduct));

        } else if (key.equals("LLSRMB")) {
            // From here on, the RMB keys pair a metal or product icon with the CNY icon, while PD,
            // PT, HG and CL pair with the US flag.
            countryMap.put("firstCountryImg", R.mipmap.silver);
            countryMap.put("secondCountryImg", R.mipmap.cny_icon);
            countryMap.put("countryName", mContext.getResources().getString(R.string.LLSRMBProduct));
        } else if (key.equals("PDRMB")) {
            countryMap.put("firstCountryImg", R.mipmap.palladium);
            countryMap.put("secondCountryImg", R.mipmap.cny_icon);
            countryMap.put("countryName", mContext.getResources().getString(R.string.PDRMBProduct));
        } else if (key.equals("PTRMB")) {
            countryMap.put("firstCountryImg", R.mipmap.platinum);
            countryMap.put("secondCountryImg", R.mipmap.cny_icon);
            countryMap.put("countryName", mContext.getResources().getString(R.string.PTRMBProduct));
        } else if (key.equals("ACRMB")) {
            countryMap.put("firstCountryImg", R.mipmap.alloy);
            countryMap.put("secondCountryImg", R.mipmap.cny_icon);
            countryMap.put("countryName", mContext.getResources().getString(R.string.ACRMBProduct));
        } else if (key.equals("CURMB")) {
            countryMap.put("firstCountryImg", R.mipmap.copper);
            countryMap.put("secondCountryImg", R.mipmap.cny_icon);
            countryMap.put("countryName", mContext.getResources().getString(R.string.CURMBProduct));
        } else if (key.equals("LLGRMB")) {
            countryMap.put("firstCountryImg", R.mipmap.gold);
            countryMap.put("secondCountryImg", R.mipmap.cny_icon);

            countryMap.put("countryName", mContext.getResources().getString(R.string.LLGRMBProduct));
        } else if (key.equals("PD")) {
            countryMap.put("firstCountryImg", R.mipmap.palladium);
            countryMap.put("secondCountryImg", R.mipmap.usa_flag);

            countryMap.put("countryName", mContext.getResources().getString(R.string.PDProduct));
        } else if (key.equals("PT")) {
            countryMap.put("firstCountryImg", R.mipmap.platinum);
            countryMap.put("secondCountryImg", R.mipmap.usa_flag);

            countryMap.put("countryName", mContext.getResources().getString(R.string.PTProduct));
        } else if (key.equals("HG")) {
            countryMap.put("firstCountryImg", R.mipmap.copper);
            countryMap.put("secondCountryImg", R.mipmap.usa_flag);

            countryMap.put("countryName", mContext.getResources().getString(R.string.HGProduct));
        } else if (key.equals("CLRMB")) {
            countryMap.put("firstCountryImg", R.mipmap.clrmb);
            countryMap.put("secondCountryImg", R.mipmap.cny_icon);
            countryMap.put("countryName", mContext.getResources().getString(R.string.CLRMBProduct));
        } else if (key.equals("CL")) {
            countryMap.put("firstCountryImg", R.mipmap.cl_flag);
            countryMap.put("secondCountryImg", R.mipmap.usa_flag);

            countryMap.put("countryName", mContext.getResources().getString(R.string.CLProduct));
        }
        return countryMap;
    }

    /**
     * Splits a price into its leading part and its last two digits (three when they start with ".").
     */
    public static Map<String, String> getPriceMap(String price) {
        // The price must be at least two characters long, and at least three when its last two
        // start with "."; otherwise substring throws StringIndexOutOfBoundsException.
        int sellPriceLength = price.length();
        // For example, "1234.56" has length 7, which gives the prefix "1234." and the suffix "56".
        String prefixPrice = price.substring(0, sellPriceLength - 2);
        String suffixBigPrice = price.substring(sellPriceLength - 2, sellPriceLength);
        // With "12.5" the first split gives the suffix ".5", so one more character moves over,
        // which gives the prefix "1" and the suffix "2.5".
        if (suffixBigPrice.startsWith(".")) {
            prefixPrice = price.substring(0, sellPriceLength - 3);
            suffixBigPrice = price.substring(sellPriceLength - 3, sellPriceLength);
        }
        Map<String, String> priceMap = new HashMap<>();
        priceMap.put("prefix_price", prefixPrice);
        priceMap.put("suffix_price", suffixBigPrice);
        return priceMap;
    }


    /**
     * The method returns true only for these eight keys, so USD, CNY, CL and every metal or RMB
     * key return false.
     */
    public static boolean isForex(String key) {
        String[] strArray = {"EUR", "GBP", "JPY", "CHF", "AUD", "NZD", "CAD", "USDX"};

        List<String> forexList = Arrays.asList(strArray);
        return forexList.contains(key);
    }


    /**
     * All three group-icon maps share the keys "01" to "12" as zero-padded strings, so a lookup of
     * "1" or "13" returns null. Each call builds a new HashMap. This map holds the large red
     * icons.
     */
    public static Map<String, Integer> getRedGroupImgMap() {
        Map<String, Integer> groupImgMap = new HashMap<>();

        groupImgMap.put("01", R.mipmap.redjishuzhibiao);
        groupImgMap.put("02", R.mipmap.red_chart);
        groupImgMap.put("03", R.mipmap.red_zhengjing);
        groupImgMap.put("04", R.mipmap.red_xiaoyao);
        groupImgMap.put("05", R.mipmap.red_wenhe);
        groupImgMap.put("06", R.mipmap.red_jijing);
        groupImgMap.put("07", R.mipmap.red_chengxujiaoshi);
        groupImgMap.put("08", R.mipmap.red_xinxiu);
        groupImgMap.put("09", R.mipmap.red_huangjing);
        groupImgMap.put("10", R.mipmap.red_shiyou);
        groupImgMap.put("11", R.mipmap.red_gaibang);
        groupImgMap.put("12", R.mipmap.red_dianchang);
        return groupImgMap;
    }

    /**
     * Holds the small red icons that setSmallGroupIcon looks up.
     */
    public static Map<String, Integer> getSmallGroupImg() {
        Map<String, Integer> groupImgMap = new HashMap<>();

        groupImgMap.put("01", R.mipmap.red_small_jishuzhibiao);
        groupImgMap.put("02", R.mipmap.red_small_chart);
        groupImgMap.put("03", R.mipmap.red_small_zhengjing);
        groupImgMap.put("04", R.mipmap.red_small_xiaoyao
        );
        groupImgMap.put("05", R.mipmap.red_small_wenhe);
        groupImgMap.put("06", R.mipmap.red_small_jijing);
        groupImgMap.put("07", R.mipmap.red_small_chengshijiaoyi);
        groupImgMap.put("08", R.mipmap.red_small_yixuexinxiu);
        groupImgMap.put("09", R.mipmap.red_small_huangjing);
        groupImgMap.put("10", R.mipmap.red_small_shiyou);
        groupImgMap.put("11", R.mipmap.red_small_gaibang);
        groupImgMap.put("12", R.mipmap.red_small_diancang);

        return groupImgMap;
    }

    /**
     * Holds the white icons that setGroupIcon uses for a user's first group.
     */
    public static Map<String, Integer> getWhiteGroupImgMap() {
        Map<String, Integer> groupImgMap = new HashMap<>();


        groupImgMap.put("01", R.mipmap.white_jishuzhibiao);
        groupImgMap.put("02", R.mipmap.white_tubiaotuxing);
        groupImgMap.put("03", R.mipmap.white_hongguan_zhengjing);
        groupImgMap.put("04", R.mipmap.white_xiaoyao);
        groupImgMap.put("05", R.mipmap.white_wenhe);
        groupImgMap.put("06", R.mipmap.white_jijing);
        groupImgMap.put("07", R.mipmap.white_chengshijiaoyi);
        groupImgMap.put("08", R.mipmap.white_yixuexinxiu);
        groupImgMap.put("09", R.mipmap.white_huangjing);
        groupImgMap.put("10", R.mipmap.white_shiyou);
        groupImgMap.put("11", R.mipmap.white_gaibang);
        groupImgMap.put("12", R.mipmap.white_dianchang);
        return groupImgMap;
    }


    /**
     * Shows the first min(groupIdArray.length, showGroupSize) groups as small red icons, then
     * hides the trailing views beyond the number of ids. groupImg needs at least that many views.
     * Each id shown must be a key of getSmallGroupImg, because a missing key unboxes null into
     * setImageResource and throws NullPointerException.
     */
    public static void setSmallGroupIcon(String[] groupIdArray, ImageView[] groupImg, int showGroupSize) {
        for (int i = 0; i < groupIdArray.length; i++) {
            // Stopping here leaves the views from index showGroupSize up to groupIdArray.length -
            // 1 with their visibility unchanged, since the hiding step below touches only views
            // past the id count.
            if (i >= showGroupSize) {
                break;
            } else {
                String groupId = groupIdArray[i];
                groupImg[i].setVisibility(View.VISIBLE);

                {
                    // getSmallGroupImg builds a fresh map on each iteration.
                    groupImg[i].setImageResource(DataUtil.getSmallGroupImg().get(groupId));
                }
            }
        }

        //隐藏多余的图标
        int imgLength = groupImg.length;
        int groupIdLength = groupIdArray.length;
        // Nothing is hidden when there are at least as many ids as views.
        if (imgLength > groupIdLength) {
            int resultDValue = imgLength - groupIdLength;
            // Walks back from the last view and hides imgLength - groupIdLength of them. With 5
            // views and 2 ids, indices 4, 3 and 2 become GONE, while 0 and 1 keep their state.
            for (int i = groupImg.length - 1, k = 0; i >= 0 && k != resultDValue; i--, k++) {
                groupImg[i].setVisibility(View.GONE);
            }
        }


    }

    /**
     * Shows only the user's first group id, as a white icon in groupImg[0], and hides every other
     * view; a null or empty id array hides all views. When ids exist, groupImg must be non-empty
     * and the first id must be a key of getWhiteGroupImgMap, or unboxing the null Integer throws
     * NullPointerException.
     */
    public static void setGroupIcon(UserEntity userEntity, ImageView[] groupImg) {
        String[] groupIdArray = userEntity.getUgroupId();
        if (groupIdArray != null && groupIdArray.length > 0) {
            String groupId = groupIdArray[0];
            groupImg[0].setVisibility(View.VISIBLE);

            {
                groupImg[0].setImageResource(DataUtil.getWhiteGroupImgMap().get(groupId));
            }
            //将空的图标隐藏
            for (int i = 0; i < groupImg.length; i++) {
                if (i != 0) {
                    groupImg[i].setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < groupImg.length; i++) {
                groupImg[i].setVisibility(View.GONE);
            }
        }

    }
}
