/*
 * Presenter for an initiative or proposal details fragment. It prepares the view when constructed
 * and hands navigation to the hosting InitiativesProposalsActivity: rating the selected
 * initiative, or showing a chosen Attachment in the image fragment.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.initiatives_proposals

import androidx.fragment.app.Fragment
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals.InitiativesProposalsDetailsFragmentInterface

class InitiativesProposalsDetailsFragmentPresenter(view: InitiativesProposalsDetailsFragmentInterface.View): InitiativesProposalsDetailsFragmentInterface.Presenter {

    private var view: InitiativesProposalsDetailsFragmentInterface.View? = view

    /**
     * Runs as soon as the presenter is created, so the view must already be able to bind listeners
     * and widgets at that moment.
     */
    init {
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    override fun showRateFragment(selectedInitiative: String) {
        val fragment = this.view as? Fragment
        (fragment?.activity as? InitiativesProposalsActivity)?.showRateFragment(selectedInitiative)
    }

    override fun showImageFragment(selectedImage: Attachment) {
        val fragment = this.view as? Fragment
        (fragment?.activity as? InitiativesProposalsActivity)?.showImageFragment(selectedImage)
    }

}
