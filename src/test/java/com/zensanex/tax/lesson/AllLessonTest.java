/*
 * Opens the full lesson list from the home screen's more button and checks its length and the text
 * of its third row. It then taps that row twice: logged out, the tap leads to the log-in screen,
 * and after logIn() it leads to the video screen.
 */
package com.zensanex.tax.lesson;

import android.widget.ListView;
import android.widget.TextView;

import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.R;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.lesson.vc.AllLessonVC;
import com.zensanex.tax.login.vc.LoginVC;
import com.zensanex.tax.video.vc.VideoVC;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AllLessonTest extends AppTestCase {

    @Test
    public void moreButtonListsAllLessonsAndATapNeedsALogIn() {
        MainVC main = startApp();
        main.findViewById(R.id.home_class_more_btn).performClick();
        AllLessonVC lessons = next(main);
        ListView list = (ListView) lessons.findViewById(R.id.all_lesson_list_view);
        // The rows are only created once the list has loaded, so the checks below wait for at
        // least one child.
        waitUntil(() -> list.getChildCount() > 0);

        assertEquals(4, list.getAdapter().getCount());
        assertEquals("第3期  课程名称:企业所得税申报实务", ((TextView) list.getChildAt(2).findViewById(R.id.service_type_cell_desc)).getText().toString());

        // Position and id 2 select the third row, the same row whose text was just checked, and
        // this first tap is made while logged out.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(LoginVC.class.getName(), shadowOf(lessons).getNextStartedActivity().getComponent().getClassName());
        logIn();
        // The same row is tapped again after logIn(), so only the login state separates the two
        // screens that get started.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(VideoVC.class.getName(), shadowOf(lessons).getNextStartedActivity().getComponent().getClassName());
    }
}
