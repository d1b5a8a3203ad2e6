/*
 * Shows one tab of a news-and-events list: tab position 0 lists news rows, any other position
 * lists events rows, both read from the local database and filtered by the name from StringUtils.
 * onViewCreated fills the shared adapter from cached rows, or asks NewsManager or EventsManager
 * for a page when the cache is empty. Their callbacks clear the loading flag, fill the adapter
 * again from the database and attach a scroll listener. That listener requests further pages while
 * nextPageUrl is non-empty, and swipe-to-refresh and the retry card delete cached rows and restart
 * at page 1.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.news

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView

import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsNewsActivity
import ro.mellelix.cj_ilfov.adapters.NewsEventsListAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Events
import ro.mellelix.cj_ilfov.database.models.News
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.managers.models.EventsManager
import ro.mellelix.cj_ilfov.managers.models.NewsManager

class TabFragment : BaseFragment() {

    companion object {
        fun getInstance() = TabFragment()

        const val tag = "tab_fragment"
    }
    /**
     * Created in onViewCreated; until then the populate methods skip refresh through the safe
     * call.
     */
    var adapter: NewsEventsListAdapter? = null
    /**
     * Read by the scroll listener, where null or empty stops paging; it is not assigned in this
     * file, but both managers are handed this fragment through tabFragment.
     */
    var nextPageUrl: String? = null
    /**
     * 0 selects news, any other value events; read once in onViewCreated, so tabPosition must be
     * called before the view is created.
     */
    var selectedTabPosition = 0
    /**
     * Page to request next: refresh and retry reset it to 1, and each scroll-triggered load adds
     * one (1 becomes 2, then 3).
     */
    var pageNumber = 1
    /**
     * Starts true, so the scroll listener requests no page until a download callback sets it
     * false.
     */
    private var loading = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_news, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity as SubsectionsNewsActivity
        adapter = NewsEventsListAdapter(activity)
        val newsList = requireView().findViewById<ListView>(R.id.newsEventsList)
        newsList.adapter = adapter
        // Passing null still makes the overlay clickable, so taps on it are consumed rather than
        // reaching the list behind.
        requireView().findViewById<LinearLayout>(R.id.errorView).setOnClickListener(null)
        // Hidden again by the populate methods or by a download callback.
        Utils.showLoadingFragment()

        if (selectedTabPosition == 0) {

            val layoutRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.newsLayoutRefresh)
            layoutRefresh.setOnRefreshListener {
                // Refresh deletes only news rows not flagged isTopThreeNews, whereas retry deletes
                // every News row.
                Delete().from(News::class.java).where("isTopThreeNews=?", false).execute<News>()
                pageNumber = 1
                downloadNews(pageNumber)
            }

            // Cached news for the current name, excluding top-three rows and limited to newsType
            // "news"; unlike the callback's query it is not ordered.
            val news = Select().from(News::class.java).where("name=?", StringUtils.getInstance().newsEventsString())
                    .where("isTopThreeNews=?", false).and("newsType=?", "news").execute<News>()

            if (news == null || news.isEmpty()) {
                // Only an empty cache triggers a download, after a 300 ms delay; cached rows are
                // shown at once and are not refetched, and scrolling pages on from them.
                Handler().postDelayed({
                    downloadNews(pageNumber)
                }, 300)
            } else {
                populateNews()
                // The cached list's size is what the scroll listener compares against to detect
                // the end.
                scrollListener(news)
            }

            requireView().findViewById<CardView>(R.id.retryCardView).setOnClickListener {
                // Clears all News rows, top-three ones included, then hides the overlay before
                // downloading page 1.
                Delete().from(News::class.java).execute<News>()
                pageNumber = 1
                val errorView = requireView().findViewById<LinearLayout>(R.id.errorView)
                errorView.visibility = View.GONE
                downloadNews(pageNumber)
            }
        } else {
            requireView().findViewById<CardView>(R.id.retryCardView).setOnClickListener {
                Delete().from(Events::class.java).execute<Events>()
                pageNumber = 1
                val errorView = requireView().findViewById<LinearLayout>(R.id.errorView)
                errorView.visibility = View.GONE
                downloadEvents(pageNumber)
            }
            val layoutRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.newsLayoutRefresh)
            layoutRefresh.setOnRefreshListener {
                // Both refresh and retry delete every Events row, not only those matching the
                // current name.
                Delete().from(Events::class.java).execute<Events>()
                pageNumber = 1
                downloadEvents(pageNumber)
            }

            val events = Select().from(Events::class.java).where("name=?", StringUtils.getInstance().newsEventsString())
                    .execute<Events>()
            if (events == null || events.isEmpty()) {
                Handler().postDelayed({
                    downloadEvents(pageNumber)
                }, 300)
            } else {
                populateEvents()
                scrollListener(eventsList = events)
            }
        }
    }

    /**
     * Returns at once when the view is gone; without internet it stops the spinner and shows the
     * error view but still issues the request.
     */
    fun downloadNews(pageNumber: Int) {
        if (view == null || !isAdded) return
        if (!Utils.getInstance().isInternetAvailable()) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.newsLayoutRefresh).isRefreshing = false
            setErrorView(resources.getString(R.string.news_text))
        }

        // The callback reads only success and message; a successful call with message "empty"
        // shows the empty view instead of the list.
        val newsManager = NewsManager { success, message, _, _ ->
            run {

                // These two steps run even when the view is already gone; only the UI updates
                // after the check are skipped.
                loading = false
                Utils.hideLoadingFragment()
                if (view == null || !isAdded) return@run
                requireView().findViewById<SwipeRefreshLayout>(R.id.newsLayoutRefresh).isRefreshing = false

                if (success) {
                    if (message == "empty") {
                        setEmptyView(resources.getString(R.string.news_text))
                    } else {
                        val errorView = requireView().findViewById<LinearLayout>(R.id.errorView)
                        errorView.visibility = View.GONE

                        // Only this list's size reaches the scroll listener; the adapter's rows
                        // come from populateNews' own query.
                        val newsList = Select().from(News::class.java).where("name=?", StringUtils.getInstance().newsEventsString())
                                .where("isTopThreeNews=?", false).and("newsType=?", "news")
                                .orderBy("dateString DESC").execute<News>()
                        populateNews()
                        scrollListener(newsList)
                    }
                } else {
                    setErrorView(resources.getString(R.string.news_text))
                }
            }
        }
        // The manager gets a reference to this fragment before the request is sent.
        newsManager.tabFragment = this
        newsManager.getNews(pageNumber)
    }

    fun downloadEvents(pageNumber: Int) {
        if (view == null || !isAdded) return
        if (!Utils.getInstance().isInternetAvailable()) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.newsLayoutRefresh).isRefreshing = false
            setErrorView(resources.getString(R.string.events_text))
        }

        // Mirrors the news callback, using the events strings and the Events table.
        val eventsManager = EventsManager { success, message, _, _ ->
            run {

                loading = false
                Utils.hideLoadingFragment()
                if (view == null || !isAdded) return@run
                requireView().findViewById<SwipeRefreshLayout>(R.id.newsLayoutRefresh).isRefreshing = false

                if (success) {
                    if (message == "empty") {
                        setEmptyView(resources.getString(R.string.events_text))
                    } else {
                        val errorView = requireView().findViewById<LinearLayout>(R.id.errorView)
                        errorView.visibility = View.GONE

                        val eventsList = Select().from(Events::class.java).where("name=?", StringUtils.getInstance().newsEventsString())
                                .orderBy("dateString DESC").execute<Events>()
                        scrollListener(eventsList = eventsList)
                        populateEvents()
                    }
                } else {
                    setErrorView(resources.getString(R.string.events_text))
                }
            }
        }
        eventsManager.tabFragment = this
        eventsManager.getEvents(pageNumber)
    }

    /**
     * Hides the loading overlay and hands news as the adapter's first argument with null events.
     */
    fun populateNews() {
        Utils.hideLoadingFragment()

        val newsList = Select().from(News::class.java).where("name=?", StringUtils.getInstance().newsEventsString())
                .where("isTopThreeNews=?", false).and("newsType=?", "news").execute<News>()
        if (newsList != null) {
            adapter?.refresh(newsList, null)
        }
    }

    /**
     * Events go in as the adapter's second argument with null news.
     */
    fun populateEvents() {
        Utils.hideLoadingFragment()

        val eventsList = Select().from(Events::class.java).where("name=?", StringUtils.getInstance().newsEventsString())
                .execute<Events>()
        if (eventsList != null) {
            adapter?.refresh(null, eventsList)
        }
    }

    fun tabPosition(position: Int) {
        selectedTabPosition = position
    }

    // Requests the next page once the end of the list becomes visible
    fun scrollListener(newsList: List<News>? = null, eventsList: List<Events>? = null) {
        // Each call replaces the previous listener, since a ListView keeps only one scroll
        // listener.
        val listView = requireView().findViewById<ListView>(R.id.newsEventsList)

        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (newsList != null) {
                    // Compares the last visible position with the size of the list captured here,
                    // not totalItemCount. Example: 20 rows, first visible 14, 6 visible gives 20,
                    // so page pageNumber+1 is requested.
                    if (firstVisibleItem + visibleItemCount == newsList.size) {
                        if (nextPageUrl != null) {
                            if (nextPageUrl!!.isNotEmpty() && !loading) {
                                pageNumber++
                                downloadNews(pageNumber)
                                // Set after the download call returns, so later onScroll events at
                                // the same end request nothing until a callback clears it.
                                loading = true
                            }
                        }
                    }
                } else {
                    // With newsList null, eventsList must be given; calling with neither throws
                    // NullPointerException on the first scroll.
                    if (firstVisibleItem + visibleItemCount == eventsList!!.size) {
                        if (nextPageUrl != null) {
                            if (nextPageUrl!!.isNotEmpty() && !loading) {
                                pageNumber++
                                downloadEvents(pageNumber)
                                loading = true
                            }
                        }
                    }
                }
            }

            // Scroll state changes are ignored; only positions matter.
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }
        })
    }

    /**
     * When attached, wires the activity's back button to close it and shows the news-and-events
     * title.
     */
    fun updateTopBar() {
        if (activity != null) {

            val activity = requireActivity() as SubsectionsNewsActivity

            val menuButton = activity.findViewById<ImageView>(R.id.backButtonSubsectionsNews)
            menuButton.setOnClickListener(TopBarBackClickListener(activity))

            val sectionName = activity.findViewById<FontTextView>(R.id.sectionNameTextNews)
            sectionName.visibility = View.VISIBLE

            sectionName.text = resources.getString(R.string.news_and_events)
        }
    }

    /**
     * Shows the overlay with the error image and a visible retry card; the message is the error
     * string, a space and the lower-cased sender, e.g. "News" becomes "news".
     */
    fun setErrorView(sender: String) {

        val errorView = requireView().findViewById<LinearLayout>(R.id.errorView)
        errorView.visibility = View.VISIBLE

        Glide.with(this).load(R.drawable.error_image)
                .into(requireView().findViewById<ImageView>(R.id.errorImage))

        val retryCardView = requireView().findViewById<CardView>(R.id.retryCardView)
        retryCardView.visibility = View.VISIBLE

        val errorMessage = requireView().findViewById<FontTextView>(R.id.errorMessage)
        errorMessage.text = resources.getString(R.string.error) + " " + sender.toLowerCase()
    }

    /**
     * Same overlay but with the empty-list image and the retry card hidden, since there is nothing
     * to retry.
     */
    fun setEmptyView(sender: String) {

        val errorView = requireView().findViewById<LinearLayout>(R.id.errorView)
        errorView.visibility = View.VISIBLE

        Glide.with(this).load(R.drawable.empty_list)
                .into(requireView().findViewById<ImageView>(R.id.errorImage))

        val retryCardView = requireView().findViewById<CardView>(R.id.retryCardView)
        retryCardView.visibility = View.GONE

        val errorMessage = requireView().findViewById<FontTextView>(R.id.errorMessage)
        errorMessage.text = resources.getString(R.string.empty_error_header) + " " + sender.toLowerCase()
    }
}
