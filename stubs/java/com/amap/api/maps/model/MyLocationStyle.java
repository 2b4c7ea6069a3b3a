// Stand-in for AMap maps: the look of the my-location dot (not drawn by the stand-in).
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle interval(long millis) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
