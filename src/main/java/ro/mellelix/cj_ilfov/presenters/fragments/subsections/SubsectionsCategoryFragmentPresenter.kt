/*
 * Relays navigation from the subsection category fragment to a SubsectionsActivity host: opening
 * the details, map or cities fragment, and popping back. Each method reaches the activity through
 * the view's Fragment host. A method does nothing when the view is not a Fragment, is detached or
 * lives in another activity. Construction runs setListeners and then initialiseViews on the view.
 */
package ro.mellelix.cj_ilfov.presenters.fragments.subsections

import androidx.fragment.app.Fragment

import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.SubsectionsCategoryFragmentInterface

class SubsectionsCategoryFragmentPresenter(private var view: SubsectionsCategoryFragmentInterface.View): SubsectionsCategoryFragmentInterface.Presenter {

    init {
        if (view != null) {
            view.setListeners()
        }
        if (view != null) {
            view.initialiseViews()
        }
    }

    override fun showSubsectionsDetailsFragment(subsectionName: String) {
        (view as? Fragment)?.activity?.let {
            (it as? SubsectionsActivity)?.showSubsectionsDetailsFragment(subsectionName)
        }
    }

    /**
     * All three arguments may be null and are passed on unchanged, so SubsectionsActivity decides
     * how nulls are handled.
     */
    override fun showMapFragment(subsectiosDetailsList: List<SubsectionsDetails>?, selectedTransportStations: List<TransportStations>?, stationNumber: String?) {
        (view as? Fragment)?.activity?.let {
            (it as? SubsectionsActivity)?.showMapFragment(subsectiosDetailsList, selectedTransportStations, stationNumber)
        }
    }

    /**
     * The activity given as the argument is forwarded, not the host, which only receives the call.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        (view as? Fragment)?.activity?.let {
            (it as? SubsectionsActivity)?.popBackStack(baseActivity)
        }
    }

    override fun showCitiesFragment(selectedSubsection: String) {
        (view as? Fragment)?.activity?.let {
            (it as? SubsectionsActivity)?.showCitiesFragment(selectedSubsection)
        }
    }

}
