/*
 * Presenter for the feedback fragment: its init sets up the view, and its two navigation methods
 * reach the hosting FeedbackActivity through the view's Fragment to open the feedback types screen
 * or go back.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.feedback

import androidx.fragment.app.Fragment
import ro.mellelix.cj_ilfov.activities.subsections.FeedbackActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.feedback.FeedbackFragmentInterface

class FeedbackFragmentPresenter(view: FeedbackFragmentInterface.View): FeedbackFragmentInterface.Presenter {

    private var view: FeedbackFragmentInterface.View? = view

    init {
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    override fun showFeedbackTypesFragment() {
        val fragment = this.view as? Fragment
        (fragment?.activity as? FeedbackActivity)?.showFeedbackTypesFragment()
    }

    /**
     * Like showFeedbackTypesFragment, this is silently skipped when there is no FeedbackActivity
     * host.
     */
    override fun popBackStack() {
        val fragment = this.view as? Fragment
        (fragment?.activity as? FeedbackActivity)?.popBackStack()
    }

}
