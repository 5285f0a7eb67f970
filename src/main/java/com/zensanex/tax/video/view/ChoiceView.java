/*
 * Row view for one episode title. It inflates video_adapter_cell into itself and injects the
 * annotated title and status image. setChecked switches the text colour and status image between a
 * playing look and a stopped look.
 */
package com.zensanex.tax.video.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensanex.tax.R;
import com.zensanex.tax.approot.BaseFrameLayout;
import com.zensanex.tax.approot.FieldMeta;

public class ChoiceView extends BaseFrameLayout{

    @FieldMeta(value = R.id.adapter_video_title)
    public TextView titleView;

    @FieldMeta(value = R.id.video_imag_status)
    private ImageView statusImage;
    public ChoiceView(Context context) {
        super(context);
        View mContentView = inflate(context, R.layout.video_adapter_cell, this);
        // Injection must follow inflation, because the annotated views exist only once the layout
        // has been added.
        injectFieldsFrom(mContentView);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setChecked(boolean isChoosed) {
        // For example, true picks colour C10 and the video_playing image, while false picks C2 and
        // video_stop.
        int color=isChoosed?R.color.C10:R.color.C2;
        int playStatus=isChoosed?R.mipmap.video_playing:R.mipmap.video_stop;
        titleView.setTextColor(getResources().getColor(color));
        statusImage.setBackgroundResource(playStatus);
    }

}
