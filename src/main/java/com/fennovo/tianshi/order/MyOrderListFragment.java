/*
 * Shows a paged list of the user's orders, filtered by a type argument, with one card per order
 * and action buttons that depend on the order's status. requestData fetches a page through
 * getOrderList and passes it to setListData with a has-more flag. ListViewHolder fills each card
 * from mDataList, choosing a single-product layout or a thumbnail strip, and adds buttons
 * according to the status. Taps call cancelOrder, confirmOrder, payOrder or gotoComment, or open
 * other screens. Both network actions post EVENT_ORDER_UPDATE on success, and onEvent answers that
 * event and the payment events with refreshData.
 */
package com.fennovo.tianshi.order;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.entity.OrderData;
import com.fennovo.tianshi.tab4.PayFragment;
import com.fennovo.tianshi.util.CommonUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyOrderListFragment extends BaseListFragment<OrderData> implements IEventBus {

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        setToolbarEnable(false);
        // 10dp in pixels pads all four sides of the list; the left and right padding together make
        // the 20dp that ListViewHolder subtracts when sizing thumbnails.
        int margin = AndroidUtil.dip2px(getActivity(), 10);
        setRecyclerViewPadding(margin, margin, margin, margin);
        setBackgroundColor(getResources().getColor(R.color.color_f8));
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // setDrawable replaces the default divider with this resource drawable, which draws the
        // gap between order cards.
        decoration.setDrawable(getResources().getDrawable(R.drawable.list_divider_h_10));
        return decoration;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int itemType) {
        // Inflating with parent but attachToRoot false gives the row the RecyclerView's layout
        // params without adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected void requestData() {
        getData();
    }

    /**
     * The filter is read from the arguments on every request; a missing key yields null, which is
     * passed to getOrderList as it is.
     */
    private String getType() {
        return getArguments().getString(AppDefs.ARG_TYPE);
    }

    private void getData() {
        ApiService service = Api.getInstance().getApiService();
        // The inherited mPageIndex is turned into a string by concatenating it with an empty
        // string before it goes to the service.
        addSubscription(Api.toSubscribe(service.getOrderList("" + mPageIndex, getType())
                        .map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<OrderData>>() {
                    @Override
                    public void onNext(BaseListResult<OrderData> data) {
                        // The has-more flag is true while the current page is below the last page:
                        // page 2 of 3 gives true, and page 3 of 3 gives false, so setListData is
                        // told that no further page exists.
                        setListData(data.getContent(), data.getCurrent_page() < data.getLast_page());
                    }
                })));
    }

    /**
     * Opens CommentFragment with the order id; it is reached from the rate button of status-3
     * orders whose is_comment is 0.
     */
    private void gotoComment(String id) {
        Bundle args = new Bundle();
        args.putString(AppDefs.ARG_ID, id);
        UIDevice.showAdaptiveUI(getActivity(), CommentFragment.class.getName(), args);
    }

    private void confirmOrder(String id) {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("id", id);
        // The response passes through HttpResultFunc before the listener sees it, unlike
        // cancelOrder, which checks the raw result code itself.
        addSubscription(Api.toSubscribe(apiService.confirmOrder(map)
                        .map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showToast("确认收货成功");
                        // refreshData is not called here, so the list reload depends on onEvent
                        // receiving this EVENT_ORDER_UPDATE.
                        postEvent(ActionEvent.EVENT_ORDER_UPDATE);
                    }
                })));
    }

    /**
     * Passes the order id, the amount and the first product's id to PayFragment; the order needs
     * at least one goods entry, or get(0) throws.
     */
    private void payOrder(OrderData order) {
        Bundle args = new Bundle();
        args.putString(AppDefs.ARG_ID, order.getId());
        args.putString(AppDefs.ARG_DATA_1, order.getAmount());
        args.putString("product_id", order.getGoods().get(0).getId());
        UIDevice.showAdaptiveUI(getActivity(), PayFragment.class.getName(), args);
    }

    private void cancelOrder(String id) {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("id", id);
        // The raw BaseResult is not mapped through HttpResultFunc, so onNext receives every result
        // and has to check the code itself.
        addSubscription(Api.toSubscribe(apiService.cancelOrder(map),
                new ProgressObserver<>(new SubscriberOnNextListener<BaseResult<Object>>() {
                    @Override
                    public void onNext(BaseResult<Object> result) {
                        // Code 1 counts as success: the server message is shown, the update event
                        // is posted and the list is reloaded directly. Any other code only shows
                        // the message.
                        if (result.getCode() == 1) {
                            showToast(result.getMessage());
                            postEvent(ActionEvent.EVENT_ORDER_UPDATE);
                            refreshData();
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                })));
    }

    /**
     * Row holder for one order card; its view fields are filled by the generated binding class,
     * and it reads its rows from the enclosing fragment's mDataList.
     */
    class ListViewHolder extends BaseViewHolder {

        TextView mOrderNoTv;
        TextView mStatusTv;
        LinearLayout mProductLayout;
        TextView mTimeTv;
        TextView mTotalPriceTv;
        TextView mProCountTv;
        LinearLayout mActionLayout;
        int mWidth = 0;

        public ListViewHolder(View view) {
            super(view);
            // Side length in pixels of the square thumbnails, computed once per holder: screen
            // width minus four 16dp amounts and the 20dp of list padding, divided five ways to
            // match the five-thumbnail cap. For example, on a 1080px screen where 16dp is 48px and
            // 20dp is 60px, (1080 - 192 - 60) / 5 gives 165 after integer division.
            mWidth = (AndroidUtil.getScreenWidth(getActivity())
                    - AndroidUtil.dip2px(getActivity(), 16) * 4
                    - AndroidUtil.dip2px(getActivity(), 20)) / 5;
        }

        @Override
        public void onBindViewHolder(int position) {
            // The position tag is rewritten on every bind because recycled rows move between
            // positions.
            itemView.setTag(R.id.tag_key_pos, position);
            final OrderData data = mDataList.get(position);
            mStatusTv.setText(data.getStatus_str());
            mOrderNoTv.setText(data.getTrade_no());
            mTimeTv.setText(data.getCreated_at());
            mProCountTv.setText("共" + data.getGoods_num() + "件商品");
            mTotalPriceTv.setText("¥" + data.getAmount());
            // Product views are rebuilt from scratch on each bind, because a recycled row still
            // holds the previous order's children.
            mProductLayout.removeAllViews();
            // The branch depends on goods_num, not on the size of the goods list. More than one
            // item takes the thumbnail strip; one or zero takes the detailed single-product
            // layout, which then reads goods[0].
            if (data.getGoods_num() > 1) {
                List<OrderData.Goods> goods = data.getGoods();
                int shownCount = goods.size();
                // At most five thumbnails are shown. With 7 goods, five are shown and the fifth
                // gets a "+2" overlay; with 3 goods, three are shown and there is no overlay.
                if (shownCount > 5) {
                    shownCount = 5;
                }
                for (int i = 0; i < shownCount; i++) {
                    OrderData.Goods pro = goods.get(i);
                    // Each thumbnail view is inflated without a parent and then added to
                    // mProductLayout; the explicit LayoutParams below give it its square size.
                    View goodView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_pro_2, null);
                    mProductLayout.addView(goodView);
                    // The image and the count overlay get the same mWidth by mWidth size, so the
                    // overlay covers the image cell.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mWidth);
                    ImageView imageView = goodView.findViewById(R.id.iv_pro);
                    TextView moreTv = goodView.findViewById(R.id.tv_more_count);
                    imageView.setLayoutParams(layoutParams);
                    moreTv.setLayoutParams(layoutParams);
                    GlideUtil.loadWithCorners(getActivity(), pro.getImage(), imageView, 4);
                    // Only the last shown thumbnail can carry the overlay, and only when goods
                    // were cut off; every other thumbnail hides it.
                    if (i == shownCount - 1) {
                        if (goods.size() - shownCount > 0) {
                            moreTv.setVisibility(View.VISIBLE);
                            moreTv.setText("+" + (goods.size() - shownCount));
                        } else {
                            moreTv.setVisibility(View.GONE);
                        }
                    } else {
                        moreTv.setVisibility(View.GONE);
                    }
                }
            } else {
                View goodView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_pro_1, null);
                mProductLayout.addView(goodView);
                ImageView imageView = goodView.findViewById(R.id.iv_pro);
                TextView nameTv = goodView.findViewById(R.id.tv_pro_name);
                TextView guige1 = goodView.findViewById(R.id.tv_guige1);
                TextView priceTv = goodView.findViewById(R.id.tv_price);
                TextView unitTv = goodView.findViewById(R.id.tv_unit);
                TextView guige2 = goodView.findViewById(R.id.tv_guige2);
                TextView roundTv = goodView.findViewById(R.id.tv_round);
                ProgressBar progressBar = goodView.findViewById(R.id.progress_bar_1);

                OrderData.Goods pro = data.getGoods().get(0);

                GlideUtil.loadWithCorners(getActivity(), pro.getImage(), imageView, 4);
                // The spec line joins the SKU's key names with spaces. The quantity line appends
                // length_unit only when it is present, so num 3 with unit m gives 数量：3m.
                guige1.setText(StringUtils.join(pro.getSku_price().getKey_name(), " "));
                String guige2String = "数量：" + pro.getSku_price().getNum();
                if (pro.getLength_unit() != null) {
                    guige2String += pro.getLength_unit();
                }
                guige2.setText(guige2String);
                priceTv.setText("¥" + pro.getSku_price().getPrice());
                nameTv.setText(pro.getName());
                unitTv.setText("/" + pro.getUnit());
                // The round label and the progress bar are set only when their source values are
                // non-null; otherwise they keep the values of the freshly inflated layout.
                if (pro.getRound_num() != null) {
                    roundTv.setText(String.format("第%s轮", pro.getRound_num()));
                }
                if (pro.getSale_num() != null && pro.getStock() != null) {
                    // Stock arrives as a string and is parsed here, so a non-numeric value throws
                    // NumberFormatException during bind.
                    progressBar.setProgress(CommonUtil.calculateJPProgress(pro.getRound_sale_num(), Integer.parseInt(pro.getStock())));
                }
            }
            // Buttons are rebuilt on each bind for the same reason as the product views. Each
            // status check below appends its own buttons, and a status outside -1 to 3 leaves the
            // row with none.
            mActionLayout.removeAllViews();
            // Status -1 gets a single buy-again button. Its tag holds the first product's id,
            // which the listener reads back to open the product detail.
            if (data.getStatus() == -1) {
                View actionView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_2, null);
                TextView actionTv = actionView.findViewById(R.id.tv_action);
                actionTv.setText("再次购买");
                mActionLayout.addView(actionView);
                actionTv.setTag(data.getGoods().get(0).getId());// product_id
                actionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.navigatorToProductDetail(getActivity(), (String) v.getTag());
                    }
                });
            }
            // Status 0 gets cancel and pay buttons, in that order. Cancel carries the order id as
            // its tag; pay carries the whole OrderData, because payOrder also needs the amount and
            // the goods.
            if (data.getStatus() == 0) {
                // 取消订单
                View actionView1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_1, null);
                TextView actionTv1 = actionView1.findViewById(R.id.tv_action);
                actionTv1.setText("取消订单");
                mActionLayout.addView(actionView1);
                actionTv1.setTag(data.getId());
                actionTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder((String) v.getTag());
                    }
                });
                // 立即支付
                View actionView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_3, null);
                TextView actionTv = actionView.findViewById(R.id.tv_action);
                actionTv.setText("立即支付");
                mActionLayout.addView(actionView);
                actionTv.setTag(data);
                actionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payOrder((OrderData) v.getTag());
                    }
                });
            }
            // Status 1 gets only the cancel button, which carries the order id in its tag.
            if (data.getStatus() == 1) {
                // 取消订单
                View actionView1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_1, null);
                TextView actionTv1 = actionView1.findViewById(R.id.tv_action);
                actionTv1.setText("取消订单");
                mActionLayout.addView(actionView1);
                actionTv1.setTag(data.getId());
                actionTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder((String) v.getTag());
                    }
                });
            }
            // Status 2 gets a logistics button followed by a confirm-receipt button.
            if (data.getStatus() == 2) {
                // 查看物流
                View actionView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_2, null);
                TextView actionTv = actionView.findViewById(R.id.tv_action);
                actionTv.setText("查看物流");
                mActionLayout.addView(actionView);
                actionTv.setTag(data.getGoods().get(0).getId());// product_id
                actionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        // The logistics listener reads the order id from the captured final data
                        // and passes it under order_id to WuliuDetailFragment.
                        args.putSerializable("order_id", data.getId());
                        UIDevice.showAdaptiveUI(getActivity(), WuliuDetailFragment.class.getName(), args);
                    }
                });
                //确认收货
                View actionView2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_3, null);
                TextView actionTv2 = actionView2.findViewById(R.id.tv_action);
                actionTv2.setText("确认收货");
                mActionLayout.addView(actionView2);
                // The confirm-receipt button carries the order id, which confirmOrder sends to the
                // server.
                actionTv2.setTag(data.getId());
                actionTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmOrder((String) v.getTag());
                    }
                });
            }
            // Status 3 gets a rate button only while is_comment is 0, then always a buy-again
            // button that opens the first product's detail.
            if (data.getStatus() == 3) {
                //评价一下
                if (data.getIs_comment() == 0) {
                    View actionView3 = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_3, null);
                    TextView actionTv3 = actionView3.findViewById(R.id.tv_action);
                    actionTv3.setText("评价一下");
                    mActionLayout.addView(actionView3);
                    actionTv3.setTag(data.getId());
                    actionTv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoComment((String) v.getTag());
                        }
                    });
                }
                // 再次购买
                View actionView4 = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_2, null);
                TextView actionTv4 = actionView4.findViewById(R.id.tv_action);
                actionTv4.setText("再次购买");
                mActionLayout.addView(actionView4);
                actionTv4.setTag(data.getGoods().get(0).getId());// product_id
                actionTv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.navigatorToProductDetail(getActivity(), (String) v.getTag());
                    }
                });
            }
        }

        @Override
        public void onItemClick(View itemView, int position) {
            // A card tap opens OrderDetailFragment for the order at the tapped position.
            OrderData item = mDataList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString(AppDefs.ARG_ID, item.getId());
            UIDevice.showAdaptiveUI(getActivity(), OrderDetailFragment.class.getName(), bundle);
        }
    }

    /**
     * A reload runs on order updates, successful payments and offline transfers. A null event and
     * all other actions are ignored.
     */
    @Subscribe
    public void onEvent(ActionEvent actionEvent) {
        if (actionEvent != null) {
            switch (actionEvent.getAction()) {
                case ActionEvent.EVENT_ORDER_UPDATE:
                case ActionEvent.EVENT_PAY_SUCCESS:
                case ActionEvent.EVENT_PAY_OFFLINE:
                    refreshData();
                    break;
            }
        }
    }
}
