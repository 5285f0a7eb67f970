/*
 * A pull-to-refresh header that swaps between two indicators: an arc-progress view whose frame
 * follows the pull distance, and mHeaderImage, whose background AnimationDrawable plays while
 * refreshing. The pull-to-refresh and reset states show the arc and hide the image, while
 * release-to-refresh and refreshing show the image instead. Only refreshingImpl starts the
 * animation; onPullImpl and resetImpl stop it and rewind it to frame 0. The arc view is looked up
 * in mInnerLayout, so the inflated header must contain that id.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.handmark.pulltorefresh.library.R;

/**
 * 自定义下拉刷新布局
 */
public class CustomLoadingLayoutV2 extends LoadingLayout {

	private ProgressArcViewV2 arcProgressView;

	public CustomLoadingLayoutV2(Context context) {
		super(context);
		// Cached once here, because every state method below toggles this view's visibility.
		arcProgressView = (ProgressArcViewV2) mInnerLayout.findViewById(R.id.pull_to_refresh_arc_progress);
	}

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {

	}

	@Override
	public void showInvisibleViews() {
		super.showInvisibleViews();
		arcProgressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideAllViews() {
		super.hideAllViews();
		arcProgressView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		Log.d(LOG_TAG, "onPullImpl scaleOfLayout:" + scaleOfLayout);
		// Clamps the pull scale to the range 0 to 1 before it reaches setProgress; for example,
		// 1.4 becomes 1 and -0.2 becomes 0.
		float angle = Math.max(scaleOfLayout, 0f);
		angle = Math.min(angle, 1f); // 过滤非法的值，不能够太大
		arcProgressView.setProgress(angle);

		// Keeps the refreshing animation stopped on its first frame while the user is still
		// pulling. Assumes the background of mHeaderImage is an AnimationDrawable, otherwise the cast throws.
		AnimationDrawable anim = (AnimationDrawable) mHeaderImage.getBackground();
		anim.stop();
		anim.selectDrawable(0);
	}

	@Override
	protected void refreshingImpl() {
		Log.d(LOG_TAG, "refreshingImpl");
		mHeaderImage.setVisibility(View.VISIBLE);
		arcProgressView.setVisibility(View.INVISIBLE);

		AnimationDrawable anim = (AnimationDrawable) mHeaderImage.getBackground();
		// Playback is started only here; in the release-to-refresh state the image is shown but
		// stays on the frame left by onPullImpl.
		anim.start();
	}

	@Override
	protected void resetImpl() {
		Log.d(LOG_TAG, "resetImpl");
		mHeaderImage.setVisibility(View.INVISIBLE);
		AnimationDrawable anim = (AnimationDrawable) mHeaderImage.getBackground();
		anim.stop();
		anim.selectDrawable(0);
		try {
			// Any exception from showing the arc is caught and dropped, so the reset still
			// completes.
			arcProgressView.setVisibility(View.VISIBLE);
		} catch (Exception e) {

		}
	}

	@Override
	protected void pullToRefreshImpl() {
		Log.d(LOG_TAG, "pullToRefreshImpl");
		mHeaderImage.setVisibility(View.INVISIBLE);
		arcProgressView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void releaseToRefreshImpl() {
		Log.d(LOG_TAG, "releaseToRefreshImpl");
		// Release-to-refresh shows mHeaderImage in place of the arc; pull-to-refresh does the opposite.
		mHeaderImage.setVisibility(View.VISIBLE);
		arcProgressView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.pull_to_refreshing01;
	}
}
