/*
 * The app's start under Robolectric, its host here: runs SplashVC against the stub server, goes
 * on to MainVC, waits for the home tab's replies, prints what the home tab shows and writes a
 * screenshot of it to target/screenshots/home.png. Run it with the README's start command.
 */
package host;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TextSwitcher;

import com.zensanex.tax.R;
import com.zensanex.tax.home.vc.MainVC;
import com.zensanex.tax.home.vc.SplashVC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        SplashVC splash = Robolectric.buildActivity(SplashVC.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainVC main = AppHost.next(splash);

        ViewGroup lessons = (ViewGroup) main.findViewById(R.id.home_class_list);
        AppHost.waitUntil(() -> lessons.getChildCount() > 0);

        // The marquee shows one title at a time, a new one every three seconds: watch it go round.
        TextSwitcher marquee = (TextSwitcher) main.findViewById(R.id.home_vertiacl_marquee);
        Set<String> news = new LinkedHashSet<>();
        do {
            AppHost.watch(main, Duration.ofSeconds(3));
        } while (news.add(((TextView) marquee.getCurrentView()).getText().toString()));
        System.out.println("News:");
        for (String title : news) {
            System.out.println("  " + title);
        }
        System.out.println("Hot lessons:");
        for (int i = 0; i < lessons.getChildCount(); i++) {
            TextView desc = (TextView) lessons.getChildAt(i).findViewById(R.id.home_adapter_desc);
            System.out.println("  " + desc.getText().toString().replace('\n', ' '));
        }
        File file = new File("target/screenshots/home.png");
        AppHost.screenshot(main, file);
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

}
