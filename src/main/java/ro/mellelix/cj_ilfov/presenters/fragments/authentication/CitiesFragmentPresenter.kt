/*
 * Presenter for the cities fragment: it sets up its view on construction and routes back
 * navigation to the hosting AuthenticationActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.authentication

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.authentication.CitiesFragmentInterface

class CitiesFragmentPresenter(view: CitiesFragmentInterface.View) :
    CitiesFragmentInterface.Presenter {
    private var view: CitiesFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * The host activity passes itself as the argument, so callers supply none. A detached view or
     * a host of another type turns this into a no-op.
     */
    override fun popBackStack() {
        (this.view as? Fragment)?.activity?.let {
            (it as? AuthenticationActivity)?.let { activity -> activity.popBackStack(activity) }
        }
    }
}
