/*
 * Stores one province in the xutils table ProvanceAreModel, keyed by name, with a code and a
 * lat/lng bounding box that defaults to 0.
 */
package com.quavoro.qyngcom.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * province List Model
 */

@Table(name = "ProvanceAreModel")
public class ProvanceAreModel {
    /** Name*/
    @Id
    public String name;
    /** Code*/
    public String code;
    public double minlat=0, maxlat=0;
    public double minlng=0, maxlng=0;
}
