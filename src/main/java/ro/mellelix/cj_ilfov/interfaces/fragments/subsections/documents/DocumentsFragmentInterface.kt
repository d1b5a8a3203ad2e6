/*
 * Groups the documents fragment's contracts; the Presenter opens a details fragment, choosing the
 * document by its title string.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections.documents

import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface DocumentsFragmentInterface {
    interface View: BaseViewInterface<Presenter> {
    }

    interface Presenter: BasePresenterInterface {
        fun showDocumentsDetailsFragment(documentTitle: String)
    }
}
