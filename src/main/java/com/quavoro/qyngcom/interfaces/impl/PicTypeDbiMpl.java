/*
 * Saves and reads PicTypeModel rows through a dbUtils set up by BaseDaoImpl from the name
 * "qyngapp". Failures are printed, and lookups then return null.
 */
package com.quavoro.qyngcom.interfaces.impl;

import com.quavoro.qyngcom.interfaces.PicTypeDbi;
import com.quavoro.qyngcom.ui.farm.model.PicTypeModel;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class PicTypeDbiMpl extends BaseDaoImpl implements PicTypeDbi {

    public PicTypeDbiMpl() {
        // Passes "qyngapp" to the BaseDaoImpl constructor instead of using its no-argument form.
        super("qyngapp");
    }

    @Override
    public void addPicType(PicTypeModel picTypeModel) {
        try {
            // saveOrUpdate inserts the model or updates the row with the same id.
            dbUtils.saveOrUpdate(picTypeModel);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<PicTypeModel> getAllData() {
        List<PicTypeModel> list;
        try {
            list = dbUtils.findAll(PicTypeModel.class);
        } catch (DbException e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public PicTypeModel getPicByUrl(String picUrl) {
        PicTypeModel picTypeModel;
        try {
            // Returns only the first row whose picUrl equals picUrl, or null on DbException.
            picTypeModel = dbUtils.findFirst(Selector.from(PicTypeModel.class).where("picUrl", "=", picUrl));
        } catch (DbException e) {
            picTypeModel = null;
            e.printStackTrace();
        }
        return picTypeModel;
    }
}
