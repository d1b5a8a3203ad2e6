/*
 * Contract for the subsections fragment; the View is a bare BaseViewInterface, and the Presenter
 * opens a category fragment by name, one of several activities, or leaves through backIntent.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface SubsectionsFragmentInterface {
    interface View : BaseViewInterface<Presenter>
    interface Presenter : BasePresenterInterface {
        /**
         * This is the only call here that takes an argument; the other calls open fixed
         * destinations.
         */
        fun showSubsectionsCategoryFragment(subsectionName: String)
        fun backIntent()
        fun showCountyCouncilorsActivity()
        fun showReportProblemActivity()
        fun showRequestInformationActivity()
        fun showRespondSurveysActivity()
        fun showDocumentsActivity()
        fun showManagementTeamActivity()
        fun showActivitiesPartnershipsActivity()
        fun showInitiativesProposalsActivity()
        fun showFeedbackActivity()
    }
}
