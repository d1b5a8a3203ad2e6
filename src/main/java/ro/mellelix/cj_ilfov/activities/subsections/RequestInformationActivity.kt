/*
 * Shows a paged list of information requests for a verified stored user, with empty, error and
 * session-expired states. onCreate clears the local RequestInformation table and, if the first
 * stored User is verified, calls requestInfo for page 1. The RequestInformationManager callback
 * re-reads the whole local table sorted by date, passes it to the adapter and installs a scroll
 * listener that asks for the next page near the end of the list. The pageNumber and loading fields
 * are shared by that callback and the scroll listener. Swipe-to-refresh and the retry card both
 * clear the table and start again at page 1.
 */
package ro.mellelix.cj_ilfov.activities.subsections

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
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
import ro.mellelix.cj_ilfov.adapters.RequestInformationAdapter
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.RequestInformation
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.helpers.verifiedUser
import ro.mellelix.cj_ilfov.interfaces.activities.RequestInformationActivityInterface
import ro.mellelix.cj_ilfov.managers.models.RequestInformationManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.activities.RequestInformationActivityPresenter

class RequestInformationActivity : BaseActivity(), RequestInformationActivityInterface.View {
    var mPresenter: RequestInformationActivityInterface.Presenter? = null
    var requestInfoAdapter: RequestInformationAdapter? = null
    var user: User? = null
    var layout: android.view.View? = null
    /**
     * The scroll listener asks for another page only while this holds a non-empty value; this
     * class reads it but never assigns it.
     */
    var nextPageUrl: String? = null
    var pageNumber = 1
    /**
     * Starts true and is cleared in the request callback, so the scroll listener cannot ask for a
     * page before the first response arrives, and cannot ask again while a page request is
     * pending.
     */
    private var loading = true

    override fun initialiseViews() {

    }

    val backClickListener = android.view.View.OnClickListener {
        if (mPresenter != null) {
            mPresenter!!.popBackStack(this)
        }
    }

    /**
     * Opening the request form needs a stored user whose verifiedStatus equals verifiedUser. Any
     * other user, or no user at all, gets an alert instead.
     */
    val requestClickListener = android.view.View.OnClickListener {
        if (user != null && user!!.verifiedStatus.equals(verifiedUser)) {
            if (mPresenter != null) {
                mPresenter!!.showRequestInformationFragment(supportFragmentManager, R.id.mainFrame, this)
            }
        } else {
            Utils.showAlert("Ilfov", resources.getString(R.string.interact_error_active_user))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_information)
        setPresenter(RequestInformationActivityPresenter(this))
        requestInfoAdapter = RequestInformationAdapter(this, this)
        val requestInfoList = findViewById<ListView>(R.id.requestInfoList)
        requestInfoList.adapter = requestInfoAdapter

        layout = LayoutInflater.from(this).inflate(R.layout.list_view_empty_footer, null)

        // Takes the first stored User row, or null when none is stored.
        user = Select().from(User::class.java).executeSingle()

        // The callback reads the whole table, so clearing it here keeps rows from an earlier visit
        // out of the list.
        Delete().from(RequestInformation::class.java).execute()
        if (user != null && user!!.verifiedStatus.equals(verifiedUser)) {
            val noActiveUserLayout = findViewById<LinearLayout>(R.id.noActiveUserLayout)
            noActiveUserLayout.visibility = View.GONE
            requestInfo(pageNumber)
        } else {
            val noActiveUserLayout = findViewById<LinearLayout>(R.id.noActiveUserLayout)
            noActiveUserLayout.visibility = View.VISIBLE
        }

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.requestLayoutRefresh)
        // For an unverified or missing user no request is sent and no callback would stop the
        // spinner, so the else branch stops it directly.
        swipeRefreshLayout.setOnRefreshListener {
            if (user != null && user!!.verifiedStatus.equals(verifiedUser)) {
                Delete().from(RequestInformation::class.java).execute()
                pageNumber = 1
                requestInfo(pageNumber)
            } else {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    override fun setListeners() {

        val backRequestInformation = findViewById<ImageView>(R.id.backInfo)
        backRequestInformation.setOnClickListener(backClickListener)

        val requestLayout = findViewById<CardView>(R.id.requestLayout)
        requestLayout.setOnClickListener(requestClickListener)

        val retryCardView = findViewById<CardView>(R.id.retryCardView)
        // Retry hides the error view and restarts paging from page 1 on a cleared table, in the
        // same way as a refresh.
        retryCardView.setOnClickListener {
            Delete().from(RequestInformation::class.java).execute()
            val errorView = findViewById<LinearLayout>(R.id.errorView)
            errorView.visibility = View.GONE
            pageNumber = 1
            requestInfo(1)
        }
    }

    override fun popBackStack(baseActivity: BaseActivity) {
        if (mPresenter != null) {
            mPresenter!!.popBackStack(this)
        }
    }

    override fun showAddressFragment() {
        if (mPresenter != null) {
            mPresenter!!.showAddressFragment(supportFragmentManager, R.id.mainFrame, this)
        }
    }

    override fun setPresenter(presenter: RequestInformationActivityInterface.Presenter) {
        mPresenter = presenter
    }

    fun requestInfo(pageNumber: Int) {
        // Runs on every response. It stops the refresh spinner and clears loading before it checks
        // whether the call succeeded.
        val requestInformationManager = RequestInformationManager { success, response, status, error ->
            loading = false
            val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.requestLayoutRefresh)
            swipeRefreshLayout.isRefreshing = false
            if (success) {
                // The manager reports a result with no items as the literal response "empty",
                // which shows the empty-list view.
                if (response != null && response == "empty") {
                    setEmptyView()
                } else {
                    val noActiveUserLayout = findViewById<LinearLayout>(R.id.noActiveUserLayout)
                    noActiveUserLayout.visibility = View.GONE
                    val errorView = findViewById<LinearLayout>(R.id.errorView)
                    errorView.visibility = View.GONE
                    // Pages build up in the table, so this returns every row fetched so far,
                    // newest first, and not just the latest page. If the result is empty, the
                    // adapter keeps its old contents.
                    val requestInformationListArray = Select().from(RequestInformation::class.java).orderBy("date DESC").execute<RequestInformation>()
                    if (requestInformationListArray != null && requestInformationListArray.size > 0 && requestInfoAdapter != null) {
                        requestInfoAdapter!!.refresh(requestInformationListArray)
                    }
                    // A fresh listener replaces the old one after each successful page, so the
                    // end-of-list check uses the current row count.
                    scrollListener(requestInformationListArray)
                }
            } else {
                // The status arrives as a string; only "401" counts as an expired session, and any
                // other failure shows the retry view.
                if (status != null && status == "401") {
                    showLoginAgainAlert()
                } else {
                    setErrorView()
                }
            }
        }
        requestInformationManager.infoActivity = this
        requestInformationManager.getRequestInformation(pageNumber)
    }

    fun scrollListener(requestInfoListArray: List<RequestInformation>?) {
        val requestInfoList = findViewById<ListView>(R.id.requestInfoList)
        requestInfoList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }

            // loads the next page once the end of the list is visible
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // The check compares against the rows loaded so far, not totalItemCount. With 20
                // rows, firstVisibleItem 12 and 8 visible, 12 + 8 = 20 matches, so the next page
                // is requested.
                if (requestInfoListArray != null && firstVisibleItem + visibleItemCount == requestInfoListArray.size && nextPageUrl != null && nextPageUrl!!.length > 0 && !loading) {
                    pageNumber++
                    requestInfo(pageNumber)
                    loading = true
                }
            }
        })
    }

    /**
     * The dialog cannot be cancelled; its OK button closes the activity. The logout below starts
     * right away and does not wait for the button.
     */
    fun showLoginAgainAlert() {
        AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Ilfov")
                .setMessage(resources.getString(R.string.session_expired))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    dialog.dismiss()
                    finish()
                }.show()

        Utils.hideLoadingFragment()
        logoutUser()
    }

    /**
     * An FCM token is deleted only when the stored User row records one.
     */
    fun logoutUser() {
        // The FCM token is deleted only when a stored User row records one.
        val user = Select().from(User::class.java).executeSingle<User>()
        if (user?.fcmTokenID != null) {
            deleteFcmToken(user.fcmTokenID!!)
        }

        // The local User row is deleted in the logout callback whatever the server replies.
        val userManager = UserManager { success, response, status, error ->
            Utils.hideLoadingFragment()
            Delete().from(User::class.java).execute()
        }
        userManager.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int) {
        // The callback is empty, so the result of the token deletion is ignored.
        val userManager = UserManager { success, response, status, error -> }
        userManager.deleteFcmToken(tokenID)
    }

    fun setErrorView() {
        val errorView = findViewById<LinearLayout>(R.id.errorView)
        errorView.visibility = View.VISIBLE

        Glide.with(this)
                .load(R.drawable.error_image)
                .into(findViewById<ImageView>(R.id.errorImage))

        val retryCardView = findViewById<CardView>(R.id.retryCardView)
        retryCardView.visibility = View.VISIBLE

        val errorMessageView = findViewById<FontTextView>(R.id.errorMessage)
        errorMessageView.text = resources.getString(R.string.general_error)
    }

    /**
     * Shares the error layout with setErrorView but hides the retry card, because retrying cannot
     * change an empty result.
     */
    fun setEmptyView() {
        val errorView = findViewById<LinearLayout>(R.id.errorView)
        errorView.visibility = View.VISIBLE

        Glide.with(this)
                .load(R.drawable.empty_list)
                .into(findViewById<ImageView>(R.id.errorImage))

        val retryCardView = findViewById<CardView>(R.id.retryCardView)
        retryCardView.visibility = View.GONE

        val errorMessageView = findViewById<FontTextView>(R.id.errorMessage)
        errorMessageView.text = resources.getString(R.string.empty_infos)
    }

    /**
     * Back goes through the presenter's popBackStack and not through the default activity
     * behaviour.
     */
    override fun onBackPressed() {
        if (mPresenter != null) {
            mPresenter!!.popBackStack(this)
        }
    }
}
