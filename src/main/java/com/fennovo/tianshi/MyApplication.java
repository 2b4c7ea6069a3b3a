package com.fennovo.tianshi;

import android.app.Application;

import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.tianshi.api.ApiService;
import com.tencent.mmkv.MMKV;

/**
 * Sets up what the base library reads (the application, the server's address from the base_url
 * setting, the service interface) and the key-value store.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        ApplicationDelegate.getInstance().init(this, getString(R.string.base_url), ApiService.class);
    }
}
