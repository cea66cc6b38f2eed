/*
 * Schedules work on RxJava's io scheduler and, for jobs with a result, moves that result to the
 * Android main thread through observeOn. Three core paths do the work: an AsyncCallback with a
 * param, a NetworkCallback with its own error hook, and an Action with no result. Every other
 * public method forwards to one of these. Errors thrown in the background step reach the
 * subscriber's error Action1, which is LOG_ERROR except on the NetworkCallback path.
 */
package com.dh.commonutilslib;

import android.util.Log;

import com.dh.commonutilslib.callback.Action;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.dh.commonutilslib.callback.NetworkCallback;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs work on the io scheduler and hands the result to the main thread. The returned
 * Subscription, once unsubscribed (e.g. by a presenter that detaches), stops the result from being
 * delivered. A failure in the background step is logged and nothing is delivered, except for a
 * NetworkCallback, whose onError gets code -1 and the message.
 */
public class ThreadUtils {

    /**
     * The Integer 0 passed as the param when a caller gives none, and the value emitted after an
     * Action has run.
     */
    private static final Integer NO_PARAM = 0;

    public static <T, P> Subscription execute(final P param, final AsyncCallback<T, P> callback) {
        // fromCallable defers doInBackground until subscription, and subscribeOn(io) makes that
        // subscription, and so the call, happen on an io worker thread.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return callback.doInBackground(param);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T result) {
                        callback.onPostExecute(result);
                    }
                }, LOG_ERROR);
    }

    @SuppressWarnings("unchecked")
    public static <T, P> Subscription execute(AsyncCallback<T, P> callback) {
        // The unchecked cast passes the Integer 0 whatever type P is declared as.
        return execute((P) NO_PARAM, callback);
    }

    public static <T, P> Subscription executeWithParam(P param, AsyncCallback<T, P> callback) {
        return execute(param, callback);
    }

    public static <T, P> Subscription executeAsync(AsyncCallback<T, P> callback) {
        return execute(callback);
    }

    public static <T, P> Subscription run(AsyncCallback<T, P> callback) {
        return execute(callback);
    }

    public static <T, P> Subscription runAsync(AsyncCallback<T, P> callback) {
        return execute(callback);
    }

    public static <T, P> Subscription runAsync(P param, AsyncCallback<T, P> callback) {
        return execute(param, callback);
    }

    @SuppressWarnings("unchecked")
    public static Subscription runAsync(final NetworkCallback callback) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                // The background step gets the same Integer 0 placeholder; its result goes to
                // onSuccess on the main thread.
                return callback.parse(NO_PARAM);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        callback.onSuccess(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The stack trace is logged before onError is called with -1 as the code
                        // and the throwable's message, which may be null.
                        LogUtils.error("ThreadUtils", Log.getStackTraceString(throwable));
                        callback.onError(-1, throwable.getMessage());
                    }
                });
    }

    /** Runs the action on the io scheduler; nothing comes back to the main thread. */
    public static Subscription execute(final Action action) {
        // No observeOn here: the empty onNext runs on the io thread, since nothing is handed back
        // to the caller.
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                action.execute();
                return NO_PARAM;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, LOG_ERROR);
    }

    public static Subscription runAsync(Action action) {
        return execute(action);
    }

    public static Subscription runInBackground(Action action) {
        return execute(action);
    }

    /**
     * Shared error handler for the AsyncCallback and Action paths; it is a static field that those
     * methods read when they subscribe, by which time class initialization has set it.
     */
    private static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            LogUtils.error("ThreadUtils", Log.getStackTraceString(throwable));
        }
    };
}
