/*
 * Binds the rating View to its Presenter by type, and the Presenter adds a single popBackStack
 * action with no arguments.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface RateFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        fun popBackStack()
    }
}
