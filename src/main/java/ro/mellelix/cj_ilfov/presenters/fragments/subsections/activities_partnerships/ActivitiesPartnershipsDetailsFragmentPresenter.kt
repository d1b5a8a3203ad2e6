/*
 * Lets the partnership details fragment close itself by asking its ActivitiesPartnershipsActivity
 * host to pop the back stack. At construction the view gets its listeners and then its initial
 * state.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.activities_partnerships

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.ActivitiesPartnershipsActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.activities_partnerships.ActivitiesPartnershipsDetailsFragmentInterface

/**
 * Activities Partnerships Details Fragment Presenter.
 */
class ActivitiesPartnershipsDetailsFragmentPresenter(view: ActivitiesPartnershipsDetailsFragmentInterface.View) :
    ActivitiesPartnershipsDetailsFragmentInterface.Presenter {

    /**
     * View.
     */
    private var view: ActivitiesPartnershipsDetailsFragmentInterface.View? = view

    /**
     * On Init.
     */
    init {
        if (this.view != null) this.view!!.setListeners()
        if (this.view != null) this.view!!.initialiseViews()
    }

    /**
     * Pop Backstack.
     */
    override fun popBackStack() {
        (view as? Fragment)?.let {
            // A hard cast: if the activity is null or of another type, this line throws instead of
            // being skipped. Only a view that is not a Fragment skips the block.
            val activity = it.activity as ActivitiesPartnershipsActivity
            // The activity is passed to its own popBackStack as the argument.
            activity.popBackStack(activity)
        }
    }
}
