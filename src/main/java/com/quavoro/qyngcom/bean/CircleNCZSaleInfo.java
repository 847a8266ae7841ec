/*
 * Holds one sales record as plain string fields. The static getMap flattens JSON text into
 * key–value rows: it reads an array of objects and emits one DataMap for each key of each object,
 * in sequence. DataMap's getters return "" wherever the key or value is empty.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.kit.utils.util.MTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 农场主销售信息
 *
 */
public class CircleNCZSaleInfo implements Serializable {

    //销售信息转DataMap
    public static List<DataMap> getMap(String datas) {
        List<DataMap> pairs = new ArrayList<DataMap>();

        try {
            // A JSONException is thrown here, and caught below, when datas is not a JSON array or
            // when an element is not an object. Pairs added before the failure are kept, so a bad
            // third element still returns the pairs from the first two.
            JSONArray array = new JSONArray(datas);
            if (array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    JSONObject map = array.getJSONObject(i);
                    Iterator it = map.keys();
                    while (it.hasNext()) {
                        // Each key becomes its own DataMap, so a key repeated across objects gives
                        // repeated entries. Example: [{"a":"1","b":"2"},{"a":"3"}] gives a=1, b=2,
                        // a=3.
                        String key = it.next().toString();
                        DataMap pair = new DataMap();
                        pair.setKey(key);
                        // getString turns non-string JSON values into text, so a number 5 comes
                        // back as "5".
                        pair.setValue(map.getString(key));
                        pairs.add(pair);
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pairs;
    }

    String Id;
    String FormContent;
    String CircleId;
    String DelFlag;
    String CreateTime;
    String CreateMan;
    String Datas;
    String FarmerInfoId;

    public static class DataMap {
        String key;
        String value;

        public String getKey() {
            // Values that MTextUtils.isEmpty reports empty are returned as "", so callers always
            // receive either "" or the stored text.
            if (MTextUtils.isEmpty(key)) {
                return "";
            }
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            if (MTextUtils.isEmpty(value)) {
                return "";
            }
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public String getCircleId() {
        return CircleId;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDatas() {
        return Datas;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public String getFarmerInfoId() {
        return FarmerInfoId;
    }

    public String getFormContent() {
        return FormContent;
    }

    public String getId() {
        return Id;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDatas(String datas) {
        Datas = datas;
    }

    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }

    public void setFarmerInfoId(String farmerInfoId) {
        FarmerInfoId = farmerInfoId;
    }

    public void setFormContent(String formContent) {
        FormContent = formContent;
    }

    public void setId(String id) {
        Id = id;
    }
}
