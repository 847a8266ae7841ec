package com.quavoro.qyngapp.jpush;

import com.google.gson.reflect.TypeToken;
import com.quavoro.qyngcom.bean.JpushModel;

/**
 * The type of a pushed message's JSON ({@link JpushModel}), for the receiver that reads it.
 */
class JpushModelToken extends TypeToken<JpushModel> {

    JpushModelToken(MyReceiver receiver) {
    }
}
