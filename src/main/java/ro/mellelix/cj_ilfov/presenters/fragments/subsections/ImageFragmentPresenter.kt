/*
 * Lets the image fragment ask its host activity to go back. A SubsectionsActivity or
 * SubsectionsNewsActivity host pops its back stack. Any other host, or a detached view, leaves the
 * call with no effect. Construction sets listeners and then initialises views.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsNewsActivity
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.ImageFragmentInterface

class ImageFragmentPresenter(private var view: ImageFragmentInterface.View): ImageFragmentInterface.Presenter {

    init {
        if (view != null) {
            view.setListeners()
        }
        if (view != null) {
            view.initialiseViews()
        }
    }

    override fun popbackStack() {
        (view as? Fragment)?.activity?.let {
            // Each branch reads the host again from view, and the host is passed as the argument
            // to its own popBackStack.
            if(((view as Fragment).activity is SubsectionsActivity)) {
                ((view as Fragment).activity as SubsectionsActivity).popBackStack(((view as Fragment).activity as SubsectionsActivity))
            }
            else if(((view as Fragment).activity is SubsectionsNewsActivity)) {
                ((view as Fragment).activity as SubsectionsNewsActivity).popBackStack(((view as Fragment).activity as SubsectionsNewsActivity))
            }
        }
    }

}
