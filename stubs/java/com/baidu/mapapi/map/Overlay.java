// Stand-in for the Baidu Map SDK (not served): something added to a BaiduMap; remove() takes it off again.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    private Bundle extraInfo;

    Overlay() {
    }

    public void remove() {
        if (map != null) map.removeOverlay(this);
        map = null;
    }

    /** True while the overlay is on a map. */
    public boolean isVisible() {
        return map != null;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
