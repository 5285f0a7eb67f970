/*
 * Tracks a single vertical gesture across the two touch handlers, which share the down position
 * and the dragging flag. onInterceptTouchEvent only watches: it claims the gesture once a downward
 * move passes the touch slop while isReadyForPullStart holds. onTouchEvent then resizes the header
 * through pullHeader, and pullHeader moves the state between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH by comparing the header height with its content size. On release, setState
 * either holds the header open and calls a listener, or collapses it. Both handlers ignore every
 * event while refreshing or in MANUAL_REFRESH_ONLY, until onRefreshComplete resets the state.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.CustomLoadingLayoutV2;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A refreshable view under a header that a pull shows. Dragging down while the view is at its top
 * opens the header by half the drag; letting go once it is open past its content size refreshes:
 * the header stays open and the listener is called until onRefreshComplete closes it. A shorter
 * pull closes again. The children given in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** pulls from the top refresh */
        PULL_FROM_START,
        /** no pull refreshes */
        MANUAL_REFRESH_ONLY
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * The drag distance is divided by this, so a 120px drag opens the header by 60px.
     */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    /**
     * A downward move must exceed this many pixels before the gesture is taken from the children,
     * so taps and small jitters still reach them.
     */
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Only REFRESHING blocks touch handling; RESET and the two pull states let gestures through.
     */
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    /**
     * The y of the last ACTION_DOWN, set by whichever handler saw it. Pull distances are measured
     * from here and not from where the slop was crossed, so the header opens by the slop's share
     * as soon as the drag is claimed.
     */
    private float mInitialMotionY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is always this concrete layout; the proxy is the only way to change its
        // labels.
        mHeaderLayout = new CustomLoadingLayoutV2(context);
        // This runs inside the base constructor, before the subclass's own field initializers and
        // constructor body, so an override must not rely on subclass fields.
        mRefreshableView = createRefreshableView(context, attrs);
        // super.addView skips the addView override below, which would otherwise forward these two
        // views into the refreshable view. The header starts at height 0, so it is fully
        // collapsed.
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its top, so that a drag down pulls the header.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * The one- and two-argument addView overloads and layout inflation all pass through this
     * overload, so every child given to this view lands inside the refreshable view instead. T
     * must be a ViewGroup for the cast to succeed.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Both listeners can be set at the same time; on release, the OnRefreshListener wins and
     * OnRefreshListener2 is called only when it is null.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /**
     * The start is the header; this fork has no layout at the end.
     */
    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(mHeaderLayout);
        }
        return proxy;
    }

    /**
     * Does nothing unless a refresh is running. The reset collapses the header to height 0 and
     * restores the pull label.
     */
    public final void onRefreshComplete() {
        if (mState == State.REFRESHING) {
            setState(State.RESET);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the events with the children untouched.
        if (mMode == Mode.MANUAL_REFRESH_ONLY || mState == State.REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event is never intercepted, so the children still get taps; only the
                // start position is recorded.
                mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward moves count. With a slop of 16, a move to 17px below the start is
                // intercepted if the view shows its top; any upward move never is.
                if (!mIsBeingDragged && event.getY() - mInitialMotionY > mTouchSlop && isReadyForPullStart()) {
                    mIsBeingDragged = true;
                }
                break;
            default:
                // Up, cancel and any other action end the drag, so the next gesture has to cross
                // the slop again.
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.MANUAL_REFRESH_ONLY || mState == State.REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = event.getY();
                // A down reaching this handler was not consumed by a child; it asks for the rest
                // of the gesture only when the view is at its top.
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                // Any move seen here counts as a drag, so the up that follows is handled even if
                // the header never left height 0.
                mIsBeingDragged = true;
                // Negative distances clamp to 0. A drag of 90px down gives a 45px header, and
                // moving back above the start collapses it.
                pullHeader((int) (Math.max(0, event.getY() - mInitialMotionY) / FRICTION));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up with no move in between is not consumed, so it does not refresh or reset.
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                // Whether the release refreshes depends only on the state left by the last
                // pullHeader call.
                if (mState == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                    // onPullUpToRefresh is never called from here; only the pull-down callback of
                    // OnRefreshListener2 is used.
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(this);
                    } else if (mOnRefreshListener2 != null) {
                        mOnRefreshListener2.onPullDownToRefresh(this);
                    }
                } else {
                    setState(State.RESET);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * With a content size of 100, a distance of 60 passes 0.6 to onPull and stays PULL_TO_REFRESH,
     * while 100 passes 1.0 and switches to RELEASE_TO_REFRESH. The state is set only when it
     * changes, so the header's label and animation hooks run once per crossing, not on every move.
     */
    private void pullHeader(int distance) {
        setHeaderHeight(distance);
        int contentSize = mHeaderLayout.getContentSize();
        mHeaderLayout.onPull((float) distance / contentSize);
        State state = distance < contentSize ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH;
        if (state != mState) {
            setState(state);
        }
    }

    private void setState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                setHeaderHeight(0);
                mHeaderLayout.reset();
                break;
            case PULL_TO_REFRESH:
                mHeaderLayout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                mHeaderLayout.releaseToRefresh();
                break;
            case REFRESHING:
                // The header is held at exactly its content size, whatever distance the user
                // pulled.
                setHeaderHeight(mHeaderLayout.getContentSize());
                mHeaderLayout.refreshing();
                break;
        }
    }

    /**
     * The params object is set back on the header so the new height takes effect in the next
     * layout.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderLayout.getLayoutParams();
        lp.height = height;
        mHeaderLayout.setLayoutParams(lp);
    }
}
