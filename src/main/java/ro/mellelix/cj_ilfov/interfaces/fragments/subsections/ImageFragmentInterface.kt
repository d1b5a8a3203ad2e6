/*
 * Pairs the View and Presenter of an image fragment; the Presenter's only call is popbackStack,
 * spelled exactly this way.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ImageFragmentInterface {
    interface View : BaseViewInterface<Presenter> {
    }

    interface Presenter : BasePresenterInterface{
        fun popbackStack()

    }

}
