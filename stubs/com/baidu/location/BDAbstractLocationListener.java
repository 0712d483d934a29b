/* Stand-in for Baidu location SDK's com.baidu.location.BDAbstractLocationListener: the abstract form of BDLocationListener. */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
