/*
 * Shows one product's detail screen and lets the user pick a SKU, set a quantity, add to the cart
 * or buy at once. The product id and an optional preselected price id come from the arguments in
 * onCreate, and initData then loads the product and its comments in parallel. The product response
 * fills the screen and builds one tag row per spec group. Taps update mSelectGuige, whose ids are
 * joined into a key and matched against the product's price entries to pick mProPricesData. The
 * price display, the action button and the buy flow all read mProPricesData, mProductData and
 * isBuyNow, so these must be set by the product response before the purchase handlers are useful.
 */
package com.fennovo.tianshi.product;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.BigImageViewerFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.Banner;
import com.fennovo.tianshi.entity.CommentData;
import com.fennovo.tianshi.entity.ConfigsData;
import com.fennovo.tianshi.entity.ProPricesData;
import com.fennovo.tianshi.entity.ProductData;
import com.fennovo.tianshi.tab4.CommitOrderFragment;
import com.fennovo.tianshi.util.CommonUtil;
import com.fennovo.tianshi.util.CountDownUtil;
import com.fennovo.tianshi.util.PointLengthFilter;
import com.tencent.mmkv.MMKV;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The public handlers below (tab, spec panel, quantity, collect, cart, buy) take no part in wiring
 * themselves; they are public so the layout or base class can bind them to clicks, and the view
 * fields are filled before initViews runs.
 */
public class ProductFragment extends BaseFragment {

    /**
     * Both ids start as empty strings rather than null, so the TextUtils.isEmpty check on mPriceId
     * in the product response treats "no price given" and "empty" alike.
     */
    private String mProductId = "";
    private String mPriceId = "";
    /**
     * When true, the spec panel opens in cart mode as soon as the product has loaded.
     */
    private boolean mAddCart = false;

    BGABanner mContentBanner;

    TextView mRoundTv;
    ProgressBar mProgressBar;
    TextView mSalesCountTv2;
    View mJPLayout;
    TextView mJPTitleTv;
    ImageView mJPIv;

    TextView mSalesCountTv;
    TextView mTitleTv;
    TextView mPriceTv;
    TextView mPriceDelTv;
    TextView mPriceDel2Tv;

    TextView mUnitTv;
    TextView mTab1Tv;
    TextView mTab2Tv;
    TextView mTab3Tv;
    View mTab1V;
    View mTab2V;
    View mTab3V;
    TextView mXiangqTv;

    View mLayoutTJ1;
    TextView mTuijianTv;
    LinearLayout mSkuLayout;
    TextView mKucunCountTv;
    View mLayoutTJ2;
    RecyclerView mTuiRecyclerView;
    RecyclerView mHotRecyclerView;
    ProductTypeAdapter mProductTypeAdapter;
    ProductHotAdapter mHotAdapter;
    TextView mDetailTv;
    LinearLayout mCommentView;

    ImageView mCollectIv;
    TextView mCollectTv;
    EditText mCountEd;
    TextView mAddToCartTv;
    NestedScrollView mScrollView;

    View mGuigeView;
    ImageView mGProIv;
    TextView mPriceGTv;
    TextView mGuigeResultTv;
    TextView mUnitGTv;
    TextView mKucunGTv;
    TextView mGuigeSelectTv;

    TextView mUnit2Tv;

    TextView mTimeCountTv;
    TextView mCommentCountTv;

    View mYszqLayout;
    View mYszqIv;

    /**
     * Holds the single running presale countdown; showPrices and onDestroyView stop it before it
     * is replaced or the view goes away.
     */
    CountDownUtil mCountDownUtil;
    View mTejiaTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARG_ID is either a plain product id or "productId:priceId"; for example "105:58" gives
        // product 105 and preselected price 58, while "105" leaves mPriceId empty. Only the first
        // two colon-separated parts are read.
        String str = (String) getArguments().get(AppDefs.ARG_ID);
        if (str != null) {
            if (str.contains(":")) {
                mProductId = str.split(":")[0];
                mPriceId = str.split(":")[1];
            } else {
                mProductId = str;
            }
        }
        // The flag is read only when the key is present, so the field default of false holds
        // otherwise.
        if (getArguments().containsKey(AppDefs.ARG_ADD_CART)) {
            mAddCart = getArguments().getBoolean(AppDefs.ARG_ADD_CART);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragmnet_product;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        String s = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_PRODUCT_TUIJIAN);
        if (!TextUtils.isEmpty(s)) {
            if (TextUtils.equals(s, "1")) {

            }
        }
        mLayoutTJ1.setVisibility(View.GONE);
        mLayoutTJ2.setVisibility(View.GONE);
        // 横幅宽高都取屏幕宽度
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(AndroidUtil.getScreenWidth(getActivity()), AndroidUtil.getScreenWidth(getActivity()));
        // The banner gets an explicit square size equal to the screen width, for example 1080 by
        // 1080 pixels on a 1080-wide screen.
        mContentBanner.setLayoutParams(linearParams);

        // Both horizontal lists share one divider decoration instance, so they use the same
        // 16-width divider drawable.
        mProductTypeAdapter = new ProductTypeAdapter(getActivity());
        mTuiRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mTuiRecyclerView.setAdapter(mProductTypeAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider_w_16));
        mTuiRecyclerView.addItemDecoration(itemDecoration);

        mHotAdapter = new ProductHotAdapter(getActivity());
        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mHotRecyclerView.setAdapter(mHotAdapter);
        mHotRecyclerView.addItemDecoration(itemDecoration);

        // OR-ing in the strike-through flag keeps the paint's other flags; these two views show
        // the crossed-out original price when a presale or discount is active.
        mPriceDelTv.getPaint().setFlags(mPriceDelTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mPriceDel2Tv.getPaint().setFlags(mPriceDel2Tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        InputFilter[] filters = {new PointLengthFilter(1)};
        // The watcher caps typed quantities at 2, the same limit jiajianCount applies to the plus
        // and minus buttons.
        mCountEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is allowed through untouched, which is why jiajianCount and
                // addToCart both treat an empty field as 0.
                if (s.length() == 0) {
                    return;
                }
                // Writing "2" back into the field fires this watcher again; the second pass parses
                // 2, which is not above the limit, so the recursion stops there.
                int num = Integer.parseInt(s.toString());
                if (num > 2) {
                    showToast("限售数量为2");
                    mCountEd.setText("2");
                }
            }
        });
    }

    /**
     * The two requests are independent subscriptions; their callbacks may arrive in either order
     * since neither reads what the other writes.
     */
    @Override
    protected void initData() {
        super.initData();
        getData();
        getCommentData();
    }

    /**
     * Clears old comment rows first so a repeated call does not stack previews.
     */
    private void getCommentData() {
        mCommentView.removeAllViews();
        ApiService apiService = Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(apiService.getProductComments(mProductId).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<CommentData>>() {
                    @Override
                    public void onNext(BaseListResult<CommentData> baseListResult) {
                        // The count label uses the server's total, not the size of the returned
                        // page.
                        mCommentCountTv.setText(baseListResult.getTotal() + "条评论");
                        addCommentLayout(baseListResult.getContent());
                    }
                })));
    }

    /**
     * Only one preview row is built, from the last element of the list; an empty list adds
     * nothing, leaving the container blank while the count label still shows the total.
     */
    private void addCommentLayout(List<CommentData> commentData) {
        if (!commentData.isEmpty()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_comment, null, false);
            CommentData cd = commentData.get(commentData.size() - 1);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView tv_content = view.findViewById(R.id.tv_content);
            ImageView imageView = view.findViewById(R.id.iv_avatar);
            tv_name.setText(cd.getUser().getName());
            tv_time.setText(cd.getCreated_at());
            tv_content.setText(cd.getContent());
            GlideUtil.loadAvatar(getActivity(), cd.getUser().getAvatar(), imageView);
            mCommentView.addView(view);
        }
    }

    /**
     * The success callback does all screen setup; nothing here runs on failure, so the screen
     * stays in its initial state and the spec button remains in the state initViews left it.
     */
    private void getData() {
        ApiService apiService = Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(apiService.getProductData(mProductId).map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<ProductData>() {
                    @Override
                    public void onNext(ProductData productData) {
                        // Stored first because addCangku, updateGuigeResult, showPrices,
                        // collectClick, jiajianCount and addToCart all read mProductData later.
                        mProductData = productData;

                        // Fills the round number into a localized "round N" label.
                        mRoundTv.setText(String.format("第%d轮", productData.getRound_num()));

                        // Progress is derived by CommonUtil from this round's sales and the stock.
                        mProgressBar.setProgress(CommonUtil.calculateJPProgress(productData.getRound_sale_num(), productData.getStock()));
                        // Only the first prize is shown; a null or empty list hides the prize
                        // block entirely.
                        if (productData.getPrizes() == null || productData.getPrizes().isEmpty()) {
                            mJPLayout.setVisibility(View.GONE);
                        } else {
                            mJPLayout.setVisibility(View.VISIBLE);
                            mJPTitleTv.setText(productData.getPrizes().get(0).getName() + " " + productData.getPrizes().get(0).getSpec());
                            GlideUtil.load(getActivity(), productData.getPrizes().get(0).getImage(), mJPIv);
                            mJPIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // The tap opens the full-size viewer for the same first-prize
                                    // image URL.
                                    bundle.putString(AppDefs.ARG_URL, productData.getPrizes().get(0).getImage());
                                    UIDevice.showAdaptiveUI(getActivity(), BigImageViewerFragment.class.getName(), bundle);
                                }
                            });
                        }


                        // Each image URL is wrapped in a Banner entity because setBanner's adapter
                        // casts every model to Banner.
                        List<Banner> banners = new ArrayList<>();
                        for (int i = 0; i < productData.getImages().size(); i++) {
                            Banner banner = new Banner();
                            banner.setImage(productData.getImages().get(i));
                            banners.add(banner);
                        }
                        setBanner(banners);
                        mSalesCountTv.setText("已销" + productData.getSale_num());
                        mSalesCountTv2.setText(productData.getSale_num() + "");
                        mTitleTv.setText(productData.getName());
                        mPriceTv.setText(productData.getPrice());

                        mUnitTv.setText(" /" + productData.getUnit());
                        mPriceGTv.setText(productData.getPrice());
                        mUnitGTv.setText(" /" + productData.getUnit());
                        GlideUtil.load(getActivity(), productData.getImage(), mGProIv);
                        // The stock appears twice: in the spec panel with a piece unit and in the
                        // main view without one.
                        mKucunGTv.setText("库存" + productData.getStock() + "件");


                        mKucunCountTv.setText("库存" + productData.getStock());

                        // Recommended items and hot categories feed the two horizontal lists set
                        // up in initViews.
                        mProductTypeAdapter.setDataList(productData.getRecommend());
                        mHotAdapter.setDataList(productData.getHot_category());

                        // The HTML detail is rendered only when present, so an empty body leaves
                        // the detail view as laid out.
                        if (!TextUtils.isEmpty(productData.getContent())) {
                            RichText.fromHtml(productData.getContent()).into(mDetailTv);
                        }

                        // The collect icon and label mirror is_collect, which collectClick later
                        // flips after a successful call.
                        mCollectIv.setSelected(productData.isIs_collect());
                        mCollectTv.setSelected(productData.isIs_collect());

                        // Initial price choice: with a preselected id, the matching entry is used
                        // and none is chosen if nothing matches; without one, the first price
                        // entry is the default.
                        if (productData.getPrices() != null && !productData.getPrices().isEmpty()) {
                            if (!TextUtils.isEmpty(mPriceId)) {
                                for (ProPricesData proPricesData : productData.getPrices()) {
                                    if (proPricesData.getId().equals(mPriceId)) {
                                        mProPricesData = proPricesData;
                                        break;
                                    }
                                }
                            } else {
                                // For example prices [{id 58, key "12_30"}, {id 59, key "13_30"}]
                                // with no mPriceId give entry 58, so spec values 12 and 30 start
                                // selected.
                                mProPricesData = productData.getPrices().get(0);
                            }
                        }

                        // The chosen entry's key lists the selected spec value ids joined by
                        // underscores; splitting it gives the ids to preselect, e.g. "12_30"
                        // becomes ["12", "30"].
                        List<String> selected = new ArrayList<>();
                        if (mProPricesData != null) {
                            String[] split = mProPricesData.getKey().split("_");
                            for (int i = 0; i < split.length; i++) {
                                selected.add(split[i]);
                            }
                        }

                        // Spec rows are rebuilt from scratch; this also drops the warehouse row if
                        // it was added earlier.
                        mSkuLayout.removeAllViews();
                        if (productData.getSku() != null) {
                            for (int i = 0; i < productData.getSku().size(); i++) {
                                ProductData.Guige guige = productData.getSku().get(i);
                                // Each group's index becomes its order, which later sorts the
                                // selected values so the joined key lists them group by group.
                                guige.setOrder(i);
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_product_sku, null);
                                TextView tv_sku = view.findViewById(R.id.tv_sku);
                                tv_sku.setText(guige.getName());
                                TagFlowLayout tagFlowLayout = view.findViewById(R.id.id_flowlayout_1);
                                // The group is stored as the layout's tag so the click listener
                                // can find which group was tapped.
                                tagFlowLayout.setTag(guige);
                                TagAdapter<ProductData.GuigeP> adapter = new TagAdapter<ProductData.GuigeP>(guige.getChild()) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, ProductData.GuigeP childBean) {
                                        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pro_guige, tagFlowLayout, false);
                                        tv.setText(childBean.getName());
                                        return tv;
                                    }
                                };
                                // Preselection marks the matching tag as checked and records the
                                // value in mSelectGuige with its group's order, so the first
                                // updateGuigeResult finds the same price entry.
                                if (!selected.isEmpty()) {
                                    for (int j = 0; j < guige.getChild().size(); j++) {
                                        ProductData.GuigeP guigeP = guige.getChild().get(j);
                                        // Ids are compared as strings, since the key parts are
                                        // strings and getId is concatenated with "" to match.
                                        if (selected.contains(guigeP.getId() + "")) {
                                            adapter.setSelectedList(j);
                                            guigeP.setOrder(guige.getOrder());
                                            mSelectGuige.add(guigeP);
                                        }
                                    }
                                }

                                tagFlowLayout.setAdapter(adapter);
                                tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                                    @Override
                                    public void onSelected(Set<Integer> selectPosSet) {

                                    }
                                });
                                // The click listener keeps at most one selected value per group in
                                // mSelectGuige: other values of the tapped group are removed, then
                                // the tapped one is toggled.
                                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                    @Override
                                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                                        // The group is read back from the tag set above.
                                        ProductData.Guige clickedGuige = (ProductData.Guige) tagFlowLayout.getTag();
                                        List<ProductData.GuigeP> selectedList = clickedGuige.getChild();
                                        // Every value of the group except the tapped position is
                                        // removed, so switching from value A to B in one group
                                        // drops A.
                                        for (int i = 0; i < selectedList.size(); i++) {
                                            if (i != position) {
                                                ProductData.GuigeP guigeP = selectedList.get(i);
                                                mSelectGuige.remove(guigeP);
                                            }
                                        }
                                        // Tapping an already selected value removes it, leaving
                                        // the group unselected; otherwise it is added with its
                                        // group's order.
                                        ProductData.GuigeP guigeP = selectedList.get(position);
                                        if (mSelectGuige.contains(guigeP)) {
                                            mSelectGuige.remove(guigeP);
                                        } else {
                                            guigeP.setOrder(clickedGuige.getOrder());
                                            mSelectGuige.add(guigeP);
                                        }
                                        updateGuigeResult();
                                        // Returning false lets TagFlowLayout carry on with its own
                                        // selection handling, which updates the checked look of
                                        // the tags.
                                        return false;
                                    }
                                });
                                mSkuLayout.addView(view);
                            }
                        }
                        // Runs once after all rows exist so the initial selection is matched, the
                        // button state is set and the prices are shown.
                        updateGuigeResult();
                        mUnit2Tv.setText(productData.getLength_unit());
                        // In cart-open mode the panel is shown in cart mode right after loading.
                        if (mAddCart) {
                            isBuyNow = false;
                            onGuigeClick();
                        }
                    }
                })));
    }

    /**
     * Created once and reused; addCangku and updateGuigeResult add and remove this same instance.
     */
    View mCangkuView;

    /**
     * Appends a warehouse row showing mProductData's warehouse name, which needs the product to be
     * loaded.
     */
    private void addCangku() {
        // Name and selection are set only on first inflation, so a later product reload keeps the
        // first warehouse text.
        if (mCangkuView == null) {
            mCangkuView = LayoutInflater.from(getActivity()).inflate(R.layout.item_product_sku_cangku, null);
            TextView tv_sku = mCangkuView.findViewById(R.id.tv_cangku);
            tv_sku.setText("仓库");
            TextView tv = mCangkuView.findViewById(R.id.tv_cangku_name);
            tv.setText(mProductData.getWarehouse());
            tv.setSelected(true);
        }
        // Removing before adding keeps the row from being added twice and moves it to the end
        // after the spec rows; adding a view that still has a parent would throw.
        mSkuLayout.removeView(mCangkuView);
        mSkuLayout.addView(mCangkuView);
    }

    /**
     * Set by the product response; the current price entry is replaced by each updateGuigeResult
     * and is null when the selection matches no entry.
     */
    ProductData mProductData;
    ProPricesData mProPricesData;

    /**
     * Selected spec values across all groups, at most one per group through the click listener,
     * each carrying its group's order.
     */
    List<ProductData.GuigeP> mSelectGuige = new ArrayList<>();
    /**
     * Orders values by their group order ascending; equal orders compare as 0.
     */
    private final Comparator<ProductData.GuigeP> comparatorRelation = new Comparator<ProductData.GuigeP>() {
        @Override
        public int compare(ProductData.GuigeP guigeP1, ProductData.GuigeP guigeP2) {
            int order1 = guigeP1.getOrder();
            int order2 = guigeP2.getOrder();
            if (order1 < order2) {
                return -1;
            }
            if (order1 > order2) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Turns the current selection into a price entry, then updates the selection text, the action
     * button, the warehouse row and the prices.
     */
    private void updateGuigeResult() {
        // Sorting by group order makes the key independent of tap order, e.g. tapping size 30 then
        // color 12 still builds "12_30".
        Collections.sort(mSelectGuige, comparatorRelation);
        List<String> selected = new ArrayList<>();
        for (ProductData.GuigeP guigeP : mSelectGuige) {
            selected.add(guigeP.getId() + "");
        }
        // Cleared before matching so a selection with no matching entry leaves no stale price
        // behind.
        mProPricesData = null;
        // Ids are joined with "_", the same separator used to split the preselected key.
        String key = StringUtils.join(selected, "_");
        if (mProductData != null && mProductData.getPrices() != null) {
            for (ProPricesData proPricesData : mProductData.getPrices()) {
                if (TextUtils.equals(proPricesData.getKey(), key)) {
                    mProPricesData = proPricesData;
                    break;
                }
            }
        }
        // With a match, the button is enabled, shows the chosen names and the warehouse row is added.
        // The label depends on the mode and on whether the price's activity type is "presale".
        if (mProPricesData != null && mGuigeResultTv != null) {
            // key_name holds the display names of the chosen values, joined with commas for the
            // panel and with quote pairs for the "selected" label below.
            mGuigeResultTv.setText(StringUtils.join(mProPricesData.getKey_name(), ","));
            mAddToCartTv.setEnabled(true);
            addCangku();
            // Builds a label like the chosen names each wrapped in Chinese quotes after a
            // "selected" prefix.
            mGuigeSelectTv.setText("已选：“" + StringUtils.join(mProPricesData.getKey_name(), "”“") + "”");
            // Buy-now mode always shows the buy label; cart mode switches to a presale hint when
            // the price's activity type is "presale".
            if (isBuyNow) {
                mAddToCartTv.setText("立即购买");
            } else {
                if (mProPricesData != null && mProPricesData.getActivity_con() != null
                        && TextUtils.equals(mProPricesData.getActivity_con().getType(), "presale")) {
                    mAddToCartTv.setText("预售中，可先加入购物车");
                } else {
                    mAddToCartTv.setText("加入购物车");
                }
            }
        } else {
            // With no match the button is disabled, the warehouse row removed and a "please choose
            // spec" prompt shown.
            mAddToCartTv.setEnabled(false);
            mSkuLayout.removeView(mCangkuView);
            mGuigeResultTv.setText("");
            mGuigeSelectTv.setText("请选择规格");
            if (isBuyNow) {
                mAddToCartTv.setText("立即购买");
            } else {
                mAddToCartTv.setText("加入购物车");
            }
        }
        // Prices follow each selection change, including the case where no entry matches.
        showPrices();
    }

    /**
     * Every call starts from a reset state: presale block and struck-out prices hidden and any
     * countdown stopped, so only the branch taken below shows them again.
     */
    private void showPrices() {
        mYszqLayout.setVisibility(View.GONE);
        mPriceDelTv.setVisibility(View.GONE);
        mPriceDel2Tv.setVisibility(View.GONE);
        // The previous countdown is stopped before a new one may be created, so at most one
        // updates mTimeCountTv.
        if (mCountDownUtil != null) {
            mCountDownUtil.onDestroy();
        }
        // With an entry: activity prices when one applies, otherwise the entry's price. Without
        // one, the product-level price and unit are shown.
        if (mProPricesData != null) {
            if (mProPricesData.isIs_activity()) {
                ProPricesData.ActivityCon activityCon = mProPricesData.getActivity_con();
                if (activityCon != null) {
                    ProPricesData.Data data = activityCon.getData();
                    // Types other than "presale" and "discount", or an activity flag with no
                    // activity data object, leave the price texts as they were before this call.
                    if (activityCon.getType().equals("presale")) {
                        // Presale data is used only for steps 0 and 1; missing data or any other
                        // step shows the entry's plain price with no countdown.
                        if (data == null || (data.getStep() != 0 && data.getStep() != 1)) {
                            mPriceTv.setText(mProPricesData.getPrice());
                            mPriceGTv.setText(mProPricesData.getPrice());
                        } else {
                            mPriceTv.setText(data.getPrice());
                            mPriceGTv.setText(data.getPrice());

                            mPriceDelTv.setVisibility(View.VISIBLE);
                            mPriceDelTv.setText("¥" + mProPricesData.getRaw_price());
                            mPriceDel2Tv.setVisibility(View.VISIBLE);
                            mPriceDel2Tv.setText("¥" + mProPricesData.getRaw_price());
                            mYszqLayout.setVisibility(View.VISIBLE);
                            mYszqIv.setVisibility(View.VISIBLE);
                            mTimeCountTv.setVisibility(View.VISIBLE);
                            mTejiaTV.setVisibility(View.GONE);
                            long time;
                            String timeFormat;
                            // Step 0 counts toward the sale time with the first background; step 1
                            // counts toward the end time with the second. The value is taken as
                            // seconds and multiplied by 1000, e.g. 1700 becomes 1700000.
                            if (data.getStep() == 0) {
                                mYszqLayout.setBackgroundResource(R.drawable.bg_yszq_1);
                                time = Long.valueOf(data.getSale_time()) * 1000L;
                                timeFormat = "距离预售开始还剩：%1$d天%2$d小时";
                            } else {
                                mYszqLayout.setBackgroundResource(R.drawable.bg_yszq_2);
                                time = Long.valueOf(data.getEnd_time()) * 1000L;
                                timeFormat = "距离预售结束还剩：%1$d天%2$d小时";
                            }
                            mCountDownUtil = new CountDownUtil();
                            mCountDownUtil.start(time, new CountDownUtil.OnCountDownCallBack() {
                                @Override
                                public void onProcess(int day, int hour, int minute, int second) {
                                    // Only days and hours are shown; the minutes and seconds from
                                    // the callback are ignored.
                                    mTimeCountTv.setText(String.format(timeFormat, day, hour));
                                }

                                @Override
                                public void onFinish() {
                                    // When the countdown finishes the label reads zero days and
                                    // zero hours.
                                    mTimeCountTv.setText(String.format(timeFormat, 0, 0));
                                }
                            });
                        }
                    } else if (activityCon.getType().equals("discount") && data == null) {
                        // Like presale, a discount without its data shows the plain price.
                        mPriceTv.setText(mProPricesData.getPrice());
                        mPriceGTv.setText(mProPricesData.getPrice());
                    } else if (activityCon.getType().equals("discount")) {
                        mPriceTv.setText(data.getPrice());
                        mPriceGTv.setText(data.getPrice());
                        mYszqLayout.setVisibility(View.VISIBLE);
                        mYszqIv.setVisibility(View.GONE);
                        mTimeCountTv.setVisibility(View.GONE);
                        mYszqLayout.setBackgroundResource(R.drawable.bg_yszq_1);
                        mTejiaTV.setVisibility(View.VISIBLE);

                        mPriceDelTv.setVisibility(View.VISIBLE);
                        mPriceDelTv.setText("¥" + mProPricesData.getRaw_price());
                        mPriceDel2Tv.setVisibility(View.VISIBLE);
                        mPriceDel2Tv.setText("¥" + mProPricesData.getRaw_price());
                    }
                }
            } else {
                mPriceTv.setText(mProPricesData.getPrice());
                mPriceGTv.setText(mProPricesData.getPrice());
            }
            // Length-priced entries show a per-meter unit; others use the product's unit.
            if (mProPricesData.isIs_length()) {
                mUnitTv.setText(" /米");
                mUnitGTv.setText(" /米");
            } else {
                mUnitTv.setText(" /" + mProductData.getUnit());
                mUnitGTv.setText(" /" + mProductData.getUnit());
            }
        } else {
            // Falls back to the product-level values, which needs mProductData; that holds because
            // this path is reached only after the product response set it.
            mUnitTv.setText(" /" + mProductData.getUnit());
            mUnitGTv.setText(" /" + mProductData.getUnit());
            mPriceTv.setText(mProductData.getPrice());
            mPriceGTv.setText(mProductData.getPrice());
        }
    }

    /**
     * Binds each Banner to the item layout and loads its image; the click delegate does nothing.
     */
    private void setBanner(List<Banner> list) {
        mContentBanner.setData(R.layout.item_news_banner, list, null);
        mContentBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                Banner m = (Banner) model;
                ImageView imageView = view.findViewById(R.id.news_iv);
                GlideUtil.load(getActivity(), m.getImage(), imageView);
            }
        });
        mContentBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
            }
        });
    }

    /**
     * Shows the spec panel and sets the button label for the current mode, using the same rules as
     * updateGuigeResult but without changing its enabled state.
     */
    public void onGuigeClick() {
        mGuigeView.setVisibility(View.VISIBLE);
        if (isBuyNow) {
            mAddToCartTv.setText("立即购买");
        } else {
            if (mProPricesData != null && mProPricesData.getActivity_con() != null
                    && TextUtils.equals(mProPricesData.getActivity_con().getType(), "presale")) {
                mAddToCartTv.setText("预售中，可先加入购物车");
            } else {
                mAddToCartTv.setText("加入购物车");
            }
        }
    }

    /**
     * Closing the panel resets to cart mode so the next open defaults to adding to the cart.
     */
    public void onGuigeCloseClick() {
        isBuyNow = false;
        mGuigeView.setVisibility(View.GONE);
    }

    /**
     * Toggles the favourite based on the loaded is_collect; the icon, label and stored flag change
     * only when the request succeeds.
     */
    public void collectClick() {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap hashMap = new CGHashMap<>();
        hashMap.put("id", mProductId);
        // Needs the product to be loaded; the id map is sent only when adding, while removal
        // passes the id directly.
        if (mProductData.isIs_collect()) {
            addSubscription(Api.toSubscribe(apiService.removeCollect(mProductId).map(new Api.HttpResultFunc<>()),
                    new BaseObserver<>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            mCollectIv.setSelected(false);
                            mCollectTv.setSelected(false);
                            mProductData.setIs_collect(false);
                        }
                    })));
        } else {
            addSubscription(Api.toSubscribe(apiService.collect(hashMap).map(new Api.HttpResultFunc<>()),
                    new BaseObserver<>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            mCollectIv.setSelected(true);
                            mCollectTv.setSelected(true);
                            mProductData.setIs_collect(true);
                        }
                    })));
        }
    }

    /**
     * Adjusts the quantity by one for the plus button and down by one for any other view, then
     * clamps it.
     */
    public void jiajianCount(View view) {
        // Focus is cleared before reading, so the keyboard edit is finished. The watcher lets the
        // field be emptied, which counts as 0 here.
        mCountEd.clearFocus();
        int count = TextUtils.isEmpty(mCountEd.getText()) ? 0 : Integer.parseInt(mCountEd.getText().toString());
        // Any view other than the plus button counts as minus.
        if (view.getId() == R.id.iv_add_count) {
            count++;
        } else {
            count--;
        }
        // Checks run in order: minimum 1, then the sale limit of 2, then stock. With stock 1 and a
        // count of 1, plus gives 2, which passes the limit and is cut to 1 with a low-stock toast;
        // from 2, plus gives 3, which the limit check cuts to 2 first.
        if (count < 1) {
            count = 1;
        } else if (count > 2) {
            count = 2;
            showToast("限售数量为2");
        } else if (count > mProductData.getStock()) {
            count = mProductData.getStock();
            showToast("库存不足");
        }
        // Writing the result fires the text watcher, which leaves values up to 2 unchanged.
        mCountEd.setText(count + "");
    }

    /**
     * Both entry points only set the mode and open the panel; the purchase itself happens in
     * addToCart.
     */
    public void addCart() {
        isBuyNow = false;
        onGuigeClick();
    }

    /**
     * Buy-now mode makes addToCart open the order page instead of calling the cart API.
     */
    public void buyNow() {
        isBuyNow = true;
        onGuigeClick();
    }

    /**
     * Runs the purchase for the current mode once a price entry is chosen and the count is valid.
     */
    public void addToCart() {
        if (mProPricesData == null) {
            showToast("请选择规格信息");
            return;
        }
        // The box can be left empty or hold 0 or more than the stock; such a count is not sent.
        int count = TextUtils.isEmpty(mCountEd.getText()) ? 0 : Integer.parseInt(mCountEd.getText().toString());
        if (count < 1 || count > mProductData.getStock()) {
            showToast(count < 1 ? "请输入购买数量" : "库存不足");
            return;
        }
        // Buy-now packs the chosen price id, the count text and a trailing "0" into one
        // colon-separated string, e.g. price 58 with count 2 gives "58:2:0".
        if (isBuyNow) {
            String compose = "";
            compose += mProPricesData.getId() + ":" + mCountEd.getText().toString() + ":";
            compose += "0";
            Bundle bundle = new Bundle();
            bundle.putString("compose", compose);
            UIDevice.showAdaptiveUI(getActivity(), CommitOrderFragment.class.getName(), bundle);
            // The mode is reset and the panel closed once the order page is opened.
            isBuyNow = false;
            mGuigeView.setVisibility(View.GONE);
        } else {
            addCartApi();
        }
    }

    /**
     * Sends the chosen price entry id and count; the panel closes only on success, so a failed
     * request leaves it open.
     */
    public void addCartApi() {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap hashMap = new CGHashMap<>();
        // The count is sent as the raw text of the field; addToCart has checked it against the
        // stock, and the watcher and jiajianCount keep it within the limit of 2.
        hashMap.put("sku_price_id", mProPricesData.getId());
        hashMap.put("num", mCountEd.getText().toString());
        addSubscription(Api.toSubscribe(apiService.addCart(hashMap).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Success shows a confirmation toast and resets to cart mode before hiding
                        // the panel.
                        showToast("加入购物车成功");
                        isBuyNow = false;
                        mGuigeView.setVisibility(View.GONE);
                    }
                })));
    }

    /**
     * Stops the countdown so its callback no longer updates a view that is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCountDownUtil != null) {
            mCountDownUtil.onDestroy();
        }
    }

    /**
     * Current panel mode: true for buy now, false for add to cart; it selects the button label and
     * the path taken in addToCart.
     */
    private boolean isBuyNow = false;

    /**
     * Each tab scrolls to its section and highlights its own indicator and text colour, clearing
     * the other two; only the first tab scrolls smoothly.
     */
    public void onTab1Click() {
        mScrollView.smoothScrollTo(0, 0);
        mTab1V.setVisibility(View.VISIBLE);
        mTab2V.setVisibility(View.GONE);
        mTab3V.setVisibility(View.GONE);
        mTab1Tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTab2Tv.setTextColor(getResources().getColor(R.color.color222));
        mTab3Tv.setTextColor(getResources().getColor(R.color.color222));
    }

    public void onTab2Click() {
        // The target offset is the top of the section title within its parent layout.
        mScrollView.scrollTo(0, mTuijianTv.getTop());
        mTab1V.setVisibility(View.GONE);
        mTab2V.setVisibility(View.VISIBLE);
        mTab3V.setVisibility(View.GONE);
        mTab2Tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTab1Tv.setTextColor(getResources().getColor(R.color.color222));
        mTab3Tv.setTextColor(getResources().getColor(R.color.color222));
    }

    public void onTab3Click() {
        mScrollView.scrollTo(0, mXiangqTv.getTop());
        mTab1V.setVisibility(View.GONE);
        mTab2V.setVisibility(View.GONE);
        mTab3V.setVisibility(View.VISIBLE);
        mTab3Tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTab2Tv.setTextColor(getResources().getColor(R.color.color222));
        mTab1Tv.setTextColor(getResources().getColor(R.color.color222));
    }

    /**
     * Loads the app configs and opens the viewer with the configured kf_image URL.
     */
    public void getConfigsData() {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap hashMap = new CGHashMap<>();
        addSubscription(Api.toSubscribe(apiService.getConfigs(hashMap).map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<ConfigsData>() {
                    @Override
                    public void onNext(ConfigsData configsData) {
                        String imageUrl = configsData.getKf_image();
                        Bundle bundle = new Bundle();
                        bundle.putString(AppDefs.ARG_URL, imageUrl);
                        UIDevice.showAdaptiveUI(getActivity(), KfImageViewerFragment.class.getName(), bundle);
                    }
                })));
    }

    /**
     * Posts a navigate-to-tab event for tab 3 and closes this screen so the host can show that
     * tab.
     */
    public void gotoCart() {
        EventBus.getDefault().post(new ActionEvent(3, ActionEvent.EVENT_NAVIGATE_TO_TAB));
        getActivity().finish();
    }

    /**
     * Opens the full comment list for this product by passing the same id under ARG_ID.
     */
    public void moreComment(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(AppDefs.ARG_ID, mProductId);
        UIDevice.showAdaptiveUI(getActivity(), CommentListFragment.class.getName(), bundle);
    }
}
