/*
 * Tests the service tab's categories, their lists of services four to a row, a service's details
 * page and applying for a service. openCategory taps a category on the service tab and waits for
 * its list. openFirstService taps the first cell of the first row and waits until the details have
 * filled in the name. Applying while logged in disables the button, which stays disabled on
 * reopening; applying logged out opens log-in.
 */
package com.zensanex.tax.service;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.R;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.login.vc.LoginVC;
import com.zensanex.tax.service.vc.ServiceDetailVC;
import com.zensanex.tax.service.vc.ServiceListVC;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends AppTestCase {

    /** From the app's start, the service tab's category at the given row. */
    private ServiceListVC openCategory(int position) {
        MainVC main = startApp();
        main.findViewById(R.id.main_tab_service).performClick();
        // The pull-to-refresh wrapper holds the real ListView, and that view is the one that takes
        // the item click.
        ListView categories = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // This waits on the adapter count rather than on children, since performItemClick needs
        // only the adapter.
        waitUntil(() -> categories.getAdapter().getCount() > 0);
        // A null view is passed, so the position alone selects the category.
        categories.performItemClick(null, position, position);
        ServiceListVC list = next(main);
        ListView rows = (ListView) list.findViewById(R.id.service_list);
        // Rows are created only once the category's list has loaded.
        waitUntil(() -> rows.getChildCount() > 0);
        return list;
    }

    /** Taps the first service of a category's list and waits for its details. */
    private ServiceDetailVC openFirstService(ServiceListVC list) {
        ((ListView) list.findViewById(R.id.service_list)).getChildAt(0).findViewById(R.id.search_cell_1).performClick();
        ServiceDetailVC detail = next(list);
        // The name stays empty until the details load, so a non-empty name marks the screen as
        // ready.
        waitUntil(() -> name(detail, R.id.service_detail_name).length() > 0);
        return detail;
    }

    private static String name(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryFromTheServiceTabListsItsServicesFourToARow() {
        ServiceListVC list = openCategory(2);
        ListView rows = (ListView) list.findViewById(R.id.service_list);

        assertEquals("资质审批", list.customNavBar.titleView.getText().toString());
        // Two rows, with a fourth name in the first row and one name in the second, means five
        // services: 4 + 1.
        assertEquals(2, rows.getChildCount());
        // name() finds the first view with the id on the screen, and that is the first row's
        // fourth cell.
        assertEquals("进出口权备案", name(list, R.id.search_service_name_4));
        View lastRow = rows.getChildAt(1);
        assertEquals("软件企业评估", ((TextView) lastRow.findViewById(R.id.search_service_name_1)).getText().toString());
        assertEquals(View.INVISIBLE, lastRow.findViewById(R.id.search_cell_2).getVisibility());
    }

    @Test
    public void aHomeBannerOpensItsCategory() {
        MainVC main = startApp();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.tuotian_home_banner);
        // The pager makes the shown page first and its right-hand neighbour, banner 1, second.
        ((ViewPager) banner.getChildAt(0)).getChildAt(1).performClick();
        // The banner opens the same category that sits at row 2 of the service tab.
        ServiceListVC list = next(main);
        ListView rows = (ListView) list.findViewById(R.id.service_list);
        waitUntil(() -> rows.getChildCount() > 0);

        assertEquals("资质审批", list.customNavBar.titleView.getText().toString());
        // name() reads the first row's first cell of this list.
        assertEquals("高新技术企业认定", name(list, R.id.search_service_name_1));
    }

    @Test
    public void aTappedServiceShowsItsDetails() {
        ServiceDetailVC detail = openFirstService(openCategory(0));
        Button apply = (Button) detail.findViewById(R.id.service_detail_apply);

        assertEquals("股权融资咨询", name(detail, R.id.service_detail_name));
        // Only the end of the URL is checked, so the server address in front of it may differ.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.service_detail_web)).getLastLoadedUrl().endsWith("/services/page/111"));
        assertEquals("立即申请", apply.getText().toString());
        // Logged out, the button is still enabled, and login is only checked once it is tapped.
        assertTrue(apply.isEnabled());
    }

    @Test
    public void applyingThenTheDetailsSayApplied() {
        logIn();
        ServiceListVC list = openCategory(0);
        ServiceDetailVC detail = openFirstService(list);
        Button apply = (Button) detail.findViewById(R.id.service_detail_apply);
        apply.performClick();
        // The button is disabled once the server accepts the application, so the text is read
        // after that.
        waitUntil(() -> !apply.isEnabled());
        assertEquals("已申请", apply.getText().toString());

        // Reopening from the same list loads the details again, and the already-applied state
        // comes back as text and as a disabled button.
        Button again = (Button) openFirstService(list).findViewById(R.id.service_detail_apply);
        assertEquals("已申请", again.getText().toString());
        assertFalse(again.isEnabled());
    }

    @Test
    public void applyingLoggedOutOpensLogIn() {
        ServiceDetailVC detail = openFirstService(openCategory(0));
        detail.findViewById(R.id.service_detail_apply).performClick();
        // The logged-out apply is refused, and this toast comes before the log-in screen is
        // checked.
        waitUntil(() -> "请重新登录".equals(latestToast()));

        assertEquals(LoginVC.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The failed apply leaves the button enabled so that it can be tried again.
        assertTrue(detail.findViewById(R.id.service_detail_apply).isEnabled());
    }
}
