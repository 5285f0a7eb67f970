/*
 * Opens the news group from home and checks that the list has five entries and what the first
 * one's title and source read. It then checks that tapping the second entry starts an ACTION_VIEW
 * intent for that entry's page path.
 */
package com.zensanex.tax.news;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.R;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.news.vc.NewsVC;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsListTest extends AppTestCase {

    @Test
    public void newsGroupListsTheServersNewsAndOpensOneInTheViewer() {
        MainVC main = startApp();
        main.findViewById(R.id.home_news_group).performClick();
        NewsVC news = next(main);
        ListView list = (ListView) news.findViewById(R.id.news_list_view);
        // Rows exist only after the news list has loaded.
        waitUntil(() -> list.getChildCount() > 0);

        assertEquals(5, list.getAdapter().getCount());
        assertEquals("个人所得税专项附加扣除新规解读", ((TextView) list.getChildAt(0).findViewById(R.id.adapter_news_title)).getText().toString());
        assertEquals("国家税务总局", ((TextView) list.getChildAt(0).findViewById(R.id.adapter_news_source)).getText().toString());

        // Position 1 is the second entry, and in this data its page path ends in 2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent viewer = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // Only the path is compared, so the host taken from the server address does not affect the
        // result.
        assertEquals("/news/page/2", viewer.getData().getPath());
    }
}
