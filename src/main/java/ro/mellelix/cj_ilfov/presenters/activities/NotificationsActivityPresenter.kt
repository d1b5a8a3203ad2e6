/*
 * Sets up the notifications view during construction, calling setListeners and then
 * initialiseViews, and has no other presenter behaviour.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import ro.mellelix.cj_ilfov.interfaces.activities.NotificationsActivityInterface

class NotificationsActivityPresenter(private var view: NotificationsActivityInterface.View)
    : NotificationsActivityInterface.Presenter {

    init {
        view?.setListeners()

        view?.initialiseViews()
    }

}
