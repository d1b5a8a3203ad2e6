/*
 * Declares the contract for the documents screen. The view adds nothing to its base interface, so
 * every navigation call declared here belongs to the presenter.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface DocumentsActivityInterface {

    interface View : BaseViewInterface<Presenter>

    interface Presenter : BasePresenterInterface {
        /**
         * sectionName is a plain String that picks which documents section is shown. Nothing here
         * constrains it.
         */
        fun showDocumentsFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, sectionName: String)
        fun popBackStack(fm: FragmentManager, activity: BaseActivity)
        fun backIntent(activity: BaseActivity)
    }

}
