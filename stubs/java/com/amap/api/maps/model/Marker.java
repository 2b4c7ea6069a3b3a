// Stand-in for AMap maps: a marker placed on the map; remove() takes it off again.
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions mOptions;
    private final Runnable mOnRemove;

    /** Made by AMap.addMarker; onRemove takes the marker off the map. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        mOptions = options;
        mOnRemove = onRemove;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public void showInfoWindow() {
    }

    public void remove() {
        mOnRemove.run();
    }
}
