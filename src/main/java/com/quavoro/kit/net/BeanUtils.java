package com.quavoro.kit.net;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * A legacy envelope kept as JSON text (for example a cached download), read back as a
 * {@link NetBean} of the given type.
 */
public class BeanUtils<T> {

    private final NetBean<T, T> netBean;

    public BeanUtils(Context context, String json, Type type) {
        netBean = new Gson().fromJson(json, type);
    }

    public NetBean<T, T> getNetBean() {
        return netBean;
    }
}
