package com.quavoro.qyngcom.circlecache;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 描述：圈子缓存记录: the circle list of one request key as JSON, with the change code it was
 * saved with.
 */
@Table(name = "CircleCacheModel")
public class CircleCacheModel {
    /**
     * Request url and params (BaseCircleLoader.getPathKey).
     */
    @Id
    @NoAutoIncrement
    private String cacheKey;
    private String changeCode;
    /**
     * JSON array of CircleCommonModel.
     */
    private String circleData;
    private long updateTime;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getChangeCode() {
        return changeCode;
    }

    public void setChangeCode(String changeCode) {
        this.changeCode = changeCode;
    }

    public String getCircleData() {
        return circleData;
    }

    public void setCircleData(String circleData) {
        this.circleData = circleData;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
