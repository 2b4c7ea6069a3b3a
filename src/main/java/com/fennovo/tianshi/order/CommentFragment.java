/*
 * Lets the user rate and describe each product of an order, then posts all the reviews in one
 * request. initData loads the order and inflates one item_comment row per goods entry into
 * mProductLayout, in the order the goods arrive. submit walks those rows by index and pairs row i
 * with goods i, so the layout and the stored order must stay in step. On success it posts an order
 * update and closes the activity.
 */
package com.fennovo.tianshi.order;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.OrderData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Reviews a received order (ARG_ID): a rating and a text per product, posted together as one JSON
 * body {id, comments: [{goods_id, star, content}]}.
 */
public class CommentFragment extends BaseFragment {

    @BindView(R.id.layout_pro)
    LinearLayout mProductLayout;

    /**
     * Set only when the order loads; submit returns at once while this is null, so taps before the
     * load completes do nothing.
     */
    private OrderData mOrderData;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("评价");
    }

    @Override
    protected void initData() {
        super.initData();
        ApiService service = Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(service.getOrderDetail(getArguments().getString(AppDefs.ARG_ID))
                        .map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<OrderData>() {
                    @Override
                    public void onNext(OrderData data) {
                        mOrderData = data;
                        // Clearing first means a repeated load rebuilds the rows instead of
                        // appending them, which keeps child i aligned with goods i.
                        mProductLayout.removeAllViews();
                        for (OrderData.Goods goods : data.getGoods()) {
                            View pv = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment, mProductLayout, false);
                            mProductLayout.addView(pv);
                            GlideUtil.loadWithCorners(getActivity(), goods.getImage(), pv.findViewById(R.id.iv_pro), 4);
                            ((TextView) pv.findViewById(R.id.tv_pro_name)).setText(goods.getName());
                        }
                    }
                })));
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        if (mOrderData == null) {
            return;
        }
        JsonArray comments = new JsonArray();
        // The child count drives the loop and the same i indexes the goods list, which works
        // because both came from the same load.
        for (int i = 0; i < mProductLayout.getChildCount(); i++) {
            View pv = mProductLayout.getChildAt(i);
            String content = ((EditText) pv.findViewById(R.id.et_content)).getText().toString().trim();
            // Text is trimmed, so spaces alone count as empty, and one empty text aborts the whole
            // submit with a toast, so nothing is sent until every product has content.
            if (TextUtils.isEmpty(content)) {
                showToast("请填写评价内容");
                return;
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("goods_id", mOrderData.getGoods().get(i).getId());
            // The float rating is truncated to an int: 3.5 stars sends 3 and 4.9 sends 4.
            comment.addProperty("star", (int) ((RatingBar) pv.findViewById(R.id.rating_bar)).getRating());
            comment.addProperty("content", content);
            comments.add(comment);
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", mOrderData.getId());
        body.add("comments", comments);
        // The JSON text becomes a raw request body with a UTF-8 JSON media type, not form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());

        ApiService service = Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(service.commentOrder(requestBody).map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showToast("评价成功");
                        // Posting EVENT_ORDER_UPDATE lets subscribers such as OrderDetailFragment
                        // reload the order with its new review state before this screen closes.
                        postEvent(ActionEvent.EVENT_ORDER_UPDATE);
                        getActivity().finish();
                    }
                })));
    }
}
