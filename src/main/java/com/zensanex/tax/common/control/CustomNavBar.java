/*
 * Builds a navigation bar by inflating a shared layout into itself. The bar exposes its left,
 * back, close and right buttons and its title and description views as public fields for callers
 * to set up. The only XML attribute it reads is title.
 */
package com.zensanex.tax.common.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensanex.tax.R;

/**
 * 自定义导航栏
 */
public class CustomNavBar extends LinearLayout {

    public LinearLayout navView;

    public TextView leftBtn;

    public View backBtn;
    public View closeBtn;
    public TextView rightBtn;
    public TextView titleView;

    public TextView descView;

    public CustomNavBar(Context context) {
        this(context, null);
    }

    public CustomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaches the inflated layout to this view, so the findViewById lookups below search its
        // children; an id missing from the layout leaves that field null.
        LayoutInflater.from(context).inflate(R.layout.common_navigation_bar, this, true);
        navView = (LinearLayout) findViewById(R.id.common_navigation_view);
        leftBtn = (TextView) findViewById(R.id.nav_left_btn);
        backBtn = findViewById(R.id.nav_back_btn);
        closeBtn = findViewById(R.id.nav_close_btn);
        rightBtn = (TextView) findViewById(R.id.nav_right_btn);
        titleView = (TextView) findViewById(R.id.nav_title_view);
        descView = (TextView) findViewById(R.id.nav_activity_desc);

        // Only XML inflation supplies attrs; the one-argument constructor passes null and skips
        // this block. The TypedArray is recycled once the title is read.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomNavBar);

            // A missing title attribute leaves the layout's own text.
            CharSequence title = a.getText(R.styleable.CustomNavBar_title);
            if (title != null) {
                titleView.setText(title);
            }

            a.recycle();
        }
    }
}
