package com.ralvivo.mobile.util;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Timers on RxJava. Every callback runs on the main thread. The timers are not tied to the
 * screen: a caller that leaves keeps the Disposable handed to onStart and disposes it.
 */
public class CountdownHelper {

    /**
     * Callbacks of a countdown or of a repeated timer.
     */
    public interface CountdownListener {
        /**
         * The timer has started; disposing the handle stops it without onFinish.
         */
        void onStart(Disposable handle);

        void onTick(long value);

        void onFinish();
    }

    /**
     * Told once when a single delay has passed.
     */
    public interface TimeoutCallback {
        void timeout();
    }

    /**
     * Runs the action on the main thread after the given number of seconds.
     */
    public static void runDelayed(int seconds, Context context, Runnable action) {
        Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> action.run());
    }

    /**
     * Calls back timeout() on the main thread after the given number of seconds.
     */
    public static void startCountdown(int seconds, Context context, TimeoutCallback callback) {
        runDelayed(seconds, context, callback::timeout);
    }

    /**
     * Counts down as start does, for a listener that shows the seconds left.
     */
    public static void startCountdown(int seconds, Context context, CountdownListener listener) {
        start(seconds, context, listener);
    }

    /**
     * Counts down from seconds: onTick gets the seconds left (seconds, seconds - 1, ..., 1), one
     * a second starting at once, and onFinish follows a second after the last tick.
     */
    public static void start(int seconds, Context context, CountdownListener listener) {
        Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .map(elapsed -> seconds - elapsed)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(listener::onStart)
                .subscribe(left -> {
                    if (left > 0) {
                        listener.onTick(left);
                    }
                }, error -> listener.onFinish(), listener::onFinish);
    }

    /**
     * Ticks times times, every period seconds, the first after one period: onTick gets the tick's
     * number (1, 2, ..., times), and onFinish follows the last tick.
     */
    public static void start(int period, int times, Context context, CountdownListener listener) {
        Observable.intervalRange(1, times, period, period, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(listener::onStart)
                .subscribe(listener::onTick, error -> listener.onFinish(), listener::onFinish);
    }
}
