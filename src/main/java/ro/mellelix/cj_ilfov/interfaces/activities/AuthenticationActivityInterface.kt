/*
 * Declares the contract between the authentication view and its presenter. The view exposes
 * argument-free calls for the web fragment, the cities fragment and the main activity, plus a pop
 * that takes the activity. The presenter mirrors these calls. Each fragment call also gets a
 * FragmentManager and a container id, and each activity launch gets only the BaseActivity.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface AuthenticationActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        fun showWebFragment()
        fun showCitiesFragment()
        fun showMainActivity()
        fun popBackStack(activity: BaseActivity)
    }

    interface Presenter : BasePresenterInterface {
        fun showWebFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        /**
         * The register and reset-password fragments are reachable only through the presenter,
         * because the view declares no call for either.
         */
        fun showRegisterFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showResetPasswordFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showCitiesFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showMainActivity(activity: BaseActivity)
        fun backIntent(activity: BaseActivity)
        fun popBackStack(fm: FragmentManager, activity: BaseActivity)
    }

}
