/* Stand-in for Qiniu PLShortVideo's com.qiniu.pili.droid.shortvideo.PLBuiltinFilter: a colour filter shipped in the app's assets under filters/. */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PLBuiltinFilter {
    private final String name;
    private final String assetFilePath;

    PLBuiltinFilter(String name, String assetFilePath) {
        this.name = name;
        this.assetFilePath = assetFilePath;
    }

    public String getName() {
        return name;
    }

    /** The filter's thumbnail in the assets. */
    public String getAssetFilePath() {
        return assetFilePath;
    }

    /** The filters in assets/filters: each folder "name" (thumbnail name/thumb.png) or picture "name.png", except none.png. */
    static PLBuiltinFilter[] list(Context context) {
        List<PLBuiltinFilter> filters = new ArrayList<>();
        try {
            String[] entries = context.getAssets().list("filters");
            if (entries != null) {
                java.util.Arrays.sort(entries);
                for (String e : entries) {
                    if (e.equals("none.png")) continue;
                    if (e.endsWith(".png")) {
                        filters.add(new PLBuiltinFilter(e.substring(0, e.length() - 4), "filters/" + e));
                    } else if (!e.contains(".")) {
                        filters.add(new PLBuiltinFilter(e, "filters/" + e + "/thumb.png"));
                    }
                }
            }
        } catch (IOException ignored) {
            // no filters in the assets
        }
        return filters.toArray(new PLBuiltinFilter[0]);
    }
}
