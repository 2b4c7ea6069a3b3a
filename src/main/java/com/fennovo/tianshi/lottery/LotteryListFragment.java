/*
 * Shows a paged list of lottery orders under a header with two progress bars, one for the user's
 * buy count and one for the buy amount, each measured against a prize threshold. initData
 * subscribes to user-info updates and requests the configs. onNext(UserInfoData) only stores the
 * user, and the configs callback fills the header only if that user is already stored. Each page
 * response is filtered before it reaches setListData, and row holders show a win status and open
 * the draw or detail screen. The toolbar's right text opens the prize rules, but only once configs
 * have loaded.
 */
package com.fennovo.tianshi.lottery;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.DateFormatUtil;
import com.fennovo.baselibrary.util.MathExtend;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.OnApiResultListener;
import com.fennovo.tianshi.common.UserInfoData;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.entity.ConfigsData;
import com.fennovo.tianshi.entity.OrderData;
import com.fennovo.tianshi.tab4.DrawLotteryFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LotteryListFragment extends BaseListFragment<OrderData> implements
        OnApiResultListener<UserInfoData>, IEventBus {

    private ConfigsData mConfigsData;
    /**
     * Set only by onNext(UserInfoData). The configs callback reads it, so if user info arrives
     * after the configs response, the header is never filled.
     */
    private UserInfoData mUserInfo;

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // 10dp is converted to pixels for the screen density and used as equal padding on all four
        // sides of the list.
        int space = AndroidUtil.dip2px(getActivity(), 10);
        setRecyclerViewPadding(space, space, space, space);

        enableStatusBarTransparent();
        setToolbarTitleText("幸运记录");
        setToolbarRightText("团购规则");

        setBackgroundColor(getResources().getColor(R.color.color_f8));
        // The configs callback writes to the header views looked up here without a null check, so
        // they must exist before that response arrives.
        addViewStub();
    }

    @Override
    protected void initData() {
        super.initData();

        // Registers for user data delivered to onNext(UserInfoData). It is paired with the
        // unsubscribe in onDestroyView.
        UserInfoManager.getInstance().subscribe(this);
        getConfigsData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscription made in initData once the view is gone.
        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Only order-update actions reload the list; every other action is ignored.
        if (event != null && event.getAction() == ActionEvent.EVENT_LOTTERY_ORDER_UPDATE) {
            refreshData();
        }
    }

    /**
     * Requests configs with an empty parameter map and unwraps the HTTP result to ConfigsData. The
     * result is delivered through a ProgressObserver, and the subscription is registered with the
     * fragment like its other requests.
     */
    private void getConfigsData() {
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance()
                        .getApiService()).getConfigs(new CGHashMap<>()).map(new Api.HttpResultFunc<ConfigsData>()),
                new ProgressObserver<>(new SubscriberOnNextListener<ConfigsData>() {
                    @Override
                    public void onNext(ConfigsData configsData) {

                        // mConfigsData stays unset until this request succeeds, and
                        // userAgreement() waits for it.
                        mConfigsData = configsData;
                        // Ratio is rounded to two places before scaling, so 7 buys against a
                        // threshold of 20 gives 0.35 and then progress 35. This reads mUserInfo;
                        // without it (its request still out, or failed) the header keeps its
                        // defaults.
                        if (mUserInfo == null) {
                            return;
                        }
                        double value1 = MathExtend.divide(mUserInfo.getTotal_buy_num(), configsData.getPrize_threshold_num());
                        double ratio1 = MathExtend.round(value1, 2);

                        // Example for the amount bar: 150 spent against a threshold amount of 500
                        // gives 0.3, and then progress 30.
                        double value2 = MathExtend.divide(mUserInfo.getTotal_buy_amount(), configsData.getPrize_threshold_amount());
                        double ratio2 = MathExtend.round(value2, 2);

                        int max_progress = 100;
                        // The int cast drops any fraction instead of rounding it.
                        int progress1 = (int) (ratio1 * max_progress);
                        int progress2 = (int) (ratio2 * max_progress);

                        mBuyNumProgressBar.setProgress(progress1);
                        mBuyAmountProgressBar.setProgress(progress2);

                        // The count is shown with the 次 suffix, and the amount is shown as its raw
                        // value.
                        mBuyNumTv.setText("" + mUserInfo.getTotal_buy_num() + "次");
                        mBuyAmountTv.setText("" + mUserInfo.getTotal_buy_amount());
                    }

                })));
    }

    private TextView mBuyNumTv;
    private TextView mBuyAmountTv;
    private ProgressBar mBuyNumProgressBar;
    private ProgressBar mBuyAmountProgressBar;

    /**
     * Inflates the header with no parent, so the layout params are set here by hand as full width
     * and wrap content. It then shows mHeaderView, adds the header to it, and keeps the four views
     * that the configs callback fills.
     */
    private void addViewStub() {
        final View headerLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_lottery_list_header, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(layoutParams);
        mHeaderView.setVisibility(View.VISIBLE);
        mHeaderView.addView(headerLayout);

        mBuyNumProgressBar = headerLayout.findViewById(R.id.progress_bar_1);
        mBuyAmountProgressBar = headerLayout.findViewById(R.id.progress_bar_2);
        mBuyNumTv = headerLayout.findViewById(R.id.tv_value_1);
        mBuyAmountTv = headerLayout.findViewById(R.id.tv_value_2);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Rows are separated by a vertical divider drawn with list_divider_h_10.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider_h_10));
        return itemDecoration;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row keeps its layout params
        // and the RecyclerView attaches it itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_lottery_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected void requestData() {
        // Called by the base list for each load. The page to fetch comes from mPageIndex.
        getData();
    }

    private void getData() {
        // Sends mPageIndex as a string, together with an empty second argument.
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance()
                        .getApiService()).getOrderList(mPageIndex + "", "").map(new Api.HttpResultFunc<BaseListResult<OrderData>>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<OrderData>>() {
                    @Override
                    public void onNext(BaseListResult<OrderData> result) {

                        List<OrderData> list = new ArrayList<>();
                        for (int i = 0; i < result.getContent().size(); i++) {
                            OrderData item = result.getContent().get(i);
                            // Orders with status below 1 or without draw codes are dropped, so a
                            // page can show fewer rows than the server returned, or none at all.
                            if (item.getStatus() >= 1 && !TextUtils.isEmpty(item.getDraw_codes())) {
                                list.add(item);
                            }
                        }

                        // an empty filtered page with more pages left loads the next one
                        if (list.isEmpty()) {
                            if (result.getCurrent_page() < result.getLast_page()) {
                                // The has-more flag is true in this branch, and onRefresh then
                                // asks the list to load the next page.
                                setListData(list, result.getCurrent_page() < result.getLast_page());
                                onRefresh(PullRecycler.ACTION_LOAD_MORE_REFRESH);
                            } else {
                                // On the last page the empty list is passed with false, so no
                                // further load is signalled.
                                setListData(list, result.getCurrent_page() < result.getLast_page());
                            }
                        } else {
                            // The has-more flag is current_page < last_page. For example, page 2
                            // of 5 gives true, and page 5 of 5 gives false.
                            setListData(list, result.getCurrent_page() < result.getLast_page());
                        }
                    }

                })));
    }

    @Override
    public void onNext(UserInfoData data) {
        // Only stored here; the header is not redrawn at this point.
        mUserInfo = data;
    }

    /**
     * An inner, non-static class, so it can read the fragment's mDataList and resources. Its
     * fields are filled by LotteryListFragment$ListViewHolder_ViewBinding.
     */
    class ListViewHolder extends BaseViewHolder {

        TextView mOrderNoTv;
        TextView mStatusTv;
        TextView mNameTv;
        TextView mProCountTv;
        TextView mCodeTv;
        TextView mActionTv;

        public ListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int pos) {
            // Stores the row position as a tag on the row view under tag_key_pos.
            itemView.setTag(R.id.tag_key_pos, pos);
            final OrderData data = mDataList.get(pos);

            mOrderNoTv.setText(data.getTrade_no());

            // Resets the row to a hidden action and grey status on every bind because holders are
            // reused. Only a won, unclaimed order that is not expired switches to the visible
            // action and the primary colour.
            mActionTv.setVisibility(View.GONE);
            mStatusTv.setTextColor(getResources().getColor(R.color.color999));
            // This default text survives only for an order that was drawn, won and not yet
            // received, and that is not expired.
            String winStatus = "随喜未领取";
            if (data.isIs_drawn()) {
                if (data.isIs_win()) {
                    if (data.isIs_receive_prizes()) {
                        winStatus = "已领取";
                    } else {

                        if (!TextUtils.isEmpty(data.getWin_at())) {

                            //超过七天，已过期
                            long sevenDay = 7 * 24 * 60 * 60 * 1000L;
                            // An order counts as expired once more than 604,800,000 ms have passed
                            // since its win date, parsed with the pattern yyyy-MM-dd.
                            boolean isExpired = (System.currentTimeMillis() - DateFormatUtil.getDateTimeBy(data.getWin_at(), "yyyy-MM-dd").getTime()) > sevenDay;

                            if (isExpired) {
                                winStatus = "已过期";
                            } else {
                                mActionTv.setVisibility(View.VISIBLE);
                                mStatusTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }
                        } else {
                            // Without a win date the order is never treated as expired, so the
                            // action stays available.
                            mActionTv.setVisibility(View.VISIBLE);
                            mStatusTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                        }
                    }
                } else {
                    winStatus = "未随喜";
                }
            } else {
                winStatus = "未开喜";
            }

            mStatusTv.setText(winStatus);

            // The name comes from the first goods entry only.
            mNameTv.setText(data.getGoods().get(0).getName());
            mProCountTv.setText(data.getGoods_num() + "份");
            // Comma-separated draw codes are shown separated by spaces, so "12,34" becomes "12
            // 34".
            mCodeTv.setText(data.getDraw_codes().replaceAll(",", " "));

            // The listener is set on every bind, even while the action is hidden, so a reused
            // holder always opens the order of the row it now shows.
            mActionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiveOrder(data.getId());
                }
            });
        }

        @Override
        public void onItemClick(View view, int pos) {
            Bundle bundle = new Bundle();
            bundle.putString(AppDefs.ARG_ID, mDataList.get(pos).getId());
            UIDevice.showAdaptiveUI(getActivity(),
                    LotteryDetailFragment.class.getName(), bundle);
        }
    }

    /**
     * Called from the toolbar's right text through the generated binding. It does nothing until
     * configs have loaded, then shows the prize rule content in WebViewFragment under a fixed
     * title.
     */
    public void userAgreement() {
        if (mConfigsData == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(AppDefs.ARG_TITLE, "得运规则");
        bundle.putString(AppDefs.ARG_CONTENT, mConfigsData.getPrize_rule());

        UIDevice.showAdaptiveUI(getActivity(),
                WebViewFragment.class.getName(), bundle);
    }

    /**
     * Opens DrawLotteryFragment for the given order id. The row's action text calls it.
     */
    public void receiveOrder(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString(AppDefs.ARG_ID, orderId);
        UIDevice.showAdaptiveUI(getActivity(),
                DrawLotteryFragment.class.getName(), bundle);
    }
}
