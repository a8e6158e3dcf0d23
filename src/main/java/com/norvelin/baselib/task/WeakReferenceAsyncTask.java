package com.norvelin.baselib.task;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask for a screen that it holds weakly, so the work does not keep a closed screen
 * alive: the work is done for the screen, and the result handed to it, or to null once it is
 * gone. Without a screen no work is done.
 */
public abstract class WeakReferenceAsyncTask<P, Pr, R, T> extends AsyncTask<P, Pr, R> {

    private final WeakReference<T> target;

    public WeakReferenceAsyncTask(T target) {
        this.target = new WeakReference<>(target);
    }

    protected abstract R doInBackground(T target, P... params);

    protected abstract void onPostExecute(T target, R result);

    @Override
    protected final R doInBackground(P... params) {
        T t = target.get();
        return t == null ? null : doInBackground(t, params);
    }

    @Override
    protected final void onPostExecute(R result) {
        onPostExecute(target.get(), result);
    }
}
