/*
 * Tests the log-in, register and password-reset screens, each reached by a logged-out tap on the
 * home tab's first lesson through openLogIn. That helper keeps the main screen and the lesson's
 * click view in fields, so a test can tap the lesson again later. Captcha and SMS codes are read
 * back with server.printedCode, keyed by "captcha " plus the screen's captchaHash or by "sms "
 * plus the mobile. Login state is checked through UserAccountVO.sharedInstance() after each flow.
 */
package com.zensanex.tax.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.R;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.home.view.HomeCell;
import com.zensanex.tax.login.service.LogoutService;
import com.zensanex.tax.login.vc.LoginBaseVC;
import com.zensanex.tax.login.vc.LoginVC;
import com.zensanex.tax.login.vc.RegisterVC;
import com.zensanex.tax.login.vc.ServiceProtocolVC;
import com.zensanex.tax.login.vo.UserAccountVO;
import com.zensanex.tax.video.vc.VideoVC;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    /**
     * Set by openLogIn, and used to see which screen a later lesson tap starts.
     */
    private MainVC main;
    /**
     * The first home cell's clickView, kept so that a test can tap the same lesson again after
     * logging in or out.
     */
    private View lesson;

    /**
     * From the app's start, a logged-out tap on the home tab's first lesson.
     */
    private LoginVC openLogIn() {
        main = startApp();
        ViewGroup lessons = (ViewGroup) main.findViewById(R.id.home_class_list);
        // Home cells appear only after the lesson list loads, so child 0 would be missing without
        // this wait.
        waitUntil(() -> lessons.getChildCount() > 0);
        lesson = ((HomeCell) lessons.getChildAt(0)).clickView;
        lesson.performClick();
        return next(main);
    }

    /**
     * Sets the text of the EditText with the given id on the given screen directly, without focus
     * or key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Taps the captcha image for a new one and types the code that the server printed for it.
     */
    private void typeNewCaptcha(LoginBaseVC screen) {
        // captchaHash stays null until the first captcha arrives, and old must not be null for the
        // equals check below.
        waitUntil(() -> screen.captchaHash != null);
        String old = screen.captchaHash;
        screen.findViewById(R.id.login_captcha_image).performClick();
        // Waiting for the hash to change makes sure the typed code belongs to the new image and
        // not to the one shown before.
        waitUntil(() -> !old.equals(screen.captchaHash));
        type(screen, R.id.login_captcha_code, server.printedCode("captcha " + screen.captchaHash));
    }

    private void logInWith(LoginVC login, String mobile, String password) {
        type(login, R.id.login_mobile, mobile);
        type(login, R.id.login_password, password);
        typeNewCaptcha(login);
        // The reply arrives asynchronously, so callers follow this with a wait on isFinishing or
        // on a toast.
        login.findViewById(R.id.login_submit).performClick();
    }

    /**
     * Types the captcha shown now and sends an SMS code; the screen then shows a new captcha, as
     * the server takes each captcha once.
     */
    private void sendSmsCode(RegisterVC register) {
        waitUntil(() -> register.captchaHash != null);
        String used = register.captchaHash;
        type(register, R.id.login_captcha_code, server.printedCode("captcha " + used));
        // Clearing the toasts keeps an earlier toast with the same text from satisfying the wait
        // below.
        ShadowToast.reset();
        register.findViewById(R.id.register_send_code).performClick();
        // Both conditions are needed: the toast confirms the send, and the changed hash shows that
        // a fresh captcha is ready for any later send.
        waitUntil(() -> "验证码已发送".equals(latestToast()) && !used.equals(register.captchaHash));
    }

    /**
     * Fills the register screen in either mode, with the SMS code it sent, and submits it.
     */
    private void submitWithSmsCode(RegisterVC register, String mobile, String password) {
        type(register, R.id.login_mobile, mobile);
        sendSmsCode(register);
        // The SMS code is keyed only by the mobile, so after two sends this reads the code printed
        // for that number.
        type(register, R.id.register_sms_code, server.printedCode("sms " + mobile));
        type(register, R.id.login_password, password);
        register.findViewById(R.id.register_submit).performClick();
        // Registration and reset both finish the register screen when they succeed, and the log-in
        // screen stays beneath it.
        waitUntil(register::isFinishing);
    }

    private String nextScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logInFromALessonTapThenTheLessonOpens() {
        LoginVC login = openLogIn();
        logInWith(login, MOBILE, PASSWORD);
        // The log-in screen closes itself once the server accepts the credentials.
        waitUntil(login::isFinishing);

        assertTrue(UserAccountVO.sharedInstance().isLogin());
        assertEquals("张三", UserAccountVO.sharedInstance().getPersonalInfo().realName);
        // The lesson view kept by openLogIn now opens the video screen, because the account is
        // logged in.
        lesson.performClick();
        assertEquals(VideoVC.class.getName(), nextScreen(main));
    }

    @Test
    public void registerANewMobileWithASecondSmsCodeThenLogInWithIt() {
        LoginVC login = openLogIn();
        login.findViewById(R.id.login_register).performClick();
        RegisterVC register = next(login);
        // A second code can be sent, as when the first SMS is lost; the last one counts.
        type(register, R.id.login_mobile, "13900000001");
        sendSmsCode(register);
        // submitWithSmsCode types the mobile again and sends another code, so the form goes in
        // with a code from the second send.
        submitWithSmsCode(register, "13900000001", "newpass1");
        // A successful registration also finishes the log-in screen beneath it, leaving the new
        // account logged in.
        waitUntil(login::isFinishing);
        assertTrue(UserAccountVO.sharedInstance().isLogin());

        // Logging out only locally makes the lesson tap open a fresh log-in screen, where the new
        // password is then tried.
        UserAccountVO.sharedInstance().logout();
        lesson.performClick();
        LoginVC again = next(main);
        logInWith(again, "13900000001", "newpass1");
        waitUntil(again::isFinishing);
        assertTrue(UserAccountVO.sharedInstance().isLogin());
    }

    @Test
    public void resetAPasswordThenLogInWithTheNewOne() {
        LoginVC login = openLogIn();
        login.findViewById(R.id.login_forget_password).performClick();
        RegisterVC reset = next(login);
        // RegisterVC also serves the reset flow, and the title is what tells the two modes apart
        // here.
        assertEquals("找回密码", reset.customNavBar.titleView.getText().toString());
        submitWithSmsCode(reset, MOBILE, "newpass99");
        assertEquals("密码已重置，请登录", latestToast());
        // Unlike registration, a reset leaves the log-in screen open and the user logged out, so
        // the new password is tried on that same screen.
        assertFalse(login.isFinishing());

        logInWith(login, MOBILE, "newpass99");
        waitUntil(login::isFinishing);
        assertTrue(UserAccountVO.sharedInstance().isLogin());
    }

    @Test
    public void theRegisterFormOpensTheAgreement() {
        LoginVC login = openLogIn();
        login.findViewById(R.id.login_register).performClick();
        RegisterVC register = next(login);
        register.findViewById(R.id.register_protocol).performClick();
        ServiceProtocolVC protocol = next(register);

        String text = ((TextView) protocol.findViewById(R.id.service_protocol)).getText().toString();
        assertTrue(text.startsWith("服务协议\n\n一、本协议是用户与本应用之间关于使用税务服务的约定。"));
    }

    @Test
    public void aFieldLeftEmptyIsNamedBeforeSending() {
        LoginVC login = openLogIn();
        View submit = login.findViewById(R.id.login_submit);
        // The fields are checked in the order mobile, password, captcha, and each press with the
        // earlier fields filled shows the next message; no captcha is typed at any point.
        submit.performClick();
        assertEquals("请输入正确的手机号", latestToast());
        type(login, R.id.login_mobile, MOBILE);
        submit.performClick();
        assertEquals("密码至少6位", latestToast());
        type(login, R.id.login_password, PASSWORD);
        submit.performClick();
        assertEquals("请输入4位图形验证码", latestToast());
    }

    @Test
    public void aWrongCaptchaOrPasswordShowsTheServersMessageAndANewCaptcha() {
        LoginVC login = openLogIn();
        type(login, R.id.login_mobile, MOBILE);
        type(login, R.id.login_password, PASSWORD);
        waitUntil(() -> login.captchaHash != null);
        String used = login.captchaHash;
        type(login, R.id.login_captcha_code, "0000");
        login.findViewById(R.id.login_submit).performClick();
        // A rejected captcha still makes the screen fetch a new one, which is what this wait
        // detects.
        waitUntil(() -> !used.equals(login.captchaHash));
        assertEquals("图形验证码错误", latestToast());

        // logInWith types a fresh, correct captcha, so this time only the password is wrong.
        logInWith(login, MOBILE, "wrong-password");
        waitUntil(() -> "手机号或密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserAccountVO.sharedInstance().isLogin());
    }

    @Test
    public void a401OnAnotherScreenOpensLogInWithTheAccountCleared() {
        logIn();
        LogoutService logout = new LogoutService();
        // The session ends on the server while the app keeps its stored login, so the next
        // authenticated request, made by the mine tab, is refused.
        call(logout::logout);
        MainVC main = startApp();
        main.findViewById(R.id.main_tab_mine).performClick();
        // The refusal clears the local account, and the checks below expect a toast and a started
        // LoginVC as well.
        waitUntil(() -> !UserAccountVO.sharedInstance().isLogin());

        assertEquals("请重新登录", latestToast());
        assertEquals(LoginVC.class.getName(), nextScreen(main));
    }
}
