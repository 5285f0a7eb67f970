/*
 * Tab-style button that inflates a title and an underline indicator. setSelected shows or hides
 * the indicator and switches the title between two colour resources. onMeasure sizes the indicator
 * to seventy percent of the button's measured width on every measure pass.
 */
package com.zensanex.tax.common.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensanex.tax.R;

public class SegmentButton extends FrameLayout {

    private Context context;
    private TextView titleView;
    private View indicator;

    public SegmentButton(Context context) {
        this(context, null);
    }

    public SegmentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.common_segment_button, this, true);

        titleView = (TextView) findViewById(R.id.btn_title);
        indicator = findViewById(R.id.btn_indicator);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Does not call super, so only the indicator and title colour change and the view's own
     * selected state stays as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            indicator.setVisibility(VISIBLE);
            titleView.setTextColor(context.getResources().getColor(R.color.C10));
        } else {
            indicator.setVisibility(GONE);
            titleView.setTextColor(context.getResources().getColor(R.color.C2));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        // Example: a 200 px wide button gets a 140 px indicator; setLayoutParams then requests
        // another layout pass.
        lp.width = (int)(0.7 * width);
        indicator.setLayoutParams(lp);
    }
}
