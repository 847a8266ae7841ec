/*
 * A single-choice bank picker built on ChooseBaseActivity. A bank passed in under "selectData"
 * starts checked. Every refresh fetches the full bank list from the server and tags each bank with
 * a sort letter from getFirstChar before handing the list to setDatas. Confirming returns the
 * chosen bank under BANK_CHECK_DATA with result code 2100 and closes the screen.
 */
package com.quavoro.qyngapp.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.BankAllModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.crm.ChooseBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankSelectActivity extends ChooseBaseActivity {
    /**
     * The extra key under which the caller reads the chosen BankAllModel from the result intent.
     */
    public static String BANK_CHECK_DATA="BANK_CHECK_DATA";

    /**
     * The caller must check for this custom result code rather than RESULT_OK.
     */
    public static int INTENT_RESULT_CODE=2100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("银行选择");
        initData();
    }

    private void initData() {
        BankAllModel data = (BankAllModel) getIntent().getSerializableExtra("selectData");
        // Single choice is used, so onConfirmResult returns the one selection.
        adapter.setMultipleChoice(false);
        if (data!=null){
            // Marks the earlier choice as checked so the list opens with it selected.
            adapter.addCheck(data);
        }

        setCanRefresh(true);
        // HeadRefresh triggers the first fetch once refreshing has been enabled.
        HeadRefresh();

    }

    @Override
    public void HeadRefresh() {
        super.HeadRefresh();
        getAllBank();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        HeadRefresh();
    }

    @Override
    public void onConfirmResult(ArrayList<Serializable> selectedDatas) {
        // Index 0 is the one selected bank.
        BankAllModel bank = (BankAllModel) selectedDatas.get(0);

        Intent intent=new Intent();
        intent.putExtra(BANK_CHECK_DATA,bank);
        setResult(INTENT_RESULT_CODE,intent);
        finish();
    }

    private void getAllBank() {
        String requestUrl= API.Customer.getBankNameList();
        HttpManagerS manager=new HttpManagerS.Builder().build();
        manager.send(requestUrl, HttpManagerS.params(), new RequestCallBack<NetBean<BankAllModel, BankAllModel>>() {
            @Override
            public void onSuccess(NetBean<BankAllModel,BankAllModel> netBean) {
                if (netBean.isOk()) {
                    List<BankAllModel> datas = netBean.getDatas();
                    if (datas!=null) {
                        for (BankAllModel bankModel : datas) {
                            // The sort letter is set before setDatas, so grouping by letter can
                            // use it.
                            bankModel.setSortLetter(getFirstChar(bankModel.getName()));
                        }
                    }
                    // A failed response skips this call and leaves the current list as it was.
                    setDatas(datas);
                }
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                Toast.makeText(BankSelectActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished stops the refresh indicator after both success and failure. A failure
                // shows its message in onFailure.
                refreshEnd();
            }
        });
    }
}
