package com.fennovo.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fennovo.baselibrary.base.ContainerActivity;

/**
 * Opens a screen: the fragment named by its class is hosted in a ContainerActivity.
 */
public class UIDevice {

    public static void showAdaptiveUI(Context context, String fragmentName, Bundle args) {
        Intent intent = ContainerActivity.intentFor(context, fragmentName, args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a result that comes back to the fragment's onActivityResult.
     */
    public static void showAdaptiveUIForResult(Context context, Fragment fragment, int requestCode,
                                               String fragmentName, Bundle args) {
        fragment.startActivityForResult(ContainerActivity.intentFor(context, fragmentName, args), requestCode);
    }
}
