/*
 * A TextView that always reports itself focused, because TextView only runs a marquee scroll while
 * focused; the text can scroll without holding real focus.
 */
package com.zensanex.tax.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description: 跑马灯
 */

public class MarqueeText extends TextView {

    public MarqueeText(Context context) {
        this(context, null);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
