/*
 * Groups the registration fragment's contracts: the View only receives this Presenter, whose calls
 * open the cities fragment, a web fragment or the main activity, or pop the back stack through a
 * supplied BaseActivity.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.authentication

import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface RegisterFragmentInterface {
    interface View : BaseViewInterface<Presenter> {
    }

    interface Presenter : BasePresenterInterface {
        fun popBackStack(baseActivity: BaseActivity)

        fun showCitiesFragment()

        fun showWebFragment()

        fun showMainActivity()
    }
}
