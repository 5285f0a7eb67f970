/*
 * Tests the profile screen, reached while logged in by way of the mine tab. Each edit is made
 * through the UI, either in the text editor screen or in a wheel picker dialog. It is then checked
 * on the profile row, on the server through serverProfile, which calls PersonalInfoService
 * directly, and for some fields on the mine tab after backToMain. openProfile sets main, and
 * backToMain and the mine-tab checks read it.
 */
package com.zensanex.tax.mine;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.R;
import com.zensanex.tax.common.wheelpicker.WheelView;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.login.service.PersonalInfoService;
import com.zensanex.tax.login.vc.PersonalInfoEditorVC;
import com.zensanex.tax.mine.vc.PersonalInfoVC;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PersonalInfoTest extends AppTestCase {

    /**
     * Set by openProfile, and needed by backToMain and by the mine-tab checks.
     */
    private MainVC main;

    /**
     * Logged in, from the app's start through the mine tab to the profile screen.
     */
    private PersonalInfoVC openProfile() {
        logIn();
        main = startApp();
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.btn_personal_info).performClick();
        return next(main);
    }

    /**
     * Each profile row is a layout whose value sits in a child with id tv_content, so the lookup
     * goes through the row first.
     */
    private static String content(Activity info, int button) {
        return ((TextView) info.findViewById(button).findViewById(R.id.tv_content)).getText().toString();
    }

    /** The user comes back to the main screen. */
    private void backToMain() {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Pausing and then resuming main acts like a return to it, so whatever main does on resume
        // runs; idling the main looper then runs the work that posts.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PersonalInfoService.PersonalInfoResult serverProfile() {
        PersonalInfoService service = new PersonalInfoService();
        // The service needs its param set before the call, and an empty one is used here.
        service.param = new PersonalInfoService.PersonalInfoParam();
        return (PersonalInfoService.PersonalInfoResult) call(service::getPersonalInfo);
    }

    private Dialog openPicker(Activity info, int button) {
        info.findViewById(button).performClick();
        // This relies on the picker being the most recently shown dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anEditedNameShowsOnTheProfileAndTheMineTab() {
        PersonalInfoVC info = openProfile();
        info.findViewById(R.id.btn_name).performClick();
        PersonalInfoEditorVC editor = next(info);
        EditText field = (EditText) editor.findViewById(R.id.field_text);
        assertEquals("张三", field.getText().toString());

        field.setText("李四");
        editor.findViewById(R.id.btn_save).performClick();
        waitUntil(editor::isFinishing);
        // Idling the main looper after the editor closes lets the profile screen apply the change
        // before its row is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("李四", content(info, R.id.btn_name));
        assertEquals("李四", serverProfile().realName);
        backToMain();
        assertEquals("李四", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aPickedGenderIsSavedAndShownOnTheMineTab() {
        PersonalInfoVC info = openProfile();
        Dialog picker = openPicker(info, R.id.btn_gender);
        ((WheelView) picker.findViewById(R.id.gender_picker_wheel)).setCurrentItem(1);
        picker.findViewById(R.id.dialog_button_affirm).performClick();
        // Saving is asynchronous, so this waits on the row text, and the server and the mine tab
        // are checked only after it.
        waitUntil(() -> content(info, R.id.btn_gender).equals("女"));

        assertEquals("FEMALE", serverProfile().gender);
        backToMain();
        ImageView gender = (ImageView) main.findViewById(R.id.img_gender);
        assertEquals(R.mipmap.gender_female, shadowOf(gender.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aVocationDraggedToIsSaved() {
        PersonalInfoVC info = openProfile();
        Dialog picker = openPicker(info, R.id.btn_vocation);
        WheelView wheel = (WheelView) picker.findViewById(R.id.vocation_picker_wheel);
        // Dragging up by two items' height and a little brings the third vocation to the middle.
        int item = wheel.getChildAt(0).getLayoutParams().height;
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp and one x, and only y changes between DOWN and
        // MOVE.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 300 - 2 * item - 1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 300 - 2 * item - 1, 0));
        picker.findViewById(R.id.dialog_button_affirm).performClick();
        waitUntil(() -> content(info, R.id.btn_vocation).equals("制造"));

        assertEquals("FACTORY", serverProfile().vocation);
    }

    @Test
    public void thePickedCityIsOneOfThePickedProvince() {
        PersonalInfoVC info = openProfile();
        Dialog picker = openPicker(info, R.id.btn_address);
        ((WheelView) picker.findViewById(R.id.province_picker_wheel)).setCurrentItem(19);
        ((WheelView) picker.findViewById(R.id.city_picker_wheel)).setCurrentItem(2);
        picker.findViewById(R.id.dialog_button_affirm).performClick();
        waitUntil(() -> content(info, R.id.btn_address).equals("广东省深圳市"));

        PersonalInfoService.PersonalInfoResult profile = serverProfile();
        assertEquals("广东省", profile.companyProvince);
        assertEquals("深圳市", profile.companyCity);
    }

    @Test
    public void anInvalidNameEmailOrCompanyIsRefusedAndNotSent() {
        PersonalInfoVC info = openProfile();
        int[] buttons = {R.id.btn_name, R.id.btn_email, R.id.btn_company};
        // The arrays line up by index: a one-character name, an email with nothing after the @,
        // and an empty company, each paired with its toast.
        String[] values = {"李", "zhangsan@", ""};
        String[] toasts = {"姓名至少两个字", "请输入正确的邮箱", "请输入公司名称"};
        for (int i = 0; i < buttons.length; i++) {
            info.findViewById(buttons[i]).performClick();
            PersonalInfoEditorVC editor = next(info);
            ((EditText) editor.findViewById(R.id.field_text)).setText(values[i]);
            editor.findViewById(R.id.btn_save).performClick();

            assertEquals(toasts[i], latestToast());
            // A refused editor stays open, and the next round still clicks on the profile screen
            // and takes the editor that it starts.
            assertFalse(editor.isFinishing());
        }
        // The server still holds the starting values, which shows that no refused value was sent.
        PersonalInfoService.PersonalInfoResult profile = serverProfile();
        assertEquals("张三", profile.realName);
        assertEquals("zhangsan@example.com", profile.email);
        assertEquals("示例科技有限公司", profile.company);
    }
}
