/*
 * Header-styled segment button with a title and an underline indicator. setSelected shows the
 * indicator with a white title, or hides it and uses a fixed lighter title colour. onMeasure sizes
 * the indicator to seventy percent of the measured width on each measure pass.
 */
package com.zensanex.tax.common.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensanex.tax.R;

public class SegmentButtonHead extends FrameLayout {

    private Context context;
    private TextView titleView;
    private View indicator;

    public SegmentButtonHead(Context context) {
        this(context, null);
    }

    public SegmentButtonHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.common_segment_button_head, this, true);

        titleView = (TextView) findViewById(R.id.btn_title);
        indicator = findViewById(R.id.btn_indicator);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Does not call super, so only the indicator and title colour change and the view's own
     * selected state is left as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            indicator.setVisibility(VISIBLE);
            titleView.setTextColor(Color.WHITE);
        } else {
            indicator.setVisibility(GONE);
            titleView.setTextColor(Color.parseColor("#b0ffffff"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        // Example: a 300 px wide header button gets a 210 px indicator.
        lp.width = (int)(0.7 * width);
        indicator.setLayoutParams(lp);
    }
}
