/*
 * Shows a Google map of the county for the subsections screen. It draws the county outline from a
 * bundled GeoJSON asset, adds one custom bitmap marker per transport station or subsection that
 * has coordinates, and ties those markers to a ViewPager of cards. The lists must be handed in
 * through sendSubsectionsList or sendTransportStationsList before the map becomes ready, because
 * onMapReady reads them only once to build the pager and the markers. Swiping the pager swaps
 * marker icons to highlight the current entry, and tapping a marker scrolls the pager to that
 * entry. The fragment also asks for fine location permission and can turn on the my-location
 * layer.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.map

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

import java.io.IOException

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.adapters.MapPagerAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.databinding.FragmentMapBinding
import ro.mellelix.cj_ilfov.helpers.CustomMarker
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.map.MapFragmentInterface
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.map.MapFragmentPresenter

class MapFragment : BaseFragment(), OnMapReadyCallback, MapFragmentInterface.View {

    private var mPresenter: MapFragmentInterface.Presenter? = null

    var binding: FragmentMapBinding? = null
    /**
     * The map is looked up in the activity's framework fragment manager by R.id.map, not in this
     * fragment's child manager, and is filled in on every onCreateView.
     */
    var mapFragment: com.google.android.gms.maps.MapFragment? = null
    /**
     * Kept after onMapReady so setLocation can reach the map later; it stays null until the map
     * has loaded.
     */
    var googleMapView: GoogleMap? = null
    /**
     * Guards presenter creation separately from binding, since binding is cleared in onDestroyView
     * while the fragment instance (and its presenter) can survive.
     */
    private var inited = false

    /**
     * Only one of the two lists drives the map: if selectedTransportStations is non-null it wins
     * in onMapReady, even when subsections are also set.
     */
    var selectedSubsections: MutableList<SubsectionsDetails>? = null
    var selectedTransportStations: MutableList<TransportStations>? = null
    /**
     * When non-null, this label is drawn on every station marker instead of the 1-based index.
     */
    var selectedStationNumber: String? = null

    companion object {
        const val tag = "map_fragment"
        fun getInstance(): MapFragment {
            return MapFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is created only on the first call. The binding is inflated again when the
        // view is recreated.
        if (binding == null) {
            // Inflated with a null parent and attachToParent false; the caller attaches the
            // returned root itself.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map, null, false)
        }
        if (!inited) {
            inited = true
            setPresenter(MapFragmentPresenter(this))
        }

        // Runs on each view creation so the activity's top-bar image is hidden whenever the map is
        // showing.
        updateTopBar()

        mapFragment = activity?.fragmentManager?.findFragmentById(R.id.map) as com.google.android.gms.maps.MapFragment
        // onMapReady is called back asynchronously, so the selected lists must already be set by
        // the time the map finishes loading.
        mapFragment!!.getMapAsync(this)

        // The request result is delivered to the activity's permission callback, not to this
        // fragment.
        if (!checkIfAlreadyhavePermission())
            requestForSpecificPermission()

        return binding?.root
    }

    override fun setPresenter(presenter: MapFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    override fun initialiseViews() {
    }

    override fun setListeners() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map fragment lives in the activity's fragment manager, so it has to be removed
        // explicitly here; otherwise it outlives this view and the next onCreateView would find
        // the old instance.
        val fragment = activity!!.fragmentManager.findFragmentById(R.id.map)
        fragment?.let { activity?.fragmentManager?.beginTransaction()?.remove(it)?.commit() }
        // Clearing binding makes the next onCreateView inflate a fresh layout instead of reusing a
        // view tied to the destroyed hierarchy.
        binding = null
    }

    override fun onMapReady(googleMap: GoogleMap?) {

        googleMapView = googleMap

        // The outline is drawn and the camera moved before any markers are added, so later markers
        // sit on top of the polyline.
        googleMap?.let { drawPolyline(it) }

        // Station mode: the pager gets both lists plus the station number, and each pager position
        // i matches index i of selectedTransportStations.
        if (selectedTransportStations != null) {
            val mapPagerAdapter = MapPagerAdapter(context!!, selectedSubsections, selectedTransportStations, selectedStationNumber, (activity as SubsectionsActivity))
            binding!!.mapPager.adapter = mapPagerAdapter
            mapPagerAdapter.notifyDataSetChanged()

            // markers and markerPositions are parallel lists: entry j is a placed marker and the
            // pager index of the station it came from. Stations without coordinates are skipped,
            // so for stations [A with coords, B with empty lat, C with coords] markers holds A and
            // C and markerPositions holds [0, 2].
            val markers = mutableListOf<CustomMarker>()
            val markerPositions = mutableListOf<Int>()
            val size = selectedTransportStations!!.size
            for (i in 0 until size) {
                val selectedStation = selectedTransportStations!![i]

                var selectedLatLng: LatLng? = null

                selectedStation.lat?.let { lat ->
                    if (lat.isNotEmpty()) {
                        selectedStation.lng?.let { lng ->
                            if (lng.isNotEmpty()) {
                                selectedLatLng = LatLng(lat.toDouble(), lng.toDouble())
                            }
                        }
                    }
                }

                // With three stations and no station number the labels are "1", "2", "3"; with a
                // station number of "5" all three markers show "5".
                val number = if (selectedStationNumber != null) selectedStationNumber else (i + 1).toString()
                val unselectedMarker = markerUnselected(number)
                val selectedMarker = markerSelected(number)

                if (selectedLatLng != null) {
                    val marker = googleMap!!.addMarker(MarkerOptions()
                            .position(selectedLatLng!!)
                            .icon(BitmapDescriptorFactory.defaultMarker())
                            .icon(BitmapDescriptorFactory.fromBitmap(unselectedMarker)))
                    // The marker id is stored so the click listener can map a tapped Marker back
                    // to its entry without relying on object identity.
                    markers.add(CustomMarker(marker, selectedLatLng!!, selectedMarker, unselectedMarker, marker.id))
                    markerPositions.add(i)
                }
            }

            binding!!.mapPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrollStateChanged(state: Int) {
                }

                // Highlighting runs on every scroll frame, using the page at the left of the
                // swipe, so the selected icon follows the finger rather than waiting for the page
                // to settle.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Reads the station at the pager position again, so the adapter's page count
                    // has to stay within selectedTransportStations.size.
                    val selectedStation1 = selectedTransportStations!![position]

                    var selectedLatLng: LatLng? = null

                    selectedStation1.lat?.let { lat ->
                        if (lat.isNotEmpty()) {
                            selectedStation1.lng?.let { lng ->
                                if (lng.isNotEmpty()) {
                                    selectedLatLng = LatLng(lat.toDouble(), lng.toDouble())
                                }
                            }
                        }
                    }

                    val markerSize = markers.size
                    for (j in 0 until markerSize) {
                        val marker = markers[j]

                        val location = marker.location

                        // If the current station has no coordinates, no icon is changed and the
                        // previous highlight stays on the map.
                        if (selectedLatLng != null) {
                            // Matching is by LatLng equality, so every marker at the same
                            // coordinates as the current entry turns selected, not just one.
                            if (location == selectedLatLng) {
                                marker.marker.icon = BitmapDescriptorFactory.fromBitmap(marker.selected)
                            } else {
                                marker.marker.icon = BitmapDescriptorFactory.fromBitmap(marker.unselected)
                            }
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                }
            })

            googleMap?.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker): Boolean {
                    val markerSize = markers.size
                    for (j in 0 until markerSize) {
                        val markerID = markers[j].markerID
                        if (markerID == marker.id) {
                            // markerPositions[j] converts the marker's list index back to the
                            // pager index, which differs once any entry before it lacked
                            // coordinates.
                            binding!!.mapPager.currentItem = markerPositions[j]
                        }
                    }
                    // Returning false keeps the map's default click behaviour, which centres the
                    // camera on the marker and opens its info window.
                    return false
                }
            })

        } else if (selectedSubsections != null) {
            // Subsection mode follows the same marker and pager pairing as station mode, with
            // subsection index i as the pager position.
            val mapPagerAdapter = MapPagerAdapter(context!!, selectedSubsections!!, selectedTransportStations, null, (activity as SubsectionsActivity))
            binding!!.mapPager.adapter = mapPagerAdapter
            mapPagerAdapter.notifyDataSetChanged()

            val markers = mutableListOf<CustomMarker>()
            val markerPositions = mutableListOf<Int>()
            val size = selectedSubsections!!.size
            for (i in 0 until size) {
                val subsection = selectedSubsections!![i]

                var selectedLatLng: LatLng? = null

                subsection.lat?.let { lat ->
                    if (lat.isNotEmpty()) {
                        subsection.lng?.let { lng ->
                            if (lng.isNotEmpty()) {
                                selectedLatLng = LatLng(lat.toDouble(), lng.toDouble())
                            }
                        }
                    }
                }

                // Only tourism routes get numbered markers
                val number = if (subsection.name == resources.getString(R.string.tourism_routes)) (i + 1).toString() else null
                // A null number selects the plain marker drawables and draws no text, so only
                // entries whose name matches the tourism routes string get numbered icons.
                val unselectedMarker = markerUnselected(number)
                val selectedMarker = markerSelected(number)

                if (selectedLatLng != null) {
                    val marker = googleMap!!.addMarker(MarkerOptions()
                            .position(selectedLatLng!!)
                            .icon(BitmapDescriptorFactory.fromBitmap(unselectedMarker)))
                    markers.add(CustomMarker(marker, selectedLatLng!!, selectedMarker, unselectedMarker, marker.id))
                    markerPositions.add(i)
                }
            }

            binding!!.mapPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // As in station mode, this indexes selectedSubsections directly by pager
                    // position, so the adapter's page count must not exceed that list.
                    val selectedSubsection1 = selectedSubsections!![position]

                    var selectedLatLng: LatLng? = null

                    selectedSubsection1.lat?.let { lat ->
                        if (lat.isNotEmpty()) {
                            selectedSubsection1.lng?.let { lng ->
                                if (lng.isNotEmpty()) {
                                    selectedLatLng = LatLng(lat.toDouble(), lng.toDouble())
                                }
                            }
                        }
                    }

                    val markerSize = markers.size
                    for (j in 0 until markerSize) {
                        val marker = markers[j]

                        val location = marker.location

                        if (selectedLatLng != null) {
                            if (location == selectedLatLng) {
                                marker.marker.icon = BitmapDescriptorFactory.fromBitmap(marker.selected)
                            } else {
                                marker.marker.icon = BitmapDescriptorFactory.fromBitmap(marker.unselected)
                            }
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                }
            })

            googleMap?.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker): Boolean {
                    val markerSize = markers.size
                    for (j in 0 until markerSize) {
                        val markerID = markers[j].markerID
                        if (markerID == marker.id) {
                            // Tapping a marker scrolls the pager, and that scroll in turn drives
                            // onPageScrolled to switch the highlighted icon.
                            binding!!.mapPager.currentItem = markerPositions[j]
                        }
                    }
                    return false
                }
            })
        }
    }

    /**
     * Reads the first feature of the bundled GeoJSON and draws each of its coordinate lists as a
     * separate polyline, then fits the camera to fixed bounds. Any missing level (unreadable
     * asset, no features, no "coordinates") simply skips drawing, and the camera still moves.
     */
    fun drawPolyline(googleMap: GoogleMap) {
        var json: String? = null

        try {
            // use closes the reader even if readText throws; a missing context leaves json null.
            json = context?.assets?.open("ilfov.geojson")?.bufferedReader()?.use { it.readText() }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        if (json != null) {
            val geoObject = JSONHelper.getObjectWithResponse(json)
            if (geoObject != null) {
                val features = JSONHelper.getArrayFromJSONObject(geoObject, "features")
                if (features != null) {
                    if (features.length() > 0) {
                        val feature = JSONHelper.getObjectFromArray(features, 0)
                        if (feature != null) {
                            // "coordinates" is read straight from the feature object, not from a
                            // nested geometry object, so the asset must put it at that level.
                            val geometry = JSONHelper.getArrayFromJSONObject(feature, "coordinates")
                            if (geometry != null) {
                                val size = geometry.length()
                                for (i in 0 until size) {
                                    val coordinate = JSONHelper.getArrayFromArray(geometry, i)
                                    if (coordinate != null) {

                                        // Starts as an empty list, since the size is 0 and the
                                        // initializer never runs.
                                        val lngLatArr = MutableList(0) { LatLng(0.0, 0.0) }
                                        val coordinatesArrSize = coordinate.length()
                                        for (c in 0 until coordinatesArrSize) {
                                            val coordinates = JSONHelper.getArrayFromArray(coordinate, c)
                                            if (coordinates != null) {
                                                // Positions with more or fewer than two numbers,
                                                // such as ones that also carry an altitude, are
                                                // dropped rather than cut down.
                                                if (coordinates.length() == 2) {
                                                    // GeoJSON positions are ordered [lng, lat]
                                                    val lat = JSONHelper.getDoubleFromArray(coordinates, 1)
                                                    val lng = JSONHelper.getDoubleFromArray(coordinates, 0)
                                                    if (lat != null && lng != null) {
                                                        val pair = LatLng(lat, lng)
                                                        lngLatArr.add(pair)
                                                    }
                                                }
                                            }
                                        }

                                        // A line with no valid positions is skipped, so empty
                                        // rings add no polyline.
                                        if (lngLatArr.isNotEmpty()) {
                                            googleMap.addPolyline(PolylineOptions()
                                                    .color(resources.getColor(R.color.light_general_color_50, null))
                                                    .clickable(false)
                                                    .addAll(lngLatArr))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Fit the camera to the outline of the county
        val builder = LatLngBounds.Builder()
        builder.include(LatLng(44.398185, 25.823748))
        builder.include(LatLng(44.767820, 26.106687))
        builder.include(LatLng(44.450502, 26.454534))
        builder.include(LatLng(44.215434, 26.164483))
        // The second argument is padding in pixels around the bounds. moveCamera jumps without
        // animation, and newLatLngBounds with padding needs the map view to have been laid out.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 16))
    }

    /**
     * Only stores the list; it must be called before onMapReady, because changes made afterwards
     * do not rebuild the markers or pager.
     */
    fun sendSubsectionsList(subsectionsDetailsList: MutableList<SubsectionsDetails>?) {
        selectedSubsections = subsectionsDetailsList
    }

    /**
     * Setting a non-null station list makes onMapReady use station mode, whatever subsections were
     * also set.
     */
    fun sendTransportStationsList(transportStationsList: MutableList<TransportStations>?, stationNumber: String?) {
        selectedTransportStations = transportStationsList
        selectedStationNumber = stationNumber
    }

    fun updateTopBar() {
        if (activity != null) {
            // Needs the host to be a SubsectionsActivity whose layout contains R.id.mapImage; the
            // cast and lookup fail otherwise.
            val currentImage: ImageView = (activity as SubsectionsActivity).findViewById(R.id.mapImage)
            currentImage.visibility = View.GONE
        }
    }

    private fun checkIfAlreadyhavePermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(context!!, android.Manifest.permission.ACCESS_FINE_LOCATION)
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun requestForSpecificPermission() {
        // 101 is the request code the activity receives back in its permission result callback.
        ActivityCompat.requestPermissions(activity!!, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), 101)
    }

    fun setLocation() {
        // Enabling the my-location layer throws a SecurityException unless location permission has
        // been granted; before onMapReady this does nothing because googleMapView is still null.
        googleMapView?.isMyLocationEnabled = true
    }

    /**
     * Builds the normal marker icon: the numbered drawable with the label centred on it, or the
     * plain drawable when number is null.
     */
    fun markerUnselected(number: String?): Bitmap {
        val customMarker = BitmapFactory.decodeResource(resources, if (number != null) R.drawable.marker_unselected_number else R.drawable.marker_unselected)
        // Decoded resource bitmaps are immutable, so a mutable ARGB_8888 copy is needed before a
        // Canvas can draw on it.
        val result = customMarker.copy(Bitmap.Config.ARGB_8888, true)
        val newCanvas = Canvas(result)
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        textPaint.color = activity!!.resources.getColor(R.color.white_color, null)
        // Text size is in pixels of the source drawable, and the whole bitmap is later scaled to
        // 120x120, so the label shrinks or grows with the drawable's real size.
        textPaint.textSize = 120f
        val xPos = (customMarker.width / 2)
        // yPos is used as the text baseline, so the digits sit above the vertical centre rather
        // than centred on it.
        val yPos = (customMarker.height / 2)
        if (number != null) {
            newCanvas.drawText(number, xPos.toFloat(), yPos.toFloat(), textPaint)
        }
        // Every marker icon ends up 120x120 pixels whatever the drawable's density; filtering is
        // off, so scaling is nearest-neighbour.
        return Bitmap.createScaledBitmap(result, 120, 120, false)
    }

    /**
     * Same drawing steps as markerUnselected but with the selected drawables, so the two icons for
     * an entry match in size and label position when swapped.
     */
    fun markerSelected(number: String?): Bitmap {
        val customMarker = BitmapFactory.decodeResource(resources, if (number != null) R.drawable.marker_selected_number else R.drawable.marker_selected)
        val result = customMarker.copy(Bitmap.Config.ARGB_8888, true)
        val newCanvas = Canvas(result)
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        textPaint.color = activity!!.resources.getColor(R.color.white_color, null)
        textPaint.textSize = 120f
        val xPos = (customMarker.width / 2)
        val yPos = (customMarker.height / 2)
        if (number != null) {
            newCanvas.drawText(number, xPos.toFloat(), yPos.toFloat(), textPaint)
        }
        return Bitmap.createScaledBitmap(result, 120, 120, false)
    }
}
