// Stand-in for Google Maps' Marker: a marker on the map with an id ("m0", "m1", ...), position and icon.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String mId;
    private final LatLng mPosition;
    private BitmapDescriptor mIcon;

    /** Made by GoogleMap.addMarker. */
    public Marker(String id, MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in MarkerOptions");
        }
        mId = id;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
    }

    public String getId() {
        return mId;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }
}
