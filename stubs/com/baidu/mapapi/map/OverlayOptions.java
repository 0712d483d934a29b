/* Stand-in for Baidu map SDK's com.baidu.mapapi.map.OverlayOptions: the description of something to add to the map. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build();
}
