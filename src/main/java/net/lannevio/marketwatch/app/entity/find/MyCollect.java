/*
 * Serializable pair of an int source type and a data string. srcType reads 0 and data reads null
 * until their setters run.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;

public class MyCollect implements Serializable {
    private int srcType;

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }
}
