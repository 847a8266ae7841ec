package com.quavoro.qyngcom.ui.farm.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A keyword of the farmer search history (FarmerSearchDbi keeps the latest ten).
 */
@Table(name = "FarmerSearchModel")
public class FarmerSearchModel {
    @Id
    private int id;
    private String key;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
