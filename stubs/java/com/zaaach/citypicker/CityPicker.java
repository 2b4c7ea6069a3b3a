// Stand-in for CityPicker: builds and shows the city list dialog and passes location results to it.
package com.zaaach.citypicker;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {

    private static final int LOCATE_SUCCESS = 132;

    private final FragmentManager mFragmentManager;
    private LocatedCity mLocatedCity;
    private List<HotCity> mHotCities = new ArrayList<>();
    private OnPickListener mListener;
    private CityPickerDialogFragment mDialog;

    private CityPicker(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity.getSupportFragmentManager());
    }

    /**
     * This stub ignores the flag, while CityPicker uses it to animate the dialog.
     */
    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        mLocatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        mHotCities = hotCities == null ? new ArrayList<HotCity>() : hotCities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        mDialog = new CityPickerDialogFragment();
        mDialog.setup(mLocatedCity, mHotCities, mListener);
        mDialog.show(mFragmentManager, "CityPicker");
    }

    /** state LOCATE_SUCCESS shows the city as the located one; any other state shows a failure to retry. */
    public void locateComplete(LocatedCity city, int state) {
        if (mDialog != null) {
            mDialog.locateComplete(state == LOCATE_SUCCESS ? city : null);
        }
    }
}
