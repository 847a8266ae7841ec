package com.quavoro.qyngcom.model.entity;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * A record shown as a marker on the Baidu map. Subclasses give the marker's position and icon;
 * this class keeps whether the marker is the selected one, which subclasses read in
 * getBitmapDescriptor to pick the highlighted icon. The selection is screen state only and is not
 * stored with the record.
 */
public abstract class BaseMarkEntity implements ClusterItem {

    @Transient
    protected transient boolean isSelect;

    /**
     * The id of the record behind the marker, for looking the record up again; null here, for
     * entities that have none.
     */
    public String getId() {
        return null;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Changes only the flag; the caller sets the marker's icon again to show it.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
