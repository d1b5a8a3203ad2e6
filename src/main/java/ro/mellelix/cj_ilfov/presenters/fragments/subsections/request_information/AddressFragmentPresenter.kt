/*
 * Presenter for the address fragment: on creation it has the view wire its listeners and then
 * initialise its views, and it hands back navigation to the hosting RequestInformationActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.request_information

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.RequestInformationActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.request_information.AddressFragmentInterface

class AddressFragmentPresenter(view: AddressFragmentInterface.View): AddressFragmentInterface.Presenter {

    private var view: AddressFragmentInterface.View? = view

    init {
        view.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * Does nothing unless the view is a Fragment attached to a RequestInformationActivity;
     * baseActivity is passed through unchanged.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        view?.apply {
            (view as? Fragment)?.activity?.let {
                (it as? RequestInformationActivity)?.popBackStack(baseActivity)
            }
        }
    }

}
