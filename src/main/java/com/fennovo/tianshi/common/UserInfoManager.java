/*
 * Lazily created singleton that caches the current user's info. Construction registers it on the
 * default EventBus and fetches the profile if MMKV holds a token. Each successful fetch replaces
 * the cache and pushes the data to every listener in mListeners. subscribe() also replays any
 * cached data at once. An EVENT_USER_INFO_UPDATE action event triggers a refetch, and clearData()
 * empties the cache but keeps the listeners.
 */
package com.fennovo.tianshi.common;

import android.text.TextUtils;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.tianshi.api.ApiService;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoManager {
    private static UserInfoManager sUserInfoManager;
    private UserInfoData mUserInfoData;


    private List<OnApiResultListener<UserInfoData>> mListeners = new ArrayList<>();

    private UserInfoManager(){
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * The first call builds the instance, which may start a network request.
     */
    public static UserInfoManager getInstance(){
        if(sUserInfoManager == null){
            sUserInfoManager = new UserInfoManager();
        }
        return sUserInfoManager;
    }

    public void init(){
        String token = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN);
        // With no stored token, no request is made and the cached data keeps its current value.
        if(!TextUtils.isEmpty(token)){
            Api.toSubscribe(Api.getInstance().<ApiService>getApiService().getUserInfo().map(new Api.HttpResultFunc<>()),new BaseObserver<UserInfoData>(new SubscriberOnNextListener<UserInfoData>() {
                @Override
                public void onNext(UserInfoData o) {
                    mUserInfoData = o;
                    if(mListeners != null){
                        for(OnApiResultListener<UserInfoData> listener : mListeners){
                            listener.onNext(o);
                        }
                    }
                }
            }));
        }
    }

    public void subscribe(OnApiResultListener<UserInfoData> listener){
        // The replay comes before the add, so a new listener gets the cached data now and again on
        // the next fetch.
        if(mUserInfoData != null && listener != null){
            listener.onNext(mUserInfoData);
        }

        if(mListeners != null){
            // Nothing stops duplicates: a listener added twice gets every update twice, and
            // unsubscribe removes only one copy.
            mListeners.add(listener);
        }
    }

    public void unsubscribe(OnApiResultListener<UserInfoData> listener){
        if(mListeners != null){
            mListeners.remove(listener);
        }
    }

    public void updateData(){
        init();
    }

    /**
     * Receives ActionEvents posted on the default EventBus, the bus this instance registered on in
     * the constructor.
     */
    @Subscribe
    public void onEvent(ActionEvent actionEvent){
        if(actionEvent != null) {
            if(actionEvent.getAction() == ActionEvent.EVENT_USER_INFO_UPDATE){
                updateData();
            }
        }
    }

    /**
     * The next successful fetch fills the cache again.
     */
    public void clearData(){
        mUserInfoData = null;
    }
}
