/*
 * Counts down to a fixed deadline on a Handler, calling onTick about every countDownInterval ms
 * and onFinish once the deadline passes. start sets finishTime from elapsedRealtime and posts the
 * first message, and each handled message posts the next one, so the chain runs until the deadline
 * or until cancel. The cancelled flag and finishTime are read under the instance lock, which start
 * also holds.
 */
package com.webank.wbcloudfaceverify2.tools;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class IntervalTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private long finishTime;
    private boolean cancelled = false;

    public IntervalTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final void cancel() {
        handler.removeMessages(1);
        cancelled = true;
    }

    /**
     * A zero or negative duration calls onFinish at once on the caller's thread and posts nothing.
     */
    public final synchronized IntervalTimer start() {
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        finishTime = millisInFuture + SystemClock.elapsedRealtime();
        Message message = handler.obtainMessage(1);
        handler.sendMessage(message);

        // handleMessage locks this same object, so the first message can't be handled until start
        // returns, and it always sees cancelled as false.
        cancelled = false;
        return this;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the timer, so the
     * timer must be constructed on a looper thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (IntervalTimer.this) {
                if (cancelled) return;
                final long millisLeft = finishTime - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // With less than one interval left, no more ticks fire; the next message
                    // arrives on the deadline and calls onFinish.
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // skip ticks missed while onTick was running
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += countDownInterval;
                    // Example: with a 1000 ms interval and an onTick that takes 2300 ms, delay
                    // goes -1300, then -300, then 700.
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
