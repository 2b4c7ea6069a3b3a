/*
 * Each value is passed to the SubscriberOnNextListener, and every error is handled here. A 401
 * ApiException posts EVENT_SESSION_EXPIRED with no toast, another ApiException toasts its message,
 * and anything else toasts a fixed network text.
 */
package com.fennovo.baselibrary.network;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.event.ActionEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each result to its listener. An error shows its message; a reply that asks for a login
 * posts EVENT_SESSION_EXPIRED instead.
 */
public class BaseObserver<T> implements Observer<T> {
    private SubscriberOnNextListener<T> mListener;
    private Disposable mDisposable;

    public BaseObserver(SubscriberOnNextListener<T> listener) {
        mListener = listener;
    }

    /**
     * The disposable is null until onSubscribe has run, so read it after subscribing, for example
     * to hand it to addSubscription.
     */
    public Disposable getDisposable() {
        return mDisposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        if (mListener != null) {
            mListener.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException && ((ApiException) e).getCode() == ApiException.CODE_NOT_LOGGED_IN) {
            EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_SESSION_EXPIRED));
            return;
        }
        // An ApiException with an empty message also falls back to the fixed text. The application
        // context lets the toast show without any activity.
        String message = e instanceof ApiException && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "网络连接失败";
        Toast.makeText(ApplicationDelegate.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
