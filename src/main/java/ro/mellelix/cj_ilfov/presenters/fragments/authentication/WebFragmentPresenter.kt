/*
 * Presenter for the web fragment: it sets up its view on construction and forwards back navigation
 * to the hosting AuthenticationActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.authentication

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.authentication.WebFragmentInterface

class WebFragmentPresenter(view: WebFragmentInterface.View) :
    WebFragmentInterface.Presenter {
    private var view: WebFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * The caller's baseActivity is passed on unchanged. A detached view or a host of another type
     * makes this a silent no-op.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        (this.view as? Fragment)?.activity?.let {
            (it as? AuthenticationActivity)?.popBackStack(baseActivity)
        }
    }
}
