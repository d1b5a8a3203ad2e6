/*
 * Binds the send View to its Presenter by type.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface SendInitiativesProposalsFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    /**
     * All three actions take no arguments, so any data they need must come from the implementing
     * presenter's own state.
     */
    interface Presenter : BasePresenterInterface {
        fun popBackStack()
        fun showInitiativesProposalsTypeFragment()
        fun showInitiativesProposalsMapFragment()
    }
}
