// Stand-in for the Baidu Location SDK (not served): receives fixes from LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
