/*
 * Pairs the View and Presenter of the county councilors fragment; both keep only their base
 * contracts and add no operations.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.county_councilors

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface CountyCouncilorsFragmentInterface {
    interface View : BaseViewInterface<Presenter> {
    }

    interface Presenter : BasePresenterInterface {
    }
}
