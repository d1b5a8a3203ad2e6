/*
 * Presenter for the initiative type fragment, which prepares its view when constructed and returns
 * to the previous screen through the back stack of InitiativesProposalsActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.initiatives_proposals

import androidx.fragment.app.Fragment
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals.InitiativesProposalsTypeFragmentInterface

class InitiativesProposalsTypeFragmentPresenter(view: InitiativesProposalsTypeFragmentInterface.View): InitiativesProposalsTypeFragmentInterface.Presenter {

    private var view: InitiativesProposalsTypeFragmentInterface.View? = view

    init {
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * A view that is not a Fragment, or a detached one, leaves navigation unchanged.
     */
    override fun popBackStack() {
        val fragment = this.view as? Fragment
        (fragment?.activity as? InitiativesProposalsActivity)?.popBackStack()
    }

}
