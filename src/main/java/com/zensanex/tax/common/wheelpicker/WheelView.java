package com.zensanex.tax.common.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zensanex.tax.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the adapter's items around the current one, which sits in the middle on a
 * highlighted band. Dragging up or down by one item's height moves the current item by one, and
 * every change is told to the listeners.
 */
public class WheelView extends LinearLayout {

    /**
     * Odd, so the current item has two rows above and two below.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter2 viewAdapter;
    private int currentItem;
    private final List<WheelChangeListener> changingListeners = new ArrayList<>();
    /**
     * One row's height in pixels, and also the drag distance that moves the current item by one.
     */
    private final int itemHeight = DensityUtil.dpToPx(40);
    private float lastTouchY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A new adapter starts at its first item.
     */
    public void setViewAdapter(WheelAdapter2 adapter) {
        viewAdapter = adapter;
        // Reset without telling the listeners, so a new adapter never fires onWheelChanged.
        currentItem = 0;
        buildItems();
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Clamps the index to the adapter's items; a change is told to the listeners.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getCount() == 0) {
            return;
        }
        // With 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(index, viewAdapter.getCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Rows are rebuilt before the listeners run, so they see the wheel already showing the
            // new item.
            buildItems();
            for (WheelChangeListener listener : changingListeners) {
                listener.onWheelChanged(this, old, currentItem);
            }
        }
    }

    private void buildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Always VISIBLE_ITEMS rows; slots before the first or after the last item get a blank
        // View so the current item stays in the middle.
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            View item = i >= 0 && i < viewAdapter.getCount() ? viewAdapter.getItemView(i, null, this) : new View(getContext());
            if (i == currentItem) {
                item.setBackgroundColor(0xFFE8E8E8);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragged = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings the later items to the middle.
                dragged += lastTouchY - event.getY();
                lastTouchY = event.getY();
                // The cast truncates toward zero, so a part row carries over in dragged with its
                // sign: -130px at 40px rows is -3 steps with -10 left.
                int steps = (int) (dragged / itemHeight);
                if (steps != 0) {
                    dragged -= steps * itemHeight;
                    setCurrentItem(currentItem + steps);
                }
                break;
            default:
                break;
        }
        // True for every action, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
