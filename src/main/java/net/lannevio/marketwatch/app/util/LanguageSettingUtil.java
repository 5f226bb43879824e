/*
 * Maps a language index to a locale and to a short code: 0 to "sc", 1 to "tc", and anything else
 * to English ("en"). The index is stored under "LANG_INDEX" in the preferences file "save_file".
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageSettingUtil {

	/**
	 * 改变系统语言
	 * 
	 * @param resources
	 * @param language
	 *            0:中文简体，1:中文繁体，2：英文
	 */
	public static void changeAppLanguage(Resources resources, int language) {
		// Changes the Resources' configuration object in place and then applies it with
		// updateConfiguration; any index other than 0 or 1 gives Locale.US.
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// 应用用户选择语言
		if (language == 0) {
			config.locale = Locale.SIMPLIFIED_CHINESE;
		} else if (language == 1) {
			config.locale = Locale.TRADITIONAL_CHINESE;
		} else if (language == 2) {
			config.locale = Locale.US;
		} else {// 默认英文
			config.locale = Locale.US;
		}
		resources.updateConfiguration(config, dm);

	}

	public static int getLangCheckIndex(Context mContext) {
		int langCheckIndex = PreferencesUtil.readInt(mContext,
				"save_file", "LANG_INDEX");

		return langCheckIndex;
	}

	public static String getLanguageType(Context mContext) {
		String languageType;
		// Reads the stored index up to twice; every value except 0 or 1 gives "en".
		languageType = getLangCheckIndex(mContext) == 0 ? "sc"
				: (getLangCheckIndex(mContext) == 1 ? "tc" : "en");

		return languageType;
	}

	public static void saveLanguage(Context mContext, int langCheckIndex) {
		PreferencesUtil.write(mContext,"save_file","LANG_INDEX",langCheckIndex);

	}
	
	
	/**
	 * Uses the device's default locale, not the saved index: only country "CN" gives "sc", and
	 * every other country gives "tc".
	 */
	public static String getCurrentLang() {
		String langCountry=  Locale.getDefault().getCountry();
		String lang="tc";
		if(langCountry.equals("CN")) {
			lang="sc";
		}
		
		return lang;
	}
}
