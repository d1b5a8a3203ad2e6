/*
 * Shows a list of cities for a chosen subsection, loaded from a UserManager request and read back
 * from the local Cities table into CitiesAdapter. onCreateView inflates the binding and creates
 * the presenter only once, but on every call it rebuilds the adapter, updates the host's top bar,
 * starts a delayed load and rewires pull-to-refresh and the search field. getCities and
 * searchCities both turn selectedSubsectionFinal into a model and type string, and their callbacks
 * hide the loading indicator, stop the refresh spinner and show the rows of the Cities table. If
 * selectedSubsection was never called, model and type stay empty strings.
 */
package ro.mellelix.cj_ilfov.fragments.authentication

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.activities.settings.UserDetailsActivity
import ro.mellelix.cj_ilfov.adapters.CitiesAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Cities
import ro.mellelix.cj_ilfov.database.models.Subsections
import ro.mellelix.cj_ilfov.databinding.FragmentCitiesBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.authentication.CitiesFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.authentication.CitiesFragmentPresenter

class CitiesFragment : BaseFragment(),CitiesFragmentInterface.View{

    var mPresenter: CitiesFragmentInterface.Presenter? = null

    private lateinit var binding: FragmentCitiesBinding
    var citiesAdapter: CitiesAdapter? = null
    /**
     * Set after the first inflation, so a recreated view reuses the same binding and presenter
     * instead of inflating again.
     */
    private var inited = false
    /**
     * Kept so the next onCreateView can detach the old watcher from the reused EditText; otherwise
     * each recreation would add another watcher and one keystroke would start several searches.
     */
    private var citiesWatcher: TextWatcher? = null

    /**
     * Subsection display name; getCities and searchCities compare it case-sensitively with the
     * StringUtils labels.
     */
    var selectedSubsectionFinal: String? = null

    override fun initialiseViews() {

    }

    override fun setListeners() {

    }

    override fun setPresenter(presenter: CitiesFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if(!inited) {

            // Inflated with a null parent and no attach, so the same root view is returned on
            // every later onCreateView.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cities, null, false)
            inited = true

            setPresenter(CitiesFragmentPresenter(this))
        }


        updateTopBar()

        // This indicator stays up until a getCities or searchCities callback hides it.
        Utils.showLoadingFragment()

        //bind cities adapter
        citiesAdapter = CitiesAdapter(this)
        // A new adapter is attached on each view creation, and the previous one is dropped.
        binding.citiesList.adapter = citiesAdapter

        getCities()

        binding.citiesRefresh.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            getCities()
        })

        Utils.getInstance().hideKeyboard(activity!!)

        //listen to edittext changes
        citiesWatcher?.let { binding.citiesEdit.removeTextChangedListener(it) }
        val watcher = object : TextWatcher{
            override fun afterTextChanged(s: Editable) {

                // Empties the local Cities table before each search; the callback then lists
                // whatever rows the table holds.
                Delete().from(Cities::class.java).execute<Cities>()

               searchCities(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        }
        citiesWatcher = watcher
        binding.citiesEdit.addTextChangedListener(watcher)


        return binding.root
    }

    fun getCities(){

        // Nullable empty defaults are kept when no subsection is set, and model!! and type!! later
        // pass them as "".
        var model: String? = ""

        var type: String? = ""

        if(selectedSubsectionFinal != null){

            // For example, a subsection equal to countyRoadsString gives model "roads" and type
            // "". Any name that matches none of the three labels is looked up in Subsections and
            // sent as "interest_points" with that row's subsectionType.
            if(selectedSubsectionFinal.equals(StringUtils.getInstance().countyRoadsString(), ignoreCase = false)){

                model = "roads"
                type = ""

            }else if(selectedSubsectionFinal.equals(StringUtils.getInstance().publicRoutesString(), ignoreCase = false)){

                model = "transport_stations"
                type = ""

            }else if(selectedSubsectionFinal.equals(StringUtils.getInstance().interestPointsString(), ignoreCase = false)){

                model = "interest_points"
                type = ""

            }else{

                // The single lookup result is used directly, so a name with no Subsections row
                // leaves nothing to read subsectionType from.
                val selectedSubsection = Select().from(Subsections::class.java).where("subsectionName=?", selectedSubsectionFinal).executeSingle<Subsections>()

                model = "interest_points"
                type = selectedSubsection.subsectionType

            }

        }

        // The request starts 600 ms after being posted on the current thread's looper; the loading
        // indicator and refresh spinner stay visible until the callback runs.
        Handler().postDelayed({

            UserManager { success: Boolean, error: String?, errorDescription: String?, message: String? ->
                Utils.hideLoadingFragment()
                binding.citiesRefresh.isRefreshing = false

                if (success) {

                    val citiesList = Select().from(Cities::class.java).execute<Cities>()

                    // A failed request skips this branch, so the list keeps its earlier contents.
                    if (citiesList != null) {
                        citiesAdapter?.refresh(citiesList)
                    }
                }

            }.getCities(1, model!!, type!!)

        }, 600)
    }

    /**
     * Runs with no delay for each text change, reusing the same subsection mapping as getCities.
     */
    fun searchCities(searchString: String){

        var model: String = ""
        var type: String? = ""

        if(selectedSubsectionFinal != null){

            if(selectedSubsectionFinal.equals(StringUtils.getInstance().countyRoadsString(), ignoreCase = false)){

                model = "roads"

            }else if(selectedSubsectionFinal.equals(StringUtils.getInstance().publicRoutesString(), ignoreCase = false)){

                model = "transport_stations"

            }else if(selectedSubsectionFinal.equals(StringUtils.getInstance().interestPointsString(), ignoreCase = false)){

                model = "interest_points"

            }else{

                model = "interest_points"

                // type stays "" for the three fixed labels and is set only from the Subsections
                // row here.
                type = Select().from(Subsections::class.java).where("subsectionName=?", selectedSubsectionFinal).executeSingle<Subsections>().subsectionType

            }

        }

        UserManager { success: Boolean, error: String?, errorDescription: String?, message: String? ->
            Utils.hideLoadingFragment()
            binding.citiesRefresh.isRefreshing = false

            if(success) {

                val citiesList = Select().from(Cities::class.java).execute<Cities>()

                if(citiesList != null){
                    citiesAdapter?.refresh(citiesList)
                }
            }

        }.searchCities(1, searchString, model, type!!)

    }

    /**
     * Sets the title according to the host activity; under any other host the top bar is left
     * unchanged.
     */
    fun updateTopBar() {


        if (activity is AuthenticationActivity) {

            val authenticationActivity = activity as AuthenticationActivity

            authenticationActivity.findViewById<FontTextView>(R.id.authText).text = resources.getString(R.string.choose_city)

        } else if (activity is UserDetailsActivity) {

            val userDetailsActivity = activity as UserDetailsActivity

            userDetailsActivity.findViewById<FontTextView>(R.id.settingsText).text = resources.getString(R.string.choose_city)

            // The back arrow is shown and the separate back icon is hidden, so only one back
            // control appears in settings.
            userDetailsActivity.findViewById<ImageView>(R.id.backSettings).visibility = View.VISIBLE

            //bind the back button
            userDetailsActivity.findViewById<ImageView>(R.id.backSettings).setOnClickListener {
                // Pops the fragment stack first, then lets the activity restore the top bar for
                // whatever fragment is now on top.
                userDetailsActivity.mPresenter?.popBackStack(userDetailsActivity.supportFragmentManager, userDetailsActivity)
                userDetailsActivity.updateTopBar()
            }

            //hide the back icon
            userDetailsActivity.findViewById<ImageView>(R.id.backIconSettings).visibility = View.GONE
        }
    }


    fun selectedSubsection(selectedSubsection: String){

        selectedSubsectionFinal = selectedSubsection

    }


    companion object {

        const val tag = "cities_fragment"

        /**
         * Returns a new fragment on each call; the subsection has to be set on that instance with
         * selectedSubsection.
         */
        fun getInstance(): CitiesFragment {
            return CitiesFragment()
        }

    }
}
