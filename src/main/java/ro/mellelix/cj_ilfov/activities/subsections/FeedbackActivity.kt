/*
 * Shows the user's feedback list, read from the local Feedback table and fetched page by page
 * through FeedbackManager into FeedbackAdapter. onCreate, pull to refresh, retry and
 * refreshDownload each clear the table and request page 1 through feedback. Its callback reloads
 * the whole table into the adapter and installs a scroll listener that asks for the next page when
 * the list end is reached. Loading needs a stored User whose verifiedStatus equals verifiedUser;
 * otherwise the no-active-user layout is shown. A "401" error shows a session-expired dialog and
 * logs the user out, while fragment screens and back navigation go through the presenter.
 */
package ro.mellelix.cj_ilfov.activities.subsections

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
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
import ro.mellelix.cj_ilfov.adapters.FeedbackAdapter
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Feedback
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.verifiedUser
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.FeedbackActivityInterface
import ro.mellelix.cj_ilfov.managers.models.FeedbackManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.activities.FeedbackActivityPresenter

class FeedbackActivity : BaseActivity(), FeedbackActivityInterface.View {

    /**
     * Assigned through setPresenter in onCreate, so every presenter call after that point has a
     * value.
     */
    var mPresenter: FeedbackActivityInterface.Presenter? = null
    /**
     * The scroll listener asks for another page only while this is non-null and non-empty.
     */
    var nextPageUrl: String? = null
    /**
     * Last page requested. Scrolling raises it by one, and each refresh path sets it back to 1.
     */
    var pageNumber = 1
    /**
     * Starts true, so no scroll load can fire before the first response arrives. Each response
     * clears it, and a scroll-triggered request sets it again, which allows one scroll request at
     * a time.
     */
    private var loading = true
    /**
     * Read once in onCreate. The refresh and send-feedback checks use this copy, not a fresh
     * query.
     */
    var user: User? = null

    var feedbackAdapter: FeedbackAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_feedback)

        setPresenter(FeedbackActivityPresenter(this))

        // Takes the first stored User row, or null when the table is empty.
        user = Select().from(User::class.java).executeSingle<User>()

        // Removes rows left from an earlier visit, so the list holds only pages fetched now.
        Delete().from(Feedback::class.java).execute<Feedback>()

        feedbackAdapter = FeedbackAdapter(this, this)
        val listView = findViewById<ListView>(R.id.feedbackList)
        listView.adapter = feedbackAdapter

        // A case-sensitive match against verifiedUser. A missing user or any other status skips
        // the request.
        if ((user != null && (user!!.verifiedStatus).equals(verifiedUser, ignoreCase = false))) {
            val noActiveUserLayout: LinearLayout = findViewById<LinearLayout>(R.id.noActiveUserLayout)
            noActiveUserLayout.setVisibility(View.GONE)
            feedback(pageNumber)
        } else {
            val noActiveUserLayout: LinearLayout = findViewById<LinearLayout>(R.id.noActiveUserLayout)
            noActiveUserLayout.setVisibility(View.VISIBLE)
        }

        val swipeRefreshLayout: SwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.requestLayoutRefresh)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull to refresh empties the table and restarts paging from page 1, for a
                // verified user only, as in onCreate.
                if (user != null && user!!.verifiedStatus.equals(verifiedUser)) {
                    Delete().from(Feedback::class.java).execute<Feedback>()
                    pageNumber = 1
                    feedback(pageNumber)
                } else {
                    // No request is made here, so the spinner is stopped directly.
                    swipeRefreshLayout.isRefreshing = false
                }
            }
        })
    }

    /**
     * Starts a page request. The callback runs on the response and drives every list, empty, error
     * and 401 view change.
     */
    fun feedback(pageNumber: Int) {
        val feedbackManager: FeedbackManager = FeedbackManager { hasSucceeded, message, errorCode, response ->
            loading = false
            // The spinner stops on every outcome, including errors.
            val swipeRefreshLayout: SwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.requestLayoutRefresh)
            swipeRefreshLayout.setRefreshing(false)
            if (hasSucceeded) {
                // An "empty" message is a success without data. It shows the empty view and does
                // not touch the adapter or the scroll listener.
                if (message == "empty") {
                    setEmptyView()
                    return@FeedbackManager
                }
                val noActiveUserLayout: LinearLayout = findViewById<LinearLayout>(R.id.noActiveUserLayout)
                noActiveUserLayout.visibility = View.GONE
                val errorLayout: LinearLayout = findViewById<LinearLayout>(R.id.errorView)
                errorLayout.visibility = View.GONE
                // Reads the whole table, not just this page. After two pages of 10 rows, the
                // adapter receives 20.
                val feedbackListArray = Select().from(Feedback::class.java).execute<Feedback>()
                // An empty or null result leaves the adapter's current rows in place.
                if (feedbackListArray != null && feedbackListArray.size > 0) {
                    if (feedbackAdapter != null) {
                        feedbackAdapter!!.refresh(feedbackListArray)
                    }
                }
                // Replaces the previous listener with one tied to this snapshot's size.
                scrollListener(feedbackListArray)
            } else {
                // The code "401" is treated as an expired session, and every other failure shows
                // the retry view.
                if (errorCode == "401") {
                    showLoginAgainAlert()
                } else {
                    setErrorView()
                }
            }
        }
        // Set before getFeedback, so the manager already holds this activity reference when the
        // request starts.
        feedbackManager.feedbackActivity = this
        feedbackManager.getFeedback(pageNumber)
    }

    fun scrollListener(feedbackListArray: List<Feedback>?) {
        val listView = findViewById<ListView>(R.id.feedbackList)
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Fires when the last visible row reaches the snapshot size. With 20 rows,
                // firstVisibleItem 14 and 6 visible give 20, which requests the next page.
                if (feedbackListArray != null && (firstVisibleItem + visibleItemCount) == feedbackListArray.size && nextPageUrl != null && nextPageUrl!!.length > 0) {
                    // Without this gate, each further scroll callback at the list end would send a
                    // duplicate request.
                    if (!loading) {
                        pageNumber += 1
                        feedback(pageNumber)
                        loading = true
                    }
                }
            }
        })
    }

    /**
     * The dialog cannot be dismissed except by OK, which closes the activity. Logout starts right
     * away and does not wait for OK.
     */
    fun showLoginAgainAlert() {
        val builder = AlertDialog.Builder(this@FeedbackActivity, android.R.style.Theme_Material_Dialog_Alert)
        builder.setTitle("Ilfov")
                .setMessage(resources.getString(R.string.session_expired))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        di.dismiss()
                        finish()
                    }
                })
                .show()
        Utils.hideLoadingFragment()
        logoutUser()
    }

    fun logoutUser() {
        // Queries the table again instead of using the user field.
        val user = Select().from(User::class.java).executeSingle<User>()
        if (user?.fcmTokenID != null) {
            val fcmTokenID = user.fcmTokenID
            // The token deletion is sent before the logout request, and its result is ignored.
            deleteFcmToken(fcmTokenID!!)
        }
        // The stored User is deleted in the callback whatever its outcome, since all callback
        // arguments are ignored.
        val userManager = UserManager { _, _, _, _ ->
            Utils.hideLoadingFragment()
            Delete().from(User::class.java).execute<User>()
        }
        userManager.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int) {
        val userManager = UserManager { _, _, _, _ ->

        }
        userManager.deleteFcmToken(tokenID)
    }

    /**
     * Error state: the error image, the general error text and a visible retry card.
     */
    fun setErrorView() {
        val errorView: LinearLayout = findViewById<LinearLayout>(R.id.errorView)
        errorView.visibility = View.VISIBLE

        val errorImage: ImageView = findViewById<ImageView>(R.id.errorImage)

        Glide.with(this)
                .load(R.drawable.error_image)
                .into(errorImage)

        val retryCardView: CardView = findViewById<CardView>(R.id.retryCardView)
        retryCardView.visibility = View.VISIBLE

        val errorMessage: FontTextView = findViewById<FontTextView>(R.id.errorMessage)
        errorMessage.text = resources.getString(R.string.general_error)
    }

    /**
     * Reuses the error layout with the empty-list image and text, and hides retry.
     */
    fun setEmptyView() {
        val errorView: LinearLayout = findViewById<LinearLayout>(R.id.errorView)
        errorView.visibility = View.VISIBLE

        val errorImage: ImageView = findViewById<ImageView>(R.id.errorImage)

        Glide.with(this)
                .load(R.drawable.empty_list)
                .into(errorImage)

        val retryCardView: CardView = findViewById<CardView>(R.id.retryCardView)
        retryCardView.visibility = View.GONE

        val errorMessage: FontTextView = findViewById<FontTextView>(R.id.errorMessage)
        errorMessage.text = resources.getString(R.string.empty_feedback)
    }

    fun hideKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is done.
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }

    /**
     * Same reset as the retry card, and it also hides the keyboard.
     */
    fun refreshDownload() {
        Delete().from(Feedback::class.java).execute<Feedback>()
        pageNumber = 1
        feedback(1)
        hideKeyboard()
    }

    override fun initialiseViews() {

    }

    override fun setListeners() {
        val backButton: ImageView = findViewById<ImageView>(R.id.backFeed)
        backButton.setOnClickListener(backClickListener)
        val createFeedback: CardView = findViewById<CardView>(R.id.feedLayout)
        createFeedback.setOnClickListener(sendFeedbackClickListener)
        val retryLayout: CardView = findViewById<CardView>(R.id.retryCardView)
        retryLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Hides the error view before the new request, so the callback's result decides
                // what is shown next.
                Delete().from(Feedback::class.java).execute<Feedback>()
                val errorView: LinearLayout = findViewById<LinearLayout>(R.id.errorView)
                errorView.visibility = View.GONE
                pageNumber = 1
                feedback(1)
            }
        })
    }

    override fun showFeedbackTypesFragment() {
        mPresenter?.showFeedbackTypesFragment(supportFragmentManager, R.id.fragment_layout_feed, this)
    }

    /**
     * The feedback form opens only for a verified user. Anyone else gets an alert.
     */
    val sendFeedbackClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (user != null && (user!!.verifiedStatus).equals(verifiedUser, ignoreCase = false)) {
                mPresenter?.showFeedbackFragment(supportFragmentManager, R.id.fragment_layout_feed, this@FeedbackActivity)
            } else {
                Utils.showAlert("Ilfov", resources.getString(R.string.feedback_error_active_user))
            }
        }
    }

    override fun setPresenter(presenter: FeedbackActivityInterface.Presenter) {
        mPresenter = presenter
    }

    val backClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Pops first, then hides any keyboard left open by the fragment.
            mPresenter?.popBackStack(this@FeedbackActivity)
            hideKeyboard()
        }
    }

    override fun popBackStack() {
        mPresenter?.popBackStack(this)
    }

    /**
     * super is not called, so back navigation and finishing are left entirely to the presenter.
     */
    override fun onBackPressed() {
        mPresenter?.popBackStack(this)
    }
}
