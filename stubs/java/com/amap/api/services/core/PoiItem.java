// Stand-in for AMap search: one place found by a search (name, address, point, type and the city it lies in).
package com.amap.api.services.core;

public class PoiItem {

    private final LatLonPoint mPoint;
    private final String mTitle;
    private final String mSnippet;
    private String mTypeCode = "";
    private String mCityName = "";
    private String mCityCode = "";
    private String mAdName = "";

    /**
     * The poiId argument is dropped here, whereas AMap's PoiItem keeps it for getPoiId.
     */
    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The address. */
    public String getSnippet() {
        return mSnippet;
    }

    public String getTypeCode() {
        return mTypeCode;
    }

    public void setTypeCode(String typeCode) {
        mTypeCode = typeCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    /** The district. */
    public String getAdName() {
        return mAdName;
    }

    public void setAdName(String adName) {
        mAdName = adName;
    }
}
