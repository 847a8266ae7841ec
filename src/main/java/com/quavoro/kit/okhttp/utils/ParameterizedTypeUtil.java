package com.quavoro.kit.okhttp.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the actual type argument that a class gives to a generic interface or superclass.
 */
public class ParameterizedTypeUtil {

    /**
     * Walks up from clazz to the declaration of target and returns its type argument at index,
     * or null when it is not a concrete type there.
     */
    public static Type getParameterizedType(Class<?> clazz, Class<?> target, int index) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == target) {
                    return ((ParameterizedType) t).getActualTypeArguments()[index];
                }
            }
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == target) {
                return ((ParameterizedType) sup).getActualTypeArguments()[index];
            }
        }
        return null;
    }
}
