// Stand-in for the chat service SDK: turns Chinese characters into pinyin (ICU's Han-Latin transliteration),
// one token per character.
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    private Transliterator latin;

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<Token> get(String input) {
        if (latin == null) latin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        ArrayList<Token> tokens = new ArrayList<Token>();
        for (int i = 0; i < input.length(); ) {
            String source = new String(Character.toChars(input.codePointAt(i)));
            String target = latin.transliterate(source);
            tokens.add(new Token(source, target.isEmpty() ? source : target));
            i += source.length();
        }
        return tokens;
    }

    /**
     * Tokens in this stub carry only source and target, without the type field (Latin, pinyin or
     * unknown) that the SDK's Token has.
     */
    public static class Token {
        public final String source;
        public final String target;

        Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }
}
