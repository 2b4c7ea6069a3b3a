// Stand-in for CityPicker: a city in the list.
package com.zaaach.citypicker.model;

public class City {

    private final String mName;
    private final String mProvince;
    private final String mCode;

    /**
     * This stub holds no pinyin, unlike CityPicker's City, which takes one.
     */
    public City(String name, String province, String code) {
        mName = name;
        mProvince = province;
        mCode = code;
    }

    public String getName() {
        return mName;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCode() {
        return mCode;
    }
}
