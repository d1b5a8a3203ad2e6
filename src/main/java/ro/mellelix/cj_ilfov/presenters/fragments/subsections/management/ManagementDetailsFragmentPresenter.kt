/*
 * Presenter for a management details screen. On construction it stores the view and asks it to set
 * listeners and then initialise its views. popBackStack forwards to the hosting
 * ManagementTeamActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.management

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.ManagementTeamActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.management.ManagementDetailsFragmentInterface

class ManagementDetailsFragmentPresenter(view: ManagementDetailsFragmentInterface.View) :
    ManagementDetailsFragmentInterface.Presenter {

    private var view: ManagementDetailsFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * Does nothing unless the view is a Fragment attached to a ManagementTeamActivity. The
     * activity is passed as the argument to its own popBackStack.
     */
    override fun popBackStack() {
        (view as? Fragment)?.let { fragment ->
            (fragment.activity as? ManagementTeamActivity)?.let { managementTeamActivity ->
                managementTeamActivity.popBackStack(managementTeamActivity)
            }
        }
    }
}
