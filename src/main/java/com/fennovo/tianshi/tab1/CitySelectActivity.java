/*
 * Shows a city picker. Picking a city stores its name in the default MMKV under "city", posts an
 * EVENT_CITY_SELECTED ActionEvent with the City over EventBus, and closes; cancelling just closes.
 * The locate action waits 300 ms and then checks both location permissions. If they are granted it
 * starts a single AMap fix. If not, it shows a dialog that can request them, and
 * onRequestPermissionsResult starts the fix when fine location comes back granted. The fix is
 * passed to the picker through locateComplete, and the client is kept in a field so a later locate
 * or onDestroy can release it.
 */
package com.fennovo.tianshi.tab1;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.base.BaseActivity;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.widget.MyDialog;
import com.fennovo.tianshi.R;
import com.tencent.mmkv.MMKV;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CitySelectActivity extends BaseActivity {

    /**
     * Links the request in showGetLocationDialog to the check in onRequestPermissionsResult;
     * results carrying another code are ignored.
     */
    private static final int REQUEST_CODE = 1090;

    CityPicker mCityPicker;

    /**
     * Holds at most one live client: location() releases the previous one before making a new one,
     * and onDestroy stops and releases the last.
     */
    AMapLocationClient locationClientSingle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ArrayList<HotCity> hotCities = new ArrayList<>();

        // The picker starts with no located city and an empty hot-city list; the located entry is
        // filled in later by locateComplete.
        mCityPicker = CityPicker.from(this);
        mCityPicker.enableAnimation(true)
                .setLocatedCity(null)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City city) {
                        // The name is saved before the event is posted, so a listener that reads
                        // "city" from MMKV already sees the new value.
                        MMKV.defaultMMKV().encode("city",city.getName());
                        EventBus.getDefault().post(new ActionEvent(city, ActionEvent.EVENT_CITY_SELECTED));
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onLocate() {
                        // 延迟后再开始定位
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                preLocation();
                            }
                        }, 300);
                    }
                }).show();
    }

    /**
     * Must only run once permission is granted. It marks the privacy prompt as shown and agreed,
     * replaces the client, attaches a listener that reports to the picker, requests a single
     * uncached fix and starts it. Any exception on the way is printed, and the picker then gets no
     * result.
     */
    private void location() {
        try {
            /*
            * 设置是否提示用户隐私政策，SDK默认用户隐私政策需要用户主动同意
            * updatePrivacyShow    true表示已经显示弹窗，false表示未显示，开发者需要根据实际情况传值
            * updatePrivacyAgree   true表示已经取得用户同意，false表示未取得用户同意，开发者需要根据实际情况传值
            * */
            AMapLocationClient.updatePrivacyShow(this,true,true);
            AMapLocationClient.updatePrivacyAgree(this,true);

            // Locating again releases the earlier client before it makes a new one.
            if (locationClientSingle != null) {
                locationClientSingle.onDestroy();
            }
            //声明AMapLocationClient类对象
            locationClientSingle = new AMapLocationClient(ApplicationDelegate.getInstance().getApplication());
            //声明定位回调监听器
            AMapLocationListener mAmapLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.i("0525",aMapLocation.toStr());
                    // 132: 定位成功; 321: 定位失败, when the fix carries a nonzero error code
                    mCityPicker.locateComplete(new LocatedCity(aMapLocation.getCity(), aMapLocation.getProvince(), aMapLocation.getCityCode()),
                            aMapLocation.getErrorCode() == 0 ? 132 : 321);
                }
            };
        /*设置定位监听*/
            locationClientSingle.setLocationListener(mAmapLocationListener);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //获取一次定位结果
            locationOption.setOnceLocation(true);

            // Turning off the cache makes the single fix a fresh one rather than a stored earlier
            // position.
            locationOption.setLocationCacheEnable(false);
//给定位客户端对象设置定位参数
            locationClientSingle.setLocationOption(locationOption);
//启动定位
            locationClientSingle.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every locate request goes through the permission check first.
     */
    private void preLocation() {
        checkPermission();
    }

    /**
     * Pressing "不申请" only dismisses the dialog, so the picker gets no located city.
     */
    private void showGetLocationDialog() {
        // 检查定位权限
        final MyDialog myDialog = new MyDialog(this, R.style.MyDialog);
        myDialog.setTitle("权限使用说明");
        myDialog.setMessage("该应用后台会自动定位当前城市，需要相应定位权限，请前往申请相应权限，以便获得更好的应用体验。");
        myDialog.setYesOnclickListener("申请权限", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                myDialog.dismiss();
                // 申请权限
                requestPermissions(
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

    private void checkPermission() {
        // Location starts only when both fine and coarse permission are granted; either one
        // missing leads to the dialog.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 定位
            location();
        } else {
            showGetLocationDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is read. Location starts only when it is fine location and was
        // granted; the coarse result is never checked here.
        if (requestCode == REQUEST_CODE && permissions.length > 0 && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                location();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 销毁高德定位
        if (locationClientSingle != null) {
            locationClientSingle.stopLocation();
            locationClientSingle.onDestroy();
        }
    }

}
