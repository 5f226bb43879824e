package net.lannevio.marketwatch.app.game.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Fixed grid of the start page (level pictures): the given RecyclerView neither scrolls nor takes
 * part in nested scrolling.
 */
public class MyGridLayoutMannager extends GridLayoutManager {

    public MyGridLayoutMannager(Context context, int spanCount, RecyclerView recyclerView) {
        super(context, spanCount);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
