/*
 * Keeps three tables that pair each form label of a role with a field name, and uses each table in
 * both directions. Filling reads every named field off the role's model by reflection and writes
 * it into the container under its label. Building the request reads each label's text back from
 * the container and sends it under the field name. The container is the only state the two paths
 * share.
 */
package com.quavoro.qyngapp.ui;

import com.lidroid.xutils.http.RequestParams;
import com.quavoro.qyngcom.bean.UserDistributorModel;
import com.quavoro.qyngcom.bean.UserFarmerModel;
import com.quavoro.qyngcom.bean.UserRetailerModel;

import java.lang.reflect.Field;

/**
 * Fills a role's certification form from the user's role data and reads it back as the request
 * parameters: each form label stands for one field of the role's model.
 */
public class FormPresenter {

    /**
     * Rows are {label, field name}, and the name is both the model field read and the body
     * parameter key: {"种植面积", "PlantingArea"} fills that label from PlantingArea and sends the
     * label's text back as PlantingArea.
     */
    private static final String[][] RETAILER = {{"真实姓名", "TrueName"}, {"手机号码", "Mobile"},
            {"门店名称", "StoreName"}, {"门店职务", "StorePost"}, {"公司地址", "Address"},
            {"上级单位", "ParentCompany"}, {"用户姓名", "Name"}, {"用户电话", "Tel"}};
    private static final String[][] DISTRIBUTOR = {{"真实姓名", "TrueName"}, {"手机号码", "Tel"},
            {"公司名称", "CompanyName"}, {"公司职务", "CompanyPost"}, {"公司地址", "CompanyAddress"},
            {"上级单位", "ParentCompany"}};
    private static final String[][] FARMER = {{"真实姓名", "TrueName"}, {"手机号码", "Mobile"},
            {"农场名称", "StoreName"}, {"农场职务", "FarmerPost"}, {"农场地址", "Address"},
            {"种植面积", "PlantingArea"}, {"种植结构", "PlantingCrops"}, {"用户姓名", "Name"},
            {"购买渠道", "ParentCompany"}, {"用户电话", "Tel"}};

    private final FormContainer container;

    public FormPresenter(FormContainer container) {
        this.container = container;
    }

    public void setValue(String label, String value) {
        container.setValue(label, value);
    }

    public void setRetailer(UserRetailerModel retailer) {
        fill(RETAILER, retailer);
    }

    public void setDistributor(UserDistributorModel distributor) {
        fill(DISTRIBUTOR, distributor);
    }

    public void setFarmer(UserFarmerModel farmer) {
        fill(FARMER, farmer);
    }

    public RequestParams getRetailerParams() {
        return params(RETAILER);
    }

    public RequestParams getDistributorParams() {
        return params(DISTRIBUTOR);
    }

    public RequestParams getFarmerParams() {
        return params(FARMER);
    }

    private void fill(String[][] labels, Object model) {
        for (String[] pair : labels) {
            try {
                // Only fields declared on the model's own class are found, and a missing name
                // stops the fill midway with the rows before it already written.
                Field field = model.getClass().getDeclaredField(pair[1]);
                field.setAccessible(true);
                // The field must hold a String or null.
                container.setValue(pair[0], (String) field.get(model));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private RequestParams params(String[][] labels) {
        RequestParams params = new RequestParams();
        for (String[] pair : labels) {
            params.addBodyParameter(pair[1], container.getValue(pair[0]));
        }
        return params;
    }
}
