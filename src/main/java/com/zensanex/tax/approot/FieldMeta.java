package com.zensanex.tax.approot;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field with the id of the view that the inject methods look up and assign to it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMeta {
    /**
     * The view's id. autoInjectAllFields skips zero and below.
     */
    int value();
}
