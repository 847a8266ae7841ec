/*
 * Builds an ordered set of selector parameters and turns it into JSON. Parameters are kept in
 * insertion order in a list. Every new instance starts with FilterStop set to the code of
 * CustomerStatusEnum.停用, and more are appended with addParam before createParamObject or
 * addParamToObject writes them out.
 */
package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSelectorParam implements Serializable {
    /**
     * Duplicate keys are kept as separate entries. When written to JSON the later one replaces the
     * earlier, because JSONObject.put overwrites an existing name.
     */
    private List<ParamObject> params = new ArrayList<>();


    public CustomerSelectorParam() {
        addParam("FilterStop", CustomerStatusEnum.停用.code);
    }

    public void addParam(String key, Serializable value) {
        ParamObject object = new ParamObject(key, value);
        params.add(object);
    }

    public JSONObject createParamObject() {
        JSONObject object = new JSONObject();
        try {
            for (ParamObject paramObject : params) {
                object.put(paramObject.key, paramObject.value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void addParamToObject(JSONObject object) {
        try {
            for (ParamObject paramObject : params) {
                object.put(paramObject.key, paramObject.value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value of the first ChannelType entry, or "" when none was added. The value must
     * be a String, or the cast throws ClassCastException.
     */
    public String getChannelTypeParam() {
        for (ParamObject object : params) {
            if (object.key.equals("ChannelType")) {
                return (String) object.value;
            }
        }
        return "";
    }

    public List<ParamObject> getParams() {
        return params;
    }

    /**
     * An inner class, so each instance refers back to its CustomerSelectorParam, which is
     * Serializable too.
     */
    private class ParamObject implements Serializable {

        public ParamObject(String key, Serializable value) {
            this.key = key;
            this.value = value;
        }

        public String key;
        public Serializable value;
    }
}
