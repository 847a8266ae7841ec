/*
 * Implements a filter bar with three checkable tabs: area, classify and range. All three share one
 * content panel, and opening a tab unchecks the other two and shows only its own section. Checkbox
 * and area choices stay drafts until the confirm button copies them into the confirmed lists and
 * area codes and then calls onFilter on the listener. Closing a tab without confirming rebuilds
 * its section from the confirmed values. The range option SUB_TITLE opens a web page for picking
 * subordinate users, so the hosting Activity has to pass its results on to onActivityResult here.
 */
package com.quavoro.qyngcom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.interfaces.SearchTypeDbi;
import com.quavoro.qyngcom.interfaces.impl.FarmerSearchCityDbiMpl;
import com.quavoro.qyngcom.interfaces.impl.SearchTypeDbiMpl;
import com.quavoro.qyngcom.ui.farm.FarmerWebActivity;
import com.quavoro.qyngcom.ui.farm.model.FarmerBaseDataTypeModel;
import com.quavoro.qyngcom.uniapp.UniappBaseJsInterface;
import com.quavoro.qyngcom.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is the click listener for all of its fixed widgets and tells them apart by identity in
 * onClick. The checkboxes it creates at run time get listeners of their own instead.
 */
public class FarmerFilterView extends LinearLayout implements View.OnClickListener{

    private DrawableCenterChb tvAre;
    private DrawableCenterChb cbClassify;
    private DrawableCenterChb cbRange;
    /**
     * The shared panel that holds the area picker, llClassify and llRange. isFilterOpen reports
     * whether it is visible.
     */
    private LinearLayout llFilterContent;
    private AutoNextLineLinearLayout llClassify;
    private LinearLayout llRange;
    private AutoNextLineLinearLayout llRangeType;
    /**
     * Row holding the sub-user picker label. The SUB_TITLE range checkbox's checked-change
     * listener shows and hides it.
     */
    private LinearLayout llRangeSubdd;
    private TextView tvRangeSubName;
    private Button btnSearchReset;
    private Button btnSearchSure;
    private AreSelectView areSelectView;
    private ImageButton ibtDataBack;
    private TextView tvSearchData;

    /**
     * These three fields are the confirmed area codes, and an empty string means no restriction at
     * that level. Only getDataByType sets them and reSet clears them. They stay null until the
     * first confirm or reset.
     */
    public String chooseProvinceCode;
    public String chooseCityCode;
    public String chooseDistrictCode;
    /**
     * Draft area label. The picker callback updates it on every change, and getDataByType copies
     * it onto the area tab only at confirm time.
     */
    private String chooseCityInfo;

    private SearchTypeDbi searchTypeDbi;

    /**
     * SUB_TITLE and RESPONSIBLE are compared against range checkbox text. When checked, they go
     * into confirmRangeTypes as the label itself rather than a type id.
     */
    public final static String SUB_TITLE = "我下属的";
    public final static String RESPONSIBLE = "我负责的";

    /**
     * Ties the sub-user picker's result to this view in onActivityResult.
     */
    private final static int REQUEST_CODE_SUB = 1022;
    /**
     * Draft sub-user selection, filled from the picker result or restored from
     * confirmSubUsersInfo. It is copied into confirmSubUsersInfo only at confirm time.
     */
    ArrayList<UniappBaseJsInterface.SubUserInfo> subUsersInfo = new ArrayList<>();
    /**
     * Confirmed classify type ids as strings, rebuilt on each confirm and read back through
     * getClassifyTypes.
     */
    private List<String> confirmClassifyTypes = new ArrayList<>();
    private List<String> confirmRangeTypes = new ArrayList<>();
    private ArrayList<UniappBaseJsInterface.SubUserInfo> confirmSubUsersInfo = new ArrayList<>();

    public FarmerFilterView(Context context) {
        super(context);
        init();
    }

    public FarmerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FarmerFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this view as the parent attaches the layout's children directly, so
     * findViewById can find them right away. initFilterTab runs last because it needs every view
     * looked up above.
     */
    private void init(){
        searchTypeDbi = new SearchTypeDbiMpl();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_farmer_filter_view,this);
        tvSearchData = findViewById(R.id.tv_search_data);
        ibtDataBack = findViewById(R.id.ibt_data_back);
        tvAre = findViewById(R.id.tv_area);
        cbClassify = findViewById(R.id.cb_classify);
        llClassify = findViewById(R.id.ll_classify);
        cbRange = findViewById(R.id.cb_range);
        llRange = findViewById(R.id.ll_range);
        llRangeType = findViewById(R.id.ll_range_type);
        llRangeSubdd = findViewById(R.id.ll_range_sub);
        tvRangeSubName = findViewById(R.id.tv_range_name);
        btnSearchReset = findViewById(R.id.btn_search_reset);
        btnSearchSure = findViewById(R.id.btn_search_sure);
        llFilterContent = findViewById(R.id.ll_filter_content);
        areSelectView = findViewById(R.id.are_select);

        tvAre.setOnClickListener(this);
        cbClassify.setOnClickListener(this);
        tvRangeSubName.setOnClickListener(this);
        cbRange.setOnClickListener(this);
        btnSearchReset.setOnClickListener(this);
        btnSearchSure.setOnClickListener(this);
        ibtDataBack.setOnClickListener(this);
        tvSearchData.setOnClickListener(this);
        areSelectView.setListener(new AreSelectView.OnSelectChangeListener() {
            @Override
            public void OnSelectChange(String cityInfo) {
                chooseCityInfo = cityInfo;
            }
        });
        initFilterTab();
    }

    /**
     * Rebuilds the classify and range checkboxes from the stored type lists and hides any tab
     * whose list is empty. It is public, so it can run again. Each container is emptied first so
     * repeat calls do not duplicate checkboxes.
     */
    public void initFilterTab() {
        List<FarmerBaseDataTypeModel.DataTypeModel> contentTypes = searchTypeDbi.getContentTypeList();
        List<FarmerBaseDataTypeModel.DataTypeModel> contentDatas = searchTypeDbi.getDataTypeList();
        List<FarmerBaseDataTypeModel.FarmerCityModel> farmerArea = new FarmerSearchCityDbiMpl().getProvinceList();
        if (contentTypes.isEmpty())
        {
            cbRange.setVisibility(GONE);
        }
        else
        {
            cbRange.setVisibility(VISIBLE);
        }

        if (contentDatas.isEmpty())
        {
            cbClassify.setVisibility(GONE);
        }
        else
        {
            cbClassify.setVisibility(VISIBLE);
        }

        if (farmerArea.isEmpty())
        {
            tvAre.setVisibility(GONE);
        }
        else
        {
            tvAre.setVisibility(VISIBLE);
        }
        // Without this removal, a second call would append a second copy of every classify
        // checkbox.
        llClassify.removeAllViews();
        if (contentDatas != null && contentDatas.size() > 0) {
            cbClassify.setVisibility(View.VISIBLE);
            addClassifyView(contentDatas);
        } else {
            cbClassify.setVisibility(View.GONE);
        }
        llRangeType.removeAllViews();
        if (contentTypes != null && contentTypes.size() > 0) {
            cbRange.setVisibility(View.VISIBLE);
            addRangeView(contentTypes);
        } else {
            cbRange.setVisibility(View.GONE);
        }
        areSelectView.initAreDates();
    }

    /**
     * Each tab branch treats isChecked as the tab's new state. Checked opens its section and
     * unchecks the other two tabs. Unchecked restores that section from the confirmed values and
     * closes the panel. Moving straight from one open tab to another only unchecks the first tab,
     * which leaves its draft choices in place.
     */
    @Override
    public void onClick(View v) {
        if (v == tvAre)
        {
            if (tvAre.isChecked())
            {
                cbClassify.setChecked(false);
                cbRange.setChecked(false);
                areSelectView.setVisibility(VISIBLE);
                llClassify.setVisibility(GONE);
                llRange.setVisibility(GONE);
                llFilterContent.setVisibility(VISIBLE);
            }
            else
            {
                // Puts the picker back to the confirmed codes, which throws away area changes that
                // were never confirmed.
                initAreCheck();
                llFilterContent.setVisibility(GONE);
            }
            // Called after every tab change so each tab's highlight matches the checkboxes and
            // picker as they are now.
            setFilterCheck();
        }
        else if (v == cbClassify)
        {
            if (cbClassify.isChecked())
            {
                cbRange.setChecked(false);
                llRange.setVisibility(GONE);
                tvAre.setChecked(false);
                areSelectView.setVisibility(GONE);
                llFilterContent.setVisibility(VISIBLE);
                llClassify.setVisibility(VISIBLE);
            }
            else
            {
                initClassifyCheck();
                llFilterContent.setVisibility(GONE);
            }
            setFilterCheck();
        }
        else if (v == cbRange)
        {
            if (cbRange.isChecked())
            {
                cbClassify.setChecked(false);
                llClassify.setVisibility(GONE);
                tvAre.setChecked(false);
                areSelectView.setVisibility(GONE);
                llFilterContent.setVisibility(VISIBLE);
                llRange.setVisibility(VISIBLE);
            }
            else
            {
                initRangeCheck();
                llFilterContent.setVisibility(GONE);
            }
            setFilterCheck();
        }
        else if (v == btnSearchReset)
        {
            // Clears only the section whose tab is open, then updates the highlights to match.
            reSet();
            setFilterCheck();
        }
        else if (v == btnSearchSure)
        {
            // The confirmed lists must be filled before getDataByType, because getDataByType ends
            // by calling onFilter and the listener may read getClassifyTypes, getRangeTypes and
            // getSubUserInfo there.
            setConfirmClassifyTypes();
            setConfirmRangeTypes();
            setConfirmSubUserInfo();
            getDataByType();
            if (farmerFilterListener != null)
            {
                farmerFilterListener.hideDetailInfo();
            }
            setFilterCheck();
        }
        else if (v == tvRangeSubName)
        {
            // When users are already picked, their uids are joined with commas and sent to the
            // picker. For uids 7 and 9 the loop builds "7,9,", deleteCharAt removes the last
            // comma, and the URL gains "&ids=7,9".
            String webUrl = API.WebUrl.CustomerSubUserList() + "?app=true";
            if (!subUsersInfo.isEmpty()) {
                StringBuilder filter = new StringBuilder();
                for (UniappBaseJsInterface.SubUserInfo info : subUsersInfo) {
                    filter.append(info.uid).append(",");
                }
                filter.deleteCharAt(filter.length() - 1);
                if (filter.length() > 0) {
                    webUrl = webUrl + "&ids=" + filter;
                }
            }
            // The cast requires the view's context to be an Activity. The result goes to that
            // Activity, not to this view, which is why onActivityResult has to be forwarded.
            Activity activity = (Activity) getContext();
            Intent intent = new Intent(getContext(), FarmerWebActivity.class);
            intent.putExtra(FarmerWebActivity.WEB_FARMER_FROM, FarmerWebActivity.FROM_OTHER);
            intent.putExtra(FarmerWebActivity.WEB_TYPE, webUrl);
            activity.startActivityForResult(intent, REQUEST_CODE_SUB);
        }
        else if (v == ibtDataBack)
        {
            if (farmerFilterListener != null)
            {
                farmerFilterListener.onBack();
            }
        }
        else if (v == tvSearchData)
        {
            if (farmerFilterListener != null)
            {
                farmerFilterListener.onSearch();
            }
        }
    }

    /**
     * Highlights a tab when it has an active selection. For area, the picker must hold a code
     * other than ALL_CODE; for classify and range, any child checkbox must be checked. It reads
     * the current draft state, not the confirmed lists.
     */
    private void setFilterCheck() {
        ColorStateList tintColor;
        Resources resource = getContext().getResources();
        // The overload of getColorStateList that takes a theme exists only from API 23. Older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            tintColor = resource.getColorStateList(R.color.text_color_change, getContext().getTheme());
        }
        else
        {
            tintColor = resource.getColorStateList(R.color.text_color_change);
        }
        if (areaCheck())
        {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_search_selector_check);
            tvAre.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            // Same green as the checked color in createColorStateList, so a highlighted tab
            // matches a checked option.
            tvAre.setTextColor(0xFF24AD75);
        }
        else
        {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_search_selector);
            tvAre.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvAre.setTextColor(tintColor);
        }

        if (haveClassifyCheck())
        {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_search_selector_check);
            cbClassify.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            cbClassify.setTextColor(0xFF24AD75);
        }
        else
        {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_search_selector);
            cbClassify.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            cbClassify.setTextColor(tintColor);
        }

        if (haveRangeCheck())
        {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_search_selector_check);
            cbRange.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            cbRange.setTextColor(0xFF24AD75);
        }
        else
        {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_search_selector);
            cbRange.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            cbRange.setTextColor(tintColor);
        }
    }

    /**
     * Replaces the draft sub-user list with a copy of the given list, where null clears it, then
     * rebuilds the label. The label is empty with no users. One to three users get a prefix and
     * their names joined by commas. Four or more show only the first three names plus a suffix
     * with the total. For five users A to E, that is the prefix, "A,B,C", and a suffix holding 5.
     */
    public void setSubUsersName(ArrayList<UniappBaseJsInterface.SubUserInfo> list) {
        subUsersInfo.clear();
        if (list != null) {
            subUsersInfo.addAll(list);
        }
        StringBuilder users = new StringBuilder();
        if (!subUsersInfo.isEmpty()) {
            users.append("已选择：");
            if (subUsersInfo.size() < 4) {
                StringBuilder name = new StringBuilder();
                for (UniappBaseJsInterface.SubUserInfo subUserInfo : subUsersInfo) {
                    name.append(subUserInfo.getUserName()).append(",");
                }
                // substring drops the comma left after the last name. The list is not empty here,
                // so the builder always has at least one comma to drop.
                users.append(name.substring(0, name.length() - 1));
            } else {
                StringBuilder name = new StringBuilder();
                for (int i = 0; i < 3; i++) {
                    name.append(subUsersInfo.get(i).getUserName()).append(",");
                }
                users.append(name.substring(0, name.length() - 1));
                users.append("等").append(subUsersInfo.size()).append("名下属");
            }
        }
        tvRangeSubName.setText(users.toString());
    }

    //添加全部范围类型
    private List<CheckBox> rangTypeViews = new ArrayList<>();
    /**
     * Range options act as single choice. Clicking one unchecks every other box in rangTypeViews,
     * and clicking the checked box again leaves none checked. rangTypeViews is cleared first so
     * repeat calls from initFilterTab do not keep old boxes.
     */
    private void addRangeView(List<FarmerBaseDataTypeModel.DataTypeModel> list) {
        int padding = DisplayUtil.dip2px(getContext(), 10);
        rangTypeViews.clear();
        for (FarmerBaseDataTypeModel.DataTypeModel model : list) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(model.getType());
            checkBox.setTextColor(createColorStateList());
            checkBox.setBackgroundResource(R.drawable.bg_rect_radius_50_gr_selector);
            checkBox.setTextSize(13);
            checkBox.setChecked(false);

            checkBox.setGravity(Gravity.CENTER);
            checkBox.setButtonDrawable(null);
            checkBox.setPadding(padding, 0, padding, 0);
            llRangeType.addView(checkBox);
            rangTypeViews.add(checkBox);

            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (CheckBox checkBox1 : rangTypeViews) {
                        if (v != checkBox1) {
                            checkBox1.setChecked(false);
                        }
                    }
                }
            });
            // Only the SUB_TITLE box toggles the sub-user row. It uses a checked-change listener,
            // so the row also hides when the box is unchecked by code: a sibling click, reSet or
            // initRangeCheck.
            if (model.getType().equals(SUB_TITLE)) {
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            llRangeSubdd.setVisibility(VISIBLE);
                        } else {
                            llRangeSubdd.setVisibility(GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Classify options have no listeners, so any number can be checked at once. Each box's text is
     * the type name, which setConfirmClassifyTypes and initClassifyCheck later look up again to
     * get the id.
     */
    private void addClassifyView(List<FarmerBaseDataTypeModel.DataTypeModel> list) {
        int padding = DisplayUtil.dip2px(getContext(), 10);
        for (FarmerBaseDataTypeModel.DataTypeModel model : list) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(model.getType());
            checkBox.setTextColor(createColorStateList());
            checkBox.setBackgroundResource(R.drawable.bg_rect_radius_50_gr_selector);
            checkBox.setTextSize(13);
            checkBox.setChecked(false);

            checkBox.setGravity(Gravity.CENTER);
            checkBox.setButtonDrawable(null);
            checkBox.setPadding(padding, 0, padding, 0);
            llClassify.addView(checkBox);
        }
    }

    /**
     * A new list is built on every call. ColorStateList uses the first state set that matches, so
     * the checked color comes before the unchecked one.
     */
    private static ColorStateList createColorStateList() {
        int[] colors = new int[]{Color.parseColor("#FF24AD75"), Color.parseColor("#FF222222")};

        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{-android.R.attr.state_checked};

        return new ColorStateList(states, colors);
    }

    /**
     * Closes the panel from outside. It unchecks all tabs and restores all three sections to their
     * confirmed values. It does not call setFilterCheck.
     */
    public void hideAllView()
    {
        tvAre.setChecked(false);
        cbRange.setChecked(false);
        cbClassify.setChecked(false);
        initAreCheck();
        initClassifyCheck();
        initRangeCheck();
        if (llFilterContent.getVisibility() != GONE)
        {
            llFilterContent.setVisibility(GONE);
        }
    }

    /**
     * Acts only on the tab that is checked, so confirmed selections under other tabs stay. It
     * calls onFilter even when no tab was open, so the host can query again.
     */
    private void reSet()
    {
        llFilterContent.setVisibility(GONE);
        // The area reset clears the draft label and all three codes to empty strings, and sets the
        // tab back to the same default label getDataByType uses when no area is chosen.
        if (tvAre.isChecked())
        {
            chooseCityInfo = "";
            chooseProvinceCode = "";
            chooseCityCode = "";
            chooseDistrictCode = "";
            tvAre.setText("全部");
            areSelectView.reast();
            tvAre.setChecked(false);
            llRange.setVisibility(GONE);
        }
        if (cbClassify.isChecked())
        {
            confirmClassifyTypes.clear();
            cbClassify.setChecked(false);
            llClassify.setVisibility(GONE);
            int count = llClassify.getChildCount();
            for (int i = 0; i < count; i++)
            {
                View view = llClassify.getChildAt(i);
                if (view instanceof CheckBox)
                {
                    ((CheckBox) view).setChecked(false);
                }
            }
        }
        if (cbRange.isChecked())
        {
            // The range reset also empties the draft and confirmed sub-user lists and blanks their
            // label. Unchecking the boxes below hides the sub-user row through its listener.
            confirmRangeTypes.clear();
            confirmSubUsersInfo.clear();
            subUsersInfo.clear();
            tvRangeSubName.setText("");
            cbRange.setChecked(false);
            llRange.setVisibility(GONE);
            int count = llRangeType.getChildCount();
            for (int i = 0; i < count; i++)
            {
                View view = llRangeType.getChildAt(i);
                if (view instanceof CheckBox)
                {
                    ((CheckBox) view).setChecked(false);
                }
            }
        }
        if (farmerFilterListener != null)
        {
            farmerFilterListener.onFilter();
        }
    }

    /**
     * Pushes the confirmed codes back to the picker. Before any confirm or reset they are still
     * null.
     */
    private void initAreCheck() {
        areSelectView.setCheckArea(chooseProvinceCode, chooseCityCode, chooseDistrictCode);
    }

    /**
     * Commits the area selection and closes everything. The tab label comes from chooseCityInfo or
     * falls back to the default. Each level's code is taken from the picker, and a null selection
     * or ALL_CODE becomes "". For example, a chosen province with the city at ALL_CODE stores the
     * province code and leaves the city and district codes empty.
     */
    private void getDataByType() {
        llFilterContent.setVisibility(GONE);
        if (cbClassify.isChecked())
        {
            cbClassify.setChecked(false);
            llClassify.setVisibility(GONE);
        }
        if (cbRange.isChecked())
        {
            cbRange.setChecked(false);
            llRange.setVisibility(GONE);
        }
        if (tvAre.isChecked()){
            tvAre.setChecked(false);
            llRange.setVisibility(GONE);
        }

        if (!MTextUtils.isEmpty(chooseCityInfo))
        {
            tvAre.setText(chooseCityInfo);
        }
        else
        {
            tvAre.setText("全部");
        }
        FarmerBaseDataTypeModel.FarmerCityModel provinceModel = areSelectView.getSelectProvince();
        FarmerBaseDataTypeModel.FarmerCityModel cityModel = areSelectView.getSelectCity();
        FarmerBaseDataTypeModel.FarmerCityModel districtModel = areSelectView.getSelectDistrict();
        if (provinceModel != null && !provinceModel.getCode().equals(AreSelectView.ALL_CODE))
        {
            chooseProvinceCode = provinceModel.getCode();
        }
        else
        {
            chooseProvinceCode = "";
        }
        if (cityModel != null && !cityModel.getCode().equals(AreSelectView.ALL_CODE))
        {
            chooseCityCode = cityModel.getCode();
        }
        else
        {
            chooseCityCode = "";
        }
        if (districtModel != null && !districtModel.getCode().equals(AreSelectView.ALL_CODE))
        {
            chooseDistrictCode = districtModel.getCode();
        }
        else
        {
            chooseDistrictCode = "";
        }
        if (farmerFilterListener != null)
        {
            farmerFilterListener.onFilter();
        }
    }

    /**
     * Stops at the first checked classify box. It reads draft state only.
     */
    private boolean haveClassifyCheck() {
        int childCount = llClassify.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = llClassify.getChildAt(i);
            if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the type id of each checked box in child order. A box whose text has no matching type
     * is skipped, so the list can be shorter than the number of checked boxes.
     */
    public void setConfirmClassifyTypes() {
        confirmClassifyTypes.clear();
        int childCount = llClassify.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = llClassify.getChildAt(i);
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked()) {
                    String type = checkBox.getText().toString();
                    FarmerBaseDataTypeModel.DataTypeModel model = searchTypeDbi.getDataByType(type);
                    if (model != null)
                    {
                        confirmClassifyTypes.add(String.valueOf(model.getTypeId()));
                    }
                }
            }
        }
    }

    /**
     * Unchecks each box, then checks it again only if its type id is in the confirmed list. A box
     * with an unknown type stays unchecked because of the continue.
     */
    private void initClassifyCheck() {
        int childCount = llClassify.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = llClassify.getChildAt(i);
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                checkBox.setChecked(false);
                String type = checkBox.getText().toString();
                FarmerBaseDataTypeModel.DataTypeModel model = searchTypeDbi.getDataByType(type);
                String id;
                if (model != null)
                {
                    id = String.valueOf(model.getTypeId());
                }
                else
                {
                    continue;
                }
                for (String s : confirmClassifyTypes) {
                    if (s.equals(id)) {
                        checkBox.setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    private boolean haveRangeCheck() {
        int childCount = llRangeType.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = llRangeType.getChildAt(i);
            if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * RESPONSIBLE and SUB_TITLE are stored as their labels, and any other checked type as its id.
     * Because of the single-choice click handling, this usually adds at most one entry.
     */
    private void setConfirmRangeTypes() {
        confirmRangeTypes.clear();
        int childCount = llRangeType.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = llRangeType.getChildAt(i);
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked()) {
                    String type = checkBox.getText().toString();
                    if (type.equals(RESPONSIBLE)) {
                        confirmRangeTypes.add(RESPONSIBLE);
                    } else if (type.equals(SUB_TITLE)) {
                        confirmRangeTypes.add(SUB_TITLE);
                    } else {
                        FarmerBaseDataTypeModel.DataTypeModel model = searchTypeDbi.getDataByType(type);
                        if (model != null)
                        {
                            confirmRangeTypes.add(String.valueOf(model.getTypeId()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Does the reverse of setConfirmRangeTypes: each box gets the same key that method would
     * store, and it is checked only if that key was confirmed.
     */
    private void initRangeCheck() {
        int childCount = llRangeType.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = llRangeType.getChildAt(i);
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                checkBox.setChecked(false);
                String rangeType = checkBox.getText().toString();
                String id;
                if (rangeType.equals(RESPONSIBLE)) {
                    id = RESPONSIBLE;
                } else if (rangeType.equals(SUB_TITLE)) {
                    id = SUB_TITLE;
                } else {
                    FarmerBaseDataTypeModel.DataTypeModel model = searchTypeDbi.getDataByType(rangeType);
                    if (model != null)
                    {
                        id = String.valueOf(model.getTypeId());
                    }
                    else
                    {
                        id = "";
                    }
                }
                for (String s : confirmRangeTypes) {
                    if (s.equals(id)) {
                        checkBox.setChecked(true);
                        // Restoring SUB_TITLE also copies the confirmed users back into the draft
                        // list and relabels the row, which throws away picks made after the last
                        // confirm.
                        if (s.equals(SUB_TITLE)) {
                            setSubUsersName(confirmSubUsersInfo);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sub-users are confirmed only while the SUB_TITLE box is checked. With any other option, or
     * none, the confirmed list stays empty even when the draft list is not.
     */
    private void setConfirmSubUserInfo() {
        confirmSubUsersInfo.clear();
        int childCount = llRangeType.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = llRangeType.getChildAt(i);
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked() && checkBox.getText().toString().equals(SUB_TITLE)) {
                    confirmSubUsersInfo.addAll(subUsersInfo);
                    break;
                }
            }
        }
    }

    /**
     * Applies the same ALL_CODE and null rules as getDataByType, but to the picker's current draft
     * selection. It returns true when any one of the three levels is set.
     */
    private boolean areaCheck() {
        FarmerBaseDataTypeModel.FarmerCityModel provinceModel = areSelectView.getSelectProvince();
        FarmerBaseDataTypeModel.FarmerCityModel cityModel = areSelectView.getSelectCity();
        FarmerBaseDataTypeModel.FarmerCityModel districtModel = areSelectView.getSelectDistrict();
        String provinceCode = "";
        String cityCode = "";
        String districtCode = "";
        if (provinceModel != null && !provinceModel.getCode().equals(AreSelectView.ALL_CODE))
        {
            provinceCode = provinceModel.getCode();
        }
        if (cityModel != null && !cityModel.getCode().equals(AreSelectView.ALL_CODE))
        {
            cityCode = cityModel.getCode();
        }
        if (districtModel != null && !districtModel.getCode().equals(AreSelectView.ALL_CODE))
        {
            districtCode = districtModel.getCode();
        }
        if (!"".equals(provinceCode) || !"".equals(cityCode) || !"".equals(districtCode))
        {
            return true;
        }
        return false;
    }

    /**
     * True while one of the three panels is open.
     */
    public boolean isFilterOpen()
    {
        return llFilterContent.getVisibility() == VISIBLE;
    }

    public void setSearchText(String value)
    {
        tvSearchData.setText(value);
    }

    /**
     * The hosting Activity must call this from its own onActivityResult. Results with another
     * request code, a code other than RESULT_OK, or no data are ignored. A missing extra gives
     * null, which clears the draft list.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SUB && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<UniappBaseJsInterface.SubUserInfo> subUsers =
                    (ArrayList<UniappBaseJsInterface.SubUserInfo>) data.getSerializableExtra("intent_sub_user_back");
            setSubUsersName(subUsers);
        }
    }

    /**
     * These getters return the live lists, not copies, so a later confirm or reset changes what a
     * caller holds.
     */
    public List<String> getClassifyTypes()
    {
        return confirmClassifyTypes;
    }

    public List<String> getRangeTypes()
    {
        return confirmRangeTypes;
    }

    public ArrayList<UniappBaseJsInterface.SubUserInfo> getSubUserInfo()
    {
        return confirmSubUsersInfo;
    }

    /**
     * May be null. Every call site checks before using it.
     */
    private OnFarmerFilterListener farmerFilterListener;

    public void setFarmerFilterListener(OnFarmerFilterListener farmerFilterListener) {
        this.farmerFilterListener = farmerFilterListener;
    }

    /**
     * onBack and onSearch come from the back button and search text. onFilter fires after confirm
     * or reset, once the confirmed values are updated. hideDetailInfo fires only on confirm, just
     * before the highlights are refreshed.
     */
    public interface OnFarmerFilterListener
    {
        void onBack();
        void onSearch();
        void onFilter();
        void hideDetailInfo();
    }
}
