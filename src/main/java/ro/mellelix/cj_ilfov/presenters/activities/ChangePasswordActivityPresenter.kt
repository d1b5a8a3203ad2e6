/*
 * Presenter for the change-password screen whose only work, on creation, is asking the view to set
 * its listeners and then initialise its views.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import ro.mellelix.cj_ilfov.interfaces.activities.ChangePasswordActivityInterface

class ChangePasswordActivityPresenter(view: ChangePasswordActivityInterface.View) :
    ChangePasswordActivityInterface.Presenter {

    private var view: ChangePasswordActivityInterface.View? = view

    init {
        view?.setListeners()
        view?.initialiseViews()
    }
}
