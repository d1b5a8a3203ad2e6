/*
 * Lets the user enter a postal address for a request-information screen, with the shared
 * DatabaseManager's addressHash serving both as the source of prefilled values and as the place
 * where raw field values are saved. onCreateView builds the binding and presenter once, then on
 * every call refreshes the top-bar label, refills the fields from the hash and hides the keyboard.
 * Tapping save runs saveAddress. It validates street, number, city and county, rewrites the hash
 * and, if nothing is missing, stores a comma-joined formatted address in shared preferences and
 * asks the presenter to pop the back stack.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.request_information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.RequestInformationActivity
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.databinding.FragmentAddressBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.request_information.AddressFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.request_information.AddressFragmentPresenter

class AddressFragment: BaseFragment(), AddressFragmentInterface.View {

    override fun initialiseViews() {
    }

    private lateinit var binding: FragmentAddressBinding
    /**
     * Set on the first onCreateView so later calls reuse the same binding, root view and presenter
     * instead of inflating again.
     */
    private var inited = false

    var mPresenter: AddressFragmentInterface.Presenter? = null
    var nextPageUrl: String? = null
    var error = false

    override fun setPresenter(presenter: AddressFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    override fun setListeners() {
        binding.saveLayout.setOnClickListener(saveClickListener)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!inited) {
            // Inflated without a parent; the root is returned from onCreateView and attached by
            // the fragment framework.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_address, null, false)
            inited = true
            setPresenter(AddressFragmentPresenter(this))
        }

        // Runs on every view creation, so the fields are overwritten with the hash values each
        // time the fragment is shown again.
        updateTopBar()
        populateAddress()
        error = false
        Utils.getInstance().hideKeyboard(activity!!)

        return binding.root
    }

    fun populateAddress() {
        val dbManager = DatabaseManager.sharedManager()
        // When the manager or its hash is null, the fields keep whatever text they already have.
        dbManager?.addressHash?.let {
            val street = it["street"]
            val streetNumber = it["street_number"]
            val building = it["building"]
            val entrance = it["entrance"]
            val floor = it["floor"]
            val apartment = it["apartment"]
            val postalCode = it["postal_code"]
            val city = it["city"]
            val county = it["county"]

            binding.streetEditText.setText(street)
            binding.numberStreetEdit.setText(streetNumber)
            binding.buildingEdit.setText(building)
            binding.entranceEdit.setText(entrance)
            binding.floorEdit.setText(floor)
            binding.apartmentEdit.setText(apartment)
            binding.postalCodeEdit.setText(postalCode)
            binding.cityEdit.setText(city)
            binding.countyEdit.setText(county)
        }
    }

    fun saveAddress() {
        DatabaseManager.sharedManager()?.let {
            // A new map replaces the old one before any field is read, so only the keys written
            // below remain. Every field is written even when validation fails, which means a
            // failed save still changes the stored values.
            it.addressHash = HashMap()
        }
        error = false

        var street = binding.streetEditText.text.toString()
        if (street.isEmpty()) {
            binding.streetLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorStreet.visibility = View.VISIBLE
            error = true
        } else {
            binding.streetLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorStreet.visibility = View.GONE
        }
        // The hash keeps raw text without prefixes; prefixes such as "nr. " only go into the
        // formatted string built at the end.
        DatabaseManager.sharedManager()?.addressHash!!.put("street", street)

        var number = binding.numberStreetEdit.text.toString()
        if (number.isEmpty()) {
            binding.numberStreetLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorNumberStreet.visibility = View.VISIBLE
            error = true
        } else {
            binding.numberStreetLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorNumberStreet.visibility = View.GONE
        }
        DatabaseManager.sharedManager()?.addressHash!!.put("street_number", number)
        // Example: an input of "12" becomes "nr. 12" for the formatted string, while the hash
        // keeps "12".
        if (number.isNotEmpty()) {
            number = "nr. $number"
        }

        var building = binding.buildingEdit.text.toString()
        DatabaseManager.sharedManager()?.addressHash!!.put("building", building)
        if (building.isNotEmpty()) {
            building = "bl. $building"
        }

        var entrance = binding.entranceEdit.text.toString()
        // Entrance is stored and joined as typed, without a prefix.
        DatabaseManager.sharedManager()?.addressHash!!.put("entrance", entrance)

        // The stairs value only feeds the formatted string and is not put into the hash, so
        // populateAddress cannot restore it.
        var stairs = binding.stairsEdit.text.toString()
        if (stairs.isNotEmpty()) {
            stairs = "sc. $stairs"
        }

        var floor = binding.floorEdit.text.toString()
        DatabaseManager.sharedManager()?.addressHash!!.put("floor", floor)
        if (floor.isNotEmpty()) {
            floor = "et. $floor"
        }

        var apartment = binding.apartmentEdit.text.toString()
        DatabaseManager.sharedManager()?.addressHash!!.put("apartment", apartment)
        if (apartment.isNotEmpty()) {
            apartment = "ap. $apartment"
        }

        var postalCode = binding.postalCodeEdit.text.toString()
        DatabaseManager.sharedManager()?.addressHash!!.put("postal_code", postalCode)

        var city = binding.cityEdit.text.toString()
        if (city.isEmpty()) {
            binding.cityLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorCity.visibility = View.VISIBLE
            error = true
        } else {
            binding.cityLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorCity.visibility = View.GONE
        }
        DatabaseManager.sharedManager()?.addressHash!!.put("city", city)

        var county = binding.countyEdit.text.toString()
        if (county.isEmpty()) {
            binding.countyLayout.background = resources.getDrawable(R.drawable.error_background, null)
            binding.errorCounty.visibility = View.VISIBLE
            error = true
        } else {
            binding.countyLayout.background = resources.getDrawable(R.drawable.auth_background, null)
            binding.errorCounty.visibility = View.GONE
        }
        DatabaseManager.sharedManager()?.addressHash!!.put("county", county)
        if (county.isNotEmpty()) {
            county = "jud. $county"
        }

        // error is true if any of street, number, city or county was empty; optional fields never
        // set it.
        if (error) {
            Utils.getInstance().showAlert("Ilfov", resources.getString(R.string.add_address_error), activity)
        } else {
            // Example: street "Main", number "5", entrance "A", floor "2", city "Voluntari",
            // county "Ilfov" and the rest empty give "Main nr. 5, A, et. 2, Voluntari, jud.
            // Ilfov". The first entry always carries a space, so it is never blank.
            val address = joinNonBlankStringArray(arrayOf("$street $number", building, entrance, stairs, floor, apartment, postalCode, city, county), ", ")

            // The formatted address is saved under the preference key "address"; the hash keeps
            // the separate raw parts.
            Utils.getInstance().sharedPref(context!!).edit().putString("address", address).apply()
            val requestInformationActivity = activity as RequestInformationActivity
            mPresenter?.popBackStack(requestInformationActivity)

        }
    }

    fun updateTopBar() {
        val requestInformationActivity = activity as RequestInformationActivity
        // Any non-empty hash switches the label to the edit text. Because saveAddress always fills
        // the hash, the label reads as edit after any save attempt.
        if (DatabaseManager.sharedManager()?.addressHash != null && DatabaseManager.sharedManager()?.addressHash?.isNotEmpty()!!) {
            requestInformationActivity.findViewById<FontTextView>(R.id.infoText).text = resources.getString(R.string.edit_address)
        } else {
            requestInformationActivity.findViewById<FontTextView>(R.id.infoText).text = resources.getString(R.string.new_address)
        }
    }

    /**
     * Kept as a property so setListeners can attach the same listener to the save layout.
     */
    val saveClickListener = View.OnClickListener {
        saveAddress()
    }

    // Joins the non-blank entries, each followed by the separator, then drops the last two characters
    fun joinNonBlankStringArray(strings: Array<String>, separator: String?): String{
        // Example: ["Main nr. 5", "", "Voluntari"] with ", " builds "Main nr. 5, Voluntari, ", and
        // cutting two characters gives "Main nr. 5, Voluntari".
        val builder = StringBuilder()
        if(strings.isNotEmpty()){
            for(string in strings){
                // Entries made only of whitespace are skipped, but kept entries are appended
                // untrimmed.
                if(string.trim().isNotEmpty()){
                    builder.append(string)
                    builder.append(separator)
                }
            }
        }
        return builder.substring(0, builder.length - 2)
    }

    companion object {
        /**
         * Each call returns a new fragment; state such as the binding is not shared between
         * instances.
         */
        fun getInstance(): AddressFragment {
            return AddressFragment()
        }

        const val tag = "address_fragment"
    }
}
