package com.fennovo.tianshi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseActivity;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.tab1.Tab1Fragment;
import com.fennovo.tianshi.tab2.ProductListFragment;
import com.fennovo.tianshi.entity.MsgHomeData;
import com.fennovo.tianshi.tab4.Tab4Fragment;
import com.fennovo.tianshi.tab5.Tab5Fragment;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The tab host. Tabs are numbered from 1 as EVENT_NAVIGATE_TO_TAB gives them: 1 home, 2
 * categories, 3 cart, 4 me. The cart and me tabs need an account: without a token they open the
 * login screen instead. A reply that asks for a login (EVENT_SESSION_EXPIRED) drops the token and
 * opens the login screen. A tab that is left drops its views (detach) and builds them again, with
 * its data, when it is chosen (attach).
 */
public class MainActivity extends BaseActivity implements IEventBus {
    private static final int TAB_HOME = 1;
    private static final int TAB_CART = 3;
    private static final int TAB_ME = 4;

    private final String[] mTabFragments = {
            Tab1Fragment.class.getName(),
            ProductListFragment.class.getName(),
            Tab4Fragment.class.getName(),
            Tab5Fragment.class.getName(),
    };
    private final int[] mTabViews = {R.id.tab_home, R.id.tab_category, R.id.tab_cart, R.id.tab_me};
    private boolean mLoginOpened;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        for (int i = 0; i < mTabViews.length; i++) {
            final int tab = i + 1;
            findViewById(mTabViews[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
        selectTab(TAB_HOME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLoginOpened = false;
    }

    private void selectTab(int tab) {
        if ((tab == TAB_CART || tab == TAB_ME)
                && TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN))) {
            Navigator.navigatorToLogin(this);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 1; i <= mTabViews.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab" + i);
            findViewById(mTabViews[i - 1]).setSelected(i == tab);
            if (i == tab) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, Fragment.instantiate(this, mTabFragments[i - 1]), "tab" + i);
                } else {
                    transaction.attach(fragment);
                }
            } else if (fragment != null) {
                transaction.detach(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        switch (event.getAction()) {
            case ActionEvent.EVENT_NAVIGATE_TO_TAB:
                selectTab((Integer) event.getObject());
                break;
            case ActionEvent.EVENT_LOGOUT:
                MMKV.defaultMMKV().removeValueForKey(AppDefs.MMKV_TOKEN);
                MMKV.defaultMMKV().removeValueForKey(AppDefs.MMKV_LOGIN_TYPE);
                selectTab(TAB_HOME);
                break;
            case ActionEvent.EVENT_SESSION_EXPIRED:
                MMKV.defaultMMKV().removeValueForKey(AppDefs.MMKV_TOKEN);
                // Requests that fail together open one login screen.
                if (!mLoginOpened) {
                    mLoginOpened = true;
                    Navigator.navigatorToLogin(this);
                }
                break;
            case ActionEvent.EVENT_INFO_UPDATE:
                getInfoCount();
                break;
            default:
                break;
        }
    }

    /**
     * Answers EVENT_INFO_UPDATE: sums the unread messages of all types and posts the sum as
     * EVENT_INFO_COUNT (the home and me tabs show it). Nothing is asked without a login.
     */
    private void getInfoCount() {
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN))) {
            return;
        }
        addSubscription(Api.toSubscribe(Api.getInstance().<ApiService>getApiService().getMsgHome().map(new Api.HttpResultFunc<MsgHomeData>()),
                new BaseObserver<>(new SubscriberOnNextListener<MsgHomeData>() {
                    @Override
                    public void onNext(MsgHomeData data) {
                        int count = data.getSystem().getUnread_num() + data.getLogistics().getUnread_num()
                                + data.getActivity().getUnread_num();
                        EventBus.getDefault().post(new ActionEvent<>(count, ActionEvent.EVENT_INFO_COUNT));
                    }
                })));
    }
}
