package com.norvelin.baselib.task;

/**
 * The app's background task for a screen: a WeakReferenceAsyncTask under the name the poster
 * screen uses.
 */
public abstract class BaseAsyncTask<P, Pr, R, T> extends WeakReferenceAsyncTask<P, Pr, R, T> {

    public BaseAsyncTask(T target) {
        super(target);
    }
}
