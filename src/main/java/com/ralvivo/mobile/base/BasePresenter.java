package com.ralvivo.mobile.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Root of all presenters. BaseActivity and BaseFragment set viewReference when the screen is
 * created and clear both references when it is destroyed.
 * <p>
 * Network calls block, so presenters run them through {@link #request}: the call runs on a
 * background thread and its result is handed to the callback on the main thread, unless the
 * view has gone in the meantime.
 */
public class BasePresenter<V> {
    private static final String TAG = "BasePresenter";
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "presenter-request");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public WeakReference<V> viewReference;
    public WeakReference<Context> contextReference;

    public BasePresenter() {
    }

    public BasePresenter(Context context) {
        if (context != null) {
            contextReference = new WeakReference<>(context);
        }
    }

    public void attachView(V view) {
        viewReference = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
        if (contextReference != null) {
            contextReference.clear();
            contextReference = null;
        }
    }

    /** The attached view, or null once the screen is gone. */
    public V getView() {
        return viewReference == null ? null : viewReference.get();
    }

    /** The context given to the constructor, or null once the screen is gone. */
    public Context getContext() {
        return contextReference == null ? null : contextReference.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    /** Receives a request's result on the main thread. */
    public interface ResultCallback<R> {
        void onResult(R result);
    }

    /**
     * Runs {@code work} (a blocking Imp call) on a background thread and hands its result to
     * {@code onResult} on the main thread. Nothing is delivered when the view is detached by
     * then. If the work throws, the error is logged and null is delivered.
     */
    protected <R> void request(Callable<R> work, ResultCallback<R> onResult) {
        WORKERS.execute(() -> {
            R result = null;
            try {
                result = work.call();
            } catch (Exception e) {
                Log.e(TAG, "request failed", e);
            }
            final R delivered = result;
            MAIN.post(() -> {
                if (isViewAttached()) {
                    onResult.onResult(delivered);
                }
            });
        });
    }
}
