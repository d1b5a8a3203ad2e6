/*
 * Binds the survey list View to its Presenter by type, and the Presenter adds one action receiving
 * the selected survey as a String.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.surveys

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface SurveysFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        fun showSurveysDetailsFragment(selectedSurvey: String)
    }
}
