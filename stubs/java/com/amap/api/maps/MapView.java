// Stand-in for AMap maps: a plain view that draws the markers around the camera target and pans the camera on a finger drag.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class MapView extends View {

    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastX;
    private float mLastY;
    private boolean mDragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * These lifecycle calls do nothing here. AMap's MapView needs them forwarded so it can create,
     * pause, save and release its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /**
     * There are no map tiles. Markers are drawn on a flat background, placed by a simple
     * degrees-to-pixels scale around the camera target.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEF, 0xEB, 0xE3));
        LatLng centre = mMap.getCameraPosition().target;
        double ppd = mMap.pixelsPerDegree();
        double stretch = mMap.latitudeStretch();
        for (MarkerOptions m : mMap.mMarkers) {
            float x = (float) (getWidth() / 2f + (m.getPosition().longitude - centre.longitude) * ppd);
            float y = (float) (getHeight() / 2f - (m.getPosition().latitude - centre.latitude) * ppd * stretch);
            Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, x - m.getAnchorU() * icon.getWidth(), y - m.getAnchorV() * icon.getHeight(), null);
            } else {
                canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mMap.dragBy(event.getX() - mLastX, event.getY() - mLastY);
                mDragged = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragged) {
                    mMap.dragFinished();
                }
                mDragged = false;
                break;
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }
}
