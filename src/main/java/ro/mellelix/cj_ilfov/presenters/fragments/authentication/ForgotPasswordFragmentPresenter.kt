/*
 * Presenter for the forgot-password fragment: it sets up its view on construction and forwards
 * back navigation to the hosting AuthenticationActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.authentication

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.authentication.ForgotPasswordFragmentInterface

class ForgotPasswordFragmentPresenter(view: ForgotPasswordFragmentInterface.View) :
    ForgotPasswordFragmentInterface.Presenter {
    private var view: ForgotPasswordFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * baseActivity comes from the caller and is passed on unchanged, so it need not be the host
     * found through the fragment. The host only decides whether the call happens at all.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        (this.view as? Fragment)?.activity?.let {
            (it as? AuthenticationActivity)?.popBackStack(baseActivity)
        }
    }
}
