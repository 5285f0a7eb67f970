/*
 * A clickable list cell that shows a search entry's image and a two-line caption, and passes taps
 * on to a SearchCallback. setData fills the views and stores the entry's id as the tag of
 * clickView. onClick handles taps on clickView, so the callback can read that id from the view it
 * receives.
 */
package com.zensanex.tax.lesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.BaseFrameLayout;
import com.zensanex.tax.approot.FieldMeta;
import com.zensanex.tax.home.view.AsyncImageView;
import com.zensanex.tax.search.callback.SearchCallback;
import com.zensanex.tax.search.vo.SearchVO;

@NBSInstrumented
public class LessonCell extends BaseFrameLayout implements View.OnClickListener {

    public LessonCell(Context context) {
        this(context, null);
    }

    SearchCallback callback;

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    public LessonCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClickable(true);
        injectFieldsFrom(LayoutInflater.from(context).inflate(R.layout.lesson_cell, this, true));

        // clickView is a @FieldMeta field, so its listener is set only after injectFieldsFrom has
        // been given the inflated layout.
        clickView.setOnClickListener(this);
    }

    public void setData(SearchVO data) {
        // Volume comes first and the name goes on the next line: volume "12" and name "X" give
        // "第12期", a newline, then "X".
        desc.setText("第" + data.volume + "期\n" + data.name);
        image.setImgUrl(data.image);
        clickView.setTag(data.id);
    }

    @FieldMeta(R.id.home_adapter_desc)
    private TextView desc;

    @FieldMeta(R.id.home_adapter_img)
    private AsyncImageView image;

    @FieldMeta(R.id.home_cell_click_view)
    public View clickView;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no callback set, a tap is only traced.
        if (callback != null) {
            callback.clickService(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
