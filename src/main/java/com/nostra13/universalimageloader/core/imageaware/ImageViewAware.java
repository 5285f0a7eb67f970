/*
 * Adapts an ImageView, held through the inherited viewRef, for the image loader: it reports the
 * view's size and scale type and puts drawables or bitmaps into it. When the inherited size is not
 * positive, the ImageView's private max-width or max-height field is read by reflection as a
 * fallback. If the view has been collected, the size and scale-type getters fall back to the
 * superclass values.
 */
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

/**
 * 用于{@link android.widget.ImageView ImageView}, 是控制它如何显示
 */
public class ImageViewAware extends ViewAware {

	@Override
	public View getWrappedView() {
		return getImageView();
	}

	public ImageViewAware(ImageView imageView) {
		super(imageView);
	}

	@Override
	public int getWidth() {
		int width = super.getWidth();
		// The fallback runs only for a non-positive size while the view is still referenced;
		// otherwise the superclass value is returned unchanged.
		if (width <= 0)  {
			ImageView imageView = (ImageView)viewRef.get();
			if (imageView != null) {
				width = getImageViewFieldValue(imageView, "mMaxWidth");
			}
		}
		return width;
	}

	@Override
	public int getHeight() {
		int height = super.getHeight();
		if (height <= 0)  {
			ImageView imageView = (ImageView)viewRef.get();
			if (imageView != null) {
				height = getImageViewFieldValue(imageView, "mMaxHeight");
			}
		}
		return height;
	}

	@Override
	public ViewScaleType getScaleType() {
		ImageView imageView = (ImageView)viewRef.get();
		if (imageView != null) {
			return ViewScaleType.fromImageView(imageView);
		}
		return super.getScaleType();
	}

	/**
	 * @return Wrapped ImageView. Can be <b>null</b> if link on View object is lost (View object is collected by GC)
	 */
	public ImageView getImageView() {
		return (ImageView)super.getWrappedView();
	}

	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		ImageView imageView = (ImageView) view;
		imageView.setImageDrawable(drawable);
		// An AnimationDrawable is started after it is set, so its frames play without the caller
		// starting it.
		if (drawable instanceof AnimationDrawable){
			AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
			animationDrawable.start();
		}
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		ImageView imageView = (ImageView) view;
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * Returns 0 when the field is missing, cannot be read, is not positive or equals
	 * Integer.MAX_VALUE. Any exception is logged through L.e and does not propagate.
	 */
	private static int getImageViewFieldValue(Object object, String fieldName) {
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
			L.e(e);
		}
		return value;
	}
}
