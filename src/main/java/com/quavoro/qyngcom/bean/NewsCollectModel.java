/*
 * Serializable record of one saved news item, linking a news id to delete and creation fields, all
 * public strings with matching accessors.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

//新闻收藏实体
public class NewsCollectModel implements Serializable {
    /**
     * Fixed serialization version, so serialized copies stay readable across rebuilds while the
     * fields remain compatible.
     */
    private static final long serialVersionUID = -821951816203963957L;
    public String Id;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return this.Id;
    }

    /**
     * News id of the saved item; Id is this record's own key and is separate from it.
     */
    public String NewsId;

    public void setNewsId(String NewsId) {
        this.NewsId = NewsId;
    }

    public String getNewsId() {
        return this.NewsId;
    }

    public String DelFlag;

    public void setDelFlag(String DelFlag) {
        this.DelFlag = DelFlag;
    }

    public String getDelFlag() {
        return this.DelFlag;
    }

    public String CreateTime;

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public String CreateMan;

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateMan() {
        return this.CreateMan;
    }
}
