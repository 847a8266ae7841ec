package com.quavoro.qyngcom.ui.trace;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.SendAndReceiveProModel;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.interfaces.trace.ProBySendAndReceiveDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.ProBySendAndReceiveDBImpl;
import com.quavoro.qyngcom.model.GetBoxCode;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.model.imp.GetBoxCodeByBagCode;
import com.quavoro.qyngcom.model.imp.GetBoxCodeByBottleCode;
import com.quavoro.qyngcom.utils.BarCheck.CodeTypeEnum;
import com.quavoro.qyngcom.utils.BarCheck.OnVerifyRuleListner;
import com.quavoro.qyngcom.utils.ProductUpdataUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckStrategy;

import java.util.List;

/**
 * Camera scanner of the non-seed orders (发货单, 退货单, 调货单; extras ORDER_ID = order number,
 * ORDER_CODE = OrderType code, PRO_LIST = the products a 发货单 receiver takes, checked when handed).
 * <p>
 * A code is checked against the stored code rules (BarCodeCheckStrategy). A box code (箱码) is
 * added to, or on the 删除 tab removed from, the local order; a bag or new bottle code, or an old
 * bottle code, stands for its box: the box code is looked up (GetBoxCodeByBagCode /
 * GetBoxCodeByBottleCode) and handled instead. The order DAO refuses a box already in this or
 * another unsent order and a product it does not know; a 发货单 also refuses products the receiver
 * does not take, and a 调货单 warns once a product's scans pass its ordered quantity.
 * Unknown codes or products first offer to refresh the code rules and product data.
 */
public class QrScanNormalActivity extends QrScanActivity implements GetBoxCode.OnGetBoxCodeListner {
    public static String ORDER_ID = "order_id";
    public static String ORDER_CODE = "order_code";
    public static String PRO_LIST = "pro_list";

    protected OrderType orderType;
    protected String orderNumber;
    protected TraceOrderDBI traceOrderDBI;
    /**
     * Set after the first unknown-code prompt; later unknown codes only get the error.
     */
    protected boolean checkVerifyRuleData = false;
    /**
     * Set after the first unknown-product prompt; later unknown products only get the error.
     */
    protected boolean checkProductData = false;

    private ProgressDialog progressDialog;
    private ProgressDialog productProgress;
    private SoundPool scanErroSound;
    private ProBySendAndReceiveDBI probysendandreceivedbi;
    /** Whether the caller handed the receiver's products (PRO_LIST); only then are scans checked against them. */
    private boolean receiverProducts;
    private BarCodeCheckStrategy barCodeCheckStrategy;
    private ProductUpdataUtils productUpdataUtils;
    /**
     * Cleared by 不再提醒 on the over-quantity warning, for the rest of this screen's life.
     */
    private boolean scanHint = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanErroSound = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        scanErroSound.load(this, R.raw.scan_error, 1);
        traceOrderDBI = new TraceOrderDBImpl();
        probysendandreceivedbi = new ProBySendAndReceiveDBImpl();
        barCodeCheckStrategy = new BarCodeCheckStrategy();
        initScanTypeData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNumber = bundle.getString(ORDER_ID);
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
            // A passed product list replaces the stored one; without it the list stored by the
            // previous screen stays.
            if (products != null) {
                receiverProducts = true;
                probysendandreceivedbi.cleanAll();
                probysendandreceivedbi.syncProduct(products);
            }
        }
        setNum(traceOrderDBI.getScanQuantity(orderNumber));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.trace_scan_get_box_code));
        progressDialog.setCancelable(false);

        productUpdataUtils = new ProductUpdataUtils();
        productUpdataUtils.setOnProductListner(new ProductUpdataUtils.OnProductListner() {
            @Override
            public void onStart() {
                if (productProgress == null) {
                    productProgress = new ProgressDialog(QrScanNormalActivity.this);
                    productProgress.setMessage(getString(R.string.trace_scan_updating_data));
                    productProgress.setCanceledOnTouchOutside(false);
                    productProgress.setCancelable(false);
                }
                if (!isFinishing()) {
                    productProgress.show();
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (productProgress != null && productProgress.isShowing() && !isFinishing()) {
                    productProgress.dismiss();
                }
                if (isSuccess) {
                    ToastUtil.showLong(R.string.trace_scan_update_success);
                    restartPreviewAfterDelay(1000);
                } else {
                    ToastUtil.showLong(R.string.trace_scan_update_fail);
                    if (checkVerifyRuleData || checkProductData) {
                        upProductDataFailAlter();
                    } else {
                        restartPreviewAfterDelay(1000);
                    }
                }
            }
        });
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
    protected void handleResult(String result) {
        super.handleResult(result);
        // A code decoded while a prompt is open is dropped.
        if (infoDialog != null && infoDialog.isShowing()) {
            restartPreviewAfterDelay(1000);
            return;
        }
        checkCode(formatResult(result));
    }

    @Override
    protected void onInputResult(String result) {
        super.onInputResult(result);
        checkCode(result);
    }

    private void checkCode(String code) {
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
        if (type == CodeTypeEnum.箱码.code) {
            handBoxCode(result);
        } else if (type == CodeTypeEnum.袋码或新瓶码.code) {
            getBoxCode(new GetBoxCodeByBagCode(), result.getStandCode());
        } else if (type == CodeTypeEnum.旧瓶码.code) {
            getBoxCode(new GetBoxCodeByBottleCode(), result.getStandCode());
        } else {
            soundScanError();
            if (!checkVerifyRuleData) {
                checkVerifyRuleData = true;
                upProductDataAlter("V1001", ScanOperateStatus.CHECK_ERROR01.getMessage());
            } else {
                ToastUtil.showShort(ScanOperateStatus.CHECK_ERROR01.getMessage());
                restartPreviewAfterDelay(1000);
            }
        }
    }

    /**
     * Asks the server for the box of a bag or bottle code; the answer comes to onSuccess /
     * onError, then onFinish.
     */
    private void getBoxCode(GetBoxCode getBoxCode, String code) {
        if (!isFinishing()) {
            progressDialog.show();
        }
        getBoxCode.GetBoxCode(code, this);
    }

    /**
     * Adds (isAdd) or removes one checked box code.
     */
    protected void handBoxCode(BarCodeCheckResult barCodeCheckResult) {
        if (isAdd) {
            ScanOperateStatus status = traceOrderDBI.checkBarCode(orderNumber, barCodeCheckResult);
            if (status == ScanOperateStatus.CHECK_ERROR02 && !checkProductData) {
                checkProductData = true;
                soundScanError();
                upProductDataAlter("V1000", status.getMessage());
                return;
            }
            if (status == ScanOperateStatus.SUCCESS && orderType == OrderType.发货单 && receiverProducts
                    && probysendandreceivedbi.searchProduct(barCodeCheckResult.getProCode()) == null) {
                soundScanError();
                showReceiverNoProduct(barCodeCheckResult.getProCode());
                return;
            }
            if (status == ScanOperateStatus.SUCCESS) {
                if (traceOrderDBI.saveBarCode(orderNumber, barCodeCheckResult)) {
                    ToastUtil.showShort(R.string.trace_scan_success);
                    setNum(traceOrderDBI.getScanQuantity(orderNumber));
                    if (orderType == OrderType.调货单) {
                        tiaoHuoScanCountCheck(barCodeCheckResult.getProCode());
                    } else {
                        restartPreviewAfterDelay(1000);
                    }
                } else {
                    restartPreviewAfterDelay(1000);
                }
            } else {
                soundScanError();
                ToastUtil.showShort(status.getMessage());
                restartPreviewAfterDelay(1000);
            }
        } else {
            ScanOperateStatus status = traceOrderDBI.deleteBarCodeCheck(orderNumber, barCodeCheckResult);
            if (status == ScanOperateStatus.SUCCESS && traceOrderDBI.getScanEntity(orderNumber, barCodeCheckResult.getStandCode()) != null) {
                deleteBarCodeDialog(barCodeCheckResult);
            } else {
                soundScanError();
                ToastUtil.showShort(ScanOperateStatus.CHECK_ERROR07.getMessage());
                restartPreviewAfterDelay(1000);
            }
        }
        setNum(traceOrderDBI.getScanQuantity(orderNumber));
    }

    /**
     * The 发货单 receiver does not take the product: names it and the receiver, blocks scanning
     * until dismissed.
     */
    private void showReceiverNoProduct(String proCode) {
        InventoryProductModel product = new TraceProductDBImpl().getProductByCode(proCode);
        InventoryPrevSaleOrderModel order = traceOrderDBI.getOrderByOrderNum(orderNumber);
        String proName = product != null ? product.getProName() : proCode;
        String receiverName = order != null ? order.getReceiver() : "";
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.trace_receiver_no_this_product, proName, receiverName))
                .setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        restartPreviewAfterDelay(1000);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        infoDialog = dialog;
    }

    /**
     * 调货单: warns when the product's scans pass its ordered quantity (checkOrderProductFull gives
     * {ordered, scanned, 1 for an order from a bill}); the scan is kept.
     */
    private void tiaoHuoScanCountCheck(String proCode) {
        double[] checkResult = traceOrderDBI.checkOrderProductFull(orderNumber, proCode);
        if (scanHint && checkResult != null && checkResult.length > 2 && checkResult[2] == 1
                && checkResult[0] < checkResult[1]) {
            pausePreviewAfterDelay();
            String message = getString(R.string.trace_scan_over_count, (int) checkResult[0], (int) checkResult[1]);
            infoDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_dialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.trace_scan_no_more_hint, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scanHint = false;
                        }
                    })
                    .setNegativeButton(R.string.trace_know, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            restartPreviewAfterDelay(1000);
                        }
                    })
                    .show();
        } else {
            restartPreviewAfterDelay(1000);
        }
    }

    /**
     * Asks before removing the code from the order; scanning resumes when the prompt closes.
     */
    protected void deleteBarCodeDialog(final BarCodeCheckResult barCodeCheckResult) {
        pausePreviewAfterDelay();
        infoDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(R.string.trace_delete_barcode_hint)
                .setPositiveButton(R.string.main_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showShort(traceOrderDBI.deleteScanDataByBarCode(orderNumber, barCodeCheckResult.getStandCode()).getMessage());
                        setNum(traceOrderDBI.getScanQuantity(orderNumber));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        restartPreviewAfterDelay(1000);
                    }
                })
                .show();
    }

    /**
     * Offers to refresh the code rules and product data (message + the prompt, vCode tells which
     * check failed).
     */
    protected void upProductDataAlter(String vCode, String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(getString(R.string.trace_scan_data_error, message, vCode))
                .setPositiveButton(R.string.trace_scan_update_data, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refreshData();
                    }
                })
                .setNegativeButton(R.string.trace_scan_go_scan, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartPreviewAfterDelay(1000);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        infoDialog = dialog;
    }

    private void upProductDataFailAlter() {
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
                        restartPreviewAfterDelay(1000);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        infoDialog = dialog;
    }

    /**
     * Refreshes products and code rules; scanning resumes when the refresh ends, or at once when
     * nobody is logged on.
     */
    private void refreshData() {
        if (!productUpdataUtils.productDataRefresh()) {
            restartPreviewAfterDelay(1000);
        }
    }

    @Override
    public void onSuccess(String boxCode) {
        barCodeCheckStrategy.startCheck(boxCode, new OnVerifyRuleListner() {
            @Override
            public void onResult(BarCodeCheckResult result) {
                if (result.getCodeTypeEnum() == CodeTypeEnum.箱码.code) {
                    handBoxCode(result);
                } else {
                    soundScanError();
                    ToastUtil.showShort(ScanOperateStatus.CHECK_ERROR01.getMessage());
                    restartPreviewAfterDelay(1000);
                }
            }
        });
    }

    @Override
    public void onError() {
        soundScanError();
        restartPreviewAfterDelay(1000);
    }

    @Override
    public void onFinish() {
        if (!isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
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

    /**
     * Plays the scan-error tone (the only sound loaded, id 1).
     */
    protected void soundScanError() {
        scanErroSound.play(1, 1, 1, 0, 0, 1);
    }
}
