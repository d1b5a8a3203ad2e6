/*
 * Pairs a map Marker with its position, an id, and a selected and an unselected bitmap.
 */
package ro.mellelix.cj_ilfov.helpers

import android.graphics.Bitmap

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class CustomMarker(val marker: Marker, val location: LatLng, val selected: Bitmap, val unselected: Bitmap, val markerID: String)
