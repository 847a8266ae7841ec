/*
 * Shows a searchable, paged list of trial records of one type, with the user's locally saved
 * drafts placed ahead of the server's trials. The filter views feed pageParams, which builds each
 * request; requestList sends it and, in its callback, either rebuilds the list (head refresh) or
 * merges a further page into it (load more). The page and loadingMore fields are shared between
 * HeadRefresh, loadMore and the callback, and are set before each requestList call. The drug and
 * person pickers fetch their names from the server first and only then open a choice dialog.
 */
package com.quavoro.qyngcom.ui.experiment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.quavoro.kit.data.json.JsonUtils;
import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngapp.bean.SaveTrialModel;
import com.quavoro.qyngapp.experiment.NewExperimentActivity;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.ChoosePersonBaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ExpStatusEnum;
import com.quavoro.qyngcom.bean.ProductModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.dto.ExperienceType;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.DatePickerUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：试验记录列表（示范试验 / 探索试验，extra intent_key_expType, 示范试验 when absent）.
 * <p>
 * The list comes page by page from Experience/List, filtered by the fields above it (number,
 * status, begin and end date, place, main drug, trial person); a search reloads from page 1, and
 * the list reloads each time the screen comes back. The user's drafts of the type (kept by
 * NewExperimentActivity) are listed first; tapping one opens it there to be finished, tapping a
 * trial opens its detail.
 */
public class RecodesActivity extends ToolBarActivity implements OnClickListener,
        mListView.OnLoadListener, AdapterView.OnItemClickListener {

    /**
     * The same key is read in onCreate and put on the intent that opens a trial's detail, so the
     * detail screen receives the same type.
     */
    public static final String INTENT_KEY_EXP_TYPE = "intent_key_expType";

    /** The person list the trial-person picker offers (User/GetUserList; not named in API). */
    private static String userListUrl() {
        return API.getIP() + "/Service/User/GetUserList";
    }

    private TextView statusView;// 实验状态
    private TextView beginDateView, endDateView;// 起始时间，结束时间
    private EditText addressEdit;// 实验地点
    private TextView mainDrugView;// 主要试验药物
    private TextView createManView;// 试验者
    private EditText idEdit;// 编号
    private mListView listView;
    private RecodesAdapter adapter;
    private final List<ExperienceModel> recodes = new ArrayList<>();
    /**
     * The last page requested. A failed or empty load-more sets it back by one, so the next
     * loadMore asks for the same page again.
     */
    private int page = 1;// 当前页
    /**
     * Set by HeadRefresh and loadMore just before each request. requestList copies it at send
     * time, so the callback acts on the kind of load it was sent for.
     */
    private boolean loadingMore = false;// 是否是加载更多状态
    private ExperienceType experienceType;// 示范试验还是探索试验

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recodehis);
        Object type = getIntent().getSerializableExtra(INTENT_KEY_EXP_TYPE);
        // A missing extra, or one that is not an ExperienceType, falls back to 示范试验. The type then
        // picks the title, the request's experienceType value and the local draft database.
        experienceType = type instanceof ExperienceType ? (ExperienceType) type : ExperienceType.示范试验;
        setTitle(experienceType.name());

        statusView = (TextView) findViewById(R.id.et_status);
        beginDateView = (TextView) findViewById(R.id.tv_begintime);
        endDateView = (TextView) findViewById(R.id.tv_endtime);
        addressEdit = (EditText) findViewById(R.id.et_area);
        mainDrugView = (TextView) findViewById(R.id.tv_yaoji);
        createManView = (TextView) findViewById(R.id.tv_name);
        idEdit = (EditText) findViewById(R.id.et_num);
        Button searchButton = (Button) findViewById(R.id.btn_search);
        statusView.setOnClickListener(this);
        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        mainDrugView.setOnClickListener(this);
        createManView.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        listView = (mListView) findViewById(R.id.list_recodes);
        adapter = new RecodesAdapter(this, recodes);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.getListView().setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a detail page shows the trials as they are now.
        listView.setHeadRrefresh();
        HeadRefresh();
    }

    /**
     * The request for one page: the type, the page and every filter that is set.
     */
    private RequestParams pageParams(int page) {
        // Only non-empty filters are sent. For example, with just the number "12" entered, the
        // body holds page, experienceType and id=12.
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("experienceType", experienceType.name());
        putIfSet(params, "createMan", createManView.getText().toString());
        putIfSet(params, "id", idEdit.getText().toString().trim());
        putIfSet(params, "mainDrug", mainDrugView.getText().toString());
        putIfSet(params, "status", statusView.getText().toString());
        putIfSet(params, "address", addressEdit.getText().toString().trim());
        putIfSet(params, "beginDate", beginDateView.getText().toString());
        putIfSet(params, "endDate", endDateView.getText().toString());
        return params;
    }

    private static void putIfSet(RequestParams params, String key, String value) {
        // Skips empty text and the literal 全部. The status picker already writes "" for 全部, so this
        // check is a second guard on the same case.
        if (!TextUtils.isEmpty(value) && !value.equals(ExpStatusEnum.全部.name())) {
            params.addBodyParameter(key, value);
        }
    }

    /**
     * 发送请求获取记录. On a head refresh the page replaces the list; on load-more its trials are
     * added, a trial already listed being replaced by its newer copy. An empty further page ends
     * the paging.
     */
    private void requestList() {
        // These are captured as final locals, so the callback's rollback uses the page that was
        // actually requested. For example, if page 3 fails, page becomes 2 and the next loadMore
        // requests 3 again.
        final boolean more = loadingMore;
        final int requestPage = page;
        new HttpManagerS.Builder().build().send(API.ExperienceController.List(), pageParams(requestPage),
                new RequestCallBack<NetBean<ExperienceModel, ExperienceModel>>() {
                    @Override
                    public void onSuccess(NetBean<ExperienceModel, ExperienceModel> bean) {
                        if (!bean.isOk()) {
                            ToastUtil.showShort(bean.getInfo());
                            if (more) page = requestPage - 1;
                            return;
                        }
                        List<ExperienceModel> list = bean.getDatas();
                        // A head refresh rebuilds the list from scratch: drafts first, then this
                        // page. It also turns load-more back on in case an earlier empty page had
                        // turned it off.
                        if (!more) {
                            recodes.clear();
                            recodes.addAll(loadLocalRecodes());
                            listView.setHasLoadMore(true);
                            listView.setEmptyTitel("暂无" + experienceType.name() + "记录");
                        }
                        // An empty first page leaves only the drafts and keeps load-more enabled.
                        // An empty further page shows a toast, undoes the page increment and stops
                        // further paging.
                        if (list == null || list.isEmpty()) {
                            if (more) {
                                ToastUtil.showShort("没有更多数据了");
                                page = requestPage - 1;
                                listView.setHasLoadMore(false);
                            }
                        } else {
                            mergeItems(list);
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
                        // This runs after success or failure alike, so both refresh indicators are
                        // always closed, whichever one started the load.
                        listView.HeadRrefreshEnd();
                        listView.FootRrefreshEnd();
                    }
                });
    }

    /**
     * 加载本地缓存的实验记录: the user's drafts in the database of this type, newest first, marked nosubmit.
     */
    private List<ExperienceModel> loadLocalRecodes() {
        // Explore trials and demo trials keep their drafts in separate databases.
        String dbname = experienceType == ExperienceType.探索试验 ? AppConfig.DB_EXPLORE : AppConfig.DB_DEMO;
        DbUtils db = DbUtils.create(this, dbname, AppConfig.DB_VERSION, null);
        UserModel userModel = MApplication.getUsermodel();
        List<SaveTrialModel> models = new ArrayList<SaveTrialModel>();
        // With no logged-in user, or when the query throws, models stays the empty list. The
        // screen then shows server trials only.
        if (userModel != null) {
            try {
                models = db.findAll(Selector.from(SaveTrialModel.class).where("userId", "=", userModel.getId()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        List<ExperienceModel> recodeModels = new ArrayList<ExperienceModel>();
        // findAll may return null, which is handled here the same way as no rows.
        if (models != null) {
            for (SaveTrialModel mSaveTrialModel : models) {
                ExperienceModel eModel = (ExperienceModel) JsonUtils.fromJson(mSaveTrialModel.getTrail(), ExperienceModel.class);
                // The row's local database id replaces the trial's id. The "nosubmit" mark is what
                // sends a tap on this item to NewExperimentActivity, and what stops mergeItems
                // from overwriting it.
                eModel.setId(mSaveTrialModel.getId() + "");
                eModel.setOtherstatus("nosubmit");
                recodeModels.add(eModel);
            }
        }
        // Drafts are shown in the reverse of the order the database query returns them.
        Collections.reverse(recodeModels);
        return recodeModels;
    }

    /**
     * 执行合并操作: a trial whose id is already listed replaces that row, the others are added
     * (drafts aside).
     */
    private void mergeItems(List<ExperienceModel> list) {
        for (ExperienceModel model : list) {
            if (model == null) continue;
            int index = -1;
            for (int i = 0; i < recodes.size(); i++) {
                // Ids are compared as strings, so numeric and text ids, and even two null ids
                // ("null"), match. Only rows without an otherstatus, meaning server trials, can be
                // replaced. A draft whose local id equals a server id therefore stays in place.
                if (String.valueOf(recodes.get(i).getId()).equals(String.valueOf(model.getId()))
                        && recodes.get(i).getOtherstatus() == null) {
                    index = i;
                    break;
                }
            }
            // Example: the list holds [draft 5, trial 7] and the page brings trials 7 and 5. Trial
            // 7 is replaced in place and trial 5 is appended, giving [draft 5, trial 7, trial 5].
            // Each lookup scans the whole list, so the cost grows with list length times page
            // size.
            if (index >= 0) {
                recodes.set(index, model);
            } else {
                recodes.add(model);
            }
        }
    }

    /**
     * 刷新，加载第一页
     */
    @Override
    public void HeadRefresh() {
        // page is reset to 1, so a later loadMore continues from page 2.
        loadingMore = false;
        page = 1;
        requestList();
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        loadingMore = true;
        // The increment happens before the request. requestList undoes it when the page fails or
        // comes back empty.
        page = page + 1;
        requestList();
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the AdapterView rather than by indexing recodes directly, and
        // anything that is not an ExperienceModel is ignored.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof ExperienceModel)) return;
        if ("nosubmit".equals(((ExperienceModel) item).getOtherstatus())) {
            // The draft model itself, carrying its local id, goes to the editor under "MODEL" so
            // the draft can be continued.
            startActivity(new Intent(this, NewExperimentActivity.class).putExtra("MODEL", (ExperienceModel) item));
            return;
        }
        Intent intent = new Intent(this, NewExperienceDetialActivity.class);
        intent.putExtra(NewExperienceDetialActivity.DATA_ID, ((ExperienceModel) item).getId());
        intent.putExtra(INTENT_KEY_EXP_TYPE, experienceType);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_status) {// 实验状态
            showStatusPicker();
        } else if (id == R.id.tv_begintime) {// 起始时间
            // Each date picker is bounded by the other field. The begin date is capped by the
            // current end date, and the end date may not fall before the begin date. An empty
            // field means no bound.
            showDatePicker(beginDateView, null, endDateView.getText().toString());
        } else if (id == R.id.tv_endtime) {// 结束时间
            showDatePicker(endDateView, beginDateView.getText().toString(), null);
        } else if (id == R.id.tv_yaoji) {// 主要实验药物
            loadDrugNames();
        } else if (id == R.id.tv_name) {// 试验者
            loadUserNames();
        } else if (id == R.id.btn_search) {// 搜索
            // Search reloads page 1 with the current filters. It goes through the same path as
            // onResume, so drafts are listed again as well.
            hidInput();
            listView.setHeadRrefresh();
            HeadRefresh();
        }
    }

    /**
     * 状态选择: 全部 clears the filter.
     */
    private void showStatusPicker() {
        // The dialog rows follow ExpStatusEnum's declaration order, so which indexes values
        // directly.
        final ExpStatusEnum[] values = ExpStatusEnum.values();
        String[] items = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            items[i] = values[i].name();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.recodes_status)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExpStatusEnum status = values[which];
                        statusView.setText(status == ExpStatusEnum.全部 ? "" : status.name());
                    }
                }).show();
    }

    /**
     * 显示日期选择器; 取消 clears the date. The begin date may not pass the end date.
     */
    private void showDatePicker(final TextView target, String minDate, String maxDate) {
        // The current text of the target is given as the starting date. Empty bounds become null.
        DatePickerUtil.createDatePicker(this, target.getText().toString(),
                TextUtils.isEmpty(minDate) ? null : minDate,
                TextUtils.isEmpty(maxDate) ? null : maxDate,
                new DatePickerUtil.OnDateSelectLisener() {
                    @Override
                    public void onSelect(String date) {
                        target.setText(date);
                    }

                    @Override
                    public void onCancle() {
                    }
                });
    }

    /**
     * 选择药品: the names of all products (Product/AllList).
     */
    private void loadDrugNames() {
        // The busy indicator shown here is cleared in onFinished, whether the request succeeds or
        // fails.
        setRefreshing(true, false);
        new HttpManagerS.Builder().setHttpMethod(HttpMethod.GET).build().send(API.ProductsController.mt_AllList(),
                HttpManagerS.params(), new RequestCallBack<NetBean<ProductModel, ProductModel>>() {
                    @Override
                    public void onSuccess(NetBean<ProductModel, ProductModel> bean) {
                        if (bean.isOk()) {
                            // Products supply their names through SortModeInterface, the same way
                            // users do, so one picker serves both lists.
                            showNamePicker(getString(R.string.recodes_drug), bean.getDatas(), mainDrugView);
                        } else {
                            ToastUtil.showShort(bean.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                });
    }

    /**
     * 选择人员: the names of the app's users (User/GetUserList).
     */
    private void loadUserNames() {
        setRefreshing(true, false);
        // Unlike the product list, this request uses the builder's default HTTP method.
        new HttpManagerS.Builder().build().send(userListUrl(), HttpManagerS.params(),
                new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> bean) {
                        if (bean.isOk()) {
                            showNamePicker(getString(R.string.recodes_man), bean.getDatas(), createManView);
                        } else {
                            ToastUtil.showShort(bean.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                });
    }

    /**
     * A list of 全部 and the distinct non-empty names; the choice goes into target, 全部 as "".
     */
    private void showNamePicker(String title, List<? extends ChoosePersonBaseActivity.SortModeInterface> models,
                                final TextView target) {
        // The response can arrive after the screen has started closing, and in that case no dialog
        // is shown.
        if (isFinishing()) return;
        final List<String> names = new ArrayList<>();
        // Row 0 is always 全部, so real names start at index 1.
        names.add(getString(R.string.recodes_all));
        if (models != null) {
            for (ChoosePersonBaseActivity.SortModeInterface model : models) {
                String name = model == null ? null : model.getName();
                // Null models, empty names and repeated names are dropped. For example, users [A,
                // null, B, A] give the rows [全部, A, B].
                if (!TextUtils.isEmpty(name) && !names.contains(name)) names.add(name);
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing 全部 clears the field, so pageParams leaves that filter out.
                        target.setText(which == 0 ? "" : names.get(which));
                    }
                }).show();
    }
}
