package com.quavoro.jsbridge.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the bridge wire format, a JSON object with the optional fields handlerName,
 * data, callbackId (a call that wants an answer) and responseId / responseData (an answer to the
 * other side's callbackId).
 */
class Message {
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    String callbackId;
    String responseId;
    String responseData;
    String data;
    String handlerName;

    String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt(CALLBACK_ID, callbackId);
            object.putOpt(RESPONSE_ID, responseId);
            object.putOpt(RESPONSE_DATA, responseData);
            object.putOpt(DATA, data);
            object.putOpt(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Parses the page's queue (a JSON array of messages). A data or responseData value that is a
     * JSON object or array is kept as its JSON text.
     */
    static List<Message> toArrayList(String json) {
        List<Message> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null)
                    continue;
                Message m = new Message();
                m.callbackId = text(object, CALLBACK_ID);
                m.responseId = text(object, RESPONSE_ID);
                m.responseData = text(object, RESPONSE_DATA);
                m.data = text(object, DATA);
                m.handlerName = text(object, HANDLER_NAME);
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static String text(JSONObject object, String key) {
        if (!object.has(key) || object.isNull(key))
            return null;
        Object value = object.opt(key);
        return value.toString();
    }
}
