/*
 * Shows one of two lists, activities or partnerships, chosen by selectedTabPosition. Each list is
 * backed by a locally stored ActiveAndroid table and filled page by page through ActivitiesManager
 * or PartnershipsManager. onCreateView picks the table, wires swipe-to-refresh and retry to empty
 * it and reload page one, then either shows the stored rows or schedules a download. Each download
 * callback resets the loading flag and spinners, then shows an error or empty view, or re-reads
 * the table into the adapter and installs a scroll listener. That listener requests the next page
 * when the last row becomes visible, nextPageUrl is non-empty and no request is pending.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.activities_partnerships

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.ActivitiesPartnershipsActivity
import ro.mellelix.cj_ilfov.adapters.ActivitiesPartnershipsListAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Activities
import ro.mellelix.cj_ilfov.database.models.Partnerships
import ro.mellelix.cj_ilfov.databinding.FragmentActivitiesPartnershipsBinding
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.activities_partnerships.ActivitiesPartnershipsFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.ActivitiesManager
import ro.mellelix.cj_ilfov.managers.models.PartnershipsManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.activities_partnerships.ActivitiesPartnershipsFragmentPresenter

class ActivitiesPartnershipsFragment : BaseFragment(), ActivitiesPartnershipsFragmentInterface.View {
    /**
     * getInstance takes no arguments and returns a new fragment on each call, so the tab must be
     * chosen afterwards through tabPosition and before the view is created.
     */
    companion object{
        const val tag: String = "activities_partnerships_fragment"
        fun getInstance(): ActivitiesPartnershipsFragment{
            return ActivitiesPartnershipsFragment()
        }
    }

    private lateinit var binding: FragmentActivitiesPartnershipsBinding
    /**
     * Assigned once, on the first onCreateView of this instance.
     */
    var mPresenter: ActivitiesPartnershipsFragmentInterface.Presenter? = null
    /**
     * Paging from the scroll listener continues only while this is non-null and non-empty.
     */
    var nextPageUrl: String? = null
    var selectedTabPosition: Int = 0
    var adapter: ActivitiesPartnershipsListAdapter? = null
    /**
     * Starts at 1, is reset to 1 by refresh and retry, and is incremented by the scroll listener
     * before each next-page request.
     */
    var pageNumber: Int = 1
    /**
     * Starts true, so the scroll listener requests no page until a download callback has set it to
     * false.
     */
    private var loading = true

    override fun initialiseViews() {

    }

    override fun setListeners() {
        // The error overlay itself has no click action; only retryCardView reloads.
        binding.errorView.setOnClickListener(null)
    }

    override fun setPresenter(presenter: ActivitiesPartnershipsFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Guards the inflation so the binding and presenter are created once per fragment instance,
     * and later onCreateView calls return the same root view.
     */
    private var inited = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!inited){
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_activities_partnerships,null,false)
            inited = true

            setPresenter(ActivitiesPartnershipsFragmentPresenter(this))
        }
        // The loading overlay is shown on every call and hidden by the populate methods or by a
        // download callback.
        Utils.showLoadingFragment()
        val mainActivity: ActivitiesPartnershipsActivity =
            activity as ActivitiesPartnershipsActivity
        // A new adapter is built on each call, even when the binding is reused, so rows reach it
        // only through the refresh calls below.
        adapter = ActivitiesPartnershipsListAdapter(mainActivity)
        binding.activitiesPartnershipsList.adapter = adapter
        if (selectedTabPosition == 0){
            // The non-null assertion below relies on this query returning a list, possibly empty.
            val table: MutableList<Activities>? = Select().from(Activities::class.java).execute()
            // Swipe refresh
            binding.swipeRefreshActivities.setOnRefreshListener {
                // Emptying the table first means the re-read after the download holds only the
                // pages fetched since the refresh.
                kotlin.run {
                    // delete all and reload
                    Delete().from(Activities::class.java).execute()
                    pageNumber = 1
                    downloadActivities(pageNumber)
                }
            }
            // Stored rows are shown without a network call, and scrolling pages on from them;
            // only an empty table starts a download of the current page.
            if (table!!.size != 0){

                populateActivities()
                scrollListener(table, null)
            }else{
                // The first download is posted to the current thread's looper and runs 300 ms
                // later.
                Handler().postDelayed({
                    downloadActivities(pageNumber)
                }, 300)
            }
            // Set retry
            binding.retryCardView.setOnClickListener {

                // Retry mirrors swipe refresh, and also hides the error overlay before the
                // download starts.
                Delete().from(Activities::class.java).execute()
                pageNumber = 1
                binding.errorView.visibility = LinearLayout.GONE
                downloadActivities(pageNumber)
            }
        }else{
            val table: MutableList<Partnerships>? = Select().from(Partnerships::class.java).execute()
            // Swipe refresh
            binding.swipeRefreshActivities.setOnRefreshListener {
                kotlin.run {
                    // delete all and reload
                    Delete().from(Partnerships::class.java).execute()
                    pageNumber = 1
                    downloadPartnerships(pageNumber)
                }
            }
            if (table!!.size != 0){
                populatePartnerships()
                scrollListener(null, table)

            }else{
                Handler().postDelayed({
                    downloadPartnerships(pageNumber)
                }, 300)
            }
            // Set retry
            binding.retryCardView.setOnClickListener {


                Delete().from(Partnerships::class.java).execute()
                pageNumber = 1
                binding.errorView.visibility = LinearLayout.GONE
                downloadPartnerships(pageNumber)
            }
        }

        return binding.root
    }


    /**
     * With no connection, this stops the refresh spinner and shows the error view, then still
     * builds and starts the request; the callback decides what stays on screen.
     */
    fun downloadActivities(pageNumber: Int){
        if (!Utils.getInstance().isInternetAvailable()){
            binding.swipeRefreshActivities.isRefreshing = false
            setErrorView(resources.getString(ro.mellelix.cj_ilfov.R.string.activities_text))
        }
        // Only the success flag and status string are read; the last two callback values are
        // ignored.
        val activitiesManager = ActivitiesManager(requestCompleted@{ success: Boolean, status: String?, _: String?, _: String? ->
            run{
                loading = false
                binding.swipeRefreshActivities.isRefreshing = false
                Utils.hideLoadingFragment()
                // The flag and spinners are reset before this check, so a request finishing after
                // the fragment leaves its activity still unblocks paging; nothing that needs
                // resources runs after it.
                if (!isAdded) return@requestCompleted
                if (success){
                    // A successful response whose status is "empty" shows the empty view, which
                    // has no retry card.
                    if (status != null && status == "empty") {

                        setEmptyView(resources.getString(ro.mellelix.cj_ilfov.R.string.activities_text))
                        return@requestCompleted
                    }
                }else{

                    setErrorView(resources.getString(ro.mellelix.cj_ilfov.R.string.activities_text))
                    return@requestCompleted
                }
                // hide layout
                binding.errorView.visibility = LinearLayout.GONE
                // The whole table is re-read, so the adapter receives every stored page rather
                // than only the new one.
                val table: MutableList<Activities>? = Select().from(Activities::class.java).execute()
                adapter?.refresh(table,null)
                // Paging is set up after a successful download, and again when stored rows are
                // shown.
                scrollListener(table,null)
                populateActivities()
            }
        })
        // The manager is handed this fragment as well as the callback.
        activitiesManager.activitiesFragment = this
        activitiesManager.run {
            getActivities(pageNumber)
        }
    }

    /**
     * Same flow as downloadActivities, using the Partnerships table, the partnerships label and
     * the second adapter argument.
     */
    fun downloadPartnerships(pageNumber: Int){
        if (!Utils.getInstance().isInternetAvailable()){
            binding.swipeRefreshActivities.isRefreshing = false
            setErrorView(resources.getString(ro.mellelix.cj_ilfov.R.string.partnerships_text))
        }
        val partnershipsManager = PartnershipsManager(requestCompleted@{ success: Boolean, status: String?, _: String?, _: String? ->
            run{
                loading = false
                binding.swipeRefreshActivities.isRefreshing = false
                Utils.hideLoadingFragment()
                if (!isAdded) return@requestCompleted
                if (success){
                    if (status != null && status == "empty") {
                        setEmptyView(resources.getString(ro.mellelix.cj_ilfov.R.string.partnerships_text))
                        return@requestCompleted
                    }
                }else{
                    setErrorView(resources.getString(ro.mellelix.cj_ilfov.R.string.partnerships_text))
                    return@requestCompleted
                }
                // hide layout
                binding.errorView.visibility = LinearLayout.GONE
                val table: MutableList<Partnerships>? = Select().from(Partnerships::class.java).execute()
                adapter?.refresh(null,table)
                scrollListener(null, table)
                populatePartnerships()
            }

        })
        partnershipsManager.partnershipsFragment = this
        partnershipsManager.run {
            getPartnerships(pageNumber)
        }

    }

    /**
     * Passes the stored activities with null for partnerships; the adapter is always given one
     * list and a null for the other tab.
     */
    fun populateActivities(){
        Utils.hideLoadingFragment()
        val table: MutableList<Activities>? = Select().from(Activities::class.java).execute()
        if (table != null){
            adapter?.refresh(table,null)
        }
    }

    fun populatePartnerships(){
        Utils.hideLoadingFragment()
        val table: MutableList<Partnerships>? = Select().from(Partnerships::class.java).execute()
        if (table != null){
            adapter?.refresh(null,table)
        }
    }

    /**
     * 0 selects activities and any other value selects partnerships; it is read only in
     * onCreateView.
     */
    fun tabPosition(position: Int){
        selectedTabPosition = position
    }

    /**
     * Exactly one argument is expected to be non-null: a null activities list sends control to the
     * partnerships branch and its non-null assertion. The list is captured as it was when the
     * listener was set, and each call replaces the single listener the ListView holds.
     */
    fun scrollListener(activities: MutableList<Activities>?,partnerships: MutableList<Partnerships>?){
        binding.activitiesPartnershipsList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int,
                                  visibleItemCount: Int, totalItemCount: Int) {
                // Example: with 20 captured rows, firstVisibleItem 12 plus visibleItemCount 8
                // equals 20, so page 2 is requested; a sum of 19 requests nothing.
                if (activities != null){
                    if (firstVisibleItem + visibleItemCount == activities.size &&
                        (nextPageUrl != null && nextPageUrl!!.isNotEmpty()) && !loading) {
                        // Load the next page once the end of the list is reached
                        pageNumber++
                        downloadActivities(pageNumber)
                        // Stops later onScroll calls from requesting the same page again until a
                        // callback clears the flag.
                        loading = true
                    }
                }else{
                    if (firstVisibleItem + visibleItemCount == partnerships!!.size &&
                        (nextPageUrl != null && nextPageUrl!!.isNotEmpty()) && !loading) {
                        // Load the next page once the end of the list is reached
                        pageNumber++
                        downloadPartnerships(pageNumber)
                        loading = true
                    }
                }

            }
        })
    }

    /**
     * Shows the overlay with the error image and a visible retry card; the message is the error
     * string, a space, then the list label passed as sender.
     */
    fun setErrorView(sender: String) {
        binding.errorView.visibility = LinearLayout.VISIBLE
        Glide.with(this)
                .load(R.drawable.error_image)
                .into(binding.errorImage)
        binding.retryCardView.visibility = CardView.VISIBLE
        binding.errorMessage.text = resources.getString(R.string.error) + " " + sender
    }

    /**
     * Same overlay with the empty-list image and the empty header, but the retry card is hidden.
     */
    fun setEmptyView(sender: String) {
        binding.errorView.visibility = LinearLayout.VISIBLE
        Glide.with(this)
                .load(R.drawable.empty_list)
                .into(binding.errorImage)
        binding.retryCardView.visibility = CardView.GONE
        binding.errorMessage.text = resources.getString(R.string.empty_error_header) + " " + sender
    }
}
