/*
 * Tests the main screen's three tabs against the stub server's data. The home test follows four
 * banner turns, checking each page's image and the marquee title after each turn, and then checks
 * the hot-lesson rows. Further tests check that the marquee keeps going after a stop and an
 * immediate start, that the service tab lists four categories, and that the mine tab shows the
 * logged-in profile.
 */
package com.zensanex.tax.home;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.R;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.home.view.VerticalTextView;
import com.zensanex.tax.service.vo.ServiceTypeVO;

import org.junit.Test;

import host.AppHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTestCase {

    /** The image of the banner page that the pager shows now, or 0 when it has none. */
    private static int shownBannerImage(ViewPager pages) {
        // The pager shows the page whose left edge equals its scroll offset. A page without a
        // drawable gives 0, and so does no match.
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView page = (ImageView) pages.getChildAt(i);
            if (page.getLeft() == pages.getScrollX()) {
                return page.getDrawable() == null ? 0 : shadowOf(page.getDrawable()).getCreatedFromResId();
            }
        }
        return 0;
    }

    @Test
    public void homeTabShowsTheBannerTheServersNewsAndHotLessons() {
        MainVC main = startApp();
        ViewGroup lessons = (ViewGroup) main.findViewById(R.id.home_class_list);
        TextSwitcher marquee = (TextSwitcher) main.findViewById(R.id.home_vertiacl_marquee);
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.tuotian_home_banner)).getChildAt(0);
        // The lesson rows appear only once the home data has loaded, so waiting for them means the
        // reply has arrived.
        waitUntil(() -> lessons.getChildCount() > 0);

        // Every three seconds the banner turns a page, each showing its image, and the marquee
        // shows the next title.
        int[] images = {R.mipmap.banner_lesson, R.mipmap.banner_approval, R.mipmap.banner_finance, R.mipmap.banner_register};
        List<String> titles = new ArrayList<>();
        for (int turn = 0; turn < images.length; turn++) {
            // The banner starts on page 0 and moves ahead one page per three seconds.
            assertEquals(turn, pages.getCurrentItem());
            assertEquals("page " + turn, images[turn], shownBannerImage(pages));
            // Each title is read after three more seconds of watching the screen.
            AppHost.watch(main, Duration.ofSeconds(3));
            titles.add(((TextView) marquee.getCurrentView()).getText().toString());
        }
        // The fourth title repeats the first, since the marquee cycles through three titles.
        assertEquals(Arrays.asList("个人所得税专项附加扣除新规解读", "小微企业增值税减免政策延续", "电子发票全面推广进入新阶段", "个人所得税专项附加扣除新规解读"), titles);
        assertEquals(2, lessons.getChildCount());
        // Each row reads "第" plus its number plus "期", then a newline and the lesson name.
        assertEquals("第1期\n增值税基础入门", ((TextView) lessons.getChildAt(0).findViewById(R.id.home_adapter_desc)).getText().toString());
        assertEquals("第2期\n个人所得税汇算清缴", ((TextView) lessons.getChildAt(1).findViewById(R.id.home_adapter_desc)).getText().toString());
    }

    @Test
    public void theMarqueeGoesOnAfterAStopThatAStartFollowsAtOnce() {
        MainVC main = startApp();
        VerticalTextView marquee = (VerticalTextView) main.findViewById(R.id.home_vertiacl_marquee);
        waitUntil(() -> ((ViewGroup) main.findViewById(R.id.home_class_list)).getChildCount() > 0);

        // The start comes straight after the stop, with no time passing between them.
        marquee.stopScroll();
        marquee.startScroll();
        AppHost.watch(main, Duration.ofSeconds(1));
        String shown = ((TextView) marquee.getCurrentView()).getText().toString();
        AppHost.watch(main, Duration.ofSeconds(3));

        // The title must change within the next three seconds.
        assertNotEquals(shown, ((TextView) marquee.getCurrentView()).getText().toString());
    }

    @Test
    public void serviceTabListsTheServersCategories() {
        MainVC main = startApp();
        main.findViewById(R.id.main_tab_service).performClick();
        ListAdapter adapter = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView().getAdapter();
        waitUntil(() -> adapter.getCount() > 0);

        // The stub server's four categories, in order.
        assertEquals(4, adapter.getCount());
        assertEquals("金融投资", ((ServiceTypeVO) adapter.getItem(0)).name);
        assertEquals("注册服务", ((ServiceTypeVO) adapter.getItem(3)).name);
    }

    @Test
    public void mineTabShowsTheStoredProfile() {
        // Logged in before the app starts, so the mine tab has a stored profile to show.
        logIn();
        MainVC main = startApp();
        main.findViewById(R.id.main_tab_mine).performClick();

        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("示例科技有限公司", ((TextView) main.findViewById(R.id.tv_company)).getText().toString());
        ImageView gender = (ImageView) main.findViewById(R.id.img_gender);
        // The stored profile's gender shows the male icon.
        assertEquals(R.mipmap.gender_male, shadowOf(gender.getDrawable()).getCreatedFromResId());
    }
}
