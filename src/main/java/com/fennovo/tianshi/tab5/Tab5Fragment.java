/*
 * Builds the personal page: a header with name, avatar, level and score, order count badges, a
 * collection total, a message indicator and a list of entries. onNext fills the header and badges
 * each time the user info listener fires. It also rebuilds the list and then loads configs, whose
 * customer service image URL is kept in mKfImage for the 联系客服 entry. Tab5Fragment_ViewBinding
 * binds the views and wires the click handlers, list taps arrive through ItemAdapter's listener,
 * and EVENT_INFO_COUNT bus messages toggle the message indicator. Each resume posts two update
 * events.
 */
package com.fennovo.tianshi.tab5;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.OnApiResultListener;
import com.fennovo.tianshi.common.UserInfoData;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.entity.CollectData;
import com.fennovo.tianshi.entity.ConfigsData;
import com.fennovo.tianshi.info.InfoFragment;
import com.fennovo.tianshi.lottery.LotteryListFragment;
import com.fennovo.tianshi.order.OrderFragment;
import com.fennovo.tianshi.product.KfImageViewerFragment;
import com.fennovo.tianshi.tab4.AddressListFragment;
import com.fennovo.tianshi.tab5.invoice.InvoiceListFragment;
import com.fennovo.tianshi.tab5.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */

public class Tab5Fragment extends BaseFragment implements ItemAdapter.OnActionListener,
        OnApiResultListener<UserInfoData>, IEventBus {

    /**
     * Fully qualified class name of this fragment.
     */
    public final static String TAG = Tab5Fragment.class.getName();

    TextView mNameTv;
    TextView mLevelTv;
    ImageView mAvatarIv;
    RecyclerView mRecyclerView;
    TextView mCount1tv;
    TextView mCount2tv;
    TextView mCount3tv;
    ImageView mInfoIv;
    ImageView mMsgIndicatorIv;
    TextView mJFCountTv;
    TextView mSCCountTv;
    /**
     * Last user info received. It stays null until the first onNext, and settings falls back to
     * empty strings while it is null.
     */
    private UserInfoData mUserInfo;
    private ItemAdapter mItemAdapter;

    /**
     * Customer service image URL from configs. It keeps its empty initial value until
     * getConfigsData returns, and is passed as ARG_URL when 联系客服 is tapped.
     */
    private String mKfImage = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_5;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        enableStatusBarTransparent();

        // The adapter starts empty and is filled in onNext. Registering this fragment as listener
        // routes list taps to onItemClick.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemAdapter = new ItemAdapter();
        mItemAdapter.setBold(true);
        mRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.setOnActionListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // User info updates reach onNext until onDestroyView unsubscribes. The collection total is
        // fetched once per initData, independent of user info.
        UserInfoManager.getInstance().subscribe(this);

        getCollectData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both update events are posted on every resume, one directly on the default EventBus and
        // one through postEvent, so their listeners run each time the page returns to the
        // foreground.
        EventBus.getDefault().post(new ActionEvent(ActionEvent.EVENT_USER_INFO_UPDATE));
        postEvent(ActionEvent.EVENT_INFO_UPDATE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onItemClick(ItemData data) {
        // Maps the tapped entry's title to an index. The titles must match those built in onNext
        // exactly; an unmatched title leaves -1, and the second switch then does nothing.
        int index = -1;
        String title = data.getTitle();
        switch (title) {
            case "收货地址":
                index = 0;
                break;
            case "幸运记录":
                index = 1;
                break;
            case "联系客服":
                index = 2;
                break;
            case "开票信息":
                index = 3;
                break;
            case "得运信息":
                index = 4;
                break;
        }
        switch (index) {
            case 0:
                Bundle bundle = new Bundle();
                // The address list is opened with ARG_DATA set to false.
                bundle.putBoolean(AppDefs.ARG_DATA, false);
                UIDevice.showAdaptiveUI(getActivity(), AddressListFragment.class.getName(),
                        bundle);

                break;
            case 1:
                UIDevice.showAdaptiveUI(getActivity(), LotteryListFragment.class.getName(), null);

                break;
            case 2:
                Bundle bundle1 = new Bundle();
                // If configs have not returned yet, the viewer receives the empty initial URL.
                bundle1.putString(AppDefs.ARG_URL, mKfImage);
                UIDevice.showAdaptiveUI(getActivity(), KfImageViewerFragment.class.getName(), bundle1);

                break;
            case 3:
                UIDevice.showAdaptiveUI(getActivity(), InvoiceListFragment.class.getName(),
                        null);
                break;
            case 4:
                UIDevice.showAdaptiveUI(getActivity(), WinOrderListFragment.class.getName(),
                        null);
                break;
        }

    }

    /**
     * Switch toggles in the list have no effect here.
     */
    @Override
    public void onSwitchCheckedChange(ItemData data, boolean isChecked) {

    }

    public void onScClick() {
        UIDevice.showAdaptiveUI(getActivity(), CollectListFragment.class.getName(), null);
    }

    public void onJfClick() {
        UIDevice.showAdaptiveUI(getActivity(), JifenListFragment.class.getName(), null);
    }

    public void onOrderClick() {
        Bundle bundle = new Bundle();
        // Opens the order screen with an empty bundle, so no ARG_DATA index is passed, unlike
        // gotoOrderList.
        UIDevice.showAdaptiveUI(getActivity(), OrderFragment.class.getName(), bundle);
    }

    public void settings() {
        // Realname and mobile stay empty when there is no user info yet or it has no salesman.
        String realname = "";
        String mobile = "";
        if (mUserInfo != null && mUserInfo.getSalesman() != null) {
            realname = mUserInfo.getSalesman().getRealname();
            mobile = mUserInfo.getSalesman().getMobile();
        }

        Bundle bundle = new Bundle();
        bundle.putString(AppDefs.ARG_DATA, realname);
        bundle.putString(AppDefs.ARG_DATA_2, mobile);
        UIDevice.showAdaptiveUI(getActivity(), SettingsFragment.class.getName(), bundle);
    }

    public void gotoOrderList(View view) {
        // The tapped tab's id picks the index passed as ARG_DATA: tapping layour_order_3 sends 3.
        // Any other id keeps 0.
        int index = 0;
        switch (view.getId()) {
            case R.id.layour_order_1:
                index = 1;
                break;
            case R.id.layour_order_2:
                index = 2;
                break;
            case R.id.layour_order_3:
                index = 3;
                break;
            case R.id.layour_order_4:
                index = 4;
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(AppDefs.ARG_DATA, index);
        UIDevice.showAdaptiveUI(getActivity(), OrderFragment.class.getName(), bundle);
    }

    @Override
    public void onNext(UserInfoData data) {

        // Skips updates with null data and updates that arrive while mNameTv is unbound.
        if (data != null && mNameTv != null) {
            mUserInfo = data;
            mNameTv.setText(mUserInfo.getName());

            GlideUtil.loadAvatar(getActivity(), mUserInfo.getAvatar(), mAvatarIv);
            mLevelTv.setText(mUserInfo.getGrade());
            UserInfoData.Order order = mUserInfo.getOrder();
            // Each badge is shown only for a positive count: a pay count of 2 shows "2", while 0
            // hides the badge.
            if (order.getPay() > 0) {
                mCount1tv.setVisibility(View.VISIBLE);
                mCount1tv.setText(order.getPay() + "");
            } else {
                mCount1tv.setVisibility(View.GONE);
            }

            if (order.getDelivery() > 0) {
                mCount2tv.setVisibility(View.VISIBLE);
                mCount2tv.setText(order.getDelivery() + "");
            } else {
                mCount2tv.setVisibility(View.GONE);
            }

            if (order.getReceiving() > 0) {
                mCount3tv.setVisibility(View.VISIBLE);
                mCount3tv.setText(order.getReceiving() + "");
            } else {
                mCount3tv.setVisibility(View.GONE);
            }

            // The entry list is rebuilt on every update. Its order sets the display order, and its
            // titles are the keys that onItemClick switches on.
            List<ItemData> list = new ArrayList<>();
            list.add(new ItemData("收货地址", R.mipmap.ic_my_03, false));
            list.add(new ItemData("联系客服", R.mipmap.ic_my_06, false));
            list.add(new ItemData("开票信息", R.mipmap.ic_my_04, false));
            list.add(new ItemData("幸运记录", R.mipmap.ic_my_07, false));
            list.add(new ItemData("得运信息", R.mipmap.ic_my_08, false, true));

            mItemAdapter.setDataList(list);
            mItemAdapter.notifyDataSetChanged();

            mJFCountTv.setText(mUserInfo.getConsume_score());

            // Configs are requested again after each user info update, refreshing mKfImage.
            getConfigsData();
        }
    }

    private void getConfigsData() {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap map = new CGHashMap();
        ProgressObserver<ConfigsData> http = new ProgressObserver<>(new SubscriberOnNextListener<ConfigsData>() {
            @Override
            public void onNext(ConfigsData data) {
                mKfImage = data.getKf_image();

                mItemAdapter.notifyDataSetChanged();
            }
        });
        addSubscription(Api.toSubscribe(apiService.getConfigs(map).map(new Api.HttpResultFunc<ConfigsData>()), http));
    }

    @Subscribe
    public void onEvent(ActionEvent event) {

        // Only EVENT_INFO_COUNT is handled. Its object is unboxed as an int count, and a positive
        // count shows the message indicator.
        if (event != null && event.getAction() == ActionEvent.EVENT_INFO_COUNT) {
            int count = (int) event.getObject();
            if (mMsgIndicatorIv != null) {
                mMsgIndicatorIv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void gotoMsg() {
        UIDevice.showAdaptiveUI(getActivity(), InfoFragment.class.getName(), null);
    }

    private void getCollectData() {
        ApiService apiService = Api.getInstance().getApiService();
        BaseObserver<BaseListResult<CollectData>> http = new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<CollectData>>() {
            @Override
            public void onNext(BaseListResult<CollectData> collectData) {

                // The collection total comes from the list result's total, not from the number of
                // items on the page.
                mSCCountTv.setText(collectData.getTotal() + "");
            }
        });
        // Only page "1" is requested, because just its total is read.
        addSubscription(Api.toSubscribe(apiService.getCollectList("1").map(new Api.HttpResultFunc<BaseListResult<CollectData>>()), http));
    }
}
