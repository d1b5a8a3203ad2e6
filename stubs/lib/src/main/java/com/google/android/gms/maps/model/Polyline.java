// Stand-in for Google Maps' Polyline: a line on the map, as given by its PolylineOptions.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {
    private final List<LatLng> mPoints;
    private final int mColor;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        mPoints = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        mColor = options.getColor();
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public int getColor() {
        return mColor;
    }
}
