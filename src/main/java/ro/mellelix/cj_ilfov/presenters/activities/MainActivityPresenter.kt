/*
 * Routes navigation from the main screen. It places the main fragment in a container and opens
 * each subsection, settings, authentication and notifications screen as a separate activity
 * through an explicit Intent. Only showSubsectionsActivity passes data, as two string extras. Back
 * handling differs from the subsection presenters: popBackStack only unwinds fragment entries and
 * never finishes the activity, while backIntent relaunches MainActivity and finishes the other
 * activities with the same affinity. The view's listeners and views are set up during
 * construction.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import android.content.Intent

import androidx.fragment.app.FragmentManager

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.activities.main.MainActivity
import ro.mellelix.cj_ilfov.activities.notifications.NotificationsActivity
import ro.mellelix.cj_ilfov.activities.settings.UserDetailsActivity
import ro.mellelix.cj_ilfov.activities.subsections.ActivitiesPartnershipsActivity
import ro.mellelix.cj_ilfov.activities.subsections.CountyCouncilorsActivity
import ro.mellelix.cj_ilfov.activities.subsections.DocumentsActivity
import ro.mellelix.cj_ilfov.activities.subsections.FeedbackActivity
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.activities.subsections.ManagementTeamActivity
import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.activities.subsections.RequestInformationActivity
import ro.mellelix.cj_ilfov.activities.subsections.RespondSurveysActivity
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fragments.main.MainFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.MainActivityInterface

class MainActivityPresenter(private var view: MainActivityInterface.View)
    : MainActivityInterface.Presenter {

    /**
     * Construction calls the view in this order, so the view must be usable as soon as it creates
     * the presenter.
     */
    init {
        view?.setListeners()

        view?.initialiseViews()
    }

    override fun showMainFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity) {
        val fragment = MainFragment.getInstance()
        val transaction = fragmentManager.beginTransaction()
        // There are no animations and no back-stack entry, because the main fragment is the base
        // content and replaces whatever is already in the container.
        transaction.replace(layout, fragment, "main_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun showSubsectionsActivity(baseActivity: BaseActivity, sectionName: String, showList: String) {
        val intent = Intent(baseActivity.baseContext, SubsectionsActivity::class.java)
        // The target activity must read these same keys, "section_name" and "show_list". Both
        // values are Strings, including showList.
        intent.putExtra("section_name", sectionName)
        intent.putExtra("show_list", showList)
        baseActivity.startActivity(intent)
    }

    override fun showManagementTeamActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity.baseContext, ManagementTeamActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showCountyCouncilorsActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity.baseContext, CountyCouncilorsActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showActivitiesPartnershipsActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity.baseContext, ActivitiesPartnershipsActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showDocumentsActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity.baseContext, DocumentsActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showAuthenticationActivity(baseActivity: BaseActivity) {
        // Unlike the subsection intents above, which are built from baseContext, this one and
        // those below use the activity itself as the context.
        val intent = Intent(baseActivity, AuthenticationActivity::class.java)
        baseActivity.overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
        baseActivity.startActivity(intent)
    }

    override fun showUserDetailsActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, UserDetailsActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showRequestInformationActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, RequestInformationActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showFeedbackActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, FeedbackActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showRespondSurveysActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, RespondSurveysActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showInitiativesProposalsActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, InitiativesProposalsActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showReportProblemActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, ReportProblemActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showNotificationsActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, NotificationsActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun popBackStack(fragmentManager: FragmentManager, baseActivity: BaseActivity) {
        // When the count is 0 the call does nothing. Unlike the other presenters, it never falls
        // back to backIntent or finishes the activity.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        }
    }

    override fun backIntent(baseActivity: BaseActivity) {
        // MainActivity is started before finishAffinity runs. finishAffinity then closes this
        // activity and those below it with the same affinity, so the user lands on a fresh main
        // screen instead of an emptied task.
        val intent = Intent(baseActivity, MainActivity::class.java)
        baseActivity.startActivity(intent)
        baseActivity.finishAffinity()
    }
}
