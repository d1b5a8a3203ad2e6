/*
 * Binds the request details View to its Presenter, which adds nothing beyond
 * BasePresenterInterface.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.request_information

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface RequestDetailsFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {}
}
