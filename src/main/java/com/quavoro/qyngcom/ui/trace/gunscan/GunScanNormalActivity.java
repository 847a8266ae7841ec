/*
 * Gun-scan scanner that adds box codes to, or removes them from, an order stored locally through
 * TraceOrderDBI. A code from the gun or from 确定 goes to checkCode, which closes scanning and hands
 * the code to BarCodeCheckStrategy. onCodeChecked sends box codes to handleBoxCode and bag or
 * bottle codes to a server lookup, whose answer (onSuccess) is checked again as a box code. The
 * paths here end in restartScan, either at once or from a dialog button or dismiss listener.
 * scanEnable, together with the prompt held in infoDialog, therefore keeps codes from overlapping.
 * The shown list is paged from the DAO by scan time and patched in place after each add or delete.
 */
package com.quavoro.qyngcom.ui.trace.gunscan;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.SendAndReceiveProModel;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.interfaces.trace.ProBySendAndReceiveDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.ProBySendAndReceiveDBImpl;
import com.quavoro.qyngcom.model.GetBoxCode;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.model.imp.GetBoxCodeByBagCode;
import com.quavoro.qyngcom.model.imp.GetBoxCodeByBottleCode;
import com.quavoro.qyngcom.utils.BarCheck.CodeTypeEnum;
import com.quavoro.qyngcom.utils.BarCheck.OnVerifyRuleListner;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ProductUpdataUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckStrategy;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan-gun scanner of the non-seed orders (发货单, 退货单, 调货单; extras ORDER_ID = order number,
 * ORDER_CODE = OrderType code, PRO_LIST = the products a 发货单 receiver takes). Same rules as
 * ui.trace.QrScanNormalActivity: box codes are added to or removed from the local order, bag and
 * bottle codes stand for their box (looked up on the server), codes of products the order DAO or
 * the 发货单 receiver refuse are refused, and a 调货单 warns when a product passes its ordered
 * quantity. The order's codes are listed newest first.
 * <p>
 * One code is handled at a time: scanning is closed (scanEnable) from the check until the code
 * is dealt with.
 */
public class GunScanNormalActivity extends GunScanActivity implements GetBoxCode.OnGetBoxCodeListner {
    /**
     * These are the intent extra keys. ORDER_CODE carries the int that OrderType.valueOf turns
     * into the order type, ORDER_ID the order number and PRO_LIST a serialized list of
     * SendAndReceiveProModel.
     */
    public static String ORDER_CODE = "order_code";
    public static String ORDER_ID = "order_id";
    public static String PRO_LIST = "pro_list";

    protected OrderType orderType;
    protected String orderNumber;
    protected TraceOrderDBI traceOrderDBI;
    /**
     * This is the adapter's backing list, newest first. HeadRefresh replaces it with the first
     * page, loadMore appends older pages at the end, and addShowData inserts a new code at index
     * 0.
     */
    protected List<OrderScanEntity> scanEntities = new ArrayList<>();
    protected AntiProComItemAdapter<OrderScanEntity> adapter;
    /**
     * Set after the first unknown-code prompt; later unknown codes only get the error.
     */
    protected boolean checkVerifyRuleData = false;
    /**
     * Set after the first unknown-product prompt; later unknown products only get the error.
     */
    protected boolean checkProductData = false;

    private TraceProductDBI traceProductDBI;
    private ProBySendAndReceiveDBI probysendandreceivedbi;
    private BarCodeCheckStrategy barCodeCheckStrategy;
    private ProductUpdataUtils productUpdataUtils;
    private ProgressDialog progressDialog;
    private SoundPool scanErroSound;
    /**
     * False from checkCode until restartScan; isScanEnable combines it with the base test for an
     * open infoDialog.
     */
    private boolean scanEnable = true;
    /**
     * Cleared by 不再提醒 on the over-quantity warning, for the rest of this screen's life.
     */
    private boolean scanHint = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanErroSound = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        scanErroSound.load(this, R.raw.scan_error, 1);
        traceOrderDBI = new TraceOrderDBImpl();
        traceProductDBI = new TraceProductDBImpl();
        probysendandreceivedbi = new ProBySendAndReceiveDBImpl();
        barCodeCheckStrategy = new BarCodeCheckStrategy();
        // The hook runs after the default DAOs are created but before the extras, scan count and
        // list use them. A subclass that replaces traceOrderDBI here therefore has its own DAO
        // used everywhere below.
        initScanTypeData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNumber = bundle.getString(ORDER_ID);
            // If ORDER_CODE is missing, Bundle.getInt yields 0, which is what valueOf receives.
            orderType = OrderType.valueOf(bundle.getInt(ORDER_CODE));
            if (orderType == OrderType.发货单) {
                setTitle(R.string.trace_scan_title_fahuo);
            } else if (orderType == OrderType.退货单) {
                setTitle(R.string.trace_scan_title_tuihuo);
            } else if (orderType == OrderType.调货单) {
                setTitle(R.string.trace_scan_title_tiaohuo);
            }
            @SuppressWarnings("unchecked")
            List<SendAndReceiveProModel> products = (List<SendAndReceiveProModel>) bundle.getSerializable(PRO_LIST);
            if (products != null) {
                // The receiver's product table is emptied before the sync, so searchProduct in
                // handleBoxCode answers for this order's receiver only. Without a PRO_LIST the
                // table keeps whatever it held before.
                probysendandreceivedbi.cleanAll();
                probysendandreceivedbi.syncProduct(products);
            }
        }
        // Shows the stored count before any list page loads.
        setNum(traceOrderDBI.getScanQuantity(orderNumber));

        adapter = new AntiProComItemAdapter<OrderScanEntity>(this, scanEntities) {
            @Override
            public void convert(ProductItemView view, OrderScanEntity entity) {
                // Name and spec come from the entity, which addShowData fills from the product
                // table for newly saved codes.
                Resources res = getResources();
                view.setBackgroundColor(Color.WHITE);
                view.addItemViewByData(res.getString(R.string.changpingmingcheng), entity.getProName());
                view.addItemViewByData(res.getString(R.string.guigexinghao), entity.getProSpecifications());
                view.addItemViewByData(res.getString(R.string.xianghao), "" + entity.getBarCodeNumber());
                view.addItemViewByData(res.getString(R.string.saomashijian),
                        MyTimeUtils.toString(entity.getSpecificationsTime(), "yyyy年MM月dd日 HH:mm"));
                view.setIsExtend(false);
            }
        };
        lvData.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        // Neither touch nor back can close the progress dialog, so the user waits for the box
        // lookup or data refresh to end.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        productUpdataUtils = new ProductUpdataUtils();
        productUpdataUtils.setOnProductListner(new ProductUpdataUtils.OnProductListner() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.trace_scan_updating_data));
                // Showing a dialog on an activity that is already finishing is skipped.
                if (!isFinishing()) {
                    progressDialog.show();
                }
                // A refresh closes scanning for its whole run; onFinish reopens it whether or not
                // the refresh succeeded.
                closeScan();
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (!isFinishing() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                restartScan();
                if (isSuccess) {
                    ToastUtil.showLong(R.string.trace_scan_update_success);
                } else {
                    ToastUtil.showLong(R.string.trace_scan_update_fail);
                    // A failed refresh offers another try only if this screen has already raised
                    // an unknown-code or unknown-product prompt.
                    if (checkVerifyRuleData || checkProductData) {
                        upProductDataFailAlter();
                    }
                }
            }
        });
        // initTab runs after every field is set, because choosing the first tab sets isAdd and
        // focuses the scan bar.
        initTab();
        // 方案与校验规则: refreshed before scanning, once a day.
        productUpdataUtils.autoProductDataRefresh();
    }

    /**
     * Hook run before the order is read: subclasses swap the DAOs or set their title here.
     */
    protected void initScanTypeData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page is reloaded on every return to the screen, so codes changed elsewhere
        // show up.
        HeadRefresh();
    }

    @Override
    protected boolean isScanEnable() {
        return super.isScanEnable() && scanEnable;
    }

    @Override
    protected void handleDecode(String code) {
        super.handleDecode(code);
        checkCode(code);
    }

    @Override
    protected void onInputResult(String code) {
        super.onInputResult(code);
        checkCode(code);
    }

    private void checkCode(String code) {
        // A code arriving while a check or prompt is pending is dropped. takeBarText has already
        // cleared the bar, so it must be scanned again.
        if (!isScanEnable()) {
            return;
        }
        // Scanning closes before the asynchronous check starts, so a second Enter cannot start a
        // second check.
        closeScan();
        setRefreshing(true);
        barCodeCheckStrategy.startCheck(code, new OnVerifyRuleListner() {
            @Override
            public void onResult(BarCodeCheckResult result) {
                setRefreshing(false);
                onCodeChecked(result);
            }
        });
    }

    private void onCodeChecked(BarCodeCheckResult result) {
        int type = result.getCodeTypeEnum();
        // For example, a bag code goes to GetBoxCodeByBagCode with its standard code; the box code
        // it returns comes back through onSuccess.
        if (type == CodeTypeEnum.箱码.code) {
            handleBoxCode(result);
        } else if (type == CodeTypeEnum.袋码或新瓶码.code) {
            getBoxCode(new GetBoxCodeByBagCode(), result.getStandCode());
        } else if (type == CodeTypeEnum.旧瓶码.code) {
            getBoxCode(new GetBoxCodeByBottleCode(), result.getStandCode());
        } else {
            soundScanError();
            // Only the first unknown code of this screen offers a data refresh (V1001). Later ones
            // get just the tone and a toast and reopen scanning at once.
            if (!checkVerifyRuleData) {
                checkVerifyRuleData = true;
                upProductDataAlter("V1001", ScanOperateStatus.CHECK_ERROR01.getMessage());
            } else {
                ToastUtil.showShort(ScanOperateStatus.CHECK_ERROR01.getMessage());
                restartScan();
            }
        }
    }

    /**
     * Asks the server for the box of a bag or bottle code; the answer comes to onSuccess /
     * onError, then onFinish.
     */
    private void getBoxCode(GetBoxCode getBoxCode, String code) {
        progressDialog.setMessage(getString(R.string.trace_scan_get_box_code));
        if (!isFinishing()) {
            progressDialog.show();
        }
        // This activity is the listener, so the result arrives in onSuccess or onError and the
        // progress dialog is closed in onFinish.
        getBoxCode.GetBoxCode(code, this);
    }

    /**
     * Adds (isAdd) or removes one checked box code.
     */
    protected void handleBoxCode(final BarCodeCheckResult checkResult) {
        if (isAdd) {
            // The add path checks in this order: an unknown product raises a one-time prompt, then
            // a 发货单 receiver check on SUCCESS, then the save.
            ScanOperateStatus status = traceOrderDBI.checkBarCode(orderNumber, checkResult);
            // Once checkProductData is set, a later CHECK_ERROR02 falls through to the generic
            // branch: error tone and the status message.
            if (status == ScanOperateStatus.CHECK_ERROR02 && !checkProductData) {
                checkProductData = true;
                soundScanError();
                upProductDataAlter("V1000", status.getMessage());
                return;
            }
            // The receiver check runs only for 发货单, and only after the order DAO has accepted the
            // code.
            if (status == ScanOperateStatus.SUCCESS && orderType == OrderType.发货单
                    && probysendandreceivedbi.searchProduct(checkResult.getProCode()) == null) {
                soundScanError();
                showReceiverNoProduct(checkResult.getProCode());
                return;
            }
            if (status == ScanOperateStatus.SUCCESS) {
                // When saveBarCode returns false, nothing is shown and no tone plays; scanning
                // reopens at restartScan below.
                if (traceOrderDBI.saveBarCode(orderNumber, checkResult)) {
                    addShowData(checkResult);
                    soundSuccess();
                    setNum(traceOrderDBI.getScanQuantity(orderNumber));
                    if (orderType == OrderType.调货单) {
                        tiaoHuoScanCountCheck(checkResult.getProCode());
                        // This return skips restartScan below, because tiaoHuoScanCountCheck
                        // reopens scanning itself, after its warning closes if one shows.
                        return;
                    }
                }
            } else {
                soundScanError();
                ToastUtil.showShort(status.getMessage());
            }
            restartScan();
        } else {
            // In delete mode the code must already be in the order. Success plays the accept tone
            // and leaves scanning closed until the confirm dialog closes.
            OrderScanEntity scanEntity = traceOrderDBI.getScanEntity(orderNumber, checkResult.getStandCode());
            if (scanEntity != null) {
                soundSuccess();
                deleteBarCodeDialog(checkResult);
            } else {
                soundScanError();
                ToastUtil.showShort(ScanOperateStatus.CHECK_ERROR07.getMessage());
                restartScan();
            }
        }
    }

    /**
     * The 发货单 receiver does not take the product: names it and the receiver, blocks scanning
     * until dismissed.
     */
    private void showReceiverNoProduct(String proCode) {
        InventoryProductModel product = traceProductDBI.getProductByCode(proCode);
        InventoryPrevSaleOrderModel order = traceOrderDBI.getOrderByOrderNum(orderNumber);
        // When the product is not in the table, its code is used as the name; when the order is
        // not found, the receiver is empty.
        String proName = product != null ? product.getProName() : proCode;
        String receiverName = order != null ? order.getReceiver() : "";
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.trace_receiver_no_this_product, proName, receiverName))
                .setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        restartScan();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Keeping the dialog in infoDialog also blocks scanning through the base isScanEnable.
        // Because it cannot be cancelled, only 知道了 closes it and reopens scanning.
        infoDialog = dialog;
    }

    /**
     * 调货单: warns when the product's scans pass its ordered quantity (checkOrderProductFull gives
     * {ordered, scanned, 1 for an order from a bill}); the scan is kept.
     */
    private void tiaoHuoScanCountCheck(String proCode) {
        double[] checkResult = traceOrderDBI.checkOrderProductFull(orderNumber, proCode);
        // The warning needs at least three entries, a third entry of 1 and ordered below scanned.
        // For example, {10, 11, 1} warns with 10 and 11, while {10, 10, 1} or {10, 11, 0} reopens
        // scanning at once.
        if (scanHint && checkResult != null && checkResult.length > 2 && checkResult[2] == 1
                && checkResult[0] < checkResult[1]) {
            String message = getString(R.string.trace_scan_over_count, (int) checkResult[0], (int) checkResult[1]);
            infoDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_dialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.trace_scan_no_more_hint, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 不再提醒 turns the warning off for the rest of this screen's life; the
                            // dismiss listener still reopens scanning.
                            scanHint = false;
                        }
                    })
                    .setNegativeButton(R.string.trace_know, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            restartScan();
                        }
                    })
                    .show();
        } else {
            restartScan();
        }
    }

    /**
     * Asks before removing the code from the order; scanning reopens when the prompt closes.
     */
    protected void deleteBarCodeDialog(final BarCodeCheckResult barCodeCheckResult) {
        // Scanning is closed here too, so it stays closed when this method is reached from any
        // path.
        closeScan();
        infoDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(R.string.trace_delete_barcode_hint)
                .setPositiveButton(R.string.main_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is deleted before the confirmation. The list and count change
                        // only on SUCCESS, while the status message is toasted either way.
                        ScanOperateStatus status = traceOrderDBI.deleteScanDataByBarCode(orderNumber, barCodeCheckResult.getStandCode());
                        if (status == ScanOperateStatus.SUCCESS) {
                            deleteShowData(barCodeCheckResult.getStandCode());
                            setNum(traceOrderDBI.getScanQuantity(orderNumber));
                        }
                        ToastUtil.showShort(status.getMessage());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        restartScan();
                    }
                })
                .show();
    }

    /**
     * Offers to refresh the code rules and product data (message + the prompt, vCode tells which
     * check failed); scanning stays closed until a button is tapped.
     */
    protected void upProductDataAlter(String vCode, String message) {
        closeScan();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(getString(R.string.trace_scan_data_error, message, vCode))
                .setPositiveButton(R.string.trace_scan_update_data, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refreshData();
                        // Text scanned while the prompt showed is cleared, so it is not taken as
                        // the next code.
                        etScanBar.setText("");
                    }
                })
                .setNegativeButton(R.string.trace_scan_go_scan, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartScan();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        infoDialog = dialog;
    }

    /**
     * Shown from the refresh's onFinish after a failed refresh; it offers the same two choices
     * without a code.
     */
    private void upProductDataFailAlter() {
        closeScan();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(R.string.trace_scan_update_fail_hint)
                .setPositiveButton(R.string.trace_scan_update_data, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refreshData();
                    }
                })
                .setNegativeButton(R.string.trace_scan_go_scan, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartScan();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        infoDialog = dialog;
    }

    /**
     * Refreshes products and code rules; scanning reopens when the refresh ends, or at once when
     * nobody is logged on.
     */
    private void refreshData() {
        // When productDataRefresh returns false, no onStart or onFinish follows, so scanning is
        // reopened here or it would stay closed.
        if (!productUpdataUtils.productDataRefresh()) {
            restartScan();
        }
    }

    @Override
    public void onSuccess(String boxCode) {
        // The box code goes straight to handleBoxCode rather than checkCode, because scanning is
        // still closed and checkCode would drop it. Anything but a box code is refused with
        // CHECK_ERROR01.
        barCodeCheckStrategy.startCheck(boxCode, new OnVerifyRuleListner() {
            @Override
            public void onResult(BarCodeCheckResult result) {
                if (result.getCodeTypeEnum() == CodeTypeEnum.箱码.code) {
                    handleBoxCode(result);
                } else {
                    soundScanError();
                    ToastUtil.showShort(ScanOperateStatus.CHECK_ERROR01.getMessage());
                    restartScan();
                }
            }
        });
    }

    @Override
    public void onError() {
        // No message is shown here, only the error tone before scanning reopens.
        soundScanError();
        restartScan();
    }

    @Override
    public void onFinish() {
        if (!isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Puts the just-saved code on top of the list, named from the product table.
     */
    protected void addShowData(BarCodeCheckResult checkResult) {
        // The saved entity is read back so the row shows the stored fields. Name and spec are then
        // replaced from the product table when the product is found there.
        OrderScanEntity scanEntity = traceOrderDBI.getScanEntity(orderNumber, checkResult.getStandCode());
        if (scanEntity != null) {
            InventoryProductModel info = traceProductDBI.getProductByCode(checkResult.getProCode());
            if (info != null) {
                scanEntity.setProName(info.getProName());
                scanEntity.setProSpecifications(info.getProSpecifications());
            }
            scanEntities.add(0, scanEntity);
            adapter.notifyDataSetChanged();
        }
    }

    protected void deleteShowData(String barCode) {
        // Walking backwards keeps the indices not yet visited valid while rows are removed; every
        // row with the same code is removed.
        for (int i = scanEntities.size() - 1; i >= 0; i--) {
            if (barCode != null && barCode.equals(scanEntities.get(i).getBarCodeNumber())) {
                scanEntities.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void HeadRefresh() {
        // Paging resets, and Long.MAX_VALUE as lastTime lets every code qualify, so the first page
        // is the newest 20.
        lvData.setHasLoadMore(true);
        loadData(true, Long.MAX_VALUE);
        endRefresh();
    }

    @Override
    public void loadMore() {
        if (!scanEntities.isEmpty()) {
            // The cursor is the scan time of the last, oldest row, so the next page holds codes
            // scanned before it; an empty list loads nothing.
            loadData(false, scanEntities.get(scanEntities.size() - 1).getSpecificationsTime());
        }
        endRefresh();
    }

    /**
     * 20 codes of the order scanned before lastTime, newest first.
     */
    @Override
    protected void loadData(boolean clear, long lastTime) {
        List<OrderScanEntity> page = traceOrderDBI.getScanEntityList(orderNumber, lastTime);
        // A null page leaves the list as it is.
        if (page == null) {
            return;
        }
        if (clear) {
            scanEntities.clear();
            scanEntities.addAll(page);
        } else if (page.size() > 0) {
            scanEntities.addAll(page);
        } else {
            // An empty follow-up page ends paging until the next HeadRefresh.
            ToastUtil.showShort(R.string.nomore);
            lvData.setHasLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void toList() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanErroSound != null) {
            scanErroSound.release();
        }
    }

    protected void soundScanError() {
        // Plays the sample loaded in onCreate, at full volume on both channels, once and at normal
        // rate.
        scanErroSound.play(1, 1, 1, 0, 0, 1);
    }

    @Override
    protected void restartScan() {
        scanEnable = true;
    }

    protected void closeScan() {
        scanEnable = false;
    }
}
