/*
 * Supplies reusable ObservableTransformers, applied with compose, that set where an Observable's
 * work and its results run.
 */
package org.soldalio.dictionary.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers for Observables: background work stays off the main thread, and network or database
 * results are handed to the main thread, where their subscribers touch views.
 */
public class RxUtil {

    public static <T> ObservableTransformer<T, T> applyBgSchedulers() {
        // Only subscribeOn is set: results are also delivered on an io thread, so subscribers must
        // not touch views.
        return observable -> observable.subscribeOn(Schedulers.io());
    }

    public static <T> ObservableTransformer<T, T> applyNetSchedulers() {
        // subscribeOn puts the upstream work on io, and observeOn then moves each emission to the
        // main thread.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
