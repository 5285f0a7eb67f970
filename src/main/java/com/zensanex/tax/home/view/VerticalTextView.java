/*
 * A TextSwitcher that cycles through a list of strings, sliding each new line up into place and
 * reporting taps by list index. Setup must run in order: setTextStyle before setAnimTime, since
 * setAnimTime installs the factory whose makeView reads the style, and setTextStillTime before
 * startScroll or stopScroll, since those use the handler it creates. The handler drives the cycle
 * by re-posting message 0 after each step; message 1 clears the pending step.
 */
package com.zensanex.tax.home.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context context;
    private float textSize = 16;
    private int padding = 5;
    private int textColor = Color.BLACK;
    /**
     * Index of the shown item before the modulo; -1 means nothing has been shown since the list
     * was last set.
     */
    private int currentIndex = -1;
    private OnItemClickListener listener;
    private Handler handler;
    private ArrayList<String> texts;
    private boolean running = false;

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        texts = new ArrayList<String>();
    }

    public void setTextStyle(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
    }

    /**
     * 设置滚动动画的时间
     */
    public void setAnimTime(long animTime) {
        setFactory(this);
        // Offsets are in pixels: the new line enters from 70 below and the old one leaves to 70
        // above.
        Animation in = new TranslateAnimation(0f, 0f, 70f, 0f);
        in.setDuration(animTime);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0f, 0f, 0f, -70f);
        out.setDuration(animTime);
        out.setInterpolator(new AccelerateInterpolator());

        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置文字停留的时间
     */
    public void setTextStillTime(final long textStillTime) {
        // new Handler() binds to the looper of the calling thread, so this must be called on a
        // thread that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // With three items the index runs 0, 1, 2, 3 and shows items 0, 1, 2, 0;
                        // an empty list shows nothing but keeps the timer going.
                        if (texts.size() > 0) {
                            currentIndex++;
                            setText(texts.get(currentIndex % texts.size()));
                        }
                        handler.sendEmptyMessageDelayed(0, textStillTime);
                        break;
                    case 1:
                        handler.removeMessages(0);
                        break;
                }
            }
        };
    }

    public void setTextList(ArrayList<String> texts) {
        // The items are copied into the view's own list and the index reset, so the next tick
        // shows the first item.
        this.texts.clear();
        this.texts.addAll(texts);
        this.currentIndex = -1;
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        // The running flag keeps a second start from launching a parallel chain of ticks.
        if (!this.running) {
            this.running = true;
            // A stop that is still queued would remove the message sent below; it is dropped with
            // any message 0 of the stopped chain.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        if (this.running) {
            this.running = false;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        t.setPadding(padding, 0, padding, 0);
        t.setTextColor(textColor);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        t.setClickable(true);
        /**单个Item的监听*/
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Taps are ignored until a listener is set, the list has items and a first item
                // has been shown.
                if (listener != null&&texts.size()>0&&currentIndex!=-1) {
                    listener.onItemClick(currentIndex % texts.size());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return t;
    }

    public static interface OnItemClickListener {
        public void onItemClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
