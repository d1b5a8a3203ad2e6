/*
 * Binds the map View to its Presenter, which declares nothing beyond BasePresenterInterface.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.map

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface MapFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {}
}
