package com.quavoro.qyngcom.ui.farm.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 图片来源: where a picture came from, recorded by its url.
 */
@Table(name = "PicTypeModel")
public class PicTypeModel {
    @Id
    private int id;
    private String picUrl;
    /**
     * The source, e.g. 拍照 or 相册.
     */
    private String picType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }
}
