/*
 * Describes one picture attached to a circle post, tied to it by WeedCircleId, with the full image
 * and a thumbnail held as separate strings.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class WeedCirclePicModel implements Serializable {

    int CreateMan;// 创建人
    String CreateTime;// 创建时间
    int DelFlag;// 0：未删除 1：已删除
    String Id;// id
    String ImgPic;// 图片
    /**
     * ThumbnailImgPic is set independently of ImgPic, and nothing here derives one from the other,
     * so a record may carry only one of them. It is also the only private field, so same-package
     * code reaches it only through its getter and setter.
     */
    private String ThumbnailImgPic;//缩略图
    int WeedCircleId;// 杂谈id

    public int getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getDelFlag() {
        return DelFlag;
    }

    public String getId() {
        return Id;
    }

    public String getImgPic() {
        return ImgPic;
    }

    public String getThumbnailImgPic() {
        return ThumbnailImgPic;
    }

    public int getWeedCircleId() {
        return WeedCircleId;
    }

    public void setCreateMan(int createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        DelFlag = delFlag;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImgPic(String imgPic) {
        ImgPic = imgPic;
    }

    public void setThumbnailImgPic(String thumbnailImgPic) {
        ThumbnailImgPic = thumbnailImgPic;
    }

    public void setWeedCircleId(int weedCircleId) {
        WeedCircleId = weedCircleId;
    }
}
