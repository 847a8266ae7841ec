/*
 * Lists activation operations page by page and shows the codes of a tapped operation in a dialog.
 * A pull-down refresh resets to page 1 and a load-more asks for the next page; both go through
 * loadPage, whose callback replaces or appends to the operates list behind the adapter. The page
 * counter is raised before the request and lowered again if that request fails or a later page
 * comes back empty, so the next load-more asks for the same page. Tapping a row requests that
 * operation's codes by its bill id and builds one text row per code.
 */
package com.quavoro.qyngcom.ui.activation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryVipLogModel;
import com.quavoro.qyngcom.bean.activation.ActivationOperateModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活记录 (page action "activeCodeOperateList"): the activation operations, page by page from
 * Active/GetOperateList. Tapping one lists its codes (Active/GetOperateByBilldId).
 */
public class ActivationHistoryActivity extends ToolBarActivity implements mListView.OnLoadListener,
        AdapterView.OnItemClickListener {

    private mListView listHistory;
    private CommonAdapter<ActivationOperateModel> adapter;
    /**
     * This is the adapter's backing list; loadPage clears it for page 1 and appends to it for
     * later pages, then notifies the adapter.
     */
    private final List<ActivationOperateModel> operates = new ArrayList<>();
    /**
     * This is the last page asked for, starting at 1. It is stepped back on failure so paging
     * stays in step with what is shown.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_history);
        setTitle(R.string.activation_history_title);

        listHistory = (mListView) findViewById(R.id.list_history);
        adapter = new CommonAdapter<ActivationOperateModel>(this, operates, R.layout.item_activation_history) {
            @Override
            public void convert(ViewHolder holder, ActivationOperateModel item) {
                holder.setText(R.id.tv_customer_name, textOf(item.getCustomerName()))
                        .setText(R.id.tv_code_count, item.getCodeCount() + "个码")
                        .setText(R.id.tv_integral, "积分：" + textOf(item.getIntegral()))
                        .setText(R.id.tv_operate_info, textOf(item.getCreateManName()) + "  "
                                + MyTimeUtils.toString(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            }
        };
        listHistory.setAdapter(adapter);
        listHistory.setOnLoadListener(this);
        listHistory.getListView().setOnItemClickListener(this);

        // Shows the refresh header and starts the first load at once, without waiting for a pull.
        listHistory.setHeadRrefresh();
        HeadRefresh();
    }

    private static String textOf(String text) {
        return text == null ? "" : text;
    }

    @Override
    public void HeadRefresh() {
        page = 1;
        loadPage(page, false);
    }

    @Override
    public void loadMore() {
        // The counter is raised before the request and loadPage lowers it if the page fails or is
        // empty. Example: with page 2 shown, a failed load of page 3 leaves page at 2.
        page++;
        loadPage(page, true);
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    /**
     * Page 1 replaces the list, a later page is added; an empty later page ends the paging.
     */
    private void loadPage(final int requestPage, final boolean more) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("page", String.valueOf(requestPage));
        new HttpManagerS.Builder().build().send(API.Activation.GetOperateList(), params,
                new RequestCallBack<NetBean<ActivationOperateModel, ActivationOperateModel>>() {
                    @Override
                    public void onSuccess(NetBean<ActivationOperateModel, ActivationOperateModel> bean) {
                        // A server-side error leaves the list as it is. For a load-more, the
                        // counter is stepped back so the same page is asked for next time.
                        if (!bean.isOk()) {
                            ToastUtil.showShort(bean.getInfo());
                            if (more) page = requestPage - 1;
                            return;
                        }
                        List<ActivationOperateModel> list = bean.getDatas();
                        // Only a first-page load clears the list and turns load-more back on,
                        // because an earlier empty later page may have switched it off.
                        if (!more) {
                            operates.clear();
                            listHistory.setHasLoadMore(true);
                            listHistory.setEmptyTitel("暂无激活记录");
                        }
                        // An empty first page leaves the list empty under its empty title. An
                        // empty later page ends paging and steps the counter back.
                        if (list == null || list.isEmpty()) {
                            if (more) {
                                ToastUtil.showShort("没有更多数据了");
                                page = requestPage - 1;
                                listHistory.setHasLoadMore(false);
                            }
                        } else {
                            operates.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        ToastUtil.showShort(TextUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
                        if (more) page = requestPage - 1;
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        listHistory.HeadRrefreshEnd();
                        listHistory.FootRrefreshEnd();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the parent and its type is checked, so a position that
        // maps to no operation is ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ActivationOperateModel) {
            showCodes((ActivationOperateModel) item);
        }
    }

    /**
     * The codes of one operation, each with its product and whether it was activated.
     */
    private void showCodes(final ActivationOperateModel operate) {
        RequestParams params = HttpManagerS.params();
        // A missing bill id is sent as an empty string rather than null.
        params.addBodyParameter("billId", textOf(operate.getBillId()));
        new HttpManagerS.Builder().setShowProgress(this).build().send(API.Activation.GetOperateByBilldId(), params,
                new RequestCallBack<NetBean<InventoryVipLogModel, InventoryVipLogModel>>() {
                    @Override
                    public void onSuccess(NetBean<InventoryVipLogModel, InventoryVipLogModel> bean) {
                        if (!bean.isOk()) {
                            ToastUtil.showShort(bean.getInfo());
                            return;
                        }
                        // The dialog needs a live activity window, so the result is dropped if the
                        // screen is closing.
                        if (isFinishing()) return;
                        List<InventoryVipLogModel> codes = bean.getDatas();
                        List<String> rows = new ArrayList<>();
                        if (codes != null) {
                            for (InventoryVipLogModel code : codes) {
                                // Each row is the bar code number, then on a new line the product
                                // name (followed by its specification only when the name exists),
                                // then the resume on another line. Example: code A1, product P,
                                // spec 5kg and no resume give "A1\nP 5kg".
                                StringBuilder row = new StringBuilder(textOf(code.getBarCodeNumber()));
                                if (!TextUtils.isEmpty(code.getProname())) {
                                    row.append("\n").append(code.getProname());
                                    if (!TextUtils.isEmpty(code.getSpecifications())) {
                                        row.append(" ").append(code.getSpecifications());
                                    }
                                }
                                if (!TextUtils.isEmpty(code.getResume())) {
                                    row.append("\n").append(code.getResume());
                                }
                                rows.add(row.toString());
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivationHistoryActivity.this)
                                .setTitle(textOf(operate.getCustomerName()))
                                .setPositiveButton("确定", null);
                        // With no codes, or a null list, the dialog shows a message instead of an
                        // empty list. The rows have no click action.
                        if (rows.isEmpty()) {
                            builder.setMessage("暂无激活码");
                        } else {
                            builder.setItems(rows.toArray(new String[0]), null);
                        }
                        builder.show();
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        super.onFailure(e, strMsg);
                        ToastUtil.showShort(TextUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
                    }
                });
    }
}
