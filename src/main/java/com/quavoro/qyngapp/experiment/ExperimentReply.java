package com.quavoro.qyngapp.experiment;

import com.google.gson.reflect.TypeToken;
import com.quavoro.kit.net.BeanUtils;
import com.quavoro.kit.net.NetBean;

import android.content.Context;

/** The envelope (isOk, info, data) of the trial endpoints' answers. */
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

    /** The answer's envelope with its data as the type given, or null when it is none. */
    static <T> NetBean<T, T> read(Context context, String result, Class<T> type) {
        try {
            return new BeanUtils<T>(context, result, TypeToken.getParameterized(NetBean.class, type, type).getType())
                    .getNetBean();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
