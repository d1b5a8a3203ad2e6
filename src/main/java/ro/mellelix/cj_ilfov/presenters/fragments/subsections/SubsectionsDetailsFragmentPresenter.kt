/*
 * Routes the subsection details fragment's navigation to its host, which may be a
 * SubsectionsActivity or a SubsectionsNewsActivity. Going back and showing an image work with
 * either host, chosen by checking the activity's type. The map and details fragments open only
 * under a SubsectionsActivity; under another host those calls are dropped. Every method does
 * nothing when the view is not a Fragment or is detached. Construction runs setListeners and then
 * initialiseViews.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsNewsActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.SubsectionsDetailsFragmentInterface

class SubsectionsDetailsFragmentPresenter(private var view: SubsectionsDetailsFragmentInterface.View): SubsectionsDetailsFragmentInterface.Presenter {

    init {
        if (view != null) {
            view.setListeners()
        }
        if (view != null) {
            view.initialiseViews()
        }
    }

    override fun popBackStack() {
        (view as? Fragment)?.activity?.let {
            // Each host pops its own back stack, with itself passed as the argument.
            if(((view as Fragment).activity is SubsectionsActivity)) {
                ((view as Fragment).activity as SubsectionsActivity).popBackStack(((view as Fragment).activity as SubsectionsActivity))
            }
            else if(((view as Fragment).activity is SubsectionsNewsActivity)) {
                ((view as Fragment).activity as SubsectionsNewsActivity).popBackStack(((view as Fragment).activity as SubsectionsNewsActivity))
            }
        }
    }

    override fun showImageFragment(selectedImage: Attachment) {
        (view as? Fragment)?.activity?.also {
            // The attachment is forwarded as is, and a host of neither type ignores the request.
            if(((view as Fragment).activity is SubsectionsNewsActivity)) {
                ((view as Fragment).activity as? SubsectionsNewsActivity)?.showImageFragment(selectedImage)
            }
            else if(((view as Fragment).activity is SubsectionsActivity)) {
                ((view as Fragment).activity as? SubsectionsActivity)?.showImageFragment(selectedImage)
            }
        }
    }

    /**
     * Both lists and the station number may be null and are forwarded unchanged.
     */
    override fun showMapFragment(subsectionsDetails: List<SubsectionsDetails>?, selectedTransportStations: List<TransportStations>?, stationNumber: String?) {
        (view as? Fragment)?.activity?.let {
            (it as? SubsectionsActivity)?.showMapFragment(subsectionsDetails, selectedTransportStations, stationNumber)
        }
    }

    override fun showSubsectionsDetailsFragment(selectedSubsection: String) {
        (view as? Fragment)?.activity?.let {
            (it as? SubsectionsActivity)?.showSubsectionsDetailsFragment(selectedSubsection)
        }
    }

}
