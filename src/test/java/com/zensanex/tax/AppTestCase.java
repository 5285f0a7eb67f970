/*
 * Base for the app tests, run under Robolectric. Before each test it resets the account and client
 * singletons and starts a fresh stub server. Helpers drive the app from its splash screen, log in
 * through the real services, and turn the callback-style services into blocking calls. reply hands
 * a listener to a service call and waits until either callback fires; call and failure then insist
 * on success or failure.
 */
package com.zensanex.tax;

import android.app.Activity;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.client.ApiClient;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.home.vc.SplashVC;
import com.zensanex.tax.login.service.ImageCaptchaService;
import com.zensanex.tax.login.service.LoginService;
import com.zensanex.tax.login.service.PersonalInfoService;
import com.zensanex.tax.login.vo.UserAccountVO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import host.AppHost;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a stub server in its first state, with the app's singletons made anew as
 * a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Account credentials that logIn sends to the stub server.
     */
    protected static final String MOBILE = "13800000000";
    protected static final String PASSWORD = "tax123456";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Both singletons are cleared by reflection, so each test builds new ones as a fresh
        // process would. Otherwise a login or a client from an earlier test would leak into the
        // next.
        ReflectionHelpers.setStaticField(UserAccountVO.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ApiClient.class, "instance", null);
        server = AppHost.startServer();
    }

    /**
     * The app's start: the splash, then the main screen on its home tab.
     */
    protected MainVC startApp() {
        SplashVC splash = Robolectric.buildActivity(SplashVC.class).setup().get();
        // Advances the main looper's clock by two seconds so the splash's delayed work runs before
        // the next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return AppHost.next(splash);
    }

    /**
     * Passes through to AppHost.next.
     */
    protected <T extends Activity> T next(Activity from) {
        return AppHost.next(from);
    }

    protected void waitUntil(BooleanSupplier condition) {
        AppHost.waitUntil(condition);
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Logs the stored account in through the app's own services, as a finished log-in leaves it.
     */
    protected void logIn() {
        ImageCaptchaService captcha = new ImageCaptchaService();
        // The captcha hash from this reply is the key for reading the code the stub server
        // printed.
        ImageCaptchaService.ImageCaptchaResult image = (ImageCaptchaService.ImageCaptchaResult) call(captcha::getImageCaptha);
        LoginService login = new LoginService();
        LoginService.LoginParam param = new LoginService.LoginParam();
        param.mobile = MOBILE;
        param.password = PASSWORD;
        param.captcha_hash = image.captcha_hash;
        // The code is read from the stub server by the label "captcha " plus the hash; for
        // example, hash abc gives "captcha abc".
        param.captcha_code = server.printedCode("captcha " + image.captcha_hash);
        login.param = param;
        UserAccountVO.sharedInstance().setLoginResult((LoginService.LoginResult) call(login::login));
        PersonalInfoService profile = new PersonalInfoService();
        profile.param = new PersonalInfoService.PersonalInfoParam();
        UserAccountVO.sharedInstance().setPersonalInfo((PersonalInfoService.PersonalInfoResult) call(profile::getPersonalInfo));
        // Saving last stores the account with both the login result and the profile set.
        UserAccountVO.sharedInstance().saveUserAccount();
    }

    /**
     * Sends a service's request and waits for its reply; a failure fails the test.
     */
    protected BaseResult call(Consumer<ApiService.ServiceListener> send) {
        Object reply = reply(send);
        if (reply instanceof NetworkResponse) {
            // A failed reply fails the test, with the status code in the message.
            throw new AssertionError("request failed: " + ((NetworkResponse) reply).statusCode);
        }
        return (BaseResult) reply;
    }

    /**
     * Sends a service's request and waits for it to fail.
     */
    protected NetworkResponse failure(Consumer<ApiService.ServiceListener> send) {
        Object reply = reply(send);
        if (!(reply instanceof NetworkResponse)) {
            // A successful reply fails a test that expects a failure.
            throw new AssertionError("request did not fail");
        }
        return (NetworkResponse) reply;
    }

    private Object reply(Consumer<ApiService.ServiceListener> send) {
        // A one-element array, so the anonymous listener can write a value the enclosing method
        // then reads.
        Object[] reply = new Object[1];
        send.accept(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService s, BaseResult result) {
                reply[0] = result;
            }

            @Override
            public void onServiceFailed(ApiService s, NetworkResponse response) {
                reply[0] = response;
            }
        });
        // Either callback ends the wait, because both store a non-null value; whichever fires
        // first decides the result.
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }
}
