/*
 * Extends the base product scan-detail screen for 发货单 orders with an optional gift-count field and
 * a scan launcher. When the user model's FreeProductNumVisible value is 1, a stubbed layout
 * supplies a count field and a check-all box. The count is read from a local gift store keyed by
 * order number and product code, capped at the scanned count and written back as it is edited.
 * Checking the box copies the scan count into the field and locks it; clearing the box restores
 * the earlier value. Starting a scan opens the gun or camera scanner with the products allowed
 * between the order's sender and receiver, fetched from the server when none are cached.
 */
package com.quavoro.qyngcom.ui.trace.v2.seed;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.utils.NetworkUtils;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.SendAndReceiveProModel;
import com.quavoro.qyngcom.bean.trace.InventoryOrderGiftModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.trace.InventoryOrderGiftDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.InventoryOrderGiftDBImpl;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.v2.OrderProductScanDetailActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.mInputFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码页面
 */
public class FaHuoOrderProductScanDetailActivity extends OrderProductScanDetailActivity {

    /**
     * Filled by getProListByTwo. When it is non-empty, onScan starts the scanner at once instead
     * of fetching again.
     */
    private List<SendAndReceiveProModel> sendAndReceiveProModels = new ArrayList<>();
    CheckBox cbAll;
    EditText etGift;
    /**
     * oldGiftCount keeps the value from before check-all so it can be restored. giftCount mirrors
     * the field and is EMPTY_GIFTCOUNT when the field is blank. scanCount is refreshed in
     * setScanStatistics and caps the gift count.
     */
    long oldGiftCount;
    long giftCount;
    long scanCount;
    InventoryOrderGiftDBI inventoryOrderGiftDBI;
    OrderType orderType = OrderType.发货单;
    /**
     * etGift and cbAll are only found when this flag is true, which is why every gift-field call
     * in the class sits behind it.
     */
    boolean FreeProductNumVisible = false;
    /**
     * Marks a blank field. setGiftCount renders it as an empty string, and the watcher stores it
     * in memory without saving it.
     */
    private static final long EMPTY_GIFTCOUNT = -1;

    @Override
    protected void initView() {
        super.initView();
        // Only the value 1 turns on the gift UI; any other value leaves the stub uninflated.
        if (MApplication.getUsermodel().getFreeProductNumVisible() == 1) {
            FreeProductNumVisible = true;
        }
        if (FreeProductNumVisible) {
            ViewStub vs = findViewById(R.id.viewstub_gift);
            vs.inflate();
            etGift = findViewById(R.id.et_gift_count);
            cbAll = findViewById(R.id.cb_check_all);
            cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Example: with a gift count of 3 and 10 scans, checking stores 3 in
                        // oldGiftCount and shows 10. Setting the text fires the watcher, which
                        // saves 10. Unchecking shows 3 again, and the watcher saves 3.
                        oldGiftCount = giftCount;
                        setGiftCount(scanCount);
                        etGift.setEnabled(false);
                    } else {
                        etGift.setEnabled(true);
                        setGiftCount(oldGiftCount);
                        // Restoring EMPTY_GIFTCOUNT sets empty text, which the watcher does not
                        // save. Writing 0 explicitly replaces the scan count that was stored while
                        // the box was checked.
                        if (oldGiftCount == EMPTY_GIFTCOUNT) saveGiftCount(0L);
                    }
                }
            });

            etGift.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String giftcountStr = s.toString();
                        // Blank text changes only memory, so the store keeps its last value until
                        // a number is entered or the box is unchecked.
                        if (!TextUtils.isEmpty(giftcountStr)) {
                            giftCount = Long.parseLong(giftcountStr);
                            saveGiftCount(giftCount);
                        } else {

                            giftCount = EMPTY_GIFTCOUNT;
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // Text that does not parse as a long, for example a number past the long
                        // range, is treated as 0, and 0 is saved.
                        giftCount = 0;
                        saveGiftCount(giftCount);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        inventoryOrderGiftDBI = new InventoryOrderGiftDBImpl();
        if (FreeProductNumVisible) {
            // The record is looked up by the inherited orderNumber and ProCode. With no record,
            // the field starts empty rather than at 0.
            InventoryOrderGiftModel productGiftModel = inventoryOrderGiftDBI.getProductGiftModel(orderNumber, ProCode);
            if (productGiftModel != null) {
                setGiftCount(productGiftModel.getGiftCount());
            }else {
                setGiftCount(EMPTY_GIFTCOUNT);
            }
        }
    }

    @Override
    protected void setScanStatistics() {
        // Counts the scanned entries stored for this order and product. This count is shown and
        // also bounds the gift count.
        scanCount = traceOrderDBI.getScanEntityCount(orderNumber, ProCode);
        pvScanCount.addItemViewByData(getString(R.string.saomashuliang), scanCount + "", "个");
        if (FreeProductNumVisible) {
            // Example: a gift count of 12 with 8 scans becomes 8 in both the field and the store.
            // EMPTY_GIFTCOUNT, which is -1, is never above a count of zero or more, so an empty
            // field stays empty.
            if (giftCount > scanCount) {
                setGiftCount(scanCount);
                saveGiftCount(scanCount);
            }
            // setFilters replaces any earlier filters on the field, so only a filter built from
            // the latest scanCount stays attached.
            mInputFilter inputFilter = new mInputFilter(scanCount);
            etGift.setFilters(new InputFilter[]{inputFilter});
        }
    }

    @Override
    protected void onScan() {
        // With a cached list, the scanner starts and this screen closes. Otherwise the stored
        // order supplies its mechanism id as sender and its receiver id as receiver, and the
        // scanner is started from the fetch callback. AppConfig.isGunScan picks the gun or the
        // camera scanner, and both get the order type code, the product list and the order number.
        if (sendAndReceiveProModels.size() > 0) {
            Intent intent = null;
            if (AppConfig.isGunScan()) {
                intent = new Intent(this, GunScanNormalActivity.class);
                intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
                intent.putExtra(GunScanNormalActivity.PRO_LIST, (Serializable) sendAndReceiveProModels);
                intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
            } else {
                intent = new Intent(this, QrScanNormalActivity.class);
                intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
                intent.putExtra(QrScanNormalActivity.PRO_LIST, (Serializable) sendAndReceiveProModels);
                intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
            }
            startActivity(intent);
            finish();
        } else {
            InventoryPrevSaleOrderModel orderModel = traceOrderDBI.getOrderByOrderNum(orderNumber);
            getProListByTwo(orderModel.getReceiver(), orderModel.getMechanismId(), orderModel.getReceiverId());
        }
    }

    /**
     * Offline it only shows a toast, with no refresh indicator. customerName is used only in the
     * empty-result dialog.
     */
    public void getProListByTwo(final String  customerName,int  SenderId, int ReceiverId) {
        if (NetworkUtils.isConnected(this)) {
            setRefreshing(true);
            String url = API.Customer.GetCprListBySendAndReceiver();
            HttpManagerS httpManager = new HttpManagerS.Builder().build();
            RequestParams params = HttpManagerS.params();
            JSONObject jsonObject = new JSONObject();

            try {
                // A JSONException is only logged, so the request is still sent with whatever
                // fields were added.
                jsonObject.put("SenderId", SenderId);
                jsonObject.put("ReceiverId", ReceiverId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addBodyParameter("data", jsonObject.toString());
            httpManager.send(url, params, new RequestCallBack<NetBean<SendAndReceiveProModel, SendAndReceiveProModel>>() {
                @Override
                public void onSuccess(NetBean<SendAndReceiveProModel, SendAndReceiveProModel> sendAndReceiveProModelNetBean) {
                    if (sendAndReceiveProModelNetBean.isOk()) {
                        List<SendAndReceiveProModel> datas = sendAndReceiveProModelNetBean.getDatas();
                        // The cache is cleared before refilling, so an empty reply leaves it empty
                        // and the next onScan fetches again.
                        sendAndReceiveProModels.clear();
                        if (datas != null && datas.size() > 0) {
                            sendAndReceiveProModels.addAll(datas);
                            Intent intent = null;
                            if (AppConfig.isGunScan()) {
                                intent = new Intent(FaHuoOrderProductScanDetailActivity.this, GunScanNormalActivity.class);
                                intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
                                intent.putExtra(GunScanNormalActivity.PRO_LIST, (Serializable) sendAndReceiveProModels);
                                intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
                            } else {
                                intent = new Intent(FaHuoOrderProductScanDetailActivity.this, QrScanNormalActivity.class);
                                intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
                                intent.putExtra(QrScanNormalActivity.PRO_LIST, (Serializable) sendAndReceiveProModels);
                                intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            // An ok reply with no products shows a dialog naming the receiving
                            // customer instead of starting the scanner, and this screen stays
                            // open.
                            AlertDialog.Builder builder = new AlertDialog.Builder(FaHuoOrderProductScanDetailActivity.this);
                            builder.setMessage("该收货机构未设置进货产品，请客户负责人在“" + customerName + "-编辑客户-上下级信息”中添加进货产品");
                            builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    } else {
                        ToastUtil.showShort(sendAndReceiveProModelNetBean.getInfo());
                    }
                }

                @Override
                public void onFailure(Exception exception, String s) {
                    super.onFailure(exception, s);
                    setRefreshing(false);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    setRefreshing(false);
                }
            });
        } else {
            ToastUtil.showShort("当前网络环境差，请保持良好的网络连接！");
        }
    }

    /**
     * Memory is updated before the field. Setting the text fires the watcher, which saves any
     * number. The cursor is then moved to the end of the new text.
     */
    private void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
        String countStr = "";
        if (giftCount != EMPTY_GIFTCOUNT) {
            countStr = giftCount + "";
        }
        etGift.setText(countStr);
        Editable text = etGift.getText();
        Selection.setSelection(text, text.length());
    }

    private void saveGiftCount(long giftCount) {
        // Writes under the same orderNumber and ProCode key that initData reads.
        inventoryOrderGiftDBI.updataGiftCount(orderNumber, ProCode, giftCount);
    }
}
