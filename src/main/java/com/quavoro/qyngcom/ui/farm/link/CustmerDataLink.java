package com.quavoro.qyngcom.ui.farm.link;

import com.quavoro.qyngcom.base.MApplication;

/**
 * The farmer data cached for the signed-in user.
 */
public class CustmerDataLink {

    /**
     * Signing out drops the cached farmer data and its update time, so the next user loads afresh.
     */
    public static void loginOut() {
        MApplication.removeFarmerData();
        MApplication.setFarmerUpdateTime("");
    }
}
