package com.quavoro.qyngcom.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value MultiSelectAdapter writes into the TextView whose id resource is named
 * {@link #idName()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SelectColumn {
    /**
     * Name of the view id resource (e.g. "tv_title").
     */
    String idName();
}
