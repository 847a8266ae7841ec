package com.quavoro.qyngcom.ui.farm.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * When the farmer data was last requested, one row per user keyed by phone number.
 */
@Table(name = "UserRequestTimeModel")
public class UserRequestTimeModel {
    @Id
    @NoAutoIncrement
    private String userPhone;
    /**
     * The formatted request time, as passed to saveTimeModel.
     */
    private String requestTime;

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }
}
