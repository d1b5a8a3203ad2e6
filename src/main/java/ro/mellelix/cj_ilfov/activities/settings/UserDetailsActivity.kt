/*
 * Shows the account and settings screen for the single User row stored through ActiveAndroid,
 * switching panels by that row's verification status. onCreate inflates the layout and installs a
 * UserDetailsActivityPresenter. The View interface methods wire the clicks, and initialiseViews
 * picks between a network refresh through fetchUser and a direct setData. Navigation to fragments
 * and other activities goes through mPresenter, while the contact rows launch system intents built
 * from the text they display. Logging out removes the FCM token, asks UserManager to log out, and
 * then deletes every User row, so later reads find no user.
 */
package ro.mellelix.cj_ilfov.activities.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.helpers.rejectedUser
import ro.mellelix.cj_ilfov.helpers.unverifiedUser
import ro.mellelix.cj_ilfov.helpers.verifiedUser
import ro.mellelix.cj_ilfov.interfaces.activities.UserDetailsActivityInterface
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.activities.UserDetailsActivityPresenter

class UserDetailsActivity: BaseActivity(), UserDetailsActivityInterface.View {

    /**
     * Nullable and always called with ?., so any click handled before a presenter is set does
     * nothing.
     */
    var mPresenter: UserDetailsActivityInterface.Presenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_details)
        // Listeners and view setup all route through mPresenter, so it is assigned as soon as the
        // layout exists.
        this.setPresenter(presenter = UserDetailsActivityPresenter(view = this))
    }

    //Interface methods
    override fun setListeners() {
        // Fax and phone share phoneClickListener, so tapping the fax row dials the number shown in
        // phoneText.
        findViewById<ImageView>(R.id.backIconSettings).setOnClickListener(this.backClickListener)
        findViewById<RelativeLayout>(R.id.loginLayoutSetting).setOnClickListener(this.authenticationActivityClickListener)
        findViewById<RelativeLayout>(R.id.logoutLayout).setOnClickListener(this.logoutClickListener)
        findViewById<RelativeLayout>(R.id.resendInfoLayout).setOnClickListener(this.resendInfoClickListener)
        findViewById<LinearLayout>(R.id.phoneSettings).setOnClickListener(this.phoneClickListener)
        findViewById<LinearLayout>(R.id.locationSettings).setOnClickListener(this.locationClickListener)
        findViewById<LinearLayout>(R.id.faxSettings).setOnClickListener(this.phoneClickListener)
        findViewById<LinearLayout>(R.id.emailSettings).setOnClickListener(this.emailClickListener)
        findViewById<LinearLayout>(R.id.linkSettings).setOnClickListener(this.linkClickListener)
        findViewById<RelativeLayout>(R.id.termsConditionsLayout).setOnClickListener(this.termsConditionsClickListener)
        findViewById<RelativeLayout>(R.id.changePasswordLayout).setOnClickListener(this.changePasswordClickListener)
        findViewById<RelativeLayout>(R.id.changeLanguageLayout).setOnClickListener(this.changeLanguageClickListener)
        findViewById<RelativeLayout>(R.id.userDetailsEditLayout).setOnClickListener(this.editUserProfileClickListener)
        // Unlike the other rows, this one bypasses the presenter and calls UserManager directly
        // through resendConfirmationLink.
        findViewById<RelativeLayout>(R.id.resendEmailLayout).setOnClickListener {
            resendConfirmationLink()
        }
    }

    override fun showCitiesFragment() {
        // Every fragment this screen opens is placed into the fragment_layout_settings container.
        this.mPresenter?.showCitiesFragment(fm = this.supportFragmentManager, containerViewId = R.id.fragment_layout_settings, activity = this)
    }

    override fun setPresenter(presenter: UserDetailsActivityInterface.Presenter) {
        this.mPresenter = presenter
    }

    override fun initialiseViews() {
        // Offline, the cached row is shown as is. Online with a stored row, the profile is fetched
        // first, and setData runs once that fetch ends, unless it reports "401".
        if (!Utils.getInstance().isInternetAvailable()) {
            this.setData()
        } else {
            // executeSingle returns the first row or null, and only its presence matters here:
            // with no stored user there is nothing to refresh.
            if (Select().from(User::class.java).executeSingle<User>() != null) {
                this.fetchUser()
            } else {
                this.setData()
            }
        }
    }

    override fun popBackStack() {
        this.mPresenter?.popBackStack(fm = this.supportFragmentManager, activity = this)
    }

    /**
     * Rereads the row at call time instead of keeping a copy, so after fetchUser it shows whatever
     * the table holds at that moment.
     */
    fun setData() {
        val currentUser = Select().from(User::class.java).executeSingle<User>()
        if (currentUser != null) {
            val userStatusLayout = findViewById<RelativeLayout>(R.id.userStatusLayout)
            userStatusLayout.visibility = View.VISIBLE
            val authenticationActivityLayout = findViewById<RelativeLayout>(R.id.loginLayoutSetting)
            authenticationActivityLayout.visibility = View.GONE


            // These are three separate case-sensitive checks (ignoreCase is false). A status
            // matching none of the constants leaves the status panel as the layout or an earlier
            // call left it.
            if (currentUser.verifiedStatus != null) {
                  if (currentUser.verifiedStatus.equals(unverifiedUser, false)) {
                      this.unverifiedUser()
                  }

                  if (currentUser.verifiedStatus.equals(rejectedUser, false)) {
                      this.rejectedUser(user = currentUser)
                  }

                  if (currentUser.verifiedStatus.equals(verifiedUser, false)) {
                      this.verifiedUser()
                  }
              }

            // The name is set only when both parts are present. For example, "Ana" and "Pop" give
            // "Ana Pop"; if either is null, the view keeps its previous text.
            if (currentUser.firstName != null && currentUser.lastName != null) {
                val usernameText = findViewById<FontTextView>(R.id.usernameText)
                usernameText.text = currentUser.firstName + " " + currentUser.lastName
            }

            if (currentUser.email != null) {
                val userEmailText = findViewById<FontTextView>(R.id.userEmailText)
                userEmailText.text = currentUser.email
            }
        } else {
            // No stored row means signed out, so the login row is shown in place of the account
            // panels.
            this.noUser()
        }
    }

    /**
     * This is the waiting state: the confirmation-email row is offered, the retry-registration row
     * is hidden, and editing stays available.
     */
    fun unverifiedUser() {
        val statusLayout = findViewById<LinearLayout>(R.id.statusLayout)
        statusLayout.background = resources.getDrawable(R.drawable.user_status_waiting_background, null)
        val statusText = findViewById<FontTextView>(R.id.statusText)
        statusText.text = resources.getString(R.string.status_unverified)
        val waitingLayout = findViewById<LinearLayout>(R.id.waitingLayout)
        waitingLayout.visibility = View.VISIBLE
        val invalidCILayout = findViewById<LinearLayout>(R.id.invalidCILayout)
        invalidCILayout.visibility = View.GONE
        val resendInfoLayout = findViewById<RelativeLayout>(R.id.resendInfoLayout)
        resendInfoLayout.visibility = View.GONE
        val resendEmailLayout = findViewById<RelativeLayout>(R.id.resendEmailLayout)
        resendEmailLayout.visibility = View.VISIBLE
        val editUserProfileLayout = findViewById<RelativeLayout>(R.id.userDetailsEditLayout)
        editUserProfileLayout.visibility = View.VISIBLE
    }

    /**
     * This is the rejected state: the invalid-ID panel is shown and the confirmation-email row is
     * hidden, while resendInfoLayout depends on requestCanRetry below.
     */
    fun rejectedUser(user: User) {
        val statusLayout = findViewById<LinearLayout>(R.id.statusLayout)
        statusLayout.background = resources.getDrawable(R.drawable.user_status_rejected_background, null)
        val statusText = findViewById<FontTextView>(R.id.statusText)
        statusText.text = resources.getString(R.string.status_rejected)
        val waitingLayout = findViewById<LinearLayout>(R.id.waitingLayout)
        waitingLayout.visibility = View.GONE
        val invalidCILayout = findViewById<LinearLayout>(R.id.invalidCILayout)
        invalidCILayout.visibility = View.VISIBLE
        val resendEmailLayout = findViewById<RelativeLayout>(R.id.resendEmailLayout)
        resendEmailLayout.visibility = View.GONE
        val editUserProfileLayout = findViewById<RelativeLayout>(R.id.userDetailsEditLayout)
        editUserProfileLayout.visibility = View.VISIBLE
        // A null or empty comment or reason leaves that text view unchanged, not blank.
        if (user.requestComment != null && user.requestComment!!.isNotEmpty()) {
            val revokeComment = findViewById<FontTextView>(R.id.revokeComment)
            revokeComment.text = user.requestComment
        }
        if (user.revokeReason != null && user.revokeReason!!.isNotEmpty()) {
            val revokeReasonName = findViewById<FontTextView>(R.id.revokeReasonName)
            revokeReasonName.text = user.revokeReason
        }
        // Only the exact string "true" shows the retry row. "TRUE", "false", "" or null all hide
        // it.
        if (user.requestCanRetry != null && user.requestCanRetry!!.isNotEmpty()) {
            if (user.requestCanRetry.equals("true", false)) {
                val resendInfoLayout = findViewById<RelativeLayout>(R.id.resendInfoLayout)
                resendInfoLayout.visibility = View.VISIBLE
            } else {
                val resendInfoLayout = findViewById<RelativeLayout>(R.id.resendInfoLayout)
                resendInfoLayout.visibility = View.GONE
            }
        } else {
            val resendInfoLayout = findViewById<RelativeLayout>(R.id.resendInfoLayout)
            resendInfoLayout.visibility = View.GONE
        }
    }

    /**
     * A verified user needs no resend actions, so both resend rows and the waiting and invalid
     * panels are hidden.
     */
    fun verifiedUser() {
        val statusLayout = findViewById<LinearLayout>(R.id.statusLayout)
        statusLayout.background = resources.getDrawable(R.drawable.user_status_verified_background, null)
        val statusText = findViewById<FontTextView>(R.id.statusText)
        statusText.text = resources.getString(R.string.status_verified)
        val waitingLayout = findViewById<LinearLayout>(R.id.waitingLayout)
        waitingLayout.visibility = View.GONE
        val invalidCILayout = findViewById<LinearLayout>(R.id.invalidCILayout)
        invalidCILayout.visibility = View.GONE
        val resendEmailLayout = findViewById<RelativeLayout>(R.id.resendInfoLayout)
        resendEmailLayout.visibility = View.GONE
        val resendButtonLayout = findViewById<RelativeLayout>(R.id.resendEmailLayout)
        resendButtonLayout.visibility = View.GONE
        val editUserProfileLayout = findViewById<RelativeLayout>(R.id.userDetailsEditLayout)
        editUserProfileLayout.visibility = View.VISIBLE
    }

    /**
     * setData never sets changePasswordLayout or logoutLayout back to visible. With a user
     * present, they keep the visibility the layout gives them.
     */
    fun noUser() {
        val userStatusLayout = findViewById<RelativeLayout>(R.id.userStatusLayout)
        userStatusLayout.visibility = View.GONE
        val changePasswordLayout = findViewById<RelativeLayout>(R.id.changePasswordLayout)
        changePasswordLayout.visibility = View.GONE
        val logoutLayout = findViewById<RelativeLayout>(R.id.logoutLayout)
        logoutLayout.visibility = View.GONE
        val waitingLayout = findViewById<LinearLayout>(R.id.waitingLayout)
        waitingLayout.visibility = View.GONE
        val invalidCILayout = findViewById<LinearLayout>(R.id.invalidCILayout)
        invalidCILayout.visibility = View.GONE
        val resendEmailLayout = findViewById<RelativeLayout>(R.id.resendInfoLayout)
        resendEmailLayout.visibility = View.GONE
        val resendButtonLayout = findViewById<RelativeLayout>(R.id.resendEmailLayout)
        resendButtonLayout.visibility = View.GONE
        val editUserProfileLayout = findViewById<RelativeLayout>(R.id.userDetailsEditLayout)
        editUserProfileLayout.visibility = View.GONE
        val authenticationActivityLayout = findViewById<RelativeLayout>(R.id.loginLayoutSetting)
        authenticationActivityLayout.visibility = View.VISIBLE
    }

    /**
     * The callback ignores all four results, so whether the token deletion succeeded is never
     * checked.
     */
    fun deleteFcmToken(tokenID: Int) {
        UserManager { _, _, _, _ ->
        }.deleteFcmToken(fcmTokenID = tokenID)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Restores the settings title and swaps the two back icons. onBackPressed calls it before
     * popping, so a fragment that changed the top bar has it reset.
     */
    fun updateTopBar() {
        val settingsText: FontTextView = findViewById(R.id.settingsText)
        settingsText.text = resources.getString(R.string.settings_text)
        val backSettings : ImageView = findViewById(R.id.backSettings)
        backSettings.visibility = View.GONE
        val backIconSettings : ImageView = findViewById(R.id.backIconSettings)
        backIconSettings.visibility = View.VISIBLE
    }

    // Click listeners
    val changePasswordClickListener = View.OnClickListener{
        mPresenter?.showChangePasswordActivity(activity = this)
    }

    val backClickListener = View.OnClickListener {
        mPresenter?.backIntent(activity = this)
    }

    val authenticationActivityClickListener = View.OnClickListener {
        mPresenter?.showAuthenticationActivity(activity = this)
    }

    val termsConditionsClickListener = View.OnClickListener {
        mPresenter?.showWebFragment(fm = supportFragmentManager, containerViewId = R.id.fragment_layout_settings, activity = this)
    }

    val changeLanguageClickListener = View.OnClickListener {
        mPresenter?.changeLanguageFragment(fm = supportFragmentManager, containerViewId = R.id.fragment_layout_settings, activity = this)
    }

    val editUserProfileClickListener = View.OnClickListener {
        mPresenter?.showEditUserProfileFragment(fm = supportFragmentManager, containerViewId = R.id.fragment_layout_settings, activity = this)
    }

    val logoutClickListener = View.OnClickListener {

        // This uses the androidx dialog, while showLoginAgainAlert uses the platform AlertDialog
        // with a Material theme.
        val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this@UserDetailsActivity)

        alertDialogBuilder
            .setTitle(resources.getString(R.string.sign_out))
            .setMessage(resources.getString(R.string.alert_logout))
            .setPositiveButton(resources.getString(R.string.yes_text), DialogInterface.OnClickListener {_, _ ->

                Utils.showLoadingFragment()

                // The row is read only after the user confirms, so it reflects the table at that
                // moment.
                val currentUser = Select().from(User::class.java).executeSingle<User>()
                if (currentUser.fcmTokenID != null) {
                    deleteFcmToken(tokenID = currentUser.fcmTokenID!!)
                }

                // All callback arguments are ignored, so the local User table is cleared and
                // MainActivity is shown whether or not the server logout succeeded.
                UserManager { _, _, _, _ ->
                    Utils.hideLoadingFragment()
                    Delete().from(User::class.java).execute<User>()
                    this.mPresenter?.showMainActivity(this@UserDetailsActivity)
                }.logoutUser()

            }
        ).setNeutralButton(resources.getString(R.string.no_text), null)
            .show()


    }

    val resendInfoClickListener = View.OnClickListener {
        mPresenter?.showRegisterFragment(fm = supportFragmentManager, containerViewId = R.id.fragment_layout_settings, activity = this)
    }

    /**
     * The URL opened is whatever webText currently shows.
     */
    val linkClickListener = View.OnClickListener {
        val webText = findViewById<FontTextView>(R.id.webText)
        linkIntent(link = webText.text.toString())
    }

    // Only dial when the device can make calls
    val phoneClickListener = View.OnClickListener {
        if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val phoneText = findViewById<FontTextView>(R.id.phoneText)
            phoneIntent(number = phoneText.text.toString())
        }
    }

    /**
     * The recipient is the address currently shown in mailText.
     */
    val emailClickListener = View.OnClickListener {
        val mailText = findViewById<FontTextView>(R.id.mailText)
        emailIntent(email = mailText.text.toString())
    }

    /**
     * The query is taken from the displayed location text.
     */
    val locationClickListener = View.OnClickListener {
        val locationTextSettings = findViewById<FontTextView>(R.id.locationTextSettings)
        locationIntent(location = locationTextSettings.text.toString())
    }

// Intent fucntions

    fun linkIntent(link: String) {
        // Failures from parsing or starting the activity are swallowed, for example when no app
        // handles the link, so the tap does nothing.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun phoneIntent(number: String) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. This
        // call has no try block, so a missing dialer app raises the exception.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))
        startActivity(intent)
    }

    fun emailIntent(email: String) {

        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type narrows the chooser to mail clients, and EXTRA_EMAIL must be an
        // array, so the single address is wrapped in one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        try {

            startActivity(Intent.createChooser(intent, "Choose Email Client..."))

        } catch (e: Exception) {
        }
    }

    fun locationIntent(location: String) {

        // The location is inserted into the query as is, for example "Str. Exemplu 1" becomes
        // maps?q=Str. Exemplu 1, and Uri.parse accepts it without encoding.
        val url = "http://maps.google.co.in/maps?q=$location"

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // There is no try block here, unlike linkIntent and emailIntent, so a device with nothing
        // to handle the URL raises the exception.
        startActivity(intent)

    }


    // Back action overriding

    override fun onBackPressed() {
        // super.onBackPressed is not called, so back navigation depends entirely on the
        // presenter's popBackStack.
        updateTopBar()
        this.mPresenter?.popBackStack(fm = this.supportFragmentManager, activity = this)
    }

    fun fetchUser() { // not getUser: android-all exposes the hidden Context.getUser()
        // The loading view stays up until the UserManager callback runs.
        Utils.showLoadingFragment()
        UserManager { success, _ , errorCode, _ ->

            Utils.hideLoadingFragment()

            // The loading view is hidden before branching, so it goes away on every outcome. On a
            // failure other than "401" the cached row is shown.
            when {

                success -> {
                    this.setData()
                }

                // The error code is compared as a string, so only the exact "401" counts as an
                // expired session.
                errorCode != null -> when (errorCode) {

                    "401" -> {
                        this.showLoginAgainAlert()
                    }

                    else -> {
                        this.setData()
                    }
                }

                else -> {
                    this.setData()
                }
            }

        }.user()
    }

    fun resendConfirmationLink() {
        // Only success produces feedback. On failure the callback does nothing and the user sees
        // no message.
        UserManager { success, _, _, _ ->
            if (success) {

                val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this@UserDetailsActivity)

                alertDialogBuilder
                    .setTitle("Ilfov")
                    .setMessage(resources.getString(R.string.email_sent))
                    .setPositiveButton(resources.getString(R.string.ok), DialogInterface.OnClickListener { dialog, _ ->

                        dialog.dismiss()
                        // After the confirmation, the presenter's back action leaves the screen.
                        this.mPresenter?.backIntent(activity = this@UserDetailsActivity)

                    }).show()

            }
        }.resendValidation()
    }

    fun showLoginAgainAlert() {

        // The dialog cannot be cancelled, so OK is the only way out, and it finishes the activity.
        // show() does not block, so the logout below starts while the alert is still on screen.
        AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
            .setTitle("Ilfov")
            .setMessage(resources.getString(R.string.session_expired))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->

                    dialog.dismiss()
                    this.finish()

                }).show()

        // The loading view is hidden again in case it is still visible when the session expires.
        Utils.hideLoadingFragment()
        logoutUser()

    }

    fun logoutUser() {

        // A missing row or token skips the token deletion, but the server logout is still
        // requested.
        val currentUser = Select().from(User::class.java).executeSingle<User>()
        if (currentUser?.fcmTokenID != null) {
            deleteFcmToken(tokenID = currentUser.fcmTokenID!!)
        }

        // This callback only clears the local User table and does not navigate. Leaving the screen
        // is left to the alert's OK button.
        UserManager { _, _, _, _ ->
            Utils.hideLoadingFragment()
            Delete().from(User::class.java).execute<User>()
        }.logoutUser()
    }
}
