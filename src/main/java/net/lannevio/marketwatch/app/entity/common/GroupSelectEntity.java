/*
 * Serializable record pairing a String id and clanStrName with a selection flag; the constructor
 * sets all three, and each field has a getter and setter that store or return the value without
 * checks.
 */
package net.lannevio.marketwatch.app.entity.common;

import java.io.Serializable;

public class GroupSelectEntity implements Serializable {
    private String id;
    private boolean isSelect ;
    private String clanStrName;

    /**
     * Arguments are not checked, so a null id or clanStrName is stored as given.
     */
    public GroupSelectEntity(String id, boolean isSelect, String clanStrName) {
        this.id = id;
        this.isSelect = isSelect;
        this.clanStrName = clanStrName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClanStrName() {
        return clanStrName;
    }

    public void setClanStrName(String clanStrName) {
        this.clanStrName = clanStrName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
