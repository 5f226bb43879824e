/*
 * Holds one prize exchange record. Its fields have getters but no setters or constructor, so
 * nothing in this class fills them; being Serializable, a record can be passed whole between
 * components.
 */
package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * Prize exchange record (prize/duihuanRecord). status 0, 1 or 2 picks the state text.
 */
public class DuiHuan implements Serializable {
    private String name;
    private String prizeImg;
    private String goldCoin;
    private String regTime;
    /**
     * Only status is numeric; goldCoin and regTime are kept as text.
     */
    private int status;

    public String getName() {
        return name;
    }

    public String getPrizeImg() {
        return prizeImg;
    }

    public String getGoldCoin() {
        return goldCoin;
    }

    public String getRegTime() {
        return regTime;
    }

    public int getStatus() {
        return status;
    }
}
