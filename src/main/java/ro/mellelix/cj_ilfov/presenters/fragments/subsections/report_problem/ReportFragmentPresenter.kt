/*
 * Presenter for the problem report screen. Construction makes the view set listeners and
 * initialise its views. A selected problem string is passed to ReportProblemActivity, which opens
 * its details screen.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.report_problem

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem.ReportFragmentInterface

class ReportFragmentPresenter(view: ReportFragmentInterface.View) :
    ReportFragmentInterface.Presenter {

    private var view: ReportFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * Nothing happens if the view is not a Fragment or is not hosted by a ReportProblemActivity.
     */
    override fun showReportDetailsFragment(selectedProblem: String) {
        (view as? Fragment)?.activity.let { activity ->
            (activity as? ReportProblemActivity)?.showReportDetailsFragment(selectedProblem)
        }
    }

}
