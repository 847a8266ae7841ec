/*
 * Detail screen for one product of a shipping order, built on the base scan-detail screen. When
 * the user's setting enables it, it adds a gift-quantity field and an "all" checkbox. The gift
 * count is stored per order number and product code, and is kept no higher than the scanned count.
 * Scanning needs the list of products the sender may ship to the receiver. That list is fetched
 * once from the server and reused, and the gun or camera scanner is then opened with it and this
 * screen is closed.
 */
package com.quavoro.qyngcom.ui.trace.v2;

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
import com.quavoro.qyngcom.ui.trace.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.mInputFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaHuoOrderProductScanDetailActivity extends OrderProductScanDetailActivity {

    EditText etGift;//赠送数量
    /**
     * Sentinel for a blank gift field: setGiftCount shows it as empty text and the text watcher
     * sets it back when the field is cleared.
     */
    private static final long EMPTY_GIFTCOUNT = -1L;
    /**
     * Holds the gift count from just before "all" was checked, so unchecking can restore it; it
     * may be the blank sentinel.
     */
    long oldGiftCount;//赠品之前的数量
    /**
     * Mirrors the gift field: the parsed number, or the sentinel when the field is empty.
     */
    long giftCount;//赠品数量

    CheckBox cbAll;//所有数量

    InventoryOrderGiftDBI inventoryOrderGiftDBI;

    OrderType orderType = OrderType.发货单;
    /**
     * Empty until a successful fetch in getProListByTwo; onScan skips the network call once it has
     * entries.
     */
    private List<SendAndReceiveProModel> sendAndReceiveProModels = new ArrayList<>();

    /**
     * 是否显示赠送数量 True显示
     */
    boolean FreeProductNumVisible;

    @Override
    protected void initView() {
        super.initView();
        // Only the value 1 turns the gift UI on; any other value leaves the flag false.
        if (MApplication.getUsermodel().getFreeProductNumVisible() == 1)
            FreeProductNumVisible = true;
        if (FreeProductNumVisible) {
            ((ViewStub) findViewById(R.id.viewstub_gift)).inflate();

            etGift = (EditText) findViewById(R.id.et_gift_count);
            cbAll = (CheckBox) findViewById(R.id.cb_check_all);
            cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // For example, with gift 3 and 10 scanned, checking shows 10 and locks the
                        // field, and unchecking brings back 3.
                        oldGiftCount = giftCount;

                        // setText fires the text watcher, so the scanned count is also saved to
                        // the database here.
                        setGiftCount(scanCount);
                        etGift.setEnabled(false);
                    } else {
                        etGift.setEnabled(true);
                        setGiftCount(oldGiftCount);
                        // Restoring the sentinel empties the field, which saves nothing, so the
                        // scanned count stored on check would remain; storing 0 clears it.
                        if (oldGiftCount == EMPTY_GIFTCOUNT) saveGiftCount(0L);
                    }
                }
            });

            etGift.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        String s = editable.toString();
                        // A cleared field only marks the count blank; the last stored value in the
                        // database is left as it was.
                        if (!TextUtils.isEmpty(s)) {
                            long value = Long.parseLong(s);
                            giftCount = value;
                            saveGiftCount(value);
                        } else {
                            giftCount = EMPTY_GIFTCOUNT;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        giftCount = 0;
                        saveGiftCount(0L);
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
            // Depends on initView having set the flag and inflated the field; without a stored
            // record the field starts blank.
            InventoryOrderGiftModel productGiftModel = inventoryOrderGiftDBI.getProductGiftModel(orderNumber, ProCode);
            if (productGiftModel != null) {
                // Setting the text fires the watcher, which writes the same value back to the
                // database.
                setGiftCount(productGiftModel.getGiftCount());
            } else setGiftCount(EMPTY_GIFTCOUNT);
        }
    }

    long scanCount;

    @Override
    protected void setScanStatistics() {
        // Recounted from the local scan records on every refresh, and used both for display and as
        // the cap on the gift count.
        scanCount = traceOrderDBI.getScanEntityCount(orderNumber, ProCode);
        pvScanCount.addItemViewByData(getString(R.string.saomashuliang), "" + scanCount, "个");

        if (FreeProductNumVisible) {
            // A blank count (-1) never exceeds the scanned count. A stored 8 after scans fall to 5
            // is cut to 5 and saved.
            if (giftCount > scanCount) {
                setGiftCount(scanCount);
                saveGiftCount(scanCount);
            }

            mInputFilter inputFilter = new mInputFilter(scanCount);
            // setFilters replaces any earlier filter, so each refresh builds one from the current
            // scanned count.
            etGift.setFilters(new InputFilter[]{inputFilter});
        }
    }

    @Override
    protected void onScan() {
        // Both branches end up launching the scanner; the cached list avoids a second network
        // request.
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
            // The local order supplies the receiver name for the dialog, its mechanism id as
            // sender, and the receiver id.
            InventoryPrevSaleOrderModel orderModel = traceOrderDBI.getOrderByOrderNum(orderNumber);
            getProListByTwo(orderModel.getReceiver(), orderModel.getMechanismId(), orderModel.getReceiverId());
        }
    }

    /**
     * 加载发货单需要扫码的产品
     *
     * @param receiverName
     * @param senderId
     * @param receiverId
     */
    public void getProListByTwo(final String receiverName, int senderId, int receiverId) {
        if (NetworkUtils.isConnected(this)) {
            // The indicator is turned off again in onFailure and onFinished.
            setRefreshing(true);
            String url = API.Customer.GetCprListBySendAndReceiver();
            HttpManagerS.Builder builder = new HttpManagerS.Builder();
            HttpManagerS httpManagerS = builder.build();
            RequestParams params = HttpManagerS.params();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("SenderId", senderId);
                jsonObject.put("ReceiverId", receiverId);
            } catch (JSONException e) {
                // A failed put is only logged, and the request is still sent with whatever fields
                // were added.
                e.printStackTrace();
            }

            params.addBodyParameter("data", jsonObject.toString());
            httpManagerS.send(url, params, new RequestCallBack<NetBean<SendAndReceiveProModel, SendAndReceiveProModel>>() {
                @Override
                public void onSuccess(NetBean<SendAndReceiveProModel, SendAndReceiveProModel> response) {
                    if (response.isOk()) {
                        List<SendAndReceiveProModel> datas = response.getDatas();
                        // Cleared before adding so that repeated fetches do not stack duplicate
                        // products.
                        sendAndReceiveProModels.clear();

                        if (datas != null && datas.size() > 0) {
                            sendAndReceiveProModels.addAll(datas);

                            // Same launch as in onScan: the scanner type follows the app config,
                            // and this screen finishes.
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
                            // With no products configured for this sender and receiver, the screen
                            // stays open and the dialog tells the user where to add them, using
                            // the receiver name.
                            AlertDialog.Builder builder = new AlertDialog.Builder(FaHuoOrderProductScanDetailActivity.this);
                            builder.setMessage("该收货机构未设置进货产品，请客户负责人在“" + receiverName + "-编辑客户-上下级信息”中添加进货产品");
                            builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        }
                    } else {
                        // A response that is not OK only shows the server's message; the cached
                        // list is left unchanged.
                        ToastUtil.showShort(response.getInfo());
                    }
                }

                @Override
                public void onFailure(Exception ex, String message) {
                    super.onFailure(ex, message);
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

    //【1】设置赠品数量的显示
    private void setGiftCount(long count) {
        // The watcher fired by setText sets giftCount again from the text, which ends in the same
        // value.
        giftCount = count;
        String countStr = count != EMPTY_GIFTCOUNT ? (count + "") : "";
        etGift.setText(countStr);
        Editable etable = etGift.getText();
        // Puts the cursor after the last digit so further typing appends.
        Selection.setSelection(etable, etable.length());
    }

    //【2】保存赠品数量
    private void saveGiftCount(long count) {
        // Writes through the gift DB keyed by order number and product code. The text watcher, the
        // checkbox and the scan-count cap all call this.
        inventoryOrderGiftDBI.updataGiftCount(orderNumber, ProCode, count);
    }
}
