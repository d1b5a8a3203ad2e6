/*
 * Presenter for the language-change fragment: it sets up its view on construction and sends back
 * navigation to the hosting UserDetailsActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.settings.UserDetailsActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.ChangeLanguageFragmentInterface

class ChangeLanguageFragmentPresenter(view: ChangeLanguageFragmentInterface.View) :
    ChangeLanguageFragmentInterface.Presenter {
    private var view: ChangeLanguageFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * Nothing happens if the view is not a Fragment, is detached from any activity, or is hosted
     * by another activity type.
     */
    override fun popBackStack() {
        (this.view as? Fragment)?.activity?.let {
            (it as? UserDetailsActivity)?.popBackStack()
        }
    }
}
