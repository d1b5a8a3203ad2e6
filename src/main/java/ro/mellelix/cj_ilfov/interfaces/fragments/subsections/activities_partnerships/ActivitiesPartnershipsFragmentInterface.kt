/*
 * Groups the list fragment's contracts for activities and partnerships; the Presenter opens the
 * matching details fragment, choosing the entry by its title string.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.activities_partnerships

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ActivitiesPartnershipsFragmentInterface {

    interface View : BaseViewInterface<Presenter> {
    }

    interface Presenter : BasePresenterInterface {
        fun showActivitiesPartnershipsDetailsFragment(title: String)
    }
}
