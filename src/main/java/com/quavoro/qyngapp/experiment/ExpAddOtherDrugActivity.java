/*
 * Form for a comparison drug entry with eight text fields: product name, common name,
 * specification, factory, dose, water, area and tool. It works in a mode read from the TYPE extra.
 * onCreate reads the mode and adds the save control to the title bar unless the mode is LOOK, then
 * binds the fields and fills them from a serialized ExperienceDrugModel or a blank one. checkInput
 * stops at the first empty field in a fixed order. saveData copies all eight texts back into the
 * same model instance that initData loaded.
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

public class ExpAddOtherDrugActivity extends BaseActivity{

    static ExpAddOtherDrugActivity instance = null;
    ExperienceDrugModel drugModel;
    TitleBar titleBar;
    EditText etName = null;
    EditText etCommonName = null;
    EditText etSpec = null;
    EditText etFactory = null;
    EditText etDose = null;
    EditText etWater = null;
    EditText etArea = null;
    EditText etTool = null;
    String opType;// OPTYPE = LOOK查看模式， = EDIT修改模式,= ADD添加模式
    /**
     * Position from the INDEX extra, read only outside LOOK and ADD modes. It otherwise stays 0,
     * as it does when the key is missing, since getInt defaults to 0.
     */
    int index = 0;

    private void initViews() {
        etName = (EditText) findViewById(R.id.et_name);
        etCommonName = (EditText) findViewById(R.id.et_tymc);
        etSpec = (EditText) findViewById(R.id.et_cpgg);
        etFactory = (EditText) findViewById(R.id.et_sccj);
        etDose = (EditText) findViewById(R.id.et_jl);
        etWater = (EditText) findViewById(R.id.et_sl);
        etArea = (EditText) findViewById(R.id.et_pj);
        etTool = (EditText) findViewById(R.id.et_qx);
    }

    private void initData() {
        // Key is the string returned by ExperienceDrugModel.getSerialversionuid(). When nothing is
        // stored under it, a new model stands in, so the eight setText calls never dereference
        // null.
        drugModel = (ExperienceDrugModel) getIntent().getExtras()
                .getSerializable(ExperienceDrugModel.getSerialversionuid());
        if (drugModel == null) {
            drugModel = new ExperienceDrugModel();
        }
        etName.setText(drugModel.getName());
        etCommonName.setText(drugModel.getCommonName());
        etSpec.setText(drugModel.getSpecModel());
        etFactory.setText(drugModel.getFactory());
        etDose.setText(drugModel.getJlSet());
        etWater.setText(drugModel.getSlSet());
        etArea.setText(drugModel.getPsArea());
        etTool.setText(drugModel.getSyTool());
        // In LOOK mode all eight fields are disabled, which matches onCreate leaving out the save
        // control for that mode.
        if (opType.equals("LOOK")) {
            etCommonName.setEnabled(false);
            etSpec.setEnabled(false);
            etFactory.setEnabled(false);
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
     * Validation order is name, common name, spec, factory, dose, water, area, tool, and only the
     * first empty field is reported. For example, if only factory and tool are empty, the factory
     * message shows and false is returned without tool being checked. It returns true only when
     * every field has text.
     */
    final boolean checkInput() {
        boolean flag = false;
        String name = etName.getText().toString();
        String commonName = etCommonName.getText().toString();
        String spec = etSpec.getText().toString();
        String factory = etFactory.getText().toString();
        String dose = etDose.getText().toString();
        String water = etWater.getText().toString();
        String area = etArea.getText().toString();
        String tool = etTool.getText().toString();

        if (StringUtils.isEmpty(name)) {
            AlertHelper.show(instance, "产品名称不能为空");

            return flag;
        } else if (StringUtils.isEmpty(commonName)) {
            AlertHelper.show(instance, "通用名称不能为空");

            return flag;
        } else if (StringUtils.isEmpty(spec)) {
            AlertHelper.show(instance, "产品规格不能为空");

            return flag;
        } else if (StringUtils.isEmpty(factory)) {
            AlertHelper.show(instance, "生产厂家不能为空");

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
     * Writes every field into drugModel with no checks, so run checkInput first if empty values
     * must be refused. The setter order differs from the check order, but each setter takes its
     * own field, so the order has no effect.
     */
    final void saveData() {
        drugModel.setCommonName(etCommonName.getText().toString());
        drugModel.setFactory(etFactory.getText().toString());
        drugModel.setSpecModel(etSpec.getText().toString());
        drugModel.setName(etName.getText().toString());
        drugModel.setJlSet(etDose.getText().toString());
        drugModel.setSlSet(etWater.getText().toString());
        drugModel.setPsArea(etArea.getText().toString());
        drugModel.setSyTool(etTool.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expdddotherdrug);

        instance = this;
        titleBar = new TitleBar(instance);
        // The TYPE extra must be present and read here, before initData, which calls equals on it.
        opType = (String) getIntent().getExtras().get("TYPE");
        titleBar.setTitle("对照药剂");
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new OtherDrugBackListener(this));

        // 判断是否为查看，查看不显示保存按钮
        if (!opType.equals("LOOK")) {
            titleBar.setRightIcon(R.drawable.bg_save_submit_selector);
            titleBar.setRightClickListener(new OtherDrugSaveListener(this));
        }

        // Field lookup must come before initData, which fills and disables those views.
        initViews();
        initData();
    }
}
