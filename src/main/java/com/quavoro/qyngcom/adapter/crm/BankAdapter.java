/*
 * Fills one adapter_customer_bank row per BankModel: the base adapter calls convert for each shown
 * position, and each of the four text views gets the model's field, or an empty string when that
 * field is null or empty.
 */
package com.quavoro.qyngcom.adapter.crm;

import android.content.Context;
import android.text.TextUtils;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.crm.BankModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;

import java.util.List;

/**
 * Rows of the customer detail's bank accounts: bank, account, account name, opening branch.
 */
public class BankAdapter extends CommonAdapter<BankModel> {

    public BankAdapter(Context context, List<BankModel> datas) {
        super(context, datas, R.layout.adapter_customer_bank);
    }

    @Override
    public void convert(ViewHolder holder, BankModel item) {
        // Every field is set on every bind, so a reused row view cannot keep showing another
        // account's values.
        holder.setText(R.id.tv_bank_name, TextUtils.isEmpty(item.getBank_Name()) ? "" : item.getBank_Name());
        holder.setText(R.id.tv_bank_account, TextUtils.isEmpty(item.getBank_Account()) ? "" : item.getBank_Account());
        holder.setText(R.id.tv_bank_account_name, TextUtils.isEmpty(item.getAccount_Name()) ? "" : item.getAccount_Name());
        holder.setText(R.id.tv_bank_open, TextUtils.isEmpty(item.getOpen_Bank()) ? "" : item.getOpen_Bank());
    }
}
