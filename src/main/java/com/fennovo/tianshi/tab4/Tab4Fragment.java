/*
 * Runs the shopping cart tab: it loads the cart, shows one row per SKU, and lets the user pick
 * rows, change quantities, see a server-computed total, check out or delete. mSelectGoods is the
 * shared selection, and the row checkboxes, the select-all box, the bottom action button and the
 * total are all updated from it. Quantity edits are stored on the SKU and sent through mHandler
 * after a short delay; successful updates, deletions and order commits call refreshData.
 * isEditMode switches the bottom bar between checkout with a total and deletion with a select-all
 * box.
 */
package com.fennovo.tianshi.tab4;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StatusBarUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.entity.CalcPriceData;
import com.fennovo.tianshi.entity.CartData;
import com.fennovo.tianshi.entity.GoodsData;
import com.fennovo.tianshi.util.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import qiu.niorgai.StatusBarCompat;

public class Tab4Fragment extends BaseListFragment<Tab4Fragment.WrapData> implements IEventBus{

    public static final String TAG = Tab4Fragment.class.getName();

    @Override
    public void onResume() {
        super.onResume();
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarUtil.setStatusBarTextColor(getActivity(), true);
    }

    /**
     * Chooses what the bottom action button does: false checks out the selection, true deletes it.
     * It starts false and only onRightClick flips it.
     */
    private boolean isEditMode = false;

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        setToolbarTitleText("购物车");
        setToolbarRightText("编辑");
        mEmptyIv.setImageResource(R.mipmap.ic_cart_list_empty);
        mEmptyTv.setText("购物车里空空如也");
        setBackgroundColor(getResources().getColor(R.color.color_f8));
        int padding = AndroidUtil.dip2px(getActivity(), 10);
        setRecyclerViewPadding(padding,padding, padding, padding);
        // addViewStub fills mTotalPriceTv, mActionTv, mTotalPriceLayout and mSelectAllCb, which
        // the selection, mode and total methods use directly, so it runs as part of view setup.
        addViewStub();
    }

    /**
     * Selected cart rows, compared by reference because WrapData does not override equals; rows
     * from an earlier load never match rows from a new one.
     */
    List<WrapData> mSelectGoods = new ArrayList<>();
    private TextView mTotalPriceTv;
    private TextView mActionTv;
    private View mTotalPriceLayout;
    private CheckBox mSelectAllCb;

    private void addViewStub() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_cart, null, false);
        mBottomView.addView(v);
        mBottomView.setVisibility(View.VISIBLE);
        mTotalPriceTv = v.findViewById(R.id.tv_total_price);
        mTotalPriceLayout = v.findViewById(R.id.layout_product_price);
        mSelectAllCb = v.findViewById(R.id.cb_select_all);
        mActionTv = v.findViewById(R.id.tv_action);
        mActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode the button deletes the selection; updateTotalOrEditViews disables
                // it while nothing is selected, and the empty check below guards checkout the same
                // way.
                if (isEditMode) {
                    deleteCart();
                } else {
                    if (mSelectGoods == null || mSelectGoods.isEmpty()) {
                        return;
                    } else {
                        // Builds one id:num:length entry per selected SKU, comma-separated; SKU a
                        // with num 2 and length 5 and SKU b with num 1 and length 3 give
                        // a:2:5,b:1:3 once the trailing comma is cut.
                        String compose = "";
                        for (WrapData data:mSelectGoods) {
                            GoodsData.Sku sku = data.mData.getSku().get(data.index);
                            compose+=sku.getId() + ":" + sku .getNum() + ":" + sku.getLength() + ",";
                        }
                        // The selection is non-empty here, so compose ends with a comma after at
                        // least one entry; dropping the last character removes only that comma.
                        compose = compose.substring(0,compose.length()-1);
                        Bundle b = new Bundle();
                        b.putString("compose", compose);
                        UIDevice.showAdaptiveUI(getActivity(), CommitOrderFragment.class.getName(), b);
                    }
                }
            }
        });
        mSelectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all replaces the selection with every row or with none. The rebind then
                // updates each row checkbox from mSelectGoods, and the total follows the selection.
                mSelectGoods.clear();
                if (mSelectAllCb.isChecked()) {
                    mSelectGoods.addAll(mDataList);
                }
                mAdapter.notifyDataSetChanged();
                updateTotalOrEditViews();
                calcTotalPrice();
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerItemDecoration result = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        result.setDrawable(getResources().getDrawable(R.drawable.list_divider_h_10));
        return result;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the row keeps the layout parameters from
        // item_cart while RecyclerView attaches it itself.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_cart, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void getData() {
        ApiService apiService = Api.getInstance().getApiService();
        Observable<CartData> cartObservable = apiService.getCartList().map(new Api.HttpResultFunc<CartData>());
        addSubscription(Api.toSubscribe(cartObservable, new ProgressObserver<>(new SubscriberOnNextListener<CartData>() {
            @Override
            public void onNext(CartData cartData) {
                // Cleared on every load, with or without data, so checkboxes, the button count and
                // the total all start unselected after a refresh.
                mSelectGoods.clear();
                if (cartData == null || cartData.getData() == null || cartData.getData().isEmpty()) {
                    setListData(new ArrayList<WrapData>(), false);
                }else {
                    // Flattens the cart into one row per SKU: goods A with two SKUs and goods B
                    // with one give rows (A,0), (A,1), (B,0), and A's two rows share one goods
                    // object.
                    List<WrapData> wrapDatas = new ArrayList<>();
                    for (GoodsData data: cartData.getData()) {
                        List<GoodsData.Sku> skus = data.getSku();
                        for (int i=0;i<skus.size();i++) {
                            WrapData wd = new WrapData();
                            wd.index = i;
                            wd.mData = data;
                            wrapDatas.add(wd);
                        }
                    }
                    setListData(wrapDatas, false);
                }
                // Brings select-all, the button label and the total in line with the just-cleared
                // selection.
                handlerAllViews();
            }
        })));
    }

    /**
     * One cart row: a goods object and the position in its SKU list of the SKU this row shows.
     */
    class WrapData {
        GoodsData mData;
        int  index = 0;
    }

    /**
     * Switches between checkout mode, which shows the total, and edit mode, which shows
     * select-all; the selection is kept across the switch, and only the button's label and action
     * change.
     */
    public void onRightClick() {
        if (isEditMode) {
            isEditMode = false;
            mToolbarRightTv.setText("编辑");
            mTotalPriceLayout.setVisibility(View.VISIBLE);
            mSelectAllCb.setVisibility(View.GONE);
        }else {
            isEditMode = true;
            mToolbarRightTv.setText("取消");
            mTotalPriceLayout.setVisibility(View.GONE);
            mSelectAllCb.setVisibility(View.VISIBLE);
        }
        updateTotalOrEditViews();
    }

    private void updateTotalOrEditViews() {
        if (isEditMode) {
            // Both modes disable the button while nothing is selected and otherwise append the
            // count; three selected rows read 删除(3) in edit mode and 去结算(3) otherwise.
            mActionTv.setEnabled(!mSelectGoods.isEmpty());
            if (mSelectGoods.isEmpty()) mActionTv.setText("删除");
            else
                mActionTv.setText("删除" + "(" + mSelectGoods.size() + ")");
        }else {
            mActionTv.setEnabled(!mSelectGoods.isEmpty());
            if (mSelectGoods.isEmpty()) mActionTv.setText("去结算");
            else
                mActionTv.setText("去结算" + "(" + mSelectGoods.size() + ")");
        }
    }

    /**
     * Binds one cart row; rows are reused, so every per-row value, tag and listener is set again
     * on each bind.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.googs_cb)
        CheckBox goodsCb;
        @BindView(R.id.iv_product)
        ImageView goodsIv;
        @BindView(R.id.tv_product_name)
        TextView goodsTv;
        @BindView(R.id.tv_guige)
        TextView guigeTv;
        @BindView(R.id.tv_price)
        TextView priceTv;
        @BindView(R.id.tv_unit)
        TextView unitTv;
        @BindView(R.id.ed_count)
        EditText countEd;
        @BindView(R.id.iv_jian_count)
        ImageView jianCountIv;
        @BindView(R.id.iv_add_count)
        ImageView jiaCountIv;
        @Nullable
        @BindView(R.id.tv_round)
        TextView mRoundTv;
        @Nullable
        @BindView(R.id.progress_bar_1)
        ProgressBar mProgressBar;
        /** The count field's one watcher, for the SKU that this row shows now. */
        TextWatcher mCountWatcher;

        public ViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindViewHolder(int position) {
            itemView.setTag(R.id.tag_key_pos, position);
            WrapData wrap = mDataList.get(position);
            GoodsData data = wrap.mData;
            // The goods id is stored on the image and name views so both click listeners open the
            // detail of the row's current goods.
            goodsIv.setTag(R.id.tag_key_2, data.getId());
            goodsTv.setTag(R.id.tag_key_2, data.getId());
            goodsIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.navigatorToProductDetail(getActivity(), (String) v.getTag(R.id.tag_key_2));
                }
            });
            goodsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.navigatorToProductDetail(getActivity(), (String) v.getTag(R.id.tag_key_2));
                }
            });
            GlideUtil.loadWithCorners(getActivity(), data.getImage(), goodsIv, 4);
            goodsTv.setText(data.getName());

            // The checkbox carries this row's WrapData, and its checked state is read from the
            // selection, so a reused row shows the state of the row it now holds.
            goodsCb.setTag(wrap);
            goodsCb.setChecked(mSelectGoods.contains(wrap));

            goodsCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrapData wd = (WrapData) view.getTag();
                    // A CheckBox has already toggled when its click listener runs, so isChecked is
                    // the new state; handlerAllViews then syncs select-all, the button and the
                    // total.
                    if (goodsCb.isChecked()) {
                        mSelectGoods.add(wd);
                    }else {
                        mSelectGoods.remove(wd);
                    }
                    handlerAllViews();
                }
            });
            // wrap.index picks the SKU shown on this row; the quantity watcher and the plus and
            // minus buttons below all work on this one SKU.
            final GoodsData.Sku sku = data.getSku().get(wrap.index);
            guigeTv.setText(StringUtils.join(sku.getKey_name(), "\n"));
            priceTv.setText("¥" + sku.getUnit_price());
            unitTv.setText("/" + data.getUnit());

            countEd.setImeOptions(EditorInfo.IME_ACTION_DONE);//设置软键盘的回车键为“完成”
            // The SKU id tag on the count field is what mHandler sends when this row's delayed
            // update is delivered.
            countEd.setTag(sku.getId());
            // The previous SKU's watcher goes before the text changes, so a reused row sends
            // nothing for it.
            countEd.removeTextChangedListener(mCountWatcher);
            countEd.setText(sku.getNum());
            mCountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String num = ViewHolder.this.countEd.getText().toString();
                    // An empty field is left alone until a number is typed, so clearing the field
                    // sends nothing.
                    if (TextUtils.isEmpty(num)) {
                        return;
                    }
                    int edNum = Integer.parseInt(num);
                    // Quantities over 2 are capped: typing 5 shows a toast and sets "2". That
                    // setText runs this watcher again with "2", which stores and posts it if it
                    // differs, so the outer call then finds num equal to the SKU's and sends
                    // nothing more.
                    if (edNum > 2) {
                        showToast("限售数量为2");
                        ViewHolder.this.countEd.setText("2");
                        num = "2";
                    }
                    // Only a changed quantity is stored on the SKU and synced. This row's pending
                    // message is dropped, so rapid edits of one row send one update after the delay;
                    // other rows keep theirs.
                    if (!TextUtils.equals(num, sku.getNum())) {
                        // The new quantity is stored on the SKU object itself, so a later bind of
                        // this row shows it before any reload.
                        sku.setNum(ViewHolder.this.countEd.getText().toString());
                        Message msg = new Message();
                        // what 2 with this row's EditText as obj identifies the message, so
                        // removeMessages drops only this row's pending one.
                        msg.what = 2;
                        msg.obj = ViewHolder.this.countEd;
                        mHandler.removeMessages(2, ViewHolder.this.countEd);
                        // delay is 100 after a plus or minus tap and 200 otherwise; it goes back
                        // to 200 as soon as a message is posted with it.
                        mHandler.sendMessageDelayed(msg, delay);
                        delay = 200;
                    }
                }
            };
            // Attached only after setText above, so showing the stored quantity does not count as
            // an edit.
            countEd.addTextChangedListener(mCountWatcher);
            // Returning false leaves the done key to its default handling.
            countEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return false;
                }
            });
            priceTv.requestFocus();
            jiaCountIv.setTag(sku.getId());
            jianCountIv.setTag(sku.getId());
            jiaCountIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty field counts as 0, so plus gives 1; from 2, plus gives 3, which is
                    // capped back to 2 with a toast.
                    String num = ViewHolder.this.countEd.getText().toString();
                    if (TextUtils.isEmpty(num)) num = "0";
                    int edNum = Integer.parseInt(num);
                    edNum+=1;
                    if (edNum > 2) {
                        showToast("限售数量为2");
                        ViewHolder.this.countEd.setText("2");
                        edNum = 2;
                    }
                    delay = 100;
                    ViewHolder.this.countEd.setText(""+edNum);
                }
            });
            jianCountIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String num = ViewHolder.this.countEd.getText().toString();
                    if (TextUtils.isEmpty(num)) num = "0";
                    int edNum = Integer.parseInt(num);
                    edNum-=1;
                    // Minus never goes below 1: from 1 it stays 1, and an empty field gives -1,
                    // which becomes 1.
                    if (edNum < 1) {
                        edNum = 1;
                    }
                    delay = 100;
                    ViewHolder.this.countEd.setText(""+edNum);
                }
            });
            // A missing round number leaves the label empty; otherwise the number is shown in the
            // 第%s轮 pattern.
            if (data.getRound_num() != null) {
                mRoundTv.setText(String.format("第%s轮", data.getRound_num()));
            } else {
                mRoundTv.setText("");
            }
            // The progress bar is computed only when both sale and stock values are present, and
            // emptied otherwise. Stock is parsed as an int.
            if (data.getSale_num() != null && data.getStock() != null) {
                mProgressBar.setProgress(CommonUtil.calculateJPProgress(data.getRound_sale_num(), Integer.parseInt(data.getStock())));
            } else {
                mProgressBar.setProgress(0);
            }
        }

        @Override
        public void onItemClick(View v, int position) {

        }
    }

    private void handlerAllViews() {
        // Select-all is checked only when every row is selected and the cart is not empty, so an
        // empty cart never shows it checked.
        if (mSelectGoods.size() == mDataList.size() && mSelectGoods.size() != 0) {
            mSelectAllCb.setChecked(true);
        }else {
            mSelectAllCb.setChecked(false);
        }
        updateTotalOrEditViews();
        calcTotalPrice();
    }

    private void calcTotalPrice() {
        // Posted to a Handler made on the calling thread, so the work runs after the current click
        // or load has been handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Nothing selected means a total of ¥0.00 with no request sent.
                if (mSelectGoods.isEmpty()) {
                    mTotalPriceTv.setText("¥0.00");
                    return;
                }
                // The total comes from the server: selected SKU ids are joined with commas, e.g.
                // a,b, and sent as sku_price_id; the reply's price is shown after ¥.
                List<String> ids = new ArrayList<>();
                for (WrapData data: mSelectGoods) {
                    ids.add(data.mData.getSku().get(data.index).getId());
                }
                String idsStr = StringUtils.join(ids, ",");
                ApiService apiService = Api.getInstance().getApiService();
                CGHashMap<String, Object> params = new CGHashMap<>();
                params.put("sku_price_id", idsStr);
                Disposable disposable = Api.toSubscribe(apiService.calcPrices(params).map(new Api.HttpResultFunc<CalcPriceData>()), new ProgressObserver<CalcPriceData>(new SubscriberOnNextListener<CalcPriceData>() {
                    @Override
                    public void onNext(CalcPriceData result) {
                        mTotalPriceTv.setText("¥"+result.getPrice());
                    }
                }));
                addSubscription(disposable);
            }
        });
    }

    private void deleteCart() {
        // Deletes every selected SKU in one request with the same comma-joined id list; on success
        // refreshData is called.
        List<String> ids = new ArrayList<>();
        for (WrapData data: mSelectGoods) {
            ids.add(data.mData.getSku().get(data.index).getId());
        }
        String idsStr = StringUtils.join(ids, ",");
        ApiService apiService = Api.getInstance().getApiService();
        Disposable disposable = Api.toSubscribe(apiService.deleteCart(idsStr).map(new Api.HttpResultFunc<Object>()), new BaseObserver<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                refreshData();
            }
        }));
        addSubscription(disposable);
    }

    long delay = 200;
    /**
     * Created on the thread that builds the fragment, so quantity updates run there; a what 2
     * message sends the row's SKU id tag and its text as they are at delivery, not when posted.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                EditText ed = (EditText) msg.obj;
                updateGoodsValue(2, (String) ed.getTag(), String.valueOf(ed.getText()));
            }
        }
    };
    /**
     * Sends one cart change as type, sku_price_id and value; the only call here uses type 2 with
     * the new quantity. A successful reply refreshes the list.
     */
    private void updateGoodsValue(int type, String id, String num) {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap<String, Object> params = new CGHashMap<>();
        params.put("type", type);
        params.put("sku_price_id", id);
        params.put("value", num);
        Disposable subscription = Api.toSubscribe(apiService.updateCart(params).map(new Api.HttpResultFunc<Object>()), new BaseObserver<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                refreshData();
            }
        }));
        addSubscription(subscription);
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event != null && event.getAction() == ActionEvent.EVENT_COMMIT_ORDER) {
            //订单提交成功，刷新购物车
            refreshData();
        }
    }

    @Override
    protected void refreshData() {
        mPullRecycler.onRefresh();
    }

    @Override
    public void onBackButtonClick() {
        // The back button only posts a navigate-to-tab ActionEvent on the default EventBus; the
        // receiver decides where to go.
        EventBus.getDefault().post(new ActionEvent<>(1, ActionEvent.EVENT_NAVIGATE_TO_TAB));
    }
}
