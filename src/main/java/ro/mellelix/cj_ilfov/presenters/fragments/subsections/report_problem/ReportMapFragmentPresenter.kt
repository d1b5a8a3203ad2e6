/*
 * Presenter for a report map screen. It wires the view during construction and asks the hosting
 * ReportProblemActivity to pop its back stack.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.report_problem

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem.ReportMapFragmentInterface

class ReportMapFragmentPresenter(view: ReportMapFragmentInterface.View) :
    ReportMapFragmentInterface.Presenter {

    private var view: ReportMapFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * No-op unless the view is a Fragment currently hosted by a ReportProblemActivity.
     */
    override fun popBackStack() {
        (view as? Fragment)?.activity.let { activity ->
            (activity as? ReportProblemActivity)?.popBackStack()
        }
    }

}
