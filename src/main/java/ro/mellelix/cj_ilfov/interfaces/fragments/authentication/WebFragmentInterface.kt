/*
 * Pairs the View and Presenter of a web fragment; the Presenter's only call pops the back stack
 * and needs the caller to supply a BaseActivity.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.authentication

import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface WebFragmentInterface {
    interface View : BaseViewInterface<Presenter> {
    }

    interface Presenter : BasePresenterInterface{
        fun popBackStack(baseActivity: BaseActivity)
    }
}
