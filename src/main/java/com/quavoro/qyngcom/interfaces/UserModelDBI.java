package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.UserModel;

/**
 * Stores the logged-in user (UserModel table).
 */
public interface UserModelDBI extends BaseDaoI {

    void saveUserModel(UserModel userModel);

    /**
     * Removes the stored user; MApplication calls it with null to clear the login.
     */
    void deleteUserModel(UserModel userModel);
}
