package com.ixroto.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Counts up on the main thread: after start, every period it calls back with the count so far
 * (1, 2, ...) and stops by itself when the count reaches the total. A total of -1 counts until
 * cancel.
 */
public class CountTime {

    public interface OnCountDownCall {
        void onCall(long time, TimeUnit unit);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long total = -1;
    private long period = 1;
    private TimeUnit unit = TimeUnit.SECONDS;
    private long count = 0;
    private boolean counting = false;
    private OnCountDownCall call;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            count++;
            if (total != -1 && count >= total) {
                counting = false;
            } else {
                handler.postDelayed(this, unit.toMillis(period));
            }
            if (call != null) {
                call.onCall(count, unit);
            }
        }
    };

    public void setTime(long total, long period, TimeUnit unit) {
        this.total = total;
        this.period = period;
        this.unit = unit;
    }

    public void call(OnCountDownCall call) {
        this.call = call;
    }

    /** Starts again from 0; a count already running is dropped. */
    public void start() {
        handler.removeCallbacks(tick);
        count = 0;
        counting = true;
        handler.postDelayed(tick, unit.toMillis(period));
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        counting = false;
    }

    public boolean isCountTiming() {
        return counting;
    }
}
