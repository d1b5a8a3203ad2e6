/*
 * Ties the list View to its Presenter by type, and the Presenter adds one action that receives the
 * selected initiative as a plain String.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface InitiativesProposalsFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        fun showInitiativesProposalsDetailsFragment(selectedInitiative: String)
    }
}
