/*
 * Calls a screen's serviceFailed directly with built responses and checks its toast and side
 * effects. A 401 normally logs the user out and opens the login screen, but on the login screen
 * itself it shows the server's message. Other codes each map to a fixed toast or to the body's
 * message, and 999 shows nothing.
 */
package com.zensanex.tax.approot;

import com.android.volley.NetworkResponse;
import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.login.vc.LoginVC;
import com.zensanex.tax.login.vc.ServiceProtocolVC;
import com.zensanex.tax.login.vo.UserAccountVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceFailedTest extends AppTestCase {

    /**
     * Builds a response with no headers and notModified false. A null body stays null rather than
     * becoming empty bytes.
     */
    private static NetworkResponse response(int status, String body) {
        return new NetworkResponse(status, body == null ? null : body.getBytes(StandardCharsets.UTF_8), null, false);
    }

    @Test
    public void a401LogsOutAndOpensLogIn() {
        // Logged in first, so the test can see that the 401 ends the session.
        logIn();
        AppBaseActivity screen = Robolectric.buildActivity(ServiceProtocolVC.class).setup().get();
        screen.serviceFailed(null, response(401, "{\"message\":\"请先登录\"}"));

        assertEquals("请重新登录", latestToast());
        assertFalse(UserAccountVO.sharedInstance().isLogin());
        // The next activity started from the screen must be the login screen.
        assertEquals(LoginVC.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void a401OnTheLogInScreenShowsTheServersMessage() {
        logIn();
        AppBaseActivity login = Robolectric.buildActivity(LoginVC.class).create().get();
        login.serviceFailed(null, response(401, "{\"message\":\"手机号或密码错误\"}"));

        assertEquals("手机号或密码错误", latestToast());
        // The user stays logged in, because on the login screen a 401 means wrong credentials.
        assertTrue(UserAccountVO.sharedInstance().isLogin());
    }

    @Test
    public void otherFailuresShowTheirMessage() {
        AppBaseActivity screen = Robolectric.buildActivity(ServiceProtocolVC.class).setup().get();
        // Status 1000, 504, 400 and 500 with no body each give their own fixed text.
        screen.serviceFailed(null, response(1000, null));
        assertEquals("请求网络失败", latestToast());
        screen.serviceFailed(null, response(504, null));
        assertEquals("请求超时", latestToast());
        screen.serviceFailed(null, response(400, null));
        assertEquals("连接服务器失败", latestToast());
        screen.serviceFailed(null, response(500, null));
        assertEquals("请求数据失败", latestToast());
        // A 404 with a body shows the body's message field.
        screen.serviceFailed(null, response(404, "{\"message\":\"课程不存在\"}"));
        assertEquals("课程不存在", latestToast());

        int shown = ShadowToast.shownToastCount();
        // A 999 must leave the toast count unchanged.
        screen.serviceFailed(null, response(999, null));
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
