/*
 * Declares the contract for the report-a-problem screen. The view can request the image, type,
 * details and map fragments and a bare pop. The presenter mirrors these with a FragmentManager, a
 * container id and the activity, and it alone owns the tabbed report list and the send form. The
 * selected problem travels as a String, and an image travels as an Attachment model.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ReportProblemActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        fun showImageFragment(selectedImage: Attachment)
        fun showReportTypeFragment()
        /**
         * selectedProblem is a String identifier, not a model object.
         */
        fun showReportDetailsFragment(selectedProblem: String)
        fun showReportMapFragment()
        fun popBackStack()
    }

    interface Presenter : BasePresenterInterface {
        /**
         * Takes the selected TabLayout.Tab itself, so the caller passes the tab object and not its
         * position.
         */
        fun showReportFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, tab: TabLayout.Tab)
        /**
         * Has no view counterpart. Only the presenter can open the send form.
         */
        fun showSendReportFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showImageFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, selectedImage: Attachment)
        fun showReportTypeFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showReportDetailsFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, selectedProblem: String)
        fun showReportMapFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun popBackStack(fm: FragmentManager, activity: BaseActivity)
        fun backIntent(activity: BaseActivity)
    }

}
