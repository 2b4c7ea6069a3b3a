/*
 * intentFor packs a fragment class name and optional arguments into an Intent. onCreate builds
 * that fragment by name and adds it to the container view, which exists once super.onCreate has
 * set the layout. Null arguments are left out, so the fragment then gets none.
 */
package com.fennovo.baselibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fennovo.baselibrary.R;

/**
 * Hosts one fragment, named by its class, with its arguments.
 */
public class ContainerActivity extends BaseActivity {
    private static final String EXTRA_FRAGMENT = "extra_fragment";
    private static final String EXTRA_ARGS = "extra_args";

    public static Intent intentFor(Context context, String fragmentName, Bundle args) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentName);
        if (args != null) {
            intent.putExtra(EXTRA_ARGS, args);
        }
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself, and adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
