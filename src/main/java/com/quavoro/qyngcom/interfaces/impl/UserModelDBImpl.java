/*
 * Stores at most one user row and one circle customer row. Each save empties its table and then
 * writes the new row, and each get returns the first row or null. Read and write errors are
 * printed, not thrown.
 */
package com.quavoro.qyngcom.interfaces.impl;

import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.interfaces.UserModelDBI;
import com.lidroid.xutils.exception.DbException;

/**
 * The signed-in user and the chosen circle customer, one row each, in the shared database (not the
 * per-user one, whose name needs the user).
 */
public class UserModelDBImpl extends BaseDaoImpl implements UserModelDBI {

    public UserModelDBImpl() {
        super(DB_NAME);
    }

    public UserModel getUserModel() {
        try {
            // Null both when nothing is stored and when the read fails.
            return dbUtils.findFirst(UserModel.class);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void saveUserModel(UserModel userModel) {
        try {
            // Clearing first keeps a single row; if the save then fails, no user is left stored.
            dbUtils.deleteAll(UserModel.class);
            dbUtils.save(userModel);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the stored user, whichever the argument.
     */
    @Override
    public void deleteUserModel(UserModel userModel) {
        deleteAll();
    }

    /**
     * Returns false only when the delete throws; an already empty table still gives true.
     */
    public boolean deleteAll() {
        try {
            dbUtils.deleteAll(UserModel.class);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public CustomerModel getCircleCommonModel() {
        try {
            return dbUtils.findFirst(CustomerModel.class);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveCircleCommonModel(CustomerModel customerModel) {
        try {
            // Same replace-all pattern as saveUserModel: if the save fails after the delete, no
            // circle customer is left stored.
            dbUtils.deleteAll(CustomerModel.class);
            dbUtils.save(customerModel);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteCircleCommonModel() {
        try {
            dbUtils.deleteAll(CustomerModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
