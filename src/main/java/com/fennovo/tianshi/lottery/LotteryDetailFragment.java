/*
 * Shows the detail of one order's draw. `initData` fetches the order whose id comes from the
 * fragment arguments, and `updateView` turns the result into a status line, draw and winning
 * codes, the trade number and rows for goods and prizes. An app bar offset listener swaps the
 * toolbar title and back icon as the header collapses. `onEvent` refetches after order-update or
 * pay-success events. `copy` and `action` are driven by clicks that
 * `LotteryDetailFragment_ViewBinding` wires up; `action` opens `DrawLotteryFragment` for the
 * loaded order.
 */
package com.fennovo.tianshi.lottery;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.DateFormatUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.OrderData;
import com.fennovo.tianshi.entity.PrizesData;
import com.fennovo.tianshi.tab4.DrawLotteryFragment;

import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class LotteryDetailFragment extends BaseFragment implements IEventBus {

    // Views are bound by LotteryDetailFragment_ViewBinding
    TextView mStatusTv;
    LinearLayout mProductLayout;
    LinearLayout mProductLayout2;
    TextView mOrderNoTv;
    LinearLayout mActionLayout;
    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;
    TextView mTitleTv;
    TextView mCodeTv;
    TextView mWinTv;
    TextView mActionTv;
    View mWinCodeLayout;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    View mViewBg;

    /**
     * The order most recently passed to `updateView`, which `copy` and `action` read. It is null
     * until the first successful fetch.
     */
    private OrderData mOrderData;

    public LotteryDetailFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lottery_detail;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);

        // An offset of 0 means the header is fully expanded, so the title is cleared and the white
        // back icon is shown. Every other offset, whether partly or fully collapsed, takes one of
        // the two remaining branches, which set the same title and black icon.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //扩展区头部完全展开
                if (verticalOffset == 0) {
                    mTitleTv.setText("");
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_white);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //CollapsingToolbarLayout被挤轴到最小高度
                    mTitleTv.setText("得运详情");
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_black);
                } else {
                    //CollapsingToolbarLayout从尾部拉出，但未拉到最大高度
                    mTitleTv.setText("得运详情");
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_black);
                }
            }
        });

        // Makes the status bar translucent so the app bar header can show behind it.
        StatusBarCompat.translucentStatusBar(getActivity());

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the whole host activity rather than popping only this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // This is the first load; later reloads come only from `onEvent`.
        getData();
    }

    /**
     * With no arguments this returns an empty string, and `getData` still sends the request with
     * it.
     */
    private String getOrderId() {
        if (getArguments() != null) {
            return getArguments().getString(AppDefs.ARG_ID);
        }
        return "";
    }

    private void getData() {
        // The request is handed to `addSubscription`. `HttpResultFunc` maps the response to
        // `OrderData`, and the `ProgressObserver` passes each result to `updateView`.
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                .getOrderDetail(getOrderId())
                .map(new Api.HttpResultFunc<OrderData>()), new ProgressObserver<OrderData>(new SubscriberOnNextListener<OrderData>() {
            @Override
            public void onNext(OrderData orderData) {
                updateView(orderData);
            }
        })));
    }

    /**
     * Backgrounds are reset and the action bar is hidden first, so on a reload the action bar
     * returns only if the win-not-yet-received branch shows it again.
     */
    private void updateView(OrderData orderData) {
        mOrderData = orderData;
        mAppBarLayout.setBackgroundResource(R.color.colorPrimary);
        mViewBg.setBackgroundResource(R.color.colorPrimary);
        mActionLayout.setVisibility(View.GONE);

        String status = "";

        // Drawn and won gives "已领取" when received, "已过期" when more than 7 days old, and otherwise
        // the default text plus the "去领取" action. Drawn and lost gives "未随喜", and not drawn gives
        // "未开喜".
        if (orderData.isIs_drawn()) {
            //已开奖
            status = "随喜未领取";
            if (orderData.isIs_win()) {
                if (orderData.isIs_receive_prizes()) {
                    status = "已领取";
                } else {
                    if (!TextUtils.isEmpty(orderData.getWin_at())) {
                        long curTime = System.currentTimeMillis();
                        // The win time is parsed with a date-only pattern, so only its day counts.
                        long winDay = DateFormatUtil.getDateTimeBy(orderData.getWin_at(), "yyyy-MM-dd").getTime();
                        // The limit is 60*60*24*7*1000 = 604,800,000 ms, which is 7 days and fits
                        // in an int. At 7 days and 1 ms after the start of the win day the status
                        // becomes expired. A win with an empty `win_at` never expires here.
                        if (curTime - winDay > 60 * 60 * 24 * 7 * 1000) {
                            //过期7天
                            status = "已过期";
                        } else {
                            mActionTv.setVisibility(View.VISIBLE);
                            mActionTv.setText("去领取");
                            mActionLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mActionTv.setVisibility(View.VISIBLE);
                        mActionTv.setText("去领取");
                        mActionLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                status = "未随喜";
            }
            mWinCodeLayout.setVisibility(View.VISIBLE);
            // Comma-separated codes are shown space-separated, so "12,34" becomes "12 34".
            mWinTv.setText(orderData.getWinning_codes().replaceAll(",", " "));
        } else {
            mWinCodeLayout.setVisibility(View.GONE);
            status = "未开喜";
        }

        mStatusTv.setText(status);
        mOrderNoTv.setText(orderData.getTrade_no());
        mCodeTv.setText(orderData.getDraw_codes().replaceAll(",", " "));

        // Both containers are cleared so a reload from `onEvent` does not add duplicate rows.
        mProductLayout.removeAllViews();
        mProductLayout2.removeAllViews();

        // Each goods entry adds one row to `mProductLayout`. `mProductLayout2` gets a row only for
        // goods with prizes, and that row shows just the first prize.
        for (OrderData.Goods goods : orderData.getGoods()) {

            View pv = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_detail_pro_2, null);
            mProductLayout.addView(pv);

            ImageView iv = pv.findViewById(R.id.iv_pro);
            TextView tvName = pv.findViewById(R.id.tv_pro_name);
            TextView tvGuige1 = pv.findViewById(R.id.tv_guige1);
            TextView tvGuige2 = pv.findViewById(R.id.tv_guige2);
            GlideUtil.loadWithCorners(getActivity(), goods.getImage(), iv, 4);
            tvGuige1.setText(StringUtils.join(goods.getSku_price().getKey_name(), " "));
            String guige2 = "数量：" + goods.getSku_price().getNum();
            // The unit follows the number directly, so a num of 2 with the unit "m" gives "数量：2m".
            if (goods.getLength_unit() != null) {
                guige2 += goods.getLength_unit();
            }
            tvGuige2.setText(guige2);
            tvName.setText(goods.getName());

            if (goods.getPrizes() != null && goods.getPrizes().size() > 0) {
                PrizesData prizesData = goods.getPrizes().get(0);

                View pv2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_lottery_detail_pro_1, null);
                mProductLayout2.addView(pv2);
                TextView tvName2 = pv2.findViewById(R.id.tv_pro_name);
                TextView tvGuige21 = pv2.findViewById(R.id.tv_guige1);
                TextView tvCount = pv2.findViewById(R.id.tv_count);
                tvGuige21.setText(prizesData.getSpec());
                // The prize quantity uses the goods' SKU num, not a value taken from the prize.
                tvCount.setText(String.format("数量：%s份", goods.getSku_price().getNum()));
                tvName2.setText(prizesData.getName());
            }
        }


    }

    /**
     * Only order-update and pay-success actions trigger a refetch; other events and null are
     * ignored.
     */
    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event != null) {
            if (event.getAction() == ActionEvent.EVENT_ORDER_UPDATE || event.getAction() == ActionEvent.EVENT_PAY_SUCCESS) {
                getData();
            }
        }
    }

    /**
     * mOrderData is set only in updateView, so until an order has loaded the tap is ignored.
     */
    public void copy() {
        if (mOrderData == null) {
            return;
        }
        showToast("复制成功");
        AndroidUtil.copy(getActivity(), mOrderData.getTrade_no());
    }

    /**
     * Passes the loaded order id under the same `ARG_ID` key that this fragment reads its own id
     * from.
     */
    public void action() {
        Bundle bundle = new Bundle();
        bundle.putString(AppDefs.ARG_ID, mOrderData.getId());
        UIDevice.showAdaptiveUI(getActivity(), DrawLotteryFragment.class.getName(), bundle);
    }

}
