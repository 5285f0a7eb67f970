/*
 * Drives the pull-to-refresh list on the service tab and the home banner through the main screen.
 * Drags are sent as raw touch events, and the header's height shows whether a refresh is open. The
 * banner test advances the main looper by three seconds and checks that the pager and its dots
 * both move to the next page.
 */
package com.zensanex.tax.common;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.R;
import com.zensanex.tax.common.convenientbanner.ConvenientBanner;
import com.zensanex.tax.home.vc.MainVC;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PullAndBannerTest extends AppTestCase {

    /** Drags from y 10 to the given y and lets go; returns the header's height at the end. */
    private static int drag(View view, float toY) {
        long time = SystemClock.uptimeMillis();
        // One down, two moves and an up, all at x 100, spaced 10 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, toY, 0));
        // The list's first child is read as the header; its height is 0 when closed.
        return ((ViewGroup) view).getChildAt(0).getLayoutParams().height;
    }

    @Test
    public void aPullPastTheHeaderRefreshesUntilTheReply() {
        MainVC main = startApp();
        main.findViewById(R.id.main_tab_service).performClick();
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_list);
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        waitUntil(() -> adapter.getCount() > 0);
        // Lets layout and pending main-thread work settle before the drags.
        shadowOf(Looper.getMainLooper()).idle();

        // Pulling only to y 80 is not enough, and the header closes to 0.
        assertEquals("a short pull springs back", 0, drag(list, 80));
        int open = drag(list, 400);
        // Pulling to y 400 leaves the header open at 60 until the refresh reply comes back.
        assertEquals("the header stays open while refreshing", 60, open);
        // The header closes once the refresh ends.
        waitUntil(() -> list.getChildAt(0).getLayoutParams().height == 0);

        list.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        // In manual-refresh-only mode, the same long drag leaves the header closed.
        assertEquals("manual refresh only takes no drags", 0, drag(list, 400));
    }

    @Test
    public void theBannerTurnsEveryThreeSeconds() {
        MainVC main = startApp();
        ConvenientBanner<?> banner = (ConvenientBanner<?>) main.findViewById(R.id.tuotian_home_banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        // Four dots, one for each banner page.
        assertEquals(4, dots.getChildCount());
        int first = pages.getCurrentItem();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // One turn moves ahead by one page and wraps: from 3 it goes to 0, from 0 to 1.
        int second = (first + 1) % 4;
        assertEquals(second, pages.getCurrentItem());
        // The new page's dot uses the light image and the old page's dot uses the gray image.
        assertEquals(R.mipmap.tuotian_billboard_circle_light, shadowOf(((ImageView) dots.getChildAt(second)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.tuotian_billboard_circle_gray, shadowOf(((ImageView) dots.getChildAt(first)).getDrawable()).getCreatedFromResId());
    }
}
