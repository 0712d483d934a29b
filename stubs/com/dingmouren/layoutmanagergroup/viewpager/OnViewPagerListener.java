/* Stand-in for LayoutManagerGroup's com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener: page events of
 * a ViewPagerLayoutManager. */
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {
    /** The first page has been attached. */
    void onInitComplete();

    /** A page left the screen; isNext: the list moved forward. */
    void onPageRelease(boolean isNext, int position);

    /** The list settled on a page; isBottom: it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
