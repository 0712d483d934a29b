/* Stand-in for Baidu map SDK's com.baidu.mapapi.map.Overlay: something on the map (marker, line); BaiduMap keeps the list. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    BaiduMap map;
    Bundle extraInfo;
    int zIndex;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    /** Takes this overlay off the map it was added to. */
    public void remove() {
        if (map != null) map.overlays.remove(this);
        map = null;
    }
}
