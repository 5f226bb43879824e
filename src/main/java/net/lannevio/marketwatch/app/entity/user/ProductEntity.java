/*
 * Serializable product entry that pairs a display name and key with a selection flag, all supplied
 * through the only constructor, so Java provides no no-arg constructor.
 */
package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * 记录产品相关内容
 */
public class ProductEntity implements Serializable {

    /**
     * The fields are package-private, so classes in this package can change them without going
     * through the setters.
     */
    String proName;
    String proKey;
    boolean isSelect;

    public ProductEntity(String proName, String proKey, boolean isSelect) {
        this.proName = proName;
        this.proKey = proKey;
        this.isSelect = isSelect;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getProKey() {
        return proKey;
    }

    public void setProKey(String proKey) {
        this.proKey = proKey;
    }

}
