/*
 * Tests the settings screen, reached while logged in by way of the mine tab. Clearing the cache
 * resets the size label and deletes a folder the test wrote, and logging out finishes the screen,
 * opens log-in and ends the token on the server.
 */
package com.zensanex.tax.mine;

import android.widget.TextView;

import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.R;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.login.service.LoginService;
import com.zensanex.tax.login.service.PersonalInfoService;
import com.zensanex.tax.login.vc.LoginVC;
import com.zensanex.tax.login.vo.UserAccountVO;
import com.zensanex.tax.mine.vc.SettingVC;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestCase {

    private SettingVC openSettings() {
        logIn();
        MainVC main = startApp();
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.btn_setting).performClick();
        return next(main);
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws IOException {
        MainVC main = startApp();
        // A 3 KB file is written under the cache dir before settings opens, so the size shown
        // counts it.
        File folder = new File(main.getCacheDir(), "images");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "picture"))) {
            out.write(new byte[3 * 1024]);
        }
        SettingVC setting = openSettings();
        TextView size = (TextView) setting.findViewById(R.id.tv_cache_size);
        // The pictures and replies that the app has cached count too.
        assertNotEquals("0K", size.getText().toString());

        setting.findViewById(R.id.btn_clear_cache).performClick();

        // No wait is used, so clearing is expected to update the label within the click.
        assertEquals("0K", size.getText().toString());
        // The folder is removed as a whole, not just the file inside it.
        assertFalse(folder.exists());
    }

    @Test
    public void loggingOutEndsTheTokenAndOpensTheLogin() {
        SettingVC setting = openSettings();
        // Kept before logging out, so that it can be put back afterwards.
        LoginService.LoginResult login = UserAccountVO.sharedInstance().getLoginResult();

        setting.findViewById(R.id.btn_logout).performClick();
        waitUntil(setting::isFinishing);

        assertEquals(LoginVC.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserAccountVO.sharedInstance().isLogin());
        // Putting the old login result back makes the next request carry the old token, and the
        // 401 shows the server no longer accepts it.
        UserAccountVO.sharedInstance().setLoginResult(login);
        PersonalInfoService profile = new PersonalInfoService();
        profile.param = new PersonalInfoService.PersonalInfoParam();
        assertEquals(401, failure(profile::getPersonalInfo).statusCode);
    }
}
