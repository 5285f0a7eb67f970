/*
 * A FrameLayout that inflates a layout holding one indicator image and shows one of 31 frame
 * drawables chosen from a progress fraction. setProgress maps the fraction onto the frame table
 * and clamps the index. getProgress returns the last fraction passed in, unclamped. When an
 * android:src attribute is given in XML, it sets the initial image.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.R;

/**
 * 自定义的加载组件
 */
public class ProgressArcViewV2 extends FrameLayout {

	// Fields
	private ImageView indicatorImage;
	private float progress;
	private Context context;

	/**
	 * Frames in display order: index 0 is shown at progress 0, and the last frame at progress of
	 * about 0.97 and above.
	 */
	private static int[] frameResIds = new int[] { R.drawable.pull_to_refresh01, R.drawable.pull_to_refresh02,
			R.drawable.pull_to_refresh03, R.drawable.pull_to_refresh04, R.drawable.pull_to_refresh05,
			R.drawable.pull_to_refresh06, R.drawable.pull_to_refresh07, R.drawable.pull_to_refresh08,
			R.drawable.pull_to_refresh09, R.drawable.pull_to_refresh10, R.drawable.pull_to_refresh11,
			R.drawable.pull_to_refresh12, R.drawable.pull_to_refresh13, R.drawable.pull_to_refresh14,
			R.drawable.pull_to_refresh15, R.drawable.pull_to_refresh16, R.drawable.pull_to_refresh17,
			R.drawable.pull_to_refresh18, R.drawable.pull_to_refresh19, R.drawable.pull_to_refresh20,
			R.drawable.pull_to_refresh21, R.drawable.pull_to_refresh22, R.drawable.pull_to_refresh23,
			R.drawable.pull_to_refresh24, R.drawable.pull_to_refresh25, R.drawable.pull_to_refresh26,
			R.drawable.pull_to_refresh27, R.drawable.pull_to_refresh28, R.drawable.pull_to_refresh29,
			R.drawable.pull_to_refresh30, R.drawable.pull_to_refresh31 };

	public ProgressArcViewV2(Context context) {
		// Passing null attrs skips the styled-attribute lookup in the next constructor.
		this(context, null);
	}

	public ProgressArcViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflated with attachToRoot true, so findViewById on this view reaches the inflated
		// image.
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_arc_view_v2, this, true);

		indicatorImage = (ImageView) findViewById(R.id.img_indicator);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressArcViewV2);
			Drawable drawable = a.getDrawable(R.styleable.ProgressArcViewV2_android_src);
			if (drawable != null) {
				indicatorImage.setImageDrawable(drawable);
			}
			// Returns the TypedArray once the drawable has been read; the image keeps the
			// drawable.
			a.recycle();
		}
	}

	public float getProgress() {
		return progress;
	}

	// 设置进度
	public void setProgress(float loadedPercent) {
		// Stored before clamping, so a value such as 1.5 is returned unchanged by getProgress.
		this.progress = loadedPercent;
		// Multiplies by 31 and truncates: 0.5 gives 15, 0.99 gives 30, and 1.0 gives 31, which the
		// next two lines clamp to 30; negative input clamps to 0.
		int frameIndex = (int) (frameResIds.length * loadedPercent);
		frameIndex = Math.max(frameIndex, 0);
		frameIndex = Math.min(frameIndex, frameResIds.length - 1);
		indicatorImage.setImageResource(frameResIds[frameIndex]);
	}

}
