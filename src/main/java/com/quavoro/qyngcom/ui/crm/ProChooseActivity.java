/*
 * Builds a sorted product list from a JSON string in shared preferences and tracks the checked
 * products as a set of names, not positions. onCreate loads and sorts the products first, then
 * seeds the set from the incoming selection, then binds the adapter. The adapter, the row taps,
 * the clear menu item and the counter all read or change that one set. On confirm, the set is
 * mapped back onto the loaded models.
 */
package com.quavoro.qyngcom.ui.crm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.utils.PinyinUtils;
import com.quavoro.kit.utils.util.MSPUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.crm.ProChooseModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 产品筛选 for the customer filter: lists the product names of the customer configuration (SP
 * CUSTOMER_CONFIG_PRODUCT, a JSON array saved at start-up) grouped by first pinyin letter, and lets
 * several be checked. The selection passed under {@link #PRO_SELECT_DATA_GET_KEY} starts checked;
 * 确定 returns the checked products (ArrayList of ProChooseModel) under {@link #RESULT_KEY_MODELS}
 * with RESULT_OK, 清空 unchecks all.
 */
public class ProChooseActivity extends ToolBarActivity {

    /**
     * The value read under this key is cast to a List of ProChooseModel; only getProName of each
     * entry is used.
     */
    public static final String PRO_SELECT_DATA_GET_KEY = "PRO_SELECT_DATA_GET_KEY";
    public static final String RESULT_KEY_MODELS = "result_key_models";

    /**
     * Kept in the comparator's order. The adapter's letter headers depend on equal letters being
     * next to each other.
     */
    private final List<ProChooseModel> models = new ArrayList<>();
    /** Checked product names. */
    private final Set<String> checkedNames = new HashSet<>();
    private CommonAdapter<ProChooseModel> adapter;
    private TextView tvChooseNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_choose);
        setTitle("选择产品");
        ListView lvPro = (ListView) findViewById(R.id.lv_pro);
        tvChooseNum = (TextView) findViewById(R.id.tv_choose_num);
        findViewById(R.id.btn_choose_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });

        // Products must be loaded before the adapter is built and before the empty check below.
        // Preset names are added to checkedNames even when no loaded product has them, so they
        // count in the chosen number but are never returned.
        loadProducts();
        @SuppressWarnings("unchecked")
        List<ProChooseModel> selected = (List<ProChooseModel>) getIntent().getSerializableExtra(PRO_SELECT_DATA_GET_KEY);
        if (selected != null) {
            for (ProChooseModel model : selected) {
                if (model.getProName() != null) {
                    checkedNames.add(model.getProName());
                }
            }
        }

        adapter = new CommonAdapter<ProChooseModel>(this, models, R.layout.adapter_pro_choose) {
            @Override
            public void convert(ViewHolder holder, ProChooseModel item) {
                int position = holder.getPosition();
                // A row shows its letter header only when it starts a group. With sorted letters
                // A, A, B, #, rows 0, 2 and 3 show headers and row 1 does not.
                boolean first = position == 0
                        || !TextUtils.equals(models.get(position - 1).getSortLetter(), item.getSortLetter());
                holder.setVisible(R.id.tv_letter, first);
                holder.setText(R.id.tv_letter, item.getSortLetter());
                holder.setText(R.id.tv_pro_name, item.getProName());
                // The check state is recomputed from the set on every bind, so a recycled row view
                // never keeps a stale check.
                holder.setChecked(R.id.cb_pro, checkedNames.contains(item.getProName()));
            }
        };
        lvPro.setAdapter(adapter);
        lvPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = models.get(position).getProName();
                // Toggles the name: remove returns false when the name was not checked, and only
                // then is it added.
                if (!checkedNames.remove(name)) {
                    checkedNames.add(name);
                }
                adapter.notifyDataSetChanged();
                setChooseNum();
            }
        });
        // The list stays empty when the preference is missing or empty, or when its JSON cannot be
        // read.
        if (models.isEmpty()) {
            showEmptyView(EmptyLayout.NO_DATA, lvPro);
        }
        setChooseNum();
    }

    /** Product names from the stored configuration, sorted A..Z with "#" last. */
    private void loadProducts() {
        String config = new MSPUtils(this).getString("CUSTOMER_CONFIG_PRODUCT");
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                String name = array.getString(i);
                // Empty entries are skipped, so a sort letter is never computed for an empty name.
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                ProChooseModel model = new ProChooseModel();
                model.setProName(name);
                model.setSortLetter(sortLetter(name));
                models.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Collections.sort(models, new Comparator<ProChooseModel>() {
            @Override
            public int compare(ProChooseModel l, ProChooseModel r) {
                // Rows with "#" go after every lettered row. For "#" against "A", lh is true and
                // rh is false, so the result is 1. Within the same letter, names are ordered by
                // String.compareTo.
                boolean lh = "#".equals(l.getSortLetter());
                boolean rh = "#".equals(r.getSortLetter());
                if (lh != rh) {
                    return lh ? 1 : -1;
                }
                int c = l.getSortLetter().compareTo(r.getSortLetter());
                return c != 0 ? c : l.getProName().compareTo(r.getProName());
            }
        });
    }

    /** Upper-case first pinyin letter of the name, "#" when it is not A-Z. */
    private static String sortLetter(String name) {
        String pinyin = PinyinUtils.getPinyinFirstLetter(name);
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        // Only the first character of the pinyin result is used, upper-cased. A result that starts
        // with a digit or symbol falls outside A-Z and becomes "#".
        String letter = pinyin.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    private void setChooseNum() {
        // The count is the size of checkedNames. With three names checked it reads 已选3个, with the
        // number shown in colour.
        tvChooseNum.setText(Html.fromHtml("已选" + "<font color='#E13E3F'>" + checkedNames.size() + "</font>个"));
    }

    private void returnSelection() {
        ArrayList<ProChooseModel> result = new ArrayList<>();
        // Walks models rather than the set, so the result follows the sorted list order and holds
        // the loaded model objects.
        for (ProChooseModel model : models) {
            if (checkedNames.contains(model.getProName())) {
                result.add(model);
            }
        }
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY_MODELS, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the value onOptionsItemSelected matches to clear the selection.
        MenuItem clear = menu.add(Menu.NONE, 1, 0, "清空");
        clear.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Only the set is cleared. The rows redraw unchecked because convert reads the set on
            // each bind.
            checkedNames.clear();
            adapter.notifyDataSetChanged();
            setChooseNum();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
