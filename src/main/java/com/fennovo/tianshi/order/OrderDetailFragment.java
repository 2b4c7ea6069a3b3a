/*
 * Loads one order by id and fills the screen from it, then offers actions that depend on its
 * status. getData fetches the order, and updateView writes every field and rebuilds both the
 * product rows and the action buttons. Each button passes its label to onAction, which navigates
 * with the order's data or calls cancelOrder or confirmOrder. onEvent reloads on order updates and
 * on both payment events, so the screen refreshes after its own actions.
 */
package com.fennovo.tianshi.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.entity.AddressData;
import com.fennovo.tianshi.entity.OrderData;
import com.fennovo.tianshi.tab4.PayFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * One order as the server holds it (ARG_ID): status, address, products, amounts, and the actions
 * its row in the order list offers for that status.
 */
public class OrderDetailFragment extends BaseFragment implements IEventBus {

    @BindView(R.id.tv_status)
    TextView mStatusTv;
    @BindView(R.id.tv_consignee)
    TextView mConsigneeTv;
    @BindView(R.id.tv_mobile)
    TextView mMobileTv;
    @BindView(R.id.tv_address)
    TextView mAddressTv;
    @BindView(R.id.layout_pro)
    LinearLayout mProductLayout;
    @BindView(R.id.tv_goods_amount)
    TextView mGoodsAmountTv;
    @BindView(R.id.tv_delivery_fee)
    TextView mDeliveryFeeTv;
    @BindView(R.id.tv_amount)
    TextView mAmountTv;
    @BindView(R.id.tv_order_no)
    TextView mOrderNoTv;
    @BindView(R.id.tv_order_time)
    TextView mOrderTimeTv;
    @BindView(R.id.tv_remark)
    TextView mRemarkTv;
    @BindView(R.id.layout_action)
    LinearLayout mActionLayout;

    /**
     * Null until the first load returns, but the action buttons exist only after updateView sets
     * it, so onAction and the two requests never see it null.
     */
    private OrderData mOrderData;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("订单详情");
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private String getOrderId() {
        return getArguments().getString(AppDefs.ARG_ID);
    }

    private void getData() {
        ApiService service = Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(service.getOrderDetail(getOrderId()).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<OrderData>() {
                    @Override
                    public void onNext(OrderData data) {
                        // The reply can arrive after the view is torn down, when bound fields are
                        // cleared to null; checking one field skips the whole update in that case.
                        if (mStatusTv != null) {
                            updateView(data);
                        }
                    }
                })));
    }

    private void updateView(OrderData data) {
        mOrderData = data;
        mStatusTv.setText(data.getStatus_str());
        AddressData address = data.getAddress();
        // A null address leaves the three address views as they were: empty on the first load, or
        // showing the previous values on a reload.
        if (address != null) {
            mConsigneeTv.setText(address.getConsignee());
            mMobileTv.setText(address.getMobile());
            // The two address parts are joined with no separator, so "A" and "B" show as "AB".
            mAddressTv.setText(address.getAddress() + address.getDetail());
        }
        // Amounts are shown as received after a ¥ prefix, so a null amount shows as "¥null".
        mGoodsAmountTv.setText("¥" + data.getGoods_amount());
        mDeliveryFeeTv.setText("¥" + data.getDelivery_fee());
        mAmountTv.setText("¥" + data.getAmount());
        mOrderNoTv.setText(data.getTrade_no());
        mOrderTimeTv.setText(data.getCreated_at());
        mRemarkTv.setText(data.getRemark());

        // Both layouts are cleared before refilling, so a reload triggered by an event replaces
        // rows and buttons instead of duplicating them.
        mProductLayout.removeAllViews();
        for (OrderData.Goods goods : data.getGoods()) {
            View pv = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_detail_pro_2, mProductLayout, false);
            mProductLayout.addView(pv);
            GlideUtil.loadWithCorners(getActivity(), goods.getImage(), pv.findViewById(R.id.iv_pro), 4);
            ((TextView) pv.findViewById(R.id.tv_pro_name)).setText(goods.getName());
            ((TextView) pv.findViewById(R.id.tv_guige1)).setText(StringUtils.join(goods.getSku_price().getKey_name(), " "));
            // The length unit is appended only when it is non-null: num 3 with unit "m" shows
            // 数量：3m, and with no unit it shows 数量：3.
            String guige2 = "数量：" + goods.getSku_price().getNum();
            if (goods.getLength_unit() != null) {
                guige2 += goods.getLength_unit();
            }
            ((TextView) pv.findViewById(R.id.tv_guige2)).setText(guige2);
            ((TextView) pv.findViewById(R.id.tv_price)).setText("¥" + goods.getSku_price().getPrice());
        }

        // The same buttons as the order's row in the list: -1 buy again; 0 cancel and pay; 1
        // cancel; 2 logistics and confirm receipt; 3 review (until commented) and buy again.
        mActionLayout.removeAllViews();
        // Statuses outside -1 to 3 match no case, so the action area stays empty after the clear
        // above.
        switch (data.getStatus()) {
            case -1:
                addAction("再次购买", R.layout.item_my_order_list_btn_2);
                break;
            case 0:
                addAction("取消订单", R.layout.item_my_order_list_btn_1);
                addAction("立即支付", R.layout.item_my_order_list_btn_3);
                break;
            case 1:
                addAction("取消订单", R.layout.item_my_order_list_btn_1);
                break;
            case 2:
                addAction("查看物流", R.layout.item_my_order_list_btn_2);
                addAction("确认收货", R.layout.item_my_order_list_btn_3);
                break;
            case 3:
                // is_comment is compared with 0, so any other value, not only 1, hides the review
                // button.
                if (data.getIs_comment() == 0) {
                    addAction("评价一下", R.layout.item_my_order_list_btn_3);
                }
                addAction("再次购买", R.layout.item_my_order_list_btn_2);
                break;
        }
    }

    private void addAction(String text, int layoutRes) {
        // Inflating with a null parent drops the layout parameters of the button layout's root, so
        // addView applies the LinearLayout's defaults instead.
        View actionView = LayoutInflater.from(getActivity()).inflate(layoutRes, null);
        TextView actionTv = actionView.findViewById(R.id.tv_action);
        actionTv.setText(text);
        actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label selects the action, so each label set in updateView must
                // match a case in onAction exactly; a label with no matching case does nothing.
                onAction(((TextView) v).getText().toString());
            }
        });
        mActionLayout.addView(actionView);
    }

    private void onAction(String action) {
        Bundle args = new Bundle();
        switch (action) {
            case "再次购买":
                // Buy again and pay both use only the first goods entry, so an order with several
                // products opens just the first, and an empty goods list throws.
                Navigator.navigatorToProductDetail(getActivity(), mOrderData.getGoods().get(0).getId());
                break;
            case "取消订单":
                cancelOrder();
                break;
            case "立即支付":
                // PayFragment receives the order id, the total amount as a string, and the first
                // product's id under the plain key "product_id".
                args.putString(AppDefs.ARG_ID, mOrderData.getId());
                args.putString(AppDefs.ARG_DATA_1, mOrderData.getAmount());
                args.putString("product_id", mOrderData.getGoods().get(0).getId());
                UIDevice.showAdaptiveUI(getActivity(), PayFragment.class.getName(), args);
                break;
            case "查看物流":
                // This case uses the literal key "order_id" instead of ARG_ID.
                args.putString("order_id", mOrderData.getId());
                UIDevice.showAdaptiveUI(getActivity(), WuliuDetailFragment.class.getName(), args);
                break;
            case "确认收货":
                confirmOrder();
                break;
            case "评价一下":
                args.putString(AppDefs.ARG_ID, mOrderData.getId());
                UIDevice.showAdaptiveUI(getActivity(), CommentFragment.class.getName(), args);
                break;
        }
    }

    /**
     * Unlike confirmOrder, the reply is not mapped through HttpResultFunc, so the raw BaseResult
     * arrives. Its message is shown whatever the outcome, and only code 1 posts
     * EVENT_ORDER_UPDATE, which reloads this screen through onEvent.
     */
    private void cancelOrder() {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("id", mOrderData.getId());
        addSubscription(Api.toSubscribe(apiService.cancelOrder(map),
                new ProgressObserver<>(new SubscriberOnNextListener<BaseResult<Object>>() {
                    @Override
                    public void onNext(BaseResult<Object> result) {
                        showToast(result.getMessage());
                        if (result.getCode() == 1) {
                            postEvent(ActionEvent.EVENT_ORDER_UPDATE);
                        }
                    }
                })));
    }

    /**
     * The reply is mapped through HttpResultFunc, so onNext runs only for a reply the mapping lets
     * through, and then it shows fixed success text and posts the update.
     */
    private void confirmOrder() {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("id", mOrderData.getId());
        addSubscription(Api.toSubscribe(apiService.confirmOrder(map).map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showToast("确认收货成功");
                        postEvent(ActionEvent.EVENT_ORDER_UPDATE);
                    }
                })));
    }

    /**
     * Reloads on order updates, including the ones this fragment posts after a cancel or confirm,
     * and on either payment event.
     */
    @Subscribe
    public void onEvent(ActionEvent actionEvent) {
        if (actionEvent != null && (actionEvent.getAction() == ActionEvent.EVENT_ORDER_UPDATE
                || actionEvent.getAction() == ActionEvent.EVENT_PAY_SUCCESS
                || actionEvent.getAction() == ActionEvent.EVENT_PAY_OFFLINE)) {
            getData();
        }
    }
}
