package com.zensanex.tax.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.b.b_2;
import com.zensanex.tax.R;
import com.zensanex.tax.common.util.DensityUtil;

public class CircleImageView extends ImageView {

    private Context context;
    DisplayImageOptions displayOptions;
    private String imgUrl;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.displayOptions = new DisplayImageOptions.Builder()
                .a(R.drawable.img_loading_status)
                .b(R.drawable.img_loading_status)
                .c(R.drawable.img_loading_status)
                .a(false)
                .b(true)
                .a(new b_2(DensityUtil.dpToPx(22.0F)))
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        try {
            ImageLoader.getInstance().a(this);
            // Errors from the loader are swallowed, leaving the placeholder drawable in place.
            ImageLoader.getInstance().displayImage(this.imgUrl, this, this.displayOptions);
        } catch (Exception e) {
        }
    }
}
