/*
 * In onCreate the activity sets the subclass's layout and binds its views with ButterKnife. It
 * registers on the default EventBus when it implements IEventBus, and only then calls initViews,
 * so views are bound before that runs. A static field tracks the resumed activity for
 * ProgressObserver. In onDestroy the requests passed to addSubscription are cleared and the
 * activity unregisters.
 */
package com.fennovo.baselibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.fennovo.baselibrary.event.IEventBus;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's activities: sets the layout, binds its views, registers an IEventBus screen
 * on the default EventBus and drops its requests when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The activity is held weakly so this static never keeps a closed activity from being
     * collected, and get() may give null.
     */
    private static WeakReference<Activity> sResumedActivity = new WeakReference<>(null);
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected abstract int getLayoutResId();

    /**
     * The activity in front, on which progress dialogs show.
     */
    public static Activity getResumedActivity() {
        return sResumedActivity.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        if (this instanceof IEventBus) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    protected void initViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        sResumedActivity = new WeakReference<Activity>(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field is cleared only when the stored activity is this one, so pausing never wipes a
        // different activity that has already resumed.
        if (sResumedActivity.get() == this) {
            sResumedActivity = new WeakReference<>(null);
        }
    }

    public void addSubscription(Disposable disposable) {
        if (disposable != null) {
            mDisposables.add(disposable);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops replies from reaching an activity that is gone, and clear() leaves
        // the container usable.
        mDisposables.clear();
        if (this instanceof IEventBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
