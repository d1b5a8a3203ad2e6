/*
 * Presenter for the initiatives and proposals list: it readies its view at construction and passes
 * the selected initiative to InitiativesProposalsActivity, which opens the details fragment.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.initiatives_proposals

import androidx.fragment.app.Fragment
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals.InitiativesProposalsFragmentInterface

class InitiativesProposalsFragmentPresenter(view: InitiativesProposalsFragmentInterface.View): InitiativesProposalsFragmentInterface.Presenter {

    private var view: InitiativesProposalsFragmentInterface.View? = view

    init {
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * The safe casts make this a no-op when the view is not attached to an
     * InitiativesProposalsActivity.
     */
    override fun showInitiativesProposalsDetailsFragment(selectedInitiative: String) {
        val fragment = this.view as? Fragment
        (fragment?.activity as? InitiativesProposalsActivity)?.showInitiativesProposalsDetailsFragment(
            selectedInitiative
        )
    }

}
