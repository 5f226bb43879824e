// Stand-in for the Weibo SDK: turns Chinese text into Latin pinyin (ICU's Han-Latin transliterator).
package com.sina.weibo.sdk.register.mobile;

import android.content.Context;
import android.icu.text.Transliterator;

public class PinyinUtils {
    private static PinyinUtils instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PinyinUtils();
        }
        return instance;
    }

    public String getPinyin(String text) {
        return text == null ? "" : transliterator.transliterate(text);
    }
}
