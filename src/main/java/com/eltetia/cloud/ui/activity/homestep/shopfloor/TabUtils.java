/*
 * Resizes each tab of a material TabLayout by reaching into its private slidingTabIndicator field
 * through reflection. setIndicator turns the given dip values into pixels and gives every tab view
 * an equal share of the width, with those margins around it.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabUtils {

    /**
     * 通过反射方式，改造现有控件tablayout
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip,int bottomDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // This depends on TabLayout having a field with this exact name; if the field is
            // missing, the method logs and returns without changing the tabs.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // Conversion uses the system display metrics, and the cast drops any fraction. For
        // example, 10 dip at density 2.0 becomes 20 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        int bottom= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomDip, Resources.getSystem().getDisplayMetrics());

        // Only the tab views that exist at this moment are changed, so this has to be called after
        // the tabs are added.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly across the tabs. The margins then come
            // out of each tab's share, and padding is cleared so that the gap is set by the
            // margins alone.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            params.bottomMargin=bottom;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
