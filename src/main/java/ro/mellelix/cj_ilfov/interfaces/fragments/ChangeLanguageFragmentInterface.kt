/*
 * Pairs the View and Presenter contracts of one fragment: the View adds nothing to
 * BaseViewInterface, and the Presenter can only pop the back stack.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ChangeLanguageFragmentInterface {
    interface Presenter: BasePresenterInterface {
        fun popBackStack()
    }

    interface View: BaseViewInterface<Presenter> {
    }
}
