/*
 * Opens the app's xUtils database for a DAO and brings its tables up to the current schema
 * version. The database name comes from the constructor: the given name, else "qyngapp" plus the
 * logged-in user's login name, else plain "qyngapp", with "system_peixun_" put in front when
 * training mode is on. When the stored version is lower than VERSION, the upgrade listener runs
 * the upVersion steps. Most steps read all rows of a table, drop it, recreate it from the current
 * model class and write the rows back. Subclasses run their queries through the protected dbUtils
 * handle.
 */
package com.quavoro.qyngcom.interfaces.impl;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.VersionExtModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.dto.StringSearchModel;
import com.quavoro.qyngcom.bean.experiment.ExperimentConfigModel;
import com.quavoro.qyngcom.bean.experiment.ExperimentDetailsModel;
import com.quavoro.qyngcom.bean.trace.LogSendModel;
import com.quavoro.qyngcom.interfaces.BaseDaoI;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.ui.farm.model.FarmerBaseDataTypeModel;
import com.quavoro.qyngcom.ui.farm.model.FarmerServiceDataModel;
import com.quavoro.qyngcom.ui.farm.model.UserRequestTimeModel;
import com.quavoro.qyngcom.utils.AppUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 基础dab
 */
public class BaseDaoImpl implements BaseDaoI {
    /**
     * Base name of the database file; AreaDBImpl passes it as is, while the no-argument path
     * appends the login name.
     */
    protected static final String DB_NAME = "qyngapp";
    /**
     * Set once in the constructor and used by subclasses; getDbUtils hands out this same object.
     */
    protected DbUtils dbUtils;
    /**
     * Schema version passed to DbUtils.create. A file with a lower stored version runs onUpgrade
     * with that stored number as oldVersion, so each step is gated on oldVersion being below the
     * version that brought it, as the "oldVersion < 18" check is.
     */
    public static int VERSION = 18;//数据库版本


    public BaseDaoImpl() {
        // Passing null makes the name come from the current user.
        this(null);
    }

    public BaseDaoImpl(String username) {
        // Example: a logged-in user with login name "u1" gets "qyngappu1" and no user gets
        // "qyngapp"; in training mode these become "system_peixun_qyngappu1" and
        // "system_peixun_qyngapp".
        if (username == null) {
            UserModel user = MApplication.getUsermodel();
            if (user != null) {
                username = DB_NAME + user.getLoginName();
            } else {
                username = DB_NAME;
            }
        }
        // The prefix is added to names passed in as well, so training data and normal data sit in
        // separate files.
        if (AppUtil.isPeiXunMode(MApplication.getContext())) {
            username = "system_peixun_" + username;
        }
        dbUtils = DbUtils.create(MApplication.getContext(), username, VERSION, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
                try {
                    // These three branches test newVersion, the VERSION passed to create, not
                    // oldVersion, so with VERSION at 18 none of them runs and only the oldVersion
                    // checks below apply.
                    if (newVersion == 4) {
                        dbUtils.dropTable(InventoryPrevSaleOrderModel.class);
                        dbUtils.dropTable(InventoryOrderDetailModel.class);
                        dbUtils.dropTable(InventoryProductModel.class);
                    } else if (newVersion == 5) {
                        dbUtils.dropTable(StringSearchModel.class);
                        dbUtils.dropTable(VersionExtModel.class);
                        dbUtils.dropTable(ExperimentConfigModel.class);
                        dbUtils.dropTable(ExperimentDetailsModel.class);
                        dbUtils.dropTable(InventoryPrevSaleOrderModel.class);
                        dbUtils.dropTable(InventoryOrderDetailModel.class);
                        dbUtils.dropTable(InventoryProductModel.class);
                    } else if (newVersion == 6) {
                        upVersion6(dbUtils);
                    }
                    // The checks below are not else-if but cumulative: an old version 13 runs
                    // upVersion14, 15, 16, 17 and 18 in that order, while 9 or lower runs every
                    // step from upVersion9 on.
                    if (oldVersion <= 9) {
                        // The rows of this table are dropped and not copied back. The drop sits
                        // outside any helper's try, so a DbException here reaches the outer catch
                        // and skips every later step, whereas the helpers catch their own errors
                        // and let the chain go on.
                        dbUtils.dropTable(InventoryProductModel.class);
                        upVersion9(dbUtils);
                    }
                    //从旧版本的10及其以下升级到11
                    if (oldVersion <= 10) {
                        upVersion11(dbUtils);
                    }

                    // The thresholds mix <= and <: an old version 11 skips upVersion11 (<= 10) but
                    // runs upVersion12 (< 12).
                    if (oldVersion < 12) {
                        upVersion12(dbUtils);
                    }

                    if (oldVersion < 14) {
                        upVersion14(dbUtils);
                    }
                    if (oldVersion < 15) {
                        upVersion15(dbUtils);
                    }
                    if(oldVersion < 16){
                        upVersion16(dbUtils);
                    }
                    if(oldVersion < 17){
                        upVersion17(dbUtils);
                    }
                    if(oldVersion < 18){
                        upVersion18(dbUtils);
                    }

                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Rows are loaded into memory before the drop, so a failed read reaches the catch first and
     * the old table stays as it was. The recreated table takes its columns from the current model
     * class, and the saved rows are written back into it.
     */
    private void upVersion6(DbUtils dbUtils) {
        try {
            //保存产品用量数据
            List<InventoryOrderDetailModel> upList = dbUtils.findAll(InventoryOrderDetailModel.class);
            dbUtils.dropTable(InventoryOrderDetailModel.class);
            dbUtils.createTableIfNotExist(InventoryOrderDetailModel.class);
            if (upList != null && upList.size() > 0) {
                dbUtils.saveOrUpdateAll(upList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies two tables in turn under one try, so a failure in the first copy leaves the second
     * table untouched.
     */
    private void upVersion9(DbUtils dbUtils) {
        try {
            //保存产品用量数据
            List<InventoryOrderDetailModel> upList = dbUtils.findAll(InventoryOrderDetailModel.class);
            dbUtils.dropTable(InventoryOrderDetailModel.class);
            dbUtils.createTableIfNotExist(InventoryOrderDetailModel.class);
            if (upList != null && upList.size() > 0) {
                dbUtils.saveOrUpdateAll(upList);
            }
            //保存溯源数据
            List<InventoryPrevSaleOrderModel> preList = dbUtils.findAll(InventoryPrevSaleOrderModel.class);
            dbUtils.dropTable(InventoryPrevSaleOrderModel.class);
            dbUtils.createTableIfNotExist(InventoryPrevSaleOrderModel.class);
            if (preList != null && preList.size() > 0) {
                dbUtils.saveOrUpdateAll(preList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从旧版本的10及其以下升级到11
     *
     * @param dbUtils
     */
    private void upVersion11(DbUtils dbUtils) {
        try {
            //保存用户model(登录信息)
            List<UserModel> userList = dbUtils.findAll(UserModel.class);
            dbUtils.dropTable(UserModel.class);
            dbUtils.createTableIfNotExist(UserModel.class);
            if (userList != null && userList.size() > 0) {
                dbUtils.saveOrUpdateAll(userList);
            }
            //保存扫码日志
            List<LogSendModel> logSendModels = dbUtils.findAll(LogSendModel.class);
            dbUtils.dropTable(LogSendModel.class);
            dbUtils.createTableIfNotExist(LogSendModel.class);
            if (logSendModels != null && logSendModels.size() > 0) {
                for (LogSendModel logSendModel : logSendModels) {
                    // Logs whose order number begins with "TN" get the apply-order flag set before
                    // being written back, so old rows in the rebuilt table carry that flag.
                    if (logSendModel.getOrderNumber().startsWith("TN")) {
                        logSendModel.setApplyOrder(true);
                    }
                }
                dbUtils.saveOrUpdateAll(logSendModels);
            }
            //地址信息
            List<AreaModel> areaModels = dbUtils.findAll(AreaModel.class);
            // The area rows are copied last; a failure in the user or log copy above means this
            // read never runs and the area table is left as it was.
            dbUtils.dropTable(AreaModel.class);
            dbUtils.createTableIfNotExist(AreaModel.class);
            if (areaModels != null && areaModels.size() > 0) {
                dbUtils.saveOrUpdateAll(areaModels);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从旧版本的11及其以下升级到12
     *
     * @param dbUtils
     */
    private void upVersion12(DbUtils dbUtils) {
        // CircleCommonModel rows are carried through a drop and recreate the same way.
        try {
            List<CircleCommonModel> list = dbUtils.findAll(CircleCommonModel.class);
            dbUtils.dropTable(CircleCommonModel.class);
            dbUtils.createTableIfNotExist(CircleCommonModel.class);
            if (list != null && list.size() > 0) {
                dbUtils.saveOrUpdateAll(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从旧版本的13及其以下升级到14
     *
     * @param dbUtils
     */
    private void upVersion14(DbUtils dbUtils) {
        // InventoryPrevSaleOrderModel is also rebuilt in upVersion9 and upVersion18, so an old
        // version 9 copies it three times in one upgrade.
        try {
            List<InventoryPrevSaleOrderModel> preList = dbUtils.findAll(InventoryPrevSaleOrderModel.class);
            dbUtils.dropTable(InventoryPrevSaleOrderModel.class);
            dbUtils.createTableIfNotExist(InventoryPrevSaleOrderModel.class);
            if (preList != null && preList.size() > 0) {
                dbUtils.saveOrUpdateAll(preList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从旧版本的14及其以下升级到15
     *
     * @param dbUtils
     */
    private void upVersion15(DbUtils dbUtils) {
        // UserModel is also copied in upVersion11, so an old version 10 or lower goes through both
        // copies.
        try {
            //保存用户model(登录信息)
            List<UserModel> userList = dbUtils.findAll(UserModel.class);
            dbUtils.dropTable(UserModel.class);
            dbUtils.createTableIfNotExist(UserModel.class);
            if (userList != null && userList.size() > 0) {
                dbUtils.saveOrUpdateAll(userList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从旧版本的15及其以下升级到16
     *
     * @param dbUtils
     */
    private void upVersion16(DbUtils dbUtils) {
        // CustomerModel rows survive the rebuild the same way.
        try {
            List<CustomerModel> customerList = dbUtils.findAll(CustomerModel.class);
            dbUtils.dropTable(CustomerModel.class);
            dbUtils.createTableIfNotExist(CustomerModel.class);
            if (customerList != null && customerList.size() > 0) {
                dbUtils.saveOrUpdateAll(customerList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 16升级17
     * 清除小程序搜索地区数据、清除服务数据、清除接口请求的时间
     *
     * @param dbUtils
     */
    private void upVersion17(DbUtils dbUtils) {
        // Unlike the other steps, nothing is copied: the three tables are dropped with their rows.
        // Each drop is guarded by tableIsExist, so an absent table is not dropped.
        try {
            if (dbUtils.tableIsExist(FarmerBaseDataTypeModel.FarmerCityModel.class)) {
                dbUtils.dropTable(FarmerBaseDataTypeModel.FarmerCityModel.class);
            }
            if (dbUtils.tableIsExist(FarmerServiceDataModel.class)) {
                dbUtils.dropTable(FarmerServiceDataModel.class);
            }
            if (dbUtils.tableIsExist(UserRequestTimeModel.class)) {
                dbUtils.dropTable(UserRequestTimeModel.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 18 升级扫码数据
     *
     * @param dbUtils
     */
    private void upVersion18(DbUtils dbUtils) {
        // Copies OrderScanEntity and then InventoryPrevSaleOrderModel under one try, so a failure
        // in the first copy leaves the second table as it was.
        try {
            //保存扫码数据
            List<OrderScanEntity> orderScanEntities = dbUtils.findAll(OrderScanEntity.class);
            dbUtils.dropTable(OrderScanEntity.class);
            dbUtils.createTableIfNotExist(OrderScanEntity.class);
            if (orderScanEntities != null && orderScanEntities.size() > 0) {
                dbUtils.saveOrUpdateAll(orderScanEntities);
            }

            List<InventoryPrevSaleOrderModel> inventoryPrevSaleOrderModels = dbUtils.findAll(InventoryPrevSaleOrderModel.class);
            dbUtils.dropTable(InventoryPrevSaleOrderModel.class);
            dbUtils.createTableIfNotExist(InventoryPrevSaleOrderModel.class);
            if (inventoryPrevSaleOrderModels != null && inventoryPrevSaleOrderModels.size() > 0) {
                dbUtils.saveOrUpdateAll(inventoryPrevSaleOrderModels);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    @Override
    public DbUtils getDbUtils() {
        return dbUtils;
    }


}
