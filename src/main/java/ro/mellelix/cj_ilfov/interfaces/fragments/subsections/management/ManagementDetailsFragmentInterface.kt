/*
 * Binds the member details View to its Presenter by type, and the Presenter adds a single
 * no-argument popBackStack action.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.management

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ManagementDetailsFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        fun popBackStack()
    }
}
