package net.lannevio.marketwatch.app.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * @PackageName:net.lannevio.marketwatch.app.entity
 */

public class BitMapsGroups implements Serializable {
    /**
     * Keeps the list reference as given, and getMaps returns that same list, so changes made
     * through it show up here. The field is null until setMaps is called. Bitmap is not
     * Serializable, so each one is written as PNG bytes and decoded when read back.
     */
    private transient ArrayList<Bitmap> maps;

    public ArrayList<Bitmap> getMaps() {
        return maps;
    }

    public void setMaps(ArrayList<Bitmap> maps) {
        this.maps = maps;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(maps == null ? -1 : maps.size());
        if (maps != null) {
            for (Bitmap map : maps) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                map.compress(Bitmap.CompressFormat.PNG, 100, png);
                out.writeObject(png.toByteArray());
            }
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int size = in.readInt();
        if (size >= 0) {
            maps = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                byte[] png = (byte[]) in.readObject();
                maps.add(BitmapFactory.decodeByteArray(png, 0, png.length));
            }
        }
    }
}
