package com.quavoro.qyngcom.ui.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.bean.AreaMultipleChoicesModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.interfaces.AreaDBI;
import com.quavoro.qyngcom.interfaces.impl.AreaDBImpl;
import com.quavoro.qyngcom.widget.AddressSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区: walks the stored area tree (AreaDBImpl; downloaded first through AddressSelector when
 * the table is empty) from the provinces down. Tapping an area with children opens them; the path
 * line and back step up again.
 * <ul>
 * <li>Single choice (default): tapping an area without children picks it. With the boolean extra
 * DETAIL_ENABLE_KEY a detail-address box is shown first and 确定 picks. The result (RESULT_OK):
 * "result_key" = the picked AreaModel (Fullname = the path's names joined, DetailAddress = the
 * typed detail), "result_ProvinceId_key", "result_CityId_key", "result_DistrictId_key" = the Ids
 * of the path's levels ("" when the path is shorter).</li>
 * <li>Multiple choice (boolean extra intent_key_is_multiple_choice): each row's box checks that
 * area (a province or city stands for everything in it); intent_key_selected_areas (ArrayList of
 * AreaMultipleChoicesModel) starts checked; 确定 returns the checked paths as an ArrayList of
 * AreaMultipleChoicesModel under "result_key_multiple".</li>
 * </ul>
 * {@link #llLocation} (tv_location, btn_select) is a hidden row subclasses may show to offer a
 * located address instead (FarmerAreActivity).
 */
public class AreaSelectActivity extends ToolBarActivity {

    /** Row for a located address, hidden here; FarmerAreActivity shows and fills it. */
    protected LinearLayout llLocation;

    private TextView tvPath;
    private ListView lvArea;
    private LinearLayout llDetail;
    private EditText etDetail;
    private TextView tvSelected;
    private Button btnSure;

    private boolean multipleChoice;
    private boolean detailEnable;
    private AreaDBI areaDBI;
    /** Areas from the province down to the level whose children are listed. */
    private final ArrayList<AreaModel> path = new ArrayList<>();
    private final List<AreaModel> areas = new ArrayList<>();
    private final ArrayList<AreaMultipleChoicesModel> selectedAreas = new ArrayList<>();
    /** Single choice with detail: the picked path, waiting for 确定. */
    private ArrayList<AreaModel> pickedPath;
    private CommonAdapter<AreaModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select);
        setTitle("选择地区");
        multipleChoice = getIntent().getBooleanExtra("intent_key_is_multiple_choice", false);
        detailEnable = getIntent().getBooleanExtra("DETAIL_ENABLE_KEY", false);
        @SuppressWarnings("unchecked")
        List<AreaMultipleChoicesModel> selected = (List<AreaMultipleChoicesModel>) getIntent().getSerializableExtra("intent_key_selected_areas");
        if (selected != null) {
            selectedAreas.addAll(selected);
        }

        llLocation = (LinearLayout) findViewById(R.id.ll_location);
        tvPath = (TextView) findViewById(R.id.tv_area_path);
        lvArea = (ListView) findViewById(R.id.lv_area);
        llDetail = (LinearLayout) findViewById(R.id.ll_area_detail);
        etDetail = (EditText) findViewById(R.id.et_area_detail);
        tvSelected = (TextView) findViewById(R.id.tv_area_selected);
        btnSure = (Button) findViewById(R.id.btn_area_sure);

        adapter = new CommonAdapter<AreaModel>(this, areas, R.layout.adapter_area_select) {
            @Override
            public void convert(ViewHolder holder, final AreaModel item) {
                holder.setText(R.id.tv_area_name, item.getName());
                holder.setVisible(R.id.tv_area_more, item.getChildrenCount() > 0);
                CheckBox checkBox = holder.getView(R.id.cb_area);
                checkBox.setVisibility(multipleChoice ? View.VISIBLE : View.GONE);
                if (multipleChoice) {
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(indexOfSelected(item) >= 0);
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleSelected(item);
                        }
                    });
                }
            }
        };
        lvArea.setAdapter(adapter);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAreaClick(areas.get(position));
            }
        });
        tvPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goUp();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        btnSure.setVisibility(multipleChoice ? View.VISIBLE : View.GONE);
        tvSelected.setVisibility(multipleChoice ? View.VISIBLE : View.GONE);
        updateSelectedText();

        areaDBI = new AreaDBImpl();
        setRefreshing(true);
        // Makes sure the area table is filled (downloaded when empty) before the first level shows.
        new AddressSelector(this).checkAreaData(new AddressSelector.OnLoadListener() {
            @Override
            public void onLoadFinish() {
                setRefreshing(false);
                showLevel();
            }
        });
    }

    /** Lists the children of the last area of the path (the provinces for an empty path). */
    private void showLevel() {
        String code = path.isEmpty() ? null : path.get(path.size() - 1).getCode();
        List<AreaModel> children = areaDBI.findChildren(code);
        areas.clear();
        if (children != null) {
            areas.addAll(children);
        }
        StringBuilder text = new StringBuilder("全部");
        for (AreaModel area : path) {
            text.append(" > ").append(area.getName());
        }
        if (!path.isEmpty()) {
            text.append("（点此返回上一级）");
        }
        tvPath.setText(text);
        adapter.notifyDataSetChanged();
        lvArea.setSelection(0);
        showEmptyView(areas.isEmpty() ? 1 : 0);
    }

    private void onAreaClick(AreaModel area) {
        if (area.getChildrenCount() > 0) {
            path.add(area);
            showLevel();
            return;
        }
        if (multipleChoice) {
            toggleSelected(area);
            return;
        }
        ArrayList<AreaModel> picked = new ArrayList<>(path);
        picked.add(area);
        if (detailEnable) {
            pickedPath = picked;
            llDetail.setVisibility(View.VISIBLE);
            btnSure.setVisibility(View.VISIBLE);
            tvSelected.setVisibility(View.VISIBLE);
            tvSelected.setText(joinNames(picked, ""));
            etDetail.requestFocus();
        } else {
            returnSingle(picked, "");
        }
    }

    private void goUp() {
        if (!path.isEmpty()) {
            path.remove(path.size() - 1);
            showLevel();
        }
    }

    private void onSure() {
        if (multipleChoice) {
            Intent intent = new Intent();
            intent.putExtra("result_key_multiple", selectedAreas);
            setResult(RESULT_OK, intent);
            finish();
        } else if (pickedPath != null) {
            returnSingle(pickedPath, etDetail.getText().toString().trim());
        }
    }

    private void returnSingle(List<AreaModel> picked, String detail) {
        AreaModel last = picked.get(picked.size() - 1);
        AreaModel result = new AreaModel();
        result.setId(last.getId());
        result.setCode(last.getCode());
        result.setName(last.getName());
        result.setParentcode(last.getParentcode());
        result.setFullname(joinNames(picked, ""));
        result.setDetailAddress(detail);
        Intent intent = new Intent();
        intent.putExtra("result_key", result);
        intent.putExtra("result_ProvinceId_key", picked.size() > 0 ? picked.get(0).getId() : "");
        intent.putExtra("result_CityId_key", picked.size() > 1 ? picked.get(1).getId() : "");
        intent.putExtra("result_DistrictId_key", picked.size() > 2 ? picked.get(2).getId() : "");
        setResult(RESULT_OK, intent);
        finish();
    }

    private void toggleSelected(AreaModel area) {
        int index = indexOfSelected(area);
        if (index >= 0) {
            selectedAreas.remove(index);
        } else {
            AreaMultipleChoicesModel model = new AreaMultipleChoicesModel();
            List<AreaModel> full = new ArrayList<>(path);
            full.add(area);
            model.setAreaPath(full);
            selectedAreas.add(model);
        }
        adapter.notifyDataSetChanged();
        updateSelectedText();
    }

    /** Position in selectedAreas of the path ending in area, -1 when it is not checked. */
    private int indexOfSelected(AreaModel area) {
        List<AreaModel> full = new ArrayList<>(path);
        full.add(area);
        String fullPath = joinNames(full, "-");
        for (int i = 0; i < selectedAreas.size(); i++) {
            if (fullPath.equals(selectedAreas.get(i).getFullPath())) {
                return i;
            }
        }
        return -1;
    }

    private void updateSelectedText() {
        if (multipleChoice) {
            tvSelected.setText("已选择" + selectedAreas.size() + "个区域");
        }
    }

    private static String joinNames(List<AreaModel> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i).getName());
        }
        return builder.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && !path.isEmpty()) {
            goUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!path.isEmpty()) {
            goUp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefreshData() {
        showLevel();
    }
}
