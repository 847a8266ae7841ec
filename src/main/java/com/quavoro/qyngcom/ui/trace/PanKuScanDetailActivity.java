/*
 * Shows one stock-count entry, read from the local scan store by the id in the launching intent:
 * its counts, an editable actual count, and the list of scanned box rows. The toolbar edit view
 * drives an edit mode in which rows are checked into checkMap and then deleted in bulk; a long
 * press deletes a single row, and every delete ends with loadData reading the store again. Upload
 * first checks the typed count against the scan count and asks for confirmation, adding a warning
 * when the count is far from the modify count. It then posts the whole model as JSON and clears
 * the local scans of the entry if the server answers ok. Scanning opens the gun or camera scan
 * screen for the same id and closes this one.
 */
package com.quavoro.qyngcom.ui.trace;

import com.quavoro.qyngcom.ui.trace.gunscan.GunScanPanKuActivity;
import com.quavoro.qyngcom.base.AppConfig;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.ConstantData;
import com.quavoro.qyngcom.bean.InventoryStoreProductDetailModel;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.TraceStoreDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceStoreDBImpl;
import com.quavoro.qyngcom.ui.NoScrollListView;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.TraceEditView;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shows the scanned box records of one stock-count entry (storeProId). They can be checked, deleted,
 * rescanned and uploaded with the entered actual count.
 */
public class PanKuScanDetailActivity extends ToolBarActivity implements
        TraceEditView.OnTraceEditViewListener {

    /**
     * Also passed on to the scan screens, so that their scans go to the same entry.
     */
    public static final String ID_KEY="id_key";//拉取数据的关键值
    /**
     * Set by each loadData; submitInit and submitData read its counts and detail list, so the
     * upload path relies on onCreate having loaded it.
     */
    private InventoryStoreProductModel storeProductModel;
    private TraceStoreDBI traceStoreDBI;
    /**
     * -1 when the intent carries no ID_KEY extra, since that is the default given to getIntExtra.
     */
    private int storeProId;
    TextView tvNum;
    TextView tvModifyNum;
    TextView tvScanNum;
    EditText etRealNum;
    TraceEditView t_edit = null;
    NoScrollListView listview = null;
    /**
     * The adapter holds this exact list, so loadData refills it in place instead of replacing it.
     */
    List<InventoryStoreProductDetailModel> detailsModels = new ArrayList<>();
    AntiProComItemAdapter<InventoryStoreProductDetailModel> adapter;
    /**
     * Checked rows keyed by detail id; a key being present is what marks a row as checked. The map
     * outlives reloads and is only pruned by deletes, clear or cancel of select-all.
     */
    HashMap<Integer, InventoryStoreProductDetailModel> checkMap = new HashMap<>();
    /**
     * Read on every row bind, so flipping it only takes effect after notifyDataSetChanged.
     */
    boolean isEidt = false;
    /**
     * Static handle to the current screen until it is destroyed.
     */
    static PanKuScanDetailActivity me;//上下文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_panku);
        me = this;
        // Order matters. init supplies storeProId and the store, initView finds the list, and initSet
        // builds the adapter that loadData notifies.
        init();
        initView();
        initSet();
        loadData();
    }

    private void initView() {
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvModifyNum = (TextView) findViewById(R.id.tv_modify_num);
        tvScanNum = (TextView) findViewById(R.id.tv_scan_num);
        etRealNum = (EditText) findViewById(R.id.et_real_num);
        t_edit =  (TraceEditView) findViewById(R.id.t_edit);
        listview = (NoScrollListView) findViewById(R.id.list_store);
        t_edit.setOnTraceEditViewListener(this);
    }

    private void initSet() {
        // Runs once per row bind; it builds the labelled fields and wires the click and long-click
        // handlers each time.
        adapter = new AntiProComItemAdapter<InventoryStoreProductDetailModel>(this,detailsModels) {
            @Override
            public void convert(final ProductItemView holder, final InventoryStoreProductDetailModel model) {
                holder.setIsExtend(false);
                holder.addItemViewByData("产品名称",model.getProName());
                holder.addItemViewByData("产品型号",model.getProSpecifications());
                holder.addItemViewByData("产品箱码", model.getLogisticsCode());
                String timeS = model.getCreateTime();
                // A null or empty time leaves out the scan-time field; otherwise the string is
                // parsed as a long before formatting.
                if (!TextUtils.isEmpty(timeS)) {
                    holder.addItemViewByData("扫码时间",
                            MyTimeUtils.toString(Long.valueOf(timeS), "yyyy年MM月dd日 HH:mm:ss"));
                }
                // The check mark is set from checkMap on every bind, so a row shows the map's
                // state and not whatever its holder showed before.
                if (isEidt) {//编辑状态
                    if (checkMap.containsKey(model.getId())) {
                        holder.setChecked(true);
                    } else {
                        holder.setChecked(false);
                    }
                    holder.setEnabled(true);
                    holder.setEdit(true);
                    // Toggles membership by id; the check mark and the map are changed together so
                    // they stay in step.
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkMap.containsKey(model.getId())) {
                                holder.setChecked(false);
                                checkMap.remove(model.getId());
                            } else {
                                holder.setChecked(true);
                                checkMap.put(model.getId(), model);
                            }
                        }
                    });
                } else {
                    holder.setEdit(false);
                }

                // Long press is wired in both modes, so single-row delete works outside edit mode
                // too.
                holder.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AlertDialogUtil.confirmDialog(PanKuScanDetailActivity.this, "温馨提示", "确认删除该产品?", new AlertDialogUtil.onAlertDialogListener() {
                            @Override
                            public void onSure() {
                                // The id is also dropped from checkMap, so a later bulk delete
                                // does not try to delete it again, and loadData refreshes counts
                                // and rows.
                                traceStoreDBI.deleteScanDataById(model.getId());
                                int id = model.getId();
                                if(checkMap.containsKey(id))
                                    checkMap.remove(id);
                                loadData();
                            }
                            @Override
                            public void onCancle() {}
                            @Override
                            public void onDismiss() {}
                        });
                        return true;
                    }
                });
            }
        };

        listview.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (me == this) {
            me = null;
        }
    }

    private void init() {
        storeProId = getIntent().getIntExtra(ID_KEY,-1);
        traceStoreDBI = new TraceStoreDBImpl();
    }


    private void loadData() {
        storeProductModel = traceStoreDBI.getScanList(storeProId);
        String num = storeProductModel.getNum() + "";
        String modifyNum = storeProductModel.getModifyNum() + "";
        String scanNum = storeProductModel.getScanNum() + "";
        String realNum = storeProductModel.getRealNum() + "";
        tvNum.setText(num);
        tvModifyNum.setText(modifyNum);
        tvScanNum.setText(scanNum);
        etRealNum.setText(realNum);
        // Puts the caret after the loaded count so typing appends to it.
        etRealNum.setSelection(realNum.length());//移到最后
        List<InventoryStoreProductDetailModel> storeProductDetailList =storeProductModel.getStoreProductDetailList();
        // When the store returns no list, the rows already shown stay as they are.
        if(storeProductDetailList !=null){
            detailsModels.clear();
            detailsModels.addAll(storeProductDetailList);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Saves the typed actual count when leaving. Empty text is skipped, and non-numeric text
     * is not saved.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String realNumStr = etRealNum.getText().toString();
        if (!TextUtils.isEmpty(realNumStr)) {
            try {
                double realNum = Double.valueOf(realNumStr);
                // For example, "12.5" is saved as 12.5 for this entry.
                traceStoreDBI.updateRealNum(storeProId, realNum);
            } catch (NumberFormatException e) {
                // not a number, nothing to save
            }
            finish();
        }
    }

    @Override
    public void onEdit(TraceEditView.EditEnum editEnum) {
        // Edit mode is entered only when rows exist; the top view is hidden while editing.
        if (editEnum == TraceEditView.EditEnum.编辑) {
            if (adapter.getCount() > 0) {
                isEidt = true;
                adapter.notifyDataSetChanged();
                t_edit.setTopViewShow(false);
            }else{
                ToastUtil.showShort("列表没有产品可编辑");
            }
        } else if (editEnum == TraceEditView.EditEnum.上传) {
            submitInit();
        } else if (editEnum == TraceEditView.EditEnum.全选) {
            // Putting by id means rows already checked are simply overwritten, not duplicated.
            for(int i=0;i<detailsModels.size();i++){
                InventoryStoreProductDetailModel model = detailsModels.get(i);
                checkMap.put(model.getId(),model);//全选
            }
            adapter.notifyDataSetChanged();
        } else if (editEnum == TraceEditView.EditEnum.全选取消) {
            checkMap.clear(); //全选取消
            adapter.notifyDataSetChanged();
        } else if (editEnum == TraceEditView.EditEnum.删除) {
            //删除
            Iterator<Map.Entry<Integer, InventoryStoreProductDetailModel>> iter = checkMap.entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry<Integer, InventoryStoreProductDetailModel> entry = iter.next();
                InventoryStoreProductDetailModel productDetailModel = entry.getValue();
                traceStoreDBI.deleteScanDataById(productDetailModel.getId());
            }
            checkMap.clear();
            loadData();//加载新数据
            if(adapter.getCount()<=0){
                t_edit.setTopViewShow(true);
            }
        } else if (editEnum == TraceEditView.EditEnum.取消) {
            // checkMap is not cleared here, so earlier checks show again when edit mode is
            // re-entered.
            isEidt = false;
            adapter.notifyDataSetChanged();
        }else if(editEnum == TraceEditView.EditEnum.扫码){
            // The scanner type comes from AppConfig.isGunScan(), and this screen is closed after
            // starting it.
            Intent intent = new Intent(this, AppConfig.isGunScan() ? GunScanPanKuActivity.class : QrScanPanKuActivity.class);
            intent.putExtra(ID_KEY,storeProId);
            startActivity(intent);
            finish();
        }
    }

    private void submitInit(){
        // Uses the list from the last loadData, not the adapter's copy.
        List<InventoryStoreProductDetailModel>  storeProductDetailList = storeProductModel.getStoreProductDetailList();
        if(storeProductDetailList == null || storeProductDetailList.size()==0){
            ToastUtil.showShort("无扫码数据");
            return;
        }
        String realNumStr = etRealNum.getText().toString().trim();
        if(TextUtils.isEmpty(realNumStr)){
            ToastUtil.showShort("请输入实际盘库数量");
            return;
        }
        double scanNum = storeProductModel.getScanNum();
        double modifyNum = storeProductModel.getModifyNum();
        // Non-numeric input is rejected here.
        double realNum;
        try {
            realNum = Double.valueOf(realNumStr);
        } catch (NumberFormatException e) {
            ToastUtil.showShort("请输入实际盘库数量");
            return;
        }

        // For example, with a scan count of 10, a typed 8 is rejected while 10 or more passes.
        if(realNum < scanNum){
            ToastUtil.showShort("实际库存不能小于扫码数量");
            return;
        }

        String noticMsg = "";

        // For example, a modify count of 100 and a typed 90 give 10; the warning text is prefixed
        // when this reaches NOTIC_DIFF_VALUE.
        double abs = Math.abs(modifyNum-realNum);

        if(abs>= ConstantData.NOTIC_DIFF_VALUE){
            noticMsg = "实际库存数量和实际盘库数量相差过大，";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(noticMsg+"确定上传？");
        // A null listener lets cancel simply dismiss the dialog.
        builder.setNegativeButton(R.string.cancel,null);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // submitData reads the text field again, so this relies on the input validated just
               // above.
               submitData();
            }
        });
        builder.show();

    }



    private  void  submitData(){
        String realNumStr = etRealNum.getText().toString().trim();
        double realNum = Double.valueOf(realNumStr);
        // The typed count goes into the model itself, which is what gets serialized.
        storeProductModel.setRealNum(realNum);
        List<InventoryStoreProductDetailModel>  storeProductDetailList = storeProductModel.getStoreProductDetailList();
        if(storeProductDetailList!=null){
            // These are the same row objects that the adapter's list holds, so any later bind of
            // these rows shows no scan time.
            for(int i=0;i<storeProductDetailList.size();i++){
                storeProductDetailList.get(i).setCreateTime(null);
            }
        }

        String url = API.Order.CHECK_STORE;
        HttpManagerS httpManagerS = new HttpManagerS.Builder().setContext(this).build();
        RequestParams params = HttpManagerS.params();
        String json = GsonUtils.toJSON(storeProductModel);  //主动盘库详情
        // The whole entry, counts and rows, travels as a single "strJson" form field.
        params.addBodyParameter("strJson", json);
        httpManagerS.send(url, params,
                new RequestCallBack<NetBean<?, ?>>() {
                    @Override
                    public void onSuccess(NetBean<?, ?> result) {
                         // The server's info text is shown whether or not the result is ok.
                         String info = result.getInfo();
                         if(!TextUtils.isEmpty(info)){
                             ToastUtil.showShort(info);
                         }
                        if(result.isOk()){
                            // Local scans of this entry are removed only on an ok result, and the
                            // trace center screen is then started.
                            traceStoreDBI.clearScanData(storeProId);
                            startActivity(new Intent(PanKuScanDetailActivity.this,TraceCenterActivity.class));
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
    }

}
