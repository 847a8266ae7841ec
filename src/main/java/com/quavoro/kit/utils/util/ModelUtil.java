package com.quavoro.kit.utils.util;

import com.quavoro.kit.net.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Turns a model into request fields.
 */
public class ModelUtil {

    /**
     * Adds each non-static field of the object (and its superclasses) that has a value as a body
     * field named like the field.
     */
    public static RequestParams RequestParamsReflect(Object obj, RequestParams params) {
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (value != null) {
                        params.addBodyParameter(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }
}
