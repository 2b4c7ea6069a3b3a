// Stand-in for AMap maps: map controls (the stand-in draws none).
package com.amap.api.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
