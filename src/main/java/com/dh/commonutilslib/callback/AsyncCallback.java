package com.dh.commonutilslib.callback;

/**
 * A job run through ThreadUtils: the background step gets the param (0 when none is given) on a
 * worker thread, and its result goes to the result step on the main thread.
 * T is the result type, P the param type.
 * Implementers name the two steps in different ways: doInBackground or parse for the background
 * step, onPostExecute, onResult, onComplete or onSuccess for the result step. Each name falls
 * through to the next one, so whichever one an implementer overrides is the one that runs.
 */
public interface AsyncCallback<T, P> {

    default T doInBackground(P param) {
        return parse(param);
    }

    default T parse(P param) {
        return null;
    }

    default void onPostExecute(T result) {
        onResult(result);
    }

    default void onResult(T result) {
        onComplete(result);
    }

    default void onComplete(T result) {
        onSuccess(result);
    }

    default void onSuccess(T result) {
    }
}
