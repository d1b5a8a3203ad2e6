/*
 * Shows the verified user's notifications in a paged list. NotificationsManager fetches each page
 * and stores the rows in the local Notifications table, and the activity reads that table back
 * into the adapter. A fresh load from create, swipe refresh or retry first empties the table and
 * resets pageNumber to 1, while scrolling to the end raises pageNumber and fetches the next page.
 * Three seconds after a page loads, the same page is requested again with a true flag. An error
 * code of "401" opens a session-expired dialog and starts deleting the FCM token and the stored
 * User.
 */
package ro.mellelix.cj_ilfov.activities.notifications

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ListView

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_notifications.*

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.adapters.NotificationsAdapter
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Notifications
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.helpers.verifiedUser
import ro.mellelix.cj_ilfov.interfaces.activities.NotificationsActivityInterface
import ro.mellelix.cj_ilfov.managers.models.NotificationsManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.activities.NotificationsActivityPresenter

class NotificationsActivity : BaseActivity(), NotificationsActivityInterface.View {

    private var mPresenter: NotificationsActivityInterface.Presenter? = null
    var nextPageUrl: String? = null
    var notificationsAdapter: NotificationsAdapter? = null
    var pageNumber = 1
    /**
     * Starts true so the scroll listener cannot request another page before the first response
     * clears it.
     */
    var loading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        setPresenter(NotificationsActivityPresenter(this))
        pageNumber = 1
        // Emptying the table means the adapter only ever shows rows stored after this screen
        // opened.
        Delete().from(Notifications::class.java).execute<Notifications>()
        notificationsAdapter = NotificationsAdapter(this)
        val listView = findViewById<ListView>(R.id.notificationsListView)
        listView.adapter = notificationsAdapter
        errorView.setOnClickListener(null)
        swipeLayoutNotifications.setOnRefreshListener {
            // Only a verified user fetches, as below.
            val user = Select().from(User::class.java).executeSingle<User>()
            // An unverified or missing user gets no request, and the refresh spinner is just
            // stopped.
            if (user != null && user.verifiedStatus.equals(verifiedUser)) {
                Delete().from(Notifications::class.java).execute<Notifications>()
                pageNumber = 1
                getNotifications(pageNumber)
            } else {
                swipeLayoutNotifications.isRefreshing = false
            }
        }
        val loggedUser = Select().from(User::class.java).executeSingle<User>()

        if (loggedUser != null && loggedUser.verifiedStatus.equals(verifiedUser)) {
            noActiveUserLayout.visibility = View.GONE

            // The first fetch runs 300 ms after creation rather than inside onCreate.
            android.os.Handler().postDelayed({

                getNotifications(pageNumber)

            }, 300)

        } else {
            noActiveUserLayout.visibility = View.VISIBLE
            Utils.hideLoadingFragment()
        }
    }

    override fun setListeners() {
        retryCardView.setOnClickListener {
            Delete().from(Notifications::class.java).execute<Notifications>()
            pageNumber = 1
            errorView.visibility = View.GONE
            getNotifications(pageNumber)
        }
        cancelIcon.setOnClickListener {
            finish()
        }
    }

    override fun initialiseViews() {

    }

    override fun setPresenter(presenter: NotificationsActivityInterface.Presenter) {
        mPresenter = presenter
    }

    fun getNotifications(pageNumber: Int) {
        // When offline, this stops the spinner and shows the error view with its retry card
        // instead of calling the manager.
        if (!Utils.getInstance().isInternetAvailable()) {
            swipeLayoutNotifications.isRefreshing = false
            val message = resources.getString(R.string.general_error)
            setErrorView(message)
            return
        }

        Utils.showLoadingFragment()

        // The apply block hands this activity to the manager before getNotifications runs, with
        // null as the second argument, unlike the true passed in readNotifications.
        NotificationsManager { success, data, errorCode, nextPageUrl ->
            Utils.hideLoadingFragment()

            loading = false
            swipeLayoutNotifications.isRefreshing = false
            if (success) {
                // The manager reports an empty result as the string "empty", which shows the empty
                // view without a retry card.
                if (data != null && data.equals("empty")) {
                    //no notifications case
                    val message = resources.getString(R.string.no_notification_active)
                    setEmptyView(message)
                    return@NotificationsManager
                } else {
                    // The whole table is read, not just the new page, so after pages 1 and 2 the
                    // adapter holds both pages' rows in table order.
                    val notificationsList = Select().from(Notifications::class.java).execute<Notifications>()
                    notificationsAdapter?.refresh(notificationsList)
                    errorView.visibility = View.GONE
                    scrollListener(notificationsList)
                }
            } else {
                if (errorCode != null && errorCode == "401") {
                    showLoginAgainAlert()

                } else {
                    val errorMessage = resources.getString(R.string.general_error)
                    setErrorView(errorMessage)
                }
                return@NotificationsManager
            }
            // mark the requested page as read after a short delay
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    readNotifications(pageNumber)
                }
            }, 3000)
        }.apply { notificationsActivity = this@NotificationsActivity }.getNotifications(pageNumber, null)
    }

    fun readNotifications(pageNumber: Int) {
        if (Utils.getInstance().isInternetAvailable()) {
            // The result is ignored; this call only sends the true flag for the page.
            NotificationsManager { success, data, errorCode, nextPageUrl ->

            }.getNotifications(pageNumber, true)
        }
    }

    fun scrollListener(notificationsList: List<Notifications>) {
        findViewById<ListView>(R.id.notificationsListView).setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // This fires when the last visible row reaches the list end, e.g. 20 rows, first
                // visible 12 and 8 visible gives 20. It also needs a non-empty nextPageUrl and
                // loading to be false. Each successful load installs a new listener bound to that
                // load's list.
                if (firstVisibleItem + visibleItemCount == notificationsList.size && nextPageUrl != null && nextPageUrl!!.isNotEmpty() && !loading) {
                    ++pageNumber
                    getNotifications(pageNumber)
                    loading = true
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }
        })
    }


    /**
     * Unlike setEmptyView, the retry card stays visible so retryCardView can restart from page 1.
     */
    fun setErrorView(sender: String) {
        errorView.visibility = View.VISIBLE
        retryCardView.visibility = View.VISIBLE
        Glide.with(this).load(R.drawable.error_image).into(errorImage)
        errorMessage.text = sender

    }

    fun setEmptyView(sender: String) {
        errorView.visibility = View.VISIBLE
        Glide.with(this).load(R.drawable.empty_list).into(errorImage)
        retryCardView.visibility = View.GONE
        errorMessage.text = sender
    }

    fun showLoginAgainAlert() {
       // The dialog cannot be cancelled, and only OK closes the screen, but logout starts at once
       // below, without waiting for OK.
       AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
            .setTitle("Ilfov")
            .setMessage(resources.getString(R.string.session_expired))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                dialog.dismiss()
                finish()
            }
            .show()
        Utils.hideLoadingFragment()
        logoutUser()
    }

    fun logoutUser() {
        val loggedUser = Select().from(User::class.java).executeSingle<User>()
        // Without a stored token no call is made, so the User row is kept.
        if (loggedUser?.fcmTokenID != null) {
            val fcmTokenID = loggedUser.fcmTokenID!!
            deleteFcmToken(fcmTokenID)
        }
    }

    fun deleteFcmToken(tokenID: Int) {
        // The logout call runs inside the token callback whatever that result was, and its own
        // callback deletes every User row.
        UserManager { logoutSuccess, deleteTokenData, errorCode, message ->
            UserManager { logoutSuccess, logoutData, errorCode, message ->
                Utils.hideLoadingFragment()
                Delete().from(User::class.java).execute<User>()
            }.logoutUser()
        }.deleteFcmToken(tokenID)
    }
}
