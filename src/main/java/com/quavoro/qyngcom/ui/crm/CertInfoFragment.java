/*
 * Shows one customer's certificate details on a customer info page: the ID card number with front
 * and back pictures, plus the business licence and permit licence numbers, pictures and remarks.
 * initView reads the customer id from the arguments and then calls init, which binds views and
 * click handlers and, when the base page asks for initial data, calls onRefreshData. That call
 * turns on the refresh indicator and posts the id to the cert-info endpoint. A successful reply
 * with data goes through setData, which fills the texts, loads the thumbnails and stores each
 * picture id for onClick, which opens the matching picture in ImagePagerActivity.
 */
package com.quavoro.qyngcom.ui.crm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.CertModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.utils.DisplayUtil;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CertInfoFragment extends CustomInfoPageFragment implements View.OnClickListener {

    /**
     * Number and remark labels; only setData writes to them, and only after a successful reply
     * that carries data.
     */
    private TextView tvCertIdNumber, tvCertIdRemark, tvCertCharteredRemark, tvCertLicenceRemark, tvCertCharteredNumber, tvCertLicenceNumber;
    private ImageView ivCertIdPositive, ivCertIdBack, ivCertChartered, ivCertLicence;
    /**
     * Stays 0 when the fragment has no arguments, and is sent as CustomerId in every request.
     */
    int customerId;

    /**
     * Each list holds one picture id and is passed as "image_urls" to the pager; all four stay
     * empty until the first successful load.
     */
    private ArrayList<String> cardPosPic = new ArrayList<>();
    private ArrayList<String> cardBackPic = new ArrayList<>();
    private ArrayList<String> cardCharPic = new ArrayList<>();
    private ArrayList<String> cardLicencePic = new ArrayList<>();

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_info_cert;
    }

    @Override
    protected void initView() {
        // Read before init(), which may already send the request.
        if (getArguments() != null) {
            // The key must match the one the creator puts in the bundle; a missing key yields 0.
            customerId = getArguments().getInt("DATA_CUSTOMER_ID_KEY");
        }
        init();
    }

    private void init() {
        tvCertIdNumber = (TextView) findViewById(R.id.tv_cert_id_number);
        ivCertIdPositive = (ImageView) findViewById(R.id.iv_cert_id_positive);
        ivCertIdBack = (ImageView) findViewById(R.id.iv_cert_id_back);
        tvCertIdRemark = (TextView) findViewById(R.id.tv_cert_id_remark);
        ivCertChartered = (ImageView) findViewById(R.id.iv_cert_chartered);
        tvCertCharteredRemark = (TextView) findViewById(R.id.tv_cert_chartered_remark);
        ivCertLicence = (ImageView) findViewById(R.id.iv_cert_licence);
        tvCertLicenceRemark = (TextView) findViewById(R.id.tv_cert_licence_remark);
        tvCertCharteredNumber = (TextView) findViewById(R.id.tv_cert_chartered_number);
        tvCertLicenceNumber = (TextView) findViewById(R.id.tv_cert_licence_number);
        ivCertIdPositive.setOnClickListener(this);
        ivCertIdBack.setOnClickListener(this);
        ivCertChartered.setOnClickListener(this);
        ivCertLicence.setOnClickListener(this);
        // Every view is bound before the possible request below, because setData writes into these
        // fields when the reply arrives.
        setInitView(true);
        // The base page decides whether data loads now or on a later refresh.
        if (isInitRequestData()) {
            onRefreshData();
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // The indicator switched on here is only switched off in the callback's onFinished.
        setRefreshing(true);
        getCertBase();
    }

    /**
     * All three sections follow one pattern: an empty number shows placeholder text in light grey
     * (#d9d9d9), otherwise the number in darker grey; an empty remark shows placeholder remark
     * text.
     */
    private void setData(CertModel certModel) {
        if (MTextUtils.isEmpty(certModel.getIDCardNo())) {
            tvCertIdNumber.setText("未填写");
            tvCertIdNumber.setTextColor(Color.parseColor("#d9d9d9"));
        } else {
            tvCertIdNumber.setText(certModel.getIDCardNo());
            tvCertIdNumber.setTextColor(Color.parseColor("#FF999999"));
        }

        Context context = getContext();
        // Both ID card thumbnails load at 40 dp square converted to pixels; the two licence
        // pictures below use the loader's own sizing.
        LoadImgUtils.loadImg(ivCertIdPositive, certModel.getZIDCardPicId(), DisplayUtil.dip2px(context, 40), DisplayUtil.dip2px(context, 40));
        LoadImgUtils.loadImg(ivCertIdBack, certModel.getFIDCardPicId(), DisplayUtil.dip2px(context, 40), DisplayUtil.dip2px(context, 40));

        if (!TextUtils.isEmpty(certModel.getIDCardRemark())) {
            tvCertIdRemark.setText(certModel.getIDCardRemark());
        } else {
            tvCertIdRemark.setText("暂无备注");
        }

        if (MTextUtils.isEmpty(certModel.getBusinessLicenseNo())) {
            tvCertCharteredNumber.setText("未填写");
            tvCertCharteredNumber.setTextColor(Color.parseColor("#d9d9d9"));
        } else {
            tvCertCharteredNumber.setText(certModel.getBusinessLicenseNo());
            tvCertCharteredNumber.setTextColor(Color.parseColor("#FF999999"));
        }
        LoadImgUtils.loadImg(ivCertChartered, certModel.getBusinessLicensePicId());
        if (!TextUtils.isEmpty(certModel.getBusinessLicenseRemark())) {
            tvCertCharteredRemark.setText(certModel.getBusinessLicenseRemark());
        } else {
            tvCertCharteredRemark.setText("暂无备注");
        }

        if (MTextUtils.isEmpty(certModel.getPermitLicenseNo())) {
            tvCertLicenceNumber.setText("未填写");
            tvCertLicenceNumber.setTextColor(Color.parseColor("#d9d9d9"));
        } else {
            tvCertLicenceNumber.setText(certModel.getPermitLicenseNo());
            tvCertLicenceNumber.setTextColor(Color.parseColor("#FF999999"));
        }
        LoadImgUtils.loadImg(ivCertLicence, certModel.getPermitLicensePicId());
        if (!TextUtils.isEmpty(certModel.getPermitLicenseRemark())) {
            tvCertLicenceRemark.setText(certModel.getPermitLicenseRemark());
        } else {
            tvCertLicenceRemark.setText("暂无备注");
        }

        // Each list holds only the current picture, so a refresh replaces the old one
        cardPosPic.clear();
        cardBackPic.clear();
        cardCharPic.clear();
        cardLicencePic.clear();
        // Ids are added even when empty or null, so the pager always gets a one-element list after
        // a load.
        cardPosPic.add(certModel.getZIDCardPicId());
        cardBackPic.add(certModel.getFIDCardPicId());
        cardCharPic.add(certModel.getBusinessLicensePicId());
        cardLicencePic.add(certModel.getPermitLicensePicId());
    }

    private void getCertBase() {
        String url = API.Customer.certInfo();

        // A fresh manager is built for each request; nothing is kept between refreshes.
        HttpManagerS httpManager = new HttpManagerS.Builder().build();

        RequestParams params = HttpManagerS.params();
        // The body is a form field "data" holding JSON such as {"CustomerId":42}; a JSONException
        // is only printed and the request still goes out.
        JSONObject jobData = new JSONObject();
        try {
            jobData.put("CustomerId", customerId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", jobData.toString());
        httpManager.send(
                url,
                params,
                new RequestCallBack<NetBean<CertModel, CertModel>>() {

                    @Override
                    public void onSuccess(NetBean<CertModel, CertModel> objectNetBean) {
                        // Three outcomes: ok with data fills the views and hides the empty view;
                        // ok without data shows the no-data state but leaves earlier values in the
                        // views; not ok only toasts the server's message.
                        if (objectNetBean.isOk()) {
                            if (objectNetBean.getData() != null) {
                                setData(objectNetBean.getData());
                                showEmptyView(EmptyLayout.HIDE);
                            } else {
                                showEmptyView(EmptyLayout.NO_DATA);
                            }
                        } else {
                            ToastUtil.showShort(objectNetBean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String s) {
                        super.onFailure(e, s);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Clears the indicator set in onRefreshData.
                        setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);

        if (v == ivCertIdPositive) {
            intent.putExtra("image_urls", cardPosPic);
            intent.putExtra("image_index", 0);
        } else if (v == ivCertIdBack) {
            intent.putExtra("image_urls", cardBackPic);
            intent.putExtra("image_index", 0);
        } else if (v == ivCertChartered) {
            intent.putExtra("image_urls", cardCharPic);
            intent.putExtra("image_index", 0);
        } else if (v == ivCertLicence) {
            intent.putExtra("image_urls", cardLicencePic);
            intent.putExtra("image_index", 0);
        }
        // Only the four thumbnails register this listener, so one of the branches above has set
        // the extras.
        startActivity(intent);
    }
}
