package net.lannevio.marketwatch.app.util;

import android.graphics.Typeface;

/**
 * A font family of the HTML spanner (see FontResolver): its name and typeface.
 */
public class FontFamily {

    private final String name;
    private final Typeface typeface;

    public FontFamily(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
