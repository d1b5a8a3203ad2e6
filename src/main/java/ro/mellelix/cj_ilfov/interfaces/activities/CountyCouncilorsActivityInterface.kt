/*
 * Declares the contract for the county councilors screen. The view handles going back, and the
 * presenter shows the single content fragment into a given container.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface CountyCouncilorsActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        fun backIntent()
        fun popBackStack(activity: BaseActivity)
    }

    interface Presenter : BasePresenterInterface {
        /**
         * Only the presenter declares a call that shows this fragment. The view has back and pop
         * calls but no show call.
         */
        fun showCountyCouncilorsFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun backIntent(activity: BaseActivity)
        fun popBackStack(fm: FragmentManager, activity: BaseActivity)
    }

}
