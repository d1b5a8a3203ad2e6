/*
 * Opens the details fragment for a chosen entry by passing its title to the hosting
 * ActivitiesPartnershipsActivity. The safe-cast chain makes the call do nothing when the view is
 * not a Fragment, has no activity, or sits in another activity. Construction wires the view, with
 * listeners first and then initial views.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.activities_partnerships

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.ActivitiesPartnershipsActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.activities_partnerships.ActivitiesPartnershipsFragmentInterface

/**
 * Activities Partnerships Fragment Presenter.
 */
class ActivitiesPartnershipsFragmentPresenter(view: ActivitiesPartnershipsFragmentInterface.View) :
    ActivitiesPartnershipsFragmentInterface.Presenter {

    /**
     * View.
     */
    private var view: ActivitiesPartnershipsFragmentInterface.View? = view

    /**
     * On Init.
     */
    init {
        // Listeners go on before the views are initialised, as in the other presenters.
        if (this.view != null) this.view!!.setListeners()
        if (this.view != null) this.view!!.initialiseViews()
    }

    /**
     * Show Activities Partnerships Details Fragment.
     */
    override fun showActivitiesPartnershipsDetailsFragment(title: String) {
        ((view as? Fragment)?.activity as? ActivitiesPartnershipsActivity)?.showActivitiesPartnershipsDetailsFragment(
            title
        )
    }
}
