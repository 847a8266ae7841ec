/*
 * Drives a shipment that has no existing order. The sending organization (mechanism) comes from
 * the intent, and the receiver is picked from locally stored common receivers, a passed-in
 * customer, or a customer search. Scanning first checks the network, then asks whether the
 * sender's circle is a seed circle, then fetches the products allowed between sender and receiver.
 * It caches those products locally and opens the matching scan-detail screen with a local order
 * number. The mechanism, the receiver, the DB helpers and the commonReceivers list behind the
 * adapter are fields shared by all these steps.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.utils.NetworkUtils;
import com.quavoro.kit.promise.ErrorFun;
import com.quavoro.kit.promise.FinishFun;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.SuccessFun;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerSearchTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerSelectorParam;
import com.quavoro.qyngcom.bean.crm.SendAndReceiveProModel;
import com.quavoro.qyngcom.bean.trace.CommonReceiver;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.interfaces.TraceSeedOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceSeedOrderDBImpl;
import com.quavoro.qyngcom.interfaces.trace.LogSendDBI;
import com.quavoro.qyngcom.interfaces.trace.ProBySendAndReceiveDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.CommonReceiverDBImpl;
import com.quavoro.qyngcom.interfaces.trace.impl.LogSendDBImpl;
import com.quavoro.qyngcom.interfaces.trace.impl.ProBySendAndReceiveDBImpl;
import com.quavoro.qyngcom.repository.CircleParentRepository;
import com.quavoro.qyngcom.repository.CircleTagRepository;
import com.quavoro.qyngcom.ui.crm.SearchCustomerActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FaHuoNoOrderManageActivity extends NoOrderManageBaseActivity {

    /**
     * Both intent keys carry serialized CustomerModel extras, which initData reads back. The
     * receiver extra may be missing, but the mechanism extra is dereferenced right away.
     */
    public static final String INTENT_KEY_MECHANISM = "intent_key_mechanism";
    public static final String INTENT_KEY_RECIVER = "intent_key_reciver";
    LogSendDBI logSendDBI;
    /**
     * Scopes the common-receiver list and the local order to this order type.
     */
    OrderType orderType = OrderType.发货单;
    /**
     * Holds the adapter's backing data. commonDataNotify refills this same list in place, so the
     * adapter keeps a valid reference.
     */
    List<CommonReceiver> commonReceivers = new ArrayList<>();
    CommonAdapter<CommonReceiver> adapter;
    private TraceSeedOrderDBI traceSeedOrderDBI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_v2_fahuo_no_order_manage);
        setTitle(R.string.trace_fahuo_manage_title);
        initView();
        initData();
    }

    private void initData() {
        // The DB helpers are created before initCommonReceiverInfo and commonDataNotify run, since
        // both query commonReceiverDBI.
        traceOrderDBI = new TraceOrderDBImpl();
        commonReceiverDBI = new CommonReceiverDBImpl();
        logSendDBI = new LogSendDBImpl();
        traceSeedOrderDBI = new TraceSeedOrderDBImpl();
        mechanism = (CustomerModel) getIntent().getSerializableExtra(INTENT_KEY_MECHANISM);
        receiver = (CustomerModel) getIntent().getSerializableExtra(INTENT_KEY_RECIVER);
        setMechanism(mechanism);

        // The adapter has to exist before commonDataNotify calls notifyDataSetChanged on it.
        initCommonReceiverInfo();
        commonDataNotify();
        // Hides the common-receiver section when no receivers are stored for this order type.
        if (adapter.getCount() == 0) {
            llCommonReceiver.setVisibility(View.GONE);
        } else {
            llCommonReceiver.setVisibility(View.VISIBLE);
        }
        // A receiver passed in the intent fills the receiver panel at once. setReceiver also saves
        // it as a common receiver.
        if (receiver != null) {
            setShowView(true);
            setReceiver(receiver);
        }
    }

    @Override
    protected void setMechanism(CustomerModel customerModel) {
        Resources resources = getResources();
        // Adds name, contact and phone rows for the sender, then collapses the panel.
        pMechanism.addItemViewByData(resources.getString(R.string.fahuojigou),
                customerModel.getCustomerName());
        pMechanism.addItemViewByData(resources.getString(R.string.lianxirenyuan),
                customerModel.getContactName());
        pMechanism.addItemViewByData(resources.getString(R.string.lianxidianhua),
                customerModel.getContactMobile());
        pMechanism.setIsExtend(false);
    }

    @Override
    protected void setReceiver(CustomerModel customerModel) {
        Resources resources = getResources();
        pReceiver.addItemViewByData(resources.getString(R.string.shouhuojigou),
                customerModel.getCustomerName());
        pReceiver.addItemViewByData(resources.getString(R.string.shouhuodizhi),
                customerModel.getCustomerAddress());
        pReceiver.addItemViewByData(resources.getString(R.string.kehumingcheng),
                customerModel.getContactName());
        pReceiver.addItemViewByData(resources.getString(R.string.kehudianhua),
                customerModel.getContactMobile());
        pMechanism.setIsExtend(false);
        // Saves each chosen receiver as a common receiver for this order type and reloads the list
        // so it appears there.
        commonReceiverDBI.addReceiver(customerModel,
                orderType);
        commonDataNotify();
    }

    @Override
    protected void onAddReceiver() {
        // Opens customer search in selector mode, scoped to the current circle user's customer id
        // and using a default selector param. The result comes back under
        // REQUEST_CODE_PARTNERSELECT.
        CustomerModel customerModel = MApplication.getCircleUser();
        Intent intent = new Intent(this, SearchCustomerActivity.class);
        intent.putExtra("intent_key_search_type",
                CustomerSearchTypeEnum.SEARCH_TYPE_SELECTOR);
        intent.putExtra("intent_key_customer_id",
                customerModel.getCustomerId());
        intent.putExtra("intent_key_selector_param",
                new CustomerSelectorParam());
        startActivityForResult(intent, REQUEST_CODE_PARTNERSELECT);
    }

    @Override
    protected void onOrderScan() {
        // When offline, the method only shows a toast and starts no request.
        boolean isListConnected = NetworkUtils.isConnected(FaHuoNoOrderManageActivity.this);
        if (isListConnected) {
            // Uses a one-element array so the first callback can store the seed flag for the next
            // step, because an anonymous class can only capture effectively final locals.
            final boolean[] isSeedCircle = new boolean[]{false};
            setRefreshing(true, false);
            new CircleTagRepository().isSeedCircle(mechanism.getCustomerId())
                    .then(new SuccessFun<Boolean>() {
                        @Override
                        public Promise onBack(Boolean aBoolean) {
                            // A null answer counts as not a seed circle.
                            isSeedCircle[0] = aBoolean != null && aBoolean;
                            // Returning this promise chains the calls, so the next step receives
                            // the product list for the sender–receiver pair. The receiver must
                            // already be set at this point.
                            return new CircleParentRepository()
                                    .getProListByTwo(mechanism.getCustomerId(),
                                            receiver.getCustomerId());
                        }
                    })
                    .then(new SuccessFun<ArrayList<SendAndReceiveProModel>>() {
                        @Override
                        public Promise onBack(ArrayList<SendAndReceiveProModel> models) {
                            ProBySendAndReceiveDBI proBySendAndReceiveDBI = new ProBySendAndReceiveDBImpl();
                            // Clears the local product table on every fetch, so it holds only this
                            // pair's products. After an empty result it stays empty.
                            proBySendAndReceiveDBI.cleanAll();
                            if (models != null && models.size() > 0) {
                                proBySendAndReceiveDBI.syncProduct(models);
                                orderScan(models, isSeedCircle[0]);
                            } else {
                                // With no products, the method hides the receiver view and shows a
                                // dialog saying the receiver has no purchase products set up. It
                                // then removes that receiver from the common list and refreshes
                                // the list.
                                setShowView(false);
                                AlertDialog.Builder builder = new AlertDialog.Builder(FaHuoNoOrderManageActivity.this);
                                builder.setMessage("该收货机构未设置进货产品，请客户负责人在“" + receiver.getCustomerName() + "-编辑客户-上下级信息”中添加进货产品");
                                builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                commonReceiverDBI.removeCommonReceiverByDataId(receiver.getCustomerId());
                                commonDataNotify();
                            }
                            // Returning null ends the chain.
                            return null;
                        }
                    }).error(new ErrorFun() {
                @Override
                public void onBack(Exception e) {
                    // Failures at any step are shown as a toast. The finish callback clears the
                    // refreshing state whether the chain succeeds or fails.
                    ToastUtil.showShort(e.getMessage());
                }
            }).finish(new FinishFun() {
                @Override
                public void onBack() {
                    setRefreshing(false);
                }
            }).start();

        } else {
            ToastUtil.showShort("当前网络环境差，请保持良好的网络连接！");
        }
    }

    /**
     * 扫码
     */
    private void orderScan(ArrayList<SendAndReceiveProModel> models, boolean isSeed) {
        // Records the seed flag on the mechanism before the mechanism is passed to
        // getOrCreateLocalOrder.
        mechanism.setSeedCircle(isSeed);
        // Gets or creates the local order number for this order type, sender and receiver.
        String orderNumber = traceOrderDBI.getOrCreateLocalOrder(orderType,
                mechanism,
                receiver);
        // Blocks scanning while this order is still uploading.
        if (logSendDBI.isUpLoading(orderNumber)) {
            ToastUtil.showShort(R.string.trace_warning_order_uploading);
        } else {
            // Seed circles open the seed package's scan-detail screen, and other circles open this
            // package's screen. Both receive the same order number and product list.
            if (isSeed) {
                Intent intent = new Intent(FaHuoNoOrderManageActivity.this,
                        com.quavoro.qyngcom.ui.trace.v2.seed.FaHuoOrderScanDetailActivity.class);
                intent.putExtra("intent_key_ordernumber",
                        orderNumber);
                intent.putExtra("intent_key_receive_pro", models);
                startActivity(intent);
            } else {
                Intent intent = new Intent(FaHuoNoOrderManageActivity.this,
                        FaHuoOrderScanDetailActivity.class);
                intent.putExtra("intent_key_ordernumber",
                        orderNumber);
                intent.putExtra("intent_key_receive_pro", models);
                startActivity(intent);
            }
        }
    }

    private void initCommonReceiverInfo() {
        // Each row shows the organization name and its leader's name.
        adapter = new CommonAdapter<CommonReceiver>(this, commonReceivers,
                R.layout.adapter_common_receiver) {
            @Override
            public void convert(ViewHolder holder, CommonReceiver commonReceiver) {
                holder.setText(R.id.tv_org_name, commonReceiver.getName())
                        .setText(R.id.tv_leader_name, commonReceiver.getLeaderUserName());
            }
        };
        listViewCommon.setAdapter(adapter);
        listViewCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CommonReceiver commonReceiver = (CommonReceiver) parent
                        .getItemAtPosition(position);
                // Builds a CustomerModel from the tapped stored receiver. dataId becomes the
                // customer id, and the leader's mobile and name become the contact details. The
                // model then becomes the current receiver and goes through setReceiver, which
                // saves it again and refreshes the list.
                CustomerModel customerModelTemp = new CustomerModel();
                customerModelTemp.setCustomerAddress(commonReceiver
                        .getAddress());
                customerModelTemp.setCustomerId(commonReceiver.getDataId());
                customerModelTemp.setContactMobile(commonReceiver
                        .getLeaderMobile());
                customerModelTemp.setContactName(commonReceiver
                        .getLeaderUserName());
                customerModelTemp
                        .setCustomerName(commonReceiver.getName());
                receiver = customerModelTemp;
                setShowView(true);
                setReceiver(customerModelTemp);
            }
        });
    }

    private void commonDataNotify() {
        // A null result from the DB leaves the list empty instead of failing.
        List<CommonReceiver> temp = commonReceiverDBI.getDatas(orderType);
        this.commonReceivers.clear();
        if (temp != null) {
            this.commonReceivers.addAll(temp);
        }
        adapter.notifyDataSetChanged();
    }
}
