/*
 * Binds the survey details View to its Presenter by type.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.surveys

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface SurveysDetailsFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        /**
         * This name is spelled popBackstack, with a lowercase s, so implementations must override
         * this exact spelling.
         */
        fun popBackstack()
    }
}
