package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.ui.farm.model.UserRequestTimeModel;

public interface UserRequestTimeDbi extends BaseDaoI {

    /**
     * Saved by userId and read back by user_id.
     */
    void saveTimeModel(String userId);

    UserRequestTimeModel getTimeModel(String user_id);

}
