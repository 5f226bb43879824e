/*
 * Serializable pair of a product key string and a selection flag; the constructor sets both, and
 * the setters change them later without validation.
 */
package net.lannevio.marketwatch.app.entity.common;

import java.io.Serializable;

public class ProductSelectEntity implements Serializable {
    private boolean isSelect;
    private String proKey;

    /**
     * A null proKey is kept as given.
     */
    public ProductSelectEntity(boolean isSelect, String proKey) {
        this.isSelect = isSelect;
        this.proKey = proKey;
    }

    public String getProKey() {
        return proKey;
    }

    public void setProKey(String proKey) {
        this.proKey = proKey;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
