/*
 * Builds, once per process, the Retrofit service used for HTTP calls and supplies helpers to
 * unwrap and subscribe to its responses. The constructor wires an OkHttp client whose network
 * interceptor reads the saved token from MMKV on each request, so a token stored after login takes
 * effect without rebuilding anything. HttpResultFunc and HttpListResultFunc map a BaseResult or
 * BaseListResult envelope to its content, with code 1 as success and any other code as
 * ApiException. toSubscribe then runs the Observable off the main thread and delivers results on
 * it to a BaseObserver.
 */
package com.fennovo.baselibrary.network;

import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.base.entity.NullObjectData;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class Api {

    /**
     * Typed Object because the service interface comes from ApplicationDelegate at run time;
     * getApiService casts it unchecked to whatever the caller assigns it to, so a wrong type fails
     * with ClassCastException at the call site.
     */
    Object apiService;

    Api() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);

        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                String token = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN);
                Request request;
                if (token!=null && !TextUtils.isEmpty(token)) {
                    // With a token, it is sent twice: as Authorization "Bearer <token>" and raw
                    // under Token; header() replaces any existing value under either name.
                    request = original.newBuilder()
                            .header("Authorization", "Bearer " + token)
                            .header("Token", token)
                            .method(original.method(), original.body())
                            .build();
                } else {
                    request = original.newBuilder()
                            .method(original.method(), original.body())
                            .build();
                }

                return chain.proceed(request);

            }

        });
        // Base URL and service interface are read only here, so ApplicationDelegate must have them
        // ready before the first getInstance call, and a later change to either does not reach
        // this instance.
        apiService = new Retrofit.Builder()
                .baseUrl(ApplicationDelegate.getInstance().getBaseUrl())
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(NullOnErrorConverterFactory.create())
                .build().create(ApplicationDelegate.getInstance().getApiServices());
    }

    /**
     * JVM class initialisation runs new Api() on the first getInstance call and only once, even
     * with concurrent callers.
     */
    private static class SingletonHolder {
        private static final Api INSTANCE = new Api();
    }

    public <T> T getApiService() {
        return (T) apiService;
    }

    public static Api getInstance() {
        return Api.SingletonHolder.INSTANCE;
    }

    /**
     * 用来统一处理Http的BaseResult
     *
     * @param <T> 正常的结果实体
     */
    public static class HttpResultFunc<T> implements Function<BaseResult<T>, T> {
        @Override
        public T apply(BaseResult<T> httpResult) throws Exception {
            // A null envelope maps to null. Otherwise code 1 is success and any other code throws
            // ApiException with the server message and code; for example code 0 with message "x"
            // becomes ApiException("x", 0).
            if (httpResult == null) return null;
            if (httpResult instanceof BaseResult) {
                if (httpResult.getCode() != 1) {
                    throw new ApiException(httpResult.getMessage(), httpResult.getCode());
                } else {
                    // A success with no content yields a NullObjectData placeholder instead of
                    // null, so downstream operators receive a value.
                    if (httpResult.getContent() == null) {
                        try {
                            return (T) (new NullObjectData());

                        } catch (Exception e) {
                            throw new ApiException("HttpResultFunc 类型转换失败", httpResult.getCode());
                        }
                    }
                    return httpResult.getContent();
                }
            } else {
                return httpResult.getContent();
            }
        }
    }


    // 只能用于data是个列表的情况
    public static class HttpListResultFunc<T> implements Function<BaseListResult<T>, List<T>> {
        /**
         * Follows the same rules as HttpResultFunc for list payloads. A null result, or a success
         * with null content, gives an empty list instead of null.
         */
        @Override
        public List<T> apply(BaseListResult<T> httpResult) throws Exception {
            if (httpResult == null) return new ArrayList<>();
            if (httpResult instanceof BaseListResult) {
                if (httpResult.getCode() != 1) {
                    throw new ApiException(httpResult.getMessage(), httpResult.getCode());
                } else {
                    if (httpResult.getContent() == null) {
                        try {
                            return new ArrayList<>();

                        } catch (Exception e) {
                            throw new ApiException("HttpResultFunc 类型转换失败", httpResult.getCode());
                        }
                    }
                    return httpResult.getContent();
                }
            } else {
                return httpResult.getContent();
            }
        }
    }

    /**
     * Subscription and its disposal run on the io scheduler and results arrive on the main thread.
     * The returned Disposable is read from the observer right after subscribe, so it depends on
     * BaseObserver storing it in onSubscribe.
     */
    public static Disposable toSubscribe(Observable o, BaseObserver parser) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parser);
        return parser.getDisposable();
    }
}
