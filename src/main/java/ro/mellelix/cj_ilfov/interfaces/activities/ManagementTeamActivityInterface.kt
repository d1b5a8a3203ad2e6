/*
 * Declares the contract for the management team screen. The presenter shows the list fragment, and
 * the view and the presenter both show a member's details from a selected String. Back and pop
 * calls complete the pairing, and the view's pop takes the activity.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ManagementTeamActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        fun showManagementDetailsFragment(selectedManagementMember: String)
        fun backIntent()
        fun popBackStack(activity: BaseActivity)
    }

    interface Presenter : BasePresenterInterface {
        /**
         * Has no view counterpart. Only the presenter shows the list fragment.
         */
        fun showManagementFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showManagementDetailsFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, selectedManagementMember: String)
        fun backIntent(activity: BaseActivity)
        fun popBackStack(fm: FragmentManager, activity: BaseActivity)
    }

}
