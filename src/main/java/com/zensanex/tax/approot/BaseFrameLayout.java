/*
 * FrameLayout base that fills FieldMeta-annotated fields with child views found by id.
 * injectFields searches rootView, which a subclass must assign before calling it. injectFieldsFrom
 * searches whatever view is passed in.
 */
package com.zensanex.tax.approot;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

public class BaseFrameLayout extends FrameLayout {

    protected View rootView;

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void injectFields() {
        // If rootView is still null, each annotated field's lookup throws inside the try. The
        // error is logged and the field is left unchanged.
        this.injectFieldsFrom(rootView);
    }

    protected void injectFieldsFrom(View v) {
        // Only fields declared in the runtime class are scanned, and ids of 0 or below are
        // skipped.
        for (Field field : this.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(FieldMeta.class)) {
                FieldMeta annotation = field.getAnnotation(FieldMeta.class);
                int id = annotation.value();
                if (id > 0) {
                    field.setAccessible(true);
                    try {
                        field.set(this, v.findViewById(id));
                    } catch (Exception e) {
                        Log.d("viewinject", "autoInjectAllFields failed; " + e);
                    }
                }
            }
        }
    }
}
