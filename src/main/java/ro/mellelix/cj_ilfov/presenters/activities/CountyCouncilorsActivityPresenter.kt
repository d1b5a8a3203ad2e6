/*
 * Shows the county councilors fragment in a container the caller names, after asking the view to
 * set up its listeners and views. It handles back so that the activity closes instead of popping
 * its first screen.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import androidx.fragment.app.FragmentManager

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fragments.subsections.county_councilors.CountyCouncilorsFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.CountyCouncilorsActivityInterface

class CountyCouncilorsActivityPresenter(view: CountyCouncilorsActivityInterface.View) :
    CountyCouncilorsActivityInterface.Presenter {

    private var view: CountyCouncilorsActivityInterface.View? = view

    init {
        view?.setListeners()
        view?.initialiseViews()
    }

    override fun showCountyCouncilorsFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity) {
        CountyCouncilorsFragment.getInstance().also {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).apply {
                replace(layout, it, "county_councilors_fragment")
                addToBackStack("county_councilors_fragment")
                Utils.instance.commitTransaction(this, activity)
            }
        }
    }

    override fun popBackStack(fragmentManager: FragmentManager, baseActivity: BaseActivity) {
        // The threshold is one, not zero, because showCountyCouncilorsFragment puts the first
        // screen on the back stack itself. With one entry, popping would remove that first screen,
        // so the activity finishes instead; with two entries, the top one is popped.
        if (fragmentManager.backStackEntryCount > 1)
            fragmentManager.popBackStack()
        else
            backIntent(baseActivity)
    }

    override fun backIntent(baseActivity: BaseActivity) {
        baseActivity.finish()
    }
}
