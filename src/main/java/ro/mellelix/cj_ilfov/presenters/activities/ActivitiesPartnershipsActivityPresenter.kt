/*
 * Drives the activities-and-partnerships screen: on creation it asks the view to set its listeners
 * and then initialise its views, and afterwards it swaps fragments into a container the caller
 * names. Tab fragments replace each other without touching the back stack, while a details
 * fragment is pushed onto it. So back first returns from details to the current tab, and then,
 * with the stack empty, finishes the activity.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import androidx.fragment.app.FragmentManager

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fragments.subsections.activities_partnerships.ActivitiesPartnershipsDetailsFragment
import ro.mellelix.cj_ilfov.fragments.subsections.activities_partnerships.ActivitiesPartnershipsFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.ActivitiesPartnershipsActivityInterface

class ActivitiesPartnershipsActivityPresenter(view: ActivitiesPartnershipsActivityInterface.View) :
    ActivitiesPartnershipsActivityInterface.Presenter {

    private var view: ActivitiesPartnershipsActivityInterface.View? = view

    init {
        view?.setListeners()
        view?.initialiseViews()
    }

    /**
     * With two entries, back pops down to one; with zero there is nothing to pop, so the activity
     * is finished instead.
     */
    override fun popBackStack(fragmentManager: FragmentManager, baseActivity: BaseActivity) {
        if (fragmentManager.backStackEntryCount > 0)
            fragmentManager.popBackStack()
        else
            backIntent(baseActivity)
    }

    override fun backIntent(baseActivity: BaseActivity) {
        baseActivity.finish()
    }

    override fun showActivitiesPartnershipsDetailsFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity, title: String) {
        // The title is passed to the fragment before the transaction is built and committed.
        ActivitiesPartnershipsDetailsFragment.getInstance().also {
            it.sendActivityPartnership(title)
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).apply {
                replace(layout, it, "activities_partnerships_details_fragment")
                addToBackStack("activities_partnerships_details_fragment")
                Utils.instance.commitTransaction(this, activity)
            }
        }
    }

    /** One fragment per tab, so a tab selected again keeps its page number and next-page URL. */
    private val tabFragments = HashMap<Int, ActivitiesPartnershipsFragment>()

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so tabFragments is
     * set only after init has called the view; this method relies on being called after
     * construction.
     */
    override fun showTabFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity, position: Int) {
        // getOrPut creates a fragment only for a position not seen before; choosing position 2
        // twice reuses the same instance and just sends the position again.
        tabFragments.getOrPut(position) { ActivitiesPartnershipsFragment.getInstance() }.also {
            it.tabPosition(position)
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).apply {
                replace(layout, it, "activities_partnerships_fragment")
                Utils.instance.commitTransaction(this, activity)
            }
        }
    }
}
