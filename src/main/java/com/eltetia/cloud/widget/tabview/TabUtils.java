/*
 * Groups tabs, numbers each one by the order it was added, and handles their clicks. A click on a
 * tab whose attribute text equals the configured text only reports that tab's index and leaves the
 * selection unchanged. Any other click selects the clicked tab, deselects the rest and reports its
 * position.
 */
package com.eltetia.cloud.widget.tabview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TabUtils implements View.OnClickListener {
    private List<TabItem> tabItems = new ArrayList<>();
    TabChangeListener tabChangeListener;
    /**
     * Text compared against the clicked tab's getTabText. Replace it with setText before any
     * clicks arrive.
     */
    String text = "家人圈";

    public void addTab(TabItem tabItem) {
        tabItem.setIndex(tabItems.size());
        tabItems.add(tabItem);
        tabItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cast assumes this listener is attached only through addTab.
        TabItem item = (TabItem) view;
        if (item.getTabText() != null && item.getTabText().equals(text)){
            if (tabChangeListener != null) {
                tabChangeListener.onChange(item.getIndex());
            }
        }else{
            for (TabItem item1 : tabItems) {
                // Tabs are matched by identity, so only the clicked tab becomes selected.
                if (view == item1) {
                    item1.setSelect(true);
                    if (tabChangeListener != null) {
                        // indexOf matches the index set in addTab as long as tabs are never
                        // removed or reordered.
                        tabChangeListener.onChange(tabItems.indexOf(item1));
                    }
                } else {
                    item1.setSelect(false);
                }
            }
        }
    }

    public TabChangeListener getTabChangeListener() {
        return tabChangeListener;
    }

    public void setTabChangeListener(TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }
    public void setText(String s){
        text = s;
    }
}
