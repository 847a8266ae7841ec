package com.quavoro.qyngcom.bean.dto;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Old local table. Nothing reads or writes it any more; BaseDaoImpl only drops it when upgrading
 * to database version 5.
 */
@Table(name = "StringSearchModel")
public class StringSearchModel {
    @Id
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
