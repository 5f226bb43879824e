/*
 * Holds a country key, its display name and a mutable selection flag; being Serializable, it can
 * be put into an intent or bundle.
 */
package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;

/**
 * Country filter of the economic calendar; the list is saved as JSON by CalendarProKeyFilterActivity.
 */
public class CalendarCountry implements Serializable {
    private String countryKey;
    private String countryName;
    private boolean isSelect;

    public CalendarCountry(String countryKey, String countryName, boolean isSelect) {
        this.countryKey = countryKey;
        this.countryName = countryName;
        this.isSelect = isSelect;
    }

    public String getCountryKey() {
        return countryKey;
    }

    public String getCountryName() {
        return countryName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The only mutator: key and name stay fixed after construction, while the selection can be
     * flipped.
     */
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
