/*
 * Pairs a details View with its Presenter through BaseViewInterface's type parameter; the
 * Presenter adds one action taking an Attachment and one taking a String.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals

import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface InitiativesProposalsDetailsFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        fun showImageFragment(selectedImage: Attachment)
        fun showRateFragment(selectedInitiative: String)
    }
}
