/*
 * Binds the report details View to its Presenter by type, and the Presenter adds one action that
 * takes the chosen Attachment.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem

import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface ReportDetailsFragmentInterface {
    interface View : BaseViewInterface<Presenter> {}

    interface Presenter : BasePresenterInterface {
        fun showImageFragment(selectedImage: Attachment)
    }
}
