/*
 * Presenter for the request information fragment that sets up its view on creation and sends
 * navigation, both opening the address fragment and going back, to the hosting
 * RequestInformationActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.request_information

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.RequestInformationActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.request_information.RequestInformationFragmentInterface

class RequestInformationFragmentPresenter(view: RequestInformationFragmentInterface.View): RequestInformationFragmentInterface.Presenter {

    private var view: RequestInformationFragmentInterface.View? = view

    init {
        view.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * Silently skipped when the view is not a Fragment, has no activity, or is hosted by another
     * activity type.
     */
    override fun showAddressFragment() {
        view?.apply {
            (view as? Fragment)?.activity?.let {
                (it as? RequestInformationActivity)?.showAddressFragment()
            }
        }
    }

    /**
     * The host activity is passed to its own popBackStack as the argument.
     */
    override fun popBackStack() {
        view?.apply {
            (view as? Fragment)?.activity?.let {
                (it as? RequestInformationActivity)?.let { activity -> activity.popBackStack(activity) }
            }
        }
    }
}
