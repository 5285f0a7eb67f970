/*
 * Supplies banner pages: each page is a stretched ImageView whose picture is a drawable resource
 * id passed as a string, and a tap opens a screen chosen by the page position. createView must run
 * before updateView, since updateView works on the view that createView stored.
 */
package com.zensanex.tax.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zensanex.tax.R;
import com.zensanex.tax.common.convenientbanner.holder.Holder;
import com.zensanex.tax.lesson.vc.AllLessonVC;
import com.zensanex.tax.service.vc.ServiceListVC;

public class BannerImageHolder implements Holder<String> {
    private ImageView imageView;
    private DisplayImageOptions displayOptions;

    @Override
    public View createView(Context context) {
        if (this.displayOptions == null) {
            this.displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.img_loading_status)
                    .showImageOnFail(R.drawable.img_loading_status)
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
    }

    @Override
    public void updateView(final Context context, final int position, String data) {
        // The data string is parsed as a resource id, so a non-numeric string throws
        // NumberFormatException.
        imageView.setImageResource(Integer.valueOf(data));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trace engine calls bracket the handler, entering before the switch and
                // exiting after it.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Position 0 opens the lesson list; positions 1 to 3 open the service list with a
                // category code and a title; any other position does nothing.
                switch (position) {
                    case 0:
                        AllLessonVC.start(context);
                        break;
                    case 1:
                        ServiceListVC.startActivity(context,"3","资质审批");
                        break;
                    case 2:
                        ServiceListVC.startActivity(context,"1","金融投资");
                        break;
                    case 3:
                        ServiceListVC.startActivity(context,"4","注册服务");
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
