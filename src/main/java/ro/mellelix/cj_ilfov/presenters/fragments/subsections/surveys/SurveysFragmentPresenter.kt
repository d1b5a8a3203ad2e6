/*
 * Presenter for the surveys list fragment: it sets up the view on creation and asks the hosting
 * RespondSurveysActivity to open the details fragment for a chosen survey.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.surveys

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.RespondSurveysActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.surveys.SurveysFragmentInterface

class SurveysFragmentPresenter(view: SurveysFragmentInterface.View): SurveysFragmentInterface.Presenter {

    private var view: SurveysFragmentInterface.View? = view

    init {
        view.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * The selected survey string is forwarded unchanged, and nothing happens if the host is not a
     * RespondSurveysActivity.
     */
    override fun showSurveysDetailsFragment(selectedSurvey: String) {
        view?.apply {
            (view as? Fragment)?.activity?.let {
                (it as? RespondSurveysActivity)?.showSurveysDetailsFragment(selectedSurvey)
            }
        }
    }
}
