/*
 * Forwards navigation requests from the subsections fragment to the activity that hosts it, and
 * adds no logic of its own. Each override casts the view to Fragment, reads its activity and
 * safe-casts that to SubsectionsActivity, then calls the matching method there. If the view is not
 * a Fragment, the fragment has no activity yet, or the host is another activity, the chain yields
 * null and the call does nothing. The only state is the view reference, and the view is prepared
 * inside the constructor, before any navigation call can reach it.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.SubsectionsFragmentInterface

/**
 * SubSectionsFragmentPresenter.
 */
class SubsectionsFragmentPresenter(view: SubsectionsFragmentInterface.View) : SubsectionsFragmentInterface.Presenter {

    /**
     * View.
     */
    private var view: SubsectionsFragmentInterface.View? = view

    /**
     * On Init.
     */
    init {
        // Listeners are attached during construction of the presenter, before the views are
        // initialised.
        if (this.view != null) this.view!!.setListeners()
        // Runs second, right after the listeners are set, and this is the only place either setup
        // call is made.
        if (this.view != null) this.view!!.initialiseViews()
    }

    /**
     * Show Subsections Category Fragment.
     */
    override fun showSubsectionsCategoryFragment(subsectionName: String) {
        ((view as? Fragment)?.activity as? SubsectionsActivity)?.showSubsectionsCategoryFragment(subsectionName)
    }

    /**
     * Show Management Team Activity.
     */
    override fun showManagementTeamActivity() {
        ((view as? Fragment)?.activity as? SubsectionsActivity)?.showManagementTeamActivity()
    }

    /**
     * Show County Councilors Activity.
     */
    override fun showCountyCouncilorsActivity() {
        ((view as? Fragment)?.activity as? SubsectionsActivity)?.showCountyCouncilorsActivity()
    }

    /**
     * Show Activities Partnerships Activity.
     */
    override fun showActivitiesPartnershipsActivity() {
        ((view as? Fragment)?.activity as? SubsectionsActivity)?.showActivitiesPartnershipsActivity()
    }

    /**
     * Show Documents Activity.
     */
    override fun showDocumentsActivity() {
        ((view as? Fragment)?.activity as? SubsectionsActivity)?.showDocumentsActivity()
    }

    /**
     * Show Request Information Activity.
     */
    override fun showRequestInformationActivity() {
        ((view as? Fragment)?.activity as? SubsectionsActivity)?.showRequestInformationActivity()
    }

    /**
     * Show Feedback Activity.
     */
    override fun showFeedbackActivity() {
        ((view as? Fragment)?.activity as? SubsectionsActivity)?.showFeedbackActivity()
    }

    /**
     * Show Respond Surveys Activity.
     */
    override fun showRespondSurveysActivity() {
        ((view as? Fragment)?.activity as? SubsectionsActivity)?.showRespondSurveysActivity()
    }

    /**
     * Show Initiatives Proposals Activity.
     */
    override fun showInitiativesProposalsActivity() {
        ((view as? Fragment)?.activity as? SubsectionsActivity)?.showInitiativesProposalsActivity()
    }

    /**
     * Show Report Problem Activity.
     */
    override fun showReportProblemActivity() {
        ((view as? Fragment)?.activity as? SubsectionsActivity)?.showReportProblemActivity()
    }

    /**
     * Back Intent.
     */
    override fun backIntent() {
        ((view as? Fragment)?.activity as? SubsectionsActivity)?.backIntent()
    }
}
