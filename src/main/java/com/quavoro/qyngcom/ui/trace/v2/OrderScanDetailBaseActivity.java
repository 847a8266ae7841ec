package com.quavoro.qyngcom.ui.trace.v2;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.TraceEditView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the scan-detail screens of one local order (extra intent_key_ordernumber): the order
 * header (pOrderInfo), its totals (pOrderStatistics), one card per product line and the edit bar
 * (teOrderEdit: 编辑 / 扫码 / 上传). The counts come from the local order tables
 * (TraceOrderDBI.getScanCount), which the scanners fill; the screen re-reads them on every resume.
 * <p>
 * In edit mode product lines can be picked and their scans deleted (deleteScanDataByPro). While
 * an upload runs (startUploading .. finishUploading) the back key is ignored.
 * <p>
 * Subclasses set their layout, then call initView() and initData().
 */
public abstract class OrderScanDetailBaseActivity extends ToolBarActivity implements TraceEditView.OnTraceEditViewListener {

    public static final String INTENT_KEY_ORDERNUMBER = "intent_key_ordernumber";

    protected String orderNumber;
    protected TraceOrderDBI traceOrderDBI;
    /**
     * The order with its totals (ScanCountDto) and product lines, as last read.
     */
    protected InventoryPrevSaleOrderModel prevSaleOrderModel;
    protected List<InventoryOrderDetailModel> detailsModels = new ArrayList<>();
    protected ProductItemView pOrderInfo;
    protected ProductItemView pOrderStatistics;
    protected TraceEditView teOrderEdit;
    protected ListView lvProducts;
    protected AntiProComItemAdapter<InventoryOrderDetailModel> adapter;

    private boolean isEdit;
    /**
     * Lines picked in edit mode, by product code.
     */
    private final Map<String, InventoryOrderDetailModel> checkMap = new LinkedHashMap<>();
    private boolean editEnable = true;
    private boolean uploading;

    protected void initView() {
        pOrderInfo = findViewById(R.id.p_order_info);
        pOrderStatistics = findViewById(R.id.p_order_statistics);
        lvProducts = findViewById(R.id.lv_products);
        teOrderEdit = findViewById(R.id.te_order_edit);
        pOrderStatistics.setIsExtend(false);
        teOrderEdit.setOnTraceEditViewListener(this);
        lvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InventoryOrderDetailModel model = adapter.getItem(position);
                if (isEdit) {
                    if (checkMap.containsKey(model.getProCode())) {
                        checkMap.remove(model.getProCode());
                    } else {
                        checkMap.put(model.getProCode(), model);
                    }
                    teOrderEdit.setCheckAll(isCheckAll());
                    adapter.notifyDataSetChanged();
                } else if (editEnable) {
                    onProductScanDetail(model);
                }
            }
        });
    }

    protected void initData() {
        traceOrderDBI = new TraceOrderDBImpl();
        orderNumber = getIntent().getStringExtra(INTENT_KEY_ORDERNUMBER);
        adapter = new AntiProComItemAdapter<InventoryOrderDetailModel>(this, detailsModels) {
            @Override
            public void convert(ProductItemView holder, InventoryOrderDetailModel model) {
                setProductAdapter(holder, model);
                holder.setEdit(isEdit);
                holder.setChecked(isEdit && checkMap.containsKey(model.getProCode()));
            }
        };
        lvProducts.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a scanner or a product screen: the counts may have changed.
        if (adapter != null && !uploading) {
            orderDataNotify();
        }
    }

    /**
     * Re-reads the order, its totals and product lines from the local tables and redraws the
     * product list. False (and an empty list) when the order is not stored locally.
     */
    protected boolean orderDataNotify() {
        InventoryPrevSaleOrderModel model = traceOrderDBI.getScanCount(orderNumber);
        detailsModels.clear();
        if (model == null) {
            adapter.notifyDataSetChanged();
            return false;
        }
        prevSaleOrderModel = model;
        if (model.getDetailList() != null) {
            detailsModels.addAll(model.getDetailList());
        }
        // Picks of lines that are gone are dropped.
        List<String> gone = new ArrayList<>();
        for (String proCode : checkMap.keySet()) {
            boolean found = false;
            for (InventoryOrderDetailModel detail : detailsModels) {
                if (proCode.equals(detail.getProCode())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                gone.add(proCode);
            }
        }
        for (String proCode : gone) {
            checkMap.remove(proCode);
        }
        adapter.notifyDataSetChanged();
        setTitleByOrderType(model);
        return true;
    }

    private void setTitleByOrderType(InventoryPrevSaleOrderModel model) {
        if (TextUtils.isEmpty(model.getOrderType())) {
            return;
        }
        try {
            OrderType type = OrderType.valueOf(Integer.parseInt(model.getOrderType()));
            if (type != null) {
                setTitle(getString(R.string.trace_scan_detail_title, type.name()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEdit(TraceEditView.EditEnum editEnum) {
        if (!editEnable) {
            return;
        }
        if (editEnum == TraceEditView.EditEnum.编辑) {
            if (detailsModels.isEmpty()) {
                ToastUtil.showShort(R.string.trace_edit_no_product);
            } else {
                isEdit = true;
                checkMap.clear();
                teOrderEdit.setTopViewShow(false);
                adapter.notifyDataSetChanged();
            }
        } else if (editEnum == TraceEditView.EditEnum.扫码) {
            onScan();
        } else if (editEnum == TraceEditView.EditEnum.上传) {
            if (!uploading) {
                onDataUp();
            }
        } else if (editEnum == TraceEditView.EditEnum.全选) {
            for (InventoryOrderDetailModel model : detailsModels) {
                checkMap.put(model.getProCode(), model);
            }
            adapter.notifyDataSetChanged();
        } else if (editEnum == TraceEditView.EditEnum.全选取消) {
            checkMap.clear();
            adapter.notifyDataSetChanged();
        } else if (editEnum == TraceEditView.EditEnum.删除) {
            deleteCheckedProducts();
        } else if (editEnum == TraceEditView.EditEnum.取消) {
            exitEdit();
        }
    }

    /**
     * After confirmation removes every scan of the picked product lines (a line of a bill keeps
     * its ordered quantity with 0 scans; a line without a bill goes away).
     */
    private void deleteCheckedProducts() {
        if (checkMap.isEmpty()) {
            ToastUtil.showShort(R.string.trace_edit_choose_product);
            return;
        }
        AlertDialogUtil.confirmDialog(this, getString(R.string.alert_dialog_title),
                getString(R.string.trace_edit_delete_product_confirm, checkMap.size()),
                new AlertDialogUtil.onAlertDialogListener() {
                    @Override
                    public void onSure() {
                        for (String proCode : new ArrayList<>(checkMap.keySet())) {
                            traceOrderDBI.deleteScanDataByPro(orderNumber, proCode);
                        }
                        checkMap.clear();
                        orderDataNotify();
                        if (detailsModels.isEmpty()) {
                            exitEdit();
                        } else {
                            teOrderEdit.setCheckAll(false);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    private void exitEdit() {
        isEdit = false;
        checkMap.clear();
        teOrderEdit.setTopViewShow(true);
        adapter.notifyDataSetChanged();
    }

    private boolean isCheckAll() {
        return !detailsModels.isEmpty() && checkMap.size() >= detailsModels.size();
    }

    /**
     * Locks (false) or unlocks the edit bar and product taps, e.g. while an upload is being
     * confirmed or runs.
     */
    protected void setEditEnable(boolean enable) {
        editEnable = enable;
        teOrderEdit.setEnabled(enable);
    }

    protected boolean isEditEnable() {
        return editEnable;
    }

    protected boolean isUploading() {
        return uploading;
    }

    protected void startUploading() {
        uploading = true;
    }

    protected void finishUploading() {
        uploading = false;
    }

    @Override
    public void onBackPressed() {
        if (!uploading) {
            super.onBackPressed();
        }
    }

    /**
     * Fills the order header.
     */
    protected abstract void setOrderInfo(InventoryPrevSaleOrderModel orderModel);

    /**
     * Fills the totals from prevSaleOrderModel.
     */
    protected abstract void setOrderStatistics();

    /**
     * Fills one product card.
     */
    protected abstract void setProductAdapter(ProductItemView itemView, InventoryOrderDetailModel detailModel);

    /**
     * 上传 was tapped.
     */
    protected abstract void onDataUp();

    /**
     * 扫码 was tapped: opens the scanner of the order.
     */
    protected abstract void onScan();

    /**
     * A product card was tapped outside edit mode.
     */
    protected abstract void onProductScanDetail(InventoryOrderDetailModel detailModel);
}
