/*
 * Lets the user pick an address from points of interest near a spot on an AMap map, then posts the
 * chosen PoiItem over EventBus and finishes the host activity. Map and location setup wait for
 * location permission: checkPermission runs initMapAndLocation directly, or after an explanation
 * dialog, a granted request or a return from system settings. The shared centre lp, city_code,
 * keyWord, poiType and currentPage feed doSearchQuery, which is started by a location fix, a
 * finished camera move, the search box and scrolling to the end of the list. Replies reach
 * onPoiSearched and are appended to the adapter only when they answer the latest query.
 * isFromClick marks a camera move caused by tapping a list row, so that move does not restart the
 * search.
 */
package com.fennovo.tianshi.tab4;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.widget.MyDialog;
import com.fennovo.tianshi.R;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the search listener so the fragment itself receives the replies; doSearchQuery
 * registers it on each new PoiSearch.
 */
public class MapSelectFragment extends BaseFragment implements PoiSearch.OnPoiSearchListener {


    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.ed_search)
    EditText mSearchEd;

    /**
     * Created in onCreate rather than with the view, so it outlives view recreation; it holds
     * every loaded page and the current selection that select() reads.
     */
    PoiAdapter mPoiAdapter;


    private String keyWord = "";// 要输入的poi搜索关键字
    /**
     * Reset to 0 by loadFirstPage and raised by one per loadNextPage before each query is sent.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch poiSearch;// POI搜索
    private Marker locationMarker; // 选择的点

    AMap mAMap;
    MyLocationStyle myLocationStyle;

    BitmapDescriptor mPinBt;
    /**
     * Kept so onPoiSearched can compare a reply's query with the latest one sent.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private List<PoiItem> poiItems;// poi数据


    /**
     * Request code for the runtime permission dialog, matched in onRequestPermissionsResult; the
     * settings screen uses 1091 instead.
     */
    private final static int REQUEST_CODE = 1090;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A row tap moves lp in place and the camera to that point at zoom 17; the camera-finish
        // callback then redraws the pin there.
        mPoiAdapter = new PoiAdapter(getActivity(), new PoiAdapter.OnActionListener() {
            @Override
            public void onItemClick(PoiItem poiItem) {
                // Set before moveCamera because the camera-finish callback reads this flag to skip
                // a new search, so the tapped list stays on screen, and then clears it.
                isFromClick = true;
                lp.setLatitude(poiItem.getLatLonPoint().getLatitude());
                lp.setLongitude(poiItem.getLatLonPoint().getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lp.getLatitude(), lp.getLongitude()), 17));
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mPoiAdapter);


        // Every scroll state change hides the keyboard; when scrolling stops with the last row
        // visible, the next page is requested. Example: with 20 rows loaded, the last visible
        // position 19 equals 20 - 1, so loadNextPage runs.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                AndroidUtil.hideSoftKeyboard(getActivity(), mRecyclerView);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = -1;
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    }
                    if (lastVisibleItemPosition == (recyclerView.getLayoutManager().getItemCount() - 1)) {
                        loadNextPage();
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        // The keyboard's search action reads the box and restarts from page 0; returning true
        // consumes that action, and other actions fall back to default handling.
        mSearchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    AndroidUtil.hideSoftKeyboard(getActivity(), mSearchEd);
                    keyWord = mSearchEd.getText().toString();
                    loadFirstPage();
                    return true;
                }
                return false;
            }
        });

        // Only emptying the box triggers a search here, rerunning page 0 with the keyword cleared;
        // typing text does nothing until it is submitted.
        mSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    keyWord = "";
                    loadFirstPage();
                }
            }
        });

        // Reset here because the fragment instance, and with it this field, can outlive its view.
        currentPage = 0;

        // The MapView must receive onCreate before its map is used, and checkPermission may reach
        // init, which calls getMap.
        mMapView.onCreate(savedInstanceState);
        // Map styling, the camera listener and the location request all start only through this
        // permission gate.
        checkPermission();
    }


    /**
     * Same steps as the keyboard search action; ViewBinding wires this method to the tv_search
     * view.
     */
    @OnClick({R.id.tv_search})
    public void onSearchClick() {
        //隐藏软键盘
        AndroidUtil.hideSoftKeyboard(getActivity(), mSearchEd);

        keyWord = mSearchEd.getText().toString();
        loadFirstPage();
    }


    /**
     * Guarded by the null check because initMapAndLocation can run more than once (direct start,
     * permission result, return from settings), and the map should be set up only once.
     */
    private void init() {
        if (mAMap == null) {

            mAMap = mMapView.getMap();

            myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.interval(2000);// 设置连续定位模式下的定位间隔，
            myLocationStyle.myLocationType(1);
            // Transparent stroke and fill hide the accuracy circle around the location dot.
            myLocationStyle.strokeColor(getResources().getColor(android.R.color.transparent));
            myLocationStyle.radiusFillColor(getResources().getColor(android.R.color.transparent));
            mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style

            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(true);
            mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));



            // Decoded once here and reused by addMarker, so addMarker depends on init having run
            // first.
            mPinBt = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_pin));


            AMapLocationClient.updatePrivacyShow(getActivity(), true, true);
            AMapLocationClient.updatePrivacyAgree(getActivity(), true);
        }
    }


    /**
     * Removes the previous pin first so only one marker exists, then places a new one at lp,
     * centred on the point by the 0.5/0.5 anchor. Callers are the location fix and the
     * camera-finish callback, both of which set lp first.
     */
    private void addMarker() {
        if (locationMarker != null) {
            locationMarker.remove();
        }
        locationMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(mPinBt)
                .position(new LatLng(lp.getLatitude(), lp.getLongitude())));

        locationMarker.showInfoWindow();
    }

    /**
     * 开始进行poi搜索
     **/
    protected void loadFirstPage() {
        // Clearing the list before the query means a new search replaces old rows, while
        // loadNextPage leaves them and appends.
        currentPage = 0;
        mPoiAdapter.clearDataList();
        doSearchQuery();
    }

    protected void loadNextPage() {
        currentPage++;
        doSearchQuery();
    }

    /**
     * Builds the query from keyWord, poiType and city_code with 20 items per page and stores it in
     * query before sending, so onPoiSearched can recognise the reply.
     */
    protected void doSearchQuery() {
        Log.e("0525", "poiType = " + poiType);

        query = new PoiSearch.Query(keyWord, poiType, city_code);
        query.setPageSize(20);
        query.setPageNum(currentPage);
        // lp is first set by the location callback, so no search is sent, and no progress shown,
        // before a fix.
        if (lp != null) {
            showProgressDialog();
            try {
                poiSearch = new PoiSearch(getActivity(), query);

                // A non-empty poiType is set only by the camera-finish callback; it limits this
                // search to a 1000 m radius around the pin, and is then cleared so it applies to
                // this one query only.
                if (!poiType.isEmpty()) {
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude), 1000));
                    poiType = "";
                }
            } catch (AMapException e) {
                e.printStackTrace();
            }
            // The search runs asynchronously; the progress dialog shown above is dismissed in
            // onPoiSearched.
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The right toolbar text is the confirm button; ViewBinding routes its clicks to select().
        setToolbarTitleText("选择地址");
        setToolbarRightText("确定");

    }

    @OnClick({R.id.toolbar_right_tv})
    public void select() {
        // With nothing selected the tap is ignored; otherwise the item is posted as an
        // address-selected event and the hosting activity is closed.
        PoiItem item = mPoiAdapter != null ? mPoiAdapter.getSelectData() : null;

        if (item == null) return;

        EventBus.getDefault().post(new ActionEvent<>(item, ActionEvent.EVENT_ADDRESS_SELECTED));
        getActivity().finish();
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onDestroy() {
        // Releases the map view and, if location() ran, stops and destroys its location client.
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }

        if (null != locationClientSingle) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClientSingle.stopLocation();
            locationClientSingle.onDestroy();
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs each fragment lifecycle call forwarded to it; the same holds for
        // onPause and onSaveInstanceState below.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Shared search centre and pin position: replaced by a location fix, mutated in place by
     * camera moves and row taps, and read by addMarker and doSearchQuery.
     */
    private LatLonPoint lp = null;//搜索的中心点
    /**
     * One-shot flag: set by a row tap and cleared by the next camera-finish callback.
     */
    boolean isFromClick = false;

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Dismissed for every reply, including failures, which leave the list unchanged.
        dismissProgressDialog();
        // 1000 is the AMap search library's success code.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A late reply to a superseded query is dropped, so pages from an older keyword or
                // centre do not mix into the list.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {

                        // Appended, since loadFirstPage already emptied the list for a new search.
                        mPoiAdapter.addDataList(poiItems);

                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        int i = 0;
                    }


                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // This class never requests a single-POI lookup, so this callback only dismisses the
        // dialog.
        dismissProgressDialog();
    }


    /**
     * Created by each location() call and released in onDestroy.
     */
    AMapLocationClient locationClientSingle;

    /**
     * Requests a single fix with caching off, so the position is fresh. Any exception, for example
     * from the client constructor, is logged and leaves lp unset until a camera move sets it.
     */
    private void location() {
        try {
            AMapLocationClient.updatePrivacyShow(getActivity(), true, true);
            AMapLocationClient.updatePrivacyAgree(getActivity(), true);

            locationClientSingle = new AMapLocationClient(ApplicationDelegate.getInstance().getApplication());

            /*设置定位回调监听*/
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {

                    Log.i("0525", aMapLocation.toStr());

                    // Each fix resets the centre and city, moves the pin there, and restarts the
                    // search from page 0. A failed fix (nonzero error code) changes nothing.
                    if (aMapLocation.getErrorCode() != 0) {
                        return;
                    }
                    // A fix replaces lp with a new object, discarding any centre set earlier by a
                    // camera move.
                    lp = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    city_code = aMapLocation.getCityCode();
                    addMarker();
                    loadFirstPage();
                }
            };
            // The listener is attached before startLocation so the single fix cannot be missed.
            locationClientSingle.setLocationListener(mLocationListener);

            /*初始化AMapLocationClientOption对象*/
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            /*获取一次定位结果：
            该方法默认为false。*/
            locationOption.setOnceLocation(true);
            /*是否开启定位缓存机制：
            开启定位缓存之后，localtion方法在被频繁调用时，如果位置变化幅度小，定位结果将从之前的缓存返回。
            缓存机制默认开启。*/
            locationOption.setLocationCacheEnable(false); //不使用就关闭，设true就是开启,默认打开

            locationClientSingle.setLocationOption(locationOption);
            locationClientSingle.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Order matters: init creates mAMap, which initMapCameraChangeListen needs, and mPinBt, which
     * addMarker in the location callback needs.
     */
    private void initMapAndLocation() {
        init();
        initMapCameraChangeListen();
        location();
    }


    /**
     * Request code for the app settings screen, checked in onActivityResult.
     */
    private final static int REQUEST_PERMISSION_SETTING = 1091;

    /**
     * Explains the need for location before the system dialog; confirming requests fine and coarse
     * location, and declining only dismisses, so map setup does not run.
     */
    private void showGetLocationDialogInfo() {
        MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
        myDialog.setTitle("权限使用说明");
        myDialog.setMessage("添加收货地址需要使用地图功能，需要相应定位权限，请前往系统设置获取相应权限，以便获得更好的应用体验。");

        myDialog.setYesOnclickListener("申请权限", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                myDialog.dismiss();
                MapSelectFragment.this.requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_CODE);
            }
        });

        myDialog.setNoOnclickListener("不申请", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
            }
        });

        myDialog.show();

    }


    /**
     * Below API 23 location permission is granted at install, so setup runs at once; from API 23
     * both fine and coarse location must already be granted, or the explanation dialog is shown
     * instead.
     */
    private void checkPermission() {

        //android 6.0动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //权限未授权，先说明再申请
                showGetLocationDialogInfo();
                return;
            } else {
                //权限已授权，执行相关操作
                initMapAndLocation();
            }
        } else {
            //api 23以前不需要申请危险权限
            initMapAndLocation();
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE) {
            // Only the first entry, fine location, decides the outcome. An interrupted request
            // delivers empty arrays and counts as refused.
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限已授权，执行相关操作
                initMapAndLocation();
            } else {
                //用户进行了【不再提醒】按钮
                boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (!shouldShow) {
                    showGetLocationDialog();
                }
            }
        }
    }

    /**
     * 提示获取定位权限
     */
    private void showGetLocationDialog() {
        MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
        myDialog.setTitle("定位权限申请提醒");
        myDialog.setMessage("添加收货地址需要使用地图功能，需要相应定位权限，请前往系统设置获取相应权限，以便获得更好的应用体验。");

        myDialog.setYesOnclickListener("去设置", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                myDialog.dismiss();
            }
        });

        myDialog.setNoOnclickListener("返回", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
                getActivity().finish();
            }
        });

        myDialog.show();
    }


    /**
     * Set from each location fix and sent as the query's city; empty until the first fix arrives.
     */
    String city_code = "";
    /**
     * Set to a fixed type code only by the camera-finish callback and cleared by doSearchQuery
     * after one use.
     */
    private String poiType = ""; // 搜索的itemtype


    /**
     * 地图cameraChange监听
     */
    private void initMapCameraChangeListen() {

        if (mAMap != null) {
            mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    Log.e("0525", "onCameraChange:" + cameraPosition.target);
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    Log.e("0525", "onCameraChangeFinish:" + cameraPosition.target);

                    // lp is set by a location fix and mutated here; a move before any fix starts
                    // it at the camera target.
                    if (lp == null) {
                        lp = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    }
                    // Updated in place, so the same lp object is shared with any later search.
                    lp.setLatitude(cameraPosition.target.latitude);
                    lp.setLongitude(cameraPosition.target.longitude);

                    addMarker();
                    // Any camera move not caused by a row tap, such as a pan or the location
                    // button, restarts the search around the new pin with the type filter.
                    if (!isFromClick) {
                        poiType = "120000";
                        loadFirstPage();
                    }
                    // Cleared after every finished move, so only the one move following a tap
                    // skips the search.
                    isFromClick = false;
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings returns RESULT_CANCELED whatever the user did there, so setup is retried on
        // return from it once the permission is granted.
        if (requestCode == REQUEST_PERMISSION_SETTING && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_PERMISSION_SETTING: {
                    initMapAndLocation();
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain the map, recyclerView, ed_search, tv_search and
        // toolbar_right_tv ids that ViewBinding looks up.
        return R.layout.fragment_map_select;
    }
}
