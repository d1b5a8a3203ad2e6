/*
 * Presenter for the feedback types fragment that prepares its view on construction and returns to
 * the previous screen by asking the hosting FeedbackActivity to pop its back stack.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.feedback

import androidx.fragment.app.Fragment
import ro.mellelix.cj_ilfov.activities.subsections.FeedbackActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.feedback.FeedbackTypesFragmentInterface

class FeedbackTypesFragmentPresenter(view: FeedbackTypesFragmentInterface.View): FeedbackTypesFragmentInterface.Presenter {

    private var view: FeedbackTypesFragmentInterface.View? = view

    init {
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * Goes through the view's own Fragment host, so a detached view makes this a no-op.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        val fragment = this.view as? Fragment
        (fragment?.activity as? FeedbackActivity)?.popBackStack()
    }

}
