/*
 * Presenter for the form that sends an initiative or proposal. At construction it has its view
 * bind listeners and then initialise widgets; its three methods forward to the hosting
 * InitiativesProposalsActivity to open the map fragment, open the type fragment, or go back.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.initiatives_proposals

import androidx.fragment.app.Fragment
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals.SendInitiativesProposalsFragmentInterface

class SendInitiativesProposalsFragmentPresenter(view: SendInitiativesProposalsFragmentInterface.View): SendInitiativesProposalsFragmentInterface.Presenter {

    private var view: SendInitiativesProposalsFragmentInterface.View? = view

    init {
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * The activity is looked up again on every call, so nothing happens while the fragment is
     * detached or hosted by another activity type.
     */
    override fun showInitiativesProposalsMapFragment() {
        val fragment = this.view as? Fragment
        (fragment?.activity as? InitiativesProposalsActivity)?.showInitiativesProposalsMapFragment()
    }

    override fun showInitiativesProposalsTypeFragment() {
        val fragment = this.view as? Fragment
        (fragment?.activity as? InitiativesProposalsActivity)?.showInitiativesProposalsTypeFragment()
    }

    override fun popBackStack() {
        val fragment = this.view as? Fragment
        (fragment?.activity as? InitiativesProposalsActivity)?.popBackStack()
    }

}
