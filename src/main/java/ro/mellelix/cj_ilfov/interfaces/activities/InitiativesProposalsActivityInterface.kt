/*
 * Declares the contract for the initiatives and proposals screen. The view exposes argument-light
 * calls for the image, type, details, map and rate fragments, plus a bare pop. The presenter
 * mirrors each of these with a FragmentManager, a container id and the activity, and it also owns
 * the list and send fragments, which the view cannot request. The details and rate calls are both
 * keyed by the same selected-initiative String.
 */
package ro.mellelix.cj_ilfov.interfaces.activities

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface InitiativesProposalsActivityInterface {

    interface View : BaseViewInterface<Presenter> {
        /**
         * The selected Attachment model is handed to the image fragment as an object, not as an id
         * string.
         */
        fun showImageFragment(selectedImage: Attachment)
        fun showInitiativesProposalsTypeFragment()
        fun showInitiativesProposalsDetailsFragment(selectedInitiative: String)
        fun showInitiativesProposalsMapFragment()
        /**
         * Takes the same selectedInitiative String as the details call, so a rating is tied to one
         * initiative.
         */
        fun showRateFragment(selectedInitiative: String)
        fun popBackStack()
    }

    interface Presenter : BasePresenterInterface {
        /**
         * Takes a TabLayout.Tab rather than an index, so the caller must pass the tab object that
         * was selected.
         */
        fun showInitiativesProposalsFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, tab: TabLayout.Tab)
        /**
         * Has no view counterpart. Only the presenter can open the send form.
         */
        fun showSendInitiativesProposalsFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showImageFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, selectedImage: Attachment)
        fun showInitiativesProposalsTypeFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun showInitiativesProposalsDetailsFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, selectedInitiative: String)
        fun showRateFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity, selectedInitiative: String)
        fun showInitiativesProposalsMapFragment(fm: FragmentManager, @IdRes containerViewId: Int, activity: BaseActivity)
        fun popBackStack(fm: FragmentManager, activity: BaseActivity)
        fun backIntent(activity: BaseActivity)
    }

}
