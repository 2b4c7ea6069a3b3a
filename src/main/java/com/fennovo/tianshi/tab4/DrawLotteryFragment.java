/*
 * Shows a lottery order's result screen. It loads the order detail and the home banners, then
 * fills the action button, prize block and code grid. initViews sets up the grid and its expand
 * link before getData starts the order and banner requests. The order response stores the first
 * goods id and only then starts the product request, so the progress bar is updated after the
 * order has been handled. The codes to list live in allCodes, and updateCodesDisplay submits
 * either the first eight or all of them to the shared LotteryCodeAdapter. Claiming a prize posts
 * an update event and reloads everything.
 */
package com.fennovo.tianshi.tab4;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.Banner;
import com.fennovo.tianshi.entity.HomeData;
import com.fennovo.tianshi.entity.OrderData;
import com.fennovo.tianshi.entity.PrizesData;
import com.fennovo.tianshi.entity.ProductData;
import com.fennovo.tianshi.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawLotteryFragment extends BaseFragment {

    @BindView(R.id.layout_jp)
    View mJPLayout;

    @BindView(R.id.banner_guide_content)
    BGABanner mContentBanner;

    @BindView(R.id.btn_action)
    Button mActionBtn;

    @Nullable
    @BindView(R.id.progress_bar_1)
    ProgressBar mProgressBar;

    @Nullable
    @BindView(R.id.tv_jp_title)
    TextView mJPTitleTv;

    @BindView(R.id.img_product)
    ImageView mJPIv;

    @BindView(R.id.tv_info_1)
    TextView mInfoTv;

    /**
     * Found with findViewById in initViews rather than bound by ButterKnife; they must be set
     * before setupRecyclerView and setupViewMore use them.
     */
    private RecyclerView recyclerView;
    private TextView tvViewMore;
    private LotteryCodeAdapter adapter;
    /**
     * Codes listed in the grid: the winning codes once the order is drawn, the user's own draw
     * codes before that. It is cleared and refilled only when the source string is non-empty, so
     * an empty string leaves the previous contents in place.
     */
    private List<String> allCodes = new ArrayList<>();
    /**
     * Toggled by the view-more link; false limits the grid to at most eight codes.
     */
    private boolean isExpanded = false;
    /**
     * The user's own codes, split from the order's comma-separated draw_codes; the adapter
     * receives this list so matching winning codes can be highlighted.
     */
    private List<String> mDrawCodes = new ArrayList<>();
    /**
     * Set from the ARG_ID argument and sent with both the order-detail request and the claim
     * request.
     */
    private String orderId = "";
    private String mProductId = "";

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setToolbarTitleText("得运");
        // Requires arguments; the id read here is used by every later request, including reloads
        // after a claim.
        orderId = getArguments().getString(AppDefs.ARG_ID);
        
        // 初始化RecyclerView和ViewMore
        recyclerView = rootView.findViewById(R.id.recyclerViewCodes);
        tvViewMore = rootView.findViewById(R.id.tvViewMore);
        
        // The adapter must exist before getData, because updateView and updateCodesDisplay use it
        // when the order arrives.
        setupRecyclerView();
        setupViewMore();
        getData();
    }

    private void getData() {
        getOrderData();
        // The two requests fill separate views: the order fills the button, codes, prize block and
        // progress bar, while the home data fills only the banner.
        getHomeData();
    }

    private void getHomeData() {
        ApiService apiService = Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(apiService.getHomeData().map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<HomeData>() {
            @Override
            public void onNext(HomeData result) {
                setBanner(result.getBanners());
            }
        })));
    }

    private void getOrderData() {
        ApiService apiService = Api.getInstance().getApiService();

        addSubscription(Api.toSubscribe(apiService.getOrderDetail(orderId).map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<OrderData>() {
            @Override
            public void onNext(OrderData result) {
                updateView(result);
                // Only the first goods entry is used, here and for the prize in updateView; its id
                // drives the product request that sets the progress bar.
                mProductId = result.getGoods().get(0).getId();
                getProductData();
            }
        })));
    }

    private void updateView(OrderData orderData) {
        mDrawCodes.clear();
        // Splits on commas: "12,34,56" yields three codes, each added in order to mDrawCodes.
        String[] drawCodes = orderData.getDraw_codes().split(",");
        for (int i = 0; i < drawCodes.length; i ++) {
            mDrawCodes.add(drawCodes[i]);
        }
        // Every update first disables the button and sets the disabled background. Only the
        // unclaimed-win branch re-enables it, so a reload after a successful claim returns it to
        // the disabled look.
        mActionBtn.setEnabled(false);
        mActionBtn.setBackground(getResources().getDrawable(R.drawable.btn_d5_bg_r22));
        // Drawn orders list the winning codes and show the button. Undrawn orders list the user's
        // own codes and hide the button.
        if (orderData.isIs_drawn()) {
            mActionBtn.setVisibility(View.VISIBLE);
            String winning_codes = orderData.getWinning_codes();
            if (!TextUtils.isEmpty(winning_codes)) {
                String[] winningCodes = winning_codes.split(",");
                allCodes.clear();
                for (int i = 0; i < winningCodes.length; i ++) {
                    allCodes.add(winningCodes[i]);
                }
            }
            if (orderData.isIs_win()) {
                // 中奖
                if (orderData.isIs_receive_prizes()) {
                    mActionBtn.setText("已领奖");
                } else {
                    mActionBtn.setText("去领奖");
                    mActionBtn.setBackground(getResources().getDrawable(R.drawable.bg_btn_1));
                    mActionBtn.setEnabled(true);
                    // Each run of this branch sets a new listener that replaces the previous one,
                    // so one click sends one claim for the current orderId.
                    mActionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            receiveOrder(orderId);
                        }
                    });
                }
                // The user's codes reach the adapter only for a winning order, so highlighting
                // happens only then. For example, with draw codes "12,34" and winning codes
                // "34,56", the cell for 34 takes the primary color and 56 keeps the default.
                adapter.setDrawCodes(mDrawCodes);
            } else {
                mActionBtn.setText("未随喜，下次继续努力");
            }
            mInfoTv.setText("随喜号码");
            
        } else {
            mActionBtn.setVisibility(View.GONE);
            mInfoTv.setText("我的随喜码");
            String draw_codes = orderData.getDraw_codes();
            if (!TextUtils.isEmpty(draw_codes)) {
                String[] allDrawCodes = draw_codes.split(",");
                allCodes.clear();
                for (int i = 0; i < allDrawCodes.length; i ++) {
                    allCodes.add(allDrawCodes[i]);
                }
            }
        }
        // The prize block follows the first prize of the first goods entry. A null first prize
        // hides the block, while a null or empty prize list leaves its visibility unchanged.
        List<PrizesData> prizesDatas = orderData.getGoods().get(0).getPrizes();

        if (prizesDatas != null && !prizesDatas.isEmpty()) {
            PrizesData jpData = prizesDatas.get(0);
            if (jpData != null) {
                mJPLayout.setVisibility(View.VISIBLE);
                mJPTitleTv.setText(jpData.getName());
                // An empty image URL skips the load, so the image view keeps whatever it already
                // showed.
                if (!TextUtils.isEmpty(jpData.getImage())) {
                    GlideUtil.load(getActivity(), jpData.getImage(), mJPIv);
                }
            } else {
                mJPLayout.setVisibility(View.GONE);
            }
        }
        // Runs after allCodes has been refilled, so the grid and the view-more link match this
        // order.
        updateCodesDisplay();

    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        
        adapter = new LotteryCodeAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void setupViewMore() {
        tvViewMore.setOnClickListener(v -> {
            isExpanded = !isExpanded;
            
            // Update display
            updateCodesDisplay();
            
            // Update button text
            tvViewMore.setText(isExpanded ? R.string.collapse : R.string.view_more);
            // The link stays shown, so the expanded list can be collapsed again.
            tvViewMore.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Worked example: with 11 codes and isExpanded false, min(8, 11) = 8, so codes 0 to 7 show and
     * the link is visible; expanded, all 11 show. With 5 codes, all 5 show and the link is hidden
     * whatever isExpanded is.
     */
    private void updateCodesDisplay() {
        List<String> displayedCodes;
        if (isExpanded) {
            // Show all codes
            displayedCodes = new ArrayList<>(allCodes);
        } else {
            // Show only first 8 codes
            int numCodesToShow = Math.min(8, allCodes.size());
            // subList is only a view over allCodes. Copying it gives ListAdapter a distinct list
            // to diff against the next submission, even though allCodes is later cleared and
            // refilled in place.
            displayedCodes = new ArrayList<>(allCodes.subList(0, numCodesToShow));
        }
        
        adapter.submitList(displayedCodes);
        
        // Show/hide view more button based on whether we have more than 8 codes
        tvViewMore.setVisibility(allCodes.size() > 8 ? View.VISIBLE : View.GONE);
    }

    private void getProductData() {
        ApiService apiService = Api.getInstance().getApiService();

        addSubscription(Api.toSubscribe(apiService.getProductData(mProductId).map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<ProductData>() {
            @Override
            public void onNext(ProductData result) {
                // CommonUtil turns the round's sale count and the stock into the value written to
                // the bar.
                int progress = CommonUtil.calculateJPProgress(result.getRound_sale_num(), result.getStock());
                mProgressBar.setProgress(progress);
            }
        })));
    }

    private void setBanner(List<Banner> newsList) {
        // Each banner item is inflated from item_news_banner, and the adapter loads that item's
        // image into its news_iv. The delegate below has an empty click handler, so tapping a
        // banner does nothing.
        mContentBanner.setData(R.layout.item_news_banner, newsList, null);
        mContentBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                Banner news = (Banner) model;
                ImageView newsIV = view.findViewById(R.id.news_iv);
                GlideUtil.load(getActivity(), news.getImage(), newsIV);
            }
        });

        mContentBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
            }
        });

    }

    /**
     * Sends the order id under "id". The raw result is checked by code: 1 means success, and any
     * other code shows the server's message as a toast.
     */
    public void receiveOrder(String id) {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap params = new CGHashMap<>();
        params.put("id", id);

        addSubscription(Api.toSubscribe(apiService.receiveOrder(params),
                new ProgressObserver<>(new SubscriberOnNextListener<BaseResult<Object>>() {
            @Override
            public void onNext(BaseResult<Object> result) {
                if (result.getCode() == 1) {
                    showToast("领取成功");
                    // Posts EVENT_LOTTERY_ORDER_UPDATE for any listeners, then getData reloads
                    // this screen so the button shows its claimed state.
                    postEvent(ActionEvent.EVENT_LOTTERY_ORDER_UPDATE);
                    getData();
                } else {
                    showToast(result.getMessage());
                }
            }
        })));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_draw_lottery;
    }
}
