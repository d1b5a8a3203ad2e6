/*
 * Pairs the View and Presenter for the detail screen of activities and partnerships; the
 * Presenter's only call pops the back stack.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.activities_partnerships

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ActivitiesPartnershipsDetailsFragmentInterface {

    interface View: BaseViewInterface<Presenter> {
    }

    interface Presenter: BasePresenterInterface {
        fun popBackStack()
    }
}
