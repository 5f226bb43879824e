package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;

/**
 * Currency of the converter: key is the currency code, check whether it is shown, order its place.
 * The list is saved as JSON (DataUtil, CoinExchangeActivity).
 */
public class ConverterSelectItem implements Serializable {
    private int id;
    private boolean check;
    private String key;
    private int order;

    public ConverterSelectItem(int id, boolean check, String key, int order) {
        this.id = id;
        this.check = check;
        this.key = key;
        this.order = order;
    }

    public String getKey() {
        return key;
    }

    public boolean isCheck() {
        return check;
    }
}
