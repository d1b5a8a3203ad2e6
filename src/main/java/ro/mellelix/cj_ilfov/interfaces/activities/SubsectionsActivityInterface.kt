/*
 * Declares the contract for the subsections screen. The view exposes calls carrying only
 * selections: subsection names, an Attachment, or nullable map data. It also has nine
 * argument-free launchers for the same screens that MainActivityInterface can launch. The
 * presenter mirrors each of these with a FragmentManager, a container id and the activity for
 * fragments, or with only the activity for launches. It alone owns the initial subsections
 * fragment for a section name.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface SubsectionsActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        /**
         * The presenter's counterpart names this parameter selectedSubsection. Kotlin named
         * arguments must use the name declared by the interface being called.
         */
        fun showCitiesFragment(selectSubsection: String)
        fun showImageFragment(selectedImage: Attachment)
        /**
         * Either list and the station number may be null: callers pass only what they have.
         */
        fun showMapFragment(
            subsectionsDetailsList: List<SubsectionsDetails>?,
            selectedTransportStations: List<TransportStations>?,
            stationNumber: String?
        )

        /**
         * The view names this String sectionName, while the presenter's twin calls it
         * subsectionName. Both are plain Strings.
         */
        fun showSubsectionsNewsActivity(sectionName: String)
        /**
         * Details and category fragments are both keyed by a subsection name String. Only the
         * fragment that opens differs.
         */
        fun showSubsectionsDetailsFragment(subsectionName: String)
        fun showSubsectionsCategoryFragment(subsectionName: String)
        /**
         * These nine launchers match nine of the launchers in MainActivityInterface.View, so this
         * screen can open those screens without returning to the main screen.
         */
        fun showDocumentsActivity()
        fun showRespondSurveysActivity()
        fun showInitiativesProposalsActivity()
        fun showReportProblemActivity()
        fun showActivitiesPartnershipsActivity()
        fun showCountyCouncilorsActivity()
        fun showManagementTeamActivity()
        fun showFeedbackActivity()
        fun showRequestInformationActivity()
        fun backIntent()
        fun popBackStack(activity: BaseActivity)
    }

    interface Presenter : BasePresenterInterface {
        /**
         * Has no view counterpart. The presenter shows the section's subsection list into the
         * given container.
         */
        fun showSubsectionsFragment(
            fm: FragmentManager,
            @IdRes containerViewId: Int,
            activity: BaseActivity,
            sectionName: String
        )

        /**
         * Launches the news activity from a subsection name and takes no FragmentManager.
         */
        fun showSubsectionsNewsActivity(activity: BaseActivity, subsectionName: String)
        fun showSubsectionsDetailsFragment(
            fm: FragmentManager,
            @IdRes containerViewId: Int,
            activity: BaseActivity,
            subsectionName: String
        )

        fun showSubsectionsCategoryFragment(
            fm: FragmentManager,
            @IdRes containerViewId: Int,
            activity: BaseActivity,
            subsectionName: String
        )

        fun showCitiesFragment(
            fm: FragmentManager,
            @IdRes containerViewId: Int,
            activity: BaseActivity,
            selectedSubsection: String
        )


        fun showImageFragment(
            fm: FragmentManager,
            @IdRes containerViewId: Int,
            activity: BaseActivity,
            selectedImage: Attachment
        )

        /**
         * Any of the three trailing arguments may be null, so an implementation must handle a map
         * opened with only details, only stations, or neither.
         */
        fun showMapFragment(
            fm: FragmentManager,
            @IdRes containerViewId: Int,
            activity: BaseActivity,
            subsectionsDetailsList: List<SubsectionsDetails>?,
            selectedTransportStations: List<TransportStations>?,
            stationNumber : String?
        )

        /**
         * Like the view's launchers, each of these takes only the activity.
         */
        fun showDocumentsActivity(activity: BaseActivity)
        fun showRespondSurveysActivity(activity: BaseActivity)
        fun showInitiativesProposalsActivity(activity: BaseActivity)
        fun showReportProblemActivity(activity: BaseActivity)
        fun showActivitiesPartnershipsActivity(activity: BaseActivity)
        fun showCountyCouncilorsActivity(activity: BaseActivity)
        fun showManagementTeamActivity(activity: BaseActivity)
        fun showFeedbackActivity(activity: BaseActivity)
        fun showRequestInformationActivity(activity: BaseActivity)
        fun backIntent(activity: BaseActivity)
        /**
         * This pop needs the FragmentManager, while the view's pop takes only the activity.
         */
        fun popBackStack(fm: FragmentManager, activity: BaseActivity)
    }

}
