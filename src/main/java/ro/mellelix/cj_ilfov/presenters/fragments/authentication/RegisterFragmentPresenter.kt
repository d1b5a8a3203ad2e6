/*
 * Presenter for the registration fragment: after setting up its view, it forwards four navigation
 * requests (back, cities list, main screen and web page) to the hosting AuthenticationActivity. It
 * keeps no state of its own.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.authentication

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.authentication.RegisterFragmentInterface

class RegisterFragmentPresenter(view: RegisterFragmentInterface.View) :
    RegisterFragmentInterface.Presenter {
    private var view: RegisterFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * The caller's baseActivity is passed through and may differ from the host found through the
     * fragment.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        (this.view as? Fragment)?.activity?.let {
            (it as? AuthenticationActivity)?.popBackStack(baseActivity)
        }
    }

    /**
     * Each forward here needs an AuthenticationActivity host. When the fragment is attached to any
     * other activity type, or is detached, these calls do nothing.
     */
    override fun showCitiesFragment() {
        (this.view as? Fragment)?.activity?.let {
            (it as? AuthenticationActivity)?.showCitiesFragment()
        }
    }

    override fun showMainActivity() {
        (this.view as? Fragment)?.activity?.let {
            (it as? AuthenticationActivity)?.showMainActivity()
        }
    }

    override fun showWebFragment() {
        (this.view as? Fragment)?.activity?.let {
            (it as? AuthenticationActivity)?.showWebFragment()
        }
    }
}
