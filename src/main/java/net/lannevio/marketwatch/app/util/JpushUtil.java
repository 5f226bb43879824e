/*
 * Builds JPush tag strings from price alerts and registers them, and sets a per-user alias. A
 * price alert (type 1) tag encodes the user id, product key, level, time limit and value. A change
 * alert (type 2) tag encodes the user id, product key, value and language. getAllAlertTag collects
 * tags for enabled alerts and passes the set to setAlertTag; the two list helpers only build sets.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.PriceAlertItem;

public class JpushUtil {

	/**
	 * Adds to the caller's set, keeping its existing entries, and registers the whole set even
	 * when the list is null; disabled alerts and types other than 1 and 2 are skipped.
	 */
	public static void getAllAlertTag(List<PriceAlertItem> allPriceList,
			Set<String> notificationSet, Context context) {

		if (allPriceList != null) {
			String lang = LanguageSettingUtil.getLanguageType(context);
			for (int i = 0; i < allPriceList.size(); i++) {
				PriceAlertItem alertItem = allPriceList.get(i);

				if (alertItem.enable) {

					if (alertItem.type == 1) {
						notificationSet
								.add(JpushUtil.getPricePushTag(alertItem,
										context));
					} else if (alertItem.type == 2) {
						notificationSet
								.add(JpushUtil.getChangePushTag(alertItem,
										context, lang));
					}

				}
			}
		}

		setAlertTag(notificationSet, context);

	}

	public static void setAlertTag(Set<String> notificationSet,
			final Context context) {
		JPushInterface.setTags(context, notificationSet,
				new TagAliasCallback() {

					@Override
					public void gotResult(int responseCode, String alias,
							Set<String> tags) {
						// Only response code 6002 triggers resumePush; every other code is
						// ignored.
						if (responseCode == 6002) {
							JPushInterface.resumePush(context);
						}

					}
				});
	}

	/**
	 * Only builds and returns the tags; nothing is sent to JPush here.
	 */
	public static Set<String> setChangeAlertTag(
			List<PriceAlertItem> changeAlertList, Context mContext) {
		String lang = LanguageSettingUtil.getLanguageType(mContext);
		Set<String> notificationSet = new LinkedHashSet<String>();
		for (PriceAlertItem priceAlertItem : changeAlertList) {
			notificationSet.add(JpushUtil.getChangePushTag(priceAlertItem,
					mContext, lang));

		}
		return notificationSet;

	}

	public static Set<String> setPriceAlertTagList(
			List<PriceAlertItem> changeAlertList, Context mContext) {
		// The result is discarded; price tags carry no language.
		LanguageSettingUtil.getLanguageType(mContext);
		Set<String> notificationSet = new LinkedHashSet<String>();
		for (PriceAlertItem priceAlertItem : changeAlertList) {
			notificationSet.add(JpushUtil.getPricePushTag(priceAlertItem,
					mContext));

		}
		return notificationSet;

	}

	public static String getPricePushTag(PriceAlertItem currentAlertItem,
			Context context) {
		String key = currentAlertItem.prodKey;
		String prLevel = currentAlertItem.prLevel;

		String timeLimit = currentAlertItem.timeLimit;
		String price_Key = "PRICE_ALERT";

		// Trailing zeros and then a bare trailing dot are removed, and the dot becomes "o": a
		// value printed as 12.50 becomes "12o5", and 12.0 becomes "12".
		String alertValue = String.valueOf(currentAlertItem.value);

		// indexOf must be above 0, so a string that starts with "." skips the trimming.
		if (alertValue.indexOf(".") > 0) {
			alertValue = alertValue.replaceAll("0+?$", "");// 去掉多余的0
			alertValue = alertValue.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		alertValue = alertValue.replaceAll("\\.", "o");// 更换.符号

		String tag = price_Key + "_" + SystemTempData.getInstance(context).getID()
				+ "_" + key + "_" + prLevel + "_" + timeLimit + "_"
				+ alertValue;
		return tag;

	}

	public static String getChangePushTag(PriceAlertItem currentAlertItem,
			Context context, String lang) {
        SystemTempData systemTempData=SystemTempData.getInstance(context);
		String key = currentAlertItem.prodKey;

		String alertValue = String.valueOf(currentAlertItem.value);
		if (alertValue.indexOf(".") > 0) {
			alertValue = alertValue.replaceAll("0+?$", "");// 去掉多余的0
			alertValue = alertValue.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		alertValue = alertValue.replaceAll("\\.", "o");// 更换.符号
		// The tag ends with the upper-cased language code from getLanguageType, that is SC, TC or
		// EN.
		String price_Key = "VOLATILITY_ALERT";
		String tag = price_Key + "_" + systemTempData.getID() + "_" + key
				+ "_" + alertValue + "_" + lang.toUpperCase();

		return tag;

	}

	/**
	 * The alias is "marketmaster" followed by the user id; the callback only logs the response
	 * code.
	 */
	public static void setMessageAlert(Context context) {
		String msgString = "marketmaster"
				+ SystemTempData.getInstance(context).getID();
		Log.i("mfuser",
				"marketmaster" + SystemTempData.getInstance(context).getID());

		JPushInterface.setAlias(context, msgString, new TagAliasCallback() {

			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
				Log.i("marketmaster", "marketmaster" + responseCode);
			}
		});

	}

}
