package com.quavoro.qyngcom.ui.trace.v2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.trace.CommonReceiverDBI;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.List;

/**
 * Base of the screens that start an order without a prior bill: the sending organisation
 * (mechanism) on top, the receiver below it, picked from the common receivers
 * (llCommonReceiver / listViewCommon) or added through onAddReceiver, and a scan button that
 * calls onOrderScan once a receiver is set.
 * <p>
 * Subclasses set a layout holding the views below, then call initView() and fill the DAOs and
 * the two parties themselves. A customer picked by the search screen (requestCode
 * REQUEST_CODE_PARTNERSELECT, list extra result_selected_key) becomes the receiver.
 */
public abstract class NoOrderManageBaseActivity extends ToolBarActivity implements View.OnClickListener {

    protected static final int REQUEST_CODE_PARTNERSELECT = 0x01;

    protected TraceOrderDBI traceOrderDBI;
    protected CommonReceiverDBI commonReceiverDBI;
    /**
     * 发货机构.
     */
    protected CustomerModel mechanism;
    /**
     * 收货机构; null until one is chosen.
     */
    protected CustomerModel receiver;

    protected ProductItemView pMechanism;
    protected ProductItemView pReceiver;
    protected LinearLayout llCommonReceiver;
    protected ListView listViewCommon;
    private LinearLayout llAdd;
    private LinearLayout llScan;
    private ImageView imgClear;

    protected void initView() {
        pMechanism = findViewById(R.id.p_mechanism);
        pReceiver = findViewById(R.id.p_receiver);
        llCommonReceiver = findViewById(R.id.ll_common_receiver);
        listViewCommon = findViewById(R.id.lv_common_receiver);
        llAdd = findViewById(R.id.ll_add_receiver);
        llScan = findViewById(R.id.ll_order_scan);

        pMechanism.setIsExtend(false);
        // The receiver card's arrow becomes its clear button.
        imgClear = pReceiver.getIsExtendView();
        imgClear.setImageResource(R.drawable.ic_trace_clear);

        llAdd.setOnClickListener(this);
        llScan.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        setShowView(false);
    }

    @Override
    public void onClick(View v) {
        if (v == llAdd) {
            onAddReceiver();
        } else if (v == llScan) {
            if (receiver != null) {
                onOrderScan();
            }
        } else if (v == imgClear) {
            receiver = null;
            setShowView(false);
        }
    }

    /**
     * true: the receiver card, its clear button and the scan button show and the add button
     * hides; false: the reverse.
     */
    protected void setShowView(boolean isShow) {
        pReceiver.setVisibility(isShow ? View.VISIBLE : View.GONE);
        imgClear.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llScan.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llAdd.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PARTNERSELECT && resultCode == RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            List<CustomerModel> results = (List<CustomerModel>) data.getSerializableExtra("result_selected_key");
            // Only the first selected customer becomes the receiver.
            if (results != null && results.size() > 0) {
                receiver = results.get(0);
                setShowView(true);
                setReceiver(receiver);
            }
        }
    }

    /**
     * Shows the sending organisation.
     */
    protected abstract void setMechanism(CustomerModel customerModel);

    /**
     * Shows the receiver just chosen (the receiver field is already set).
     */
    protected abstract void setReceiver(CustomerModel customerModel);

    /**
     * Opens the receiver search; its answer arrives in onActivityResult.
     */
    protected abstract void onAddReceiver();

    /**
     * Starts scanning for the chosen receiver.
     */
    protected abstract void onOrderScan();
}
