/*
 * Shows a transfer application order for finance review and submits the reviewed order. onCreate
 * binds the views, then initData reads the order number from the intent and requests the detail.
 * The detail arrives in onOrderDetail, which stores the model and builds one row per detail line.
 * Product rows call back on price edits, and the input and output totals are then recomputed by
 * summing the amounts in the stored model's detail list. The confirm button requires both unit
 * prices on every product line, asks for confirmation and posts the whole model; on success the
 * activity returns RESULT_OK with a reload flag and closes.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.jsbridge.core.BridgeReceiver;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.ProStyleEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.model.OrderListInteractorI;
import com.quavoro.qyngcom.model.imp.OrderInteractorImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.tracefuhe.HeadTiaoHuoView;
import com.quavoro.qyngcom.widget.tracefuhe.ItemTiaohuoGiftDetail;
import com.quavoro.qyngcom.widget.tracefuhe.ItemTiaohuoProductCaiwu;

import java.util.List;

/**
 * des: 调货复核财务接收
 */
public class TiaohuoFuheCaiwuActivity extends ToolBarActivity implements OrderListInteractorI,
        View.OnClickListener , ItemTiaohuoProductCaiwu.ItemTiaohuoProductCaiWuListenr {

    /**
     * Read from the data_ordernumber extra; it stays null when the intent has no extras and is
     * still passed to the detail request.
     */
    private String OrderNumber;

    private HeadTiaoHuoView thView;
    private LinearLayout llProductsItem;

    private Button btn_sure;
    private TextView tvInputTotalamout, tvOutputTotalamout;
    private LinearLayout llSumInfo;
    private TextView tv_emptyview;
    private LinearLayout llContent;
    private TraceProductDBI traceProductDBI;
    private OrderInteractorImpl orderInteractorImpl;
    /**
     * Set only by onOrderDetail and null until a detail arrives; onFinished relies on that null to
     * show the empty view, while the totals, the price check and the submit read it without a null
     * check.
     */
    private InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_tiaohuo_fuhe_caiwu);

        // Views are bound first because the detail request started in initData fills them from its
        // callback.
        initView();

        initData();
    }

    private void initView(){
        thView = findViewById(R.id.th_view);
        llProductsItem = findViewById(R.id.ll_products_item);
        btn_sure = findViewById(R.id.btn_sure);
        tv_emptyview = findViewById(R.id.tv_emptyview);
        llContent = findViewById(R.id.ll_content);
        tvInputTotalamout = findViewById(R.id.tv_input_totalamout);
        tvOutputTotalamout = findViewById(R.id.tv_output_totalamout);
        llSumInfo = findViewById(R.id.ll_sum_info);

        btn_sure.setOnClickListener(this);
    }

    private void initData(){
        orderInteractorImpl = new OrderInteractorImpl(this,this);
        traceProductDBI = new TraceProductDBImpl();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            OrderNumber = bundle.getString("data_ordernumber");
        }

        setTitle(R.string.titel_trace_fuhe_caiwu_tiaohuo);

        // Asks for the detail as a transfer application order; the answer comes back through
        // onOrderDetail and the load's end through onFinished.
        orderInteractorImpl.GetDetailById(OrderNumber,OrderType.调货申请单.getCode());
    }

    @Override
    public void onOrderDetail(InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel) {
        // A null detail is ignored, leaving the model null so onFinished shows the empty view.
        if (inventoryPrevSaleOrderModel != null) {
            this.inventoryPrevSaleOrderModel = inventoryPrevSaleOrderModel;
            setContentCaiwu(inventoryPrevSaleOrderModel);
        }
    }

    @Override
    public void onChangeInputPrice() {
        setInputTotalAmout();
    }

    @Override
    public void onChangeOutputPrice() {
        setOutputTotalAmout();
    }


    //设置财务部门界面
    private void setContentCaiwu(InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel){
        try {
            List<InventoryOrderDetailModel> detailModels = inventoryPrevSaleOrderModel.getDetailList();
            if(detailModels != null && detailModels.size() > 0){
                int size = detailModels.size();
                for(int i=0;i<size;i++){
                    // Lines whose getProType equals PROTYPE_PRO get an editable finance row that
                    // reports price changes to this activity; all other lines get a read-only gift
                    // row. Row numbers start at 1, so the third line is shown as 3.
                    if(detailModels.get(i).getProType() == InventoryOrderDetailModel.PROTYPE_PRO){
                        ItemTiaohuoProductCaiwu itemCaiwu = new ItemTiaohuoProductCaiwu(this);
                        itemCaiwu.initData(detailModels.get(i),i + 1);
                        itemCaiwu.setItemTiaohuoProductCaiWuListenr(this);
                        llProductsItem.addView(itemCaiwu);

                    }else{
                        ItemTiaohuoGiftDetail itemTiaohuoGiftDetail = new ItemTiaohuoGiftDetail(this);
                        itemTiaohuoGiftDetail.initData(detailModels.get(i),i + 1);
                        llProductsItem.addView(itemTiaohuoGiftDetail);
                    }

                }

                // Totals are shown and confirm is enabled only when the order has at least one
                // line; a null or empty list shows the empty view instead.
                setInputTotalAmout();
                setOutputTotalAmout();
                btn_sure.setEnabled(true);
                llContent.setVisibility(View.VISIBLE);
                tv_emptyview.setVisibility(View.GONE);
            }else{
                llContent.setVisibility(View.GONE);
                tv_emptyview.setVisibility(View.VISIBLE);
            }

            // The header is filled even when the list is empty.
            thView.setData(inventoryPrevSaleOrderModel,true,true);
        }catch (NullPointerException e){
            llContent.setVisibility(View.GONE);
            tv_emptyview.setVisibility(View.VISIBLE);
        }
    }


    private void setInputTotalAmout(){
        // Sums getInputAmount over every line, gift lines included, and appends 元; amounts of 12.5
        // and 7.5 give 20 as formatted by NumberUtil.format. A null list leaves the previous text
        // on screen.
        List<InventoryOrderDetailModel> detailModels = inventoryPrevSaleOrderModel.getDetailList();

        if(detailModels == null)
            return;
        double amout = 0;
        for(int i=0;i<detailModels.size();i++){
            amout += detailModels.get(i).getInputAmount();
        }

        tvInputTotalamout.setText(NumberUtil.format(amout) + "元");
    }

    /**
     * Same as the input total but over getOutAmount.
     */
    private void setOutputTotalAmout(){
        List<InventoryOrderDetailModel> detailModels = inventoryPrevSaleOrderModel.getDetailList();

        if(detailModels == null)
            return;

        double amout = 0;
        for(int i=0;i<detailModels.size();i++){
            amout += detailModels.get(i).getOutAmount();
        }

        tvOutputTotalamout.setText(NumberUtil.format(amout) + "元");
    }

    private boolean caiWuCheck(){
        List<InventoryOrderDetailModel> detailModels = inventoryPrevSaleOrderModel.getDetailList();

        boolean isOk = true;
        // Stops at the first line whose proStyle maps to 产品 and has an input or output unit price
        // of exactly 0; a product line with input 8 and output 0 fails the check. Other styles are
        // not checked, and an empty list passes.
        for(int i=0;i<detailModels.size();i++){
            InventoryOrderDetailModel inventoryOrderDetailModel = detailModels.get(i);
            ProStyleEnum proStyle = ProStyleEnum.valueOfName(inventoryOrderDetailModel.getProStyle());
            double inputPrice = inventoryOrderDetailModel.getInputPrice();
            double outPrice = inventoryOrderDetailModel.getOutPrice();
            if(proStyle == ProStyleEnum.产品 && (inputPrice == 0 || outPrice == 0)){
                isOk = false;
                break;
            }
        }
        return isOk;
    }

    @Override
    public void onFinished() {
        // A refused or failed load leaves no order: say so instead of a blank page.
        if (inventoryPrevSaleOrderModel == null) {
            llContent.setVisibility(View.GONE);
            tv_emptyview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == btn_sure){
            // Submission goes ahead only when the price check passes and the user confirms in the
            // dialog.
            if(caiWuCheck()){
                AlertDialogUtil.confirmDialog(this, "温馨提示", "调货申请单复核?", new AlertDialogUtil.onAlertDialogListener() {
                    @Override
                    public void onSure() {
                        // Create and order times are cleared to empty strings before the model is
                        // serialised and sent.
                        TiaohuoFuheCaiwuActivity.this.inventoryPrevSaleOrderModel.setCreateTime("");
                        TiaohuoFuheCaiwuActivity.this.inventoryPrevSaleOrderModel.setOrderDatetime("");
                        FinanceCheckReturnOrder(inventoryPrevSaleOrderModel);
                        // Confirm is disabled while the request runs; it is enabled again by
                        // onDismiss or by the request's onFinished.
                        btn_sure.setEnabled(false);
                    }

                    @Override
                    public void onDismiss() {
                        btn_sure.setEnabled(true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }else {
                ToastUtil.showShort("所有产品的调入和调出单价必填");
            }
        }
    }


    /*
    财务复核并接受调货方的产品
     */

    public void FinanceCheckReturnOrder(InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel) {
        String url = API.Order.FINANCECHECKALLOCATIONORDER();
        RequestParams requestParams = HttpManagerS.params();
        // The whole stored model, with every detail line, goes out as JSON in strJson, and
        // setShowProgress shows a progress indicator on this activity.
        requestParams.addBodyParameter("strJson", GsonUtils.toJSON(inventoryPrevSaleOrderModel));
        HttpManagerS.Builder builder = new HttpManagerS.Builder();

        builder.setShowProgress(this).build().send(url, requestParams, new RequestCallBack<NetBean<InventoryPrevSaleOrderModel, InventoryPrevSaleOrderModel>>() {
            @Override
            public void onSuccess(NetBean<InventoryPrevSaleOrderModel, InventoryPrevSaleOrderModel> response) {
                // On success the caller receives RESULT_OK with BridgeReceiver.RELOAD set to true
                // and this screen closes. On a refusal the server's info is shown only when it is
                // non-empty, and the screen stays open.
                if (response.isOk()) {
                    Intent intent = new Intent();
                    intent.putExtra(BridgeReceiver.RELOAD, true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    String info = response.getInfo();
                    if (!TextUtils.isEmpty(info)) {
                        ToastUtil.showShort(info);
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Confirm is enabled again when the request finishes, so a refused submit can be
                // retried.
                btn_sure.setEnabled(true);
            }
        });
    }
}
