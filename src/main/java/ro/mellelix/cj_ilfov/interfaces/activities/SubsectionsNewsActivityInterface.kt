/*
 * Declares the contract for the subsection news screen. The view and the presenter both show a
 * news item's details from a selected String and an image from an Attachment. The presenter's
 * versions add a FragmentManager, a container id and the activity.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface SubsectionsNewsActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        /**
         * selectedNew is a String identifier of the chosen news item.
         */
        fun showSubsectionsDetailsFragment(selectedNew: String)
        fun showImageFragment(selectedImage: Attachment)
        fun backIntent()
        fun popBackStack(activity: BaseActivity)
    }

    interface Presenter : BasePresenterInterface {
        /**
         * Has the same String key as the view call. The presenter adds the FragmentManager and
         * container needed to place the fragment.
         */
        fun showSubsectionsDetailsFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, selectedNew: String)
        fun showImageFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, selectedImage: Attachment)
        fun backIntent(activity: BaseActivity)
        fun popBackStack(fm: FragmentManager, activity: BaseActivity)
    }

}
