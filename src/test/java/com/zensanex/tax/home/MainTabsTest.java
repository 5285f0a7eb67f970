package com.zensanex.tax.home;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.R;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.service.vo.ServiceTypeVO;

import org.junit.Test;

import host.AppHost;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTestCase {

    @Test
    public void homeTabShowsTheServersNewsAndHotLessons() {
        MainVC main = startApp();
        ViewGroup lessons = (ViewGroup) main.findViewById(R.id.home_class_list);
        ViewSwitcher marquee = (ViewSwitcher) main.findViewById(R.id.home_vertiacl_marquee);
        waitUntil(() -> lessons.getChildCount() > 0);
        // The marquee shows the first title at its next turn, every three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(Arrays.asList("个人所得税专项附加扣除新规解读"), AppHost.marqueeTexts(marquee));
        assertEquals(2, lessons.getChildCount());
        assertEquals("第1期\n增值税基础入门", ((TextView) lessons.getChildAt(0).findViewById(R.id.home_adapter_desc)).getText().toString());
        assertEquals("第2期\n个人所得税汇算清缴", ((TextView) lessons.getChildAt(1).findViewById(R.id.home_adapter_desc)).getText().toString());
    }

    @Test
    public void serviceTabListsTheServersCategories() {
        MainVC main = startApp();
        main.findViewById(R.id.main_tab_service).performClick();
        ListAdapter adapter = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView().getAdapter();
        waitUntil(() -> adapter.getCount() > 0);

        assertEquals(4, adapter.getCount());
        assertEquals("金融投资", ((ServiceTypeVO) adapter.getItem(0)).name);
        assertEquals("注册服务", ((ServiceTypeVO) adapter.getItem(3)).name);
    }

    @Test
    public void mineTabShowsTheStoredProfile() {
        logIn();
        MainVC main = startApp();
        main.findViewById(R.id.main_tab_mine).performClick();

        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("示例科技有限公司", ((TextView) main.findViewById(R.id.tv_company)).getText().toString());
        ImageView gender = (ImageView) main.findViewById(R.id.img_gender);
        assertEquals(R.mipmap.gender_male, shadowOf(gender.getDrawable()).getCreatedFromResId());
    }
}
