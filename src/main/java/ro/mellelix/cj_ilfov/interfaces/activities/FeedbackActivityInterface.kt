/*
 * Declares the feedback screen contract. The view can show the feedback types list and pop back
 * with no arguments.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface FeedbackActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        fun showFeedbackTypesFragment()
        fun popBackStack()
    }

    interface Presenter : BasePresenterInterface {
        fun showFeedbackTypesFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        /**
         * Has no view counterpart. Only the presenter can show the feedback form.
         */
        fun showFeedbackFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun backIntent(activity: BaseActivity)
        /**
         * Unlike most presenters in this package, this pop takes only the activity and no
         * FragmentManager.
         */
        fun popBackStack(activity: BaseActivity)
    }

}
