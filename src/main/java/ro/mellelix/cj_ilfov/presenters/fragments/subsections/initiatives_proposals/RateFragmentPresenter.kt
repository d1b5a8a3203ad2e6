/*
 * Presenter for the rating fragment: it prepares its view at construction and leaves the screen by
 * popping the hosting InitiativesProposalsActivity's back stack.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.initiatives_proposals

import androidx.fragment.app.Fragment
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals.RateFragmentInterface

class RateFragmentPresenter(view: RateFragmentInterface.View): RateFragmentInterface.Presenter {

    private var view: RateFragmentInterface.View? = view

    init {
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * Has no effect when that host activity cannot be reached.
     */
    override fun popBackStack() {
        val fragment = this.view as? Fragment
        (fragment?.activity as? InitiativesProposalsActivity)?.popBackStack()
    }

}
