/*
 * Shows the scanned product rows of one stock-count order, with a header naming the count target
 * and the customer. The order number comes from the "id" argument. The rows are reloaded from
 * TraceOrderDBI.getScanCount in onResume and after each deletion through orderDataNotify, always
 * into the same models list the adapter holds. In edit mode, tapping a row that needs scanning
 * toggles its id in checkMap and tells the host whether all such rows are selected. onCheckAll,
 * onCheckClear and onProductDelete work on that map. Outside edit mode, a tap asks the host to
 * show the product's scan detail, but only while editEnable is true. In both modes, a long press
 * deletes one product's scan data after confirmation.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:盘点 - 盘点界面扫码list fragment
 */

public class ScanStockFragment extends BaseFragment {
    private ListView lvStockScan;
    private ProductItemView pvCustomerInfo;
    protected AntiProComItemAdapter<InventoryOrderDetailModel> adapter;
    /**
     * Shared with the adapter; it is cleared and refilled, never reassigned, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private final List<InventoryOrderDetailModel> models = new ArrayList<>();
    /**
     * Holds the selected rows keyed by row id, while deletion goes by product code. An entry whose
     * row was reloaded keeps the old model object.
     */
    private final HashMap<String, InventoryOrderDetailModel> checkMap = new HashMap<>();
    /**
     * Read in convert every time a row is drawn, so a call to setEdit shows only after the host
     * triggers a redraw, for example through reSetData.
     */
    private boolean isEdit;
    private String orderNumber;
    private boolean editEnable = true;
    protected InventoryPrevSaleOrderModel prevSaleOrderModel;

    private TraceOrderDBI traceorderdbi;
    private boolean hasScanStock = false;

    private OnScanFragmentClickListener onScanFragmentClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_stock_scan;
    }

    @Override
    protected void initView() {
        lvStockScan = (ListView) findViewById(R.id.lv_stock_scan);
        pvCustomerInfo = (ProductItemView) findViewById(R.id.pv_customer_info);
        initData();
    }


    private void initData() {
        traceorderdbi = new TraceOrderDBImpl();
        Bundle bundle = getArguments();
        // getArguments must not be null, and the "id" string is the order number used in every
        // database call.
        orderNumber = bundle.getString("id");
        hasScanStock = bundle.getBoolean(StockDetailsActivity.INTENT_KEY_HAS_SCAN_STOCK, false);

        // The adapter must exist before onResume calls notifyDataSetChanged on it.
        setAdapter(models);
        InventoryPrevSaleOrderModel mod = traceorderdbi.getOrderByOrderNum(orderNumber);
        if (mod != null) {
            pvCustomerInfo.setIsExtend(false);
            pvCustomerInfo.setBackgroundColor(Color.WHITE);
            pvCustomerInfo.addItemViewByData("盘库对象", mod.getReceiver());
            pvCustomerInfo.addItemViewByData("客户姓名", mod.getContact());
        }
    }

    private void checkEmptyView() {
        if(models.size() > 0){
            showEmptyView(EmptyLayout.HIDE);
        }else{
            showEmptyView(EmptyLayout.NO_DATA, lvStockScan);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads scan details from the database on every resume. Like orderDataNotify, a null
        // order shows a toast and leaves the current rows untouched.
        InventoryPrevSaleOrderModel mod = traceorderdbi.getScanCount(orderNumber);
        if (mod == null) {
            ToastUtil.showShort("数据发生异常，请重新操作！");
            return;
        }
        List<InventoryOrderDetailModel> listData = mod.getDetailList();
        models.clear();
        models.addAll(listData);
        checkEmptyView();
        adapter.notifyDataSetChanged();
    }


    private void setAdapter(List<InventoryOrderDetailModel> models) {
        adapter = new AntiProComItemAdapter<InventoryOrderDetailModel>(getActivity(), models) {
            @Override
            public void convert(ProductItemView holder, final InventoryOrderDetailModel model) {
                // addItemViewByData is called on every bind, including for recycled holders.
                Resources resources = getResources();
                holder.setBackgroundColor(Color.WHITE);
                holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
                holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());
                holder.addItemViewByData(resources.getString(R.string.saomashuliang), model.getScanQuantity() + "", "个");
                // In edit mode, the checkbox state comes from checkMap rather than the model, so
                // it survives redraws and reloads for as long as the row id is unchanged.
                if (isEdit()) {
                    holder.setChecked(checkMap.containsKey(model.getId()));
                    holder.setEdit(model.isNeedScan()); // 需要扫码的产品才显示checkbox
                    holder.setIsExtend(false);
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Rows that need no scan ignore taps in edit mode, so they can never
                            // enter checkMap through this path.
                            if (model.isNeedScan()){//需要扫码的产品才响应点击事件
                                if (checkMap.containsKey(model.getId())) {
                                    holder.setChecked(false);
                                    checkMap.remove(model.getId());
                                } else {
                                    holder.setChecked(true);
                                    checkMap.put(model.getId(), model);
                                }
                                if (onScanFragmentClickListener != null) {
                                    // Reported after each toggle, so the host's select-all control
                                    // follows manual selections, for example by turning off when
                                    // one row is unselected.
                                    onScanFragmentClickListener.setEditCheckAll(isCheckAll());
                                }
                            }
                        }
                    });
                } else {
                    holder.setEdit(false);//非编辑状态，checkbox不显示
                    holder.setIsExtend(model.isNeedScan());// 需要扫码的产品显示扩展按钮
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When editEnable is false, taps outside edit mode do nothing.
                            if (isEditEnable()) {
                                if (onScanFragmentClickListener != null) {
                                    onScanFragmentClickListener.onProductScanDetail(model);
                                }
                            }
                        }
                    });
                }
                holder.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Only rows that need scanning can be deleted; the others get a warning
                        // toast. Returning true in both cases consumes the long press.
                        if (model.isNeedScan()) {
                            AlertDialogUtil.confirmDialog(getContext(), getString(R.string.alert_dialog_title), "确认删除该产品?", new AlertDialogUtil.onAlertDialogListener() {
                                @Override
                                public void onSure() {
                                    // Deletes all scan data for this product code in the order and
                                    // drops the row's selection, then reloads so the row
                                    // disappears.
                                    traceorderdbi.deleteScanDataByPro(orderNumber, model.getProCode());
                                    String productId = model.getId();
                                    checkMap.remove(productId);
                                    orderDataNotify();
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {
                                }
                            });
                        } else {
                            ToastUtil.showShort(R.string.trace_delete_product_warring);
                        }
                        return true;
                    }
                });
            }
        };
        lvStockScan.setAdapter(adapter);
    }


    /**
     * Example: 4 rows, 2 of which have getNeedScan() equal to 1, and checkMap with those 2 ids
     * gives true; with 1 id it gives false. With no such rows, an empty map already counts as all
     * selected.
     */
    private boolean isCheckAll() {
        int editNumber = getEditNumber();
        return checkMap.size() >= editNumber;
    }

    private int getEditNumber() {
        int editNumber = 0;
        // Counts over the adapter's current rows, which are the same models list.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getNeedScan() == 1) {
                editNumber++;
            }
        }
        return editNumber;
    }

    /**
     * Selects every loaded row that needs scanning by id. The redraw makes each checkbox follow checkMap.
     */
    public void onCheckAll() {//全选
        // Rows that need no scan are skipped, matching the tap rule in edit mode; the redraw then
        // shows the checks.
        for (int i = 0; i < models.size(); i++) {
            InventoryOrderDetailModel md = models.get(i);
            if (md.isNeedScan()) {
                checkMap.put(md.getId(), md);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onCheckClear() {//清除
        checkMap.clear();
        adapter.notifyDataSetChanged();
    }


    public void onProductDelete() {
        // With nothing selected, only a toast is shown and no callbacks fire.
        if (checkMap.size() <= 0) {
            ToastUtil.showShort("请选择需要删除的产品!");
        } else {
            for (Map.Entry<String, InventoryOrderDetailModel> entry : checkMap.entrySet()) {
                InventoryOrderDetailModel model = entry.getValue();
                // Deletes by product code, so this runs once for each selected row.
                traceorderdbi.deleteScanDataByPro(orderNumber, model.getProCode());
            }
            checkMap.clear();
            orderDataNotify();
            // Reads the count after the reload; if orderDataNotify got no order, the old rows
            // remain and this check sees them.
            if (adapter.getCount() <= 0) {
                //没有数据了，自动切换成非编辑状态
                setEdit(false);//清空选中项
                if (onScanFragmentClickListener != null) {
                    onScanFragmentClickListener.onEditViewState(true);
                }
            }
            if (onScanFragmentClickListener != null) {
                // Always reported after a deletion, because the selection was just cleared.
                onScanFragmentClickListener.setEditCheckAll(false);
            }
        }
    }

    /**
     * Keeps the loaded order in prevSaleOrderModel for subclasses. A null order shows a toast and
     * changes nothing, including the empty view.
     */
    protected void orderDataNotify() {
        prevSaleOrderModel = traceorderdbi.getScanCount(orderNumber);
        if (prevSaleOrderModel == null) {
            ToastUtil.showShort("数据发生异常，请重新操作！");
            return;
        }
        List<InventoryOrderDetailModel> list = prevSaleOrderModel.getDetailList();
        models.clear();
        if (models != null) {
            models.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        checkEmptyView();
    }

    /**
     * 设置是否为编辑状态
     *
     * @param edit
     */
    public void setEdit(boolean edit) {
        // Leaving edit mode drops every selection but does not redraw; the host calls reSetData
        // for that.
        isEdit = edit;
        if (!edit) {
            checkMap.clear();
        }
    }

    /**
     * Redraws the rows so convert applies the current isEdit and checkMap.
     */
    public void reSetData(){
        adapter.notifyDataSetChanged();
    }


    public boolean isEdit() {
        return isEdit;
    }

    protected boolean isEditEnable() {
        return editEnable;
    }

    protected void setEditEnable(boolean enable) {
        this.editEnable = enable;
    }

    //设置点击回调
    public void setFragmentClick(OnScanFragmentClickListener onScanFragmentClickListener) {
        this.onScanFragmentClickListener = onScanFragmentClickListener;
    }

    /**
     * Implemented by the host: setEditCheckAll follows the select-all state, onEditViewState is
     * called when deletion empties the list, and onProductScanDetail is called for taps outside
     * edit mode.
     */
    public interface OnScanFragmentClickListener {
        void setEditCheckAll(boolean isCheckAll);

        void onEditViewState(boolean isShow);

        void onProductScanDetail(InventoryOrderDetailModel model);//产品详情
    }
}
