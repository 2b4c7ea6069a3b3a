/*
 * Lets the user change the account password. onSave checks the three fields in order and stops
 * with a toast at the first empty field or at a mismatch between new and repeated password. It
 * then posts the old, new and confirmation values to the modify-password endpoint, registering the
 * call through addSubscription. On success it overwrites the locally stored password entry with an
 * empty string, shows a toast and closes the hosting activity.
 */
package com.fennovo.tianshi.tab5.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.tencent.mmkv.MMKV;

public class ChangePassFragment extends BaseFragment {
    @BindView(R.id.ed_old_pass)
    EditText mOldPEd;
    @BindView(R.id.ed_new_pass)
    EditText mNewPEd;
    @BindView(R.id.ed_repeat_pass)
    EditText mRepeatPEd;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("修改密码");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.tv_action)
    public void onSave() {
        final String oldPass = mOldPEd.getText().toString();
        final String newPass = mNewPEd.getText().toString();
        String repeat = mRepeatPEd.getText().toString();
        // The checks run in this order so the toast names the first problem. For example, old
        // filled and new empty shows 请输入新密码 and sends nothing.
        if (TextUtils.isEmpty(oldPass)) {
            showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPass)) {
            showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(repeat)) {
            showToast("请重复输入新密码");
            return;
        }
        // TextUtils.equals compares contents, so abc against abc passes and abc against abd stops
        // here.
        if (!TextUtils.equals(newPass, repeat)) {
            showToast("两次密码输入不一致");
            return;
        }
        ApiService service = Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("old_password", oldPass);
        map.put("new_password", newPass);
        // The confirmation is sent as well, even though it has already been matched locally.
        map.put("new_password_confirmation", repeat);
        addSubscription(Api.toSubscribe(service.modifyPassword(map).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object object) {
                        MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS, "");//本地不保存密码，登录凭证是token
                        showToast("保存成功");
                        getActivity().finish();
                    }
                })));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change_pass;
    }
}
