/*
 * Shows a customer search filter form and returns the chosen filter to its caller as a
 * CustomerSearchModel. On start it fills the channel and status choices from stored JSON settings,
 * prefills the form from any model passed in, and hides sections depending on the action type,
 * selector type and map flag. Channel, status and info status are picked from dialogs. Products
 * and areas are picked in child screens (request codes 1034 and 1234) and kept in two lists that
 * drive both the summary text and the returned model. Both the close button and the search button
 * build the model from the current view texts and lists, set RESULT_OK and finish.
 */
package com.quavoro.qyngcom.ui.crm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.PinyinUtils;
import com.quavoro.kit.utils.ui.BaseActivity;
import com.quavoro.kit.utils.util.MSPUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AreaMultipleChoicesModel;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerActionTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerSearchModel;
import com.quavoro.qyngcom.bean.crm.CustomerSelectTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerStatusEnum;
import com.quavoro.qyngcom.bean.crm.ProChooseModel;
import com.quavoro.qyngcom.ui.com.AreaSelectActivity;
import com.quavoro.qyngcom.utils.DatePickerUtil;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomerSearchPop extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key under which the built CustomerSearchModel is returned with RESULT_OK; callers read
     * it in their onActivityResult.
     */
    public static final String RESULT_KEY_SEARCH_MODEL = "result_key_search_model";
    /**
     * Extra key for an earlier CustomerSearchModel; when present, initData restores the form from
     * it.
     */
    public static final String INTENT_KEY_MODEL = "intent_key_model";
    /**
     * Request code exposed for callers that start this screen; this class uses 1034 and 1234 for
     * its own child screens.
     */
    public static final int REQUEST_CODE = 1002;
    private TextView tvCustomerStatus,tvCustomerInfoStatus;
    private TextView tvChannelType, tvScreenPro, tvDateStart, tvDateEnd, tvProNum, tvScreenArea;
    private RelativeLayout rlPro;
    private Button btnReset, btnSearch;
    private ImageButton ibtClose;
    private LinearLayout llStatus,llInfoStatus,llChannel;

    /**
     * Channel options for channelDialog: "全部" first, then the entries of the stored channel JSON
     * array, in order.
     */
    private List<String> CONFIG_CHANNELS = new ArrayList<>();
    private List<String> CONFIG_STATUS = new ArrayList<>();
    /**
     * Products currently chosen; shown as joined text in tvScreenPro, sent to ProChooseActivity
     * for preselection, and placed in the returned model.
     */
    private List<ProChooseModel> selectProList = new ArrayList<>();
    /**
     * Declared as ArrayList so it can go straight into an Intent extra in showArePicker.
     */
    private ArrayList<AreaMultipleChoicesModel> selectedAreaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_customer_search);
        // initView must run first, because initData writes to the view fields through
        // setSearchData and the visibility changes.
        initView();
        initData();
    }

    private void initView() {
        ibtClose = (ImageButton) findViewById(R.id.ibt_close);
        tvChannelType = (TextView) findViewById(R.id.tv_channel_type);
        tvScreenPro = (TextView) findViewById(R.id.tv_screen_pro);
        tvProNum = (TextView) findViewById(R.id.tv_pro_num);
        tvScreenArea = (TextView) findViewById(R.id.tv_screen_area);
        tvDateStart = (TextView) findViewById(R.id.tv_date_start);
        tvDateEnd = (TextView) findViewById(R.id.tv_date_end);
        btnReset = (Button) findViewById(R.id.btn_reset);
        btnSearch = (Button) findViewById(R.id.btn_search);
        rlPro = (RelativeLayout) findViewById(R.id.rl_pro);
        tvCustomerStatus = (TextView) findViewById(R.id.tv_customer_status);
        llStatus = (LinearLayout) findViewById(R.id.ll_status);
        llChannel = (LinearLayout) findViewById(R.id.ll_channel);
        llInfoStatus = (LinearLayout) findViewById(R.id.ll_info_status);
        tvCustomerInfoStatus = (TextView) findViewById(R.id.tv_customer_info_status);

        ibtClose.setOnClickListener(this);
        tvDateStart.setOnClickListener(this);
        tvDateEnd.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        tvChannelType.setOnClickListener(this);
        rlPro.setOnClickListener(this);
        tvScreenArea.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        tvCustomerStatus.setOnClickListener(this);
        tvCustomerInfoStatus.setOnClickListener(this);
    }

    private void initData() {
        MSPUtils mspUtils = new MSPUtils(this);
        // Both settings are expected to be JSON arrays of strings; for example '["A","B"]' makes
        // CONFIG_CHANNELS ["全部","A","B"].
        String configChannel = mspUtils.getString("CUSTOMER_CONFIG_CHANNEL");
        String ConfigStatus = mspUtils.getString("CUSTOMER_CONFIG_STATUS");
        // The "全部" entry is added before parsing, so it is always index 0 and stays even when the
        // setting is empty or unreadable.
        CONFIG_CHANNELS.add("全部");
        CONFIG_STATUS.add("全部");
        if (!TextUtils.isEmpty(configChannel)) {
            try {
                JSONArray jsonArray = new JSONArray(configChannel);
                for (int i = 0; i < jsonArray.length(); i++) {
                    CONFIG_CHANNELS.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(ConfigStatus)) {
            try {
                JSONArray jsonArray = new JSONArray(ConfigStatus);
                for (int i = 0; i < jsonArray.length(); i++) {
                    CONFIG_STATUS.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
       // Without a passed model the fields keep the values from the layout.
       CustomerSearchModel searchModel = (CustomerSearchModel) getIntent().getSerializableExtra(INTENT_KEY_MODEL);
        CustomerActionTypeEnum actionType = (CustomerActionTypeEnum) getIntent().getSerializableExtra("intent_key_action_type");
        CustomerSelectTypeEnum  selectType= (CustomerSelectTypeEnum) getIntent().getSerializableExtra("intent_key_selector_type");
        boolean isPolyMap = getIntent().getBooleanExtra("intent_key_is_polymap", false);
        if (searchModel != null) {
            setSearchData(searchModel);
        }
        // In select mode the status rows are hidden, but their texts are still read by
        // getSearchData and go into the result.
        if(actionType== CustomerActionTypeEnum.ACTION_SELECT){
            //控制是否显示客户状态类型
            llStatus.setVisibility(View.GONE);
            llInfoStatus.setVisibility(View.GONE);
        }
        if(selectType== CustomerSelectTypeEnum.SELECT_CHANNEL_SUB_STRUCT){
            //仅查看渠道子结构，不显示渠道类型
            llChannel.setVisibility(View.GONE);
        }
        // The map view hides only the info status row, not the customer status row.
        if(isPolyMap){
            llInfoStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Closing also returns the current filter with RESULT_OK, exactly like the search button,
        // so the caller cannot tell the two apart.
        if (v == ibtClose) {
            CustomerSearchModel searchData = getSearchData();
            Intent intent=new Intent();
            intent.putExtra(RESULT_KEY_SEARCH_MODEL,searchData);
            setResult(RESULT_OK,intent);
            finish();
        } else if (v == tvDateStart) {
            // The start date's upper bound is the chosen end date, or today if none is set;
            // passing null gives no lower bound.
            String max = tvDateEnd.getText().toString();
            if (TextUtils.isEmpty(max)) {
                max = MyTimeUtils.toString(System.currentTimeMillis(), "yyyy-MM-dd");
            }
            if (TextUtils.isEmpty(max)) {
                max = MyTimeUtils.toString(System.currentTimeMillis(), "yyyy-MM-dd");
            }
            DatePickerUtil.createDatePicker(this, tvDateStart.getText().toString(), null, max, new DatePickerUtil.OnDateSelectLisener() {
                @Override
                public void onSelect(String date) {
                    tvDateStart.setText(date);
                }

                @Override
                public void onCancle() {
                    // Cancelling the picker clears the date instead of keeping the previous one.
                    tvDateStart.setText("");
                }
            });
        } else if (v == tvDateEnd) {
            // The end date is bounded below by the start date, which may be an empty string, and
            // above by today.
            String min = tvDateStart.getText().toString();
            String max = MyTimeUtils.toString(System.currentTimeMillis(), "yyyy-MM-dd");
            DatePickerUtil.createDatePicker(this, tvDateEnd.getText().toString(), min, max, new DatePickerUtil.OnDateSelectLisener() {
                @Override
                public void onSelect(String date) {
                    tvDateEnd.setText(date);
                }

                @Override
                public void onCancle() {
                    tvDateEnd.setText("");
                }
            });
        } else if (v == tvChannelType) {
            channelDialog(CONFIG_CHANNELS);
        } else if (v == rlPro) {
            // The current selection is sent so the product screen can preselect it; its result
            // returns on request code 1034.
            Intent intent = new Intent(this, ProChooseActivity.class);
            intent.putExtra(ProChooseActivity.PRO_SELECT_DATA_GET_KEY, (Serializable) selectProList);
            startActivityForResult(intent, 1034);
        } else if (v == tvScreenArea) {
            showArePicker();
        } else if (v == btnReset) {
            setResetData();
        } else if (v == btnSearch) {
            CustomerSearchModel searchData = getSearchData();
            Intent intent=new Intent();
            intent.putExtra(RESULT_KEY_SEARCH_MODEL,searchData);
            setResult(RESULT_OK,intent);
            finish();
        } else if (v == tvCustomerStatus) {
            selectStatusDialog(CONFIG_STATUS);
        } else if (v == tvCustomerInfoStatus) {
            selectInfoStatusDialog();
        }
    }

    /**
     * 选择客户状态信息类型 dialog
     */
    private void selectStatusDialog(List<String> status) {
        // The dialog items are copied from the list in order, so the clicked index maps back to
        // the same entry in status.
        String[] stringItems = new String[status.size()];
        status.toArray(stringItems);
        new AlertDialog.Builder(this).setItems(stringItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvCustomerStatus.setText(status.get(which));
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 客户信息状态选择
     */
    private void selectInfoStatusDialog() {
        // Info status options are fixed here and do not come from the stored settings.
        final String[] selectInfoStatus = {"全部","正常","警告","异常"};
        new AlertDialog.Builder(this).setItems(selectInfoStatus, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvCustomerInfoStatus.setText(selectInfoStatus[which]);
                dialog.dismiss();
            }
        }).create().show();
    }


    /**
     * 按产品名生成带首字母排序标记的产品模型
     */
    private List<ProChooseModel> getDataModel(List<String> data) {
        // Builds one ProChooseModel per name and tags it with a sort letter: the first pinyin
        // initial in upper case. For example, initials "xyz" give "X", and a first character
        // outside A to Z gives "#".
        List<ProChooseModel> list = new ArrayList<>();
        for (String proName : data) {
            ProChooseModel proChooseModel = new ProChooseModel();
            proChooseModel.setProName(proName);
            String sortString = PinyinUtils.getPinyinFirstLetter(proName).substring(0, 1).toUpperCase();
            if (sortString.toUpperCase().matches("[A-Z]")) {
                proChooseModel.setSortLetter(sortString.toUpperCase());
            } else {
                proChooseModel.setSortLetter("#");
            }
            list.add(proChooseModel);
        }
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1034 is the product screen and 1234 the area screen; any other combination, including a
        // cancelled result, leaves the selection unchanged.
        if (requestCode == 1034 && resultCode == RESULT_OK) {
            List<ProChooseModel> result = (List<ProChooseModel>) data.getSerializableExtra(ProChooseActivity.RESULT_KEY_MODELS);
            setProData(result);
        } else if (resultCode == RESULT_OK && requestCode == 1234) {

            List<AreaMultipleChoicesModel> result = (List<AreaMultipleChoicesModel>) data.getSerializableExtra("result_key_multiple");
            setAreData(result);
        }
    }

    /**
     * 处理回数据
     *
     * @param list
     */
    public void setProData(List<ProChooseModel> list) {
        // Clearing first makes the list match the returned selection exactly; a null list leaves
        // no products chosen.
        selectProList.clear();
        // A model without products (e.g. one built by the customer map) counts as none chosen.
        if (list != null) {
            selectProList.addAll(list);
        }
        // Joins the names with "、"; for example A, B and C give "A、B、C".
        StringBuilder proTextBuilder = new StringBuilder();
        for (int i = 0; i < selectProList.size(); i++) {
            proTextBuilder.append(selectProList.get(i).getProName());
            if (i != selectProList.size() - 1) {
                proTextBuilder.append("、");
            }
        }
        tvScreenPro.setText(proTextBuilder.toString());
        // The work is posted so that it runs after the new text has been laid out; getLayout and
        // the line count are only current then.
        tvScreenPro.post(new Runnable() {
            @Override
            public void run() {
                //最后一行被省略的字符数
                int ellipsisCount = tvScreenPro.getLayout().getEllipsisCount(tvScreenPro.getLineCount() - 1);
                //只有一行且未被省略时不显示产品数量
                if (tvScreenPro.getLineCount() <= 1 && ellipsisCount == 0) {
                    tvProNum.setVisibility(View.GONE);
                } else {
                    tvProNum.setVisibility(View.VISIBLE);
                    tvProNum.setText("等" + selectProList.size() + "个产品");
                }
            }
        });
    }

    /**
     * 设置地区选择数据
     */
    private void setAreData(List<AreaMultipleChoicesModel> list) {
        // Replaces the whole area selection; for example two areas show "已选择2个区域", and none gives
        // an empty label.
        selectedAreaList.clear();
        if (list != null) {
            selectedAreaList.addAll(list);
        }
        String area = selectedAreaList.size() > 0 ? "已选择" + selectedAreaList.size() + "个区域" : "";
        tvScreenArea.setText(area);
    }

    /**
     * 重置数据
     */
    private void setResetData() {
        // Reset sets the channel to the name of ChannelTypeEnum.全部 and the status to the name of
        // CustomerStatusEnum.启用. It clears both lists so the next returned model has no products
        // and no areas.
        tvChannelType.setText(ChannelTypeEnum.全部.name());
        tvCustomerStatus.setText(CustomerStatusEnum.启用.name());
        tvCustomerInfoStatus.setText("全部");
        tvScreenPro.setText("");
        tvProNum.setVisibility(View.GONE);
        tvScreenArea.setText("");
        tvDateStart.setText("");
        tvDateEnd.setText("");
        selectProList.clear();
        selectedAreaList.clear();
        ToastUtil.showShort( "已重置");
    }

    /*销供渠道选择dialog*/
    private void channelDialog(List<String> data) {
        String[] stringItems = new String[data.size()];
        data.toArray(stringItems);
        new AlertDialog.Builder(this).setItems(stringItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvChannelType.setText(data.get(which));
                dialog.dismiss();
            }
        }).create().show();
    }

    /*显示区域*/
    private void showArePicker() {
        Intent intent = new Intent(this, AreaSelectActivity.class);
        intent.putExtra("intent_key_is_multiple_choice", true);
        // Passes the current areas for preselection; the area screen answers on 1234 with the list
        // under "result_key_multiple".
        intent.putExtra("intent_key_selected_areas", selectedAreaList);

        startActivityForResult(intent, 1234);
    }

    /**
     * Builds the model from the displayed texts, so channel, status and info status are the
     * visible labels, and empty date strings mean no date bound. The user id comes from the
     * application's user model.
     */
    private CustomerSearchModel getSearchData(){
        CustomerSearchModel customerSearchModel = new CustomerSearchModel();
        customerSearchModel.setUserId(MApplication.getUsermodel().getId());
        customerSearchModel.setChannelType(tvChannelType.getText().toString());
        customerSearchModel.setStatus(tvCustomerStatus.getText().toString());
        customerSearchModel.setInfoState(tvCustomerInfoStatus.getText().toString());
        customerSearchModel.setProChooseModels(selectProList);
        customerSearchModel.setAreaModels(selectedAreaList);
        customerSearchModel.setBeginDate(tvDateStart.getText().toString());
        customerSearchModel.setEndDate(tvDateEnd.getText().toString());
        return customerSearchModel;
    }

    /**
     * Products and areas go through setProData and setAreData so that both the lists and their
     * summary labels are updated.
     */
    private void setSearchData(CustomerSearchModel searchModel){
        tvChannelType.setText(searchModel.getChannelType());
        tvCustomerStatus.setText(searchModel.getStatus());
        setProData(searchModel.getProChooseModels());
        setAreData(searchModel.getAreaModels());
        tvDateStart.setText(searchModel.getBeginDate());
        tvDateEnd.setText(searchModel.getEndDate());
        tvCustomerInfoStatus.setText(searchModel.getInfoState());
    }

}
