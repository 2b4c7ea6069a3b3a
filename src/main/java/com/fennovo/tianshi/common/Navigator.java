/*
 * Static helpers that open screens. Login and product detail go through UIDevice.showAdaptiveUI
 * with a fragment class name and optional arguments, while the main screen starts MainActivity
 * through a plain intent.
 */
package com.fennovo.tianshi.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.tianshi.MainActivity;
import com.fennovo.tianshi.login.LoginFragment;
import com.fennovo.tianshi.product.ProductFragment;

public class Navigator {
    public static void navigatorToLogin(Context context){
        UIDevice.showAdaptiveUI(context,LoginFragment.class.getName(),null);
    }

    public static void navigatorToMain(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void navigatorToProductDetail(Context context, String id){
        Bundle bundle = new Bundle();
        // The product id travels in the argument bundle under AppDefs.ARG_ID.
        bundle.putSerializable(AppDefs.ARG_ID,id);
        UIDevice.showAdaptiveUI(context, ProductFragment.class.getName(),bundle);
    }
}
