/*
 * Page indicator drawn as a row of short dots, one of which is widened into a bar to mark the
 * current page. setTotalCount rebuilds the dot views in the container and resets the selection,
 * then setCurrent restyles each dot by index. Both setters share the dots list and totalCount, and
 * setCurrent relies on totalCount equalling the number of dots built. The XML attributes total and
 * current feed these setters in that order.
 */
package com.zensanex.tax.common.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zensanex.tax.R;
import com.zensanex.tax.approot.BaseFrameLayout;
import com.zensanex.tax.approot.FieldMeta;
import com.zensanex.tax.common.util.DensityUtil;

import java.util.ArrayList;

public class LongDotIndicator extends BaseFrameLayout {

    @FieldMeta(value = R.id.long_dot_indicator_container)
    private LinearLayout container;

    private Context context;

    private ArrayList<View> dots;

    private int totalCount;

    private int current;

    public LongDotIndicator(Context context) {
        this(context, null);
    }

    public LongDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.long_dot_indicator, this, true);
        dots = new ArrayList<View>();

        // Must run before setTotalCount below, which adds dots to container.
        injectFields();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LongDotIndicator);

            // total and current both default to zero dots.
            int totalCount = a.getInt(R.styleable.LongDotIndicator_total, 0);
            int current = a.getInt(R.styleable.LongDotIndicator_current, 0);

            setTotalCount(totalCount);
            setCurrent(current);

            a.recycle();
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;

        container.removeAllViews();

        dots.clear();

        for (int i = 0; i < totalCount; i++) {
            // Each dot starts 6 dp square with 3 dp on either side, so five dots take 60 dp, and
            // 74 dp once one is widened to 20 dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(6.f), DensityUtil.dpToPx(6.f));
            lp.setMargins(DensityUtil.dpToPx(3.f), 0, DensityUtil.dpToPx(3.f), 0);

            View dot = new View(context);
            // setCurrent at the end of this method replaces this colour with a drawable
            // background.
            dot.setBackgroundColor(Color.parseColor("#7FFF6C63"));
            dot.setLayoutParams(lp);

            container.addView(dot);

            dots.add(dot);
        }

        // Selects the first dot; with a total of 0 the loop in setCurrent does nothing.
        setCurrent(0);
    }

    public int getCurrent() {
        return current;
    }

    /**
     * Widens the dot at index current to 20 dp and keeps the others at 6 dp; total 3 and current 1
     * give widths 6, 20, 6. An index outside 0..totalCount-1 is still stored but highlights no
     * dot.
     */
    public void setCurrent(int current) {
        this.current = current;

        for (int i = 0; i < totalCount; i++) {
            View dot = dots.get(i);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dot.getLayoutParams();

            if (i == current) {
                lp.width = DensityUtil.dpToPx(20.f);

                dot.setBackgroundResource(R.drawable.long_dot_indicator_select_bg);
            } else {
                lp.width = DensityUtil.dpToPx(6.f);

                dot.setBackgroundResource(R.drawable.long_dot_indicator_default_bg);
            }

            dot.setLayoutParams(lp);
        }
    }
}
