/*
 * Serializable holder of three String fields (CircleId, Id and PicId), each null until its setter
 * runs. CircleBaseInfo keeps a list of these as ImgList.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class CircleBaseInfoPic implements Serializable {

    String CircleId;
    String Id;
    String PicId;

    public String getCircleId() {
        return CircleId;
    }

    public String getId() {
        return Id;
    }

    public String getPicId() {
        return PicId;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPicId(String picId) {
        PicId = picId;
    }
}
