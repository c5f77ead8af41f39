/*
 * A text view that counts down from a given time. It rewrites the remaining time about once a
 * second and shows the ended text when the time runs out.
 */
package com.norvilix.nicestore.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.norvilix.nicestore.time.DurationFormatter;

/**
 * 倒计时控件，每秒刷新剩余时间
 */
public class TimeCounterView extends AppCompatTextView {
    private CountDownTimer timer;

    public TimeCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        // Cancels any earlier countdown first, so only one timer ever writes the text.
        stop();
        // Shows the full time at once, before the timer's first tick.
        setText("剩余 " + DurationFormatter.formatDuration(millis));
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText("剩余 " + DurationFormatter.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                showEnded();
            }
        };
        timer.start();
    }

    public void stop() {
        // Nulling the timer makes a second stop a no-op.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void showEnded() {
        setText("活动已结束");
    }
}
