/*
 * Drives a home tab screen. initData requests home data (banners, a four-column category grid, a
 * winners ticker) and configs, posts an info-update event, then starts a first-run location flow
 * that writes the found city into mCityTv. A product list below switches between sections through
 * selectType, which swaps the RecyclerView's layout manager, decoration and adapter and reloads
 * page 1. Paging is shared state: the NestedScrollView listener, loadMore, the three page requests
 * and PageObserver all read or write mPageIndex, mCurrentState and isLoadMoreEnabled. Bus events
 * update the message icon and the city, and UserInfoManager callbacks set the push alias.
 */
package com.fennovo.tianshi.tab1;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.base.BaseFragment;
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
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StatusBarUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.GridSpaceItemDecoration;
import com.fennovo.baselibrary.widget.MyDialog;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.baselibrary.widget.pullrecycler.ILayoutManager;
import com.fennovo.baselibrary.widget.pullrecycler.MyGridLayoutManager;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.common.OnApiResultListener;
import com.fennovo.tianshi.common.UserInfoData;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.entity.Banner;
import com.fennovo.tianshi.entity.CategoryData;
import com.fennovo.tianshi.entity.ConfigsData;
import com.fennovo.tianshi.entity.HomeData;
import com.fennovo.tianshi.entity.ProductData;
import com.fennovo.tianshi.entity.TejiaData;
import com.fennovo.tianshi.entity.YushouData;
import com.fennovo.tianshi.info.InfoFragment;
import com.fennovo.tianshi.product.KfImageViewerFragment;
import com.fennovo.tianshi.tab2.ProductListFragment;
import com.fennovo.tianshi.tab2.SearchFragment;
import com.fennovo.tianshi.widget.HomeTypeView;
import com.tencent.mmkv.MMKV;
import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

/**
 * User info arrives through onNext, subscribed in initViews and unsubscribed in onDestroyView; bus
 * events arrive through onEvent.
 */
public class Tab1Fragment extends BaseFragment implements IEventBus, OnApiResultListener<UserInfoData> {

    public static final String TAG = Tab1Fragment.class.getName();

    @BindView(R.id.news_banner)
    BGABanner mContentBanner;

    @BindView(R.id.city_tv)
    TextView mCityTv;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Adapters for the three list types: the presale, special-price and new-product requests
     * append to the first, second and third respectively.
     */
    HomeType1Adapter mType1Adapter;
    HomeType2Adapter mType2Adapter;
    HomeType3Adapter mType3Adapter;


    @BindView(R.id.info_iv)
    ImageView mInfoIv;

    @BindView(R.id.home_types_2)
    HomeTypeView mHomeTypeView2;

    @BindView(R.id.home_types_3)
    HomeTypeView mHomeTypeView3;

    /**
     * Set by the configs response and null until it arrives, which onCallClick checks before
     * opening the service image.
     */
    private ConfigsData mConfigsData;

    @BindView(R.id.activity_one_iv)
    ImageView mActivity1Iv;

    @BindView(R.id.activity_two_iv)
    ImageView mActivity2Iv;

    @BindView(R.id.cate_recyclerview)
    RecyclerView mCateRecyclerView;

    @BindView(R.id.for_recyclerview)
    RecyclerView mForRecyclerView;

    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;

    HomeCateAdapter mHomeCateAdapter;

    /**
     * Replaced on every selectType call by a new two-column grid manager.
     */
    private ILayoutManager mLayoutManager;

    /**
     * Page sent with the next list request: refreshData sets it to 1, loadMore raises it before
     * sending, and PageObserver lowers it again after a failure.
     */
    protected int mPageIndex = 1;

    /**
     * Load state. A scroll moves it from IDLE to LOAD_MORE_REFRESH, and a page response sets it
     * back to IDLE. A failed request does too, and steps the page back, so the next scroll asks for
     * the same page again.
     */
    public static final int ACTION_IDLE = 0;
    public static final int ACTION_PULL_TO_REFRESH = 1;
    public static final int ACTION_LOAD_MORE_REFRESH = 2;

    /**
     * Read only by the scroll listener; the page responses and PageObserver are what return it to
     * IDLE.
     */
    private int mCurrentState = ACTION_IDLE;

    /**
     * Stays false until a page response reports more pages, so no scroll can load before the first
     * response. Example: current_page 2 and last_page 3 give true; 3 and 3 give false.
     */
    private boolean isLoadMoreEnabled = false;

    /**
     * Chooses which list requestData asks for; it starts at 1, but initViews switches it to 3
     * through selectType.
     */
    protected int mSelectType = 1;


    /**
     * Built once in initViews, so selectType can remove the exact instances it added before adding
     * again.
     */
    DividerItemDecoration mType1D;
    GridSpaceItemDecoration mType2D;


    /**
     * Kept so location() can release an earlier client and onDestroy can stop the current one.
     */
    AMapLocationClient locationClientSingle;

    /**
     * Matched in onRequestPermissionsResult; both places that request the location permissions use
     * it.
     */
    private static final int REQUEST_CODE = 1090;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mType1Adapter != null) {
            mType1Adapter.onDestroy();
        }

        // Pairs with the subscribe in initViews, so onNext no longer arrives once the view is
        // gone.
        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume, not once, so returning to this tab brings back the white bar
        // and its text color setting.
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));

        StatusBarUtil.setStatusBarTextColor(getActivity(), true);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        mType1D= new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.list_divider_h_10);
        mType1D.setDrawable(drawable);

        // Spacing for the grid lists is 10dp converted to pixels for this device.
        mType2D= new GridSpaceItemDecoration(AndroidUtil.dip2px(getActivity(), 10), 2);

        mType1Adapter = new HomeType1Adapter(getActivity());
        mType2Adapter = new HomeType2Adapter(getActivity());
        mType3Adapter = new HomeType3Adapter(getActivity());

        mHomeTypeView2.setText("特价专区", "低价抢购");
        mHomeTypeView3.setText("新品专区", "新品尝鲜");

        // Selects the new-product section at start; this clears its adapter and requests page 1.
        selectType(3);

        // Category grid, four per row; it has zero items until getData fills mCategoryDataList.
        mCateRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mHomeCateAdapter = new HomeCateAdapter();
        mCateRecyclerView.setAdapter(mHomeCateAdapter);


        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("0525", "loadMore:" + checkIfNeedLoadMore());
                // A load starts only when no load is pending, the last response reported more
                // pages, and the content's bottom has been reached.
                if (mCurrentState == ACTION_IDLE && isLoadMoreEnabled) {
                    if (checkIfNeedLoadMore()) {
                        // The state changes before the request is sent, so scroll events arriving
                        // meanwhile fail the idle check and start nothing.
                        mCurrentState = ACTION_LOAD_MORE_REFRESH;
                        loadMore();
                    }
                }
            }
        });

        // From here on UserInfoManager delivers user info to onNext.
        UserInfoManager.getInstance().subscribe(this);


        // Shows the city stored under the MMKV key "city", or a built-in default name when none is
        // stored; the location callback and city events overwrite it later.
        mCityTv.setText(MMKV.defaultMMKV().decodeString("city", "上海市"));
    }

    private void preLocation() {
        // The flow runs only while the first-location flag is empty; once anything is stored under
        // that key, startup skips checkPermission.
        String locationFirst = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_FIRST_GET_LOCATION);
        if (TextUtils.isEmpty(locationFirst)) {
            checkPermission();
        }
    }

    /**
     * Explains the location use before asking. Either button stores "0" under the first-location
     * flag, so preLocation will not start the flow again; only the yes button then requests both
     * location permissions.
     */
    private void showGetLocationDialog() {
        MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
        myDialog.setTitle("权限使用说明");
        myDialog.setMessage("为了更好的给用户推荐商品和服务，应用会自动定位当前城市，需要相应位置定位权限，请前往申请相应权限，以便获得更好的应用体验。");

        myDialog.setYesOnclickListener("申请权限", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                MMKV.defaultMMKV().encode(AppDefs.MMKV_FIRST_GET_LOCATION,"0");
                myDialog.dismiss();

                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
            }
        });
        myDialog.setNoOnclickListener("不申请", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                MMKV.defaultMMKV().encode(AppDefs.MMKV_FIRST_GET_LOCATION,"0");
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first entry is read, and only when it is fine location. Example: fine granted
        // with coarse denied still calls location(); fine denied skips it whatever coarse got.
        if (requestCode == REQUEST_CODE && permissions.length > 0 && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    location();
                }
            }
        }
    }

    /**
     * Raises the page before requesting; if the request fails, PageObserver lowers it again so the
     * same page is asked for next time.
     */
    private void loadMore() {
        mPageIndex++;
        Log.e("0525", "loadMore:" + mPageIndex);
        requestData();
    }

    /**
     * Types 1, 2 and 3 each request their own list. Any other value sends nothing.
     */
    protected void requestData() {
        if (mSelectType == 1) {
            getYuShouData();
        } else if (mSelectType == 2) {
            getTejiaData();
        } else if (mSelectType == 3) {
            getXinpinData();
        }
    }

    /**
     * 滚动到底
     */
    private boolean checkIfNeedLoadMore() {
        int scrollViewHeight = mNestedScrollView.getHeight();
        int scrollY = mNestedScrollView.getScrollY();
        // The scroll view's first child is the whole content, so its height is the full scrollable
        // length.
        View childAt = mNestedScrollView.getChildAt(0);
        int childHeight = childAt.getHeight();
        // True once the visible bottom reaches the content's bottom. Example: view height 1000,
        // scrollY 1500 and child height 2500 give 2500 <= 2500, true; at scrollY 1400 it is false.
        if (childHeight <= scrollViewHeight + scrollY) {
            return true;
        } else {
            return false;
        }
    }

    public void onMoreCategoryClick() {
        // Posts a navigate-to-tab event carrying 2; whichever bus subscriber handles
        // EVENT_NAVIGATE_TO_TAB acts on it.
        EventBus.getDefault().post(new ActionEvent<>(2, ActionEvent.EVENT_NAVIGATE_TO_TAB));
    }

    public void onType2Click() {
        selectType(2);
    }

    public void onType3Click() {
        selectType(3);
    }

    /**
     * Every type other than 2 takes the type 3 layout and adapter. Both branches build a new
     * two-column grid and add the same spacing decoration; removing both decorations first keeps
     * repeated calls from stacking the spacing. Clearing the adapter before refreshData makes page
     * 1 replace the old rows instead of following them.
     */
    private void selectType(int type) {
        mSelectType = type;
        mHomeTypeView2.setSelected(false);
        mHomeTypeView3.setSelected(false);


        mRecyclerView.removeItemDecoration(mType1D);
        mRecyclerView.removeItemDecoration(mType2D);


        if (type == 2) {
            mHomeTypeView2.setSelected(true);
            mLayoutManager = new MyGridLayoutManager(getContext(), 2);
            mRecyclerView.setLayoutManager(mLayoutManager.getLayoutManager());
            mRecyclerView.addItemDecoration(mType2D);

            mType2Adapter.clearDataList();
            mRecyclerView.setAdapter(mType2Adapter);

        } else {
            mHomeTypeView3.setSelected(true);

            mLayoutManager = new MyGridLayoutManager(getContext(), 2);
            mRecyclerView.setLayoutManager(mLayoutManager.getLayoutManager());
            mRecyclerView.addItemDecoration(mType2D);
            mType3Adapter.clearDataList();
            mRecyclerView.setAdapter(mType3Adapter);
        }

        refreshData();

    }

    @Override
    protected void initData() {
        // Loads home data and configs, posts an info update event, then starts the first-location
        // flow.
        super.initData();
        getData();

        getConfigsData();

        postEvent(ActionEvent.EVENT_INFO_UPDATE);

        preLocation();
    }

    /**
     * Starts empty, so the category grid has zero items before the home response; getData swaps in
     * a new list object, and the adapter reads this field on every call.
     */
    List<CategoryData> mCategoryDataList = new ArrayList<>();

    protected void refreshData() {
        // Page 1 again, whatever page was reached before; selectType calls this right after
        // clearing the adapter.
        mPageIndex = 1;
        requestData();
    }

    private void setBanner(List<Banner> models) {
        // Each banner item is inflated from item_news_banner, and fillBannerItem loads the banner
        // image into news_iv.
        mContentBanner.setData(R.layout.item_news_banner, models, null);
        mContentBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                Banner banner_model = (Banner) model;


                ImageView newsIv = itemView.findViewById(R.id.news_iv);

                GlideUtil.loadWithCorners(getActivity(), banner_model.getImage(), newsIv, 8);
            }
        });
        mContentBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Banner banner_model = (Banner) model;
                // The type string picks the target: 1 and 4 open product detail with target as the
                // product id, 2 opens ProductListFragment with target as the category id, 3 opens
                // WebViewFragment with target as content and an empty title; any other type does
                // nothing.
                if (banner_model.getType().equals("1")) {
                    Navigator.navigatorToProductDetail(getActivity(), banner_model.getTarget());
                } else if (banner_model.getType().equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AppDefs.ARG_CATEGORY_ID, banner_model.getTarget());
                    UIDevice.showAdaptiveUI(getActivity(), ProductListFragment.class.getName(), bundle);
                } else if (banner_model.getType().equals("3")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AppDefs.ARG_TITLE, "");
                    bundle.putString(AppDefs.ARG_CONTENT, banner_model.getTarget());
                    UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), bundle);
                }else if (banner_model.getType().equals("4")) {
                    Navigator.navigatorToProductDetail(getActivity(), banner_model.getTarget());
                }
            }
        });
    }

    /**
     * 预售数据
     */
    private void getYuShouData() {
        ApiService apiService = Api.getInstance().getApiService();

        CGHashMap cgHashMap = new CGHashMap();
        // The page number is the only parameter sent.
        cgHashMap.put("page", mPageIndex);

        // PageObserver wraps the listener, so a failure rolls the page and state back; a success
        // appends to mType1Adapter, returns to IDLE and sets isLoadMoreEnabled from the page
        // counts.
        addSubscription(Api.toSubscribe(apiService.getYushouData(cgHashMap)
                .map(new Api.HttpResultFunc<>()), new PageObserver<>(new SubscriberOnNextListener<BaseListResult<YushouData>>() {
            @Override
            public void onNext(BaseListResult<YushouData> yushouDataBaseResult) {
                mType1Adapter.addDataList(yushouDataBaseResult.getContent());

                mCurrentState = ACTION_IDLE;

                isLoadMoreEnabled = yushouDataBaseResult.getCurrent_page() < yushouDataBaseResult.getLast_page();
            }
        })));
    }

    /**
     * 特价数据
     */
    private void getTejiaData() {
        ApiService apiService = Api.getInstance().getApiService();

        CGHashMap cgHashMap = new CGHashMap();
        cgHashMap.put("page", mPageIndex);

        // Same page flow as the presale request, appending special-price items to mType2Adapter.
        addSubscription(Api.toSubscribe(apiService.getTejiaData(cgHashMap)
                .map(new Api.HttpResultFunc<>()), new PageObserver<>(new SubscriberOnNextListener<BaseListResult<TejiaData>>() {
            @Override
            public void onNext(BaseListResult<TejiaData> tejiaDataBaseResult) {
                mType2Adapter.addDataList(tejiaDataBaseResult.getContent());
                mCurrentState = ACTION_IDLE;

                isLoadMoreEnabled = tejiaDataBaseResult.getCurrent_page() < tejiaDataBaseResult.getLast_page();
            }
        })));
    }

    /**
     * 新品数据
     */
    private void getXinpinData() {
        ApiService apiService = Api.getInstance().getApiService();

        CGHashMap cgHashMap = new CGHashMap();
        cgHashMap.put("page", mPageIndex);

        // Same page flow again, appending new products to mType3Adapter; this is the list selected
        // at start.
        addSubscription(Api.toSubscribe(apiService.getXinpinData(cgHashMap)
                .map(new Api.HttpResultFunc<>()), new PageObserver<>(new SubscriberOnNextListener<BaseListResult<ProductData>>() {
            @Override
            public void onNext(BaseListResult<ProductData> xinpinDataBaseResult) {
                mType3Adapter.addDataList(xinpinDataBaseResult.getContent());
                mCurrentState = ACTION_IDLE;

                isLoadMoreEnabled = xinpinDataBaseResult.getCurrent_page() < xinpinDataBaseResult.getLast_page();
            }
        })));
    }

    private void getData() {
        ApiService apiService = Api.getInstance().getApiService();
        // A plain BaseObserver, not PageObserver: a failure here leaves the paging state alone.
        addSubscription(Api.toSubscribe(apiService.getHomeData().map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<HomeData>() {
            @Override
            public void onNext(HomeData homeData) {
                setBanner(homeData.getBanners());

                // A null category list keeps the previous list.
                if (homeData.getCategories() != null) {
                    mCategoryDataList = homeData.getCategories();
                }

                // Needed because the adapter reads mCategoryDataList directly and is never handed
                // the new list.
                mHomeCateAdapter.notifyDataSetChanged();

                // The winners ticker needs entries: its adapter wraps positions by the list's size.
                if (homeData.getForges() != null && !homeData.getForges().isEmpty()) {
                    mForRecyclerView.setAdapter(new AutoPollAdapter(getActivity(), homeData.getForges()));
                }
            }
        })));
    }

    @Override
    public void onNext(UserInfoData userInfoData) {
        // Sets the push alias to the user's id each time user info arrives.
        JPushInterface.setAlias(getActivity(), 1000, userInfoData.getId());
    }

    public void onCallClick() {
        // Until a getConfigsData response is delivered there is no image to open.
        if (mConfigsData == null) {
            return;
        }
        String img = mConfigsData.getKf_image();

        Bundle bundle = new Bundle();
        bundle.putString(AppDefs.ARG_URL, img);
        UIDevice.showAdaptiveUI(getActivity(), KfImageViewerFragment.class.getName(), bundle);
    }

    public void getConfigsData() {
        ApiService apiService = Api.getInstance().getApiService();

        // The response is stored for onCallClick and fills the two activity images from
        // activity_one and activity_two.
        addSubscription(Api.toSubscribe(apiService.getConfigs(new CGHashMap<>()).map(new Api.HttpResultFunc<>()), new ProgressObserver<>(new SubscriberOnNextListener<ConfigsData>() {
            @Override
            public void onNext(ConfigsData configsData) {
                mConfigsData = configsData;

                GlideUtil.loadWithCorners(getActivity(), mConfigsData.getActivity_one(), mActivity1Iv, 8);
                GlideUtil.loadWithCorners(getActivity(), mConfigsData.getActivity_two(), mActivity2Iv, 8);
            }
        })));
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event != null) {
            // EVENT_INFO_COUNT carries an int count: any count above 0 shows the red message icon,
            // and 0 or less shows the plain one.
            if (event.getAction() == ActionEvent.EVENT_INFO_COUNT) {
                int count = (int) event.getObject();
                if (mInfoIv != null) {
                    mInfoIv.setImageResource(count > 0 ? R.mipmap.ic_msg_red : R.mipmap.ic_msg);
                }
            } else if (event.getAction() == ActionEvent.EVENT_CITY_SELECTED) {
                // EVENT_CITY_SELECTED carries the chosen City, whose name replaces the shown city;
                // other actions are ignored.
                City city = (City) event.getObject();

                mCityTv.setText(city.getName());
            }
        }
    }

    public void gotoMsg() {
        UIDevice.showAdaptiveUI(getActivity(), InfoFragment.class.getName(), null);
    }

    public void onCityClick() {
        Intent intent = new Intent(getActivity(), CitySelectActivity.class);
        // Started without asking for a result; the city label changes only through the
        // EVENT_CITY_SELECTED event handled in onEvent.
        startActivity(intent);
    }

    public void onSearchClick() {
        UIDevice.showAdaptiveUI(getActivity(), SearchFragment.class.getName(), null);
    }

    private void checkPermission() {
        // With both permissions already held, location starts at once. Otherwise both are
        // requested, and onRequestPermissionsResult locates if fine location is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
        }
    }

    private void location() {
        try {
            // The privacy consent calls run before the client is created below.
            AMapLocationClient.updatePrivacyShow(getActivity(), true, true);
            AMapLocationClient.updatePrivacyAgree(getActivity(), true);

            // A view built again locates again; the earlier client is released first.
            if (locationClientSingle != null) {
                locationClientSingle.onDestroy();
            }
            //初始化定位
            locationClientSingle = new AMapLocationClient(ApplicationDelegate.getInstance().getApplication());
            //定位回调监听
            AMapLocationListener locationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.i("0525", aMapLocation.toStr());
                    // The callback can arrive after the view is destroyed. A failed fix (a
                    // nonzero error code) has no city, so the shown one stays.
                    if (mCityTv != null && aMapLocation.getErrorCode() == 0) {
                        mCityTv.setText(aMapLocation.getCity());
                    }
                }
            };
            //设置定位回调监听
            locationClientSingle.setLocationListener(locationListener);
            AMapLocationClientOption option = new AMapLocationClientOption();
            //获取一次定位结果：
            option.setOnceLocation(true);
            //不使用缓存定位
            option.setLocationCacheEnable(false);
            locationClientSingle.setLocationOption(option);
            //启动单次定位
            locationClientSingle.startLocation();
        } catch (Exception e) {
            // Any failure during setup is only printed, and the city text keeps its current value.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops and releases the last client made by location(), if one was made.
        if (locationClientSingle != null) {
            locationClientSingle.stopLocation();
            locationClientSingle.onDestroy();
        }
    }


    /**
     * Observes a page request. A failure also sets the state back to IDLE and steps the page back,
     * so scrolling loads that page again.
     */
    class PageObserver<T> extends BaseObserver<T> {
        PageObserver(SubscriberOnNextListener<T> listener) {
            super(listener);
        }

        @Override
        public void onError(Throwable e) {
            // super.onError runs the base handling first, and then the paging state is rolled
            // back. Example: loadMore raised page 3 to 4; the failure sets it back to 3 and the
            // state to IDLE.
            super.onError(e);
            mCurrentState = ACTION_IDLE;
            mPageIndex--;
        }
    }

    class HomeCateAdapter extends RecyclerView.Adapter<CateViewHolder> {

        @Override
        public CateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_categroy, null);
            return new CateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CateViewHolder holder, int position) {
            holder.onBindViewHolder(position);
        }

        @Override
        public int getItemCount() {
            // Read on every call, so reassigning mCategoryDataList and calling
            // notifyDataSetChanged refreshes the grid.
            return mCategoryDataList.size();
        }
    }

    /**
     * Its two views are filled by CateViewHolder_ViewBinding from the ids tv_product and
     * iv_product.
     */
    class CateViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_product)
        TextView mTitleTv;

        @BindView(R.id.iv_product)
        ImageView mImageView;

        public CateViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(int position) {
            // The position indexes mCategoryDataList directly, so the list must not change size
            // without notifying the adapter.
            CategoryData itemEntity = mCategoryDataList.get(position);

            mTitleTv.setText(itemEntity.getTitle());
            GlideUtil.load(getActivity(), itemEntity.getImage(), mImageView, R.mipmap.ic_home_cate_ph);
        }

        @Override
        public void onItemClick(View itemView, int position) {
            // A click opens the product list filtered by this category's id.
            CategoryData itemEntity = mCategoryDataList.get(position);

            Bundle bundle = new Bundle();
            bundle.putString(AppDefs.ARG_CATEGORY_ID, itemEntity.getId());
            UIDevice.showAdaptiveUI(getActivity(), ProductListFragment.class.getName(), bundle);

        }
    }

}
