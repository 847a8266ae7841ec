/*
 * Stores one organisation search-history entry in a database table, adding the search key, a
 * creation time and a JSON copy of the colour levels to the inherited CircleCommonModel fields.
 * The colour level list is kept as a JSON string for storage and turned back into objects on first
 * read.
 */
package com.quavoro.qyngcom.bean.dto;

import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.bean.CircleLevelMode;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Type;
import java.util.List;

/**
 * xUtils maps this class, including the inherited fields, to the named table.
 */
@Table(name = "OrgSearchHisModel")
public class OrgSearchHisModel extends CircleCommonModel{
    private String searchKey;

    /**
     * Serialized form of ColorLevelList; getColorLevelList parses it only when the inherited list
     * is still null.
     */
    private String CircleLevelModeJson;

    /**
     * The first call parses CircleLevelModeJson and caches the result in the inherited
     * ColorLevelList; later calls return that cache, so calling setCircleLevelModeJson after a
     * read does not refresh the list. If parsing gives null, the next call parses again.
     */
    @Override
    public List<CircleLevelMode> getColorLevelList() {
        if(ColorLevelList==null){
            // The anonymous TypeToken subclass keeps the generic type List<CircleLevelMode>, which
            // erasure would otherwise lose, so Gson builds CircleLevelMode elements.
            Type type = new TypeToken<List<CircleLevelMode>>() {
            }.getType();
            ColorLevelList = GsonUtils.parseJson(CircleLevelModeJson,type);
        }
        return ColorLevelList;
    }

    public String getCircleLevelModeJson() {
        return CircleLevelModeJson;
    }

    public long getCreateTime() {
        return createTime;
    }

    private long createTime;

    public String getSearchKey() {
        return searchKey;
    }

    public void setCircleLevelModeJson(String circleLevelModeJson) {
        CircleLevelModeJson = circleLevelModeJson;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
