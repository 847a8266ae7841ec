/*
 * Camera scanner for stock-take orders that swaps in stock-order storage and adds product checks
 * to each decoded box code. In add mode a code passes the barcode check, a lookup in the stock
 * product table, and a rejection if its product is among the selected products, before it is
 * saved. In delete mode the code is checked and a delete dialog is shown. After any pass that does
 * not return early, the displayed scan count is refreshed.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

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
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.ui.trace.QrScanNormalActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;

import java.util.List;

public class StockQrScanActivity extends QrScanNormalActivity {
    private StockProDBI stockProDBI;
    private StockProSelectDBI stockProSelectDBI;

    @Override
    protected void initScanTypeData() {
        super.initScanTypeData();

        // 设置标题栏
        setTitle("盘库扫描");
        // These are set after super.initScanTypeData so they replace whatever storage the base
        // class set up; traceOrderDBI now points at stock orders.
        stockProDBI = new StockProDBImpl();
        traceOrderDBI = new StockOrderDBImpl();
        stockProSelectDBI = new StockProSelectDBImpl();
    }

    @Override
    protected void handBoxCode(BarCodeCheckResult result) {
        if (isAdd) {
            //添加扫描的条码
            ScanOperateStatus status = traceOrderDBI.checkBarCode(orderNumber, result);//验证条码
            // checkProductData makes this alert appear only once; later CHECK_ERROR02 results fall
            // through to the product checks and then to the error toast.
            if (status == ScanOperateStatus.CHECK_ERROR02 && !checkProductData) {
                checkProductData = true;
                upProductDataAlter("V1000", status.getMessage());
                return;
            }

            StockProModel stockProModel = stockProDBI.searchProduct(result.getProCode());
            if (stockProModel == null) {
                // Blocking dialog; the camera preview resumes one second after it is dismissed.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("扫描产品不在客户经销范围内，请扫描公司经销产品。");
                builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        restartPreviewAfterDelay(1000L);
                    }
                }).setCancelable(false);
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                return;
            }

            List<StockProSelectModel> products = stockProSelectDBI.getProducts();
            if (products != null && products.size() > 0) {
                for (StockProSelectModel stockProSelectModel : products) {
                    // A scanned product whose code matches any selected product is refused with
                    // the same kind of blocking dialog. This comparison expects each selected
                    // product's code to be non-null.
                    if (stockProSelectModel.getProCode().equals(stockProModel.getProCode())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("无法扫描清库产品");
                        builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                restartPreviewAfterDelay(1000L);
                            }
                        }).setCancelable(false);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                        return;
                    }
                }
            }

            if (status == ScanOperateStatus.SUCCESS) {
                // When saving fails, no message is shown and the preview just restarts.
                if (traceOrderDBI.saveBarCode(orderNumber, result)) {
                    ToastUtil.showShort("操作成功");
                    restartPreviewAfterDelay(1000);
                } else {
                    restartPreviewAfterDelay(1000);
                }
            } else {
                restartPreviewAfterDelay(1000);
                ToastUtil.showShort(status.getMessage());
                soundScanError();
            }
        } else {
            ScanOperateStatus status = traceOrderDBI.deleteBarCodeCheck(orderNumber, result);
            if (status == ScanOperateStatus.SUCCESS) {//删除条码验证成功
                deleteBarCodeDialog(result);
            } else {
                ToastUtil.showShort(status.getMessage());
                restartPreviewAfterDelay(1000);
                soundScanError();
            }
        }
        // Not reached after the early returns above, so the count only updates when the scan gets
        // this far.
        setNum(traceOrderDBI.getScanQuantity(orderNumber));
    }
}
