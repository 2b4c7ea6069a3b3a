// Stand-in for AMap location: one fix, read from the system property stub.location "lat,lng,city,province,cityCode"
// ("none" for a failed fix).
package com.amap.api.location;

public class AMapLocation {

    static final String DEFAULT_SETTING = "31.230416,121.473701,上海市,上海市,021";

    private final double mLatitude;
    private final double mLongitude;
    private final String mCity;
    private final String mProvince;
    private final String mCityCode;
    private int mErrorCode;

    private AMapLocation(double latitude, double longitude, String city, String province, String cityCode) {
        mLatitude = latitude;
        mLongitude = longitude;
        mCity = city;
        mProvince = province;
        mCityCode = cityCode;
    }

    /** The device's position as set by stub.location; missing parts fall back to the default. */
    public static AMapLocation fromSetting() {
        if ("none".equals(System.getProperty("stub.location"))) {
            // As the SDK reports a failed fix: an error code (4, no network), zeros and no city.
            AMapLocation failed = new AMapLocation(0, 0, "", "", "");
            failed.mErrorCode = 4;
            return failed;
        }
        String[] def = DEFAULT_SETTING.split(",");
        String[] p = System.getProperty("stub.location", DEFAULT_SETTING).split(",");
        String[] v = new String[def.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = i < p.length && !p[i].trim().isEmpty() ? p[i].trim() : def[i];
        }
        return new AMapLocation(Double.parseDouble(v[0]), Double.parseDouble(v[1]), v[2], v[3], v[4]);
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCity() {
        return mCity;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCityCode() {
        return mCityCode;
    }

    /** 0 for a fix, otherwise why none was had. */
    public int getErrorCode() {
        return mErrorCode;
    }

    public String toStr() {
        return "latitude=" + mLatitude + "#longitude=" + mLongitude + "#province=" + mProvince
                + "#city=" + mCity + "#cityCode=" + mCityCode;
    }
}
