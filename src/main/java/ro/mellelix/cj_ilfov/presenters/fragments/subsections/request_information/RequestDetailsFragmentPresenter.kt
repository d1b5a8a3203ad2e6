/*
 * Presenter for the request details fragment whose only work is at construction, where the view
 * sets its listeners and then initialises its views.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.request_information

import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.request_information.RequestDetailsFragmentInterface

class RequestDetailsFragmentPresenter(
    view: RequestDetailsFragmentInterface.View
): RequestDetailsFragmentInterface.Presenter {

    private var view: RequestDetailsFragmentInterface.View? = view

    init {
        view.setListeners()
        this.view?.initialiseViews()
    }
}
