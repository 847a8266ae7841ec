package com.quavoro.qyngcom.interfaces.impl;

import com.quavoro.qyngcom.bean.VersionExtModel;
import com.quavoro.qyngcom.interfaces.FormOptionDBI;
import com.lidroid.xutils.exception.DbException;

/**
 * The form options the server sends as one versioned set: the set's row and its weed and trial
 * option lists.
 */
public class FormOptionDBImpl extends BaseDaoImpl implements FormOptionDBI {
    private static FormOptionDBImpl instance;

    public static synchronized FormOptionDBImpl getInstance() {
        if (instance == null) {
            instance = new FormOptionDBImpl();
        }
        return instance;
    }

    /**
     * The stored set's version, or "" when none is stored.
     */
    @Override
    public String getVersion() {
        try {
            VersionExtModel model = dbUtils.findFirst(VersionExtModel.class);
            return model == null || model.getVersion() == null ? "" : model.getVersion();
        } catch (DbException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the stored set. A null set (nothing newer on the server) keeps the stored one.
     */
    @Override
    public void saveVersionExtModel(VersionExtModel model) {
        if (model == null) {
            return;
        }
        try {
            dbUtils.deleteAll(VersionExtModel.class);
            dbUtils.save(model);
            if (model.getWeedList() != null) {
                dbUtils.saveOrUpdateAll(model.getWeedList());
            }
            if (model.getExperimentConfigList() != null) {
                dbUtils.saveOrUpdateAll(model.getExperimentConfigList());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
