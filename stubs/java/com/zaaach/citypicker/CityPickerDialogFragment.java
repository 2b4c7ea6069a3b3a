// Stand-in for CityPicker: the dialog listing the located city, the hot cities and the cities below; a tap picks one.
package com.zaaach.citypicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerDialogFragment extends DialogFragment {

    /**
     * Only these twelve cities are listed in this stub, whereas the library's picker reads a full
     * city database and adds a search box and an index bar.
     */
    private static final List<City> ALL_CITIES = Arrays.asList(
            new City("北京市", "北京市", "010"), new City("上海市", "上海市", "021"),
            new City("广州市", "广东省", "020"), new City("深圳市", "广东省", "0755"),
            new City("杭州市", "浙江省", "0571"), new City("南京市", "江苏省", "025"),
            new City("苏州市", "江苏省", "0512"), new City("天津市", "天津市", "022"),
            new City("重庆市", "重庆市", "023"), new City("成都市", "四川省", "028"),
            new City("武汉市", "湖北省", "027"), new City("西安市", "陕西省", "029"));

    private LocatedCity mLocatedCity;
    private boolean mLocating;
    private List<HotCity> mHotCities = new ArrayList<>();
    private OnPickListener mListener;
    /** Row i of the list shows mRows.get(i); row 0 is the located city (null while unknown). */
    private final List<City> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    void setup(LocatedCity located, List<HotCity> hotCities, OnPickListener listener) {
        mLocatedCity = located;
        mHotCities = hotCities;
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain text ListView stands in for the library's sectioned list, which shows hot cities
        // as a grid rather than as labelled rows.
        ListView list = new ListView(inflater.getContext());
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = mRows.get(position);
                if (city == null) {
                    if (!mLocating) {
                        locate();
                    }
                    return;
                }
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onPick(position, city);
                }
            }
        });
        fillRows();
        if (mListener == null) {
            dismissAllowingStateLoss();
        } else if (mLocatedCity == null) {
            locate();
        }
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    void locateComplete(LocatedCity city) {
        mLocating = false;
        mLocatedCity = city;
        fillRows();
    }

    private void locate() {
        mLocating = true;
        fillRows();
        mListener.onLocate();
    }

    private void fillRows() {
        if (mAdapter == null) {
            return;
        }
        mRows.clear();
        mAdapter.clear();
        mRows.add(mLocatedCity);
        mAdapter.add("定位城市：" + (mLocatedCity != null ? mLocatedCity.getName() : mLocating ? "正在定位…" : "定位失败，点击重试"));
        for (HotCity city : mHotCities) {
            mRows.add(city);
            mAdapter.add("热门城市：" + city.getName());
        }
        for (City city : ALL_CITIES) {
            mRows.add(city);
            mAdapter.add(city.getName());
        }
        mAdapter.notifyDataSetChanged();
    }
}
