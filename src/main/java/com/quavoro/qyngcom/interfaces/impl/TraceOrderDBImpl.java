/*
 * Keeps scan orders in a local xUtils SQLite database across three tables: order headers
 * (InventoryPrevSaleOrderModel), one detail line per product (InventoryOrderDetailModel) and one
 * OrderScanEntity row per scanned barcode. A scan normally runs through checkBarCode, which
 * rejects wrong code types, unknown products and repeated barcodes. It then goes to saveBarCode,
 * which writes the scan row, creates or increments the product's detail line and refreshes the
 * header's updateTime. Deletions run the other way: they remove scan rows and lower, zero or drop
 * detail lines, and reStatistics rebuilds every counter of an order from its scan rows. Several
 * queries are scoped by the cusDataId captured in the constructor. Most failures are logged and
 * turned into false, null, zero or a FAIL status instead of being thrown.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.InventoryVipLogModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.ProStyleEnum;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.trace.InventoryOrderGiftDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.InventoryOrderGiftDBImpl;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.utils.BarCheck.CodeTypeEnum;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;
import com.lidroid.xutils.db.sqlite.CursorUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Every method works through the inherited dbUtils handle, and detail-line counters are kept in
 * step with the OrderScanEntity rows by the save, delete and reStatistics paths below.
 */
public class TraceOrderDBImpl extends BaseDaoImpl implements TraceOrderDBI {

    /**
     * Used only when a scan needs a new detail line, to copy the product's name, unit and
     * specification into it.
     */
    private TraceProductDBI traceProductDBI = new TraceProductDBImpl();
    /**
     * Called from deleteScanDataByPro to clear a product's gift counts when the order's type is
     * 发货单.
     */
    private InventoryOrderGiftDBI inventoryOrderGiftDBI=new InventoryOrderGiftDBImpl();
    /**
     * Customer id of the circle user read once at construction, or 0 when there is none. It is
     * stamped on new orders and filters checkOrder, the duplicate checks, the scanned-order counts
     * and header deletion, so an instance made before the circle user changes keeps the earlier
     * id.
     */
    protected int cusDataId;

    /**
     * Creates the header and detail tables up front so the Selector queries below can run on a
     * fresh install. The OrderScanEntity table is not created here; some of the methods that join
     * against it create it themselves before querying.
     */
    public TraceOrderDBImpl() {
        CustomerModel circleUser = MApplication.getCircleUser();
        if (circleUser != null) {
            cusDataId = circleUser.getCustomerId();
        }
        // A failure here is only logged, and any later query on a missing table then raises its
        // own DbException inside that method's handler.
        try {
            dbUtils.createTableIfNotExist(InventoryPrevSaleOrderModel.class);
            dbUtils.createTableIfNotExist(InventoryOrderDetailModel.class);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
    }

    /**
     * 通过订单号获取订单对象
     */
    @Override
    public InventoryPrevSaleOrderModel getOrderByOrderNum(String orderNum) {
        // Stays null when no header has this number or the query fails, so callers must check for
        // null.
        InventoryPrevSaleOrderModel order = null;
        try {
            // findFirst returns a single row even if several headers share the number; numbers
            // made here are fresh UUIDs, and server numbers are replaced as a whole by
            // saveNetOrder.
            Selector selector = Selector.from(InventoryPrevSaleOrderModel.class).where("OrderNumber", "=", orderNum);
            order = dbUtils.findFirst(selector);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return order;
    }

    /**
     * 获取订单详情根据商品条码
     */
    public InventoryOrderDetailModel getOrderDetails(String orderNum, String productCode) {
        InventoryOrderDetailModel orderDetailsModel;
        try {
            orderDetailsModel = dbUtils.findFirst(
                    Selector.from(InventoryOrderDetailModel.class)
                            .where("OrderNumber", "=", orderNum)
                            .and("ProCode", "=", productCode));
        } catch (DbException e) {
            e.printStackTrace();
            orderDetailsModel = null;
        }
        return orderDetailsModel;
    }

    /**
     * 获取订单详情根据商品条码
     */
    private InventoryOrderDetailModel getOrderStockDetails(String productCode) {
        InventoryOrderDetailModel orderDetailsModel;
        try {
            orderDetailsModel = dbUtils.findFirst(Selector.from(InventoryOrderDetailModel.class)
                    .where("ProCode", "=", productCode)
                    .and("OrderNumber", "=", null));
        } catch (DbException e) {
            e.printStackTrace();
            orderDetailsModel = null;
        }
        return orderDetailsModel;
    }

    /**
     * 添加扫码计数
     */
    public boolean setScanCountOffset(String orderNumber, String productCode, int step) {
        try {
            String sql = "UPDATE InventoryOrderDetailModel"
                    + " SET ScanQuantity=ScanQuantity+" + step
                    + " WHERE OrderNumber=? AND ProCode=?";
            dbUtils.execNonQuery(new SqlInfo(sql, orderNumber, productCode));
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return false;
        }
    }

    /**
     * 设置扫码计数
     */
    public boolean setScanCount(String orderNumber, String productCode, int num) {
        try {
            String sql = "UPDATE InventoryOrderDetailModel"
                    + " SET ScanQuantity=" + num
                    + " WHERE OrderNumber=? AND ProCode=?";
            dbUtils.execNonQuery(new SqlInfo(sql, orderNumber, productCode));
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return false;
        }
    }

    /**
     * 添加扫码计数
     */
    private boolean setScanCountStockOffset(String productCode, int step) {
        try {
            String sql = "UPDATE InventoryOrderDetailModel"
                    + " SET ScanQuantity=ScanQuantity+" + step
                    + " WHERE ProCode=? AND OrderNumber IS NULL";
            dbUtils.execNonQuery(new SqlInfo(sql, productCode));
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return false;
        }
    }

    /**
     * 修改订单内最新更新时间
     */
    @Override
    public boolean updateOrderTime(String orderNum) {
        String sql = "UPDATE InventoryPrevSaleOrderModel"
                + " SET updateTime=" + System.currentTimeMillis()
                + " WHERE OrderNumber=?";
        try {
            dbUtils.execNonQuery(new SqlInfo(sql, orderNum));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 判断订单是否扫过码
     */
    @Override
    public boolean hasScaned(String orderNum) {
        try {
            InventoryPrevSaleOrderModel order = dbUtils.findById(InventoryPrevSaleOrderModel.class, orderNum);
            if (order != null) {
                orderNum = order.getOrderNumber();
            }
            long scanQuantity = dbUtils.count(Selector.from(OrderScanEntity.class).where("OrderNumber", "=", orderNum));
            if (scanQuantity > 0L) {
                return true;
            }
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }


    /**
     * 保存网络订单
     */
    @Override
    public boolean saveNetOrder(InventoryPrevSaleOrderModel order) {
        try {
            String orderNumber = order.getOrderNumber();
            Selector selector = Selector.from(InventoryPrevSaleOrderModel.class).where("OrderNumber", "=", orderNumber);
            InventoryPrevSaleOrderModel localOrder = dbUtils.findFirst(selector);
            if (localOrder == null) {//本地没有这个订单
                order.setUpdateTime(System.currentTimeMillis());
                // applyOrder true marks a server order. Other methods use the flag to keep its
                // detail lines when scans are removed, to require a matching line before scanning,
                // and to keep its numbers on upload.
                order.setApplyOrder(true);
                order.setCusDataId(cusDataId);
                order.setMarkType(MarkTypeEnum.未提交.getCode());
                dbUtils.saveOrUpdate(order);
                List<InventoryOrderDetailModel> details = order.getDetailList();
                if (details != null) {
                    // Each detail gets the header's number because every later detail query
                    // selects lines by OrderNumber.
                    for (int i = 0; i < details.size(); i++) {
                        details.get(i).setOrderNumber(order.getOrderNumber());
                    }
                    dbUtils.saveOrUpdateAll(details);
                }
            } else {
                if (localOrder != null && !hasScaned(orderNumber)) {//本地有这个订单，并且没有扫码
                    // The old header is removed by OrderNumber before saving, so the stored copy
                    // is replaced even if the incoming object's id differs from the local one.
                    dbUtils.delete(InventoryPrevSaleOrderModel.class, WhereBuilder.b("OrderNumber", "=", orderNumber));
                    order.setUpdateTime(System.currentTimeMillis());
                    order.setApplyOrder(true);
                    order.setCusDataId(cusDataId);
                    order.setMarkType(MarkTypeEnum.未提交.getCode());
                    dbUtils.saveOrUpdate(order);
                    // Old details are cleared before the new list is saved, so lines that are
                    // missing from the fresh server copy do not linger.
                    dbUtils.delete(InventoryOrderDetailModel.class, WhereBuilder.b("OrderNumber", "=", orderNumber));
                    List<InventoryOrderDetailModel> details = order.getDetailList();
                    if (details != null) {
                        for (int i = 0; i < details.size(); i++) {
                            details.get(i).setOrderNumber(order.getOrderNumber());
                        }
                        dbUtils.saveOrUpdateAll(details);
                    }
                }
            }
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return false;
        }
        return true;
    }

    /**
     * 获取或创建订单
     *
     * @param orderType       订单类型
     */
    @Override
    public String getOrCreateLocalOrder(OrderType orderType, CustomerModel customer, CustomerModel receiverCustomer) {
        String category = customer.isSeedCircle() ? "ZZ" : "NY";
        InventoryPrevSaleOrderModel order = checkOrder(orderType, customer.getCustomerId(), receiverCustomer.getCustomerId(), category);
        if (order == null) {
            order = new InventoryPrevSaleOrderModel();
            String uuid = UUID.randomUUID().toString();
            order.setId(uuid);
            order.setApplyOrder(false);
            order.setCusDataId(cusDataId);
            order.setOrderNumber(uuid);
            // The type is stored as the decimal string of its code. The raw-SQL checks elsewhere
            // compare OrderType against this string form.
            order.setOrderType("" + orderType.getCode());
            order.setMarkType(MarkTypeEnum.未提交.getCode());
            // MApplication.getUsermodel() is dereferenced directly, so a logged-in user must exist
            // before this is called.
            UserModel userModel = MApplication.getUsermodel();
            order.setCreateManName(userModel.getUserName());
            order.setCreateManPhone(userModel.getLoginName());

            order.setMechanism(customer.getCustomerName());
            order.setMechanismId(customer.getCustomerId());
            order.setMechanismName(customer.getContactName());
            order.setMechanismPhone(customer.getContactMobile());

            order.setReceiverId(receiverCustomer.getCustomerId());
            order.setReceiver(receiverCustomer.getCustomerName());
            order.setContact(receiverCustomer.getContactName());
            order.setContactTel(receiverCustomer.getContactMobile());
            order.setReceiptAddress(receiverCustomer.getCustomerAddress());
            order.setSystemCategoryCode(category);
            order.setUpdateTime(System.currentTimeMillis());

            try {
                // A failed save is only logged, and the generated number is returned whether or
                // not the header row was written.
                dbUtils.save(order);
            } catch (DbException e) {
                Log.e("QYNGAPP", e.getMessage(), e);
            }
        }
        return order.getOrderNumber();
    }

    @Override
    public String getOrCreateLocalNotApplyOrder(OrderType orderType, CustomerModel receiverCustomer) {
        String category = receiverCustomer.isSeedCircle() ? "ZZ" : "NY";
        InventoryPrevSaleOrderModel order = checkOrder(orderType, 0, receiverCustomer.getCustomerId(), category);
        if (order == null) {
            order = new InventoryPrevSaleOrderModel();
            String uuid = UUID.randomUUID().toString();
            order.setId(uuid);
            order.setApplyOrder(false);
            order.setCusDataId(cusDataId);
            order.setOrderNumber(uuid);
            order.setOrderType("" + orderType.getCode());
            order.setMarkType(MarkTypeEnum.未提交.getCode());
            UserModel userModel = MApplication.getUsermodel();
            order.setCreateManName(userModel.getUserName());
            order.setCreateManPhone(userModel.getLoginName());
            // Mechanism id 0 is what checkOrder is given above, so a later call with the same
            // type, receiver and category finds this order again.
            order.setMechanismId(0);
            order.setReceiverId(receiverCustomer.getCustomerId());
            order.setReceiver(receiverCustomer.getCustomerName());
            order.setContact(receiverCustomer.getContactName());
            order.setContactTel(receiverCustomer.getContactMobile());
            order.setReceiptAddress(receiverCustomer.getCustomerAddress());
            order.setSystemCategoryCode(category);
            order.setUpdateTime(System.currentTimeMillis());
            try {
                dbUtils.save(order);
            } catch (DbException e) {
                Log.e("QYNGAPP", e.getMessage(), e);
            }
        } else {
            UserModel userModel = MApplication.getUsermodel();
            order.setCreateManName(userModel.getUserName());
            order.setCreateManPhone(userModel.getLoginName());
            order.setReceiverId(receiverCustomer.getCustomerId());
            order.setReceiver(receiverCustomer.getCustomerName());
            order.setContact(receiverCustomer.getContactName());
            order.setContactTel(receiverCustomer.getContactMobile());
            order.setReceiptAddress(receiverCustomer.getCustomerAddress());
            order.setSystemCategoryCode(category);
            order.setUpdateTime(System.currentTimeMillis());
            try {
                dbUtils.update(order);
            } catch (DbException e) {
                Log.e("QYNGAPP", e.getMessage(), e);
            }
        }
        return order.getOrderNumber();
    }

    @Override
    public String getOrCreateLocalActivationOrder(OrderType orderType, CustomerModel receiverCustomer) {
        String category = receiverCustomer.isSeedCircle() ? "ZZ" : "NY";
        InventoryPrevSaleOrderModel order = checkOrder(orderType, 0, receiverCustomer.getCustomerId(), category);
        if (order == null) {
            order = new InventoryPrevSaleOrderModel();
            String uuid = UUID.randomUUID().toString();
            order.setId(uuid);
            order.setApplyOrder(false);
            order.setCusDataId(cusDataId);
            order.setOrderNumber(uuid);
            order.setOrderType("" + orderType.getCode());
            order.setMarkType(MarkTypeEnum.未提交.getCode());
            UserModel userModel = MApplication.getUsermodel();
            order.setCreateManName(userModel.getUserName());
            order.setCreateManPhone(userModel.getLoginName());

            order.setMechanismId(0);
            order.setReceiverId(receiverCustomer.getCustomerId());
            order.setReceiver(receiverCustomer.getCustomerName());
            order.setContact(receiverCustomer.getContactName());
            order.setContactTel(receiverCustomer.getContactMobile());
            order.setReceiptAddress(receiverCustomer.getCustomerAddress());
            order.setSystemCategoryCode(category);
            order.setUpdateTime(System.currentTimeMillis());
            try {
                dbUtils.save(order);
            } catch (DbException e) {
                Log.e("QYNGAPP", e.getMessage(), e);
            }
        }
        return order.getOrderNumber();
    }

    /**
     * 根据收货主体id 和 创建主体id 判断订单是否如存在
     *
     * @param orderType            订单类型
     * @param mechanismId          创建主体id
     * @param receiverId           收货主体Id
     * @return InventoryPrevSaleOrderModel
     */
    private InventoryPrevSaleOrderModel checkOrder(OrderType orderType, int mechanismId, int receiverId, String systemCategoryCode) {
        try {
            Selector selector = Selector.from(InventoryPrevSaleOrderModel.class)
                    .where("OrderType", "=", orderType.getCode())
                    .and("MechanismId", "=", mechanismId)
                    .and("ReceiverId", "=", receiverId)
                    .and("SystemCategoryCode", "=", systemCategoryCode)
                    .and("hasUpload", "=", false)
                    .and("cusDataId", "=", cusDataId)
                    .orderBy("updateTime", true);
            return dbUtils.findFirst(selector);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return null;
    }


    /**
     * 查询 订单所有的扫码数目
     */
    @Override
    public long getScanQuantity(String orderNumber) {
        Selector selector = Selector.from(OrderScanEntity.class)
                .where("OrderNumber", "=", orderNumber);
        try {
            return dbUtils.count(selector);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return 0L;
        }
    }

    @Override
    public InventoryPrevSaleOrderModel getScanCount(String orderNumber) {
        InventoryPrevSaleOrderModel orderModel = null;
        try {
            InventoryPrevSaleOrderModel order = dbUtils.findById(InventoryPrevSaleOrderModel.class, orderNumber);
            if (order != null) {
                orderNumber = order.getOrderNumber();
            }
            Selector selector = Selector.from(InventoryPrevSaleOrderModel.class)
                    .where("OrderNumber", "=", orderNumber);
            orderModel = (InventoryPrevSaleOrderModel) dbUtils.findFirst(selector);
            if (orderModel != null) {
                //汇总数量信息
                ScanCountDto scanCountDto = new ScanCountDto();
                // The scan total is an int because getScanQuantity returns int, while the other
                // quantities are doubles.
                int totalScanQuantity = 0;
                double totalOrderQuantity = 0;
                double totalRealQuantity = 0;
                double totalpremiumQuantity = 0;
                //获取商品列表信息
                List<InventoryOrderDetailModel> result = dbUtils.findAll(Selector.from(InventoryOrderDetailModel.class)
                        .where("OrderNumber", "=", orderNumber));
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        InventoryOrderDetailModel model = result.get(i);
                        double orderQuantity = model.getOrderQuantity();
                        double realQuantity = model.getRealQuantity();
                        int scanQuantity = model.getScanQuantity();
                        double premiumQuantity = model.getPremiumQuantity();
                        totalOrderQuantity += orderQuantity;
                        totalRealQuantity += realQuantity;
                        totalScanQuantity += scanQuantity;
                        totalpremiumQuantity += premiumQuantity;
                    }
                }
                scanCountDto.setTotalOrderQuantity(totalOrderQuantity);
                scanCountDto.setTotalRealQuantity(totalRealQuantity);
                scanCountDto.setTotalScanQuantity(totalScanQuantity);
                scanCountDto.setTotalpremiumQuantity(totalpremiumQuantity);
                orderModel.setScanCountDto(scanCountDto);
                orderModel.setDetailList(result);
            }
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return orderModel;
    }

    @Override
    public List<OrderScanEntity> getScanEntityList(String orderNum, String proCode, long maxSpecificationsTime) {
        try {
            //自动创建表
            dbUtils.createTableIfNotExist(OrderScanEntity.class);
            //查询当前订单该商品的扫码信息
            String sql = "SELECT " +
                    "o.id," +
                    "o.OrderNumber," +
                    "o.BarCodeNumber," +
                    "o.ProCode," +
                    "o.SpecificationsTime," +
                    "p.ProName," +
                    "p.ProSpecifications" +
                    " FROM OrderScanEntity o" +
                    " LEFT JOIN InventoryProductModel p ON p.ProCode=o.proCode" +
                    "  WHERE o.OrderNumber=?" +
                    " AND o.ProCode=?" +
                    " AND o.SpecificationsTime < " + maxSpecificationsTime +
                    " ORDER BY o.SpecificationsTime DESC limit 20";
            Cursor query = dbUtils.execQuery(new SqlInfo(sql, orderNum, proCode));
            if (query == null) return null;
            CursorUtils.getEntity(dbUtils, query, OrderScanEntity.class, -1);
            List<OrderScanEntity> scanEntities = new ArrayList<>();
            //根据游标的数据填充OrderScanEntity的数据
            while (query.moveToNext()) {
                OrderScanEntity orderScanEntity = new OrderScanEntity();
                int id = query.getInt(query.getColumnIndex("id"));
                String barCodeNumber = query.getString(query.getColumnIndex("BarCodeNumber"));
                String proName = query.getString(query.getColumnIndex("ProName"));
                String proSpecifications = query.getString(query.getColumnIndex("ProSpecifications"));
                long SpecificationsTime = query.getLong(query.getColumnIndex("SpecificationsTime"));
                orderScanEntity.setId(id);
                orderScanEntity.setOrderNumber(orderNum);
                orderScanEntity.setBarCodeNumber(barCodeNumber);
                orderScanEntity.setProCode(proCode);
                orderScanEntity.setProName(proName);
                orderScanEntity.setProSpecifications(proSpecifications);
                orderScanEntity.setSpecificationsTime(SpecificationsTime);
                scanEntities.add(orderScanEntity);
            }
            // The cursor is closed only on the normal path; it is not closed inside the catch.
            query.close();
            return scanEntities;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return null;
    }


    @Override
    public List<OrderScanEntity> getScanEntityList(String orderNum, long lastShowTime) {
        try {
            String sql = "SELECT " +
                    "o.id," +
                    "o.OrderNumber," +
                    "o.BarCodeNumber," +
                    "o.ProCode," +
                    "p.ProName," +
                    "p.ProSpecifications," +
                    "o.SpecificationsTime" +
                    " FROM OrderScanEntity o " +
                    " LEFT JOIN InventoryProductModel p ON o.proCode=p.ProCode" +
                    " WHERE o.OrderNumber=?" +
                    " AND SpecificationsTime <" + " " + lastShowTime + "" +
                    "  ORDER BY SpecificationsTime DESC limit 20";
            Cursor query = dbUtils.execQuery(new SqlInfo(sql, orderNum));
            if (query == null) return null;
            List<OrderScanEntity> scanEntities = new ArrayList<>();
            while (query.moveToNext()) {
                scanEntities.add(CursorUtils.getEntity(dbUtils, query, OrderScanEntity.class, -1));
            }
            query.close();
            return scanEntities;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据商品获取扫码数量
     */
    @Override
    public long getScanEntityCount(String orderNum, String proCode) {
        Selector selector = Selector.from(OrderScanEntity.class)
                .where("OrderNumber", "=", orderNum)
                .and("proCode", "=", proCode);
        try {
            return dbUtils.count(selector);
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return 0;
    }

    /**
     * 根据商品条码查询扫码信息
     */
    @Override
    public OrderScanEntity getScanEntity(String orderNum, String barCodeNumber) {
        try {
            return dbUtils.findFirst(Selector.from(OrderScanEntity.class)
                    .where("OrderNumber", "=", orderNum)
                    .and("BarCodeNumber", "=", barCodeNumber));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public ScanOperateStatus deleteScanDataByPro(String orderNum, String proCode) {
        try {
            // Counting first only skips the delete call when the product has no scans; the counter
            // reset below runs either way.
            long scanQuantity = dbUtils.count(Selector.from(OrderScanEntity.class).where("OrderNumber", "=", orderNum).and("proCode", "=", proCode));
            if (scanQuantity > 0L) {
                WhereBuilder b = WhereBuilder.b("OrderNumber", "=", orderNum).and("proCode", "=", proCode);
                dbUtils.delete(OrderScanEntity.class, b);
            }
            String sql = "UPDATE InventoryOrderDetailModel"
                    + " SET ScanQuantity=0"
                    + " WHERE OrderNumber=? AND ProCode=?";
            dbUtils.execNonQuery(new SqlInfo(sql, orderNum, proCode));
            InventoryPrevSaleOrderModel order = getOrderByOrderNum(orderNum);
            if (!order.isApplyOrder()) {
                dbUtils.delete(InventoryOrderDetailModel.class, WhereBuilder.b("OrderNumber", "=", orderNum).and("ProCode", "=", proCode));
            }
            // OrderType is stored as a string, so the enum code is turned into a string before
            // comparing.
            if(order.getOrderType().equals(""+OrderType.发货单.getCode())){
                inventoryOrderGiftDBI.deleteOrderGiftCount(orderNum,proCode);
            }
            return ScanOperateStatus.SUCCESS;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return ScanOperateStatus.FAIL;
    }

    @Override
    public ScanOperateStatus deleteScanDataById(int id) {
        try {
            OrderScanEntity scanEntity = dbUtils.findById(OrderScanEntity.class, id);
            if (scanEntity != null) {
                dbUtils.deleteById(OrderScanEntity.class, id);
                String orderNumber = scanEntity.getOrderNumber();
                String productCode = scanEntity.getProCode();
                setScanCountOffset(orderNumber, productCode, -1);
                InventoryPrevSaleOrderModel order = getOrderByOrderNum(orderNumber);
                // The detail line is read again after the decrement, so getScanQuantity here
                // reflects the new value.
                InventoryOrderDetailModel orderDetail = getOrderDetails(orderNumber, scanEntity.getProCode());
                if (orderDetail.getScanQuantity() == 0 && !order.isApplyOrder()) {
                    dbUtils.delete(InventoryOrderDetailModel.class, WhereBuilder.b("OrderNumber", "=", orderNumber).and("ProCode", "=", orderDetail.getProCode()));
                }
                return ScanOperateStatus.SUCCESS;
            }
            // Only the row id is known here, so formMessage is given an empty string instead of a
            // barcode.
            ScanOperateStatus notFindBarcode = ScanOperateStatus.NOT_FIND_BARCODE;
            notFindBarcode.formMessage("");
            return notFindBarcode;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return ScanOperateStatus.FAIL;
    }

    @Override
    public ScanOperateStatus deleteScanDataByBarCode(String orderNum, String barCodeNumber) {
        try {
            OrderScanEntity scanEntity = dbUtils.findFirst(Selector.from(OrderScanEntity.class)
                    .where("OrderNumber", "=", orderNum)
                    .and("BarCodeNumber", "=", barCodeNumber));
            if (scanEntity != null) {
                deleteScanDataById(scanEntity.getId());
                return ScanOperateStatus.SUCCESS;
            }
            ScanOperateStatus notFindBarcode = ScanOperateStatus.NOT_FIND_BARCODE;
            notFindBarcode.formMessage(barCodeNumber);
            return notFindBarcode;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return ScanOperateStatus.FAIL;
    }

    @Override
    public ScanOperateStatus checkBarCode(String orderNum, BarCodeCheckResult checkResult) {
        try {
            //检查是否是 箱码
            if (checkResult.getCodeTypeEnum() != CodeTypeEnum.箱码.code) return ScanOperateStatus.CHECK_ERROR01;
            //检查是否存在这个商品
            String productCode = checkResult.getProCode();
            if (!checkProduct(productCode)) return ScanOperateStatus.CHECK_ERROR02;
            //获取订单
            InventoryPrevSaleOrderModel orderModel = dbUtils.findFirst(Selector.from(InventoryPrevSaleOrderModel.class)
                    .where("OrderNumber", "=", orderNum));
            //检查订单中是否有该商品
            Selector selector = Selector.from(InventoryOrderDetailModel.class)
                    .where("OrderNumber", "=", orderNum)
                    .and("ProCode", "=", productCode);
            long count = dbUtils.count(selector);
            // Only server orders need an existing line; for a local order a count of 0 is allowed
            // through.
            if (count <= 0 && orderModel.isApplyOrder()) return ScanOperateStatus.CHECK_ERROR03;
            //检查该箱码是否重复扫描
            String standCode = checkResult.getStandCode();
            //1.同一订单类型中检查一次
            {
                // Ensures the scan table exists, because the raw join below would otherwise fail
                // before any scan has been stored.
                dbUtils.createTableIfNotExist(OrderScanEntity.class);
                // The WHERE clause tests columns of the joined header, so scan rows whose header
                // no longer exists never match and are not counted.
                String sql = "SELECT " +
                        "COUNT(1) FROM " +
                        "OrderScanEntity" +
                        " s LEFT JOIN InventoryPrevSaleOrderModel" +
                        " o ON o.OrderNumber=s.OrderNumber" +
                        " WHERE s.BarCodeNumber=?" +
                        " AND o.OrderType=?" +
                        " AND o.cusDataId=" + cusDataId;//订单类型一致 且 是同一个用户的操作

                Cursor query = dbUtils.execQuery(new SqlInfo(sql, standCode, orderModel.getOrderType()));
                // A COUNT query always returns exactly one row, so moveToFirst and getInt(0) are
                // safe to call without checking.
                query.moveToFirst();
                int barCodeNumberCount = query.getInt(0);
                query.close();
                if (barCodeNumberCount > 0) return ScanOperateStatus.CHECK_ERROR04;//如果箱码重复 则提醒重复
            }
            //排除激活扫描和库存管理的订单类型
            String excludeOrderTypeNumber = " AND o.OrderType!=\"" + OrderType.激活扫描.getCode() + "\"";
            excludeOrderTypeNumber += " AND o.OrderType!=\"" + OrderType.库存管理.getCode() + "\"";
            //2.检查二次
            {
                String sql = "SELECT " +
                        "COUNT(1) FROM " +
                        "OrderScanEntity" +
                        " s LEFT JOIN InventoryPrevSaleOrderModel" +
                        " o ON o.OrderNumber=s.OrderNumber" +
                        " WHERE s.BarCodeNumber=?" +
                        " AND o.cusDataId=" + cusDataId +
                        excludeOrderTypeNumber;

                Cursor query = dbUtils.execQuery(new SqlInfo(sql, standCode));
                query.moveToFirst();
                int barCodeNumberCount = query.getInt(0);
                query.close();
                if (barCodeNumberCount > 0) return ScanOperateStatus.CHECK_ERROR05;//如果箱码重复 则提醒重复
            }
            //检查是否在该订单中需要扫码
            if (orderModel.isApplyOrder()) {
                InventoryOrderDetailModel orderDetailModel = dbUtils.findFirst(selector);
                int needScan = orderDetailModel.getNeedScan();
                if (needScan != 1) {
                    return ScanOperateStatus.CHECK_ERROR08;
                }
            }
        } catch (Exception e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return ScanOperateStatus.FAIL;
        }
        return ScanOperateStatus.SUCCESS;
    }

    @Override
    public ScanOperateStatus deleteBarCodeCheck(String orderNum, BarCodeCheckResult checkResult) {
        try {
            //检查是否是 箱码
            if (checkResult.getCodeTypeEnum() != CodeTypeEnum.箱码.code) return ScanOperateStatus.CHECK_ERROR01;
            //检查是否扫码
            InventoryPrevSaleOrderModel orderModel = dbUtils.findFirst(Selector.from(InventoryPrevSaleOrderModel.class)
                    .where("OrderNumber", "=", orderNum));
            {
                String standCode = checkResult.getStandCode();
                // Created here for the same reason as in checkBarCode, since this may be the first
                // query to touch the scan table.
                dbUtils.createTableIfNotExist(OrderScanEntity.class);
                String sql = "SELECT " +
                        "COUNT(1) FROM " +
                        "OrderScanEntity" +
                        " s LEFT JOIN InventoryPrevSaleOrderModel" +
                        " o ON o.OrderNumber=s.OrderNumber" +
                        " WHERE s.BarCodeNumber=?" +
                        " AND o.OrderType=?";

                Cursor query = dbUtils.execQuery(new SqlInfo(sql, standCode, orderModel.getOrderType()));
                query.moveToFirst();
                int barCodeNumberCount = query.getInt(0);
                query.close();
                if (barCodeNumberCount > 0)
                    return ScanOperateStatus.SUCCESS;
                else return ScanOperateStatus.CHECK_ERROR07;
            }
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return ScanOperateStatus.SUCCESS;
    }


    @Override
    public boolean saveBarCode(String orderNum, BarCodeCheckResult checkResult) {
        try {
            String productCode = checkResult.getProCode();
            long scanTime = System.currentTimeMillis();
            //扫码项
            OrderScanEntity scanEntity = new OrderScanEntity();
            scanEntity.setOrderNumber(orderNum);
            scanEntity.setBarCodeNumber(checkResult.getStandCode());
            scanEntity.setProCode(productCode);
            scanEntity.setSpecificationsTime(scanTime);
            dbUtils.save(scanEntity);
            InventoryOrderDetailModel orderDetails = getOrderDetails(orderNum, productCode);
            if (orderDetails == null) {
                InventoryOrderDetailModel detail = new InventoryOrderDetailModel();
                // The product row is used without a null check, relying on checkBarCode having
                // already confirmed that the product exists.
                InventoryProductModel product = traceProductDBI.getProductByCode(productCode);
                detail.setProStyle(ProStyleEnum.产品.toString());
                detail.setOrderNumber(orderNum);
                detail.setId(UUID.randomUUID().toString());
                detail.setProName(product.getProName());
                detail.setProCode(productCode);
                detail.setNeedScan(1);
                detail.setUnitName(TextUtils.isEmpty(product.getUnitName()) ? "" : product.getUnitName());
                detail.setProSpecifications(product.getProSpecifications());
                detail.setScanQuantity(1);
                detail.setRealQuantity(0D);
                dbUtils.save(detail);
            } else {
                setScanCountOffset(orderNum, productCode, 1);
            }
            updateOrderTime(orderNum);
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean saveStockBarCode(BarCodeCheckResult checkResult) {
        try {
            String productCode = checkResult.getProCode();
            InventoryOrderDetailModel orderDetails = getOrderStockDetails(productCode);
            if (orderDetails == null) {
                InventoryOrderDetailModel detail = new InventoryOrderDetailModel();
                InventoryProductModel product = traceProductDBI.getProductByCode(productCode);
                detail.setProStyle(ProStyleEnum.产品.toString());
                detail.setId(UUID.randomUUID().toString());
                detail.setProName(product.getProName());
                detail.setProCode(productCode);
                detail.setNeedScan(1);
                detail.setUnitName(TextUtils.isEmpty(product.getUnitName()) ? "" : product.getUnitName());
                detail.setProSpecifications(product.getProSpecifications());
                detail.setScanQuantity(1);
                detail.setRealQuantity(0D);
                dbUtils.save(detail);
            } else {
                setScanCountStockOffset(productCode, 1);
            }
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
            return false;
        }
    }

    @Override
    public List<InventoryPrevSaleOrderModel> getOrderScanedList(OrderType orderType) {
        List<InventoryPrevSaleOrderModel> result = null;
        try {
            //查询有扫码并且 ordertype == orderType
            String sql = "SELECT DISTINCT o.* FROM " +
                    "InventoryPrevSaleOrderModel" +
                    " o LEFT JOIN " +
                    "InventoryOrderDetailModel" +
                    " d ON d.OrderNumber=o.OrderNumber" +
                    " WHERE d.ScanQuantity>0" +
                    " AND o.OrderType=" + orderType.getCode() +
                    " AND  cusDataId=\"" + cusDataId + "\"" +
                    " ORDER BY o.updateTime desc";

            Cursor query = dbUtils.execQuery(sql);
            if (query != null) {
                result = new ArrayList<>();
                while (query.moveToNext()) {
                    result.add(CursorUtils.getEntity(dbUtils, query, InventoryPrevSaleOrderModel.class, -1));
                }
                query.close();
            }
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return result;
    }

    @Override
    public InventoryPrevSaleOrderModel getUploadData(String orderNum) {
        try {
            //获取订单
            Selector selector = Selector.from(InventoryPrevSaleOrderModel.class).where("OrderNumber", "=", orderNum);
            InventoryPrevSaleOrderModel order = dbUtils.findFirst(selector);
            boolean isApplyOrder = order.isApplyOrder();
            if (!isApplyOrder) {
                order.setOrderNumber(null);
                order.setId(null);
            }
            //获取订单详情
            Selector detailListSelector = Selector.from(InventoryOrderDetailModel.class).where("OrderNumber", "=", orderNum);
            List detailList = dbUtils.findAll(detailListSelector);
            //获取订单 扫码列表
            for (int i = 0; i < detailList.size(); i++) {
                InventoryOrderDetailModel orderDetailModel = (InventoryOrderDetailModel) (detailList.get(i));
                if (!isApplyOrder) {
                    orderDetailModel.setOrderNumber(null);
                    orderDetailModel.setOrderQuantity(orderDetailModel.getRealQuantity());
                    orderDetailModel.setReceiptAmount(orderDetailModel.getRealQuantity());
                    orderDetailModel.setId(null);
                }
                // Lines whose counter is zero are sent without a scan list, even if scan rows
                // exist for them.
                if (orderDetailModel.getScanQuantity() > 0) {
                    String sql = "SELECT BarCodeNumber FROM " +
                            "OrderScanEntity" +
                            " WHERE OrderNumber=?" +
                            " AND ProCode=?";
                    Cursor query = dbUtils.execQuery(new SqlInfo(sql, orderNum, orderDetailModel.getProCode()));
                    if (query != null) {
                        List<InventoryVipLogModel> scanCodeList = new ArrayList<>();
                        while (query.moveToNext()) {
                            String barCodeNumber = query.getString(0);
                            InventoryVipLogModel vipLogModel = new InventoryVipLogModel();
                            vipLogModel.setBarCodeNumber(barCodeNumber);
                            if (!isApplyOrder) {
                                vipLogModel.setOrderNumber(null);
                            }
                            scanCodeList.add(vipLogModel);
                        }
                        query.close();
                        orderDetailModel.setScanCodeDetails(scanCodeList);
                    }
                }
            }
            order.setDetailList(detailList);
            return order;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return null;
    }

    @Override
    public boolean checkOrderUpload(String orderNumber) {
        try {
            long count = dbUtils.count(Selector.from(OrderScanEntity.class).where("OrderNumber", "=", orderNumber));
            return count > 0L;
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean deleteOrderData(String orderNumber) {
        try {
            WhereBuilder ofOrderAndCustomer = WhereBuilder.b("OrderNumber", "=", orderNumber)
                    .and("cusDataId", "=", cusDataId);
            WhereBuilder ofOrder = WhereBuilder.b("OrderNumber", "=", orderNumber);
            dbUtils.delete(InventoryPrevSaleOrderModel.class, ofOrderAndCustomer);
            dbUtils.delete(InventoryOrderDetailModel.class, ofOrder);
            dbUtils.delete(OrderScanEntity.class, ofOrder);
            return true;
        } catch (Exception e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean clearOrderScanData(String orderNumber) {
        try {
            WhereBuilder ofOrder = WhereBuilder.b("OrderNumber", "=", orderNumber);
            dbUtils.delete(InventoryOrderDetailModel.class, ofOrder);
            dbUtils.delete(OrderScanEntity.class, ofOrder);
            return true;
        } catch (Exception e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }

    /**
     * 设置该订单为上传状态
     */
    @Override
    public boolean setOrderUploadStatus(String orderNumber, boolean uploadStatus) {
        try {
            InventoryPrevSaleOrderModel salesOrderModel = dbUtils.findFirst(Selector.from(InventoryPrevSaleOrderModel.class).where("OrderNumber", "=", orderNumber));
            if (salesOrderModel != null) {
                salesOrderModel.setHasUpload(uploadStatus);
                dbUtils.update(salesOrderModel, "hasUpload");
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取未提交的订单数量
     */
    @Override
    public long getUnSubmitCount() {
        try {
            int orderScanCount = 0;
            String sql = "SELECT count(1) FROM (SELECT DISTINCT o.OrderNumber" +
                    " FROM InventoryPrevSaleOrderModel" +
                    " o LEFT JOIN " +
                    "InventoryOrderDetailModel" +
                    " d ON d.OrderNumber=o.OrderNumber" +
                    " WHERE d.ScanQuantity>0" +
                    "  AND  cusDataId=\"" + cusDataId + "\"" +
                    "  GROUP BY o.OrderNumber)";
            Cursor query = dbUtils.execQuery(sql);
            if (query != null) {
                query.moveToFirst();
                orderScanCount = query.getInt(0);
                query.close();
            }
            return orderScanCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 更改订单收货人信息
     */
    @Override
    public InventoryPrevSaleOrderModel alterOrderReceiver(String orderNumber, CustomerModel vipCustomerModel) {
        try {
            //获取订单
            InventoryPrevSaleOrderModel order = dbUtils.findFirst(Selector.from(InventoryPrevSaleOrderModel.class).where("OrderNumber", "=", orderNumber));
            if (order != null) {
                order.setReceiverId(vipCustomerModel.getCustomerId());
                order.setReceiver(vipCustomerModel.getCustomerName());
                order.setContact(vipCustomerModel.getContactName());
                order.setContactTel(vipCustomerModel.getContactMobile());
                order.setReceiptAddress(vipCustomerModel.getCustomerAddress());
                dbUtils.update(order, "ReceiverId", "Receiver", "Contact", "ContactTel", "ReceiptAddress");
                return order;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取指定类型已扫码的订单数量
     */
    @Override
    public long getOrderScanCount(OrderType orderType) {
        try {
            int orderScanCount = 0;
            String sql = "SELECT count(1) FROM (SELECT DISTINCT o.OrderNumber" +
                    " FROM InventoryPrevSaleOrderModel" +
                    " o LEFT JOIN " +
                    "InventoryOrderDetailModel" +
                    " d ON d.OrderNumber=o.OrderNumber" +
                    " WHERE d.ScanQuantity>0" +
                    "  AND  cusDataId=\"" + cusDataId + "\"" +
                    " AND o.OrderType=\"" + orderType.getCode() + "\"" +
                    " GROUP BY o.OrderNumber)";
            Cursor query = dbUtils.execQuery(sql);
            if (query != null) {
                query.moveToFirst();
                orderScanCount = query.getInt(0);
                query.close();
            }
            return orderScanCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean checkProduct(String productCode) {
        try {
            long count = dbUtils.count(Selector.from(InventoryProductModel.class).where("ProCode", "=", productCode));
            return count > 0L;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Does nothing in this class.
     */
    @Override
    public void clearDatas() {
    }

    @Override
    public void reStatistics(String orderNumber) {
        try {
            List<OrderScanEntity> scanEntityList = dbUtils.findAll(Selector.from(OrderScanEntity.class)
                    .where("OrderNumber", "=", orderNumber));
            //订单详情清零
            String sql = "UPDATE InventoryOrderDetailModel"
                    + " SET ScanQuantity=0"
                    + " WHERE OrderNumber=?";
            dbUtils.execNonQuery(new SqlInfo(sql, orderNumber));
            //重新统计数量
            if (scanEntityList == null) return;
            for (OrderScanEntity scanEntity : scanEntityList) {
                String productCode = scanEntity.getProCode();
                InventoryOrderDetailModel orderDetails = getOrderDetails(orderNumber, productCode);
                if (orderDetails == null) {
                    InventoryOrderDetailModel detail = new InventoryOrderDetailModel();
                    InventoryProductModel product = traceProductDBI.getProductByCode(productCode);
                    // A product that is missing from the catalogue still gets a line, with an
                    // empty model supplying null name and specification and an empty unit.
                    if (product == null) product = new InventoryProductModel();
                    detail.setProStyle(ProStyleEnum.产品.toString());
                    detail.setOrderNumber(orderNumber);
                    detail.setId(UUID.randomUUID().toString());
                    detail.setProName(product.getProName());
                    detail.setProCode(productCode);
                    detail.setNeedScan(1);
                    detail.setUnitName(TextUtils.isEmpty(product.getUnitName()) ? "" : product.getUnitName());
                    detail.setProSpecifications(product.getProSpecifications());
                    detail.setScanQuantity(1);
                    detail.setRealQuantity(0D);
                    dbUtils.save(detail);
                } else {
                    setScanCountOffset(orderNumber, productCode, 1);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查 订单 可以提交？
     */
    @Override
    public double[] checkOrderProductFull(String orderNum, String proCode) {
        double[] result = new double[3];
        try {
            InventoryPrevSaleOrderModel orderModel = dbUtils.findFirst(Selector.from(InventoryPrevSaleOrderModel.class)
                    .where("OrderNumber", "=", orderNum));
            boolean applyOrder = orderModel.isApplyOrder();
            if (applyOrder) {
                result[2] = 1;
                InventoryOrderDetailModel model = dbUtils.findFirst(Selector.from(InventoryOrderDetailModel.class)
                        .where("OrderNumber", "=", orderNum)
                        .and("ProCode", "=", proCode));
                long scanCount = dbUtils.count(Selector.from(OrderScanEntity.class).where("OrderNumber", "=", orderNum)
                        .and("ProCode", "=", proCode));
                result[0] = model.getOrderQuantity();
                result[1] = scanCount;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean hasSaveOrder(String orderNum) {
        try {
            long count = dbUtils.count(Selector.from(InventoryPrevSaleOrderModel.class).where("OrderNumber", "=", orderNum));
            if(count>0L) return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<OrderScanEntity> getScanList(String orderNum, String proCode) {
        try {
            return dbUtils.findAll(Selector.from(OrderScanEntity.class)
                    .where("OrderNumber", "=", orderNum).and("ProCode", "=", proCode)
                    .orderBy("SpecificationsTime", true));
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return null;
    }

    @Override
    public boolean updateRealQuantity(String orderNum, String proCode, double realQuantity) {
        try {
            dbUtils.execNonQuery(new SqlInfo("UPDATE InventoryOrderDetailModel SET RealQuantity=? WHERE OrderNumber=? AND ProCode=?",
                    realQuantity, orderNum, proCode));
            return true;
        } catch (DbException e) {
            Log.e("QYNGAPP", e.getMessage(), e);
        }
        return false;
    }
}
