/*
 * The list's pull-down calls HeadRefresh and reaching the end of the list calls loadMore; both go
 * through loadSeeds with a page number. The success callback replaces the rows for page 1 and
 * appends them for later pages. It moves page forward only when rows arrive, and an empty page
 * switches off load-more. The 新增 menu item opens a dialog whose submit button runs readForm, then
 * submit; a successful submit closes the dialog and reloads from page 1.
 */
package com.quavoro.qyngcom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.SeedModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * 品种收集 (home tile): the crop varieties collected so far (Seed/List, paged: pull down reloads
 * page 1, the end of the list loads the next), and 新增 to record one more: a form of crop, variety,
 * breeder / dealer, growing area and remarks sent as strJson to Seed/Add, after which the list
 * reloads.
 */
public class SeedCollectActivity extends ToolBarActivity implements mListView.OnLoadListener {

    /**
     * Id of the 新增 menu item, matched in onOptionsItemSelected.
     */
    private static final int MENU_ADD = 1;

    mListView listSeed;
    CommonAdapter<SeedModel> adapter;
    List<SeedModel> seeds = new ArrayList<>();
    /**
     * The last page that returned rows; loadMore asks for the page after it.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_collect);
        setTitle("品种收集");
        listSeed = (mListView) findViewById(R.id.list_seed);
        listSeed.setOnLoadListener(this);
        listSeed.setEmptyTitel("暂无品种信息");
        adapter = new CommonAdapter<SeedModel>(this, seeds, R.layout.item_seed_collect) {
            @Override
            public void convert(ViewHolder holder, SeedModel item) {
                holder.setText(R.id.tv_seed_variety, text(item.getVarietyName()));
                holder.setText(R.id.tv_seed_crop, "作物：" + text(item.getCropName()));
                holder.setText(R.id.tv_seed_company, "选育/经营单位：" + text(item.getCompany()));
                holder.setText(R.id.tv_seed_area, "种植区域：" + text(item.getArea()));
                holder.setText(R.id.tv_seed_remark, text(item.getRemark()));
                // The remarks row is hidden when there are no remarks, instead of showing an empty
                // line.
                holder.setVisible(R.id.tv_seed_remark, !TextUtils.isEmpty(item.getRemark()));
                // The creation time is formatted only when present; otherwise the row shows an
                // empty string.
                holder.setText(R.id.tv_seed_time, TextUtils.isEmpty(item.getCreateTime()) ? ""
                        : MyTimeUtils.getTime3(item.getCreateTime()));
            }
        };
        listSeed.setAdapter(adapter);
        listSeed.setHeadRrefresh();
        // Page 1 is loaded as soon as the screen is created.
        HeadRefresh();
    }

    private static String text(String value) {
        // Both null and the literal text "null" are shown as an empty string.
        return value == null || value.equals("null") ? "" : value;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem add = menu.add(Menu.NONE, MENU_ADD, Menu.NONE, "新增");
        add.setIcon(R.drawable.nav_icon_add_normal);
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ADD) {
            showAddForm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void HeadRefresh() {
        // Load-more is switched back on because an earlier empty page may have turned it off.
        page = 1;
        listSeed.setHasLoadMore(true);
        loadSeeds(page);
    }

    @Override
    public void loadMore() {
        // page is not advanced here but in onSuccess, and only when rows arrive. After page 2, a
        // request for page 3 that fails or comes back empty leaves page at 2.
        loadSeeds(page + 1);
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    private void loadSeeds(final int requestPage) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("page", String.valueOf(requestPage));
        new HttpManagerS.Builder().build().send(API.Seed.mt_List(), params,
                new RequestCallBack<NetBean<SeedModel, SeedModel>>() {
                    @Override
                    public void onSuccess(NetBean<SeedModel, SeedModel> result) {
                        // On a reply that is not ok, the rows already shown are kept as they are.
                        if (!result.isOk()) {
                            Alert.ShowInfo(SeedCollectActivity.this, TextUtils.isEmpty(result.getInfo())
                                    ? "加载失败" : result.getInfo());
                            return;
                        }
                        List<SeedModel> list = result.getDatas();
                        int size = list == null ? 0 : list.size();
                        // A page-1 reply clears the old rows before adding, so an empty first page
                        // leaves the list empty. No "no more data" notice is shown for it, since
                        // that notice is only for later pages.
                        if (requestPage == 1) {
                            seeds.clear();
                        }
                        if (size > 0) {
                            seeds.addAll(list);
                            page = requestPage;
                        } else {
                            if (requestPage > 1) {
                                Alert.ShowInfo(SeedCollectActivity.this, "没有更多数据了");
                            }
                            listSeed.setHasLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        Alert.ShowInfo(SeedCollectActivity.this, "加载失败，请稍后重试");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Both the header and the footer indicator are ended, whichever of them
                        // started this load.
                        listSeed.HeadRrefreshEnd();
                        listSeed.FootRrefreshEnd();
                    }
                });
    }

    /**
     * The 新增 form; it stays open until the record is sent, or the user cancels.
     */
    private void showAddForm() {
        final View form = getLayoutInflater().inflate(R.layout.dialog_seed_collect, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("新增品种")
                .setView(form)
                .setPositiveButton("提交", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeedModel model = readForm(form);
                if (model != null) {
                    submit(model, dialog);
                }
            }
        });
    }

    private static String value(View form, int id) {
        // Every field id passed in must be an EditText in the form; the value is trimmed, so a
        // field of only spaces counts as empty.
        return ((EditText) form.findViewById(id)).getText().toString().trim();
    }

    /**
     * The record typed into the form, or null (after telling the user) while a required field is
     * empty; only the remarks may be left out.
     */
    private SeedModel readForm(View form) {
        SeedModel model = new SeedModel();
        model.setCropName(value(form, R.id.et_seed_crop));
        model.setVarietyName(value(form, R.id.et_seed_variety));
        model.setCompany(value(form, R.id.et_seed_company));
        model.setArea(value(form, R.id.et_seed_area));
        model.setRemark(value(form, R.id.et_seed_remark));
        // The first empty field in the order crop, variety, breeder/dealer, area gives the
        // message; the remarks are never checked.
        String message = null;
        if (TextUtils.isEmpty(model.getCropName())) {
            message = "请输入作物";
        } else if (TextUtils.isEmpty(model.getVarietyName())) {
            message = "请输入品种名称";
        } else if (TextUtils.isEmpty(model.getCompany())) {
            message = "请输入选育/经营单位";
        } else if (TextUtils.isEmpty(model.getArea())) {
            message = "请输入种植区域";
        }
        if (message != null) {
            Alert.ShowInfo(this, message);
            return null;
        }
        return model;
    }

    private void submit(SeedModel model, final AlertDialog dialog) {
        RequestParams params = HttpManagerS.params();
        // The whole record is sent as one JSON string in the parameter named by
        // API.Seed.pr_strJson.
        params.addBodyParameter(API.Seed.pr_strJson, GsonUtils.toJSON(model));
        new HttpManagerS.Builder().setShowProgress(this).build().send(API.Seed.mt_Add(), params,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> result) {
                        if (result.isOk()) {
                            ToastUtil.showShort("提交成功");
                            // The dialog is closed only on success; on a server error or a network
                            // failure the form stays open with its input, so the user can retry.
                            dialog.dismiss();
                            // The list reloads from page 1 so the new record appears.
                            listSeed.setHeadRrefresh();
                            HeadRefresh();
                        } else {
                            Alert.ShowInfo(SeedCollectActivity.this, TextUtils.isEmpty(result.getInfo())
                                    ? "提交失败" : result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        Alert.ShowInfo(SeedCollectActivity.this, "提交失败，请稍后重试");
                    }
                });
    }
}
