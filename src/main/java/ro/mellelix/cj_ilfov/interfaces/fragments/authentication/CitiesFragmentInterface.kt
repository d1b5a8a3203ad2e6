/*
 * Groups the View and Presenter for one authentication fragment; the View keeps only the base
 * contract, and the Presenter's single operation pops the back stack.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.authentication

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface CitiesFragmentInterface {

    interface View : BaseViewInterface<Presenter> {
    }

    interface Presenter : BasePresenterInterface {
        fun popBackStack()
    }
}
