/*
 * The fragment's arguments must hold ARG_URL. When the views are set up, Glide loads that image
 * into the layout's iv_image, which must be an ImageView.
 */
package com.fennovo.baselibrary.base;

import android.view.View;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.util.GlideUtil;

/**
 * Shows one image (ARG_URL) over the whole screen.
 */
public class BigImageViewerFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_big_image_viewer;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        GlideUtil.load(getActivity(), getArguments().getString(AppDefs.ARG_URL), view.findViewById(R.id.iv_image));
    }
}
