// Stand-in for Google Maps' CameraUpdate: a camera move that GoogleMap.moveCamera applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

public final class CameraUpdate {
    private final UnaryOperator<CameraPosition> mMove;

    CameraUpdate(UnaryOperator<CameraPosition> move) {
        mMove = move;
    }

    CameraPosition apply(CameraPosition current) {
        return mMove.apply(current);
    }
}
