/*
 * The host's part, which Robolectric plays here in place of a device: it starts the stub server
 * at the address the app is set to, hands on the activities that the app starts, waits for the
 * replies that Volley delivers on the main looper, and takes screenshots.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensanex.tax.approot.AppConstants;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    public static StubServer startServer() throws IOException {
        return StubServer.start(Uri.parse(AppConstants.getServerUrl()).getPort());
    }

    /**
     * Runs the main looper until the condition holds; replies come from other threads, so it
     * gives them a moment between runs, for ten seconds at the most.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Creates, starts and resumes the activity that the given one started last.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing was started from " + from.getClass().getSimpleName());
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The texts that a marquee's lines hold: the title it shows now and the one before. (Under
     * Robolectric the switcher's lines do not take turns as on a device, so what shows can be
     * the empty line; the titles are still in its lines.)
     */
    public static List<String> marqueeTexts(ViewGroup marquee) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < marquee.getChildCount(); i++) {
            CharSequence text = ((TextView) marquee.getChildAt(i)).getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        return texts;
    }
}
