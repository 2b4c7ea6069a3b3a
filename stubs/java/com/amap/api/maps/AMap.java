// Stand-in for AMap maps: the map's state (camera, markers, camera listener); camera moves report to the listener at once.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final View mView;
    private final UiSettings mUiSettings = new UiSettings();
    final List<MarkerOptions> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnCameraChangeListener mListener;

    AMap(View view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /** Turning the my-location layer on centres the camera on the device's position, if it has one. */
    public void setMyLocationEnabled(boolean enabled) {
        AMapLocation here = AMapLocation.fromSetting();
        if (enabled && here.getErrorCode() == 0) {
            moveCamera(new CameraUpdate(new LatLng(here.getLatitude(), here.getLongitude()), null));
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.applyTo(mCamera);
        mView.invalidate();
        if (mListener != null) {
            mListener.onCameraChange(mCamera);
            mListener.onCameraChangeFinish(mCamera);
        }
    }

    public Marker addMarker(final MarkerOptions options) {
        mMarkers.add(options);
        mView.invalidate();
        return new Marker(options, new Runnable() {
            @Override
            public void run() {
                mMarkers.remove(options);
                mView.invalidate();
            }
        });
    }

    /** Screen pixels per degree of longitude at the current zoom. */
    double pixelsPerDegree() {
        return 256 * Math.pow(2, mCamera.zoom) / 360 * mView.getResources().getDisplayMetrics().density;
    }

    /** Mercator stretch of latitude at the camera target. */
    double latitudeStretch() {
        return 1 / Math.cos(Math.toRadians(mCamera.target.latitude));
    }

    /** A finger drag by (dx, dy) pixels moves the camera the other way. */
    void dragBy(float dx, float dy) {
        double ppd = pixelsPerDegree();
        LatLng t = mCamera.target;
        mCamera = new CameraPosition(new LatLng(t.latitude + dy / (ppd * latitudeStretch()),
                t.longitude - dx / ppd), mCamera.zoom);
        mView.invalidate();
        if (mListener != null) {
            mListener.onCameraChange(mCamera);
        }
    }

    void dragFinished() {
        if (mListener != null) {
            mListener.onCameraChangeFinish(mCamera);
        }
    }
}
