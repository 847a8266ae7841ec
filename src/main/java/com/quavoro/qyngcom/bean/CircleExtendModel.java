/*
 * Holds one text entry tied to a circle: its own Id, the owning CircleId, the Content text and a
 * PicId reference. All four are package-private strings with public getters and setters, and
 * nothing is checked or converted.
 */
package com.quavoro.qyngcom.bean;

public class CircleExtendModel {

    /**
     * PicId : C5D799A2-6612-49A3-A076-AE7355342439
     * Id : A2DC1B8C-E1EB-4C5A-BE7C-4E3DFD7AA622
     * CircleId : 5E6DD7A2-0AD6-4622-BDC6-6D7DAC19FF88
     * Content : 阿斯蒂芬是
     */
    String Id;
    String CircleId;
    String Content;
    String PicId;

    public String getCircleId() {
        return CircleId;
    }

    public String getContent() {
        return Content;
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

    public void setContent(String content) {
        Content = content;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPicId(String picId) {
        PicId = picId;
    }

}
