package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface RequestInformationActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        fun showAddressFragment()
        /**
         * popBackStack needs the activity but no FragmentManager, on both sides of this contract.
         */
        fun popBackStack(activity: BaseActivity)
    }

    interface Presenter : BasePresenterInterface {
        fun showRequestInformationFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        /**
         * Details are chosen by infoNumber, a String that may be null; the view has no matching method, so only
         * the presenter declares this step.
         */
        fun showRequestDetailsFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, infoNumber: String?)
        fun showAddressFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun popBackStack(activity: BaseActivity)
        fun backIntent(activity: BaseActivity)
    }

}
