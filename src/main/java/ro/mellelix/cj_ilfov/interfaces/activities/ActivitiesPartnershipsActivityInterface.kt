/*
 * Declares the contract between the view and the presenter on this screen. The view's calls carry
 * only a selected id string, or no arguments for going back. The presenter's matching calls also
 * take a FragmentManager, a container view id and the BaseActivity, so all fragment placement goes
 * through the presenter.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ActivitiesPartnershipsActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        fun showActivitiesPartnershipsDetailsFragment(selectedActivity: String)
        fun backIntent()
        fun popBackStack(activity: BaseActivity)
    }

    interface Presenter : BasePresenterInterface {
        fun showActivitiesPartnershipsDetailsFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, selectedActivity: String)
        /**
         * Has no view counterpart. The position Int is passed as given, with no range declared
         * here.
         */
        fun showTabFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, position: Int)
        fun backIntent(activity: BaseActivity)
        fun popBackStack(fm: FragmentManager, activity: BaseActivity)
    }

}
