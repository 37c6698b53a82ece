/*
 * Every public method returns the transformer built by forHost, for use with compose. The function
 * runs once for each compose call: it subscribes upstream on io, delivers on the main thread, and
 * for a LifecycleOwner host ends the stream at ON_DESTROY through takeUntil.
 */
package com.telriria.gamingcommunity.utils;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

/**
 * Runs a request on the io scheduler, delivers it on the main thread, and, when the host (an
 * Activity or Fragment) is a LifecycleOwner, drops it once the host is destroyed. The names are
 * those the screens use; they all do the same.
 */
public class RxTransformers {

    /**
     * host may be any object. Anything that is not a LifecycleOwner gets only the threading.
     */
    private static <T> ObservableTransformer<T, T> forHost(Object host) {
        return upstream -> {
            // subscribeOn moves the upstream work to io. observeOn delivers every item and
            // terminal event on the main thread.
            Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            if (!(host instanceof LifecycleOwner)) {
                return observable;
            }
            Lifecycle lifecycle = ((LifecycleOwner) host).getLifecycle();
            // Each application of the transformer makes its own subject and lifecycle observer, so
            // every stream gets its own destroy signal.
            CompletableSubject destroyed = CompletableSubject.create();
            // The cast makes the lambda a GenericLifecycleObserver, which receives every lifecycle
            // event. Only ON_DESTROY is acted on.
            lifecycle.addObserver((GenericLifecycleObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    destroyed.onComplete();
                }
            });
            // When destroyed completes, takeUntil disposes the upstream and completes the stream
            // downstream, so no late result reaches a destroyed screen.
            return observable.takeUntil(destroyed.toObservable());
        };
    }

    public static <T> ObservableTransformer<T, T> applySchedulers(Object host) {
        return forHost(host);
    }

    public static <T> ObservableTransformer<T, T> bind(Object host) {
        return forHost(host);
    }

    public static <T> ObservableTransformer<T, T> bindActivity(Object host) {
        return forHost(host);
    }

    public static <T> ObservableTransformer<T, T> bindLifecycle(Object host) {
        return forHost(host);
    }

    public static <T> ObservableTransformer<T, T> bindToActivity(Object host) {
        return forHost(host);
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(Object host) {
        return forHost(host);
    }

    public static <T> ObservableTransformer<T, T> forActivity(Object host) {
        return forHost(host);
    }

    public static <T> ObservableTransformer<T, T> transformer(Object host) {
        return forHost(host);
    }
}
