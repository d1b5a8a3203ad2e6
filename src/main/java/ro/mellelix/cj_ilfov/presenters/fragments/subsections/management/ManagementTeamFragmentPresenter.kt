/*
 * Presenter for a management team list. On construction it stores the view and asks it to set
 * listeners and initialise its views. A selected member name goes to the hosting
 * ManagementTeamActivity, which opens the details screen.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.management

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.ManagementTeamActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.management.ManagementTeamFragmentInterface

class ManagementTeamFragmentPresenter(view: ManagementTeamFragmentInterface.View) :
    ManagementTeamFragmentInterface.Presenter {

    private var view: ManagementTeamFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * Skipped without error when the view is not a Fragment, or its activity is missing or of
     * another type.
     */
    override fun showManagementDetailsFragment(memberName: String) {
        (view as? Fragment)?.let { fragment ->
            (fragment.activity as? ManagementTeamActivity)?.let { managementTeamActivity ->
                managementTeamActivity.showManagementDetailsFragment(memberName)
            }
        }
    }
}
