/*
 * Shows the salesperson passed in through the fragment arguments: avatar, real name and mobile
 * number. onCreate reads the data, initViews fills the views from it, the toolbar's right text
 * closes the hosting activity, and tapping the number dials it.
 */
package com.fennovo.tianshi.tab5;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.entity.SalemanData;

public class BindResultFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_mobile)
    TextView mMobileTv;

    SalemanData mSalemanData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present and hold a SalemanData under ARG_DATA; null arguments throw
        // here, and a missing entry leaves the field null for initViews to dereference.
        mSalemanData = (SalemanData) getArguments().getSerializable(AppDefs.ARG_DATA);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bind_result;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setToolbarRightText("完成");

        GlideUtil.loadAvatar(getActivity(), mSalemanData.getAvatar(), mAvatarIv);
        mNameTv.setText(mSalemanData.getRealname());
        mMobileTv.setText(mSalemanData.getMobile());
    }

    @OnClick(R.id.toolbar_right_tv)
    public void onRightClick() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_mobile)
    public void call() {
        AndroidUtil.dialPhone(getActivity(), mSalemanData.getMobile());
    }
}
