/*
 * Binds the report list View to its Presenter by type, and the Presenter adds one action receiving
 * the chosen problem as a String.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ReportFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        fun showReportDetailsFragment(selectedProblem: String)
    }
}
