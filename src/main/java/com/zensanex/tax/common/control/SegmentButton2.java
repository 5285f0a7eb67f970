/*
 * Plain segment button that inflates its own layout and lets callers set the title text; it has no
 * indicator or selected styling of its own.
 */
package com.zensanex.tax.common.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensanex.tax.R;

public class SegmentButton2 extends FrameLayout {

    private Context context;
    private TextView titleView;

    public SegmentButton2(Context context) {
        this(context, null);
    }

    public SegmentButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.common_segment_button2, this, true);

        titleView = (TextView) findViewById(R.id.btn_title);
    }

    /**
     * Relies on the layout holding a TextView with id btn_title; otherwise titleView is null here.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
