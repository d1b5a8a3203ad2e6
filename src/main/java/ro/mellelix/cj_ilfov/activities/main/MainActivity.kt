/*
 * Hosts the app's main screen and runs its startup work. Before the screen is created,
 * attachBaseContext applies any locale saved in shared preferences. onCreate then attaches a
 * MainActivityPresenter and, if a local User row exists, registers the device's Firebase token
 * with the server. It also clears three cached tables and downloads default data, showing the main
 * fragment only when that download succeeds. After that, every navigation request from the view is
 * forwarded to the presenter, which does nothing while mPresenter is null.
 */
package ro.mellelix.cj_ilfov.activities.main

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle

import com.activeandroid.Model
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.google.firebase.iid.FirebaseInstanceId

import java.util.Locale

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Documents
import ro.mellelix.cj_ilfov.database.models.ManagementTeam
import ro.mellelix.cj_ilfov.database.models.SubsectionsSchedule
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.MainActivityInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.download.DefaultDataManager
import ro.mellelix.cj_ilfov.managers.models.SubsectionsManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.activities.MainActivityPresenter

class MainActivity : BaseActivity(), MainActivityInterface.View {

    private var mPresenter: MainActivityInterface.Presenter? = null
    var prefs:SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        this.setPresenter(MainActivityPresenter(this))

        // executeSingle yields the first stored User row, or null when nobody is stored, in which
        // case no token work happens.
        val user = Select().from(User::class.java).executeSingle<User>()
        if (user != null) {
            this.addUserFcmToken(user)
        }

        prefs = this.getSharedPreferences("ro.mellelix.cj_ilfov", MODE_PRIVATE)

        // The loading fragment shown here is hidden in the DefaultDataManager callback, whether or
        // not the download succeeded.
        Utils.showLoadingFragment()
        this.downloadDefaultData()
    }

    fun getSectionsData() {
        SubsectionsManager { success, resultCode, message, response ->

        }.sectionsData(this)
    }

    fun downloadDefaultData() {
        // These tables start empty before the section and default-data downloads below are
        // started.
        Delete().from(SubsectionsSchedule::class.java).execute<Model>()
        Delete().from(ManagementTeam::class.java).execute<Model>()
        Delete().from(Documents::class.java).execute<Model>()

        this.getSectionsData()

        // On failure the loading fragment is still hidden, but no main fragment is placed into
        // R.id.fragment_layout.
        DefaultDataManager({ success, resultCode, message, response ->
            Utils.hideLoadingFragment()
            if (success) {
                this.mPresenter?.showMainFragment(supportFragmentManager, R.id.fragment_layout, this)
            }
        }, this).downloadDefaultData()
    }


    override fun setPresenter(presenter: MainActivityInterface.Presenter) {
        this.mPresenter = presenter
    }

    override fun initialiseViews() {
    }

    override fun setListeners() {
    }

    override fun showSubsectionsActivity(sectionName: String, showList: String) {
        this.mPresenter?.showSubsectionsActivity(this, sectionName, showList)
    }


    override fun showManagementTeamActivity() {
        this.mPresenter?.showManagementTeamActivity(this)
    }

    override fun showCountyCouncilorsActivity() {
        this.mPresenter?.showCountyCouncilorsActivity(this)
    }


    override fun showActivitiesPartnershipsActivity() {
        this.mPresenter?.showActivitiesPartnershipsActivity(this)
    }

    override fun showDocumentsActivity() {
      this.mPresenter?.showDocumentsActivity(this)
    }

    override fun showAuthenticationActivity() {
        this.mPresenter?.showAuthenticationActivity(this)
    }

    override fun showUserDetailsActivity() {
        this.mPresenter?.showUserDetailsActivity(this)
    }

    override fun showRequestInformationActivity() {
        this.mPresenter?.showRequestInformationActivity(this)
    }

    override fun showFeedbackActivity() {
        this.mPresenter?.showFeedbackActivity(this)
    }

    override fun showRespondSurveysActivity() {
        this.mPresenter?.showRespondSurveysActivity(this)
    }

    override fun showInitiativesProposalsActivity() {
        this.mPresenter?.showInitiativesProposalsActivity(this)
    }

    override fun showReportProblemActivity() {
        this.mPresenter?.showReportProblemActivity(this)
    }

    override fun showNotificationsActivity() {
        this.mPresenter?.showNotificationsActivity(this)
    }

    /**
     * Token registration takes one of two paths. If the stored user has no token yet, the new
     * token is sent straight away. Otherwise getUserFcmTokens first removes the tokens the server
     * already has. A failed task or a null token stops the chain silently.
     */
    fun addUserFcmToken(user:User) {
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener({ task ->
                    if (!task.isSuccessful) {
                        return@addOnCompleteListener
                    }
                    val token = task.result?.token

                    if (token != null) {
                        if (user.fcmToken == null || user.fcmToken!!.length == 0) {
                            this.setFcmTokenServer(token)
                        } else {
                            this.getUserFcmTokens(token)
                        }
                    }

                })
    }

    /**
     * The token is sent again after the delete call returns, whatever its success flag says.
     */
    fun deleteFcmToken(token:String, tokenID:Int) {
        UserManager { success, resultCode, message, response ->
            this.setFcmTokenServer(token)
        }.deleteFcmToken(tokenID)
    }

    fun setFcmTokenServer(token: String) {
        UserManager { success, resultCode, message, response ->

        }.setFcmToken(token)
    }

    override fun onResume() {
        super.onResume()

        // The first resume after installation stores false under "firstrun". Later resumes find
        // false and write nothing.
        if (prefs!!.getBoolean("firstrun", true)) {
            prefs!!.edit().putBoolean("firstrun", false).apply()
        }
    }

    /**
     * This sets the JVM default locale and rewrites the resources configuration of the given
     * context in place. For example, "ro" becomes Locale("ro"). The returned wrapper shares those
     * same updated resources.
     */
    fun changeLang(context: Context, lang_code:String): ContextWrapper {
        val locale = Locale(lang_code)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return ContextWrapper(context)
    }

    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so the shared DatabaseManager receives its
        // preferences here first. The "!!" on the next line needs sharedManager() to be non-null.
        DatabaseManager.sharedManager()?.sharedPref = newBase.getSharedPreferences("ro.mellelix.cj_ilfov", MODE_PRIVATE)
        val lang_code = DatabaseManager.sharedManager()?.sharedPref?.getString("locale", "")
        // When no locale is saved, getString returns its default and newBase is used unchanged.
        val context = if (lang_code!!.isEmpty()) newBase else changeLang(newBase, lang_code)
        super.attachBaseContext(context)
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        val resources = baseContext.resources
        // The base context's own configuration is passed to the superclass instead of the supplied
        // overrideConfiguration, so the locale set in attachBaseContext is what the activity
        // keeps.
        super.applyOverrideConfiguration(resources.configuration)
    }

    // Deletes every token stored for the user, then registers the new one once the last delete answers
    fun getUserFcmTokens(token:String) {
        UserManager { success, resultCode, message, response ->
            if (success) {
                // userTokensID is read from DatabaseManager after getFcmTokens answers. If the
                // list is empty, there is nothing to delete and the token is sent at once.
                if (DatabaseManager.sharedManager()?.userTokensID!!.isEmpty()) {
                    this.setFcmTokenServer(token)
                }
                // Every delete is started before any callback arrives. For IDs [7, 9, 12], three
                // deletes go out, and only the callback for index 2 (ID 12) sends the token. That
                // happens regardless of that delete's success or of the order in which the replies
                // arrive.
                for (i in 0 until DatabaseManager.sharedManager()?.userTokensID!!.size) {
                    val tokenID = DatabaseManager.sharedManager()?.userTokensID!![i]
                    UserManager { deleteSuccess, deleteResultCode, deleteMessage, deleteResponse ->
                        if (i == DatabaseManager.sharedManager()?.userTokensID!!.size - 1) {
                            this.setFcmTokenServer(token)
                        }
                    }.deleteFcmToken(tokenID)
                }
            }
        }.getFcmTokens()
    }

    override fun popBackStack() {
        // Popping is delegated to the presenter, together with the support fragment manager and
        // this activity.
        this.mPresenter?.popBackStack(supportFragmentManager, this)
    }
}
