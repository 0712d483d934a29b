/* Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.SwipeRefreshTrigger: a header view told when refreshing starts. */
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
