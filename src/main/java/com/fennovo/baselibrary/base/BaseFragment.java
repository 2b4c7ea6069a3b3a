/*
 * onCreateView inflates the layout, binds it with ButterKnife and looks up the optional toolbar
 * views. onViewCreated then registers IEventBus fragments and calls initViews and then initData,
 * in that order. The toolbar setters, the progress dialog and the request container all act on
 * state set up there, and onDestroyView undoes it: it clears requests, closes the dialog,
 * unregisters and unbinds. Because registration follows the view, a back-stack fragment whose view
 * was destroyed gets no events, and a recreated view registers again without a double
 * registration.
 */
package com.fennovo.baselibrary.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens. It inflates the layout, binds its views through the screen's
 * ViewBinding, drives the toolbar that the layout may include (layout_toolbar), keeps the
 * screen's requests and registers an IEventBus screen on the default EventBus while its views live.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ProgressDialog mProgressDialog;

    protected View mToolbar;
    protected TextView mToolbarTitleTv;
    protected TextView mToolbarRightTv;

    protected abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Each of these lookups gives null when the layout has no toolbar, which is why every
        // toolbar setter checks for null first.
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbarTitleTv = view.findViewById(R.id.toolbar_title);
        mToolbarRightTv = view.findViewById(R.id.toolbar_right_tv);
        View back = view.findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back goes through an overridable method so a screen can handle it itself. By
                    // default it finishes the whole host activity.
                    onBackButtonClick();
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this instanceof IEventBus) {
            EventBus.getDefault().register(this);
        }
        initViews(view);
        initData();
    }

    protected void initViews(View view) {
    }

    protected void initData() {
    }

    public void onBackButtonClick() {
        getActivity().finish();
    }

    public void setToolbarEnable(boolean enable) {
        if (mToolbar != null) {
            mToolbar.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolbarTitleText(String title) {
        if (mToolbarTitleTv != null) {
            mToolbarTitleTv.setText(title);
        }
    }

    public void setToolbarRightText(String text) {
        if (mToolbarRightTv != null) {
            mToolbarRightTv.setVisibility(View.VISIBLE);
            mToolbarRightTv.setText(text);
        }
    }

    /**
     * The colour of the toolbar's right text, given as a colour resource.
     */
    public void setRightTextColor(int colorRes) {
        if (mToolbarRightTv != null) {
            // colorRes is a resource id that is resolved to a colour here, not a colour value
            // itself.
            mToolbarRightTv.setTextColor(getResources().getColor(colorRes));
        }
    }

    /**
     * Lets the screen's own header run under a transparent status bar.
     */
    protected void enableStatusBarTransparent() {
        Window window = getActivity().getWindow();
        // These flags lay the content out under the status bar, and the bar is made see-through,
        // so the top of the layout draws beneath it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        // The field stops repeated calls from stacking a second dialog. The dialog is not
        // cancelable, so only dismissProgressDialog closes it.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(getActivity(), null, "加载中...", true, false);
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field lets the next showProgressDialog create a fresh dialog.
            mProgressDialog = null;
        }
    }

    public void addSubscription(Disposable disposable) {
        if (disposable != null) {
            mDisposables.add(disposable);
        }
    }

    public void postEvent(int action) {
        EventBus.getDefault().post(new ActionEvent<>(action));
    }

    /**
     * This ActionEvent constructor takes the payload first and the action second.
     */
    public void postEvent(int action, Object object) {
        EventBus.getDefault().post(new ActionEvent<>(object, action));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cleared before unbinding so no reply reaches views that are about to be
        // released, and the dialog is closed so it does not outlive the screen's window.
        mDisposables.clear();
        dismissProgressDialog();
        if (this instanceof IEventBus) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
