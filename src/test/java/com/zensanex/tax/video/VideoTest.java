/*
 * Tests the lesson video screen, reached from the home tab's first lesson or from the favourites
 * grid. waitForLesson treats a lesson as loaded once the title in the decor view is non-empty and
 * the favour button is enabled. Episode URLs are built from the server address and compared with
 * the URI held by the VideoView shadow. The tests cover episodes, full screen, favouring and
 * unfavouring, sharing, an unknown lesson and an ended token.
 */
package com.zensanex.tax.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppConstants;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.login.service.LogoutService;
import com.zensanex.tax.login.vc.LoginVC;
import com.zensanex.tax.video.vc.CollectionVC;
import com.zensanex.tax.video.vc.FullScreenVC;
import com.zensanex.tax.video.vc.VideoVC;

import org.junit.Test;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTestCase {

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The server's address ends in "/". */
    private static String episodeUrl(int episode) {
        // Worked example: for a server address S and episode 2, this gives S followed by
        // "videos/101-2.mp4".
        return AppConstants.getServerUrl() + "videos/101-" + episode + ".mp4";
    }

    private static String playing(View player) {
        // This is the URI the shadow last recorded, not proof that playback started.
        return shadowOf((VideoView) player).getVideoURIString();
    }

    /** Taps the home tab's first lesson and waits until it has loaded. */
    private VideoVC openFirstLesson(MainVC main) {
        ViewGroup lessons = (ViewGroup) main.findViewById(R.id.home_class_list);
        waitUntil(() -> lessons.getChildCount() > 0);
        // The tap goes to the cell's home_cell_click_view, the child that takes clicks.
        lessons.getChildAt(0).findViewById(R.id.home_cell_click_view).performClick();
        return waitForLesson(next(main));
    }

    private VideoVC waitForLesson(VideoVC video) {
        waitUntil(() -> {
            // The title view may not be there yet, so it is checked for null before its length.
            TextView title = (TextView) video.getWindow().getDecorView().findViewById(R.id.introduce_class_name);
            // A non-empty title shows the details have loaded, and the enabled favour button shows
            // favouring can start.
            return title != null && title.length() > 0 && video.findViewById(R.id.video_favor_btn).isEnabled();
        });
        return video;
    }

    @Test
    public void aLessonShowsItsDetailsAndEpisodesAndPlaysTheFirst() {
        logIn();
        VideoVC video = openFirstLesson(startApp());
        View root = video.getWindow().getDecorView();

        assertEquals("增值税基础入门", text(root, R.id.introduce_class_name));
        assertEquals("1280人看过", text(root, R.id.introduce_class_watch_number));
        ListView episodes = ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertEquals(3, episodes.getAdapter().getCount());
        // The first episode plays without being picked.
        assertEquals(episodeUrl(1), playing(video.findViewById(R.id.video_player)));
    }

    @Test
    public void pickingTheSecondEpisodePlaysItsUrl() {
        logIn();
        VideoVC video = openFirstLesson(startApp());
        // The selections tab shows the episode list that the tap below uses.
        video.findViewById(R.id.video_tab_selections).performClick();
        ListView episodes = ((PullToRefreshListView) video.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // More than two children makes sure the second episode's row exists, even with a header
        // counted among them.
        waitUntil(() -> episodes.getChildCount() > 2);

        // Adding getHeaderViewsCount skips any list headers: with one header, child 2 is the
        // second episode.
        episodes.getChildAt(1 + episodes.getHeaderViewsCount()).performClick();
        waitUntil(() -> episodeUrl(2).equals(playing(video.findViewById(R.id.video_player))));
    }

    @Test
    public void fullScreenPlaysTheSameUrlUntilClosed() {
        logIn();
        VideoVC video = openFirstLesson(startApp());
        video.findViewById(R.id.video_full_screen_btn).performClick();
        FullScreenVC full = next(video);

        // Full screen plays the same URL as the small player.
        assertEquals(episodeUrl(1), playing(full.findViewById(R.id.full_screen_player)));
        full.findViewById(R.id.full_screen_close_btn).performClick();
        // Closing finishes the full-screen activity at once, without a wait.
        assertTrue(full.isFinishing());
    }

    @Test
    public void aFavouredLessonIsInTheFavouritesUntilUnfavouredThere() {
        logIn();
        MainVC main = startApp();
        VideoVC video = openFirstLesson(main);
        TextView favor = (TextView) video.findViewById(R.id.video_favor_btn);
        favor.performClick();
        // The button text changes only after the server replies, so the toast is read after this
        // wait.
        waitUntil(() -> "已收藏".equals(favor.getText().toString()));
        assertEquals("收藏成功", latestToast());

        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.btn_my_favorite).performClick();
        CollectionVC collection = next(main);
        GridView grid = (GridView) collection.findViewById(R.id.collection_grid);
        // Exactly one favourite is expected, the lesson favoured above.
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals("第1期\n增值税基础入门", text(grid.getChildAt(0), R.id.home_adapter_desc));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The grid tap reopens the same lesson, which has to load its favoured state again before
        // it can be unfavoured.
        VideoVC again = waitForLesson(next(collection));
        TextView favorAgain = (TextView) again.findViewById(R.id.video_favor_btn);
        waitUntil(() -> "已收藏".equals(favorAgain.getText().toString()));
        favorAgain.performClick();
        waitUntil(() -> "收藏".equals(favorAgain.getText().toString()));
        assertEquals("已取消收藏", latestToast());

        // AppHost.back returns from the lesson to the collection, which then shows the
        // empty-result view for the unfavoured lesson.
        AppHost.back(again, collection);
        View noResult = collection.findViewById(R.id.request_result_hint_view);
        waitUntil(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals("暂无收藏课程", ((TextView) noResult.findViewById(R.id.request_result_message)).getText().toString());
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void sharingTheLessonReportsCompletion() {
        logIn();
        VideoVC video = openFirstLesson(startApp());
        video.findViewById(R.id.video_share_btn).performClick();
        // The first child of the share screen's content root holds the platform buttons, and child
        // 1 is the platform tapped below.
        ViewGroup platforms = (ViewGroup) ((ViewGroup) next(video).findViewById(android.R.id.content)).getChildAt(0);

        assertEquals("Wechat", ((TextView) platforms.getChildAt(1)).getText().toString());
        platforms.getChildAt(1).performClick();
        // The toast is read without a wait, so the share result is shown within the click.
        assertEquals("分享成功", latestToast());
    }

    @Test
    public void aLessonTheServerDoesNotKnowShowsTheErrorView() {
        logIn();
        MainVC main = startApp();
        // The lesson is started directly with an id the server is expected not to know, not picked
        // from a list.
        VideoVC.start(main, "999");
        VideoVC video = next(main);
        waitUntil(() -> {
            View error = video.getWindow().getDecorView().findViewById(R.id.request_result_hint_view);
            return error != null && error.getVisibility() == View.VISIBLE;
        });
        assertEquals("课程不存在", latestToast());
    }

    @Test
    public void favouringWithAnExpiredTokenOpensLogIn() {
        logIn();
        VideoVC video = openFirstLesson(startApp());
        // The token is ended on the server after the lesson has loaded, so the favour request that
        // follows is refused.
        call(new LogoutService()::logout);
        video.findViewById(R.id.video_favor_btn).performClick();

        // peekNextStartedActivity waits without taking the intent off the queue, so the
        // getNextStartedActivity call below still reads it.
        waitUntil(() -> shadowOf(video).peekNextStartedActivity() != null);
        assertEquals(LoginVC.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }
}
