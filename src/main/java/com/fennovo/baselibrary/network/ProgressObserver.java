/*
 * On subscribe, a non-cancelable progress dialog opens on BaseActivity's resumed activity, if
 * there is one that is not finishing. onError and onComplete close it before the base handling
 * runs, and onNext leaves it open.
 */
package com.fennovo.baselibrary.network;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fennovo.baselibrary.base.BaseActivity;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that shows a progress dialog on the screen in front while the request runs.
 */
public class ProgressObserver<T> extends BaseObserver<T> {
    private ProgressDialog mDialog;
    private Activity mActivity;

    public ProgressObserver(SubscriberOnNextListener<T> listener) {
        super(listener);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        Activity activity = BaseActivity.getResumedActivity();
        if (activity != null && !activity.isFinishing()) {
            mActivity = activity;
            mDialog = ProgressDialog.show(activity, null, "加载中...", true, false);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismiss();
        super.onComplete();
    }

    private void dismiss() {
        // Dismissing is skipped on a destroyed activity, whose window is gone. The field is
        // cleared so a later terminal call does nothing.
        if (mDialog != null && mDialog.isShowing() && !mActivity.isDestroyed()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
