/*
 * Presenter for a report details screen. It wires the view at construction and hands a chosen
 * Attachment to the hosting ReportProblemActivity to show it as an image.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.report_problem

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem.ReportDetailsFragmentInterface

class ReportDetailsFragmentPresenter(view: ReportDetailsFragmentInterface.View) :
    ReportDetailsFragmentInterface.Presenter {

    private var view: ReportDetailsFragmentInterface.View? = null

    init {
        this.view = view
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * The activity is read with a plain let, so a null activity still enters the block. The safe
     * cast then yields null and the call is skipped.
     */
    override fun showImageFragment(selectedImage: Attachment) {
        (view as? Fragment)?.activity.let { activity ->
            (activity as? ReportProblemActivity)?.showImageFragment(selectedImage)
        }
    }
}
