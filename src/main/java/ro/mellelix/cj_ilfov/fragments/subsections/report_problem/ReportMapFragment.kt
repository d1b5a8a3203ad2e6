/*
 * Lets the user pick a report location on a map and returns it as street text to the send-report
 * screen. When the map is ready, a fixed address is geocoded to place the camera and fill the
 * location field. After a short delay, each camera move reverse-geocodes the camera centre and
 * puts that street in the same field. The save button stores the field text in DatabaseManager,
 * asks the SendReportFragment found by tag to refresh its address, then has the presenter pop the
 * back stack. The map lives in a platform MapFragment looked up in the activity, which
 * onDestroyView removes again.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.report_problem

import android.Manifest
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.util.Locale
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.databinding.FragmentReportMapBinding
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem.ReportMapFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.report_problem.ReportMapFragmentPresenter

class ReportMapFragment : BaseFragment(), OnMapReadyCallback, ReportMapFragmentInterface.View {

    private lateinit var binding: FragmentReportMapBinding
    private var mPresenter: ReportMapFragmentInterface.Presenter? = null

    /**
     * Null until onMapReady runs, so anything reading it earlier sees no map.
     */
    var googleMapView: GoogleMap? = null

    /**
     * Stays true for the life of this instance, so only the first onCreateView creates a
     * presenter.
     */
    private var inited: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is created once per fragment instance and reused when the view is
        // recreated, for example on return from the back stack; the binding is inflated each time,
        // and a recreated view gets its listeners again.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_map, null, false)
        if(!inited){
            inited = true
            setPresenter(ReportMapFragmentPresenter(this))
        } else {
            setListeners()
        }

        // Needs the mapReport MapFragment in the activity's platform fragment manager; if it is
        // missing the non-null cast throws.
        val mapFragment = this.activity?.fragmentManager?.findFragmentById(R.id.mapReport)as MapFragment
        mapFragment.getMapAsync(this)

        // The permission is requested only when not yet granted, and map setup below goes ahead
        // without waiting for the answer.
        if (!checkIfAlreadyhavePermission()) {
            requestForSpecificPermission()
        }

        Utils.getInstance().hideKeyboard(activity!!)

        return binding.root
    }

    override fun setListeners() {
        binding.saveLocationReportLayout.setOnClickListener(saveLocationClickListener)
    }

    override fun initialiseViews() {

    }

    override fun setPresenter(presenter: ReportMapFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the nested map fragment from the activity's fragment manager so it does not
        // outlive this fragment's view.
        val fragment = activity!!.fragmentManager.findFragmentById(R.id.mapReport)
        fragment?.let {
            activity?.fragmentManager?.beginTransaction()?.remove(it)?.commit()
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        googleMapView = googleMap

        // Update the address field with the street under the camera whenever the map moves
        Handler().postDelayed({
            // The listener is set 500 ms later, after the initial moveCamera below has already
            // been issued.
            googleMap?.setOnCameraChangeListener {cameraPosition ->
              val target = cameraPosition.target
                // Clears any markers or shapes on every camera change.
                googleMap.clear()

                try {
                    val address = getAddress(target.latitude, target.longitude)
                    // getAddress gives "" when nothing is found, and "null" when the first result
                    // has no thoroughfare, because StringBuilder appends a null String as those
                    // four letters; both cases blank the field.
                    if (address != null && address != "null")
                        binding.locationReportMapEdit.setText(address)
                    else
                        binding.locationReportMapEdit.setText("")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 500)

        if(googleMap != null) {
            // Each call does its own lookup; the camera moves, at zoom 14, only when both
            // coordinates are found.
            val lat = getLatitudeFromAddress("100 Sample Avenue")
            val lng = getLongitudeFromAddress("100 Sample Avenue")
            if (lat != null && lng != null)
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 14.0f))
        }

        // The field gets this text whether or not geocoding found the address.
        binding.locationReportMapEdit.setText("100 Sample Avenue")
    }

    /**
     * Reverse-geocodes a single result and returns only its street; an IOException or no result
     * gives an empty string.
     */
    fun getAddress(latitude: Double, longitude: Double): String{
        var result = StringBuilder()

        try {
            val geocoder = Geocoder(context, Locale.getDefault())
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            if(addresses.isNotEmpty()) result.append(addresses[0].thoroughfare)
        } catch (ignored: IOException) {}

        return result.toString()
    }

    private fun checkIfAlreadyhavePermission() : Boolean{
        val result = ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun requestForSpecificPermission() {
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 101)
    }

    /**
     * Takes the first of up to five matches; returns null on IOException or when nothing matches.
     */
    fun getLatitudeFromAddress(strAddress: String): Double? {
        val coder = Geocoder(context)
        val address = try { coder.getFromLocationName(strAddress, 5) } catch (e: IOException) { null }
        if (address == null || address.isEmpty())
            return null
        val location = address[0]
        // get latitude
        return location.latitude
    }

    /**
     * Same lookup as getLatitudeFromAddress, but returns the longitude.
     */
    fun getLongitudeFromAddress(strAddress: String): Double? {
        val coder = Geocoder(context)
        val address = try { coder.getFromLocationName(strAddress, 5) } catch (e: IOException) { null }
        if (address == null || address.isEmpty())
            return null
        val location = address[0]
        // get longitude
        return location.longitude
    }

    fun setLocation() {
        // Does nothing until onMapReady has stored the map.
        googleMapView?.isMyLocationEnabled = true
    }

    /**
     * Order matters: the location is stored before the send-report fragment is refreshed, and the
     * back stack is popped last.
     */
    val saveLocationClickListener = View.OnClickListener {
        DatabaseManager.sharedManager()?.locationMap = binding.locationReportMapEdit.text.toString()
        // Null when no fragment carries this tag in the support fragment manager, so
        // refreshAddress is skipped.
        val manager = activity?.supportFragmentManager?.findFragmentByTag("send_report_fragment") as SendReportFragment?
        manager?.let {
            if(DatabaseManager.sharedManager()?.locationMap != null) manager.refreshAddress()
        }
        mPresenter?.popBackStack()
    }

    companion object {
        /**
         * Tag under which this fragment is expected to be added.
         */
        const val tag: String = "report_map_fragment"
        fun getInstance(): ReportMapFragment{
            return ReportMapFragment()
        }
    }
}
