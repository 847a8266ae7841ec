package com.quavoro.qyngapp.experiment;

import com.google.gson.reflect.TypeToken;
import com.quavoro.kit.net.BeanUtils;
import com.quavoro.kit.net.NetBean;

import android.content.Context;

/** The envelope (isOk, info) of the trial endpoints' answers to a change. */
final class ExperimentReply {

    private ExperimentReply() {
    }

    /** The answer's envelope, or null when it is none. */
    static NetBean<Object, Object> read(Context context, String result) {
        try {
            return new BeanUtils<Object>(context, result, new TypeToken<NetBean<Object, Object>>() {
            }.getType()).getNetBean();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
