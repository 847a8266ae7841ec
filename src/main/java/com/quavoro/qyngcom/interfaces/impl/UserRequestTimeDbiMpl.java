/*
 * Stores and reads back a request timestamp for each user through the inherited dbUtils, and keys
 * each row by the phone number of the logged-in user from MApplication.
 */
package com.quavoro.qyngcom.interfaces.impl;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.interfaces.UserRequestTimeDbi;
import com.quavoro.qyngcom.ui.farm.model.UserRequestTimeModel;
import com.lidroid.xutils.exception.DbException;

public class UserRequestTimeDbiMpl extends BaseDaoImpl implements
        UserRequestTimeDbi {
    @Override
    public void saveTimeModel(String nowFormatTime) {
        UserRequestTimeModel requestTimeModel = new UserRequestTimeModel();
        requestTimeModel.setRequestTime(nowFormatTime);
        // The phone comes from MApplication and not from a parameter, so a save always records for
        // the current login, and saveOrUpdate overwrites an existing row with the same key.
        requestTimeModel.setUserPhone(MApplication.getMobile());

        try {
            dbUtils.saveOrUpdate(requestTimeModel);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public UserRequestTimeModel getTimeModel(String userPhone) {
        try {
            // findById treats the phone as the row id, and both a missing row and a DbException
            // give null.
            return dbUtils.findById(UserRequestTimeModel.class, userPhone);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
