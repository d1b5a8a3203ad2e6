/*
 * Declares the contract for the main screen, which acts as the hub for launching the other
 * screens. Each view method has a presenter twin that takes the BaseActivity. showMainFragment is
 * the only presenter call that places a fragment; the other presenter calls take only the
 * activity, apart from showSubsectionsActivity, which also takes two Strings, and popBackStack,
 * which also takes a FragmentManager. The view's pop takes no arguments, so the view must supply
 * the FragmentManager when it delegates to the presenter.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface MainActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        /**
         * Both arguments are plain Strings; showList is a String, not a Boolean.
         */
        fun showSubsectionsActivity(sectionName: String, showList: String)
        fun showUserDetailsActivity()
        fun showDocumentsActivity()
        fun showRespondSurveysActivity()
        fun showInitiativesProposalsActivity()
        fun showReportProblemActivity()
        fun showActivitiesPartnershipsActivity()
        fun showCountyCouncilorsActivity()
        fun showManagementTeamActivity()
        fun showFeedbackActivity()
        fun showRequestInformationActivity()
        fun showAuthenticationActivity()
        fun showNotificationsActivity()
        fun popBackStack()
    }

    interface Presenter : BasePresenterInterface {
        /**
         * Has no view counterpart. The presenter itself places the main fragment into the given
         * container.
         */
        fun showMainFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showSubsectionsActivity(activity: BaseActivity, sectionName: String, showList: String)
        fun showUserDetailsActivity(activity: BaseActivity)
        fun showDocumentsActivity(activity: BaseActivity)
        fun showRespondSurveysActivity(activity: BaseActivity)
        fun showInitiativesProposalsActivity(activity: BaseActivity)
        fun showReportProblemActivity(activity: BaseActivity)
        fun showActivitiesPartnershipsActivity(activity: BaseActivity)
        fun showCountyCouncilorsActivity(activity: BaseActivity)
        fun showManagementTeamActivity(activity: BaseActivity)
        fun showFeedbackActivity(activity: BaseActivity)
        fun backIntent(activity: BaseActivity)
        fun popBackStack(fm: FragmentManager, activity: BaseActivity)
        /**
         * These three launchers are declared after popBackStack. In a Kotlin interface,
         * declaration order has no effect on behaviour.
         */
        fun showRequestInformationActivity(activity: BaseActivity)
        fun showAuthenticationActivity(activity: BaseActivity)
        fun showNotificationsActivity(activity: BaseActivity)
    }

}
