/*
 * Runs the scan screen for one stock-take record, whose id arrives in the ID_KEY intent extra.
 * Each decoded barcode goes through handleDecode. In add mode the code is checked, saved through
 * storeDBI and put at the top of scanEntities. Otherwise it is removed from the list and deleted
 * from the store. After either path, the count shown by setNum is read again from the store.
 * scanEntities backs the adapter and is filled page by page in loadData: a refresh starts from the
 * current time, and load-more continues from the last row's createTime.
 */
package com.quavoro.qyngcom.ui.trace.gunscan;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.InventoryStoreProductDetailModel;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.TraceStoreDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceStoreDBImpl;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.ui.trace.PanKuScanDetailActivity;
import com.quavoro.qyngcom.utils.BarCodeUtil;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GunScanPanKuActivity extends GunScanActivity {
    private TraceStoreDBI storeDBI;
    private TraceProductDBI traceProductDBI;

    /**
     * Record id set in init. It is -1 when the intent lacks ID_KEY, and it is passed to the count,
     * save and list queries.
     */
    private int id;
    public final static String ID_KEY = "id_key";
    /**
     * Rows the adapter was built with. Each change here is followed by notifyDataSetChanged so the
     * list view redraws.
     */
    protected List<InventoryStoreProductDetailModel> scanEntities;
    AntiProComItemAdapter<InventoryStoreProductDetailModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initSet, and both run before onResume. refreshData in onResume
        // needs both the id and the adapter.
        init();
        initSet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    private void init() {
        setTitle("盘库扫描");
        storeDBI = new TraceStoreDBImpl();
        traceProductDBI = new TraceProductDBImpl();
        id = getIntent().getIntExtra(ID_KEY, -1);

        setNum(storeDBI.getScanCount(id));
    }
    private void initSet(){

        scanEntities = new ArrayList<>();
        adapter = new AntiProComItemAdapter<InventoryStoreProductDetailModel>(this,scanEntities) {
            @Override
            public void convert(ProductItemView holder, InventoryStoreProductDetailModel model) {
                Resources resources = GunScanPanKuActivity.this.getResources();
                holder.setBackgroundColor(Color.WHITE);
                holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
                holder.addItemViewByData(resources.getString(R.string.guigexinghao),model.getProSpecifications());
                holder.addItemViewByData(resources.getString(R.string.xianghao),model.getLogisticsCode());
                holder.addItemViewByData(resources.getString(R.string.saomashijian), MyTimeUtils.toString(model.getCreateTime(),"yyyy年MM月dd日 HH:mm"));
                holder.setIsExtend(false);
            }
        };

        lvData.setAdapter(adapter);
    }


    @Override
    protected void handleDecode(String barcode) {
        super.handleDecode(barcode);
        // With scanning disabled, the code is rejected with only an error sound. The list and
        // count stay as they are, and restartScan is not called.
        if (!isScanEnable()){
            soundError();
        }else {
            // Trimming is skipped for null or empty input, so such a value reaches the store calls
            // unchanged.
            if (!TextUtils.isEmpty(barcode)){
                barcode = barcode.trim();
            }
            // isAdd, from the base screen, chooses between recording the code and removing it.
            if (isAdd){
                // Only a SUCCESS status lets the code be saved, and any other status shows its
                // message in a dialog. If saveBarCode returns false, no sound plays and no row is
                // added.
                ScanOperateStatus scanOperateStatus = storeDBI.checkBarCode(barcode);
                if (scanOperateStatus == ScanOperateStatus.SUCCESS){
                    boolean saved = storeDBI.saveBarCode(id, barcode);
                    if (saved){
                        soundSuccess();
                        addShowData(barcode);
                    }
                }else {
                    soundError();
                    showInfoDialog(scanOperateStatus.getMessage());
                }

            }else {
                // The row leaves the shown list before the store deletion runs, so it is gone from
                // view whatever status comes back.
                deleteShowData(barcode);
                ScanOperateStatus scanOperateStatus = storeDBI.deleteScanDataByBarCode(barcode);
                if (scanOperateStatus != ScanOperateStatus.SUCCESS){
                    showInfoDialog(scanOperateStatus.getMessage());
                    soundError();
                }else {
                    soundSuccess();
                    ToastUtil.showShort(scanOperateStatus.getMessage());
                }
            }
            // The count comes from the store rather than the list, because the list holds only the
            // pages loaded so far.
            setNum(storeDBI.getScanCount(id));
            restartScan();
        }
    }

    @Override
    public void HeadRefresh() {
        // Loading is synchronous here, so endRefresh can follow right after the reload.
        lvData.setHeadRrefresh();
        refreshData();
        endRefresh();
    }

    @Override
    public void loadMore() {
        // With no rows there is no last createTime to page from, so only the refresh state is
        // ended.
        if (scanEntities != null && scanEntities.size() > 0){
            // The last row's createTime is parsed as a long and passed as lastTime for the next
            // page.
            String createTimeStr = scanEntities.get(scanEntities.size() - 1).getCreateTime();
            long specificationsTime = Long.valueOf(createTimeStr);
            loadData(false,specificationsTime);
        }
        endRefresh();
    }

    /**
     * Reloads the newest page of this record's codes.
     */
    private void refreshData() {
        // Starts one millisecond past the current time. It notifies here because the refresh
        // branch of loadData does not.
        loadData(true, new Date().getTime() + 1);
        adapter.notifyDataSetChanged();
    }

    protected void addShowData(String barCode){
        // The product is looked up by the code's leading product code, and its name and
        // specification are copied onto a new row.
        String proCode = BarCodeUtil.getProCode(barCode);
        InventoryProductModel productModel = traceProductDBI.getProductByCode(proCode);
        InventoryStoreProductDetailModel scanEntity = new InventoryStoreProductDetailModel();
        scanEntity.setLogisticsCode(barCode);
        // createTime is stored as epoch milliseconds in string form, which loadMore later parses
        // back with Long.valueOf.
        scanEntity.setCreateTime(new Date().getTime() + "");
        scanEntity.setProName(productModel.getProName());
        scanEntity.setProSpecifications(productModel.getProSpecifications());
        // Inserting at index 0 puts the newest scan at the top.
        scanEntities.add(0,scanEntity);
        adapter.notifyDataSetChanged();
    }
    protected void deleteShowData(String barCode){
        if (scanEntities != null){
            // A row whose logistics code equals barCode is removed, and the adapter is notified. A
            // null barCode matches nothing.
            for (int i = 0; i < scanEntities.size(); i++){
                InventoryStoreProductDetailModel scanModel = scanEntities.get(i);
                if (barCode != null && barCode.equals(scanModel.getLogisticsCode())){
                    scanEntities.remove(i);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void loadData(boolean isRefresh, long lastTime) {
        // The store query takes the record id and lastTime. A refresh replaces the list, and
        // load-more appends to it.
        List<InventoryStoreProductDetailModel> scanList = storeDBI.getScanList(id, lastTime);
        if (isRefresh){
            // Refresh clears the list even when the query returns null, leaving it empty. The
            // caller does the notify.
            scanEntities.clear();
            if (scanList != null){
                scanEntities.addAll(scanList);
            }
        }else {
            if (scanList != null && scanList.size() > 0){
                scanEntities.addAll(scanList);
                adapter.notifyDataSetChanged();
            }else {
                // An empty or null page ends paging: a no-more toast is shown and load-more is
                // switched off on the list view.
                ToastUtil.showShort(R.string.nomore);
                lvData.setHasLoadMore(false);
            }
        }
    }

    @Override
    protected void toList() {
        super.toList();
        // Opens the detail list for the same record id and finishes this screen, so Back does not
        // return here.
        Intent intent = new Intent(this, PanKuScanDetailActivity.class);
        intent.putExtra(ID_KEY,id);
        startActivity(intent);
        finish();
    }


}
