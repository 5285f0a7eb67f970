/*
 * A clickable frame cell that shows a hot lesson's cover image and issue label, and tags its click
 * view with the lesson id so whoever listens on clickView can read it back with getTag.
 */
package com.zensanex.tax.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensanex.tax.R;
import com.zensanex.tax.approot.BaseFrameLayout;
import com.zensanex.tax.approot.FieldMeta;
import com.zensanex.tax.home.vo.HomeHotLesson;

public class HomeCell extends BaseFrameLayout {


    @FieldMeta(R.id.home_adapter_img)
    private AsyncImageView imageView;
    @FieldMeta(R.id.home_adapter_desc)
    private TextView descView;
    @FieldMeta(R.id.home_cell_click_view)
    public View clickView;

    public HomeCell(Context context) {
        this(context, null);
    }

    public HomeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);

        // Inflating with attachToRoot true makes this layout the cell's own child; injectFieldsFrom
        // then binds the fields by their FieldMeta ids.
        View view = LayoutInflater.from(context).inflate(R.layout.home_adapter_cell, this, true);
        injectFieldsFrom(view);
    }

    public void setData(HomeHotLesson data){
        // Builds two lines: the volume inside the issue prefix, then the title; a null field
        // prints as the text null.
        descView.setText("第"+data.volume+"期\n"+data.title);
        // AsyncImageView cancels the previous load, so a cell refilled with new data drops the
        // earlier image request.
        imageView.setImgUrl(data.image);
        clickView.setTag(data.id);
    }
}
