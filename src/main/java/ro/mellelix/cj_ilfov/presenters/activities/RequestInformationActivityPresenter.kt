/*
 * Drives the request-information screens by replacing fragments in a container the caller
 * supplies. On construction it sets up the view, then each show method creates its fragment and
 * commits through Utils with the same animations. Every screen, including the first, goes on the
 * back stack, and popBackStack either pops one entry or finishes the activity.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import androidx.fragment.app.FragmentManager
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fragments.subsections.request_information.AddressFragment
import ro.mellelix.cj_ilfov.fragments.subsections.request_information.RequestDetailsFragment
import ro.mellelix.cj_ilfov.fragments.subsections.request_information.RequestInformationFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.RequestInformationActivityInterface

/**
 * Handles all business logic for the RequestInformationActivity.
 *
 * @param view a [RequestInformationActivityInterface.View] view that implements [RequestInformationActivityInterface.View]
 */
class RequestInformationActivityPresenter(view: RequestInformationActivityInterface.View): RequestInformationActivityInterface.Presenter {
    private var view: RequestInformationActivityInterface.View? = view

    /**
     * setListeners runs before initialiseViews, once, when the presenter is created.
     */
    init {
        view?.setListeners()
        this.view?.initialiseViews()
    }

    /** -- [BaseActivity] manager methods -- */

    override fun showRequestInformationFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity) {
        val fragment = RequestInformationFragment.getInstance()
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "request_information_fragment")
        // This first screen is also placed on the back stack, so it counts in backStackEntryCount.
        // While it is shown, a back press pops it instead of finishing the activity.
        transaction.addToBackStack("request_information_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun showAddressFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity) {
        val fragment = AddressFragment.getInstance()
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "address_fragment")
        transaction.addToBackStack("address_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun showRequestDetailsFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity,
        infoNumber: String?) {
        val fragment = RequestDetailsFragment.getInstance()
        // The info number may be null and is passed through unchanged before the transaction is
        // committed.
        fragment.sendInfoNumber(infoNumber)
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "request_details_fragment")
        transaction.addToBackStack("request_details_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    /**
     * The activity's supportFragmentManager decides the outcome, so only transactions committed on
     * that manager are counted. Each press pops one entry, and the activity finishes when the
     * count is 0.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        if (baseActivity.supportFragmentManager.backStackEntryCount > 0) {
            baseActivity.supportFragmentManager.popBackStack()
        } else {
            backIntent(baseActivity)
        }
    }

    /**
     * Finishes the activity without starting another.
     */
    override fun backIntent(baseActivity: BaseActivity) {
        baseActivity.finish()
    }
}
