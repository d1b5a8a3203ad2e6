/*
 * Binds the send report View to its Presenter by type.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface SendReportFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    /**
     * None of these three actions takes an argument, so an implementation must work from its own
     * state.
     */
    interface Presenter : BasePresenterInterface {
        fun popBackStack()
        fun showReportTypeFragment()
        fun showReportMapFragment()
    }
}
