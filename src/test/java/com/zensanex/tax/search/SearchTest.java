/*
 * Tests the search screen opened from the home search button, where openSearch types the keyword
 * before any search is started. Lesson results open log-in while logged out and the video after
 * logIn(). The service switch packs results four to a row and hides the unused cells. A keyword
 * with no match shows the hint view, and a blank one is refused before any request.
 */
package com.zensanex.tax.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.R;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.lesson.view.LessonCell;
import com.zensanex.tax.login.vc.LoginVC;
import com.zensanex.tax.search.callback.SearchVC;
import com.zensanex.tax.service.vc.ServiceDetailVC;
import com.zensanex.tax.video.vc.VideoVC;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestCase {

    /**
     * Only types the keyword, so each test chooses for itself how the search is started.
     */
    private SearchVC openSearch(String keyword) {
        MainVC main = startApp();
        main.findViewById(R.id.home_search_btn).performClick();
        SearchVC search = next(main);
        ((EditText) search.findViewById(R.id.search_keyword_edit)).setText(keyword);
        return search;
    }

    private static String className(SearchVC search) {
        // getNextStartedActivity takes the intent off the queue, so two calls in one test read the
        // screens in the order they were started.
        return shadowOf(search).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void searchButtonFindsLessonsThatOpenTheirVideo() {
        SearchVC search = openSearch("所得税");
        search.findViewById(R.id.search_btn).performClick();
        ListView list = (ListView) search.findViewById(R.id.search_list_view);
        waitUntil(() -> list.getChildCount() > 0);

        // Two lessons match, and row 1 is the one whose text and click are checked below.
        assertEquals(2, list.getAdapter().getCount());
        // The cell puts the period and the lesson name on separate lines.
        assertEquals("第3期\n企业所得税申报实务", ((TextView) list.getChildAt(1).findViewById(R.id.home_adapter_desc)).getText().toString());
        LessonCell cell = (LessonCell) list.getChildAt(1);
        // The tap goes to the cell's clickView, not to the list row.
        cell.clickView.performClick();
        assertEquals(LoginVC.class.getName(), className(search));
        logIn();
        // The same cell is tapped again after logIn(), so the login state alone changes the screen
        // started.
        cell.clickView.performClick();
        assertEquals(VideoVC.class.getName(), className(search));
    }

    @Test
    public void theServiceSwitchSearchesServicesFourToARow() {
        SearchVC search = openSearch("注册");
        // With a keyword given, the switch searches again as soon as it is tapped.
        search.findViewById(R.id.search_service_btn).performClick();
        ListView list = (ListView) search.findViewById(R.id.search_list_view);
        waitUntil(() -> list.getChildCount() > 0);

        View row = list.getChildAt(0);
        // One row, because both matching services fit in a single row of four.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("公司注册", ((TextView) row.findViewById(R.id.search_service_name_1)).getText().toString());
        assertEquals("商标注册", ((TextView) row.findViewById(R.id.search_service_name_2)).getText().toString());
        // Cells past the last result stay INVISIBLE, which keeps their space, so the row still has
        // four columns.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.search_cell_3).getVisibility());
        // Tapping the second cell opens the details of that service.
        row.findViewById(R.id.search_cell_2).performClick();
        assertEquals(ServiceDetailVC.class.getName(), className(search));
    }

    @Test
    public void aKeywordThatMatchesNothingShowsTheNoResultView() {
        SearchVC search = openSearch("不存在的课程");
        search.findViewById(R.id.search_btn).performClick();
        View noResult = search.findViewById(R.id.request_result_hint_view);
        waitUntil(() -> noResult.getVisibility() == View.VISIBLE);

        // The adapter exists even with no results, and holds zero items.
        assertEquals(0, ((ListView) search.findViewById(R.id.search_list_view)).getAdapter().getCount());
        assertEquals("没有找到相关内容", ((TextView) noResult.findViewById(R.id.request_result_message)).getText().toString());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndSendsNothing() {
        // A keyword of spaces only is refused like an empty one, so the input is trimmed before
        // the check.
        SearchVC search = openSearch("  ");
        search.findViewById(R.id.search_btn).performClick();

        assertEquals("请输入搜索关键词", latestToast());
        // customHintView is still null, as no request ran and no result view was made.
        assertNull(search.customHintView);
    }
}
