/*
 * Presenter for a report type screen. Construction calls setListeners and then initialiseViews on
 * the view, and popBackStack delegates to the hosting ReportProblemActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.report_problem

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem.ReportTypeFragmentInterface

class ReportTypeFragmentPresenter(view: ReportTypeFragmentInterface.View) :
    ReportTypeFragmentInterface.Presenter {

    private var view: ReportTypeFragmentInterface.View? = null

    /**
     * Both view calls run inside the constructor, so the view must be ready for them when it
     * creates this presenter.
     */
    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    override fun popBackStack() {
        (view as? Fragment)?.activity.let { activity ->
            (activity as? ReportProblemActivity)?.popBackStack()
        }
    }

}
