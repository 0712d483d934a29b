/* Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.SwipeTrigger: the steps a header or footer view is walked through. */
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int yScrolled, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
