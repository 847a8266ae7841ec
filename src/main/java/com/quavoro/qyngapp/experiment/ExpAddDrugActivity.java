/*
 * Form for one experiment drug entry with five text fields, working in a mode taken from the TYPE
 * extra. onCreate reads the mode, builds the title bar, and adds the save control unless the mode
 * is LOOK. It then calls initViews to bind the fields and initData to fill them from a serialized
 * ExperienceDrugModel or a new empty one. checkInput validates the fields in a fixed order, and
 * saveData copies the field text back into that same model object.
 */
package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.widget.EditText;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceDrugModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.window.AlertHelper;

public class ExpAddDrugActivity extends BaseActivity {

    static ExpAddDrugActivity instance = null;
    TitleBar titleBar;
    ExperienceDrugModel drugModel;
    EditText etName = null;
    EditText etDose = null;
    EditText etWater = null;
    EditText etArea = null;
    EditText etTool = null;
    String opType;// OPTYPE = LOOK查看模式， = EDIT修改模式,= ADD添加模式
    /**
     * Position passed in through INDEX. It is read only when the mode is neither LOOK nor ADD, so
     * it stays 0 otherwise; Bundle.getInt also yields 0 when the key is absent.
     */
    int index = 0;

    private void initViews() {
        etName = (EditText) findViewById(R.id.et_name);
        etDose = (EditText) findViewById(R.id.et_jl);
        etWater = (EditText) findViewById(R.id.et_sl);
        etArea = (EditText) findViewById(R.id.et_pj);
        etTool = (EditText) findViewById(R.id.et_qx);
    }

    private void initData() {
        // The model is looked up under the key string returned by
        // ExperienceDrugModel.getSerialversionuid(). A missing entry falls back to a blank model,
        // so the setText calls below always have an object to read.
        drugModel = (ExperienceDrugModel) getIntent().getExtras().getSerializable(ExperienceDrugModel.getSerialversionuid());
        if (drugModel == null) {
            drugModel = new ExperienceDrugModel();
        }
        etName.setText(drugModel.getName());
        etDose.setText(drugModel.getJlSet());
        etWater.setText(drugModel.getSlSet());
        etArea.setText(drugModel.getPsArea());
        etTool.setText(drugModel.getSyTool());
        // opType must be non-null here, which requires the TYPE extra; onCreate reads it before
        // calling initData.
        if (opType.equals("LOOK")) {
            etName.setEnabled(false);
            etDose.setEnabled(false);
            etWater.setEnabled(false);
            etArea.setEnabled(false);
            etTool.setEnabled(false);
        } else if (!opType.equals("ADD")) {
            index = getIntent().getExtras().getInt("INDEX");

        }
    }

    /**
     * Checks the fields in the order name, dose, water, area, tool and stops at the first empty
     * one, showing its message and returning false. For example, with name filled and dose empty,
     * only the dose message appears and water, area and tool are not examined. It returns true
     * only when all five are non-empty.
     */
    final boolean checkInput() {
        boolean flag = false;
        String name = etName.getText().toString();
        String dose = etDose.getText().toString();
        String water = etWater.getText().toString();
        String area = etArea.getText().toString();
        String tool = etTool.getText().toString();
        if (StringUtils.isEmpty(name)) {
            AlertHelper.show(instance, "产品名称不能为空");

            return flag;
        } else if (StringUtils.isEmpty(dose)) {
            AlertHelper.show(instance, "计量不能为空");

            return flag;
        } else if (StringUtils.isEmpty(water)) {
            AlertHelper.show(instance, "水量不能为空");

            return flag;
        } else if (StringUtils.isEmpty(area)) {
            AlertHelper.show(instance, "喷施面积不能为空");

            return flag;
        } else if (StringUtils.isEmpty(tool)) {
            AlertHelper.show(instance, "喷施器械不能为空");

            return flag;

        }
        flag = true;
        return flag;
    }

    /**
     * Overwrites drugModel with the current text of every field, replacing what the intent
     * supplied. It does no validation of its own, so checkInput is where empty values are
     * rejected.
     */
    final void saveData() {
        drugModel.setName(etName.getText().toString());
        drugModel.setJlSet(etDose.getText().toString());
        drugModel.setSlSet(etWater.getText().toString());
        drugModel.setPsArea(etArea.getText().toString());
        drugModel.setSyTool(etTool.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expddddrug);

        instance = this;
        titleBar = new TitleBar(instance);
        opType = (String) getIntent().getExtras().get("TYPE");
        titleBar.setTitle("实验药剂");
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new DrugBackListener(this));

        // 判断是否为查看，查看不显示保存按钮
        if (!opType.equals("LOOK")) {
            titleBar.setRightIcon(R.drawable.bg_save_submit_selector);
            titleBar.setRightClickListener(new DrugSaveListener(this));
        }
        // initViews must run before initData, because initData writes into the EditText fields
        // that initViews looks up.
        initViews();
        initData();
    }
}
