/*
 * Binds the request View to its Presenter by type, and the Presenter adds two no-argument actions:
 * popBackStack and showAddressFragment.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.request_information

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface RequestInformationFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        fun popBackStack()
        fun showAddressFragment()
    }
}
