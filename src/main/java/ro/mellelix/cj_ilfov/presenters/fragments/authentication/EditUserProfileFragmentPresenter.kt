/*
 * Presenter for the profile-editing fragment: after setting up its view, it forwards requests to
 * open the cities list, or to go back, to the hosting UserDetailsActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.authentication

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.settings.UserDetailsActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.authentication.EditUserProfileFragmentInterface

class EditUserProfileFragmentPresenter(view: EditUserProfileFragmentInterface.View) :
    EditUserProfileFragmentInterface.Presenter {
    private var view: EditUserProfileFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * This call, like popBackStack below, is dropped silently when the view is not a Fragment, is
     * not attached, or sits in another activity type.
     */
    override fun showCitiesFragment() {
        (this.view as? Fragment)?.activity?.let {
            (it as? UserDetailsActivity)?.showCitiesFragment()
        }
    }

    override fun popBackStack() {
        (this.view as? Fragment)?.activity?.let {
            (it as? UserDetailsActivity)?.popBackStack()
        }
    }
}
