/* Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.OnLoadMoreListener: told when a load-more starts. */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
