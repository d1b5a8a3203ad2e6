/*
 * Lets the user pick a location by panning a map, with a text field showing the street name at the
 * camera centre. onCreateView builds the binding and presenter once, asks the activity's framework
 * fragment manager for the map, and requests fine-location permission if it is missing. onMapReady
 * stores the map, moves the camera to a fixed address found by forward geocoding, and installs a
 * camera listener that fills the field by reverse geocoding. Saving writes the field text to
 * DatabaseManager, tells the sending fragment (found by tag) to refresh its address, and then asks
 * the presenter to pop the back stack.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals

import android.content.pm.PackageManager
import android.location.Address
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
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.util.Locale
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.databinding.FragmentInitiativesProposalsMapBinding
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals.InitiativesProposalsMapFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.initiatives_proposals.InitiativesProposalsMapFragmentPresenter

class InitiativesProposalsMapFragment : BaseFragment(), OnMapReadyCallback, InitiativesProposalsMapFragmentInterface.View {

    /**
     * Once set, later onCreateView calls reuse the same binding root and presenter instead of
     * inflating again, so the field text survives a return from the back stack.
     */
    private var inited: Boolean = false
    var googleMapView: GoogleMap? = null
    private lateinit var binding: FragmentInitiativesProposalsMapBinding
    private var mPresenter: InitiativesProposalsMapFragmentInterface.Presenter? = null

    companion object {

        const val tag = "initiatives_proposals_map_fragment"

        /**
         * Builds a fresh instance with no arguments on each call.
         */
        fun getInstance(): InitiativesProposalsMapFragment {
            return InitiativesProposalsMapFragment()
        }
    }

    /**
     * The text is stored before the lookup so that refreshAddress can read the new value; if no
     * fragment has that tag, only the pop happens.
     */
    val saveLocationClickListener = View.OnClickListener {
        DatabaseManager.sharedManager()?.locationMap = binding.locationMapEdit.text.toString()
        val mFragment = activity?.supportFragmentManager?.findFragmentByTag("send_initiatives_proposals_fragment") as SendInitiativesProposalsFragment?

        if (mFragment != null) {
            if (DatabaseManager.sharedManager()?.locationMap != null) {
                mFragment.refreshAddress()
            }
        }
        mPresenter?.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!inited) {
            // The parent is null and attachToRoot is false, so the view is attached only when it
            // is returned to the fragment system.
            this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_initiatives_proposals_map, null, false)
            inited = true
            setPresenter(InitiativesProposalsMapFragmentPresenter(this))
        }

        (activity?.fragmentManager?.findFragmentById(R.id.mapInitiatives) as MapFragment?)?.getMapAsync(this)

        if (!checkIfAlreadyhavePermission()) {
            // Request code 101 identifies this request in the activity's permission result
            // callback.
            requestForSpecificPermission()
        }
        // activity!! throws if the fragment is no longer attached.
        Utils.getInstance().hideKeyboard(activity!!)
        return binding.root
    }

    override fun initialiseViews() {

    }

    override fun setListeners() {
        binding.saveLocationLayout.setOnClickListener(saveLocationClickListener)
    }

    override fun setPresenter(presenter: InitiativesProposalsMapFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map fragment sits in the activity's framework fragment manager, so it is removed
        // there explicitly; activity!! throws when detached.
        val fragment = activity!!.fragmentManager.findFragmentById(R.id.mapInitiatives)
        if (fragment != null) {
            val fragmentManager = activity?.fragmentManager
            val fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.remove(fragment);
            fragmentTransaction?.commit();
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        googleMapView = googleMap
        // The listener is set 500 ms later, so the initial moveCamera is not reported to it and
        // the field keeps the preset address until the camera moves again.
        Handler().postDelayed({
            // Show the street name at the camera center in the location field
            googleMap?.setOnCameraChangeListener(object : GoogleMap.OnCameraChangeListener {
                override fun onCameraChange(cameraPosition: CameraPosition) {
                    var centerLatLng = cameraPosition.target
                    // Clears every marker and shape on the map on each camera change.
                    googleMap.clear()
                    var address: String?
                    try {
                        address = getAddress(centerLatLng.latitude, centerLatLng.longitude)
                        // The check against "null" is needed because StringBuilder.append of a
                        // null thoroughfare writes the four characters "null". For example, an
                        // unnamed road at the centre empties the field instead of showing "null".
                        if (address != null && address != "null") {
                            binding.locationMapEdit.setText(address)
                        } else {
                            binding.locationMapEdit.setText("")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }, 500)

        if (googleMap != null) {
            val location = "7 Strada Exemplului"

            // Each call geocodes the same address separately; the camera is not moved on a null result.
            try {
                val latitude = getLatitudeFromAddress(location)
                val longitude = getLongitudeFromAddress(location)
                if (latitude != null && longitude != null) {
                    val setAddressLatLng = LatLng(latitude, longitude)
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(setAddressLatLng, 14f))
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Runs whether or not geocoding succeeded and even when googleMap is null.
        binding.locationMapEdit.setText("7 Strada Exemplului")
    }


    /**
     * Asks for at most one reverse-geocoding result and keeps only its thoroughfare; with no match
     * or an IOException it returns an empty string, never null.
     */
    fun getAddress(latitude: Double, longitude: Double): String? {
        val result = StringBuilder()
        try {
            val geocoder = Geocoder(context, Locale.getDefault())
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            if (addresses.isNotEmpty()) {
                val address = addresses[0]
                result.append(address.thoroughfare)
            }
        } catch (e: IOException) {
        }

        return result.toString()
    }

    private fun checkIfAlreadyhavePermission(): Boolean {
        // context!! throws if the fragment is not attached.
        val result = ContextCompat.checkSelfPermission(context!!, android.Manifest.permission.ACCESS_FINE_LOCATION)
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun requestForSpecificPermission() {
        ActivityCompat.requestPermissions(activity!!, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), 101)
    }

    /**
     * Uses the first of up to 5 matches; returns null when the geocoder returns a null or empty list.
     */
    fun getLatitudeFromAddress(strAddress: String): Double? {
        var coder = Geocoder(context)
        var address: MutableList<Address>?
        // May throw an IOException
        address = coder.getFromLocationName(strAddress, 5)
        if (address == null || address.isEmpty()) {
            return null
        }
        var location = address[0]
        return location.latitude
    }

    /**
     * Same steps as getLatitudeFromAddress, but returns the longitude of the first match; an
     * IOException reaches the caller.
     */
    fun getLongitudeFromAddress(strAddress: String): Double? {
        var coder = Geocoder(context)
        var address: MutableList<Address>?
        // May throw an IOException
        address = coder.getFromLocationName(strAddress, 5)
        if (address == null || address.isEmpty()) {
            return null
        }
        var location = address[0]
        return location.longitude
    }

    /**
     * Does nothing until onMapReady has stored the map; enabling the my-location layer needs
     * location permission, or the Maps API throws a SecurityException.
     */
    fun setLocation() {
        if (googleMapView != null) {
            if (googleMapView != null) {
                googleMapView!!.setMyLocationEnabled(true)
            }
        }
    }

}
