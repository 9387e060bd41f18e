// Stand-in for 47deg SwipeListView's BaseSwipeListViewListener: the row callbacks SwipeListView
// reports, all empty until overridden.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {

    /**
     * A row's front view was tapped without a swipe. The position is the ListView position.
     */
    public void onClickFrontView(int position) {
    }

    /**
     * SwipeListView.dismiss asked for these rows to be removed, highest position first.
     */
    public void onDismiss(int[] reverseSortedPositions) {
    }
}
