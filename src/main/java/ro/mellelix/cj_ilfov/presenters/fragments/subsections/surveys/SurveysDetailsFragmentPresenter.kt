/*
 * Presenter for the survey details fragment: it sets up the view on creation and hands back
 * navigation to the hosting RespondSurveysActivity.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.surveys

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.RespondSurveysActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.surveys.SurveysDetailsFragmentInterface

class SurveysDetailsFragmentPresenter(view: SurveysDetailsFragmentInterface.View): SurveysDetailsFragmentInterface.Presenter {

    private var view: SurveysDetailsFragmentInterface.View? = view

    init {
        view.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * No-op unless the view is a Fragment currently attached to a RespondSurveysActivity.
     */
    override fun popBackstack() {
        view?.apply {
            (view as? Fragment)?.activity?.let {
                (it as? RespondSurveysActivity)?.popBackStack()
            }
        }
    }
}
