package net.lannevio.marketwatch.app.game.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list for the lists in the game popups: it lays out all rows and never scrolls itself,
 * like view/CustomScrollListView for ListView.
 */
public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
