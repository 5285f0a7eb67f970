/*
 * Inflates the header layout into itself and keeps its image and two text views, with the three
 * state labels loaded from resources. The four state methods each write the matching label into
 * the main text and then call the subclass hook; PullToRefreshBase calls them from setState, and
 * onPull on every move. The label setters only store the text, so a new label shows at the next
 * state change, while the last-updated text is written at once.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.R;

/**
 * The header that a pull shows: a label that follows the pull's state, the time of the last
 * update, and the images that the subclass drives through the *Impl methods.
 */
public abstract class LoadingLayout extends FrameLayout {

    protected static final String LOG_TAG = "PullToRefresh-LoadingLayout";

    protected FrameLayout mInnerLayout;
    protected ImageView mHeaderImage;
    private TextView mHeaderText;
    private TextView mSubHeaderText;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    public LoadingLayout(Context context) {
        super(context);
        // Attaching to this makes the inflated tree a child of this FrameLayout, so the finds
        // below search within it.
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, true);
        mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        mHeaderImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_image);
        mHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_text);
        mSubHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_sub_text);

        mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);

        // This constructor calls the abstract getDefaultDrawableResId and onLoadingDrawableSet,
        // and resetImpl through reset, before the subclass's field initializers run, so those
        // overrides must not depend on subclass fields.
        setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId()));
        reset();
    }

    /**
     * The height that a pull has to pass for a release to refresh.
     */
    public final int getContentSize() {
        // Reads the height set in the inner layout's params rather than a measured height, so the
        // value exists before any layout pass.
        return mInnerLayout.getLayoutParams().height;
    }

    public final void setLoadingDrawable(Drawable imageDrawable) {
        onLoadingDrawableSet(imageDrawable);
    }

    public final void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        // A null label hides the line entirely instead of leaving an empty row.
        mSubHeaderText.setVisibility(label == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Stored only; the main text shows it at the next pullToRefresh or reset call.
     */
    public final void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    public final void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public final void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    /**
     * scaleOfLayout is the pull's distance over the content size: 1 and over means a release
     * refreshes.
     */
    public final void onPull(float scaleOfLayout) {
        // Receives the pull distance over the content size, for example 0.5 at half the content
        // size, on every move.
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        refreshingImpl();
    }

    public final void reset() {
        // Resetting shows the pull label again, ready for the next gesture.
        mHeaderText.setText(mPullLabel);
        resetImpl();
    }

    /**
     * Only the main text changes visibility; the image and the last-updated text are untouched.
     */
    public void showInvisibleViews() {
        mHeaderText.setVisibility(View.VISIBLE);
    }

    public void hideAllViews() {
        mHeaderText.setVisibility(View.INVISIBLE);
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
