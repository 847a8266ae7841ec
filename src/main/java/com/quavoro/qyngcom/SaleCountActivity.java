/*
 * A radio group picks the grouping, load() posts circleId and that grouping's type, and the reply
 * is shown only if the grouping is still the current one. showRecords refills the adapter's list
 * and switches between the list and the empty text, and bindRecord builds each row. The fields
 * type and records are shared by the radio callback, the request callbacks and the adapter.
 */
package com.quavoro.qyngcom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.CircleNCZSaleInfo;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's sales records (web page name salehistorylist, extra {@link #ID_KEY} = the
 * customer's circle id), from URL_PARANT.CIRCLE_SORTNUM (/Service/Circle/SaleInfoTypeList,
 * circleId + type): type 0 lists the records by entry time, 1 by year, 2 by quarter. Each record
 * is a CircleNCZSaleInfo whose Datas (a JSON array of objects) is shown as key：value lines; its
 * FormContent, when given, names the record or group (e.g. the year), else its CreateTime does.
 */
public class SaleCountActivity extends ToolBarActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Extra holding the customer's circle id.
     */
    public static final String ID_KEY = "id";

    /**
     * Values of the request's type field.
     */
    private static final int TYPE_ENTRY = 0;
    private static final int TYPE_YEAR = 1;
    private static final int TYPE_QUARTER = 2;

    private String circleId;
    /**
     * The current grouping; it starts at TYPE_ENTRY, and every radio change resets it before
     * reloading.
     */
    private int type = TYPE_ENTRY;

    private TextView tvTotal;
    private TextView tvEmpty;
    private ListView lvRecords;
    /**
     * The adapter was built on this list, so showRecords changes it in place rather than replacing
     * it; the adapter then sees the new rows on notifyDataSetChanged.
     */
    private final List<CircleNCZSaleInfo> records = new ArrayList<>();
    private CommonAdapter<CircleNCZSaleInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_count);
        setTitle(R.string.sale_count_title);

        tvTotal = findViewById(R.id.tv_sale_count_total);
        tvEmpty = findViewById(R.id.tv_sale_count_empty);
        lvRecords = findViewById(R.id.lv_sale_count);
        adapter = new CommonAdapter<CircleNCZSaleInfo>(this, records, R.layout.item_sale_count) {
            @Override
            public void convert(ViewHolder holder, CircleNCZSaleInfo item) {
                bindRecord(holder, item);
            }
        };
        lvRecords.setAdapter(adapter);
        ((RadioGroup) findViewById(R.id.rg_sale_count_type)).setOnCheckedChangeListener(this);

        // The id is read after the adapter exists, so load() can call showRecords even when the id
        // is missing.
        circleId = getIntent().getStringExtra(ID_KEY);
        load();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_sale_count_year) {
            type = TYPE_YEAR;
        } else if (checkedId == R.id.rb_sale_count_quarter) {
            type = TYPE_QUARTER;
        } else {
            type = TYPE_ENTRY;
        }
        load();
    }

    private void load() {
        // Without a circle id nothing is sent; the list is emptied and the total shows 0.
        if (TextUtils.isEmpty(circleId)) {
            showRecords(null);
            return;
        }
        // The grouping this request was sent for. If the user picks year (1) and then quarter (2)
        // before the year reply comes, the year reply has forType 1 but type 2, so it is dropped.
        final int forType = type;
        setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("circleId", circleId);
        params.addBodyParameter("type", String.valueOf(forType));
        new HttpManagerS.Builder().build().send(API.URL_PARANT.CIRCLE_SORTNUM(), params,
                new RequestCallBack<NetBean<Object, CircleNCZSaleInfo>>() {
                    @Override
                    public void onSuccess(NetBean<Object, CircleNCZSaleInfo> result) {
                        if (forType != type || isFinishing()) {
                            // The user switched to another grouping meanwhile.
                            return;
                        }
                        // A reply that is not ok empties the list and shows the server's message,
                        // if it sent one.
                        if (result.isOk()) {
                            showRecords(result.getDatas());
                        } else {
                            showRecords(null);
                            if (!TextUtils.isEmpty(result.getInfo())) {
                                ToastUtil.showShort(result.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        // A failed request for the current grouping empties the list rather than
                        // leaving the previous grouping's rows on screen.
                        if (forType == type && !isFinishing()) {
                            showRecords(null);
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Only the latest grouping's request ends the refresh state, so a late
                        // stale reply cannot stop the indicator of the newer load.
                        if (forType == type) {
                            setRefreshing(false);
                        }
                    }
                });
    }

    private void showRecords(List<CircleNCZSaleInfo> list) {
        records.clear();
        // A null list leaves the records empty, which shows the empty text and a total of 0.
        if (list != null) {
            records.addAll(list);
        }
        adapter.notifyDataSetChanged();
        tvTotal.setText(getString(R.string.sale_count_total, records.size()));
        tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        lvRecords.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void bindRecord(ViewHolder holder, CircleNCZSaleInfo item) {
        // FormContent, when present, is the title; otherwise CreateTime is the title. A record
        // with no FormContent and a CreateTime t gets t as its title, and its second line shows
        // only the creator.
        boolean named = !TextUtils.isEmpty(item.getFormContent());
        holder.setText(R.id.tv_sale_count_item_title, named ? item.getFormContent() : nonNull(item.getCreateTime()));

        StringBuilder by = new StringBuilder();
        if (!TextUtils.isEmpty(item.getCreateMan())) {
            by.append(getString(R.string.sale_count_create_man, item.getCreateMan()));
        }
        // CreateTime goes on the second line only when it is not already the title, after two
        // spaces if a creator is there.
        if (named && !TextUtils.isEmpty(item.getCreateTime())) {
            if (by.length() > 0) {
                by.append("  ");
            }
            by.append(item.getCreateTime());
        }
        holder.setText(R.id.tv_sale_count_item_man, by);
        // The creator line is hidden when it has neither a creator nor a time.
        holder.setVisible(R.id.tv_sale_count_item_man, by.length() > 0);

        StringBuilder lines = new StringBuilder();
        if (!TextUtils.isEmpty(item.getDatas())) {
            // Each key/value pair becomes one line. Two pairs (k1, v1) and (k2, v2) give "k1：v1",
            // a newline, then "k2：v2".
            for (CircleNCZSaleInfo.DataMap pair : CircleNCZSaleInfo.getMap(item.getDatas())) {
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(pair.getKey()).append("：").append(pair.getValue());
            }
        }
        holder.setText(R.id.tv_sale_count_item_datas, lines);
        // The data block is hidden when Datas is empty or yields no pairs.
        holder.setVisible(R.id.tv_sale_count_item_datas, lines.length() > 0);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
