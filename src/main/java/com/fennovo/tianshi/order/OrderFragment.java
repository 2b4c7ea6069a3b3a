package com.fennovo.tianshi.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.tuihuo.TuihuoListFragment;

/**
 * My orders: one list per order status under tabs, and the returns list as the last tab. ARG_DATA
 * holds the tab to open (0 all, 1 unpaid, 2 to ship, 3 to receive, 4 returns), as the me tab's
 * order shortcuts pass it.
 */
public class OrderFragment extends BaseFragment {

    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "退款/售后"};
    // The status each order tab asks the server for; "" is every status.
    private static final String[] STATUS = {"", "0", "1", "2"};

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("我的订单");
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                Fragment fragment;
                if (position < STATUS.length) {
                    args.putString(AppDefs.ARG_TYPE, STATUS[position]);
                    fragment = new MyOrderListFragment();
                } else {
                    args.putString(AppDefs.ARG_TYPE, "");
                    fragment = new TuihuoListFragment();
                }
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        int index = getArguments() == null ? 0 : getArguments().getInt(AppDefs.ARG_DATA);
        mViewPager.setCurrentItem(index);
    }
}
