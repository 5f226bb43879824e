/*
 * Serializable bean carrying an addordel string and two ArrayLists of Forex, one under forex and
 * one under bullion. Both lists share the same element type and are stored and returned by
 * reference.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;
import java.util.ArrayList;

public class PublishProd implements Serializable {
    private String addordel;
    private ArrayList<Forex> forex;
    private ArrayList<Forex> bullion;

    public ArrayList<Forex> getForex() {
        return forex;
    }

    public void setForex(ArrayList<Forex> forex) {
        this.forex = forex;
    }

    public ArrayList<Forex> getBullion() {
        return bullion;
    }

    public void setBullion(ArrayList<Forex> bullion) {
        this.bullion = bullion;
    }

    public String getAddordel() {
        return addordel;
    }

    public void setAddordel(String addordel) {
        this.addordel = addordel;
    }
}
