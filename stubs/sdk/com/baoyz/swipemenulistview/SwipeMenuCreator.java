// Stand-in for SwipeMenuListView: the app's builder of the swipe menu shown behind each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
