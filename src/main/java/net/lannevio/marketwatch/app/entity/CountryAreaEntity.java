package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;

/**
 * Country or area row of ChooseCountryAreaActivity: its name, the code shown in the row and the
 * dialling code.
 */
public class CountryAreaEntity implements Serializable {
    private String areaName;
    private String showAreaCode;
    private String areaCode;

    public CountryAreaEntity(String areaName, String showAreaCode, String areaCode) {
        this.areaName = areaName;
        this.showAreaCode = showAreaCode;
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getShowAreaCode() {
        return showAreaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
