/*
 * An ImageView that loads a URL through the shared Universal Image Loader and draws it with
 * rounded corners; apart from the displayer it works like AsyncImageView.
 */
package com.zensanex.tax.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zensanex.tax.R;
import com.zensanex.tax.common.util.DensityUtil;

public class CircleImageView extends ImageView {

    private Context context;
    DisplayImageOptions displayOptions;
    /**
     * Holds the last URL passed in; the loader receives it directly.
     */
    private String imgUrl;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The corner radius is DensityUtil.dpToPx(22.0F); placeholders, disk-only caching,
        // exact-size decoding and RGB_565 match AsyncImageView.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_status)
                .showImageForEmptyUri(R.drawable.img_loading_status)
                .showImageOnFail(R.drawable.img_loading_status)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(22.0F)))
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        try {
            // Cancelling first keeps a load started for an earlier URL from replacing the new one;
            // any exception thrown here is caught and dropped.
            ImageLoader.getInstance().cancelDisplayTask(this);
            ImageLoader.getInstance().displayImage(this.imgUrl, this, this.displayOptions);
        } catch (Exception e) {
        }
    }
}
