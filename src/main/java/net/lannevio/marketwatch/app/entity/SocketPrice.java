/*
 * Serializable holder of a code string and one PriceT, which carries two PriceEntity lists and an
 * update-time string; all access is plain get and set.
 */
package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

import net.lannevio.marketwatch.app.entity.price.PriceEntity;

public class SocketPrice implements Serializable {
    private PriceT t;
    private String code;
    /**
     * PriceT is an inner class, not a static one. Each instance holds a hidden reference to a
     * SocketPrice and is created as outer.new PriceT(), and serializing a PriceT also writes that
     * SocketPrice.
     */
    public class PriceT implements Serializable{
        /**
         * These fields are package-private, and the setters store the given lists themselves, not
         * copies.
         */
        ArrayList<PriceEntity> bullionList;
        ArrayList<PriceEntity> forexList;

        private String lastUpdateTime;

        public ArrayList<PriceEntity> getBullionList() {
            return bullionList;
        }

        public void setBullionList(ArrayList<PriceEntity> bullionList) {
            this.bullionList = bullionList;
        }

        public ArrayList<PriceEntity> getForexList() {
            return forexList;
        }

        public void setForexList(ArrayList<PriceEntity> forexList) {
            this.forexList = forexList;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PriceT getT() {
        return t;
    }

    public void setT(PriceT t) {
        this.t = t;
    }

}
