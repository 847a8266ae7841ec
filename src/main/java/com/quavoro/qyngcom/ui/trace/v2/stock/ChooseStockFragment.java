/*
 * Shows the products currently selected for a stock count and opens ChooseProStockActivity to pick
 * or re-pick them. initView wires the button and the adapter over stockProModels, then initData
 * loads the distributor's product list once. onResume refills the selection from StockProSelectDBI
 * each time, so changes made in the activity show on return. Before opening the activity,
 * checkData checks that every selected product code is still among the distributor's product
 * codes; if one is missing, it asks first with a dialog the user cannot dismiss by tapping outside
 * it.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.StockProModel;
import com.quavoro.qyngcom.bean.StockProSelectModel;
import com.quavoro.qyngcom.interfaces.StockProDBI;
import com.quavoro.qyngcom.interfaces.StockProSelectDBI;
import com.quavoro.qyngcom.interfaces.impl.StockProDBImpl;
import com.quavoro.qyngcom.interfaces.impl.StockProSelectDBImpl;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.widget.DrawCenterButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:盘点-选择产品
 */

public class ChooseStockFragment extends BaseFragment {
    private ListView lvStockChoose;
    private DrawCenterButton btnChoosePro;
    /**
     * Backs the adapter; it is always cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the current rows.
     */
    private List<StockProSelectModel> stockProModels = new ArrayList<>();

    private StockProDBI stockProDBI;
    private StockProSelectDBI stockProSelectDBI;
    private ProChooseStockAdapter adapter;
    /**
     * Loaded only once in initData, so onResume does not refresh it; checkData compares against
     * this snapshot.
     */
    private List<StockProModel> stockProModelList;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_stock_choose;
    }

    @Override
    protected void initView() {
        lvStockChoose = (ListView) findViewById(R.id.lv_stock_choose);
        btnChoosePro = (DrawCenterButton) findViewById(R.id.btn_choose_pro);
        btnChoosePro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData();
            }
        });

        adapter = new ProChooseStockAdapter(getActivity(), stockProModels);
        lvStockChoose.setAdapter(adapter);
        // Runs after the adapter exists and creates the database objects that onResume uses, so
        // initView must run before onResume.
        initData();
    }

    private void initData() {
        stockProSelectDBI = new StockProSelectDBImpl();
        stockProDBI = new StockProDBImpl();
        stockProModelList = stockProDBI.getProducts();

    }

    @Override
    public void onResume() {
        super.onResume();
        List<StockProSelectModel> listDatas = stockProSelectDBI.getProducts();
        // A null result leaves the list empty, which checkEmptyView then reports as no data.
        stockProModels.clear();
        if (listDatas != null) {
            stockProModels.addAll(listDatas);
        }
        adapter.notifyDataSetChanged();
        checkEmptyView();
    }


    private void checkData() {
        // With nothing selected there is nothing to validate, so the picker opens at once.
        if (stockProModels == null || stockProModels.size() <= 0) {
            Intent intent = new Intent(getActivity(), ChooseProStockActivity.class);
            startActivity(intent);
            return;
        }
        List<String> servCode = new ArrayList<>();
        List<String> selectCode = new ArrayList<>();

        // If the distributor list is null or empty, servCode stays empty and any non-empty
        // selection fails containsAll below, which leads to the dialog.
        if (stockProModelList != null && stockProModelList.size() > 0){
            for(StockProModel stockProModel: stockProModelList){
                servCode.add(stockProModel.getProCode());
            }
        }
        for(StockProSelectModel stockSelectList: stockProModels){
            selectCode.add(stockSelectList.getProCode());
        }
        //判断选择的产品是否都在经销产品中，是，则跳入下一级页面，否则提示用户重新选择产品
        if (servCode.containsAll(selectCode)) {
            Intent intent = new Intent(getActivity(), ChooseProStockActivity.class);
            startActivity(intent);
            return;
        } else {
            // The positive button still opens the picker so the user can choose again; the
            // negative button only closes the dialog.
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.alert_dialog_title)
                    .setMessage("客户经销产品已更新，点击【我知道了】进入产品选择界面选择产品")
                    .setCancelable(false)
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int b) {
                            Intent intent = new Intent(getActivity(), ChooseProStockActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    } ).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Checks stockProModels rather than the adapter, which holds the same list.
     */
    private void checkEmptyView() {
        if (stockProModels.size() <= 0) {
            showEmptyView(EmptyLayout.NO_DATA, lvStockChoose);
        } else {
            showEmptyView(EmptyLayout.HIDE, lvStockChoose);
        }
    }

}
