/*
 * Collects a customer's certificate data in a form: an ID card number with front and back photos,
 * a business licence number and photo, and a pesticide permit number and photo, each with a
 * remark. The channel type passed in the arguments decides which fields are marked as required and
 * which checks run before submit. The picType field tells which of the four image slots a picked,
 * shot or restored photo goes into; onClick or setTextData sets it before setImgData reads it. The
 * host calls getCallBack, which snapshots the text fields, validates them and passes a
 * CustomerCertAddModel to its CallBack. The same model is written to instance state and filled
 * back into the form on restore.
 */
package com.quavoro.qyngapp.ui.app.info.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.utils.NumCheckUtils;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerCertAddModel;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.ui.SelectPictreListener;
import com.quavoro.qyngcom.ui.SelectPictureDialog;
import com.quavoro.qyngcom.utils.FileUtils;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AddCustomerCertFragment extends BaseFragment implements View.OnClickListener {
    //身份证
    private EditText etCertIdNumber;
    private ImageView ivIdPositive;
    private ImageView ivIdBack;
    private EditText etIdRemark;
    //营业执照
    private EditText etCertLicenseNumber;
    private ImageView ivLicensePic;
    private EditText etLicenseRemark;
    //农药经营许可证  零售商必填
    private EditText etCertPermitNumber;
    private ImageView ivPermitPic;
    private EditText etPermitRemark;

    private ImageView ivPositiveClose;
    private ImageView ivBackClose;
    private ImageView ivLicenseClose;
    private ImageView ivPermitClose;

    private TextView tvCertIdFlag;  //标记
    private TextView tvCertPicFlag;
    private TextView tvRetailerHint; //零售商提示
    private TextView tvCertPermitFlag;
    private TextView tvPermitPicFlag;
    private TextView tvPermitHint; //零售不提示

    private PhotoSelector photoSelector;
    /**
     * Local image paths, one per slot; null or empty means no image. onClick uses this to choose
     * between opening the picker and opening the viewer, and isInputAll uses it for the
     * required-photo checks.
     */
    private String filePathPositive;  //身份证正面地址
    private String filePathBack;  //身份证反面地址
    private String filePathLicense; //营业执照图片
    private String filePathPermit; //经营许可证图片

    //txt
    private String strId;
    private String strIdRemark;
    private String strLicense;
    private String strLicenseRemark;
    private String strPermit;
    private String strPermitRemark;

    /**
     * Shared slot selector: onClick sets it before the picker opens, and the picker callbacks read
     * it through setImgData when the result comes back.
     */
    private int picType = 0;//0身份证正面；1身份证反面；2营业执照；3经营许可证
    /**
     * Only a default; initView replaces it with the "type" argument, and onViewStateRestored
     * replaces it with the saved value.
     */
    private String channelType = ChannelTypeEnum.省平台.name(); //根据渠道类型，判断是否是零售商

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_cert_add;
    }

    @Override
    protected void initView() {
        etCertIdNumber=(EditText) findViewById(R.id.et_cert_id_number);
        ivIdPositive=(ImageView) findViewById(R.id.iv_id_positive);
        ivIdBack=(ImageView) findViewById(R.id.iv_id_back);
        etIdRemark=(EditText) findViewById(R.id.et_id_remark);

        etCertLicenseNumber=(EditText) findViewById(R.id.et_cert_license_number);
        ivLicensePic=(ImageView) findViewById(R.id.iv_license_pic);
        etLicenseRemark=(EditText) findViewById(R.id.et_license_remark);

        etCertPermitNumber=(EditText) findViewById(R.id.et_cert_permit_number);
        ivPermitPic=(ImageView) findViewById(R.id.iv_permit_pic);
        etPermitRemark=(EditText) findViewById(R.id.et_permit_remark);

        ivPositiveClose=(ImageView) findViewById(R.id.iv_positive_close);
        ivBackClose=(ImageView) findViewById(R.id.iv_back_close);
        ivLicenseClose=(ImageView) findViewById(R.id.iv_license_close);
        ivPermitClose=(ImageView) findViewById(R.id.iv_permit_close);

        tvCertIdFlag=(TextView) findViewById(R.id.tv_cert_id_flag);
        tvCertPicFlag=(TextView) findViewById(R.id.tv_cert_pic_flag);
        tvRetailerHint=(TextView) findViewById(R.id.tv_retailer_hint);
        tvCertPermitFlag=(TextView) findViewById(R.id.tv_cert_permit_flag);
        tvPermitPicFlag=(TextView) findViewById(R.id.tv_permit_pic_flag);
        tvPermitHint=(TextView) findViewById(R.id.tv_permit_hint);

        // Pull-to-refresh is turned off because this form has nothing to reload.
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setEnabled(false);

        ivIdPositive.setOnClickListener(this);
        ivIdBack.setOnClickListener(this);
        ivLicensePic.setOnClickListener(this);
        ivPermitPic.setOnClickListener(this);

        ivPositiveClose.setOnClickListener(this);
        ivBackClose.setOnClickListener(this);
        ivLicenseClose.setOnClickListener(this);
        ivPermitClose.setOnClickListener(this);

        // Close icons start hidden; setImgData shows one only once its slot holds an image.
        ivPositiveClose.setVisibility(View.GONE);
        ivBackClose.setVisibility(View.GONE);
        ivLicenseClose.setVisibility(View.GONE);
        ivPermitClose.setVisibility(View.GONE);

        // getArguments() must be non-null here. If "type" is empty, the required markers keep
        // their layout defaults. If it is not the name of a ChannelTypeEnum constant, valueOf
        // throws IllegalArgumentException.
        channelType=getArguments().getString("type"); //根据渠道类型，判断是否是零售商  零售商要显示*了  相应的校验也要
        if(!MTextUtils.isEmpty(channelType)){
            // 省平台 and 县级商 mark both the ID and the permit as required. 零售商 marks only the permit
            // as required and shows the retailer hint. Any other channel leaves both optional and
            // shows both hints.
            if(ChannelTypeEnum.valueOf(channelType)==ChannelTypeEnum.省平台||ChannelTypeEnum.valueOf(channelType)==ChannelTypeEnum.县级商){//非零售商
                tvCertIdFlag.setVisibility(View.VISIBLE);
                tvCertPicFlag.setText("上传身份证正反面的清晰图片，必填");
                tvRetailerHint.setVisibility(View.GONE);

                tvCertPermitFlag.setVisibility(View.VISIBLE);
                tvPermitPicFlag.setText("上传一张清晰的图片，必填");
                tvPermitHint.setVisibility(View.GONE);

            }else if(ChannelTypeEnum.valueOf(channelType)==ChannelTypeEnum.零售商){
                //零售
                tvCertIdFlag.setVisibility(View.GONE);
                tvCertPicFlag.setText("上传身份证正反面的清晰图片");
                tvRetailerHint.setVisibility(View.VISIBLE);

                tvCertPermitFlag.setVisibility(View.VISIBLE);
                tvPermitPicFlag.setText("上传一张清晰的图片，必填");
                tvPermitHint.setVisibility(View.GONE);
            }else{
                //其他渠道
                tvCertIdFlag.setVisibility(View.GONE);
                tvCertPicFlag.setText("上传身份证正反面的清晰图片");
                tvRetailerHint.setVisibility(View.VISIBLE);

                tvCertPermitFlag.setVisibility(View.GONE);
                tvPermitPicFlag.setText("上传一张清晰的图片");
                tvPermitHint.setVisibility(View.VISIBLE);
            }
        }
    }

    //保存
    private void getTextData(){
        // Reads every EditText into the str fields; isInputAll and onSaveInstanceState call this
        // before setModelData so the model does not carry stale text.
        strId=etCertIdNumber.getText().toString();
        strIdRemark=etIdRemark.getText().toString();
        strLicense=etCertLicenseNumber.getText().toString();
        strLicenseRemark=etLicenseRemark.getText().toString();
        strPermit=etCertPermitNumber.getText().toString();
        strPermitRemark=etPermitRemark.getText().toString();
    }

    //恢复
    private void setTextData(CustomerCertAddModel model){
        // A null model leaves the form unchanged.
        if(model!=null){
            etCertIdNumber.setText(model.getIDCardNo());
            etIdRemark.setText(model.getIDCardRemark());
            etCertPermitNumber.setText(model.getPermitLicenseIDCardNo());
            etPermitRemark.setText(model.getPermitLicenseRemark());
            etCertLicenseNumber.setText(model.getBusinessLicenseIDCardNo());
            etLicenseRemark.setText(model.getBusinessLicenseRemark());

            //4张图
            if(!TextUtils.isEmpty(model.getZIDCardPicId())){
                picType=0;
                setImgData(model.getZIDCardPicId());
            }
            if(!TextUtils.isEmpty(model.getFIDCardPicId())){
                picType=1;
                setImgData(model.getFIDCardPicId());
            }
            if(!TextUtils.isEmpty(model.getBusinessLicensePicId())){
                picType=2;
                setImgData(model.getBusinessLicensePicId());
            }
            if(!TextUtils.isEmpty(model.getPermitLicensePicId())){
                picType=3;
                setImgData(model.getPermitLicensePicId());
            }
        }
    }

    //验证填写完成
    private boolean isInputAll(){
        // Checks run in order, and the first one that fails shows a toast and returns false.
        // channelType must hold a ChannelTypeEnum name here, because valueOf is called with it
        // directly.
        getTextData();
        if(ChannelTypeEnum.valueOf(channelType)==ChannelTypeEnum.省平台||ChannelTypeEnum.valueOf(channelType)==ChannelTypeEnum.县级商){//不是零售商
            // For 省平台 and 县级商 the ID number, both ID photos, the permit number and the permit
            // photo are all checked, in that order.
            if(MTextUtils.isEmpty(strId)||NumCheckUtils.isIdCardNum(strId)){
                ToastUtil.showShort("请填写正确的身份证号码");
                return false;
            }

            if(MTextUtils.isEmpty(filePathPositive)){
                ToastUtil.showShort("请上传身份证正面照片");
                return false;
            }

            if(MTextUtils.isEmpty(filePathBack)){
                ToastUtil.showShort("请上传身份证反面照片");
                return false;
            }

            if(MTextUtils.isEmpty(strPermit)){
                ToastUtil.showShort("请填写农药经营许可证号码");
                return false;
            }

            if(MTextUtils.isEmpty(filePathPermit)){
                ToastUtil.showShort("请上传农药经营许可证照片");
                return false;
            }

        }else if(ChannelTypeEnum.valueOf(channelType)==ChannelTypeEnum.零售商){
            //零售商经营许可证 号码照片 必填
            if(MTextUtils.isEmpty(strPermit)){
                ToastUtil.showShort("请填写农药经营许可证号码");
                return false;
            }

            if(MTextUtils.isEmpty(filePathPermit)){
                ToastUtil.showShort("请上传农药经营许可证照片");
                return false;
            }
        }else{
            //其他渠道 身份证 经营许可证不填
            if(!MTextUtils.isEmpty(strId)&&NumCheckUtils.isIdCardNum(strId)){
                ToastUtil.showShort("请填写正确的身份证号码");
                return false;
            }
        }

        // Every channel reaches these last two checks. The licence number must be non-empty and
        // pass NumCheckUtils.isValidSocialCreditCode, and a licence photo must be present. For
        // example, a 零售商 form with the permit filled but the licence number blank shows the
        // licence toast and returns false.
        if(MTextUtils.isEmpty(strLicense)||!NumCheckUtils.isValidSocialCreditCode(strLicense)){
            ToastUtil.showShort("请填写正确的营业执照号码");
            return false;
        }

        if(MTextUtils.isEmpty(filePathLicense)){
            ToastUtil.showShort("请上传营业执照照片");
            return false;
        }
        return true;
    }

    //生成实体
    private CustomerCertAddModel setModelData(){
        // Builds a new model from the snapshot fields and the current image paths. The *PicId
        // setters receive local file paths, and remarks go in unchecked, so they may be empty
        // strings.
        CustomerCertAddModel model= new CustomerCertAddModel();
        model.setIDCardNo(strId);
        model.setZIDCardPicId(filePathPositive);//正面
        model.setFIDCardPicId(filePathBack);//反面
        model.setIDCardRemark(strIdRemark);
        model.setBusinessLicenseIDCardNo(strLicense);
        model.setBusinessLicensePicId(filePathLicense);
        model.setBusinessLicenseRemark(strLicenseRemark);
        model.setPermitLicenseIDCardNo(strPermit);
        model.setPermitLicensePicId(filePathPermit);
        model.setPermitLicenseRemark(strPermitRemark);
        return model;
    }


    @Override
    public void onClick(View v) {
        // A tap on an image view with no path records its slot in picType and opens the picker;
        // with a path it opens the viewer on a one-item list. A tap on a close icon clears that
        // path, restores the add placeholder and hides the icon, so the next tap picks again and
        // the photo check fails until a new image is set.
        ArrayList<String> list=new ArrayList<>();
        if(v==ivIdPositive){
            if(filePathPositive==null||MTextUtils.isEmpty(filePathPositive)){
                picType=0;
                openDialog();
            } else{
                list.clear();
                list.add(filePathPositive);
                imageCheck(list);
            }

        } else if(v==ivIdBack){
            if(filePathBack==null||MTextUtils.isEmpty(filePathBack)){
                picType=1;
                openDialog();
            } else{
                list.clear();
                list.add(filePathBack);
                imageCheck(list);
            }

        }else if(v==ivLicensePic){
            if(filePathLicense==null||MTextUtils.isEmpty(filePathLicense)){
                picType=2;
                openDialog();
            } else{
                list.clear();
                list.add(filePathLicense);
                imageCheck(list);
            }

        }else if(v==ivPermitPic){
            if(filePathPermit==null||MTextUtils.isEmpty(filePathPermit)){
                picType=3;
                openDialog();
            } else{
                list.clear();
                list.add(filePathPermit);
                imageCheck(list);
            }

        }else if(v==ivPositiveClose){
            filePathPositive=null;
            ivIdPositive.setImageResource(R.drawable.ic_icon_image_add);
            ivPositiveClose.setVisibility(View.GONE);
        }else if(v==ivBackClose){
            filePathBack=null;
            ivIdBack.setImageResource(R.drawable.ic_icon_image_add);
            ivBackClose.setVisibility(View.GONE);
        }else if(v==ivLicenseClose){
            filePathLicense=null;
            ivLicensePic.setImageResource(R.drawable.ic_icon_image_add);
            ivLicenseClose.setVisibility(View.GONE);
        }else if(v==ivPermitClose){
            filePathPermit=null;
            ivPermitPic.setImageResource(R.drawable.ic_icon_image_add);
            ivPermitClose.setVisibility(View.GONE);
        }
    }

    /**
     * 打开图片查看器
     *
     * @param urls_
     */
    protected void imageCheck(ArrayList<String> urls_) {
        // The viewer gets the one-image list under "image_urls" with start index 0, so it opens on
        // that image.
        Intent intent = new Intent(ac, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls_);
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The model carries the current text and image paths. channelType is saved because the
        // required checks depend on it, and picType because a picker may still be open when the
        // state is saved.
        super.onSaveInstanceState(outState);
        getTextData();
        outState.putSerializable("model",setModelData());
        outState.putString("channelType",channelType);
        outState.putInt("picType",picType);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState!=null){
            // channelType is restored before anything reads it, so isInputAll uses the saved
            // channel rather than the field's default.
            channelType=savedInstanceState.getString("channelType");
            CustomerCertAddModel savedModel=(CustomerCertAddModel) savedInstanceState.getSerializable("model");
            setTextData(savedModel);

            // Must come after setTextData, because setTextData overwrites picType with the last
            // image slot it restores. Reading it afterwards puts back the slot a pending pick was
            // meant for.
            picType=savedInstanceState.getInt("picType");
            // Only a listener is registered here, and no picker is started, so a result for a pick
            // started before recreation can still reach setImgData through onActivityResult.
            photoSelector = PhotoSelector.form(this);
            //图片配置
            photoSelector.setMaxCount(1)
                    .setCompression(true);
            photoSelector.setPhotoSelectorListener(new PhotoSelector.PhotoSelectorListener() {
                @Override
                public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> selectPhotoModelList) {
                    if(selectPhotoModelList!=null&&selectPhotoModelList.size()>0){
                        // Only the first entry is used, which matches the max count of 1 set
                        // above, and the compressed path is what gets stored.
                        PhotoSelector.SelectPhotoModel photoModel=selectPhotoModelList.get(0);//只能选1张
                        setImgData(photoModel.compressPath);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoSelector stays null until openDialog or a state restore creates one; until then
        // results are passed only to super.
        if(photoSelector!=null){
            photoSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stores the path returned by FileUtils.FixFileName for the slot's label, then loads that path
     * into the slot's view and shows its close icon. A picType outside 0 to 3 changes nothing.
     */
    private void setImgData(String path){
        switch (picType){
            case 0:
                ivPositiveClose.setVisibility(View.VISIBLE);
                filePathPositive= FileUtils.FixFileName(path,"身份证正面");
                LoadImgUtils.loadLocalImg(ivIdPositive,filePathPositive);
                break;
            case 1:
                ivBackClose.setVisibility(View.VISIBLE);
                filePathBack= FileUtils.FixFileName(path,"身份证反面");
                LoadImgUtils.loadLocalImg(ivIdBack,filePathBack);
                break;
            case 2:
                ivLicenseClose.setVisibility(View.VISIBLE);
                filePathLicense= FileUtils.FixFileName(path,"营业执照");
                LoadImgUtils.loadLocalImg(ivLicensePic,filePathLicense);
                break;
            case 3:
                ivPermitClose.setVisibility(View.VISIBLE);
                filePathPermit= FileUtils.FixFileName(path,"农药经营许可证");
                LoadImgUtils.loadLocalImg(ivPermitPic,filePathPermit);
                break;
        }
    }

    /**
     * 图片弹出框
     */
    private void openDialog() {
        // Shows a bottom-anchored picker dialog. The gallery and camera choices each dismiss it
        // and create a fresh PhotoSelector limited to one compressed image, whose callback routes
        // through setImgData using the picType that onClick set earlier.
        final SelectPictureDialog dialog = new SelectPictureDialog(ac);
        Window window = dialog.getWindow();
        //设置弹出框弹出的方向
        window.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        window.setWindowAnimations(R.style.dialog);
        //点击事件
        dialog.setSelectPictreListener(new SelectPictreListener() {
            @Override
            public void photoOnclick() {
                dialog.dismiss();
                // The new selector replaces the field, so onActivityResult forwards results to the
                // selector of the most recent pick.
                photoSelector = PhotoSelector.form(AddCustomerCertFragment.this);
                //图片配置
                photoSelector.setMaxCount(1)
                        .setCompression(true);
                photoSelector.startPhotoWall(new PhotoSelector.PhotoSelectorListener() {
                    @Override
                    public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> selectPhotoModelList) {
                        if(selectPhotoModelList!=null&&selectPhotoModelList.size()>0){
                            PhotoSelector.SelectPhotoModel photoModel=selectPhotoModelList.get(0);//只能选1张
                            setImgData(photoModel.compressPath);
                        }
                    }
                });
            }

            @Override
            public void cancelOnclick() {
                // Cancelling only closes the dialog; picType keeps the slot onClick set, and no
                // path changes.
                dialog.dismiss();
            }

            @Override
            public void cameraOnclick() {
                dialog.dismiss();
                photoSelector = PhotoSelector.form(AddCustomerCertFragment.this);
                //图片配置
                photoSelector.setMaxCount(1)
                        .setCompression(true);
                photoSelector.startCamera(new PhotoSelector.PhotoSelectorListener() {
                    @Override
                    public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> selectPhotoModelList) {
                        if(selectPhotoModelList!=null&&selectPhotoModelList.size()>0){
                            PhotoSelector.SelectPhotoModel photoModel=selectPhotoModelList.get(0);//只能选1张
                            setImgData(photoModel.compressPath);
                        }
                    }
                });
            }
        });

        dialog.show();
        //设置弹出框的宽度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // After show(), the dialog width is set to the screen width reported by
        // SystemUtils.GetScreenWidth.
        params.width = SystemUtils.GetScreenWidth(ac);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Receives the model only after the form has passed isInputAll.
     */
    public  interface CallBack{
        void getNext(CustomerCertAddModel model);
    }

    //暴露给Activity
    public void getCallBack(CallBack backCall){
        // When validation fails, the callback is never invoked and the user sees the toast from
        // the failing check. On success, the model is built from the snapshot that isInputAll has
        // just taken.
        if(isInputAll()){
            backCall.getNext(setModelData());
        }
    }
}
