/*
 * Keeps store-inventory scan data in the local database through the inherited dbUtils.
 * InventoryStoreProductModel rows are headers, and InventoryStoreProductDetailModel rows hold
 * single barcodes that point back through storeProId. Each save or delete of a detail row is
 * followed by setScanCountOffset, which keeps the header's ScanNum counter in step. The listing
 * and counting of unsubmitted headers depend on that counter and on the customer id captured when
 * the object is built. Failures are logged or printed and reported through return values, not
 * thrown.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.Cursor;
import android.util.Log;

import com.quavoro.qyngcom.base.ConstantData;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.InventoryStoreProductDetailModel;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.TraceStoreDBI;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.utils.BarCodeUtil;
import com.lidroid.xutils.db.sqlite.CursorUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TraceStoreDBImpl extends BaseDaoImpl implements TraceStoreDBI {
    private static final int PAGE_SIZE = 20;
    private TraceProductDBI traceProductDBI = new TraceProductDBImpl();
    /**
     * Customer id of the circle user read once in the constructor; stays 0 when no user is logged
     * in, and then scopes every header filter and counter update to id 0.
     */
    private int cusDataId;

    public TraceStoreDBImpl() {


        CustomerModel circleUser = MApplication.getCircleUser();
        if (circleUser != null) {
            cusDataId = circleUser.getCustomerId();
        }
    }

    @Override
    public boolean saveInventoryStoreProductModel(InventoryStoreProductModel inventoryStoreProductModel) {
        boolean result = true;
        try {
            int id = inventoryStoreProductModel.getId();
            InventoryStoreProductModel storeProductModel = dbUtils.findById(InventoryStoreProductModel.class, id);
            if (storeProductModel == null) {
                CustomerModel circleUser = MApplication.getCircleUser();
                inventoryStoreProductModel.setScanNum(0);
                inventoryStoreProductModel.setCreateManName(circleUser != null ? circleUser.getContactName() : null);
                inventoryStoreProductModel.setCusDataId(cusDataId);
                dbUtils.save(inventoryStoreProductModel);
            } else {
                dbUtils.update(inventoryStoreProductModel, "StoreName", "Num", "ModifyNum", "ProCode", "ProductName", "ProSpecifications");
            }

        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public long getScanCount(int storeProId) {
        long count = 0;
        try {
            count = dbUtils.count(Selector.from(InventoryStoreProductDetailModel.class)
                    .where("storeProId", "=", storeProId)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public boolean saveBarCode(int storeProId, String barCodeNumber) {
        boolean result = true;
        try {
            // CreateTime is stored as epoch milliseconds in text form; the paged getScanList
            // filters and orders on this value.
            long time = new Date().getTime();
            InventoryStoreProductDetailModel storeProductDetailModel = new InventoryStoreProductDetailModel();
            storeProductDetailModel.setLogisticsCode(barCodeNumber);
            storeProductDetailModel.setCreateTime(String.valueOf(time));
            storeProductDetailModel.setStoreProId(storeProId);
            dbUtils.save(storeProductDetailModel);
            // Bumps the header's ScanNum by one so getScanedList and getUnSubmitCont see the
            // header as holding scans.
            setScanCountOffset(storeProId, 1);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            result = false;
        }
        return result;
    }

    @Override
    public boolean updateRealNum(int storeProId, double realNum) {
        String sql = "UPDATE InventoryStoreProductModel SET RealNum="+realNum+" WHERE Id=\"" + storeProId + "\"";
        boolean result;
        try {
            dbUtils.execNonQuery(sql);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public ScanOperateStatus checkBarCode(String barCodeNumber) {
        try {
            String proCode = BarCodeUtil.getProCode(barCodeNumber);
            // String.matches must match the whole input, so three shapes pass: the prefix plus 23
            // digits, exactly 16 digits, or the prefix plus 24 digits. For example, a 16-digit
            // all-numeric code passes; a 17-digit one fails with CHECK_ERROR01.
            String match = "^" + ConstantData.X_CODE_PREFIX + "\\d{23}|\\d{16}|" + ConstantData.X_CODE_PREFIX + "\\d{24}$";
            if (!barCodeNumber.matches(match)) {
                return ScanOperateStatus.CHECK_ERROR01;
            }
            if (dbUtils.count(Selector.from(InventoryProductModel.class)
                    .where("ProCode", "=", proCode)
            ) <= 0) {
                return ScanOperateStatus.CHECK_ERROR02;
            }
            if (dbUtils.count(Selector.from(InventoryStoreProductDetailModel.class)
                    .where("LogisticsCode", "=", barCodeNumber)
            ) > 0) {
                return ScanOperateStatus.CHECK_ERROR04;
            }
            if (dbUtils.count(Selector.from(OrderScanEntity.class)
                    .where("BarCodeNumber", "=", barCodeNumber)
            ) > 0) {
                return ScanOperateStatus.CHECK_ERROR05;
            }
        } catch (Exception e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return ScanOperateStatus.FAIL;
        }
        return ScanOperateStatus.SUCCESS;
    }

    @Override
    public ScanOperateStatus deleteScanDataById(int id) {
        ScanOperateStatus status;
        try {
            // The row is loaded first because its storeProId is needed to decrement the right
            // header's counter after the delete.
            InventoryStoreProductDetailModel productDetailModel = dbUtils.findById(InventoryStoreProductDetailModel.class, id);
            if (productDetailModel != null) {
                int storeProId = productDetailModel.getStoreProId();
                dbUtils.deleteById(InventoryStoreProductDetailModel.class, id);
                setScanCountOffset(storeProId, -1);
                status = ScanOperateStatus.SUCCESS;
            } else {
                // Nothing is deleted and no counter changes when the id is unknown.
                status = ScanOperateStatus.NOT_FIND_BARCODE;
            }
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            status = ScanOperateStatus.FAIL;
        }
        return status;
    }

    @Override
    public ScanOperateStatus deleteScanDataByBarCode(String barCodeNumber) {
        ScanOperateStatus status;
        try {
            Selector selector = Selector.from(InventoryStoreProductDetailModel.class)
                    .where("LogisticsCode", "=", barCodeNumber);
            InventoryStoreProductDetailModel productDetailModel = dbUtils.findFirst(selector);
            if (productDetailModel != null) {
                int storeProId = productDetailModel.getStoreProId();
                // Deletes every detail row carrying this barcode, while the header counter below
                // is lowered by one.
                dbUtils.delete(InventoryStoreProductDetailModel.class, WhereBuilder.b("LogisticsCode", "=", barCodeNumber));
                setScanCountOffset(storeProId, -1);
                status = ScanOperateStatus.SUCCESS;
            } else {
                status = ScanOperateStatus.NOT_FIND_BARCODE;
                status.formMessage(barCodeNumber);
            }
        } catch (DbException e) {
            e.printStackTrace();
            status = ScanOperateStatus.FAIL;
        }
        return status;
    }

    @Override
    public InventoryStoreProductModel getScanList(int storeProId) {
        InventoryStoreProductModel storeProductModel = null;
        Cursor cursor = null;
        try {
            Selector selector = Selector.from(InventoryStoreProductModel.class).where("Id", "=", storeProId);
            storeProductModel = dbUtils.findFirst(selector);

            // ProductName is aliased to ProName so that CursorUtils.getEntity, which maps by
            // column name, fills the detail entity's product-name field.
            String sql = "SELECT d.Id,d.LogisticsCode,d.CreateTime,p.StoreId,p.ProCode,p.ProductName AS ProName ,p.ProSpecifications FROM InventoryStoreProductDetailModel d LEFT JOIN InventoryStoreProductModel p ON d.storeProId=p.Id WHERE d.storeProId=\"" + storeProId + "\"";
            cursor = dbUtils.execQuery(sql);
            dbUtils.createTableIfNotExist(InventoryStoreProductDetailModel.class);
            // Details are attached only when the header exists; a missing header makes the method
            // return null even if orphan detail rows exist.
            if (cursor != null && storeProductModel != null) {
                List<InventoryStoreProductDetailModel> storeProductDetailModels = new ArrayList<>();
                while (cursor.moveToNext()) {
                    InventoryStoreProductDetailModel detailModel = CursorUtils.getEntity(dbUtils, cursor, InventoryStoreProductDetailModel.class, -1);
                    storeProductDetailModels.add(detailModel);
                }
                storeProductModel.setStoreProductDetailList(storeProductDetailModels);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return storeProductModel;
    }

    @Override
    public List<InventoryStoreProductDetailModel> getScanList(int storeProId, long lastTime) {

        Cursor cursor = null;
        try {
            String sql = "SELECT d.Id,d.LogisticsCode,d.CreateTime,p.StoreId,p.ProCode,p.ProductName AS ProName ," +
                    "p.ProSpecifications FROM InventoryStoreProductDetailModel d LEFT JOIN InventoryStoreProductModel p ON d" +
                    ".storeProId=p.Id  WHERE d.storeProId=\"" + storeProId + "\" " +
                    "AND d.CreateTime < " + lastTime + " ORDER BY d.CreateTime DESC limit " + PAGE_SIZE;
            cursor = dbUtils.execQuery(sql);
            dbUtils.createTableIfNotExist(InventoryStoreProductDetailModel.class);
            if (cursor != null) {
                List<InventoryStoreProductDetailModel> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    InventoryStoreProductDetailModel detailModel = CursorUtils.getEntity(dbUtils, cursor, InventoryStoreProductDetailModel.class, -1);
                    list.add(detailModel);
                }
                return list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public boolean clearScanData(int storeProId) {
        boolean result;
        try {

            dbUtils.delete(InventoryStoreProductModel.class, WhereBuilder.b("Id", "=", storeProId));

            dbUtils.delete(InventoryStoreProductDetailModel.class, WhereBuilder.b("storeProId", "=", storeProId));
            result = true;
        } catch (Exception e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            result = false;
        }
        return result;
    }

    @Override
    public List<InventoryStoreProductModel> getScanedList() {
        Selector selector = Selector.from(InventoryStoreProductModel.class)
                .where("cusDataId", "=", cusDataId)
                .and("ScanNum", ">", 0);
        List<InventoryStoreProductModel> list;
        try {
            list = dbUtils.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }


    /**
     * Adds countOffset to the header's ScanNum and stamps updateTime with the current millis, for
     * example ScanNum 3 with offset -1 becomes 2. The WHERE clause also requires the header's
     * cusDataId to match this object's, so other customers' headers are left unchanged.
     */
    public boolean setScanCountOffset(int storeProId, int countOffset) {
        boolean result;
        try {
            long timeL = new Date().getTime();

            String upSql = "UPDATE InventoryStoreProductModel SET ScanNum=ScanNum+"
                    + countOffset + ",updateTime=" + timeL
                    + " WHERE Id=\"" + storeProId + "\" AND cusDataId=\"" + cusDataId + "\"";
            dbUtils.execNonQuery(upSql);
            result = true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            result = false;
        }
        return result;
    }

    @Override
    public long getUnSubmitCont() {
        Selector selector = Selector.from(InventoryStoreProductModel.class)
                .where("cusDataId", "=", cusDataId)
                .and("ScanNum", ">", 0);
        long count;
        try {
            count = dbUtils.count(selector);
        } catch (DbException e) {
            e.printStackTrace();
            count = 0;
        }
        return count;
    }
}
