/*
 * Stores one search-history entry in a database table with an integer id, the search key, a
 * creation time and a data type. The type is persisted as a string and rebuilt as a
 * SearchHisDataType enum on demand, so an entry read back from storage still returns its type.
 */
package com.quavoro.qyngcom.bean.dto;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "SearchHisModel")
public class SearchHisModel {
    /**
     * Primary key of the table; it defaults to 0 until set.
     */
    @Id
    private int id;
    private String searchKey;

    /**
     * String form of dataType, written by setDataType and read by getDataType when the enum field
     * is still null.
     */
    private String dataTypeStr;

    private long createTime;

    /**
     * Returns the cached enum if present; otherwise, when dataTypeStr is non-empty, builds it with
     * valueOf, which throws IllegalArgumentException if the string is not the name of a constant.
     * With both unset it returns null.
     */
    public SearchHisDataType getDataType() {
        if(dataType==null&&!TextUtils.isEmpty(dataTypeStr)){
            dataType = SearchHisDataType.valueOf(this.dataTypeStr);
        }
        return dataType;
    }

    /**
     * dataType must not be null, since toString is called on it; the round trip through valueOf
     * holds as long as toString returns the constant's name.
     */
    public void setDataType(SearchHisDataType dataType) {
        this.dataType = dataType;
        this.dataTypeStr = dataType.toString();
    }

    private SearchHisDataType dataType;

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
