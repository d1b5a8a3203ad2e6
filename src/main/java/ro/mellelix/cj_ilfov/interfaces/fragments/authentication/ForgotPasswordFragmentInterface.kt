/*
 * Holds the View and Presenter contracts of one authentication fragment; unlike the argument-free
 * popBackStack elsewhere, this Presenter needs a BaseActivity, so the caller must pass one in.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.authentication

import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ForgotPasswordFragmentInterface {

    interface View : BaseViewInterface<Presenter> {
    }

    interface Presenter : BasePresenterInterface {
        fun popBackStack(baseActivity: BaseActivity)
    }
}
