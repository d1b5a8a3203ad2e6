/*
 * Groups the details fragment's contracts; the Presenter opens the map, image or another details
 * fragment, or pops the back stack, and the View itself also declares an image-opening call.
 */
package ro.mellelix.cj_ilfov.interfaces.fragments.subsections

import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.interfaces.base.BasePresenterInterface
import ro.mellelix.cj_ilfov.interfaces.base.BaseViewInterface

interface SubsectionsDetailsFragmentInterface {
    interface View : BaseViewInterface<Presenter>{
        /**
         * The View and the Presenter declare this call with the same signature, so opening an
         * image can go through either side.
         */
        fun showImageFragment(selectedImage: Attachment)
    }
    interface Presenter : BasePresenterInterface {
        fun showMapFragment(subsectionsDetails: List<SubsectionsDetails>?, selectedTransportStations: List<TransportStations>?, stationNumber: String?)
        fun popBackStack()
        fun showImageFragment(selectedImage: Attachment)
        fun showSubsectionsDetailsFragment(selectedSubsection: String)
    }
}
