/*
 * Presenter for the send-report screen. After wiring the view during construction, it passes
 * requests to open the map screen, open the report type screen or go back to the hosting
 * ReportProblemActivity. Each method casts the view to a Fragment and its activity to
 * ReportProblemActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.report_problem

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem.SendReportFragmentInterface

class SendReportFragmentPresenter(view: SendReportFragmentInterface.View) :
    SendReportFragmentInterface.Presenter {

    private var view: SendReportFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    override fun showReportMapFragment() {
        (view as? Fragment)?.activity.let { activity ->
            (activity as? ReportProblemActivity)?.showReportMapFragment()
        }
    }

    override fun showReportTypeFragment() {
        (view as? Fragment)?.activity.let { activity ->
            (activity as? ReportProblemActivity)?.showReportTypeFragment()
        }
    }

    /**
     * If either cast fails or the fragment has no activity, the request is dropped without error.
     */
    override fun popBackStack() {
        (view as? Fragment)?.activity.let { activity ->
            (activity as? ReportProblemActivity)?.popBackStack()
        }
    }

}
