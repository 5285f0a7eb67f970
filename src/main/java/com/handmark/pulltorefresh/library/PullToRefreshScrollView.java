/*
 * Puts an ObservableScrollView under the pull header and lets a pull start only at scroll offset
 * 0.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pull-to-refresh ObservableScrollView; the child given in the layout goes into the scroll view.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObservableScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Any positive scroll offset, even 1px, blocks the pull.
        return getRefreshableView().getScrollY() == 0;
    }
}
