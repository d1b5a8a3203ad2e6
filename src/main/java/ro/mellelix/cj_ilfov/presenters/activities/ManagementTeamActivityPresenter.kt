/*
 * Shows the management team list and a member's details as fragments inside one activity, and
 * handles back navigation between them. The list is placed as the base fragment without a
 * back-stack entry. The details fragment receives the selected member's name and is pushed with an
 * entry, so back returns to the list. When no entries remain, popBackStack closes the activity
 * through backIntent.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import androidx.fragment.app.FragmentManager

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fragments.subsections.management.ManagementDetailsFragment
import ro.mellelix.cj_ilfov.fragments.subsections.management.ManagementTeamFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.ManagementTeamActivityInterface

class ManagementTeamActivityPresenter(private var view: ManagementTeamActivityInterface.View)
    : ManagementTeamActivityInterface.Presenter {

    init {
        view?.setListeners()

        view?.initialiseViews()
    }

    override fun showManagementFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity) {
        val fragment = ManagementTeamFragment.getInstance()
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit)
        // The list is not added to the back stack, so it is the screen from which popBackStack
        // closes the activity.
        transaction.replace(layout, fragment, "management_team_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun showManagementDetailsFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity, memberName: String) {
        val fragment = ManagementDetailsFragment.getInstance()
        // The member name is set before the transaction is committed, so the details screen has it
        // when it builds.
        fragment.sendMemberName(memberName)
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit)
        transaction.replace(layout, fragment, "management_details_fragment")
        transaction.addToBackStack("management_details_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun popBackStack(fragmentManager: FragmentManager, baseActivity: BaseActivity) {
        // Example: after one member's details are opened the count is 1, and back returns to the
        // list. A second back finds 0 and finishes the activity.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            backIntent(baseActivity)
        }
    }

    override fun backIntent(baseActivity: BaseActivity) {
        baseActivity.finish()
    }
}
