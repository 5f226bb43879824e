/*
 * Holds one prize on offer. It exposes only getters and has no setters or constructor, so its
 * values are set from outside this class.
 */
package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * Prize of prize/prizeList; goldCoin is its price in coins.
 */
public class PriceCheng implements Serializable {
    private String ID;
    private String name;
    private String prizeImg;
    /**
     * The coin price is kept as text, so any arithmetic on it needs parsing first.
     */
    private String goldCoin;
    private String detail;

    public String getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getPrizeImg() {
        return prizeImg;
    }

    public String getGoldCoin() {
        return goldCoin;
    }

    public String getDetail() {
        return detail;
    }
}
