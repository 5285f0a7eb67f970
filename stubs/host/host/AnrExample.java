/*
 * The host's part for the NetworkBench agent's ANR observer, which the agent (not rebuilt here)
 * would do on a device: it switches ANR monitoring on, makes the observer for /data/anr with the
 * app's context, delivers an event for a trace file, and prints what the collector stored. What
 * the system reports of the process that does not respond is the device's part, given here.
 * Run it with the README's ANR command.
 */
package host;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Process;

import com.networkbench.agent.impl.anr.AnrCollector;
import com.networkbench.agent.impl.anr.AnrObserver;
import com.networkbench.agent.impl.anr.AnrRecord;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.util.AgentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnrExample {

    /**
     * The observer as the agent makes it, with the app's context; the system reports the app's
     * process as not responding.
     */
    public static AnrObserver observer(Context context) {
        AgentConfig.getInstance().setContext(context);
        return new AnrObserver(context, "/data/anr/", FileObserver.CLOSE_WRITE) {
            @Override
            protected ActivityManager.ProcessErrorStateInfo findErrorStateInfo(Context mContext, long timeoutMills) {
                String app = mContext.getPackageName();
                ActivityManager.ProcessErrorStateInfo state = new ActivityManager.ProcessErrorStateInfo();
                state.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
                state.pid = Process.myPid();
                state.processName = app;
                state.shortMsg = "ANR";
                state.longMsg = "ANR in " + app + " (" + app + "/.home.vc.MainVC)\n"
                        + "Reason: Input dispatching timed out\n"
                        + "CPU usage from 5000ms to 0ms ago:\n  42.5% " + state.pid + "/" + app + ": 40% user\n"
                        + "CPU usage from 20ms to 520ms later:\n  18.0% " + state.pid + "/" + app + "\n";
                return state;
            }
        };
    }

    @Test
    public void run() {
        Harvest.setAnr_enabled(true);
        AnrObserver observer = observer(RuntimeEnvironment.getApplication());
        observer.onEvent(FileObserver.CLOSE_WRITE, "traces.txt");
        for (AnrRecord record : AnrCollector.getInstance().getRecords()) {
            System.out.println(record);
        }
    }
}
