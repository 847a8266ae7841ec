package com.quavoro.qyngcom.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field holding an item's sort letter; lists use it for section headers and MultiSelectAdapter
 * writes it into the TextView whose id resource is named {@link #idName()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SelectLetter {
    /**
     * Name of the view id resource (e.g. "tv_letter"); empty when the letter is not shown.
     */
    String idName() default "";
}
