/*
 * Puts an ObervableListView under the pull header and treats the list as at its top when it is
 * empty or its first row is fully in view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A pull-to-refresh ObervableListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ObervableListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObervableListView createRefreshableView(Context context, AttributeSet attrs) {
        ObervableListView listView = new ObervableListView(context);
        // Gives the inner list the standard list id.
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ObervableListView listView = getRefreshableView();
        View first = listView.getChildAt(0);
        // No child means no rows, which counts as the top. Otherwise row 0 must be first and its
        // top must not sit above the padding: with a paddingTop of 8, a top of 8 is ready, but
        // after a 1px scroll (top 7) it is not.
        return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
    }
}
