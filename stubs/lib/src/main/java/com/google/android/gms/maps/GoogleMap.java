// Stand-in for Google Maps' GoogleMap: draws nothing; keeps the markers, lines and camera it is given and fires the app's listeners.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed; otherwise the camera moves to the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMarkerClickListener mMarkerClickListener;
    private OnCameraChangeListener mCameraChangeListener;
    private boolean mMyLocationEnabled;
    private int mNextMarkerId;

    GoogleMap(Context context) {
        mContext = context;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + mNextMarkerId++, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        return polyline;
    }

    /** Removes all markers and lines. */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    /** Moves the camera at once; the camera-change listener is called afterwards on the main looper. */
    public void moveCamera(CameraUpdate update) {
        mCamera = update.apply(mCamera);
        final CameraPosition moved = mCamera;
        mMainHandler.post(() -> {
            if (mCameraChangeListener != null) {
                mCameraChangeListener.onCameraChange(moved);
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    /** Like the real map, throws SecurityException unless a location permission is granted. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    /** Test hook: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }

    /** Test hook: the lines on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(mPolylines));
    }

    /**
     * Test hook: a tap on the marker. Calls the marker-click listener; unless it consumes the
     * click, the camera moves to the marker as the real map does. Returns whether it was consumed.
     */
    public boolean clickMarker(Marker marker) {
        if (!mMarkers.contains(marker)) {
            throw new IllegalArgumentException("marker " + marker.getId() + " is not on this map");
        }
        boolean consumed = mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            final LatLng target = marker.getPosition();
            moveCamera(new CameraUpdate(current -> new CameraPosition(target, current.zoom)));
        }
        return consumed;
    }
}
