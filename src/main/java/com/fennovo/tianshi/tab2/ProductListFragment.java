/*
 * Loads pages of products from the server using the current category, brand, keyword and sort, and
 * lets the user change these through a dropdown panel above the list. Both panels share one
 * RecyclerView and adapter. showPanel() swaps in either the fixed sort rows or the filter rows
 * fetched in getFilterData(). onTypeChosen() turns a tapped row into new request values, closes
 * the panel and reloads. mPanel, mSortPos and mFilterPos carry this state between taps, and mGrid
 * sets both the list's column count and which row layout getViewHolder() inflates.
 */
package com.fennovo.tianshi.tab2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.entity.BrandData;
import com.fennovo.tianshi.entity.CategoryData;
import com.fennovo.tianshi.entity.ProductData;
import com.fennovo.tianshi.entity.ProductTypeWrap;
import com.fennovo.tianshi.info.InfoFragment;
import com.fennovo.tianshi.widget.ExpandTypeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Product list: the category tab, and the list that home, banners, categories and search open
 * (ARG_CATEGORY_ID, ARG_KEYWORD, ARG_SEARCH). One panel chooses the sort, the other filters by
 * category and brand; the list shows as a grid or as rows. Inside search (ARG_SEARCH) its own
 * search bar is hidden and EVENT_PRODUCT_SEARCH gives the next keyword.
 */
public class ProductListFragment extends BaseListFragment<ProductData> implements IEventBus {

    public static final String TAG = ProductListFragment.class.getName();

    /**
     * These are parallel arrays indexed by sort position: SORT_NAMES labels the sort tab and its
     * rows, and SORT_KEYS is sent as the sort parameter. Index 0 sends an empty sort, which is
     * also mSort's starting value.
     */
    private static final String[] SORT_NAMES = {"综合排序", "销量优先", "价格从低到高", "价格从高到低"};
    private static final String[] SORT_KEYS = {"", "sales", "price_asc", "price_desc"};

    /**
     * These are the sort tab, the filter tab, the panel's row list, the view shown while a panel
     * is open (tapping it closes the panel), and the icon that marks one-per-row mode.
     */
    ExpandTypeView mExpandTypeView1;
    ExpandTypeView mExpandTypeView3;
    RecyclerView mCRecyclerView;
    View mSelectView;
    ImageView mShowTypeIv;

    /**
     * All four values are sent with every page request, and empty strings are sent as they are
     * when nothing is chosen.
     */
    private String mCategoryId = "";
    private String mBrandId = "";
    private String mKeyword = "";
    private String mSort = "";
    /**
     * True shows two columns of item_home_type_2 rows. False shows one column of item_product_list
     * rows.
     */
    private boolean mGrid = true;

    /** The open panel: 0 none, 1 sort, 3 filter. Each panel remembers its chosen row. */
    private int mPanel = 0;
    /**
     * mSortPos indexes mSortTypes and SORT_KEYS. mFilterPos indexes mFilterTypes and is -1 while
     * no category or brand row is chosen.
     */
    private int mSortPos = 0;
    private int mFilterPos = -1;
    private final List<ProductTypeWrap> mSortTypes = new ArrayList<>();
    /**
     * Holds the category header, the categories, the brand header and the brands, in that order,
     * filled by the two requests in getFilterData().
     */
    private final List<ProductTypeWrap> mFilterTypes = new ArrayList<>();
    private ProductSelectTypeCAdapter mTypeAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCategoryId = args.getString(AppDefs.ARG_CATEGORY_ID, "");
            mKeyword = args.getString(AppDefs.ARG_KEYWORD, "");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        if (getArguments() != null && getArguments().getBoolean(AppDefs.ARG_SEARCH)) {
            view.findViewById(R.id.layout_top).setVisibility(View.GONE);
        }
        mExpandTypeView1.setText(SORT_NAMES[0]);
        mExpandTypeView3.setText("筛选");
        // There is one sort row per label, so a row's index in mSortTypes equals its index in
        // SORT_NAMES and SORT_KEYS. onTypeChosen() relies on this.
        for (String name : SORT_NAMES) {
            ProductTypeWrap wrap = new ProductTypeWrap();
            wrap.setType(3);
            wrap.setContent(name);
            mSortTypes.add(wrap);
        }
        mTypeAdapter = new ProductSelectTypeCAdapter(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        // Sort rows and headers take all three spans, one per line. Category and brand rows take
        // one span, three per line. mPanel is read on every layout pass, so the rule follows
        // whichever panel is open.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mPanel == 1 || mTypeAdapter.isHeader(position) ? 3 : 1;
            }
        });
        mCRecyclerView.setLayoutManager(manager);
        mCRecyclerView.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnActionListener(new ProductSelectTypeCAdapter.OnActionListener() {
            @Override
            public void onChildItemClick(ProductTypeWrap productTypeWrap) {
                onTypeChosen(productTypeWrap);
            }
        });
        mSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(0);
            }
        });
        mPullRecycler.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Hides mSelectView and unselects both tabs before any panel has been opened.
        showPanel(0);
    }

    @Override
    protected void initData() {
        super.initData();
        getFilterData();
    }

    @Override
    protected void requestData() {
        CGHashMap params = new CGHashMap<>();
        // mPageIndex comes from the base list class and selects the page to load.
        params.put("page", mPageIndex);
        params.put("category_id", mCategoryId);
        params.put("brand_id", mBrandId);
        params.put("keyword", mKeyword);
        params.put("sort", mSort);
        ApiService apiService = Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(apiService.getProductList(params).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<ProductData>>() {
                    @Override
                    public void onNext(BaseListResult<ProductData> result) {
                        // The second argument tells the base class whether more pages remain:
                        // current_page 2 of last_page 3 gives true, and 3 of 3 gives false.
                        setListData(result.getContent(), result.getCurrent_page() < result.getLast_page());
                    }
                })));
    }

    /**
     * The filter panel: a "分类" header with the categories, then a "品牌" header with the brands.
     */
    private void getFilterData() {
        final ApiService apiService = Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(apiService.getCategory().map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<CategoryData>>() {
                    @Override
                    public void onNext(BaseListResult<CategoryData> categories) {
                        // Categories are inserted from index 0 and brands are appended at the end,
                        // so categories stay first whichever response arrives first. If brands
                        // arrive first as [品牌, b1], the categories then make [分类, c1, c2, 品牌, b1].
                        mFilterTypes.add(0, header("分类"));
                        int i = 1;
                        for (CategoryData data : categories.getContent()) {
                            ProductTypeWrap wrap = new ProductTypeWrap();
                            wrap.setType(2);
                            wrap.setCategoryData(data);
                            mFilterTypes.add(i++, wrap);
                        }
                        mTypeAdapter.notifyDataSetChanged();
                    }
                })));
        addSubscription(Api.toSubscribe(apiService.getBrand().map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<BrandData>>() {
                    @Override
                    public void onNext(BaseListResult<BrandData> brands) {
                        mFilterTypes.add(header("品牌"));
                        for (BrandData data : brands.getContent()) {
                            ProductTypeWrap wrap = new ProductTypeWrap();
                            wrap.setType(4);
                            wrap.setBrandData(data);
                            mFilterTypes.add(wrap);
                        }
                        mTypeAdapter.notifyDataSetChanged();
                    }
                })));
    }

    /**
     * Builds a section title row: a wrap whose type is never set and whose only data is a
     * CategoryData holding the title.
     */
    private ProductTypeWrap header(String title) {
        CategoryData data = new CategoryData();
        data.setTitle(title);
        ProductTypeWrap wrap = new ProductTypeWrap();
        wrap.setCategoryData(data);
        return wrap;
    }

    /**
     * Opens panel 1 or 3, or closes all panels with 0. The chosen row is set before the row list,
     * and rows go to the adapter only when a panel opens. Closing leaves the adapter's rows as
     * they are and hides mSelectView.
     */
    private void showPanel(int panel) {
        mPanel = panel;
        mExpandTypeView1.setSelected(panel == 1);
        mExpandTypeView3.setSelected(panel == 3);
        mSelectView.setVisibility(panel == 0 ? View.GONE : View.VISIBLE);
        if (panel != 0) {
            mTypeAdapter.setSelectPos(panel == 1 ? mSortPos : mFilterPos);
            mTypeAdapter.setDataList(panel == 1 ? mSortTypes : mFilterTypes);
        }
    }

    /**
     * A sort row sets the sort; a category or brand row sets that filter and keeps the other; a
     * second tap on the chosen row (null) drops what that row set. Headers choose nothing.
     */
    private void onTypeChosen(ProductTypeWrap wrap) {
        // A null wrap in the sort panel resets to the first sort, index 0.
        if (mPanel == 1) {
            mSortPos = wrap == null ? 0 : mSortTypes.indexOf(wrap);
            mSort = SORT_KEYS[mSortPos];
            mExpandTypeView1.setText(SORT_NAMES[mSortPos]);
        } else {
            // old is the row chosen before this tap, so a null tap knows whether it cleared a
            // category or a brand.
            ProductTypeWrap old = mFilterPos >= 0 ? mFilterTypes.get(mFilterPos) : null;
            if (wrap == null && old != null) {
                if (old.getType() == 2) {
                    mCategoryId = "";
                } else {
                    mBrandId = "";
                }
            } else if (wrap != null && wrap.getType() == 2) {
                mCategoryId = wrap.getCategoryData().getId();
            } else if (wrap != null && wrap.getType() == 4) {
                mBrandId = wrap.getBrandData().getId();
            } else {
                // Reached for a header, or for a null tap when nothing is chosen. The panel stays
                // open and nothing reloads.
                return;
            }
            // Only the last chosen row is remembered. Choosing category c1 and then brand b1 keeps
            // both ids but points mFilterPos at b1, so a later null tap clears only the brand and
            // leaves c1 in effect.
            mFilterPos = wrap == null ? -1 : mFilterTypes.indexOf(wrap);
        }
        showPanel(0);
        refreshData();
    }

    public void onSelect1click() {
        // Tapping the open tab again closes its panel. Tapping the other tab switches panels
        // directly.
        showPanel(mPanel == 1 ? 0 : 1);
    }

    public void onSelect3click() {
        showPanel(mPanel == 3 ? 0 : 3);
    }

    /**
     * Switches between the two-column grid and one product per row.
     */
    public void showTypeClick() {
        mGrid = !mGrid;
        // The icon is selected in one-per-row mode.
        mShowTypeIv.setSelected(!mGrid);
        mPullRecycler.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), mGrid ? 2 : 1));
        // Setting the adapter again drops the rows made with the other layout.
        mPullRecycler.getRecyclerView().setAdapter(mAdapter);
    }

    public void gotoMsg() {
        UIDevice.showAdaptiveUI(getActivity(), InfoFragment.class.getName(), null);
    }

    public void onSearchClick() {
        UIDevice.showAdaptiveUI(getActivity(), SearchFragment.class.getName(), null);
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Only the list inside the search screen takes the next keyword; the category tab keeps its own.
        if (event.getAction() == ActionEvent.EVENT_PRODUCT_SEARCH
                && getArguments() != null && getArguments().getBoolean(AppDefs.ARG_SEARCH)) {
            // The event object is used as the keyword string, replacing any keyword from the
            // arguments.
            mKeyword = (String) event.getObject();
            refreshData();
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The row layout follows mGrid when a holder is created. Switching modes relies on
        // showTypeClick() setting the adapter again.
        View view = LayoutInflater.from(getActivity())
                .inflate(mGrid ? R.layout.item_home_type_2 : R.layout.item_product_list, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {
        ImageView mImageView;
        TextView mTitleTv;
        TextView mPriceTv;
        TextView mUnitTv;
        TextView mSalesCountTv;

        ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img_product);
            mTitleTv = itemView.findViewById(R.id.tv_title);
            mPriceTv = itemView.findViewById(R.id.tv_price);
            mUnitTv = itemView.findViewById(R.id.tv_unit);
            mSalesCountTv = itemView.findViewById(R.id.tv_sales_count);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Values are shown as given after fixed prefixes: price 12.5 with unit box gives ¥12.5
            // and /box, and sale_num 30 gives 已销30.
            ProductData data = mDataList.get(position);
            mTitleTv.setText(data.getName());
            mPriceTv.setText("¥" + data.getPrice());
            mUnitTv.setText("/" + data.getUnit());
            mSalesCountTv.setText("已销" + data.getSale_num());
            GlideUtil.load(getActivity(), data.getImage(), mImageView);
        }

        @Override
        public void onItemClick(View view, int position) {
            Navigator.navigatorToProductDetail(getActivity(), mDataList.get(position).getId());
        }
    }
}
