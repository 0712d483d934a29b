/* Stand-in for Baidu location SDK's com.baidu.location.BDLocationListener: receives the positions LocationClient reports. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
