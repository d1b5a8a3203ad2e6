/*
 * Shows a paged list of county councilors that is stored in a local ActiveAndroid table. On view
 * creation, any cached rows are shown once and the table is cleared; if there are none, page 1 is
 * downloaded after a short delay. CountyCouncilorsManager fetches a page, and its callback reloads
 * the whole table into the adapter and installs a scroll listener that requests the next page.
 * Pull-to-refresh and the retry button both clear the table, remove the footer and restart from
 * page 1. The fields pageNumber, loading and nextPageUrl are shared across these paths and decide
 * when paging may continue.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.county_councilors

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.CountyCouncilorsActivity
import ro.mellelix.cj_ilfov.adapters.CountyCouncilorsListAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.CountyCouncilors
import ro.mellelix.cj_ilfov.databinding.FragmentCountyCouncilorsBinding
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.county_councilors.CountyCouncilorsFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.CountyCouncilorsManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.county_councilors.CountyCouncilorsFragmentPresenter

class CountyCouncilorsFragment : BaseFragment(), CountyCouncilorsFragmentInterface.View {
    private lateinit var binding: FragmentCountyCouncilorsBinding
    /**
     * Set after the first onCreateView, so the binding and presenter are created only once and
     * later view creations reuse the same binding.
     */
    private var inited = false
    var mPresenter: CountyCouncilorsFragmentInterface.Presenter? = null
    /**
     * Starts true so scrolling cannot request a page before the first callback arrives. The
     * callback sets it false, and the scroll listener sets it back to true after each page
     * request.
     */
    private var loading = true
    /**
     * The last page requested. It is reset to 1 on create, refresh and retry, and incremented by
     * the scroll listener.
     */
    var pageNumber: Int? = 1
    var nextPageUrl: String? = null
    var layout: View? = null
    var counctyCouncilorsAdapter: CountyCouncilorsListAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_county_councilors, null, false)
            inited = true
            setPresenter(CountyCouncilorsFragmentPresenter(this))
        }
        Utils.showLoadingFragment()
        pageNumber = 1

        // A new footer is inflated on each view creation. It is attached when a further page is
        // requested and detached on refresh or retry.
        layout = LayoutInflater.from(context).inflate(R.layout.list_view_empty_footer, null)
        counctyCouncilorsAdapter = CountyCouncilorsListAdapter((activity as CountyCouncilorsActivity))

        binding.councilorsListView.adapter = counctyCouncilorsAdapter
        // Show the cached councilors once, then clear the cache
        val list = Select().from(CountyCouncilors::class.java).execute<CountyCouncilors>()
        // Deleting straight after reading means the cache is shown only once; the next view
        // creation with an empty table downloads instead.
        Delete().from(CountyCouncilors::class.java).execute<CountyCouncilors>()
        if (list != null && list.isNotEmpty()) {
            counctyCouncilorsAdapter!!.refresh(list)
            Utils.hideLoadingFragment()
        } else {
            // Posted on the main looper, so page 1 is requested 300 ms later.
            Handler().postDelayed({
                downloadCountyCouncilors(pageNumber!!)
            }, 300)
        }
        binding.councilorsRefresh.setOnRefreshListener {
            pageNumber = 1
            Delete().from(CountyCouncilors::class.java).execute<CountyCouncilors>()

            // removeFooter is called only when a footer is attached.
            if (binding.councilorsListView.footerViewsCount != 0) {
                removeFooter()
            }
            downloadCountyCouncilors(pageNumber!!)
        }
        return binding.root
    }

    override fun setListeners() {
        binding.errorView.setOnClickListener(null)
        binding.retryCardView.setOnClickListener {
            Delete().from(CountyCouncilors::class.java).execute<CountyCouncilors>()
            binding.errorView.visibility = View.GONE
            if (binding.councilorsListView.footerViewsCount != 0) {
                removeFooter()
            }
            pageNumber = 1
            downloadCountyCouncilors(1)
        }
    }

    override fun initialiseViews() {

    }

    override fun setPresenter(presenter: CountyCouncilorsFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    fun downloadCountyCouncilors(pageNumber: Int) {
        if (!Utils.instance.isInternetAvailable()) {
            binding.councilorsRefresh.isRefreshing = false
            setErrorView()
        }

        // Every outcome hides the loading screen, stops the refresh spinner and clears loading. A
        // successful result whose message is "empty" shows the empty view instead of the list.
        val manager = CountyCouncilorsManager { success, message, _, _ ->
            Utils.hideLoadingFragment()
            binding.councilorsRefresh.isRefreshing = false
            loading = false
            if (success) {
                if (message == "empty") {
                    setEmptyView()
                    return@CountyCouncilorsManager
                }
                binding.errorView.visibility = View.GONE
                // UI updates are skipped once the fragment has no activity.
                if (activity != null) {
                    // The adapter receives every row now in the table, not just the latest page.
                    val countyCouncilorsList = Select().from(CountyCouncilors::class.java).execute<CountyCouncilors>()
                    counctyCouncilorsAdapter!!.refresh(countyCouncilorsList)
                    // Each successful load replaces the scroll listener with one that captures the
                    // new list size.
                    scrollListener(countyCouncilorsList)
                }
            } else {
                setErrorView()
            }
        }
        manager.countyCouncilorsFragment = this
        manager.getCountyCouncilors(pageNumber)
    }

    fun scrollListener(countyCouncilorsList: List<CountyCouncilors>) {
        binding.councilorsListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount == countyCouncilorsList.size) {
                    if (nextPageUrl != null && nextPageUrl!!.isNotEmpty() && !loading) {
                        pageNumber = pageNumber!! + 1
                        downloadCountyCouncilors(pageNumber!!)
                        if (binding.councilorsListView.footerViewsCount == 0) {
                            addFooterListView()
                        }
                        // Setting loading here stops further onScroll calls from requesting
                        // another page until the callback clears it.
                        loading = true
                    }
                }
            }
        })
    }

    fun setErrorView() {
        // Resources and Glide need an attached fragment, so nothing is done when it is detached.
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        Glide.with(this)
                .load(R.drawable.error_image)
                .into(binding.errorImage)
        binding.retryCardView.visibility = View.VISIBLE
        binding.errorMessage.text = resources.getString(R.string.error) + " " + resources.getString(R.string.info)
    }

    fun setEmptyView() {
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        Glide.with(this)
                .load(R.drawable.empty_list)
                .into(binding.errorImage)
        // Unlike the error view, the empty view hides the retry button.
        binding.retryCardView.visibility = View.GONE
        binding.errorMessage.text = resources.getString(R.string.general_empty_error)
    }

    fun addFooterListView() {
        binding.councilorsListView.addFooterView(layout)
    }

    fun removeFooter() {
        binding.councilorsListView.removeFooterView(layout)
    }

    companion object {
        const val tag: String = "county_councilors_fragment"
        fun getInstance(): CountyCouncilorsFragment {
            return CountyCouncilorsFragment()
        }
    }

}
