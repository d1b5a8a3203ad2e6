/*
 * Declares paged fetches of all proposals, the user's proposals and initiative types, plus
 * submitting and rating proposals.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

import android.graphics.Bitmap
import java.util.ArrayList

interface InitiativesProposalsInterface {

    fun getAllProposals(pageNumber: Int)

    fun getInitiativeTypes(pageNumber: Int)

    /**
     * Coordinates are passed as strings, and images may be null.
     */
    fun sendInitiativeProposal(title: String, description: String, address: String, lng: String, lat: String, proposalTypeID: String, images: ArrayList<Bitmap>?)

    fun getUserProposals(pageNumber: Int)

    fun sendRate(rating: String, proposalID: String)
}
