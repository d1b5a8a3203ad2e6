// Stand-in for Google Maps' BitmapDescriptor: a marker image (null bitmap for the default marker).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** The image, or null for the default marker. */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
