/*
 * Reads and writes the circle cache in the local database. A write stores the list as JSON under
 * its key, together with the change code and the save time. A read looks the key up and reports
 * through the listener before returning. Both calls create the table first, so they also work on a
 * new database.
 */
package com.quavoro.qyngcom.circlecache;

import com.lidroid.xutils.exception.DbException;
import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.interfaces.impl.BaseDaoImpl;
import com.quavoro.qyngcom.utils.GsonUtils;

import java.util.List;

/**
 * 描述：数据库存储实现类: keeps each key's circle list in the CircleCacheModel table of the user's
 * database. Reads answer at once on the calling thread.
 */
public class DBCircleCache extends BaseDaoImpl implements CircleCacheInterface {

    @Override
    public void addOrUpdataCache(String key, String changeCode, List<CircleCommonModel> list) {
        // A null key or list writes nothing and leaves any earlier row as it was.
        if (key == null || list == null) {
            return;
        }
        CircleCacheModel model = new CircleCacheModel();
        model.setCacheKey(key);
        model.setChangeCode(changeCode);
        model.setCircleData(GsonUtils.toJSON(list));
        model.setUpdateTime(System.currentTimeMillis());
        try {
            dbUtils.createTableIfNotExist(CircleCacheModel.class);
            // The key is a primary key that is not auto-assigned, so this replaces the key's
            // earlier row.
            dbUtils.saveOrUpdate(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getData(String key, OnCircleCacheDataListener listener) {
        if (listener == null) {
            return;
        }
        CircleCacheModel model = null;
        try {
            dbUtils.createTableIfNotExist(CircleCacheModel.class);
            model = dbUtils.findById(CircleCacheModel.class, key);
        } catch (DbException e) {
            e.printStackTrace();
            // After onError the listener still gets onResult with null, and then onFinish.
            listener.onError();
        }
        listener.onResult(model);
        listener.onFinish();
    }
}
