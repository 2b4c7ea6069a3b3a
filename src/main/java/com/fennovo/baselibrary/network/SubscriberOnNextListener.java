package com.fennovo.baselibrary.network;

/**
 * Receives the result of a request; errors are handled by the observer.
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
