/*
 * Presenter that, on construction, makes its view wire listeners and initialise widgets, then
 * routes a selected document title to the hosting SubsectionsActivity for its details screen.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections.documents

import androidx.fragment.app.Fragment
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.documents.DocumentsFragmentInterface

class DocumentsFragmentPresenter(view: DocumentsFragmentInterface.View): DocumentsFragmentInterface.Presenter {

    private var view: DocumentsFragmentInterface.View? = view

    init {
        this.view?.setListeners()
        this.view?.initialiseViews()
    }

    /**
     * Does nothing if the view is not a Fragment, is detached, or sits in another activity type.
     */
    override fun showDocumentsDetailsFragment(documentTitle: String) {
        val fragment = this.view as? Fragment
        (fragment?.activity as? SubsectionsActivity)?.showSubsectionsDetailsFragment(documentTitle)
    }

}
