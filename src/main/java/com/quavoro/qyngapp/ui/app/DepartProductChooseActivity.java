/*
 * Lets the user pick products from a list grouped by sort letter, with a side bar that jumps the
 * list to a letter group, and returns the chosen products to the caller. The intent extras supply
 * every product, the current selection, and a list of earlier selection lists whose product names
 * are handed to the adapter. The selection is held in two lists: selectModels is the committed
 * one, and newSelectModels mirrors the adapter's latest click report. Once isClick is set, the
 * confirm button and the count label copy newSelectModels into selectModels before using it. The
 * count label opens a review screen, and the list that screen returns replaces both lists and
 * re-derives every product's checked flag.
 */
package com.quavoro.qyngapp.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.crm.CustomerProductModel;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.friends.CharacterParser;
import com.quavoro.qyngcom.utils.SideBarComparator;
import com.quavoro.qyngcom.widget.WaveSideBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class DepartProductChooseActivity extends ToolBarActivity {

    public static int INTENT_CODE = 2001;//requestCode
    public static int INTENT_RESULT_CODE = 1001;//resultCode
    public static String PRO_LIST_BACK_KEY = "PRO_LIST_BACK_KEY";//回传所有已选择的产品数据
    public static String PRO_SELECT_DATA_GET_KEY = "PRO_SELECT_DATA_GET_KEY";//已经选择的进入数据key
    public static String PRO_ALL_DATA_GET_KEY = "PRO_ALL_DATA_GET_KEY";//所有的进入数据key
    public static String PRO_SELECT_DATA_ALL = "PRO_SELECT_DATA_ALL";//选择的所有数据

    private ListView lvPro;
    private WaveSideBarView sidebar;
    private TextView tvChooseNum;
    private Button btnChooseSure;
    private ProCustomerChooseAdapter adapter;
    private SideBarComparator sideBarComparator;
    /**
     * Stays false until the adapter reports a click. While it is false, selectModels alone is the
     * selection, so confirming without touching the list returns the incoming selection unchanged.
     */
    private boolean isClick;
    /**
     * Handed to the adapter in initView and afterwards only changed in place, never reassigned, so
     * sorting and clearing here act on the list the adapter was given.
     */
    private List<CustomerProductModel> modelList = new ArrayList<>();
    private List<CustomerProductModel> selectModels = new ArrayList<>();
    /**
     * Latest selection list reported by the adapter's item click callback, kept apart from
     * selectModels until it is committed.
     */
    private List<CustomerProductModel> newSelectModels = new ArrayList<>();
    private List<List<CustomerProductModel>> allSelects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depart_product_choose);
        setTitle("进货产品");
        // initView must run first, because initData uses the adapter, side bar and count label
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {
        lvPro = (ListView) findViewById(R.id.lv_pro);
        sidebar = (WaveSideBarView) findViewById(R.id.sidebar);
        tvChooseNum = (TextView) findViewById(R.id.tv_choose_num);
        btnChooseSure = (Button) findViewById(R.id.btn_choose_sure);
        sidebar.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // The adapter returns -1 when no row carries that letter, and the list is then
                // left where it is.
                int firstPosition = adapter.getSortLettersFirstPosition(letter);
                if (firstPosition != -1) {
                    lvPro.setSelection(firstPosition);
                }
            }
        });
        sideBarComparator = new SideBarComparator();
        // Replaces the empty default with the PRO_SELECT_DATA_ALL extra, which is null when the
        // caller did not pass it; the null check below covers that case.
        allSelects = (List<List<CustomerProductModel>>) getIntent().getSerializableExtra(PRO_SELECT_DATA_ALL);
        List<String> sePNames = new ArrayList<>();
        //取出所有的已选择的产品名称
        if (allSelects != null && allSelects.size() > 0) {
            for (int i = 0; i < allSelects.size(); i++) {
                for (int j = 0; j < allSelects.get(i).size(); j++) {
                    String pName = allSelects.get(i).get(j).getPro_Name();
                    // Empty names are skipped and duplicates are kept, so the same product chosen
                    // in two earlier lists appears twice in sePNames.
                    if (!MTextUtils.isEmpty(pName)) {
                        sePNames.add(pName);
                    }
                }
            }
        }
        // The adapter receives modelList while it is still empty; initData fills it later.
        adapter = new ProCustomerChooseAdapter(this, modelList, selectModels, sePNames);
        lvPro.setAdapter(adapter);
        btnChooseSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Commits the adapter's latest selection first, so the returned list reflects
                // clicks made since the last sync.
                if (isClick) {
                    selectModels.clear();
                    selectModels.addAll(newSelectModels);
                }
                intent.putExtra(PRO_LIST_BACK_KEY, (Serializable) selectModels);
                setResult(INTENT_RESULT_CODE, intent);
                finish();
            }
        });
        tvChooseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same commit as the confirm button, so the review screen starts from the latest
                // clicks rather than the incoming selection.
                if (isClick) {
                    selectModels.clear();
                    selectModels.addAll(newSelectModels);
                }
                Intent intent = new Intent(DepartProductChooseActivity.this, DepartSelectProActivity.class);
                intent.putExtra(DepartSelectProActivity.SELECT_DATA_KEY, (Serializable) selectModels);
                startActivityForResult(intent, DepartSelectProActivity.INTENT_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取已选择中的数据 重置全部选中状态 更新页面展示
        if (requestCode == DepartSelectProActivity.INTENT_CODE && resultCode == DepartSelectProActivity.INTENT_RESULT_CODE) {
            // The returned list becomes both the committed and the pending selection, so a later
            // commit through isClick copies the same contents.
            List<CustomerProductModel> list = (List<CustomerProductModel>) data.getSerializableExtra(DepartSelectProActivity.SELECT_LIST_BACK_KEY);
            selectModels.clear();
            selectModels.addAll(list);
            newSelectModels.clear();
            newSelectModels.addAll(list);
            setTvChooseNum(selectModels.size());
            // Checked flags are matched by product name rather than object identity. For example,
            // two rows that both carry the name of one selected product are both checked.
            for (int i = 0; i < modelList.size(); i++) {
                modelList.get(i).setChecked(false);
                for (int j = 0; j < selectModels.size(); j++) {
                    if (modelList.get(i).getPro_Name().equals(selectModels.get(j).getPro_Name())) {
                        modelList.get(i).setChecked(true);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        List<CustomerProductModel> proData = (List<CustomerProductModel>) getIntent().getSerializableExtra(PRO_ALL_DATA_GET_KEY);
        List<CustomerProductModel> seData = (List<CustomerProductModel>) getIntent().getSerializableExtra(PRO_SELECT_DATA_GET_KEY);
        if (proData != null && proData.size() > 0) {
            // Sort letters are assigned before the products are copied in, because sortData
            // compares by sort letter.
            reSetData(proData);
            modelList.clear();
            modelList.addAll(proData);
        }
        // The incoming selection replaces selectModels only when it has at least one item.
        if (seData.size() > 0) {
            selectModels.clear();
            selectModels.addAll(seData);
        }
        // Sorting also rebuilds the side bar letters from the sorted list. setEmptyView then shows
        // the list or the no-data view and refreshes the adapter.
        sortData(modelList);
        setEmptyView(modelList);
        // The loop runs once per item, so selectNum ends equal to selectModels.size().
        int selectNum = 0;
        for (int i = 0; i < selectModels.size(); i++) {
            selectNum++;
        }
        setTvChooseNum(selectNum);
        selectData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItem(menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void addMenuItem(Menu menu) {
        MenuItem menuItemRemove = menu.add(0, 0, 0, "清空");
        menuItemRemove.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItemRemove.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                cleanData();
                return true;
            }
        });
    }

    private void reSetData(List<CustomerProductModel> proData) {
        for (CustomerProductModel model : proData) {
            CharacterParser instance = CharacterParser.getInstance();
            // The first character of getSelling's result is upper-cased, which needs that result
            // to be non-empty for substring to succeed. A character A to Z becomes the sort
            // letter, and any other character, such as a digit, becomes "#".
            String selling = instance.getSelling(model.getPro_Name());
            String sortStr = selling.substring(0, 1).toUpperCase();
            if (sortStr.matches("[A-Z]")) {
                model.setSortLetter(sortStr.toUpperCase());
            } else {
                model.setSortLetter("#");
            }
        }
    }

    //清空选择器中选择的产品
    private void cleanData() {
        // Clears both lists but leaves isClick as it is; because newSelectModels is empty too, a
        // later confirm returns an empty list either way.
        selectModels.clear();
        newSelectModels.clear();
        for (int i = 0; i < modelList.size(); i++) {
            modelList.get(i).setChecked(false);
        }
        setTvChooseNum(0);
        sortData(modelList);
        adapter.notifyDataSetChanged();
    }

    private void selectData() {
        adapter.setOnItemClickListener(new ProCustomerChooseAdapter.OnItemClickListener() {
            @Override
            public void onClick(List<CustomerProductModel> selectModels) {
                newSelectModels.clear();
                newSelectModels.addAll(selectModels);
                setTvChooseNum(newSelectModels.size());
                isClick = true;
            }
        });
    }

    private void setTvChooseNum(int selectNum) {
        // Renders the count in red between the two text parts; for example, 3 displays as 已选3个
        // with the 3 coloured.
        tvChooseNum.setText(Html.fromHtml("已选" + "<font color='#E13E3F'>" + selectNum + "</font>个"));
    }

    private void setEmptyView(List<CustomerProductModel> reviewSetPros) {
        // A null or empty list hides the side bar and shows the no-data empty layout over the list
        // view.
        boolean hasData = reviewSetPros != null && reviewSetPros.size() > 0;
        int emptyViewType;
        int sidebarVisibility;
        // The sidebar is hidden when there are no products.
        if (hasData) {
            sidebarVisibility = View.VISIBLE;
            emptyViewType = EmptyLayout.HIDE;
        } else {
            sidebarVisibility = View.GONE;
            emptyViewType = EmptyLayout.NO_DATA;
        }
        sidebar.setVisibility(sidebarVisibility);
        showEmptyView(emptyViewType, lvPro);
        adapter.notifyDataSetChanged();
    }

    private void sortData(List<CustomerProductModel> modelList) {
        Collections.sort(modelList, new Comparator<CustomerProductModel>() {
            @Override
            public int compare(CustomerProductModel lhs, CustomerProductModel rhs) {
                // Equal letters compare as 0, "*" sorts first, "#" sorts last, and any other pair
                // uses String order. For example, "B" against "#" gives -1, and "#" against "A"
                // gives 1. Collections.sort is stable, so rows that share a letter keep their
                // incoming order.
                if (lhs.getSortLetter().equals(rhs.getSortLetter())) {
                    return 0;
                } else if (lhs.getSortLetter().equals("*") || rhs.getSortLetter().equals("#")) {
                    return -1;
                } else if (lhs.getSortLetter().equals("#") || rhs.getSortLetter().equals("*")) {
                    return 1;
                } else {
                    return lhs.getSortLetter().compareTo(rhs.getSortLetter());
                }
            }
        });

        setSideBarLetter(modelList);
    }

    private void setSideBarLetter(List<CustomerProductModel> modelList) {
        List<String> letterStrs = new ArrayList<>();
        if (modelList != null && !modelList.isEmpty()) {
            for (int i = 0; i < modelList.size(); i++) {
                letterStrs.add(modelList.get(i).getSortLetter());
            }
        }
        // LinkedHashSet drops repeated letters while keeping first-seen order, for example B, A,
        // B, # becomes B, A, #. sideBarComparator then fixes the final side bar order.
        LinkedHashSet uniqueLetters = new LinkedHashSet(letterStrs);
        letterStrs.clear();
        letterStrs.addAll(uniqueLetters);
        Collections.sort(letterStrs, sideBarComparator);
        sidebar.setLetters(letterStrs);
    }
}
