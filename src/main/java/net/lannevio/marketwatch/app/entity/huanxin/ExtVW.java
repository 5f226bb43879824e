/*
 * Wraps a single Ext reference in a Serializable holder with a plain getter and setter.
 */
package net.lannevio.marketwatch.app.entity.huanxin;

import java.io.Serializable;

public class ExtVW implements Serializable {

    private Ext ext;

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }
}
