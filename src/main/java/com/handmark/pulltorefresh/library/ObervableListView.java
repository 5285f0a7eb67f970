/*
 * A ListView that reports its vertical scroll offset to a registered ScrollViewListener on each
 * scroll callback and on finger release. While a gesture is inside the list, it also stops an
 * assigned parent ScrollView from intercepting touches. The x and old-coordinate arguments passed
 * to the listener are always 0. setScrollViewListener makes the list its own OnScrollListener, so
 * a later setOnScrollListener call replaces that hook and onListScrolled stops firing.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 解决listview和scrollview嵌套滑动问题
 */
public class ObervableListView extends ListView implements AbsListView.OnScrollListener {
    private ScrollViewListener scrollViewListener = null;

    public ObervableListView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    public ObervableListView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public ObervableListView(Context context) {
	super(context);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
	this.scrollViewListener = scrollViewListener;
	// Registers this view as the scroll hook; without it onScroll never runs and onListScrolled is
	// never called.
	this.setOnScrollListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
	switch (ev.getAction()) {
	case MotionEvent.ACTION_UP:
	    if (scrollViewListener != null) {
		scrollViewListener.onTouchReleased(this, 0, getOffsetY());
	    }
	    break;
	default:
	    break;
	}
	// The release is reported first, and the event still goes on to normal ListView handling.
	return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	if (scrollViewListener != null) {
	    scrollViewListener.onListScrolled(this, 0, getOffsetY(), 0, 0);
	}
    }

    /**
     * 监听listview的滚动事件
     */
    public interface ScrollViewListener {
	void onListScrolled(ObervableListView scrollView, int x, int y, int oldx, int oldy);

	void onTouchReleased(ObervableListView scrollView, int x, int y);
    }

    private int getOffsetY() {
	View c = this.getChildAt(0);
	if (c == null)
	    return 0;
	int firstVisiblePosition = this.getFirstVisiblePosition();
	int top = c.getTop();
	int itemHeight = c.getHeight();

	// Estimates the offset as if every row had the first visible row's height: with first visible
	// position 3, rows 100 px tall and the top child at -40, the result is 40 + 300 = 340.
	return -top + firstVisiblePosition * itemHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
	switch (ev.getAction()) {
	// On down, the parent is told not to intercept so the list keeps the drag; up and cancel give
	// interception back to the parent.
	case MotionEvent.ACTION_UP:
	    setParentScrollAble(true);
	    break;
	case MotionEvent.ACTION_DOWN:
	    // 当手指按下的时候
	    setParentScrollAble(false);
	    break;
	case MotionEvent.ACTION_CANCEL:
	    // 当事件被上层拦截的时候
	    setParentScrollAble(true);
	    break;
	}
	return super.onInterceptTouchEvent(ev);
    }

    private ScrollView parentScrollView;

    /**
     * 设置ListView的父ScrollView,以解决嵌套滑动的问题
     * 
     * @param scrollView
     */
    public void setParentScrollView(ScrollView scrollView) {
	this.parentScrollView = scrollView;
    }

    private void setParentScrollAble(boolean flag) {
	if (parentScrollView != null) {
	    // A flag of true means the parent may scroll, so it is negated for
	    // requestDisallowInterceptTouchEvent; with no parent set, nothing happens.
	    parentScrollView.requestDisallowInterceptTouchEvent(!flag);// 这里的parentScrollView就是父类的ScrollView
	}
    }

}
