/*
 * Callback interface that is handed an integer item on each change.
 */
package com.eltetia.cloud.widget.tabview;

public interface TabChangeListener {
    void onChange(int item);
}
