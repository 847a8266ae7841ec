package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.ui.farm.model.UserRequestTimeModel;

public interface UserRequestTimeDbi extends BaseDaoI {

    /**
     * Records the time of the current user's last complete farmer download, keyed by the user's
     * mobile number.
     */
    void saveTimeModel(String requestTime);

    /**
     * The record of the user with this mobile number, or null.
     */
    UserRequestTimeModel getTimeModel(String userPhone);

}
