/*
 * An ImageView that loads its picture from a URL through the shared Universal Image Loader
 * instance, using one option set built in the constructor. Callers pass a URL to setImgUrl, or to
 * setImgUrlFIT_XY to also stretch the result to the view bounds.
 */
package com.zensanex.tax.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zensanex.tax.R;

public class AsyncImageView extends ImageView {

    private Context context;
    DisplayImageOptions displayOptions;
    private String imgUrl;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The placeholder shows while loading, for an empty URI and on failure; images are cached
        // on disk only, decoded to the target size, and held as RGB_565 at two bytes per pixel, so
        // a 100x100 bitmap takes 20,000 bytes instead of 40,000.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_status)
                .showImageForEmptyUri(R.drawable.img_loading_status)
                .showImageOnFail(R.drawable.img_loading_status)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        try {
            // Cancelling first keeps a load still bound to this view from landing after the new
            // URL; any exception from the loader is caught and dropped.
            ImageLoader.getInstance().cancelDisplayTask(this);
            ImageLoader.getInstance().displayImage(this.imgUrl, this, this.displayOptions);
        } catch (Exception e) {
        }
    }

    public void setImgUrlFIT_XY(String imgUrl){
        this.imgUrl = imgUrl;
        try {
            ImageLoader.getInstance().cancelDisplayTask(this);
            ImageLoader.getInstance().displayImage(this.imgUrl, this, this.displayOptions);
        } catch (Exception e) {
        }
        setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
