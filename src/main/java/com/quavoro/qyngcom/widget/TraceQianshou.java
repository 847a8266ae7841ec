/*
 * Builds a read-only product summary for one line of an inventory order being traced. Each
 * constructor inflates the layout into this LinearLayout, and initData then fills the embedded
 * ProductItemView with labelled quantities chosen by order type. Transfer orders get the most
 * rows, including a transfer-out row shown only to certain users. A scan-count row is added when
 * TraceProductDBI reports that the product code needs scanning, and the received-quantity row is
 * always added last. initData relies on the pit_pro, resources and traceProductDBI fields that
 * initView sets, so it must run after construction.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.ProStyleEnum;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserTypeEnum;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.utils.NumberUtil;

/**
 * app库存订单跟踪
 */
public class TraceQianshou extends LinearLayout {

    ProductItemView pit_pro;
    Resources resources;
    private static final int MAX_MARK = 10000;
    private static final int MIN_MARK = 1;
    /**
     * Holds the detail passed to the latest initData call; nothing else in this class reads it.
     */
    InventoryOrderDetailModel model;
    TraceProductDBI traceProductDBI;

    public TraceQianshou(Context context) {
        super(context);
        initView(context);
    }

    public TraceQianshou(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TraceQianshou(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this means the returned view is this layout, so the lookup below searches
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_trace_qianshou, this, true);
        pit_pro = (ProductItemView) view.findViewById(R.id.pit_pro);
        resources = context.getResources();
        traceProductDBI = new TraceProductDBImpl();
    }

    /**
     * The model and orderType are dereferenced unconditionally, while inventoryPrevSaleOrderModel
     * is only read in the transfer branch.
     */
    public void initData(InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel, InventoryOrderDetailModel model, OrderType orderType) {
        this.model = model;
        pit_pro.setIsExtend(false);
        //产品名称
        pit_pro.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
        //规格型号
        pit_pro.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());
        // Each quantity is formatted once here and reused across branches; RealQuantityB also
        // feeds the final received row for every order type.
        double orderQuantity = model.getOrderQuantity();
        String orderQuantityB = NumberUtil.beautify(orderQuantity);
        String RealQuantityB = NumberUtil.beautify(model.getRealQuantity());
        String productQuantityB = NumberUtil.beautify(model.getProductQuantity());
        ProStyleEnum proStyleEnum = ProStyleEnum.valueOfName(model.getProStyle());
        // Order types are matched by code. A type matching none of the three branches still gets
        // the name, spec, optional scan and received rows.
        if (orderType.getCode() == OrderType.发货单.getCode()) {
            //已发货数量
            pit_pro.addItemViewByData(resources.getString(R.string.yifashuliang), orderQuantityB, model.getUnitName());
            //实发数量
            pit_pro.addItemViewByData(resources.getString(R.string.shifashuliang), RealQuantityB, model.getUnitName());
            // Style is set for shipment and transfer orders but not for returns.
            pit_pro.setProStyle(proStyleEnum);
        } else if (orderType.getCode() == OrderType.退货单.getCode()) {
            //订单申请数量
            pit_pro.addItemViewByData(resources.getString(R.string.yituishuliang), orderQuantityB, model.getUnitName());
            //实退数量
            pit_pro.addItemViewByData(resources.getString(R.string.shituishuliang), RealQuantityB, model.getUnitName());
        } else if (orderType.getCode() == OrderType.调货单.getCode()) {
            //调出数据
            UserModel usermodel = MApplication.getUsermodel();
            CircleCommonModel currentUserCircle = usermodel.getCurrentUserCircle();
            // The transfer-out row appears only for the 抗联专家 user type, and only when the user has
            // a current circle whose data id differs from the order's receiver id.
            if (usermodel.getUserType().equals(UserTypeEnum.抗联专家.name()) && currentUserCircle != null
                    && currentUserCircle.getDataId() != inventoryPrevSaleOrderModel.getReceiverId()) {
                pit_pro.addItemViewByData(resources.getString(R.string.tiaochushuliang), orderQuantityB, model.getUnitName());
            }
            //调入数量
            pit_pro.addItemViewByData(resources.getString(R.string.tiaorushuliang), productQuantityB, model.getUnitName());
            // A zero or negative premium quantity adds no gift row.
            if (model.getPremiumQuantity() > 0) {
                String premiumQuantityB = NumberUtil.beautify(model.getPremiumQuantity());
                pit_pro.addItemViewByData(resources.getString(R.string.zenghuoshuliang), premiumQuantityB,
                        model.getUnitName());
            }
            //实调数量
            pit_pro.addItemViewByData(resources.getString(R.string.shitiaoshuliang), RealQuantityB, model.getUnitName());

            pit_pro.setProStyle(proStyleEnum);
        }
        if (traceProductDBI.isNeedScan(model.getProCode())) {
            // The scan row uses the fixed unit "个" rather than the product's unit name.
            pit_pro.addItemViewByData(resources.getString(R.string.saomashuliang), NumberUtil.beautify(model.getScanQuantity()), "个");
        }
        //实收数量
        pit_pro.addItemViewByData(resources.getString(R.string.shishoushuliang), RealQuantityB, model.getUnitName());
        // Receipt amount is overwritten with the real quantity, so the stored value matches the
        // received row shown above.
        model.setReceiptAmount(model.getRealQuantity());//校正
    }
}
