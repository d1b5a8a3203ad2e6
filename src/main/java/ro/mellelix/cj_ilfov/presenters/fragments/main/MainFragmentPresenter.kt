/*
 * Forwards navigation requests from the main fragment's view to its host activity. Each show
 * method casts the view to Fragment and takes its activity. If that activity is a MainActivity,
 * the method calls the MainActivity method of the same name. Otherwise the request is dropped
 * without error. Constructing the presenter makes the view set its listeners and then initialise
 * its views. The view reference is the only state kept.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.main

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.main.MainActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.main.MainFragmentInterface

/**
 * Only the view is stored, and each call looks up the activity again from it. A presenter kept
 * after its fragment detaches therefore finds no activity and does nothing, rather than calling a
 * stale one.
 */
class MainFragmentPresenter(private var view: MainFragmentInterface.View): MainFragmentInterface.Presenter {

    /**
     * This runs inside the constructor: listeners first, then view initialisation. The view has to
     * handle both calls before the caller has received this presenter.
     */
    init {
        if (view != null) {
            view.setListeners()
        }
        if (view != null) {
            view.initialiseViews()
        }
    }

    /**
     * Both strings pass through unchanged, and MainActivity decides what sectionName and showList
     * select.
     */
    override fun showSubsectionsActivity(sectionName: String, showList: String) {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showSubsectionsActivity(sectionName, showList)
        }
    }

    /**
     * This follows the same pattern as every show method here. A view that is not a Fragment, is
     * detached or sits in another activity type makes the call a no-op.
     */
    override fun showManagementTeamActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showManagementTeamActivity()
        }
    }

    override fun showCountyCouncilorsActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showCountyCouncilorsActivity()
        }
    }

    override fun showActivitiesPartnershipsActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showActivitiesPartnershipsActivity()
        }
    }

    override fun showDocumentsActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showDocumentsActivity()
        }
    }

    override fun showAuthenticationActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showAuthenticationActivity()
        }
    }

    override fun showUserDetailsActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showUserDetailsActivity()
        }
    }

    override fun showRequestInformationActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showRequestInformationActivity()
        }
    }

    override fun showRespondSurveysActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showRespondSurveysActivity()
        }
    }

    override fun showFeedbackActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showFeedbackActivity()
        }
    }

    override fun showInitiativesProposalsActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showInitiativesProposalsActivity()
        }
    }

    override fun showReportProblemActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showReportProblemActivity()
        }
    }

    override fun showNotificationsActivity() {
        (view as? Fragment)?.activity?.let {
            (it as? MainActivity)?.showNotificationsActivity()
        }
    }
}
