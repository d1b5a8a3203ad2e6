/*
 * Shows the list of entries for one subsection chosen by name, such as museums or county roads, in
 * a swipe-to-refresh list with optional tabs, a city filter bar and a map button. The host sets
 * the subsection with sendSubsectionName before the view is created, because every database query
 * and branch here keys on selectedSubsection. Each download or search builds a
 * SubsectionsDetailsManager whose callback hides the loaders and then either shows the empty or
 * error view or reloads rows from the local ActiveAndroid tables into the adapter. Paging shares
 * pageNumber, loading and nextPageUrl between the scroll listeners and the download methods.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.adapters.SubsectionsCategoryAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Subsections
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.databinding.FragmentSubsectionsCategoryBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.SubsectionsCategoryFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.models.SubsectionsDetailsManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.SubsectionsCategoryFragmentPresenter

/**
 * Serves as the View side of the presenter contract; screen changes such as opening details or the
 * map go through mPresenter.
 */
class SubsectionsCategoryFragment : BaseFragment(), SubsectionsCategoryFragmentInterface.View {

    /**
     * Inflated once and kept across view recreations, so it is only valid after the first
     * onCreateView.
     */
    lateinit var binding: FragmentSubsectionsCategoryBinding
    /**
     * Guards the one-time inflation and presenter creation, so returning to this fragment reuses
     * the same views and presenter.
     */
    private var inited = false
    /** Variables **/
    var selectedSubsection = ""

    /**
     * Row of the Subsections table whose subsectionName equals selectedSubsection; its
     * subsectionType is the type passed to downloads on retry and paging, which dereference it
     * with !!.
     */
    var category : Subsections ?= null

    var mPresenter: SubsectionsCategoryFragmentInterface.Presenter? = null

    /**
     * Rows currently given to the adapter; each refresh method replaces it with a fresh query
     * result.
     */
    var subsectionsDetailsList : List<SubsectionsDetails> ?= null

    var subsectionsDetailsAdapter: SubsectionsCategoryAdapter? = null

    /**
     * One-based page index, reset to 1 on every onCreateView and retry and raised by one for each
     * paged download.
     */
    var pageNumber : Int? = 1
    /**
     * Paging continues only while this is non-null and non-empty; nothing in this class assigns
     * it.
     */
    var nextPageUrl : String ?= null

    /**
     * Starts true and is set false by a successful non-empty callback, so the scroll listener
     * cannot ask for a page while a request is still running.
     */
    var loading = true

    var tabSelected = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!inited) {
            // Inflated with no parent and attachToRoot false, because the container decides the
            // layout parameters when the root is attached.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subsections_category, null, false)
            inited = true
            setPresenter(SubsectionsCategoryFragmentPresenter(this))
        }

        // The loading overlay stays up until a manager callback or a refresh method hides it.
        Utils.showLoadingFragment()

        pageNumber = 1

        // executeSingle returns the first matching row, or null when the subsection has no stored
        // row.
        category = Select().from(Subsections::class.java).where("subsectionName=?", selectedSubsection).executeSingle()


        // Shows cached rows for this subsection at once, leaving out tourist-route rows, before
        // any download finishes.
        subsectionsDetailsList = Select().from(SubsectionsDetails::class.java).where("name =?", selectedSubsection).and("touristRoutes=?",false).execute()

        // A new adapter is made on each view creation; context!! throws if the fragment is not
        // attached.
        subsectionsDetailsAdapter = SubsectionsCategoryAdapter(context!!)

        binding.subsectionDetailsListView.adapter = subsectionsDetailsAdapter

        // The first download (and the city filter bar) is posted 300 ms later on this thread's
        // looper, so it runs after this method has returned the view. Lists with tabs load from
        // their tab listener below instead.
        if (selectedSubsection != StringUtils.getInstance().hotelsRestaurantsString() && selectedSubsection != StringUtils.getInstance().hospitalsString())
            Handler().postDelayed(SubsectionsRunnable(this), 300)

        updateTopBar()

        binding.swipeLayoutCategory.setOnRefreshListener(SubsectionsCategoryRefreshListener(this))
        // Tabs appear only for the hotels/restaurants and hospitals subsections, the same two that
        // skip the delayed first download above.
        if(selectedSubsection == StringUtils.getInstance().hotelsRestaurantsString() || selectedSubsection == StringUtils.getInstance().hospitalsString()){
            binding.tabLayoutSubsections.visibility = VISIBLE
        } else binding.tabLayoutSubsections.visibility = GONE

        // The city filter bar is shown for a fixed set of fifteen subsections and hidden for all
        // others.
        if(selectedSubsection == StringUtils.getInstance().hotelsRestaurantsString() || selectedSubsection == StringUtils.getInstance().hospitalsString() || selectedSubsection == StringUtils.getInstance().commercialCentersString()
            || selectedSubsection == StringUtils.getInstance().autoInfoString()|| selectedSubsection == StringUtils.getInstance().museumsString()|| selectedSubsection == StringUtils.getInstance().historicalMonumentsString()
            || selectedSubsection == StringUtils.getInstance().parksString() || selectedSubsection == StringUtils.getInstance().leisurePointsString()|| selectedSubsection == StringUtils.getInstance().churchesString()
            || selectedSubsection == StringUtils.getInstance().sportCentersString() || selectedSubsection == StringUtils.getInstance().countyRoadsString() || selectedSubsection == StringUtils.getInstance().publicRoutesString()
            || selectedSubsection == StringUtils.getInstance().policeStationsString() || selectedSubsection == StringUtils.getInstance().cityHallsString() || selectedSubsection == StringUtils.getInstance().educationalInstitutionsString() ){
            binding.filterLayout.visibility = VISIBLE

        } else binding.filterLayout.visibility = GONE

        // Listeners are cleared first because the binding survives view recreation, and adding
        // again without clearing would stack duplicate tab listeners.
        binding.tabLayoutSubsections.clearOnTabSelectedListeners()
        binding.tabLayoutSubsections.addOnTabSelectedListener(SubsectionsCategoryTabListener(this))
        // Old tabs are removed so that recreating the view does not append a second set of three.
        binding.tabLayoutSubsections.removeAllTabs()
        if(selectedSubsection == StringUtils.getInstance().hotelsRestaurantsString()){
            // The first tab is added as selected after the listener is registered, so TabLayout
            // reports that selection to the listener.
            binding.tabLayoutSubsections.addTab(binding.tabLayoutSubsections.newTab().setText(resources.getString(R.string.hotels)), true)
            binding.tabLayoutSubsections.addTab(binding.tabLayoutSubsections.newTab().setText(resources.getString(R.string.restaurants)))
            binding.tabLayoutSubsections.addTab(binding.tabLayoutSubsections.newTab().setText(resources.getString(R.string.coffe_shops)))
        }
        else
            if(selectedSubsection == StringUtils.getInstance().hospitalsString()){
                binding.tabLayoutSubsections.addTab(binding.tabLayoutSubsections.newTab().setText(resources.getString(R.string.hospitals)), true)
                binding.tabLayoutSubsections.addTab(binding.tabLayoutSubsections.newTab().setText(resources.getString(R.string.polyclinics)))
                binding.tabLayoutSubsections.addTab(binding.tabLayoutSubsections.newTab().setText(resources.getString(R.string.pharmacies)))
            }


        return binding.root
    }

    override fun initialiseViews() {

    }


    override fun setListeners() {

        // Setting even a null click listener makes the error view clickable, so it absorbs taps
        // instead of passing them to the list underneath.
        binding.errorView.setOnClickListener(null)
        binding.retryCardView.setOnClickListener {
            // Retry deletes every SubsectionsDetails row, not only this subsection's, then reloads
            // from page 1.
            Delete().from(SubsectionsDetails::class.java).execute<SubsectionsDetails>()
            binding.errorView.visibility = GONE
            pageNumber = 1
            downloadInterestPoints(category!!.subsectionType, pageNumber!!)

        }
    }

    override fun setPresenter(presenter: SubsectionsCategoryFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /** Set the subsection shown by this fragment **/
    fun sendSubsectionName(receivedSubsection : String){
        // Must run before onCreateView; the queries, title and branch choices all read this value.
        selectedSubsection = receivedSubsection
    }

    /** Update Top Bar fragment **/
    fun updateTopBar() {

        /** Set buttons Top Bar **/
        if (activity != null) {
            // The cast throws ClassCastException if the fragment is hosted by any other activity.
            val subsectionActivity = this.activity as SubsectionsActivity

            val layout = subsectionActivity.findViewById<RelativeLayout>(R.id.subsectionsTopBar)
                // The back button listener is reset on each call and sends the pop through the
                // presenter.
                subsectionActivity.findViewById<ImageView>(R.id.backButtonSubsections).setOnClickListener {
                    mPresenter?.popBackStack(subsectionActivity)
                }

                layout.visibility = VISIBLE
                val view = subsectionActivity.findViewById<FontTextView>(R.id.sectionNameText)
                view.visibility = VISIBLE
                view.text = selectedSubsection

        }
    }

    /** Download list **/
    fun downloadInterestPoints(type: String, pageNumber: Int) {

        // When offline, the refresh spinner and loading overlay are stopped and the error view
        // with its retry button is shown.
        if(!Utils.getInstance().isInternetAvailable()){
            binding.swipeLayoutCategory.isRefreshing = false
            Utils.hideLoadingFragment()
            setErrorView(selectedSubsection)

        }

        // On success the error text "empty" marks a result with no rows; any other success reloads
        // from the database, so the manager is expected to store downloaded rows before calling
        // back.
        val manager = SubsectionsDetailsManager { success, error, data, extra ->

            binding.swipeLayoutCategory.isRefreshing = false

            Utils.hideLoadingFragment()
            if (success) {
                if(error =="empty") {
                    setEmptyView(selectedSubsection)
                } else{
                    binding.errorView.visibility = GONE
                    if (activity != null) {
                        // Clearing loading here re-enables paging for the next scroll to the end.
                        loading = false

                        refreshList()

                        // The scroll listener is rebuilt around the newly loaded list, whose size
                        // is the end-of-list mark.
                        scrollListener(subsectionsDetailsList!!)
                    }
                }
            } else setErrorView(selectedSubsection)
        }

        manager.categoryFragment = this

        // The first branch whose string equals selectedSubsection picks the endpoint; type is
        // passed only to the services and default calls.
        when(selectedSubsection){
            StringUtils.getInstance().tourismRoutesString() -> {
                manager.getTouristRoutes(pageNumber)
            }
            StringUtils.getInstance().publicRoutesString() -> {
                manager.getTransportLines(pageNumber)
            }
            StringUtils.getInstance().ticketsHousesString() -> {
                manager.getTransportTicketShops(pageNumber)
            }
            StringUtils.getInstance().countyRoadsString() -> {
                manager.getRoads(pageNumber)
            }
            // Four subsection names share the services endpoint, one of them read from string
            // resources instead of StringUtils.
            resources.getString(R.string.public_services),
            StringUtils.getInstance().waterSewerageString(),
            StringUtils.getInstance().healthString(),
            StringUtils.getInstance().wasteString() -> {
                manager.getServices(type, pageNumber)
            }
            StringUtils.getInstance().ilfovCountyString() ->{
                manager.getAbout(pageNumber)
            }
            StringUtils.getInstance().strategicProjectsString() ->{
                manager.getStrategicProjects(pageNumber)
            }
            else -> {
                manager.getInterestPoints(type, pageNumber)
            }

        }

    }

    /** Search list **/
    fun searchInterestPoints(type: String, cityID: Int, pageNumber: Int) {

        if(!Utils.getInstance().isInternetAvailable()){
            binding.swipeLayoutCategory.isRefreshing = false
            Utils.hideLoadingFragment()
            setErrorView(selectedSubsection)

        }

        // Unlike downloadInterestPoints, the callback reloads through refreshSearchList and pages
        // through the search scroll listener.
        val manager = SubsectionsDetailsManager { success, error, data, extra ->

            binding.swipeLayoutCategory.isRefreshing = false
            Utils.hideLoadingFragment()
            if (success) {
                if(error =="empty") {
                    setEmptyView(selectedSubsection)
                } else {
                    binding.errorView.visibility = GONE
                    if (activity != null) {
                        loading = false
                        refreshSearchList()
                        scrollSearchListener(subsectionsDetailsList!!)
                        }
                }
            } else setErrorView(selectedSubsection)
        }

        manager.categoryFragment = this
        // City id and page are sent to the manager as strings.
        manager.searchInterestPoints(type, cityID.toString(), pageNumber.toString())

    }

    /** Search transport lines **/
    fun searchTransportLines(cityID: Int, pageNumber: Int) {
        if(!Utils.getInstance().isInternetAvailable()){
            binding.swipeLayoutCategory.isRefreshing = false
            Utils.hideLoadingFragment()
            setErrorView(selectedSubsection)

        }

        val manager = SubsectionsDetailsManager { success, error, data, extra ->

            binding.swipeLayoutCategory.isRefreshing = false

            Utils.hideLoadingFragment()

            if (success) {
                if(error =="empty") {
                    setEmptyView(selectedSubsection)
                } else {
                        binding.errorView.visibility = GONE
                        if (activity != null) {
                            loading = false
                            refreshSearchList()
                            scrollSearchListener(subsectionsDetailsList!!)
                        }
                }
            } else setErrorView(selectedSubsection)
        }

        manager.categoryFragment = this
        // A city id of zero falls back to the unfiltered transport line listing used by
        // downloadInterestPoints.
        if (cityID == 0) //all
            manager.getTransportLines(pageNumber)
        else
            manager.searchTransportLines(pageNumber, cityID)
    }

    /**
     * Same flow as searchTransportLines, but for county roads; a city id of zero loads the
     * unfiltered road list.
     */
    fun searchCountyRoads(cityID: Int, pageNumber: Int) {

        if(!Utils.getInstance().isInternetAvailable()){
            binding.swipeLayoutCategory.isRefreshing = false
            Utils.hideLoadingFragment()
            setErrorView(selectedSubsection)

        }

        val manager = SubsectionsDetailsManager { success, error, data, extra ->

            binding.swipeLayoutCategory.isRefreshing = false

            Utils.hideLoadingFragment()

            if (success) {
                if(error =="empty") {
                    setEmptyView(selectedSubsection)
                } else {
                    binding.errorView.visibility = GONE
                    if (activity != null) {
                        loading = false
                        refreshSearchList()
                        scrollSearchListener(subsectionsDetailsList!!)
                    }
                }
            } else{
                setErrorView(selectedSubsection)
            }
        }

        manager.categoryFragment = this

        if (cityID == 0) //all
            manager.getRoads(pageNumber)
        else
            manager.searchRoads(pageNumber, cityID)
    }

    /**
     * Replaces the list's item click listener; the clicked position indexes detailsList, so it
     * must be in the same order as the adapter's rows.
     */
    fun onItemClick(detailsList: List<SubsectionsDetails>){

        binding.subsectionDetailsListView.setOnItemClickListener{_,_,location,_->

            if (detailsList[location].name == StringUtils.getInstance().ticketsHousesString()){

                // For ticket shops, every stored row with the clicked title is gathered and shown
                // on the map instead of a details screen.
                val clickList = Select().from(SubsectionsDetails::class.java).where("title=?",detailsList[location].title).execute<SubsectionsDetails>()

                mPresenter?.showMapFragment(clickList, null, null)
            }
            else
                mPresenter?.showSubsectionsDetailsFragment(detailsList[location].title!!)

        }
    }

    /**
     * Pages forward when the last visible row reaches the list end; for 20 rows with first visible
     * 12 and 8 visible, 12 + 8 = 20 asks for page pageNumber + 1.
     */
    fun scrollListener(detailsList: List<SubsectionsDetails>){

        binding.subsectionDetailsListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if(firstVisibleItem + visibleItemCount == detailsList.size && nextPageUrl!=null && nextPageUrl!!.isNotEmpty() && !loading){
                    pageNumber = pageNumber!!+1

                    downloadInterestPoints(category!!.subsectionType,pageNumber!!)

                    // Set after the request is started; the success callback clears it, and until
                    // then further scroll events do not page.
                    loading =true
                }
            }
        })
    }
    fun scrollSearchListener(detailsList: List<SubsectionsDetails>){
        // Search results page through a separate listener object that is given this fragment and
        // the current list.
        binding.subsectionDetailsListView.setOnScrollListener(SubsectionsCategoryFragmentScrollSearchListener(this, detailsList))
    }
    fun refreshList() {

        Utils.hideLoadingFragment()

        // Re-reads all stored rows for this subsection, so rows saved by earlier pages stay in the
        // list.
        subsectionsDetailsList = Select().from(SubsectionsDetails::class.java).where("name =?", selectedSubsection).and("touristRoutes=?",false).execute()

        subsectionsDetailsAdapter?.refresh(subsectionsDetailsList!!)

        // set map pressing marker
        if(activity is SubsectionsActivity) {
            val mapImage = activity!!.findViewById<ImageView>(R.id.mapImage)
            // The map button shows only when at least one stored row of this subsection has
            // showMap true.
            val mapList = Select().from(SubsectionsDetails::class.java).where("name =?",selectedSubsection).and("showMap=?",true).and("touristRoutes=?",false).execute<SubsectionsDetails>()

            if (mapList.isNotEmpty())
                mapImage.visibility= VISIBLE
            else mapImage.visibility= GONE

            mapImage.setOnClickListener {
                // The map receives the whole current list, not only the rows with showMap set.
                mPresenter?.showMapFragment(subsectionsDetailsList!!,null,null)
            }
        }
        // Item clicks are rebound to the new list so positions match the refreshed adapter.
        onItemClick(subsectionsDetailsList!!)
    }
    fun refreshSearchList() {

        Utils.hideLoadingFragment()

        // Search results are read without a name filter, so every stored non-tourist row is shown
        // whatever its subsection.
        subsectionsDetailsList = Select().from(SubsectionsDetails::class.java).where("touristRoutes=?",false).execute()

        subsectionsDetailsAdapter?.refresh(subsectionsDetailsList!!)

        // set map pressing marker
        if(activity is SubsectionsActivity) {
            val mapImage = activity!!.findViewById<ImageView>(R.id.mapImage)
            // The map button check matches the search list: any stored non-tourist row with
            // showMap true.
            val mapList = Select().from(SubsectionsDetails::class.java).where("showMap=?",true).and("touristRoutes=?",false).execute<SubsectionsDetails>()

            if (mapList.isNotEmpty())
                mapImage.visibility= VISIBLE
            else mapImage.visibility= GONE

            mapImage.setOnClickListener {
                mPresenter?.showMapFragment(subsectionsDetailsList!!,null,null)

            }
        }

        onItemClick(subsectionsDetailsList!!)

    }

    fun setErrorView(sender : String){
        // Callbacks can arrive after the fragment has left its activity; returning early avoids
        // touching resources and Glide without a host.
        if (!isAdded) return
        binding.errorView.visibility = VISIBLE
        Glide.with(this)
            .load(R.drawable.error_image)
            .into(binding.errorImage)

        binding.retryCardView.visibility = VISIBLE
        // The message is the localized error header, a space, and the subsection name in lower
        // case.
        binding.errorMessage.text = resources.getString(R.string.error) + " " + sender.toLowerCase()
    }
    fun setEmptyView(sender : String){
        if (!isAdded) return
        binding.errorView.visibility = VISIBLE
        Glide.with(this)
                .load(R.drawable.empty_list)
                .into(binding.errorImage)

        // The retry button is hidden, since an empty result is not treated as a failure to retry.
        binding.retryCardView.visibility = GONE
        binding.errorMessage.text = resources.getString(R.string.empty_error_header) + " " + sender.toLowerCase()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the city selection kept on the shared DatabaseManager when this fragment is
        // destroyed.
        DatabaseManager.sharedManager()?.selectedCity = null
    }

    companion object {
        const val tag = "subsections_category_fragment"

        /**
         * Returns a new fragment each call; the caller must then set the subsection with
         * sendSubsectionName.
         */
        fun getInstance(): SubsectionsCategoryFragment {
            return SubsectionsCategoryFragment()
        }
    }

}
