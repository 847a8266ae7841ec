package com.quavoro.qyngcom.ui.trace.gunscan;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.StockProModel;
import com.quavoro.qyngcom.bean.StockProSelectModel;
import com.quavoro.qyngcom.interfaces.StockProDBI;
import com.quavoro.qyngcom.interfaces.StockProSelectDBI;
import com.quavoro.qyngcom.interfaces.impl.StockOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.StockProDBImpl;
import com.quavoro.qyngcom.interfaces.impl.StockProSelectDBImpl;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;

import java.util.List;

/**
 * Scan-gun scanner for stock-taking (库存管理) orders, the gun twin of
 * ui.trace.v2.stock.StockQrScanActivity: a box code is saved only when its product is one of the
 * circle customer's dealer products (StockProDBI) and not among the products picked for clearing
 * (StockProSelectDBI).
 */
public class StockGunScanActivity extends GunScanNormalActivity {
    private StockProDBI stockProDBI;
    private StockProSelectDBI stockProSelectDBI;

    @Override
    protected void initScanTypeData() {
        super.initScanTypeData();
        setTitle("盘库扫描");
        stockProDBI = new StockProDBImpl();
        // Replaces the inherited order DB, so the base class's checks, saves, counts and list use
        // StockOrderDBImpl.
        traceOrderDBI = new StockOrderDBImpl();
        stockProSelectDBI = new StockProSelectDBImpl();
    }

    @Override
    protected void handleBoxCode(BarCodeCheckResult result) {
        if (isAdd) {
            ScanOperateStatus status = traceOrderDBI.checkBarCode(orderNumber, result);
            // CHECK_ERROR02 offers a product-data update once per screen; later ones fall through
            // to the product checks and the error toast.
            if (status == ScanOperateStatus.CHECK_ERROR02 && !checkProductData) {
                checkProductData = true;
                soundScanError();
                upProductDataAlter("V1000", status.getMessage());
                return;
            }

            StockProModel stockProModel = stockProDBI.searchProduct(result.getProCode());
            if (stockProModel == null) {
                soundScanError();
                showBlockingMessage("扫描产品不在客户经销范围内，请扫描公司经销产品。");
                return;
            }

            List<StockProSelectModel> products = stockProSelectDBI.getProducts();
            for (StockProSelectModel selectModel : products) {
                if (stockProModel.getProCode().equals(selectModel.getProCode())) {
                    soundScanError();
                    showBlockingMessage("无法扫描清库产品");
                    return;
                }
            }

            if (status == ScanOperateStatus.SUCCESS) {
                if (traceOrderDBI.saveBarCode(orderNumber, result)) {
                    addShowData(result);
                    soundSuccess();
                    ToastUtil.showShort("操作成功");
                }
            } else {
                soundScanError();
                ToastUtil.showShort(status.getMessage());
            }
            restartScan();
        } else {
            // Delete mode: a code of this order still needs confirmation in the delete dialog.
            ScanOperateStatus status = traceOrderDBI.deleteBarCodeCheck(orderNumber, result);
            OrderScanEntity scanEntity = traceOrderDBI.getScanEntity(orderNumber, result.getStandCode());
            if (status == ScanOperateStatus.SUCCESS && scanEntity != null) {
                soundSuccess();
                deleteBarCodeDialog(result);
            } else {
                soundScanError();
                ToastUtil.showShort(status == ScanOperateStatus.SUCCESS
                        ? ScanOperateStatus.CHECK_ERROR07.getMessage() : status.getMessage());
                restartScan();
            }
        }
        setNum(traceOrderDBI.getScanQuantity(orderNumber));
    }

    /**
     * A refusal the user has to acknowledge; scanning stays closed until it is dismissed.
     */
    private void showBlockingMessage(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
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
        infoDialog = dialog;
    }
}
