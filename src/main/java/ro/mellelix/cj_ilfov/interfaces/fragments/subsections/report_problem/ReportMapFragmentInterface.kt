/*
 * Binds the report map View to its Presenter by type, and the Presenter adds one no-argument
 * popBackStack action.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ReportMapFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        fun popBackStack()
    }
}
