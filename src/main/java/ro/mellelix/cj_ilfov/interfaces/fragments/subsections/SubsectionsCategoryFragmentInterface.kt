/*
 * Groups the category fragment's contracts; the Presenter opens the details, map or cities
 * fragment, keyed by a subsection name, or pops the back stack through a supplied BaseActivity.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections

import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface SubsectionsCategoryFragmentInterface {

    interface View : BaseViewInterface<Presenter> {
    }

    interface Presenter : BasePresenterInterface {
        fun showSubsectionsDetailsFragment(subsectionName: String)
        /**
         * All three arguments are nullable, so the contract lets a caller leave out either list or
         * the station number, and implementations get no guarantee that any of them is set.
         */
        fun showMapFragment(subsectiosDetailsList: List<SubsectionsDetails>?, selectedTransportStations: List<TransportStations>?, stationNumber: String?)
        fun showCitiesFragment(selectedSubsection: String)
        fun popBackStack(baseActivity: BaseActivity)
    }
}
