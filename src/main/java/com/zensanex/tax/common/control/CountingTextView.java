/*
 * Animates a money amount in a TextView by counting up from zero. setAmount resets the shared
 * counters and starts a Timer whose background thread posts one empty message per tick. The
 * handler handles each tick on the thread that built the view: it adds one step, shows the
 * formatted running value and, once the target is reached, cancels the timer and shows the exact
 * target.
 */
package com.zensanex.tax.common.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zensanex.tax.common.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CountingTextView extends TextView {

    private static final int STEPS = 20;
    private static final long TICK_MILLIS = 50;

    /**
     * Holds the view only weakly, so a pending tick does not keep a discarded view alive; it is
     * created with the view, so it is bound to the constructing thread's looper.
     */
    private CountingHandler handler = new CountingHandler(this);

    private int count;
    private double step;
    private double current;
    private double target;

    private Timer timer;

    public CountingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountingTextView(Context context) {
        this(context, null);
    }

    /**
     * Counts the shown amount up from zero to the amount, in STEPS ticks of TICK_MILLIS; the
     * timer's thread only posts the ticks to the handler.
     */
    public void setAmount(double amount) {
        if (timer != null) {
            timer.cancel();
        }
        count = 0;
        current = 0;
        target = amount;
        // Example: amount 100 gives step 5, so current reaches 100 on the twentieth tick and the
        // timer stops after about one second at 50 ms per tick.
        step = amount / STEPS;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, TICK_MILLIS);
    }

    static class CountingHandler extends Handler {
        private WeakReference<CountingTextView> viewRef;

        public CountingHandler(CountingTextView view) {
            viewRef = new WeakReference<CountingTextView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CountingTextView view = viewRef.get();
            if (view != null) {
                view.count++;
                view.current += view.step;
                view.setText(StringUtil.formatMoney("" + view.current) + "  ");

                // With amount 0 the step is 0 and this holds on the first tick, so the timer stops
                // at once; the final setText shows target itself rather than the summed steps.
                if (view.current >= view.target) {
                    if (view.timer != null) {
                        view.timer.cancel();
                        view.timer = null;
                    }

                    view.setText(StringUtil.formatMoney("" + view.target) + "  ");
                }
            }

            super.handleMessage(msg);
        }
    }
}
