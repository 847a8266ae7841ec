/*
 * Edits one resistance survey record: it fills the form from a ResistanceModel passed in the
 * launching Intent, or from a blank model when none is passed, and can copy the form back into
 * that model. The crop choice behaves like a radio group of four buttons plus a free-text field,
 * and selectCrop keeps harmCrops and the highlight in step. validateInput rereads the fields
 * through readInputs and checks them in a fixed order, stopping at the first empty one.
 * collectModel only copies those fields into the model, so it depends on a prior readInputs. save
 * deletes the stored row with the model's id from the survey database before the inherited save
 * runs.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavoro.kit.net.BeanUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistancePicsModel;
import com.quavoro.qyngapp.bean.SaveTrialModel;
import com.quavoro.qyngcom.bean.WeedStrategyModel;
import com.quavoro.qyngapp.ui.ExperimentTitleBar;
import com.quavoro.qyngapp.ui.OtherViewAdress;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 抗性调查
 * 
 */
public class FeedbackSurveyActivity extends BaseActivity3 implements View.OnClickListener {
    /**
     * Set in onCreate and used as the Context for alerts, the database helper and the title bar.
     */
    static FeedbackSurveyActivity instance;
    private ArrayAdapter<String> nameAdapter;


    AutoCompleteTextView nameEdit;
    EditText vulgoEdit, nowEdit;
    OtherViewAdress addressView;
    EditText zoneEdit, areaEdit;

    Button xiaomaiButton, yumiButton, shuidaoButton, mianGengButton;
    EditText otherEdit;

    /**
     * Hold the text last read by readInputs, except harmCrops, which selectCrop sets; they do not
     * follow later typing until validateInput runs again.
     */
    String weedName, weedCommonName, harmCrops, currentStatus;
    String localName;
    String harmAddress, area;

    /**
     * Index 1 to 4 picks xiaomaiButton, yumiButton, shuidaoButton and mianGengButton, 5 picks
     * otherEdit, and any other value falls into the xiaomaiButton case. Each case sets harmCrops
     * to the chosen control's text, paints it white on rbt_checked and resets the other four to
     * rbt_normal with the version colour, so only one control looks selected.
     */
    private void selectCrop(int index) {
        switch (index) {
            case 2:
                // Cases other than 5 clear cropType, which switches off the otherEdit reread in
                // validateInput.
                cropType = "";
                harmCrops = yumiButton.getText().toString();

                yumiButton.setTextColor(0xffffffff);
                yumiButton.setBackgroundResource(R.drawable.rbt_checked);
                xiaomaiButton.setBackgroundResource(R.drawable.rbt_normal);
                xiaomaiButton.setTextColor(getResources().getColor(R.color.version));

                shuidaoButton.setBackgroundResource(R.drawable.rbt_normal);
                shuidaoButton.setTextColor(getResources().getColor(R.color.version));
                mianGengButton.setBackgroundResource(R.drawable.rbt_normal);
                mianGengButton.setTextColor(getResources().getColor(R.color.version));
                otherEdit.setBackgroundResource(R.drawable.rbt_normal);
                otherEdit.setTextColor(getResources().getColor(R.color.version));
                break;
            case 3:
                cropType = "";
                harmCrops = shuidaoButton.getText().toString();

                shuidaoButton.setTextColor(0xffffffff);
                shuidaoButton.setBackgroundResource(R.drawable.rbt_checked);
                xiaomaiButton.setBackgroundResource(R.drawable.rbt_normal);
                xiaomaiButton.setTextColor(getResources().getColor(R.color.version));

                yumiButton.setBackgroundResource(R.drawable.rbt_normal);
                yumiButton.setTextColor(getResources().getColor(R.color.version));
                mianGengButton.setBackgroundResource(R.drawable.rbt_normal);
                mianGengButton.setTextColor(getResources().getColor(R.color.version));
                otherEdit.setBackgroundResource(R.drawable.rbt_normal);
                otherEdit.setTextColor(getResources().getColor(R.color.version));
                break;
            case 4:
                cropType = "";
                harmCrops = mianGengButton.getText().toString();

                mianGengButton.setTextColor(0xffffffff);
                mianGengButton.setBackgroundResource(R.drawable.rbt_checked);
                xiaomaiButton.setBackgroundResource(R.drawable.rbt_normal);
                xiaomaiButton.setTextColor(getResources().getColor(R.color.version));

                yumiButton.setBackgroundResource(R.drawable.rbt_normal);
                yumiButton.setTextColor(getResources().getColor(R.color.version));
                shuidaoButton.setBackgroundResource(R.drawable.rbt_normal);
                shuidaoButton.setTextColor(getResources().getColor(R.color.version));
                otherEdit.setBackgroundResource(R.drawable.rbt_normal);
                otherEdit.setTextColor(getResources().getColor(R.color.version));
                break;
            // Only this case sets cropType to "其他". That makes validateInput reread otherEdit,
            // because text typed after the tap is not yet in harmCrops.
            case 5:
                cropType = "其他";
                harmCrops = otherEdit.getText().toString();

                otherEdit.setTextColor(0xffffffff);
                otherEdit.setBackgroundResource(R.drawable.rbt_checked);
                xiaomaiButton.setBackgroundResource(R.drawable.rbt_normal);
                xiaomaiButton.setTextColor(getResources().getColor(R.color.version));

                yumiButton.setBackgroundResource(R.drawable.rbt_normal);
                yumiButton.setTextColor(getResources().getColor(R.color.version));
                shuidaoButton.setBackgroundResource(R.drawable.rbt_normal);
                shuidaoButton.setTextColor(getResources().getColor(R.color.version));
                mianGengButton.setBackgroundResource(R.drawable.rbt_normal);
                mianGengButton.setTextColor(getResources().getColor(R.color.version));
                break;
            case 1:
            default:
                cropType = "";
                harmCrops = xiaomaiButton.getText().toString();

                xiaomaiButton.setTextColor(0xffffffff);
                xiaomaiButton.setBackgroundResource(R.drawable.rbt_checked);
                yumiButton.setBackgroundResource(R.drawable.rbt_normal);
                yumiButton.setTextColor(getResources().getColor(R.color.version));

                shuidaoButton.setBackgroundResource(R.drawable.rbt_normal);
                shuidaoButton.setTextColor(getResources().getColor(R.color.version));
                mianGengButton.setBackgroundResource(R.drawable.rbt_normal);
                mianGengButton.setTextColor(getResources().getColor(R.color.version));
                otherEdit.setBackgroundResource(R.drawable.rbt_normal);
                otherEdit.setTextColor(getResources().getColor(R.color.version));
                break;
        }
    }

    /**
     * The url argument is used as the database name. The SaveTrialModel row with the given id is
     * deleted before the inherited save; a DbException is only printed, so the inherited save
     * still runs when opening the database or deleting the row fails.
     */
    private void submitSurvey(String id, String url) {
        DbUtils db;
        try {
            db = DbUtils.create(instance, url, AppConfig.DB_VERSION, new SaveTrialDbUpgradeListener(this));
            db.deleteById(SaveTrialModel.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        super.save();
    }

    /**
     * Copies a model into the views and into the inherited longitude, latitude, address, picModels
     * and picPaths fields, which validateInput and collectModel read later. For a blank model the
     * guarded views keep their current text and the crop stays on the default set in onCreate.
     */
    private void fillForm(ResistanceModel model) {
        String name = model.getWeedName();
        longitude = model.getLongitude();
        latitude = model.getLatitude();

        if (name != null) {
            nameEdit.setText(name);
        }

        String vulgo = model.getWeedCommonName();
        if (StringUtils.isNotEmpty(vulgo)) {
            vulgoEdit.setText(vulgo);
        }

        String crop = model.getGatherCrops();
        if (StringUtils.isNotEmpty(crop)) {
            // Each of the four known crop names selects its button; any other non-empty name
            // selects otherEdit and is then written into it.
            if (crop.equals("小麦")) {
                selectCrop(1);
            } else if (crop.equals("玉米")) {
                selectCrop(2);
            } else if (crop.equals("水稻")) {
                selectCrop(3);
            } else if (crop.equals("免耕田")) {
                selectCrop(4);
            } else {
                selectCrop(5);
                otherEdit.setText(crop);
            }
        }

        String status = model.getCurrentStatus();
        if (StringUtils.isNotEmpty(status)) {
            nowEdit.setText(status);
        }

        // With no stored address the view shows 地址获取失败, but the address field stays empty, so
        // validateInput stops with 定位失败,需重新定位 for as long as it stays empty.
        address = model.getAddress();
        if (StringUtils.isNotEmpty(address)) {
            addressView.setAdress(address);
        } else {
            addressView.setAdress("地址获取失败");
        }

        latitude = model.getLatitude();
        longitude = model.getLongitude();

        zoneEdit.setText(model.getHarmAddress());
        areaEdit.setText(model.getArea());

        addressView.setLot("经度:" + longitude);
        addressView.setLat("纬度:" + latitude);

        // Models and paths are built from the same picture list; only the paths are passed to
        // showPictures.
        List<ResistancePicsModel> picList = model.getPicList();
        picModels = buildPicModels(picList);
        picPaths = buildPicPaths(picList);
        showPictures(picPaths);
    }

    /**
     * The model is read under the key ResistanceModel.getSerialversionuid(), the same key the
     * survey list puts it under.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            model = (ResistanceModel) intent.getSerializableExtra(ResistanceModel
                    .getSerialversionuid());
        }

        // A blank model puts the screen in 新建 mode; a passed model puts it in 修改 mode, which
        // initTitleBar reads.
        if (model == null) {
            model = new ResistanceModel();
            mode = "新建";
        } else {
            mode = "修改";
        }

        fillForm(model);

        // Set after fillForm, so it replaces any cropType that selectCrop set while filling.
        cropType = "抗性调查";
        pageType = 6;
    }

    /**
     * Reads mode, so it must run after initData.
     */
    private void initTitleBar() {
        experimentTitleBar = new ExperimentTitleBar(instance);
        experimentTitleBar.setTitle("抗性调查");

        experimentTitleBar.setLeftImage(R.drawable.top_back_selector);
        experimentTitleBar.setLeftClickListener(new FeedbackSurveyBackListener(this));

        experimentTitleBar.rightImage.setImageResource(R.drawable.bg_save_submit_selector);
        experimentTitleBar.secondRightImage.setImageResource(R.drawable.bg_save_save_selector);
        experimentTitleBar.rightImage.setOnClickListener(new FeedbackSurveySubmitListener(this));

        // Only a new record gets a listener on the second button and is made visible; in 修改 mode
        // it keeps whatever visibility the title bar gives it and has no listener.
        if (!mode.equals("修改")) {
            experimentTitleBar.secondRightImage.setVisibility(View.VISIBLE);
            experimentTitleBar.secondRightImage.setOnClickListener(new FeedbackSurveySaveListener(this));
        }
    }

    /**
     * Reads nothing from the views, so text typed since the last readInputs is not included.
     * Resetting cropType to 抗性调查 also drops a 其他 set by selectCrop.
     */
    final void collectModel() {
        model.setType("抗性调查");
        cropType = "抗性调查";
        model.setWeedName(weedName);
        model.setWeedCommonName(weedCommonName);
        model.setHarmCrops(harmCrops);
        model.setCurrentStatus(currentStatus);

        model.setLongitude(longitude);
        model.setLatitude(latitude);
        model.setAddress(address);

        model.setArea(area);
        model.setHarmAddress(harmAddress);
    }

    /**
     * localName is read from vulgoEdit, the same view as weedCommonName, so the 当地俗称 check in
     * validateInput tests that same field.
     */
    private void readInputs() {
        weedName = nameEdit.getText().toString();
        weedCommonName = vulgoEdit.getText().toString();

        currentStatus = nowEdit.getText().toString();
        localName = vulgoEdit.getText().toString();

        harmAddress = zoneEdit.getText().toString();
        area = areaEdit.getText().toString();
    }

    /**
     * Only the first empty field is reported: with weedName filled but currentStatus and area
     * empty, the user sees 请输入用药历史 and false is returned. Location counts as missing when any one
     * of address, latitude or longitude is empty.
     */
    final boolean validateInput() {
        boolean match = false;
        readInputs();

        if (StringUtils.isNotEmpty(cropType) && cropType.equals("其他")) {
            harmCrops = otherEdit.getText().toString();
        }

        if (StringUtils.isEmpty(weedName)) {
            AlertHelper.show(instance, "请输入杂草学名");
        } else if (StringUtils.isEmpty(currentStatus)) {
            AlertHelper.show(instance, "请输入用药历史");
        } else if (StringUtils.isEmpty(harmCrops)) {
            AlertHelper.show(instance, "请输入危害作物");
        } else if (StringUtils.isEmpty(localName)) {
            AlertHelper.show(instance, "请输入当地俗称");
        } else if (StringUtils.isEmpty(area)) {
            AlertHelper.show(instance, "请输入危害面积");
        } else if (StringUtils.isEmpty(harmAddress)) {
            AlertHelper.show(instance, "请输入危害区域");
        } else if (StringUtils.isEmpty(address) || StringUtils.isEmpty(latitude)
                || StringUtils.isEmpty(longitude)) {
            AlertHelper.show(instance, "定位失败,需重新定位");
        } else {
            match = true;
        }
        return match;
    }

    @Override
    protected void setLocation(String address, String latitude, String longitude) {
        if (StringUtils.isEmpty(zoneEdit.getText().toString())) {
            zoneEdit.setText(address);
        }

        addressView.setAdress(address);
        addressView.setLot("经度:" + longitude);
        addressView.setLat("纬度:" + latitude);

        super.setLocation(address, latitude, longitude);
    }

    @Override
    protected void save() {
        submitSurvey(model.getId(), AppConfig.SURVEY_DB_NAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == mianGengButton) {
            selectCrop(4);
        } else if (v == otherEdit) {
            selectCrop(5);
        } else if (v == xiaomaiButton) {
            selectCrop(1);
        } else if (v == yumiButton) {
            selectCrop(2);
        } else if (v == shuidaoButton) {
            selectCrop(3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resfeedback);
        instance = this;

        xiaomaiButton = (Button) findViewById(R.id.btn_xiaomai);
        yumiButton = (Button) findViewById(R.id.btn_yumi);
        shuidaoButton = (Button) findViewById(R.id.btn_shuidao);

        areaEdit = (EditText) findViewById(R.id.et_grass_s);
        zoneEdit = (EditText) findViewById(R.id.et_grass_zone);
        addressView = (OtherViewAdress) findViewById(R.id.adressview);

        nameEdit = (AutoCompleteTextView) findViewById(R.id.et_grass_name);
        // Suggestions come from JSON cached under data_data; any exception while parsing is logged
        // and leaves nameEdit without an adapter, while an empty list gives an adapter with no
        // names.
        String jsonStr = dataCache.getString("data_data");
        if (StringUtils.isNotEmpty(jsonStr)) {
            try {
                BeanUtils<WeedStrategyModel> bu = new BeanUtils<WeedStrategyModel>(instance,
                        jsonStr, new WeedListTypeToken().getType());
                List<WeedStrategyModel> allWeedList = bu.getNetBean().getDatas();
                int weedSize = allWeedList.size();
                String[] names = new String[weedSize];
                for (int i = 0; i < weedSize; i++) {
                    names[i] = allWeedList.get(i).getChName();
                }

                nameAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                        names);
                nameEdit.setAdapter(nameAdapter);
            } catch (Exception ex) {
                Out.error("json ", "取出本地json数据错误！", ex);
            }
        }

        vulgoEdit = (EditText) findViewById(R.id.et_grass_vulgo);

        nowEdit = (EditText) findViewById(R.id.et_grass_now);

        pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);

        xiaomaiButton.setOnClickListener(this);
        yumiButton.setOnClickListener(this);
        shuidaoButton.setOnClickListener(this);

        mianGengButton = (Button) findViewById(R.id.btn_miangeng);
        mianGengButton.setOnClickListener(this);
        otherEdit = (EditText) findViewById(R.id.et_other);

        otherEdit.setOnClickListener(this);
        otherEdit.setOnTouchListener(new OtherCropTouchListener(this));

        // Marks xiaomaiButton as the starting choice without touching the other controls; cropType
        // is left for initData to set.
        harmCrops = xiaomaiButton.getText().toString();
        xiaomaiButton.setTextColor(0xffffffff);
        xiaomaiButton.setBackgroundResource(R.drawable.rbt_checked);

        // Must come after all findViewById calls, since fillForm writes into these views.
        // initTitleBar follows because it needs the mode set here.
        initData();
        initTitleBar();

    }
}
