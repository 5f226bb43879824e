package net.lannevio.marketwatch.app.entity;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @PackageName:net.lannevio.marketwatch.app.entity
 */

public class BitMapsGroups implements Serializable {
    /**
     * Keeps the list reference as given, and getMaps returns that same list, so changes made
     * through it show up here. The field is null until setMaps is called.
     */
    private ArrayList<Bitmap> maps;

    public ArrayList<Bitmap> getMaps() {
        return maps;
    }

    public void setMaps(ArrayList<Bitmap> maps) {
        this.maps = maps;
    }
}
