/*
 * Drives the surveys screens with two fixed containers. The tab content goes into the pager
 * container without history, while survey details go into the surveys layout and are placed on the
 * back stack. Both use the same animations and commit through Utils. popBackStack pops detail
 * entries first and finishes the activity when the stack is empty.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fragments.subsections.surveys.SurveysDetailsFragment
import ro.mellelix.cj_ilfov.fragments.subsections.surveys.SurveysFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.RespondSurveysActivityInterface

/**
 * Handles all business logic for the RespondSurveysActivity.
 *
 * @param view a [RespondSurveysActivityInterface.View] view that implements [RespondSurveysActivityInterface.View]
 */
class RespondSurveysActivityPresenter(view: RespondSurveysActivityInterface.View): RespondSurveysActivityInterface.Presenter {
    private var view: RespondSurveysActivityInterface.View? = view

    /**
     * Listeners are set up before the views are initialised, once, during construction.
     */
    init {
        view?.setListeners()
        this.view?.initialiseViews()
    }

    /** -- [BaseActivity] manager methods -- */

    override fun showSurveysFragment(fragmentManager: FragmentManager, layout: Int, baseActivity: BaseActivity, tab: TabLayout.Tab) {
        val fragment = SurveysFragment.getInstance()
        // The tab index is given to the fragment before it is committed, so it knows which tab it
        // represents.
        fragment.tabPosition(tab.position)
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        // Each tab change replaces the pager container's content with no back-stack entry, so back
        // presses never cycle through tabs.
        transaction.replace(R.id.pagerSurveys, fragment, "surveys_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showSurveysDetailsFragment(fragmentManager: FragmentManager, layout: Int, baseActivity: BaseActivity, selectedSurvey: String) {
        val fragment = SurveysDetailsFragment.getInstance()
        // The selected survey is passed before the transaction so the details fragment has it when
        // shown.
        fragment.sendSurvey(selectedSurvey)
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        // Details use a different container from the tab content and are recorded on the back
        // stack, so one back press returns to the list.
        transaction.replace(R.id.fragment_layout_surveys, fragment, "surveys_details_fragment")
        transaction.addToBackStack("surveys_details_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    /**
     * For example, with one details screen open the count is 1, so back pops it; a second press
     * finishes the activity.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        if (baseActivity.supportFragmentManager.backStackEntryCount > 0) {
            baseActivity.supportFragmentManager.popBackStack()
        } else {
            backIntent(baseActivity)
        }
    }

    override fun backIntent(baseActivity: BaseActivity) {
        baseActivity.finish()
    }
}
