/*
 * Declares a splash contract whose presenter has one job beyond its base interface: launching the
 * main activity from the given BaseActivity.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface SplashActivityInterface {

    interface View : BaseViewInterface<Presenter>

    interface Presenter : BasePresenterInterface {
        fun showMainActivity(activity: BaseActivity)
    }

}
