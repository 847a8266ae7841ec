/*
 * Runs a one-photo sign-in screen for an order. Depending on the mode passed in the launching
 * intent, it either collects a new sign-in (photo, remark and, for 调货单 orders, a map address) or
 * loads the saved sign-in and fills it back into the layout. onCreate binds views through init,
 * reads the extras, sets visibility per mode and may start a detail request or a location fix.
 * GetSignDetail feeds setSignPicData, which refills the picture lists from PhotoRootActivity, and
 * stores the saved image id in picId. The submit button calls SignInPic, which builds its JSON
 * body with getModel and attaches a file only when newPic is set.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.kit.utils.util.MSysUtils;
import com.quavoro.qyngcom.PhotoRootActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.trace.SignPicDetailModel;
import com.quavoro.qyngcom.bean.trace.SubmitSignLogModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.AppUtil;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.io.File;

/**
 * @ Describe 收货入库.
 */
public class SignInPicActivity extends PhotoRootActivity {

    /**
     * Cap on the remark length; the same value drives the input filter set in init and the counter
     * text, so with 37 characters typed the counter reads 37/200.
     */
    private final int MAX_LENGTH = 200;
    private TextView tvTextNum;
    /**
     * Keeps tvTextNum in step with the remark field; it is registered in init after tvTextNum is
     * bound, so the view is already found when the callback runs.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the text after the change, so the counter shows its current length, which the
            // LengthFilter keeps at or below MAX_LENGTH.
            tvTextNum.setText(s.length() + "/" + MAX_LENGTH);
            tvTextNum.setText(s.length() + "/" + MAX_LENGTH);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private LinearLayout llReason;
    private TextView tvRefuseReason;
    private Button btnSignInPic;
    private LinearLayout llSignInfo;
    private TextView tvSignCompany;
    private TextView tvSignPerson;
    private TextView tvSignPhone;
    private TextView tvSignDate;
    private TextView tvPicTitle;
    private TextView tvLocationAddress;
    private TextView tvRemark;
    private LinearLayout llEdit;
    private LinearLayout llLocation;
    private TextView tvRelocate;
    /**
     * Screen mode from the DATA_TYPE extra: 0 shows the edit area and submit button without
     * loading details, 1 and 3 load details and hide the editing views, and 2 loads details and
     * shows the refusal reason.
     */
    private int type;

    /**
     * Replaced by the model from each successful detail response.
     */
    private SignPicDetailModel signPicDetailModel = new SignPicDetailModel();
    private String orderNumber;
    private double latitude;
    private double longitude;
    private String address;
    /**
     * Path of a freshly picked picture; while it is null, getModel sends picId and SignInPic
     * attaches no file.
     */
    private String newPic;
    private SubmitSignLogModel submitSignLogModel;
    /**
     * Id of the picture already stored on the server, copied from the detail response; in mode 0
     * no details are loaded, so it keeps its initial value.
     */
    private String picId = "";
    private EditText etSignMark;
    /**
     * Built on the first granted location request and reused afterwards, so repeated relocate taps
     * do not register a second listener.
     */
    private LocationClient mLocClient = null;
    private TextView tvPicHint;

    public static final String DATA_TYPE = "dataType";
    //订单编号
    public static final String ORDER_NUMBER = "OrderNumber";
    public static final String ORDER_TYPE = "ORDER_TYPE";
    /**
     * Read from the ORDER_TYPE extra; its match with the 调货单 code picks the detail and submit
     * endpoints, the submit check and whether the location row is shown.
     */
    private int orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_pic);

        // init looks views up by id, so it has to follow setContentView and come before any
        // visibility change below.
        init();
        // Limits the picker to one picture, matching SignInPic, which only uploads the entry at
        // index 0.
        maxPhotoNum = 1;
        dynamicPicture(compdrr);

        // Without extras, type stays 0, so the screen opens in the new sign-in layout.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt(DATA_TYPE);
            orderNumber = bundle.getString(ORDER_NUMBER);
            orderType = bundle.getInt(ORDER_TYPE);
        }
        if (type == 0) {
            setTitle("签收入库");
            llReason.setVisibility(View.GONE);
            tvRemark.setVisibility(View.GONE);
            llSignInfo.setVisibility(View.GONE);
            tvPicHint.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.VISIBLE);
            btnSignInPic.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            setTitle("签收详情");
            llReason.setVisibility(View.GONE);
            tvPicHint.setVisibility(View.GONE);
            llEdit.setVisibility(View.GONE);
            llSignInfo.setVisibility(View.GONE);
            btnSignInPic.setVisibility(View.GONE);
            tvRemark.setVisibility(View.VISIBLE);
            //获取详情接口，本地反填
            GetSignDetail();
        } else if (type == 2) {
            setTitle("重新上传图片");
            //获取详情接口，本地反填
            GetSignDetail();
            // llEdit and the submit button are left as they are here, so a refused sign-in can be
            // edited and sent again with its refusal reason on show.
            llReason.setVisibility(View.VISIBLE);
            llSignInfo.setVisibility(View.GONE);
            tvRemark.setVisibility(View.GONE);
            tvPicHint.setVisibility(View.GONE);

        } else if (type == 3) {
            setTitle("签收详情");
            //获取详情接口，本地反填
            GetSignDetail();
            tvPicHint.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            llEdit.setVisibility(View.GONE);
            btnSignInPic.setVisibility(View.GONE);
            llSignInfo.setVisibility(View.VISIBLE);
        }

        // For 调货单 orders the picture section is relabelled and the location row shown; only mode 0
        // fetches a location right away, mode 2 offers the relocate link, and other modes show the
        // saved address from the details.
        if (orderType == OrderType.调货单.getCode()) {
            tvPicTitle.setText("货物图片");
            tvPicHint.setText("请上传一张清晰的货物图片");
            llLocation.setVisibility(View.VISIBLE);
            if (type == 0) {
                tvRelocate.setVisibility(View.VISIBLE);
                getLocation();
            } else if (type == 2) {
                tvRelocate.setVisibility(View.VISIBLE);
            } else {
                tvRelocate.setVisibility(View.GONE);
            }
        } else {
            llLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view used by the other methods and wires the remark counter, the submit check
     * and the relocate link.
     */
    private void init() {
        ll_add_img = findViewById(R.id.ll_picture);
        tvPicHint = findViewById(R.id.tv_pic_hint);
        llReason = findViewById(R.id.ll_reason);
        tvRefuseReason = findViewById(R.id.tv_refuse_reason);
        tvRemark = findViewById(R.id.tv_remark);
        llEdit = findViewById(R.id.ll_edit);
        etSignMark = findViewById(R.id.et_sign_mark);
        tvTextNum = findViewById(R.id.tv_text_num);
        llSignInfo = findViewById(R.id.ll_sign_info);
        tvSignCompany = findViewById(R.id.tv_sign_company);
        tvSignPerson = findViewById(R.id.tv_sign_person);
        tvSignPhone = findViewById(R.id.tv_sign_phone);
        tvSignDate = findViewById(R.id.tv_sign_date);
        llLocation = findViewById(R.id.ll_location);
        tvRelocate = findViewById(R.id.tv_relocate);
        tvLocationAddress = findViewById(R.id.tv_location_address);
        btnSignInPic = findViewById(R.id.btn_sign_in_pic);

        tvPicTitle = findViewById(R.id.tv_pic_title);
        etSignMark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        etSignMark.addTextChangedListener(textWatcher);
        // Sets the counter once for the starting text, since the watcher fires only on later
        // edits.
        tvTextNum.setText(etSignMark.getText().length() + "/" + MAX_LENGTH);
        btnSignInPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For 调货单 orders the check is on address, which only the location listener fills,
                // not on the picture; other orders need at least one entry in compdrr.
                if (orderType == OrderType.调货单.getCode()) {
                    if (TextUtils.isEmpty(address)) {
                        ToastUtil.showLong("请先获取位置信息后再提交");
                    } else {
                        SignInPic();
                        // Disabled once the request is sent to block double submits; onFinished in
                        // SignInPic turns it back on.
                        btnSignInPic.setEnabled(false);
                    }
                } else {
                    if (compdrr != null && compdrr.size() != 0) {
                        SignInPic();
                        btnSignInPic.setEnabled(false);
                    } else {
                        ToastUtil.showShort("请上传图片！");
                    }
                }
            }
        });
        tvRelocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation();
            }
        });
        btnSignInPic.setEnabled(true);
    }

    /**
     * Clearing newPic makes the next submit send picId again without a file, and the hint returns
     * because the slot is empty.
     */
    @Override
    public void deletePicture(View view) {
        super.deletePicture(view);
        newPic = null;
        tvPicHint.setVisibility(View.VISIBLE);
    }

    /**
     * Only when both lists hold an entry is the first compressed path taken as newPic, and the
     * hint is hidden because the single slot is filled.
     */
    @Override
    protected void onPicSelectResult() {
        super.onPicSelectResult();
        if (orgdrr != null && compdrr != null && orgdrr.size() > 0 && compdrr.size() > 0) {
            tvPicHint.setVisibility(View.GONE);
            newPic = compdrr.get(0);
        }
    }

    /**
     * Stops location updates so the client does not keep running after the screen closes.
     */
    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Shows the loading state, asks for fine location permission and, once it is granted, starts
     * the location client; the loading state ends with the first fix or with a refusal.
     */
    private void getLocation() {
        setRefreshing(true);
        EasyPermissions.EasyParam easyParam = new EasyPermissions.EasyParam();
        easyParam.openSetting = true;
        easyParam.onResumeCheck = true;
        easyParam.permission = Manifest.permission.ACCESS_FINE_LOCATION;
        checkPermission(easyParam, new EasyPermissions.RequestPermissionsCallBack() {
            @Override
            public void onRequestResult(String permission, boolean hasGrantAll) {
                if (hasGrantAll) {
                    // The privacy agreement is set before a LocationClient is built.
                    LocationClient.setAgreePrivacy(true);
                    try {
                        if (mLocClient == null) {
                            mLocClient = new LocationClient(MApplication.getContext());
                            LocationClientOption option = new LocationClientOption();
                            option.setOpenGps(true);
                            // bd09ll coordinates with address lookup turned on, so getAddrStr has
                            // text for the address view and the submit body.
                            option.setCoorType("bd09ll");
                            option.setIsNeedAddress(true);
                            // A 1000 ms scan span would report every second, but the listener
                            // stops the client after the first result, so each getLocation call
                            // yields one fix.
                            option.setScanSpan(1000);
                            mLocClient.setLocOption(option);
                            mLocClient.registerLocationListener(new BDLocationListener() {
                                @Override
                                public void onReceiveLocation(BDLocation bdLocation) {
                                    // These fields are the only source of address; the 调货单 submit
                                    // check stays blocked until this callback has run.
                                    longitude = bdLocation.getLongitude();
                                    latitude = bdLocation.getLatitude();
                                    address = bdLocation.getAddrStr();
                                    tvLocationAddress.setText(address);
                                    mLocClient.stop();
                                    setRefreshing(false);
                                }
                            });
                        }
                        // Runs on every granted call, restarting a client stopped by an earlier
                        // fix, so each relocate tap asks for a new position.
                        mLocClient.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    setRefreshing(false);
                }
            }
        });
    }


    /**
     * Builds the JSON body from the order number, current remark and address; ossId is filled with
     * picId only when no new picture was picked, so the server receives either the file or the
     * existing id.
     */
    private SubmitSignLogModel getModel() {
        submitSignLogModel = new SubmitSignLogModel();
        submitSignLogModel.setOrderNumber(orderNumber);
        submitSignLogModel.setRemark(etSignMark.getText().toString());
        if (newPic == null) {//上传的图片为空时返回图片id
            submitSignLogModel.setOssId(picId);
        }
        submitSignLogModel.setSignAddress(address);
        // Device text joins the phone info, the fixed platform name and the app version code.
        submitSignLogModel.setCustomerReceivedDeviceInfo("机型：" + MSysUtils.getPhoneInfoMaition() + ",系统：android,软件版本：" + AppUtil.getVersionCode(this));
        return (submitSignLogModel);
    }

    /**
     * Resets both picture lists to the saved image, or leaves them empty when its id is blank,
     * redraws them, then picks show-only or editable state from the order type, signState and
     * markType.
     */
    private void setSignPicData(SignPicDetailModel model) {
        int markType = model.getMarkType();
        String signOssId = model.getSignOssId();
        compdrr.clear();
        orgdrr.clear();
        if (!TextUtils.isEmpty(signOssId)) {
            compdrr.add(signOssId);
            orgdrr.add(signOssId);
        }
        dynamicPicture(compdrr);
        if (orderType == OrderType.调货单.getCode()) {
            // For 调货单 orders signState 2 reopens editing with the saved remark and refusal reason;
            // any other state shows the signer details and saved address read-only.
            if (model.getSignState() == 2) {
                setShowOnly(false);
                etSignMark.setText(model.getSignRemark());
                tvRefuseReason.setText(model.getRefuseRemark());
            } else {
                setShowOnly(true);
                tvSignCompany.setText(model.getReceiverName());
                tvSignPerson.setText(model.getReceiverUserName());
                tvSignPhone.setText(model.getReceiverUserMobile());
                tvSignDate.setText(model.getReceiverSignTime());
                tvRemark.setText(model.getSignRemark());
                tvLocationAddress.setText(model.getSignAddress());
            }
        } else {
            // For other orders, 已出库 splits on signState (1 read-only, 2 refused and
            // editable); above its code the signer details are shown; below it only the picture is filled.
            if (markType == MarkTypeEnum.已出库.getCode()) {

                int signState = model.getSignState();
                // A signState other than 1 or 2 leaves the show-only state and texts as they were.
                if (signState == 1) {
                    setShowOnly(true);
                    tvRemark.setText(model.getSignRemark());
                } else if (signState == 2) {
                    setShowOnly(false);
                    etSignMark.setText(model.getSignRemark());
                    tvRefuseReason.setText(model.getRefuseRemark());
                }

            } else if (markType > MarkTypeEnum.已出库.getCode()) {
                setShowOnly(true);
                tvSignCompany.setText(model.getReceiverName());
                tvSignPerson.setText(model.getReceiverUserName());
                tvSignPhone.setText(model.getReceiverUserMobile());
                tvSignDate.setText(model.getReceiverSignTime());
                tvRemark.setText(model.getSignRemark());
            }
        }

    }


    /**
     * 获取签收详情
     */
    private void GetSignDetail() {
        // Both branches post the order number and differ only in the endpoint.
        if(orderType == OrderType.调货单.getCode()){
            setRefreshing(true);
            String url = API.Order.GetTnSignDetail();
            HttpManagerS manager;
            manager = new HttpManagerS.Builder().build();
            RequestParams params = HttpManagerS.params();
            params.addBodyParameter("OrderNumber", orderNumber);
            manager.send(url, params, new RequestCallBack<NetBean<SignPicDetailModel, SignPicDetailModel>>() {

                @Override
                public void onSuccess(NetBean<SignPicDetailModel, SignPicDetailModel> bean) {
                    // A response that is not ok leaves the layout set in onCreate; onFinished
                    // still clears the loading state.
                    if (bean.isOk()) {
                        signPicDetailModel = bean.getData();
                        setSignPicData(signPicDetailModel);
                        // Saved after the display so that getModel can send the existing image
                        // when newPic stays null.
                        picId = signPicDetailModel.getSignOssId();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    setRefreshing(false);
                }
            });
        }else{
            setRefreshing(true);
            String url = API.Order.GetSignDetail();
            HttpManagerS manager;
            manager = new HttpManagerS.Builder().build();
            RequestParams params = HttpManagerS.params();
            params.addBodyParameter("OrderNumber", orderNumber);
            manager.send(url, params, new RequestCallBack<NetBean<SignPicDetailModel, SignPicDetailModel>>() {

                @Override
                public void onSuccess(NetBean<SignPicDetailModel, SignPicDetailModel> bean) {
                    if (bean.isOk()) {
                        signPicDetailModel = bean.getData();
                        setSignPicData(signPicDetailModel);
                        picId = signPicDetailModel.getSignOssId();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    setRefreshing(false);
                }
            });
        }

    }

    /**
     * Sends a multipart request with the device model, the JSON from getModel and, when a picture
     * was newly picked, the file at orgdrr index 0; the two branches differ only in the endpoint.
     */
    private void SignInPic() {
        if(orderType == OrderType.调货单.getCode()){
            setRefreshing(true, false);
            String url = API.Order.SubmitTnSignLogAdd();
            HttpManagerS manager;
            manager = new HttpManagerS.Builder().build();
            RequestParams params = HttpManagerS.paramsV3PhoneInfo();
            params.addBodyParameter("signMachineModel", MSysUtils.getPhoneInfoMaition());
            params.addBodyParameter("strJson", GsonUtils.toJSON(getModel()));
            if (newPic != null) {
                // Uploads the path from orgdrr, while newPic came from compdrr; after a pick both
                // lists hold one entry.
                params.addBodyParameter("file", new File(orgdrr.get(0)));
            }
            // Multipart encoding is set because the body can carry a File beside the text fields.
            params.setBodyContentType(BodyType.MULTIPART_BODY);
            manager.send(url, params, new RequestCallBack<NetBean<SubmitSignLogModel, SubmitSignLogModel>>() {
                @Override
                public void onSuccess(NetBean<SubmitSignLogModel, SubmitSignLogModel> bean) {
                    // On success the caller receives RESULT_OK and the screen closes; the server
                    // message is toasted either way.
                    if (bean.isOk()) {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    ToastUtil.showShort(bean.getInfo());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Re-enables the submit button so that an attempt that did not finish the
                    // screen can be retried.
                    btnSignInPic.setEnabled(true);
                    setRefreshing(false);
                }
            });
        }else{
            setRefreshing(true, false);
            String url = API.Order.SubmitSignLogAdd();
            HttpManagerS manager;
            manager = new HttpManagerS.Builder().build();
            RequestParams params = HttpManagerS.paramsV3PhoneInfo();
            params.addBodyParameter("signMachineModel", MSysUtils.getPhoneInfoMaition());
            params.addBodyParameter("strJson", GsonUtils.toJSON(getModel()));
            if (newPic != null) {
                params.addBodyParameter("file", new File(orgdrr.get(0)));
            }
            params.setBodyContentType(BodyType.MULTIPART_BODY);
            manager.send(url, params, new RequestCallBack<NetBean<SubmitSignLogModel, SubmitSignLogModel>>() {
                @Override
                public void onSuccess(NetBean<SubmitSignLogModel, SubmitSignLogModel> bean) {
                    if (bean.isOk()) {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    ToastUtil.showShort(bean.getInfo());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    btnSignInPic.setEnabled(true);
                    setRefreshing(false);
                }
            });
        }

    }
}
