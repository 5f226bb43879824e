package net.lannevio.marketwatch.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * Static helpers of the screens: checks, number and text formats, keyboard, clipboard, resource
 * lookup by name, list heights and small version/update windows.
 */
public final class Utility {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private Utility() {
    }

    /** Lower-case hex MD5 of the UTF-8 text (passwords are sent this way). */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * Checks a mobile number for the area code ("86": 11 digits starting with 1; others: 5 to 15
     * digits); shows a prompt and returns false when it does not fit.
     */
    public static boolean checkMobile(String mobile, Activity activity, String areaCode) {
        boolean ok = mobile != null && ("86".equals(areaCode) ? mobile.matches("1\\d{10}") : mobile.matches("\\d{5,15}"));
        if (!ok) {
            Toast.makeText(activity, activity.getResources().getString(R.string.input_mobile_num), Toast.LENGTH_SHORT).show();
        }
        return ok;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Toast of the text; duration 0 short, 1 long. */
    public static void myPrompt(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void getCopyClp(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Whole number, rounded half up (e.g. an amount in cents). */
    public static String formatDouble(double value) {
        DecimalFormat format = new DecimalFormat("0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** Two decimals, rounded half up. */
    public static String formatTwoFloat(double value) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * HTML of a paid title: the start of the text is left blank for the price badge that the
     * layouts lay over it.
     */
    public static StringBuffer getMoneyString(Context context, String title) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 10; i++) {
            sb.append("&nbsp;");
        }
        return sb.append(title);
    }

    /** The text of a message without its HTML markup. */
    public static String getStringContent(String text) {
        return text == null ? "" : Html.fromHtml(text).toString();
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; 0 when it cannot be read. */
    public static long getTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Id of the resource of that name in an R class (e.g. R.mipmap.class); 0 when there is none. */
    public static int getResId(String name, Class<?> rClass) {
        try {
            return rClass.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean objectListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Ends the list's refresh and load-more and stamps the refresh time. */
    public static void onLoad(XListView listView, Resources resources) {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(resources.getString(R.string.just));
    }

    /** Sets the list's height to that of all its rows (for a list inside a scroll view). */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static String getRealFilePath(Context context, Uri uri) {
        return PathUtil.getPath(context, uri);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Small popup at the top of the screen with an icon and a text; it closes itself after 2 s. */
    public static void showTopVersionPopupWindow(Activity activity, int iconRes, String text) {
        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(0xE0333333);
        int pad = (int) (12 * dp);
        content.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        content.addView(icon);
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(pad, 0, 0, 0);
        content.addView(tv);
        final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        }, 2000);
    }

    /**
     * Asks whether to download the new version; yes starts DownAPKService with the APK url. If the
     * service cannot be started, the handler gets what 2 (download failed).
     */
    public static void downLoadApkWindow(String versionName, String feature, final String url,
                                         final Activity activity, final Handler handler) {
        new AlertDialog.Builder(activity)
                .setTitle(versionName)
                .setMessage(feature)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, DownAPKService.class);
                        intent.putExtra("url", url);
                        intent.putExtra("apkName", activity.getResources().getString(R.string.app_name));
                        if (activity.startService(intent) == null) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                })
                .show();
    }

    public static void showResultDialog(Context context, String message, String title) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
