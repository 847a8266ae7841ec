/*
 * Holds a version number together with the top-level menu entries, each of which may carry its own
 * child entries.
 */
package com.quavoro.qyngcom.bean.main;

import java.util.List;

public class MenuInfoModel {

    /**
     * Package-private rather than private, so classes in this package can assign it directly.
     */
    List<AppMenuModel> AppMenuModelList;
    /**
     * Defaults to 0 when never set.
     */
    private int Version;

    public List<AppMenuModel> getAppMenuModelList() {
        return AppMenuModelList;
    }

    public int getVersion() {
        return Version;
    }

    public void setAppMenuModelList(List<AppMenuModel> appMenuModelList) {
        AppMenuModelList = appMenuModelList;
    }

    public void setVersion(int version) {
        Version = version;
    }
}
