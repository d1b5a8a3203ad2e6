/*
 * Declares the contract for the user details screen. The view can only show the cities fragment
 * and pop back, with no arguments. The presenter places several account fragments (register,
 * profile edit, language, cities and web) into a given container. It also launches the main,
 * authentication and password-change activities from the BaseActivity.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface UserDetailsActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        fun showCitiesFragment()
        fun popBackStack()
    }

    interface Presenter : BasePresenterInterface {
        /**
         * These three fragment calls have no view counterpart, so only the presenter reaches them.
         */
        fun showRegisterFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showEditUserProfileFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun changeLanguageFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showCitiesFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showMainActivity(activity: BaseActivity)
        fun backIntent(activity: BaseActivity)
        fun popBackStack(fm: FragmentManager, activity: BaseActivity)
        /**
         * The authentication and password-change launchers take only the activity, with no
         * container or FragmentManager.
         */
        fun showAuthenticationActivity(activity: BaseActivity)
        fun showChangePasswordActivity(activity: BaseActivity)
        /**
         * AuthenticationActivityInterface.Presenter declares a call with the same signature, so
         * both screens can host the web fragment.
         */
        fun showWebFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
    }

}
