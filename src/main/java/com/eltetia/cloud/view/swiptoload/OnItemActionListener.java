/*
 * Callbacks for a tapped row and for a tapped swipe-menu item within a row.
 */
package com.eltetia.cloud.view.swiptoload;

public interface OnItemActionListener {
    void OnItemClick(int position);
    void OnItemMenuClick(int menuPosition, int position);
}
