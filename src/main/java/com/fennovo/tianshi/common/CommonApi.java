/*
 * Static wrappers for account endpoints. Each one builds a CGHashMap of form parameters and gets
 * ApiService from the Api singleton. It maps the response through Api.HttpResultFunc and
 * subscribes with an observer that forwards the result to the optional listener. Every method
 * returns the Disposable, which callers such as BaseSmsFragment hand to addSubscription.
 * Registration and password reset each take two steps: the first sends mobile plus SMS code, the
 * second sends a key with the new password and its confirmation.
 */
package com.fennovo.tianshi.common;

import com.fennovo.baselibrary.base.entity.NullObjectData;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.Forget1Data;
import com.fennovo.tianshi.entity.LoginData;
import com.fennovo.tianshi.entity.Regis1Data;

import io.reactivex.disposables.Disposable;

public class CommonApi {
    /**
     * event is the value from a fragment's getSmsType(). With a null listener the request still
     * runs and its result is dropped.
     */
    public static Disposable getSmsCode(String mobile, String event, OnApiResultListener listener){
        ApiService apiService = Api.getInstance().getApiService();

        CGHashMap<String,String> params = new CGHashMap<>();
        params.put("mobile",mobile);
        params.put("event",event);

        // The listener is the raw OnApiResultListener type, so each wrapper can pass any result
        // type to the same onNext.
        return Api.toSubscribe(apiService.getSMSCode(params).map(new Api.HttpResultFunc<>()),new BaseObserver<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                if(listener != null){
                    listener.onNext(o);
                }
            }
        }));
    }

    /**
     * First registration step, checking the SMS code. Unlike the code request, it subscribes with
     * a ProgressObserver.
     */
    public static Disposable register(String mobile,String code,OnApiResultListener listener){
        ApiService apiService = Api.getInstance().getApiService();

        CGHashMap<String,String> params = new CGHashMap<>();
        params.put("mobile",mobile);
        params.put("code",code);

        return Api.toSubscribe(apiService.userRegisterStepOne(params).map(new Api.HttpResultFunc<>()),new ProgressObserver<Regis1Data>(new SubscriberOnNextListener<Regis1Data>() {
            @Override
            public void onNext(Regis1Data o) {
                if(listener != null){
                    listener.onNext(o);
                }
            }
        }));
    }

    /**
     * Second registration step. Password and confirmation are sent exactly as given, with no local
     * comparison, and the LoginData result goes to the listener.
     */
    public static Disposable registerStepTwo(String mobile,String registerKey,String password,String passwordConfirmation,OnApiResultListener listener){
        ApiService apiService = Api.getInstance().getApiService();

        CGHashMap<String,String> params = new CGHashMap<>();
        params.put("mobile",mobile);
        params.put("register_key",registerKey);
        params.put("password",password);
        params.put("password_confirmation",passwordConfirmation);

        return Api.toSubscribe(apiService.userRegisterStepTwo(params).map(new Api.HttpResultFunc<>()),new ProgressObserver<LoginData>(new SubscriberOnNextListener<LoginData>() {
            @Override
            public void onNext(LoginData o) {
                if(listener != null){
                    listener.onNext(o);
                }
            }
        }));
    }

    /**
     * Login with mobile and password, subscribed through a BaseObserver with no ProgressObserver.
     */
    public static Disposable login(String mobile,String password,OnApiResultListener listener){
        ApiService apiService = Api.getInstance().getApiService();

        CGHashMap<String,String> params = new CGHashMap<>();
        params.put("mobile",mobile);
        params.put("password",password);

        return Api.toSubscribe(apiService.userLogin(params).map(new Api.HttpResultFunc<>()),new BaseObserver<LoginData>(new SubscriberOnNextListener<LoginData>() {
            @Override
            public void onNext(LoginData o) {
                if(listener != null){
                    listener.onNext(o);
                }
            }
        }));
    }

    /**
     * First password-reset step, sending mobile and SMS code and returning Forget1Data.
     */
    public static Disposable resetPassword1(String mobile,String code,OnApiResultListener listener){
        ApiService apiService = Api.getInstance().getApiService();

        CGHashMap<String,String> params = new CGHashMap<>();
        params.put("mobile",mobile);
        params.put("code",code);

        return Api.toSubscribe(apiService.modifyPasswordStepOne(params).map(new Api.HttpResultFunc<>()),new BaseObserver<Forget1Data>(new SubscriberOnNextListener<Forget1Data>() {
            @Override
            public void onNext(Forget1Data o) {
                if(listener != null){
                    listener.onNext(o);
                }
            }
        }));
    }

    /**
     * Second reset step. forgotKey is sent as forgot_key, and the NullObjectData result carries no
     * fields the caller needs.
     */
    public static Disposable resetPassword(String mobile, String forgotKey, String password, String passwordConfirmation, OnApiResultListener listener){
        ApiService apiService = Api.getInstance().getApiService();

        CGHashMap<String,String> params = new CGHashMap<>();
        params.put("mobile",mobile);
        params.put("forgot_key",forgotKey);
        params.put("password",password);
        params.put("password_confirmation",passwordConfirmation);

        return Api.toSubscribe(apiService.modifyPasswordStepTwo(params).map(new Api.HttpResultFunc<>()),new BaseObserver<NullObjectData>(new SubscriberOnNextListener<NullObjectData>() {
            @Override
            public void onNext(NullObjectData o) {
                if(listener != null){
                    listener.onNext(o);
                }
            }
        }));
    }
}
