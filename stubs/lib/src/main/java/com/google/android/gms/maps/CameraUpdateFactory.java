// Stand-in for Google Maps' CameraUpdateFactory: makes camera moves to a point or onto a bounds.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(current -> new CameraPosition(latLng, zoom));
    }

    /**
     * Centres on the bounds, at the largest whole zoom whose 256-pixel-tile world shows the
     * bounds' span, less the padding, in a 512-pixel view (no real view size exists here).
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(current -> {
            double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                    bounds.northeast.latitude - bounds.southwest.latitude);
            double pixels = Math.max(1, 512 - 2 * padding);
            float zoom = span <= 0 ? 21f : (float) Math.max(0, Math.min(21, Math.floor(Math.log(pixels * 360 / (256 * span)) / Math.log(2))));
            return new CameraPosition(bounds.getCenter(), zoom);
        });
    }
}
