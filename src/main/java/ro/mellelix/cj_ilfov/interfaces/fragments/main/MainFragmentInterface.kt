/*
 * Contract between the main fragment's View and Presenter; the View adds nothing, and each
 * Presenter method opens one destination, all without arguments except showSubsectionsActivity.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.main

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface MainFragmentInterface {
    interface Presenter: BasePresenterInterface{
        fun showAuthenticationActivity()
        /**
         * This is the only call here that takes arguments; both are plain strings, and the shown
         * contract places no rule on their allowed values.
         */
        fun showSubsectionsActivity(sectionName: String, showList: String)
        fun showUserDetailsActivity()
        fun showCountyCouncilorsActivity()
        fun showReportProblemActivity()
        fun showRequestInformationActivity()
        fun showInitiativesProposalsActivity()
        fun showRespondSurveysActivity()
        fun showNotificationsActivity()
        fun showDocumentsActivity()
        fun showFeedbackActivity()
        fun showManagementTeamActivity()
        fun showActivitiesPartnershipsActivity()
    }

    interface View : BaseViewInterface<Presenter> {
    }
}
