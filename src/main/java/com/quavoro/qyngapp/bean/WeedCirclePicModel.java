/*
 * Holds one picture of a weed-circle post: a full image string, a separate thumbnail string, the
 * post id as an int, and creator and deletion fields. Only ThumbnailImgPic is private. The other
 * fields are package-private, so code in this package can set them without the accessors.
 */
package com.quavoro.qyngapp.bean;

/**
 * 杂草圈图片
 */

public class WeedCirclePicModel {
    String Id;
    int WeedCircleId;
    /**
     * ThumbnailImgPic is independent of ImgPic. Setting one never fills the other, so either may
     * be null while the other has a value.
     */
    private String ThumbnailImgPic;
    String ImgPic;
    int CreateMan;
    String CreateTime;
    int DelFlag;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getWeedCircleId() {
        return WeedCircleId;
    }

    public void setWeedCircleId(int weedCircleId) {
        WeedCircleId = weedCircleId;
    }

    public String getImgPic() {
        return ImgPic;
    }

    public void setImgPic(String imgPic) {
        ImgPic = imgPic;
    }

    public int getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(int createMan) {
        CreateMan = createMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(int delFlag) {
        DelFlag = delFlag;
    }

    public String getThumbnailImgPic() {
        return ThumbnailImgPic;
    }

    public void setThumbnailImgPic(String thumbnailImgPic) {
        ThumbnailImgPic = thumbnailImgPic;
    }
}
