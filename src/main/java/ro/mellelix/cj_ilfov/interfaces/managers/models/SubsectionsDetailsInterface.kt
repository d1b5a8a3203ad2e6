/*
 * Declares paged fetches for each subsection's content, a count fetch with no page, and three
 * city-filtered searches. Interest points and services also take a type string.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

interface SubsectionsDetailsInterface {

    fun getCount()
    fun getAbout(pageNumber: Int)
    fun getTransportLines(pageNumber: Int)
    fun getRoads(pageNumber: Int)
    fun getInterestPoints(type: String, pageNumber: Int)
    fun getTransportTicketShops(pageNumber: Int)
    fun getStrategicProjects(pageNumber: Int)
    fun getTouristRoutes(pageNumber: Int)
    fun getServices(type: String, pageNumber: Int)

    /**
     * Unlike the other two searches, this one takes the city ID and page as strings.
     */
    fun searchInterestPoints(type: String, cityID: String, page: String)
    fun searchTransportLines(pageNumber: Int, cityID: Int)
    fun searchRoads(pageNumber: Int, cityID: Int)
}
