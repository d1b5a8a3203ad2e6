/*
 * Declares the contract for the surveys screen. The presenter shows a tabbed survey list, driven
 * by the selected TabLayout.Tab, and a details fragment keyed by a survey String, which the view
 * can also request.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface RespondSurveysActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        fun showSurveysDetailsFragment(selectedSurvey: String)
        fun popBackStack()
    }

    interface Presenter : BasePresenterInterface {
        /**
         * Has no view counterpart, and it receives the TabLayout.Tab object rather than a
         * position.
         */
        fun showSurveysFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, tab: TabLayout.Tab)
        fun showSurveysDetailsFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, selectedSurvey: String)
        /**
         * This pop takes only the activity, with no FragmentManager, as does the view's
         * argument-free pop.
         */
        fun popBackStack(activity: BaseActivity)
        fun backIntent(activity: BaseActivity)
    }

}
