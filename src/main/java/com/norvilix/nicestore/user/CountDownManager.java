/*
 * One app-wide countdown that several screens can follow at once. start runs a fresh timer and
 * tells every registered listener about the start, each one-second tick and the finish.
 * getRemaining lets a screen that attaches mid-countdown read how long is left without waiting for
 * a tick.
 */
package com.norvilix.nicestore.user;

import android.os.CountDownTimer;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * The one SMS code countdown shared by login, register and Alipay binding.
 */
public class CountDownManager {
    private static CountDownManager instance;
    private final List<CountDownListener> listeners = new ArrayList<>();
    /**
     * Applies to the next start only; a running countdown keeps its length.
     */
    private long duration = 60 * 1000;
    /**
     * Elapsed-realtime moment the countdown ends, 0 once finished; e.g. a start at 1000 with 60000
     * ms sets 61000.
     */
    private long endTime;
    private CountDownTimer timer;

    public static synchronized CountDownManager getInstance() {
        if (instance == null) {
            instance = new CountDownManager();
        }
        return instance;
    }

    public void setDuration(long millis) {
        duration = millis;
    }

    public void start() {
        // Restarting cancels the old timer, so ticks never come from two timers and the countdown
        // begins again at full length.
        if (timer != null) {
            timer.cancel();
        }
        endTime = SystemClock.elapsedRealtime() + duration;
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Iterates over a copy so a listener may remove itself from inside the callback.
                for (CountDownListener l : new ArrayList<>(listeners)) {
                    l.onCountDownTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                endTime = 0;
                for (CountDownListener l : new ArrayList<>(listeners)) {
                    l.onCountDownFinish();
                }
            }
        };
        // Listeners hear of the start before the timer runs, so before its first tick.
        for (CountDownListener l : new ArrayList<>(listeners)) {
            l.onCountDownStart();
        }
        timer.start();
    }

    /** Milliseconds left, 0 when not running. */
    public long getRemaining() {
        // e.g. endTime 61000 and now 31000 give 30000; past the end or after finish it is 0.
        return Math.max(0, endTime - SystemClock.elapsedRealtime());
    }

    public void addListener(CountDownListener listener) {
        // Adding the same listener twice keeps one entry, so it gets each call once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CountDownListener listener) {
        listeners.remove(listener);
    }

    public interface CountDownListener {
        default void onCountDownStart() {
        }

        void onCountDownTick(long millisUntilFinished);

        void onCountDownFinish();
    }
}
