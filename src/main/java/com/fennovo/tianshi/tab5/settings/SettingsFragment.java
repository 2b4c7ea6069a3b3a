/*
 * Settings screen whose salesman line is filled in two ways. First it comes from the opening
 * arguments in initData. After that, onNext refills it each time UserInfoManager pushes user info,
 * while the fragment is subscribed between initData and onDestroyView. The row click methods open
 * other screens with UIDevice.showAdaptiveUI. Logout and account closing both call the server and
 * then share onLoggedOut, which clears UserInfoManager, posts EVENT_LOGOUT and closes the
 * activity.
 */
package com.fennovo.tianshi.tab5.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.entity.NullObjectData;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.MyDialog;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.OnApiResultListener;
import com.fennovo.tianshi.common.UserInfoData;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.entity.SalemanData;
import com.fennovo.tianshi.tab5.YewuyuanListFragment;

/**
 * 设置: opened from the me tab with the user's salesman (ARG_DATA name, ARG_DATA_2 mobile), which
 * the user info that UserInfoManager pushes then keeps current; leads to the profile and
 * change-password screens and to the salesmen to bind, logs out and closes the account.
 */
public class SettingsFragment extends BaseFragment implements OnApiResultListener<UserInfoData> {
    /**
     * Shows either the name and mobile or 暂无, and is written only through showSalesman.
     */
    TextView mSalesmanTv;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("设置");
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            // Missing keys read as empty strings, which showSalesman turns into 暂无.
            String name = getArguments().getString(AppDefs.ARG_DATA, "");
            String mobile = getArguments().getString(AppDefs.ARG_DATA_2, "");
            showSalesman(name, mobile);
        }
        // Subscribed after the argument values are shown, so any later push replaces them.
        UserInfoManager.getInstance().subscribe(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribed along with the view, because onNext writes to mSalesmanTv.
        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Override
    public void onNext(UserInfoData userInfoData) {
        SalemanData salesman = userInfoData.getSalesman();
        // A user with no salesman gives an empty name and mobile, which are shown as 暂无.
        showSalesman(salesman == null ? "" : salesman.getRealname(), salesman == null ? "" : salesman.getMobile());
    }

    private void showSalesman(String name, String mobile) {
        // Only the name decides the text. An empty name shows 暂无 even when a mobile is known, and
        // a name with an empty mobile ends in a trailing space.
        mSalesmanTv.setText(TextUtils.isEmpty(name) ? "暂无" : name + " " + mobile);
    }

    public void onProfileClick() {
        UIDevice.showAdaptiveUI(getActivity(), ProfileFragment.class.getName(), null);
    }

    public void onChangePassClick() {
        UIDevice.showAdaptiveUI(getActivity(), ChangePassFragment.class.getName(), null);
    }

    public void onSalesmanClick() {
        UIDevice.showAdaptiveUI(getActivity(), YewuyuanListFragment.class.getName(), null);
    }

    public void onLogoutClick() {
        ApiService service = Api.getInstance().getApiService();
        // The local logout runs only from onNext, after the server call delivers its result.
        addSubscription(Api.toSubscribe(service.logout().map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<NullObjectData>() {
                    @Override
                    public void onNext(NullObjectData data) {
                        onLoggedOut("已退出登录");
                    }
                })));
    }

    public void onCancellationClick() {
        // Confirmation dialog; nothing is sent unless 注销 is pressed.
        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
        myDialog.setTitle("注销账号");
        myDialog.setMessage("注销后账号的信息将被清除且无法再登录，确定注销吗？");
        myDialog.setYesOnclickListener("注销", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // The dialog is closed before the request starts.
                myDialog.dismiss();
                ApiService service = Api.getInstance().getApiService();
                addSubscription(Api.toSubscribe(service.cancellation().map(new Api.HttpResultFunc<>()),
                        new ProgressObserver<>(new SubscriberOnNextListener<NullObjectData>() {
                            @Override
                            public void onNext(NullObjectData data) {
                                onLoggedOut("账号已注销");
                            }
                        })));
            }
        });
        myDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Cancel only closes the dialog.
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * The stored login is dropped by the receiver of EVENT_LOGOUT (MainActivity).
     */
    private void onLoggedOut(String message) {
        showToast(message);
        // Done before the event is posted, so UserInfoManager is already empty when EVENT_LOGOUT
        // goes out.
        UserInfoManager.getInstance().clearData();
        postEvent(ActionEvent.EVENT_LOGOUT);
        // Closes the settings activity; which screen follows is left to the EVENT_LOGOUT receiver.
        getActivity().finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_settings;
    }
}
