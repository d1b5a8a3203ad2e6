/*
 * Moves the feedback screen between a feedback fragment and a feedback-types fragment, each
 * replacing the other in a container the caller names and each pushed onto the back stack. It
 * first asks the view to set its listeners and initialise its views. Back uses the activity's own
 * support fragment manager, popping one entry at a time until none remain, and then finishes the
 * activity.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import androidx.fragment.app.FragmentManager

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fragments.subsections.feedback.FeedbackFragment
import ro.mellelix.cj_ilfov.fragments.subsections.feedback.FeedbackTypesFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.FeedbackActivityInterface

class FeedbackActivityPresenter(view: FeedbackActivityInterface.View) :
    FeedbackActivityInterface.Presenter {

    private var view: FeedbackActivityInterface.View? = view

    init {
        view?.setListeners()
        view?.initialiseViews()
    }

    override fun showFeedbackFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity) {
        FeedbackFragment.instance.also {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).apply {
                replace(layout, it, "feedback_fragment")
                addToBackStack("feedback_fragment")
                Utils.instance.commitTransaction(this, activity)
            }
        }
    }

    override fun showFeedbackTypesFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity) {
        // Showing types after feedback makes two entries, so back returns to feedback first and
        // the next back pops the feedback entry.
        FeedbackTypesFragment.instance.also {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).apply {
                replace(layout, it, "feedback_types_fragment")
                addToBackStack("feedback_types_fragment")
                Utils.instance.commitTransaction(this, activity)
            }
        }
    }

    override fun popBackStack(baseActivity: BaseActivity) {
        // No fragment manager is passed in; the activity's supportFragmentManager is read twice,
        // so both the count check and the pop act on the same manager.
        if (baseActivity.supportFragmentManager.backStackEntryCount > 0)
            baseActivity.supportFragmentManager.popBackStack()
        else
            backIntent(baseActivity)
    }

    override fun backIntent(baseActivity: BaseActivity) {
        baseActivity.finish()
    }
}
