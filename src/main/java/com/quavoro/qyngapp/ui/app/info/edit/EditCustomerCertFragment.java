/*
 * Edits the certificate data of one customer: an ID card (number, front and back pictures,
 * remark), a business licence and a pesticide business permit (each a number, one picture and a
 * remark). getCertInfo loads the saved data and an operation type from the server; setCertData
 * fills the views, and checkOptionMenu uses the operation type to set the single menu action and
 * whether the form can be edited. On submit, isInputAll validates the input and setModelData
 * builds a model that is compared with the loaded certModel. Only a changed model goes to
 * setCertInfo, which uploads newly picked local pictures as files and then reloads. The picture
 * slots share picType and the four filePath fields between onClick, the picker callbacks and
 * setImgData.
 */
package com.quavoro.qyngapp.ui.app.info.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.utils.NumCheckUtils;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerCertAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerEditCertModel;
import com.quavoro.qyngcom.bean.crm.DataSubmitTypeModel;
import com.quavoro.qyngcom.bean.crm.OperationTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.ui.SelectPictreListener;
import com.quavoro.qyngcom.ui.SelectPictureDialog;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.FileUtils;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows the certificate form and handles clicks on the four picture slots and their
 * close icons.
 */
public class EditCustomerCertFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept from onPrepareOptionsMenu so checkOptionMenu can update the menu again after the
     * network load, which may finish before or after the menu is prepared.
     */
    private Menu optionsMenu;
    //身份证
    private EditText etCertIdNumber;
    private ImageView ivIdPositive;
    private ImageView ivPositiveClose;
    private ImageView ivIdBack;
    private ImageView ivBackClose;
    private EditText etIdRemark;

    //营业执照
    private EditText etCertLicenseNumber;
    private ImageView ivLicensePic;
    private ImageView ivLicenseClose;
    private EditText etLicenseRemark;
    private TextView tvRetailerHint;

    //农药经营许可证
    private EditText etCertPermitNumber;
    private ImageView ivPermitPic;
    private ImageView ivPermitClose;
    private EditText etPermitRemark;
    private TextView tvPermitHint;

    //刷新
    private RefreshLayout refreshView;
    //提示
    private TextView tvCertIdFlag;
    private TextView tvCertPicFlag;
    private TextView tvCertPermitFlag;
    private TextView tvPermitPicFlag;

    //相机相册
    private PhotoSelector photoSelector;
    //图片Url
    //身份证
    private int picType = 0;
    /**
     * Each picture path holds either a picture id or URL loaded from the server, or a local file
     * path picked by the user. An empty or null value means the slot has no picture and a tap
     * opens the picker.
     */
    private String filePathPositive;
    private String filePathBack;
    /**
     * Snapshot of the text inputs written by getTextData; setModelData reads these fields, so
     * getTextData must run first.
     */
    private String strId;
    private String strIdRemark;
    //营业执照
    private String filePathLicense;
    private String strLicense;
    private String strLicenseRemark;
    //农药经营许可证
    private String filePathPermit;
    private String strPermit;
    private String strPermitRemark;

    private String strCameraOrigin;

    //客户ID
    private String customerId;

    //渠道类型
    private String channelType = "省平台";

    /**
     * Server copy of the certificate data from the last successful load. It is the baseline for
     * the "unchanged" check and stays null until a load succeeds.
     */
    private CustomerCertAddModel certModel;
    //操作类型
    private int operationType;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_cert_add;
    }

    /**
     * Binds the views, wires the listeners and starts the first load. The channel type from the
     * arguments then decides which fields are marked as required.
     */
    @Override
    protected void initView() {

        etCertIdNumber = (EditText) findViewById(R.id.et_cert_id_number);
        ivIdPositive = (ImageView) findViewById(R.id.iv_id_positive);
        ivPositiveClose = (ImageView) findViewById(R.id.iv_positive_close);
        ivIdBack = (ImageView) findViewById(R.id.iv_id_back);
        ivBackClose = (ImageView) findViewById(R.id.iv_back_close);
        etIdRemark = (EditText) findViewById(R.id.et_id_remark);

        etCertLicenseNumber = (EditText) findViewById(R.id.et_cert_license_number);
        ivLicensePic = (ImageView) findViewById(R.id.iv_license_pic);
        ivLicenseClose = (ImageView) findViewById(R.id.iv_license_close);
        etLicenseRemark = (EditText) findViewById(R.id.et_license_remark);

        etCertPermitNumber = (EditText) findViewById(R.id.et_cert_permit_number);
        ivPermitPic = (ImageView) findViewById(R.id.iv_permit_pic);
        ivPermitClose = (ImageView) findViewById(R.id.iv_permit_close);
        etPermitRemark = (EditText) findViewById(R.id.et_permit_remark);

        refreshView = (RefreshLayout) findViewById(R.id.refresh_view);

        tvCertIdFlag = (TextView) findViewById(R.id.tv_cert_id_flag);
        tvCertPicFlag = (TextView) findViewById(R.id.tv_cert_pic_flag);
        tvRetailerHint = (TextView) findViewById(R.id.tv_retailer_hint);

        tvCertPermitFlag = (TextView) findViewById(R.id.tv_cert_permit_flag);
        tvPermitPicFlag = (TextView) findViewById(R.id.tv_permit_pic_flag);
        tvPermitHint = (TextView) findViewById(R.id.tv_permit_hint);

        // Makes the fragment take part in the options menu, so onCreateOptionsMenu and
        // onPrepareOptionsMenu are called.
        setHasOptionsMenu(true);

        ivIdPositive.setOnClickListener(this);
        ivIdBack.setOnClickListener(this);
        ivLicensePic.setOnClickListener(this);
        ivPermitPic.setOnClickListener(this);
        ivPositiveClose.setOnClickListener(this);
        ivBackClose.setOnClickListener(this);
        ivLicenseClose.setOnClickListener(this);
        ivPermitClose.setOnClickListener(this);

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });

        // Close icons start hidden; setCertData and setViewEnable show them once a slot has a
        // picture and the form is editable.
        ivPositiveClose.setVisibility(View.GONE);
        ivBackClose.setVisibility(View.GONE);
        ivLicenseClose.setVisibility(View.GONE);
        ivPermitClose.setVisibility(View.GONE);

        // The arguments bundle must be present, and "id" must be a decimal integer string, because
        // it is parsed with Integer.parseInt here and again on every reload and submit.
        Bundle bundle = getArguments();
        customerId = bundle.getString("id");
        getCertInfo(Integer.parseInt(customerId));

        // Overwrites the field's initial value. A missing "type" leaves the hint views as laid out
        // here, but isInputAll later still passes the value to ChannelTypeEnum.valueOf.
        channelType = bundle.getString("type");

        if (!MTextUtils.isEmpty(channelType)) {
            // The two channel types 省平台 and 县级商 need an ID card and a permit, so their required
            // flags are shown and the retailer and permit hints are hidden. Every other type gets
            // the opposite.
            if (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.省平台 || ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.县级商) {
                tvCertIdFlag.setVisibility(View.VISIBLE);
                tvCertPicFlag.setText("上传身份证正反面的清晰图片，必填");
                tvRetailerHint.setVisibility(View.GONE);
                tvCertPermitFlag.setVisibility(View.VISIBLE);
                tvPermitPicFlag.setText("上传一张清晰的图片，必填");
                tvPermitHint.setVisibility(View.GONE);
            } else {
                tvCertIdFlag.setVisibility(View.GONE);
                tvCertPicFlag.setText("上传身份证正反面的清晰图片");
                tvRetailerHint.setVisibility(View.VISIBLE);
                tvCertPermitFlag.setVisibility(View.GONE);
                tvPermitPicFlag.setText("上传一张清晰的图片");
                tvPermitHint.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Pull-to-refresh reloads the data from the server, which also resets certModel and the
     * operation type.
     */
    @Override
    public void onRefreshData() {
        getCertInfo(Integer.parseInt(customerId));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item is added before the superclass call; its title and state are set later by
        // checkOptionMenu.
        addMenuItem(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Adds one action item with group 0, id 0 and order 0. Its click handler runs validation, the
     * change check and then the submit.
     */
    private void addMenuItem(Menu menu) {
        MenuItem menuItem = menu.add(0, 0, 0, "提交");//参数分别是组别id 项目id 排序代码 显示的文字
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);//有空间时显示在actionbar上面
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // isInputAll shows its own toast on failure, so nothing else happens here when it
                // returns false.
                if (isInputAll()) {
                    // When certModel is still null (no successful load yet), this also falls
                    // through to the "data not changed" toast, so nothing is submitted before the
                    // first load.
                    if (certModel != null && !certModel.isSame(setModelData())) {
                        final CustomerEditCertModel mCustomerEditCertModel = new CustomerEditCertModel();
                        mCustomerEditCertModel.setCustomerId(Integer.parseInt(customerId));
                        mCustomerEditCertModel.setCertInfo(setModelData());
                        // Only the OPERATION_TYPE_CAN_BY_CHECK state asks for confirmation that
                        // the change will go through approval. Cancel and dismiss do nothing, so
                        // the edits stay in the form.
                        if (operationType == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code){
                            AlertDialogUtil.confirmDialog(ac, "提示", "提交后将进入审批流程，审批通过后生效，确定要提交吗？", new AlertDialogUtil.onAlertDialogListener() {
                                @Override
                                public void onSure() {
                                    setCertInfo(mCustomerEditCertModel);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                        }else {
                            setCertInfo(mCustomerEditCertModel);
                        }

                    } else {
                        ToastUtil.showShort("数据未改变，无需提交");
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Android calls this each time the menu is about to be shown, so the stored reference and
        // the item state are refreshed each time.
        optionsMenu = menu;
        checkOptionMenu();
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Maps operationType to the menu item and to the form's editability. NORMAL shows an enabled
     * "保存" item. CHECKING shows a disabled "审核中" item and locks the form. NO hides the item and
     * locks the form. CAN_BY_CHECK shows an enabled "提交" item. Any other value leaves the menu and
     * views unchanged, and nothing happens while optionsMenu is still null.
     */
    private void checkOptionMenu() {
        if (optionsMenu != null) {
            if (operationType == OperationTypeEnum.OPERATION_TYPE_NORMAL.code) {
                for (int i = 0; i < optionsMenu.size(); i++) {
                    optionsMenu.getItem(i).setVisible(true);
                    optionsMenu.getItem(i).setEnabled(true);
                    optionsMenu.getItem(i).setTitle("保存");
                }
                setViewEnable(true);
            } else if (operationType == OperationTypeEnum.OPERATION_TYPE_CHECKING.code) {
                for (int i = 0; i < optionsMenu.size(); i++) {
                    optionsMenu.getItem(i).setVisible(true);
                    optionsMenu.getItem(i).setEnabled(false);
                    optionsMenu.getItem(i).setTitle("审核中");
                }
                setViewEnable(false);
            } else if (operationType == OperationTypeEnum.OPERATION_TYPE_NO.code) {
                for (int i = 0; i < optionsMenu.size(); i++) {
                    optionsMenu.getItem(i).setVisible(false);
                    optionsMenu.getItem(i).setEnabled(false);
                    optionsMenu.getItem(i).setTitle("");
                }
                setViewEnable(false);
            }else if (operationType == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code){
                for (int i = 0; i < optionsMenu.size(); i++) {
                    optionsMenu.getItem(i).setVisible(true);
                    optionsMenu.getItem(i).setEnabled(true);
                    optionsMenu.getItem(i).setTitle("提交");
                }
                setViewEnable(true);
            }
        }
    }

    /**
     * 设置可编辑性
     */
    private void setViewEnable(boolean enable) {
        // Text fields follow the flag directly. Close icons are first shown or hidden for all four
        // slots, then corrected per slot below.
        etCertIdNumber.setEnabled(enable);
        etCertLicenseNumber.setEnabled(enable);
        etCertPermitNumber.setEnabled(enable);
        etIdRemark.setEnabled(enable);
        etLicenseRemark.setEnabled(enable);
        etPermitRemark.setEnabled(enable);
        // Close icons are shown only while the form is editable.
        if (enable) {
            ivPositiveClose.setVisibility(View.VISIBLE);
            ivBackClose.setVisibility(View.VISIBLE);
            ivLicenseClose.setVisibility(View.VISIBLE);
            ivPermitClose.setVisibility(View.VISIBLE);
        } else {
            ivPositiveClose.setVisibility(View.GONE);
            ivBackClose.setVisibility(View.GONE);
            ivLicenseClose.setVisibility(View.GONE);
            ivPermitClose.setVisibility(View.GONE);
        }
        // A slot without a picture gets its image view enabled only when editable, so the picker
        // cannot open on a locked form. A slot with a picture keeps its image view enabled, so
        // tapping still opens the viewer. Its close icon is hidden either way, because there is
        // nothing to remove.
        if (MTextUtils.isEmpty(filePathPositive)) {
            ivIdPositive.setEnabled(enable);
            ivPositiveClose.setVisibility(View.GONE);
        }
        if (MTextUtils.isEmpty(filePathBack)) {
            ivIdBack.setEnabled(enable);
            ivBackClose.setVisibility(View.GONE);
        }
        if (MTextUtils.isEmpty(filePathLicense)) {
            ivLicensePic.setEnabled(enable);
            ivLicenseClose.setVisibility(View.GONE);
        }
        if (MTextUtils.isEmpty(filePathPermit)) {
            ivPermitPic.setEnabled(enable);
            ivPermitClose.setVisibility(View.GONE);
        }
    }

    /**
     * 获取文字数据
     */
    private void getTextData() {
        // Reads all six text inputs into the str fields. Both isInputAll and getCallBack call this
        // before setModelData uses those fields.
        strId = etCertIdNumber.getText().toString();
        strLicense = etCertLicenseNumber.getText().toString();
        strPermit = etCertPermitNumber.getText().toString();
        strIdRemark = etIdRemark.getText().toString();
        strLicenseRemark = etLicenseRemark.getText().toString();
        strPermitRemark = etPermitRemark.getText().toString();
    }

    /**
     * 验证数据完全性
     */
    private boolean isInputAll() {
        // Refreshes the text snapshot first, so the checks and the later setModelData see the
        // current input.
        getTextData();
        // Checks run in a fixed order and stop at the first failure with a toast. The order is ID
        // number, front picture, back picture, permit number, permit picture, licence number,
        // licence picture.
        if (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.省平台 || ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.县级商) {
            // The ID is rejected when it is empty or when NumCheckUtils.isIdCardNum returns true
            // for it.
            if (MTextUtils.isEmpty(strId) || NumCheckUtils.isIdCardNum(strId)) {
                ToastUtil.showShort("请填写正确的身份证号码");
                return false;
            } else {
                if (MTextUtils.isEmpty(filePathPositive)) {
                    ToastUtil.showShort("请上传身份证正面照片");
                    return false;
                } else {
                    if (MTextUtils.isEmpty(filePathBack)) {
                        ToastUtil.showShort("请上传身份证反面照片");
                        return false;
                    } else {
                        // Only presence is checked for the permit number; its format is not
                        // validated.
                        if (MTextUtils.isEmpty(strPermit)) {
                            ToastUtil.showShort("请填写农药经营许可证号码");
                            return false;
                        } else {
                            if (MTextUtils.isEmpty(filePathPermit)) {
                                ToastUtil.showShort("请上传农药经营许可证照片");
                                return false;
                            } else {
                                // In both channel branches the licence number is required: an
                                // empty number also reaches the "enter a correct licence number"
                                // toast. A number that passes isValidSocialCreditCode still needs
                                // a licence picture.
                                if (!MTextUtils.isEmpty(strLicense) && NumCheckUtils.isValidSocialCreditCode(strLicense)) {
                                    if (MTextUtils.isEmpty(filePathLicense)) {
                                        ToastUtil.showShort("请上传营业执照照片");
                                        return false;
                                    } else {
                                        return true;
                                    }
                                } else {
                                    ToastUtil.showShort("请填写正确的营业执照号码");
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // For other channel types the ID number is optional. It is only run through the same
            // isIdCardNum check when it is filled in. Permit fields are not checked here.
            if (!MTextUtils.isEmpty(strId)) {
                if (NumCheckUtils.isIdCardNum(strId)) {
                    ToastUtil.showShort("请填写正确的身份证号码");
                    return false;
                }
            }
            // Same licence rule as above. For example, an empty licence field makes this branch
            // fail even if every other field is empty.
            if (!MTextUtils.isEmpty(strLicense) && NumCheckUtils.isValidSocialCreditCode(strLicense)) {
                if (MTextUtils.isEmpty(filePathLicense)) {
                    ToastUtil.showShort("请上传营业执照照片");
                    return false;
                }
            } else {
                ToastUtil.showShort("请填写正确的营业执照号码");
                return false;
            }
            return true;
        }
    }

    /**
     * 设置输入实体类数据
     */
    private CustomerCertAddModel setModelData() {
        // Builds a fresh model from the text snapshot and the picture paths on every call. A null
        // path becomes "", so a slot that was never filled and one cleared by its close icon
        // produce the same value.
        CustomerCertAddModel mCustomerCertAddModel = new CustomerCertAddModel();
        mCustomerCertAddModel.setIDCardNo(strId);
        // The ID card front uses the Z setter and the back uses the F setter, matching the picZ
        // and picF upload parts in setCertInfo.
        if (filePathPositive != null) {
            mCustomerCertAddModel.setZIDCardPicId(filePathPositive);
        } else {
            mCustomerCertAddModel.setZIDCardPicId("");
        }
        if (filePathBack != null) {
            mCustomerCertAddModel.setFIDCardPicId(filePathBack);
        } else {
            mCustomerCertAddModel.setFIDCardPicId("");
        }
        mCustomerCertAddModel.setIDCardRemark(strIdRemark);
        mCustomerCertAddModel.setBusinessLicenseIDCardNo(strLicense);
        if (filePathLicense != null) {
            mCustomerCertAddModel.setBusinessLicensePicId(filePathLicense);
        } else {
            mCustomerCertAddModel.setBusinessLicensePicId("");
        }
        mCustomerCertAddModel.setBusinessLicenseRemark(strLicenseRemark);
        mCustomerCertAddModel.setPermitLicenseIDCardNo(strPermit);
        if (filePathPermit != null) {
            mCustomerCertAddModel.setPermitLicensePicId(filePathPermit);
        } else {
            mCustomerCertAddModel.setPermitLicensePicId("");
        }
        mCustomerCertAddModel.setPermitLicenseRemark(strPermitRemark);
        return mCustomerCertAddModel;
    }

    /**
     * 获取证件信息
     */
    private void getCertInfo(int customerId) {
        //开始刷新
        refreshView.setRefreshing(true);
        // Loads the saved certificate data and operation type for one customer. The refresh
        // spinner is started first and is stopped in both onFailure and onFinished.
        final String url = API.Customer.getEditCertInfo();
        HttpManagerS httpManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put only throws here for a null key or a non-finite number, so the catch
            // only logs.
            jsonObject.put("CustomerId", customerId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The request body carries the JSON as a single "data" parameter, the same key setCertInfo
        // uses.
        params.addBodyParameter("data", jsonObject.toString());
        httpManager.send(url, params, new RequestCallBack<NetBean<CustomerEditCertModel, CustomerEditCertModel>>() {

            @Override
            public void onSuccess(NetBean<CustomerEditCertModel, CustomerEditCertModel> mNetBean) {
                // Fields are filled before operationType is updated and checkOptionMenu runs. This
                // order lets setViewEnable see the freshly loaded picture paths when it decides
                // which slots stay clickable.
                if (mNetBean.isOk()) {
                    certModel = mNetBean.getData().getCertInfo();
                    setCertData(certModel);
                    operationType = mNetBean.getData().getOperationType();
                    checkOptionMenu();
                } else {
                    // On a non-OK reply, certModel and operationType keep their previous values;
                    // only the server message is shown.
                    ToastUtil.showShort(mNetBean.getInfo());
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                // The spinner is stopped in both callbacks, so it is not left running whichever
                // one the HTTP layer calls.
                refreshView.setRefreshing(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                refreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Writes a loaded model into the views. Setting a text field to null through EditText.setText
     * shows an empty field.
     */
    private void setCertData(CustomerCertAddModel mCustomerCertAddModel) {
        etCertIdNumber.setText(mCustomerCertAddModel.getIDCardNo());
        // A non-empty picture id is loaded as a remote image, shows the close icon and is stored
        // as the slot's path. An empty id only hides the close icon; the stored path field is left
        // as it was.
        if (!MTextUtils.isEmpty(mCustomerCertAddModel.getZIDCardPicId())) {
            LoadImgUtils.loadImg(ivIdPositive,mCustomerCertAddModel.getZIDCardPicId());
            ivPositiveClose.setVisibility(View.VISIBLE);
            filePathPositive = mCustomerCertAddModel.getZIDCardPicId();
        } else {
            ivPositiveClose.setVisibility(View.GONE);
        }
        if (!MTextUtils.isEmpty(mCustomerCertAddModel.getFIDCardPicId())) {
            LoadImgUtils.loadImg(ivIdBack,mCustomerCertAddModel.getFIDCardPicId());
            ivBackClose.setVisibility(View.VISIBLE);
            filePathBack = mCustomerCertAddModel.getFIDCardPicId();
        } else {
            ivBackClose.setVisibility(View.GONE);
        }
        etIdRemark.setText(mCustomerCertAddModel.getIDCardRemark());

        etCertLicenseNumber.setText(mCustomerCertAddModel.getBusinessLicenseIDCardNo());
        if (!MTextUtils.isEmpty(mCustomerCertAddModel.getBusinessLicensePicId())) {
            LoadImgUtils.loadImg(ivLicensePic,mCustomerCertAddModel.getBusinessLicensePicId());
            ivLicenseClose.setVisibility(View.VISIBLE);
            filePathLicense = mCustomerCertAddModel.getBusinessLicensePicId();
        } else {
            ivLicenseClose.setVisibility(View.GONE);
        }
        etLicenseRemark.setText(mCustomerCertAddModel.getBusinessLicenseRemark());

        etCertPermitNumber.setText(mCustomerCertAddModel.getPermitLicenseIDCardNo());
        if (!MTextUtils.isEmpty(mCustomerCertAddModel.getPermitLicensePicId())) {
            LoadImgUtils.loadImg(ivPermitPic,mCustomerCertAddModel.getPermitLicensePicId());
            ivPermitClose.setVisibility(View.VISIBLE);
            filePathPermit = mCustomerCertAddModel.getPermitLicensePicId();
        } else {
            ivPermitClose.setVisibility(View.GONE);
        }
        etPermitRemark.setText(mCustomerCertAddModel.getPermitLicenseRemark());
    }

    @Override
    public void onClick(View view) {
        // A one-element list is built only for the viewer; it is cleared and filled for whichever
        // slot was tapped.
        ArrayList<String> list = new ArrayList<>();
        if (view == ivIdPositive) {
            // An empty slot records its index (0 front, 1 back, 2 licence, 3 permit) in picType
            // before the picker opens. setImgData later uses that index to know where the chosen
            // photo belongs.
            if (filePathPositive == null || MTextUtils.isEmpty(filePathPositive)) {
                picType = 0;
                openDialog();
            } else {
                list.clear();
                list.add(filePathPositive);
                imageCheck(list);
            }
        } else if (view == ivIdBack) {
            if (filePathBack == null || MTextUtils.isEmpty(filePathBack)) {
                picType = 1;
                openDialog();
            } else {
                list.clear();
                list.add(filePathBack);
                imageCheck(list);
            }
        } else if (view == ivLicensePic) {
            if (filePathLicense == null || MTextUtils.isEmpty(filePathLicense)) {
                picType = 2;
                openDialog();
            } else {
                list.clear();
                list.add(filePathLicense);
                imageCheck(list);
            }
        } else if (view == ivPermitPic) {
            if (filePathPermit == null || MTextUtils.isEmpty(filePathPermit)) {
                picType = 3;
                openDialog();
            } else {
                list.clear();
                list.add(filePathPermit);
                imageCheck(list);
            }
        } else if (view == ivPositiveClose) {
            // The close icons set the path to "" rather than null and show the add placeholder.
            // The next tap on the image therefore opens the picker, and setModelData sends "" for
            // that slot.
            filePathPositive = "";
            ivIdPositive.setImageResource(R.drawable.ic_icon_image_add);
            ivPositiveClose.setVisibility(View.GONE);
        } else if (view == ivBackClose) {
            filePathBack = "";
            ivIdBack.setImageResource(R.drawable.ic_icon_image_add);
            ivBackClose.setVisibility(View.GONE);
        } else if (view == ivLicenseClose) {
            filePathLicense = "";
            ivLicensePic.setImageResource(R.drawable.ic_icon_image_add);
            ivLicenseClose.setVisibility(View.GONE);
        } else if (view == ivPermitClose) {
            filePathPermit = "";
            ivPermitPic.setImageResource(R.drawable.ic_icon_image_add);
            ivPermitClose.setVisibility(View.GONE);
        }
    }

    /**
     * 打开图片检查
     */
    protected void imageCheck(ArrayList<String> images) {
        // Opens the full-screen image viewer with the given URLs or paths under "image_urls".
        Intent intent = new Intent(ac, ImagePagerActivity.class);
        intent.putExtra("image_urls", images);
        // The viewer always starts at the first image; only one is ever passed from onClick.
        int index = 0;
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    /**
     * 打开选择图片来源的对话框
     */
    private void openDialog() {
        // Shows a bottom sheet that offers the gallery or the camera. Both choices limit the pick
        // to one compressed photo and feed its compressPath to setImgData.
        final SelectPictureDialog dialog = new SelectPictureDialog(ac);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog);
        dialog.setSelectPictreListener(new SelectPictreListener() {
            @Override
            public void photoOnclick() {
                dialog.dismiss();
                // The selector is stored in a field so onActivityResult can forward the gallery or
                // camera result to it.
                photoSelector = PhotoSelector.form(EditCustomerCertFragment.this);
                photoSelector.setMaxCount(1).setCompression(true);
                photoSelector.startPhotoWall(new PhotoSelector.PhotoSelectorListener() {
                    @Override
                    public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> selectPhotos) {
                        if (selectPhotos != null && selectPhotos.size() > 0) {
                            // Only the first photo is used; an empty or null selection is ignored
                            // and the slot stays unchanged.
                            setImgData(selectPhotos.get(0).compressPath);
                        }
                    }
                });
            }

            @Override
            public void cancelOnclick() {
                dialog.dismiss();
            }

            @Override
            public void cameraOnclick() {
                dialog.dismiss();
                photoSelector = PhotoSelector.form(EditCustomerCertFragment.this);
                photoSelector.setMaxCount(1).setCompression(true);
                photoSelector.startCamera(new PhotoSelector.PhotoSelectorListener() {

                    @Override
                    public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> selectPhotos) {
                        if (selectPhotos != null && selectPhotos.size() > 0) {
                            setImgData(selectPhotos.get(0).compressPath);
                        }
                    }
                });
            }
        });
        dialog.show();
        //设置dialog宽和屏幕一致
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window width is set to the screen width after show(), so the sheet spans the full
        // screen.
        lp.width = SystemUtils.GetScreenWidth(this.ac);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Forwards results to the last created PhotoSelector so its listener can call setImgData.
     * Before any picker has opened, the result is only passed to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoSelector != null) {
            photoSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stores the picked local file for the slot in picType, loads it as a local image and shows
     * its close icon. A picType outside 0 to 3 does nothing.
     */
    private void setImgData(String url) {
        switch (picType) {
            case 0:
                ivPositiveClose.setVisibility(View.VISIBLE);
                // The path saved is the one returned by FileUtils.FixFileName for the picked file
                // and a per-slot label. That returned path is what setCertInfo later uploads.
                filePathPositive = FileUtils.FixFileName(url, "身份证正面");
                LoadImgUtils.loadLocalImg(ivIdPositive,filePathPositive);
                break;
            case 1:
                ivBackClose.setVisibility(View.VISIBLE);
                filePathBack = FileUtils.FixFileName(url, "身份证反面");
                LoadImgUtils.loadLocalImg(ivIdBack,filePathBack);
                break;
            case 2:
                ivLicenseClose.setVisibility(View.VISIBLE);
                filePathLicense = FileUtils.FixFileName(url, "营业执照");
                LoadImgUtils.loadLocalImg(ivLicensePic,filePathLicense);
                break;
            case 3:
                ivPermitClose.setVisibility(View.VISIBLE);
                filePathPermit = FileUtils.FixFileName(url, "农药经营许可证");
                LoadImgUtils.loadLocalImg(ivPermitPic,filePathPermit);
                break;
            default:
                break;
        }
    }

    /**
     * 提交数据
     */
    private void setCertInfo(CustomerEditCertModel mCustomerEditCertModel) {
        // Submits the edited data as a multipart request. Pictures that are still local files
        // become file parts, while pictures already on the server keep their ids in the JSON.
        refreshView.setRefreshing(true);
        final String url = API.Customer.editCertInfo();
        HttpManagerS httpManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();

        // The four picture values are read before any of them are blanked below.
        String picZ = mCustomerEditCertModel.getCertInfo().getZIDCardPicId(), picF =
                mCustomerEditCertModel.getCertInfo().getFIDCardPicId(), picL =
                mCustomerEditCertModel.getCertInfo().getBusinessLicensePicId(), picP =
                mCustomerEditCertModel.getCertInfo().getPermitLicensePicId();

        // A local picture goes up as a file part, and its id in the JSON is set to "". For
        // example, with a newly picked front image and an unchanged server back image, the request
        // has a picZ file part, ZIDCardPicId is "" and FIDCardPicId keeps the server id. Only the
        // model built for this request is changed; filePathPositive still holds the local path.
        if (!TextUtils.isEmpty(picZ) && LoadImgUtils.isLocalPath(picZ)) {
            // 本地图片以文件上传
            File file = new File(picZ);
            params.addBodyParameter("picZ", file);
            mCustomerEditCertModel.getCertInfo().setZIDCardPicId("");
        }

        if (!TextUtils.isEmpty(picF) && LoadImgUtils.isLocalPath(picF)) {
            // 本地图片以文件上传
            File file = new File(picF);
            params.addBodyParameter("picF", file);
            mCustomerEditCertModel.getCertInfo().setFIDCardPicId("");
        }

        if (!TextUtils.isEmpty(picL) && LoadImgUtils.isLocalPath(picL)) {
            // 本地图片以文件上传
            File file = new File(picL);
            params.addBodyParameter("picL", file);
            mCustomerEditCertModel.getCertInfo().setBusinessLicensePicId("");
        }

        if (!TextUtils.isEmpty(picP) && LoadImgUtils.isLocalPath(picP)) {
            // 本地图片以文件上传
            File file = new File(picP);
            params.addBodyParameter("picP", file);
            mCustomerEditCertModel.getCertInfo().setPermitLicensePicId("");
        }

        // The body type is set to multipart before the JSON is added, so the file parts and "data"
        // travel in one request.
        params.setBodyContentType(BodyType.MULTIPART_BODY);
        // The JSON is built after the picture ids were blanked, so the blanked values are what the
        // server receives.
        params.addBodyParameter("data", GsonUtils.toJSON(mCustomerEditCertModel));
        httpManager.send(url, params, new RequestCallBack<NetBean<DataSubmitTypeModel, DataSubmitTypeModel>>() {

            @Override
            public void onSuccess(NetBean<DataSubmitTypeModel, DataSubmitTypeModel> mNetBean) {
                // On success the form reloads from the server, which replaces certModel, the paths
                // and the menu state. The server message is shown whether or not the reply is OK.
                if (mNetBean.isOk()) {
                    getCertInfo(Integer.parseInt(customerId));
                }
                ToastUtil.showShort(mNetBean.getInfo());
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                refreshView.setRefreshing(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                refreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Lets the host ask whether the form differs from the loaded data. It reports true (unchanged)
     * when nothing has loaded yet, and otherwise the result of certModel.isSame on a fresh
     * snapshot.
     */
    public void getCallBack(CallBack mCallBack) {
        getTextData();
        boolean isSame = true;
        // getTextData above must run before setModelData, so the comparison uses the current input
        // instead of an older snapshot.
        if (certModel != null) {
            isSame = certModel.isSame(setModelData());
        }
        mCallBack.getBaseData(isSame);
    }

    /**
     * Receives the result of getCallBack; isSame is true when the input matches the loaded data or
     * no data has loaded.
     */
    public interface CallBack {
        void getBaseData(boolean isSame);
    }


}
