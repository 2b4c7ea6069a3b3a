package com.fennovo.baselibrary.base;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * What the base library reads of the app: the application, the server's base URL and the
 * Retrofit service interface. The app's Application class sets it up at start.
 */
public class ApplicationDelegate {
    private static final ApplicationDelegate sInstance = new ApplicationDelegate();

    private Application mApplication;
    private String mBaseUrl;
    private Class<?> mApiServices;

    public static ApplicationDelegate getInstance() {
        return sInstance;
    }

    public void init(Application application, String baseUrl, Class<?> apiServices) {
        mApplication = application;
        mBaseUrl = baseUrl;
        mApiServices = apiServices;
    }

    public Application getApplication() {
        return mApplication;
    }

    public Context getContext() {
        return mApplication.getApplicationContext();
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public Class getApiServices() {
        return mApiServices;
    }

    /**
     * A folder in the app's cache for files that the app makes, such as recordings.
     */
    public static String getTempFolder() {
        return folder("temp").getAbsolutePath();
    }

    /**
     * A folder in the app's cache for images that the app makes.
     */
    public static File getTempImageFolder() {
        return folder("images");
    }

    private static File folder(String name) {
        File folder = new File(sInstance.getContext().getExternalCacheDir() != null
                ? sInstance.getContext().getExternalCacheDir() : sInstance.getContext().getCacheDir(), name);
        folder.mkdirs();
        return folder;
    }
}
