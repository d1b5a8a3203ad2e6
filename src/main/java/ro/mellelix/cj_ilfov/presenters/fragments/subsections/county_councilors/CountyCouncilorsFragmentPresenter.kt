/*
 * Only prepares the county councilors view: at construction it sets the view's listeners and then
 * initialises its views, and it offers no other operations.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.county_councilors

import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.county_councilors.CountyCouncilorsFragmentInterface

/**
 * County Councilors Fragment Presenter.
 */
class CountyCouncilorsFragmentPresenter(view: CountyCouncilorsFragmentInterface.View) :
    CountyCouncilorsFragmentInterface.Presenter {

    /**
     * View.
     */
    private var view: CountyCouncilorsFragmentInterface.View? = view

    /**
     * On Init.
     */
    init {
        // Listeners are set first, then the views are initialised.
        if (this.view != null) this.view!!.setListeners()
        if (this.view != null) this.view!!.initialiseViews()
    }
}
