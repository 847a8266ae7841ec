/*
 * Holds one province's name, code and latitude and longitude bounds as a database row.
 */
package com.quavoro.qyngapp.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "ProvanceAreModel")
public class ProvanceAreModel {

    /**
     * Primary key, so there is one row per name.
     */
    @Id
    public String name;//省名

    public String code;//省code

    public double minlat = 0.0;
    public double maxlat = 0.0;
    public double minlng = 0.0;
    public double maxlng = 0.0;
}
