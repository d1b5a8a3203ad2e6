/*
 * Declares a paged fetch of information requests and submitting one with contact details and
 * replayMethod.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

interface RequestInformationInterface {

    fun getRequestInformation(pageNumber: Int)

    fun requestInformation(description: String, phone: String, email: String, fax: String, address: String, replayMethod: String)
}
