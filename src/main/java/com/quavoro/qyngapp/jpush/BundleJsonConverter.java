package com.quavoro.qyngapp.jpush;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.jpush.android.api.JPushInterface;

/**
 * Turns a JPush custom message into the JSON of its model: the members of its extra JSON
 * (EXTRA_EXTRA: InfoType, InfoId, ...), with Title and Content taken from the message's title and
 * text where the extra lacks them. A message without an extra JSON object gives only those two.
 */
class BundleJsonConverter {

    static String toJson(Bundle bundle) {
        JsonObject json = new JsonObject();
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (extra != null && extra.trim().startsWith("{")) {
            json = JsonParser.parseString(extra).getAsJsonObject();
        }
        if (!json.has("Title")) {
            json.addProperty("Title", bundle.getString("cn.jpush.android.TITLE"));
        }
        if (!json.has("Content")) {
            json.addProperty("Content", bundle.getString(JPushInterface.EXTRA_MESSAGE));
        }
        return json.toString();
    }
}
