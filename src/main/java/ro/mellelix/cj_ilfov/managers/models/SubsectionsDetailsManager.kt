/*
 * Fetches paged lists for the app's subsections (interest points, tourist routes, transport lines,
 * ticket shops, county roads, services, about entries and strategic projects) and the per-category
 * counts, then stores each parsed item as ActiveAndroid rows. Each public request method builds an
 * empty JSON body or a parameter map and starts a new background Thread around a runnable that
 * holds this manager. Each list parser takes a raw response body, walks its "data" array, saves
 * SubsectionsDetails rows and their SubsectionsSchedule or TransportStations children, then
 * reports through callSuccessCompletion or callFailCompletion. The state shared across calls is
 * the endpoint URLs and categoryFragment, which receives next_page_url after each page that has
 * data. Child rows point to their parent only through the parent's title, so title must be
 * assigned before any child row is built.
 */
package ro.mellelix.cj_ilfov.managers.models

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Select
import org.json.JSONObject
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.SubsectionsSchedule
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.fragments.subsections.SubsectionsCategoryFragment
import ro.mellelix.cj_ilfov.helpers.GET_ABOUT
import ro.mellelix.cj_ilfov.helpers.GET_INTEREST_POINTS
import ro.mellelix.cj_ilfov.helpers.GET_ROADS
import ro.mellelix.cj_ilfov.helpers.GET_SERVICES
import ro.mellelix.cj_ilfov.helpers.GET_STRATEGIC_PROJECTS
import ro.mellelix.cj_ilfov.helpers.GET_TOURS
import ro.mellelix.cj_ilfov.helpers.GET_TRANSPORT_LINES
import ro.mellelix.cj_ilfov.helpers.GET_TRANSPORT_TICKET_SHOPS
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.helpers.SEARCH_INTEREST_POINTS
import ro.mellelix.cj_ilfov.helpers.SEARCH_ROADS
import ro.mellelix.cj_ilfov.helpers.SEARCH_TRANSPORT_LINES
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.managers.models.SubsectionsDetailsInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager

/**
 * The four-argument completion is handed straight to BaseManager. The code below reaches it only
 * through callSuccessCompletion and callFailCompletion. A success can carry nothing, the marker
 * "empty" for a page with no data, or the raw response body, depending on the parser. Callers
 * therefore need to handle all three forms.
 */
class SubsectionsDetailsManager(completion: ((Boolean, String?, String?, String?) -> Unit)) : BaseManager(completion), SubsectionsDetailsInterface {

    /**
     * Each endpoint URL is HOST, a slash and one path constant, built once per manager instance.
     * The fields are vars, so a caller can replace any of them after construction and before
     * starting a request.
     */
    var searchInterestPointsUrl = HOST + "/" + SEARCH_INTEREST_POINTS
    var interestPointsUrl = HOST + "/" + GET_INTEREST_POINTS
    var tourismRoutesUrl = HOST + "/" + GET_TOURS
    var transportLinesUrl = HOST + "/" + GET_TRANSPORT_LINES
    var ticketsUrl = HOST + "/" + GET_TRANSPORT_TICKET_SHOPS
    var roadsUrl = HOST + "/" + GET_ROADS
    var servicesUrl = HOST + "/" + GET_SERVICES
    var aboutUrl = HOST + "/" + GET_ABOUT
    var strategicUrl = HOST + "/" + GET_STRATEGIC_PROJECTS
    var searchRoadsUrl = HOST + "/" + SEARCH_ROADS
    var searchTransportLinesUrl = HOST + "/" + SEARCH_TRANSPORT_LINES

    /**
     * This is the optional receiver of the next page link. When it is null, the parsers still save
     * rows and call the completion, but the value of next_page_url is dropped.
     */
    var categoryFragment: SubsectionsCategoryFragment? = null

    /**
     * Only type and pageNumber are passed on, next to a JSONObject that stays empty here. Anything
     * the request needs from them has to be built inside GetInterestPointsThread. The method
     * returns as soon as the thread starts, so a caller must not expect rows to be saved when it
     * returns.
     */
    override fun getInterestPoints(type: String, pageNumber: Int) {
        val requestBody = JSONObject()
        Thread(GetInterestPointsThread(this, requestBody, type, pageNumber)).start()
    }

    /**
     * Flow: a null body or a body JSONHelper cannot turn into an object calls the fail completion
     * with no alert. A missing or empty "data" array reports "empty". Otherwise every element is
     * converted and saved one at a time, next_page_url is passed on, and success is reported with
     * no payload. The rows are not saved in one transaction, so a throw midway leaves the rows
     * saved before it in place.
     */
    internal fun parseGetInterestPoints(response: String?, code: Int) {
        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                val dataArray = JSONHelper.getArrayFromJSONObject(rootObject, "data")
                // A page with no items returns here, before next_page_url is read. The fragment
                // therefore keeps the link from the last page that had data, and a caller paging
                // forward can tell the end from the "empty" marker.
                if (dataArray == null || dataArray.length() == 0) {
                    callSuccessCompletion("empty");
                    return
                }
                // The inclusive range runs from 0 to length − 1. For a page of 3 items, i takes 0,
                // 1 and 2. The empty case has already returned above.
                for (i in 0..(dataArray.length() - 1)) {
                    val currentObject = JSONHelper.getObjectFromArray(dataArray, i)
                    val subsectionDetails = SubsectionsDetails()
                    // Interest points always show their image and are never marked as
                    // tourist-route children. showMap is left unassigned in this parser, unlike
                    // the search variant.
                    subsectionDetails.showSubsectionImage = true
                    subsectionDetails.touristRoutes = false
                    // Each element must be a JSON object with a "type" object inside it. If either
                    // is absent, the non-null assertions throw out of the whole parse, and no
                    // completion is called from this method.
                    val typeObject = JSONHelper.getObjectFromJSONObject(currentObject!!, "type")
                    val typeId = JSONHelper.getStringFromJSON(typeObject!!, "id")
                    // The type id is compared as a string against "1" to "13", and each id selects
                    // one category label. For example, "6" gives the hotels and restaurants label
                    // and "13" gives the sport centers label. An id outside that set, or a missing
                    // id, leaves name unassigned by this method, so such a row will not match any
                    // category label.
                    if (typeId == "1")
                        subsectionDetails.name = StringUtils.getInstance().museumsString()
                    if (typeId == "2")
                        subsectionDetails.name = StringUtils.getInstance().historicalMonumentsString()
                    if (typeId == "3")
                        subsectionDetails.name = StringUtils.getInstance().parksString()
                    if (typeId == "4")
                        subsectionDetails.name = StringUtils.getInstance().leisurePointsString()
                    if (typeId == "5")
                        subsectionDetails.name = StringUtils.getInstance().churchesString()
                    if (typeId == "6")
                        subsectionDetails.name = StringUtils.getInstance().hotelsRestaurantsString()
                    if (typeId == "7")
                        subsectionDetails.name = StringUtils.getInstance().hospitalsString()
                    if (typeId == "8")
                        subsectionDetails.name = StringUtils.getInstance().commercialCentersString()
                    if (typeId == "9")
                        subsectionDetails.name = StringUtils.getInstance().autoInfoString()
                    if (typeId == "10")
                        subsectionDetails.name = StringUtils.getInstance().policeStationsString()
                    if (typeId == "11")
                        subsectionDetails.name = StringUtils.getInstance().cityHallsString()
                    if (typeId == "12")
                        subsectionDetails.name = StringUtils.getInstance().educationalInstitutionsString()
                    if (typeId == "13")
                        subsectionDetails.name = StringUtils.getInstance().sportCentersString()

                    // The attachment list is replaced with a new empty list for each row. An image
                    // is kept only when it is a JSON object, Attachment.create returns an
                    // attachment, and that attachment has an id. For example, 3 images where one
                    // yields no id store 2 ids, in their original order.
                    val images = JSONHelper.getArrayFromJSONObject(currentObject, "images")
                    subsectionDetails.attachments = arrayListOf()
                    if (images != null) {
                        for (j in 0..(images.length() - 1)) {
                            val image = JSONHelper.getObjectFromArray(images, j)
                            var attachment: Attachment? = null
                            if (image != null) attachment = Attachment.create(image)
                            if (attachment != null && attachment.attachmentId != null)
                                subsectionDetails.attachments!!.add(attachment.attachmentId!!)
                        }
                    }
                    // The plain fields are copied as strings, coordinates included. Any conversion
                    // to numbers has to happen wherever lat and lng are read.
                    subsectionDetails.location = JSONHelper.getStringFromJSON(currentObject, "location")
                    subsectionDetails.distance = JSONHelper.getStringFromJSON(currentObject, "distance")
                    subsectionDetails.title = JSONHelper.getStringFromJSON(currentObject, "title")
                    subsectionDetails.email = JSONHelper.getStringFromJSON(currentObject, "email")
                    subsectionDetails.phone = JSONHelper.getStringFromJSON(currentObject, "phone")
                    subsectionDetails.link = JSONHelper.getStringFromJSON(currentObject, "link")
                    subsectionDetails.lat = JSONHelper.getStringFromJSON(currentObject, "lat")
                    subsectionDetails.lng = JSONHelper.getStringFromJSON(currentObject, "lng")
                    subsectionDetails.dateString = JSONHelper.getStringFromJSON(currentObject, "updated_at")
                    subsectionDetails.description = JSONHelper.getStringFromJSON(currentObject, "description")


                    // Schedule rows are linked to their point only by subsectionName, which is set
                    // from the title assigned above. Moving the title assignment below this block
                    // would save every schedule with whatever title the new object started with.
                    val scheduleArray = JSONHelper.getArrayFromJSONObject(currentObject, "schedule")
                    if (scheduleArray != null) {
                        for (j in 0..(scheduleArray.length() - 1)) {
                            val currentSchedule = JSONHelper.getObjectFromArray(scheduleArray, j)
                            if (currentSchedule != null) {
                                val subsectionSchedule = SubsectionsSchedule()
                                val weekday = JSONHelper.getStringFromJSON(currentSchedule, "weekday")
                                val startTime = JSONHelper.getStringFromJSON(currentSchedule, "start_time")
                                val endTime = JSONHelper.getStringFromJSON(currentSchedule, "end_time")
                                subsectionSchedule.subsectionName = subsectionDetails.title
                                subsectionSchedule.startTime = startTime
                                subsectionSchedule.touristRoutes = false
                                subsectionSchedule.endTime = endTime
                                subsectionSchedule.weekday = weekday
                                // Each schedule row is saved as soon as it is built, before its
                                // parent, so schedules for a point exist even if a later step of
                                // this element throws.
                                subsectionSchedule.save()
                            }
                        }
                    }
                    // The point is saved only after all of its schedules, as the last step for
                    // this element.
                    subsectionDetails.save()
                }
                // The link is read once per page, after every element has been saved, and is
                // handed to the fragment whenever the fragment is set.
                val nextPageUrl = JSONHelper.getStringFromJSON(rootObject, "next_page_url")
                if (categoryFragment != null) {
                    categoryFragment?.nextPageUrl = nextPageUrl
                }
                // Unlike the tourist-route parser, this success carries no payload. Callers have
                // to read the saved rows rather than the response.
                callSuccessCompletion()
            } else {
                // Parse failures here are silent apart from the fail completion. parseGetCount and
                // parseGetAbout are the parsers that also show an alert.
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }

    /**
     * All values go in as strings, so the page number arrives already formatted by the caller.
     * Results are sorted by id, highest first, with 8 items per page.
     */
    override fun searchInterestPoints(type: String, cityID: String, page: String) {
        val parameters = HashMap<String, String>()
        parameters.put("type", type)
        parameters.put("city_id", cityID)
        parameters.put("page", page)
        parameters.put("sort_by", "id")
        parameters.put("sort_direction", "DESC")
        // The page size of 8 is fixed here and differs from the 9 used by the road and
        // transport-line searches.
        parameters.put("per_page", "8")
        // The parameter map, not a JSON body, is handed to SearchInterestPointsThread, and the
        // method returns once the thread has started.
        Thread(SearchInterestPointsThread(this, parameters)).start()
    }

    /**
     * This parser follows parseGetInterestPoints step by step: the same failure paths, the same
     * "empty" marker, the same type-to-label mapping and the same schedule handling. Its one
     * difference in the saved row is that showMap is set to true.
     */
    internal fun parseSearchInterestPoints(response: String?, code: Int) {
        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                val dataArray = JSONHelper.getArrayFromJSONObject(rootObject, "data")
                // An empty search result returns before the fragment's link is touched, so a
                // search that finds nothing leaves the link from the last page that had data.
                if (dataArray == null || dataArray.length() == 0) {
                    callSuccessCompletion("empty");
                    return
                }
                for (i in 0..(dataArray.length() - 1)) {
                    val currentObject = JSONHelper.getObjectFromArray(dataArray, i)
                    val subsectionDetails = SubsectionsDetails()
                    subsectionDetails.showSubsectionImage = true
                    subsectionDetails.touristRoutes = false
                    // As in the unfiltered list, each element and its "type" object are asserted
                    // non-null. A result without them throws out of the parser.
                    val typeObject = JSONHelper.getObjectFromJSONObject(currentObject!!, "type")
                    val typeId = JSONHelper.getStringFromJSON(typeObject!!, "id")
                    // This uses the same string ids and labels as parseGetInterestPoints. A change
                    // to the mapping there has to be repeated here, or list and search rows will
                    // carry different names.
                    if (typeId == "1")
                        subsectionDetails.name = StringUtils.getInstance().museumsString()
                    if (typeId == "2")
                        subsectionDetails.name = StringUtils.getInstance().historicalMonumentsString()
                    if (typeId == "3")
                        subsectionDetails.name = StringUtils.getInstance().parksString()
                    if (typeId == "4")
                        subsectionDetails.name = StringUtils.getInstance().leisurePointsString()
                    if (typeId == "5")
                        subsectionDetails.name = StringUtils.getInstance().churchesString()
                    if (typeId == "6")
                        subsectionDetails.name = StringUtils.getInstance().hotelsRestaurantsString()
                    if (typeId == "7")
                        subsectionDetails.name = StringUtils.getInstance().hospitalsString()
                    if (typeId == "8")
                        subsectionDetails.name = StringUtils.getInstance().commercialCentersString()
                    if (typeId == "9")
                        subsectionDetails.name = StringUtils.getInstance().autoInfoString()
                    if (typeId == "10")
                        subsectionDetails.name = StringUtils.getInstance().policeStationsString()
                    if (typeId == "11")
                        subsectionDetails.name = StringUtils.getInstance().cityHallsString()
                    if (typeId == "12")
                        subsectionDetails.name = StringUtils.getInstance().educationalInstitutionsString()
                    if (typeId == "13")
                        subsectionDetails.name = StringUtils.getInstance().sportCentersString()

                    // Only search results get the map flag, so the same place can be stored twice
                    // with different showMap values, depending on which endpoint returned it.
                    subsectionDetails.showMap = true

                    // Attachment ids are collected as in the other parsers. Images that are not
                    // objects, or that yield no id, are skipped without error.
                    val images = JSONHelper.getArrayFromJSONObject(currentObject, "images")
                    subsectionDetails.attachments = arrayListOf()
                    if (images != null) {
                        for (j in 0..(images.length() - 1)) {
                            val image = JSONHelper.getObjectFromArray(images, j)
                            var attachment: Attachment? = null
                            if (image != null) attachment = Attachment.create(image)
                            if (attachment != null && attachment.attachmentId != null)
                                subsectionDetails.attachments!!.add(attachment.attachmentId!!)
                        }
                    }
                    // Field assignment order does not matter here, except that title has to come
                    // before the schedule loop below, which copies it.
                    subsectionDetails.location = JSONHelper.getStringFromJSON(currentObject, "location")
                    subsectionDetails.title = JSONHelper.getStringFromJSON(currentObject, "title")
                    subsectionDetails.email = JSONHelper.getStringFromJSON(currentObject, "email")
                    subsectionDetails.phone = JSONHelper.getStringFromJSON(currentObject, "phone")
                    subsectionDetails.link = JSONHelper.getStringFromJSON(currentObject, "link")
                    subsectionDetails.lat = JSONHelper.getStringFromJSON(currentObject, "lat")
                    subsectionDetails.lng = JSONHelper.getStringFromJSON(currentObject, "lng")
                    subsectionDetails.dateString = JSONHelper.getStringFromJSON(currentObject, "updated_at")
                    subsectionDetails.distance = JSONHelper.getStringFromJSON(currentObject, "distance")
                    subsectionDetails.description = JSONHelper.getStringFromJSON(currentObject, "description")
                    // Schedules are saved per element before the element itself and keyed by
                    // title, as in the unfiltered parser.
                    val scheduleArray = JSONHelper.getArrayFromJSONObject(currentObject, "schedule")
                    if (scheduleArray != null) {
                        for (j in 0..(scheduleArray.length() - 1)) {
                            val currentSchedule = JSONHelper.getObjectFromArray(scheduleArray, j)
                            if (currentSchedule != null) {
                                val subsectionSchedule = SubsectionsSchedule()
                                val weekday = JSONHelper.getStringFromJSON(currentSchedule, "weekday")
                                val startTime = JSONHelper.getStringFromJSON(currentSchedule, "start_time")
                                val endTime = JSONHelper.getStringFromJSON(currentSchedule, "end_time")
                                subsectionSchedule.subsectionName = subsectionDetails.title
                                subsectionSchedule.startTime = startTime
                                subsectionSchedule.touristRoutes = false
                                subsectionSchedule.endTime = endTime
                                subsectionSchedule.weekday = weekday
                                subsectionSchedule.save()
                            }
                        }
                    }
                    subsectionDetails.save()
                }
                //parse next page url
                val nextPageUrl = JSONHelper.getStringFromJSON(rootObject, "next_page_url")
                // The link is passed on only when a fragment is attached. The search and list
                // parsers share this one field, so whichever request finishes last sets it.
                if (categoryFragment != null) {
                    categoryFragment?.nextPageUrl = nextPageUrl
                }
                // Success is reported without the response body, as in the unfiltered
                // interest-point parser.
                callSuccessCompletion()
            } else {
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }
    /**
     * The count request sends an empty JSON body and no paging arguments.
     */
    override fun getCount() {
        val requestBody = JSONObject()
        Thread(GetCountThread(this, requestBody)).start()
    }

    /**
     * On a null or unparsable body this shows an alert and calls the fail completion. Each
     * parseCount call is keyed by the same StringUtils label
     * that the list parsers assign to name.
     */
    internal fun parseGetCount(response: String?, code: Int) {
        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                // The nested "interest_points" object is fetched first but read only after the
                // three top-level counts, which come straight from the root.
                val interestPoints = JSONHelper.getObjectFromJSONObject(rootObject, "interest_points")
                // Tours, transport lines and ticket shops are keyed at the root of the response,
                // not inside a nested object. Each call passes the label, the response key and the
                // object that holds that key.
                Utils.getInstance().parseCount(StringUtils.getInstance().tourismRoutesString(), "tours", rootObject)
                Utils.getInstance().parseCount(StringUtils.getInstance().publicRoutesString(), "transport_lines", rootObject)
                Utils.getInstance().parseCount(StringUtils.getInstance().ticketsHousesString(), "transport_ticket_shops", rootObject)
                // If "interest_points" is missing, the 13 category counts are skipped, but the
                // services block below still runs and success is still reported.
                if (interestPoints != null) {
                    // The response keys here differ from the labels. For example, "agrement" feeds
                    // the leisure label and "monastery" feeds the churches label. A renamed key on
                    // the server silently affects only that one category.
                    Utils.getInstance().parseCount(StringUtils.getInstance().museumsString(), "museums", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().historicalMonumentsString(), "monuments", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().parksString(), "parks", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().leisurePointsString(), "agrement", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().churchesString(), "monastery", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().hotelsRestaurantsString(), "hotels", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().hospitalsString(), "hospitals", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().commercialCentersString(), "commerce", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().autoInfoString(), "autoinfo", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().policeStationsString(), "police", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().cityHallsString(), "cityhalls", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().educationalInstitutionsString(), "schools", interestPoints)
                    Utils.getInstance().parseCount(StringUtils.getInstance().sportCentersString(), "sport", interestPoints)
                }
                // The four service counts come from their own nested object and are skipped as a
                // group when it is absent.
                val services = JSONHelper.getObjectFromJSONObject(rootObject, "services")
                if (services != null) {
                    Utils.getInstance().parseCount(StringUtils.getInstance().waterSewerageString(), "sewers", services)
                    Utils.getInstance().parseCount(StringUtils.getInstance().healthString(), "health", services)
                    Utils.getInstance().parseCount(StringUtils.getInstance().wasteString(), "waste", services)
                    Utils.getInstance().parseCount(StringUtils.getInstance().publicServicesString(), "public_services", services)
                }
                // Success carries no payload here. The counts reach the rest of the app only
                // through Utils.parseCount.
                callSuccessCompletion();
            } else {
                Utils.showAlert("Error!", "Something went wrong! Please try again.")
                callFailCompletion()
            }
        } else {
            Utils.showAlert("Error!", "Something went wrong! Please try again.")
            callFailCompletion()
        }
    }

    /**
     * Only the page number is passed. Tourist routes take no type or city filter in this manager.
     */
    override fun getTouristRoutes(pageNumber: Int) {
        val requestBody = JSONObject()
        Thread(GetTouristRoutesThread(this, requestBody, pageNumber)).start()
    }

    /**
     * Each route is saved as a SubsectionsDetails row with the tourism-routes label, and each
     * interest point embedded in a route becomes a second row flagged touristRoutes. A point's
     * schedules are saved only when no stored row already has its title. Unlike most list parsers,
     * success passes the whole response body on to the completion.
     */
    internal fun parseGetTouristRoutes(response: String?, code: Int) {
        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                val dataArray = JSONHelper.getArrayFromJSONObject(rootObject, "data")
                if (dataArray == null || dataArray.length() == 0) {
                    callSuccessCompletion("empty");
                    return
                }
                for (i in 0..(dataArray.length() - 1)) {
                    val currentObject = JSONHelper.getObjectFromArray(dataArray, i)
                    // Null elements are skipped here rather than asserted. A page mixing objects
                    // and other values saves only the objects.
                    if (currentObject != null) {
                        val subsectionDetails = SubsectionsDetails()
                        subsectionDetails.name = StringUtils.getInstance().tourismRoutesString()
                        // The route row itself is marked touristRoutes false. Only its embedded
                        // points get true, which is how the two kinds of row are told apart later.
                        subsectionDetails.showMap = false
                        subsectionDetails.showSubsectionImage = true
                        subsectionDetails.touristRoutes = false
                        val images = JSONHelper.getArrayFromJSONObject(currentObject, "images")
                        subsectionDetails.attachments = arrayListOf()
                        if (images != null) {
                            for (j in 0..(images.length() - 1)) {
                                val image = JSONHelper.getObjectFromArray(images, j)
                                var attachment: Attachment? = null
                                if (image != null) attachment = Attachment.create(image)
                                if (attachment != null && attachment.attachmentId != null)
                                    subsectionDetails.attachments!!.add(attachment.attachmentId!!)
                            }
                        }
                        subsectionDetails.location = JSONHelper.getStringFromJSON(currentObject, "location")
                        subsectionDetails.distance = JSONHelper.getStringFromJSON(currentObject, "distance")
                        subsectionDetails.title = JSONHelper.getStringFromJSON(currentObject, "title")
                        subsectionDetails.email = JSONHelper.getStringFromJSON(currentObject, "email")
                        subsectionDetails.phone = JSONHelper.getStringFromJSON(currentObject, "phone")
                        subsectionDetails.link = JSONHelper.getStringFromJSON(currentObject, "link")
                        subsectionDetails.lat = JSONHelper.getStringFromJSON(currentObject, "lat")
                        subsectionDetails.lng = JSONHelper.getStringFromJSON(currentObject, "lng")
                        // Duration and category name are set only for routes. The other parsers
                        // leave both unassigned.
                        subsectionDetails.duration = JSONHelper.getStringFromJSON(currentObject, "duration")
                        subsectionDetails.dateString = JSONHelper.getStringFromJSON(currentObject, "updated_at")
                        subsectionDetails.description = JSONHelper.getStringFromJSON(currentObject, "description")
                        // A route without a "category" object keeps no category name. It is not
                        // treated as an error.
                        val category = JSONHelper.getObjectFromJSONObject(currentObject, "category")
                        if (category != null)
                            subsectionDetails.categoryName = JSONHelper.getStringFromJSON(category, "name")

                        // Embedded points reuse the list conversion but are tied to their route
                        // through tourName, not through any id.
                        val interestPoints = JSONHelper.getArrayFromJSONObject(currentObject, "interest_points")
                        if (interestPoints != null) {
                            for (j in 0..(interestPoints.length() - 1)) {
                                val currentInterestPoint = JSONHelper.getObjectFromArray(interestPoints, j)
                                if (currentInterestPoint != null) {
                                    val title = JSONHelper.getStringFromJSON(currentInterestPoint, "title")
                                    // The lookup runs before this point is saved and matches any
                                    // stored SubsectionsDetails row with the same title, of any
                                    // kind. For example, if route A and then route B both contain
                                    // a point with the same title, A saves its schedules. When B's
                                    // turn comes, A's saved row is found, so B's copy gets no
                                    // schedules.
                                    val detailsFromDatabase = Select()
                                            .from(SubsectionsDetails::class.java)
                                            .where("title=?", title)
                                            .executeSingle<SubsectionsDetails>()
                                    val interestPoint = SubsectionsDetails()
                                    interestPoint.touristRoutes = true
                                    interestPoint.name = subsectionDetails.name
                                    // The route must have a title. A route without one throws at
                                    // this assertion, after any earlier routes of the page have
                                    // already been saved.
                                    interestPoint.tourName = subsectionDetails.title!!
                                    val interestPointImages = JSONHelper.getArrayFromJSONObject(currentInterestPoint, "images")
                                    interestPoint.attachments = arrayListOf()
                                    if (interestPointImages != null) {
                                        for (k in 0..(interestPointImages.length() - 1)) {
                                            val image = JSONHelper.getObjectFromArray(interestPointImages, k)
                                            var attachment: Attachment? = null
                                            if (image != null) attachment = Attachment.create(image)
                                            if (attachment != null && attachment.attachmentId != null)
                                                interestPoint.attachments!!.add(attachment.attachmentId!!)
                                        }
                                    }
                                    interestPoint.location = JSONHelper.getStringFromJSON(currentInterestPoint, "location")
                                    interestPoint.title = title
                                    interestPoint.email = JSONHelper.getStringFromJSON(currentInterestPoint, "email")
                                    interestPoint.phone = JSONHelper.getStringFromJSON(currentInterestPoint, "phone")
                                    interestPoint.link = JSONHelper.getStringFromJSON(currentInterestPoint, "link")
                                    interestPoint.lat = JSONHelper.getStringFromJSON(currentInterestPoint, "lat")
                                    interestPoint.lng = JSONHelper.getStringFromJSON(currentInterestPoint, "lng")
                                    interestPoint.dateString = JSONHelper.getStringFromJSON(currentInterestPoint, "updated_at")
                                    interestPoint.description = JSONHelper.getStringFromJSON(currentInterestPoint, "description")
                                    val scheduleArray = JSONHelper.getArrayFromJSONObject(currentInterestPoint, "schedule")
                                    // Schedules are written only when the lookup found nothing.
                                    // This stops a title that is already stored, for example by
                                    // the interest-point parsers, from getting a second set of
                                    // schedule rows under the same subsectionName.
                                    if (scheduleArray != null && detailsFromDatabase == null) {
                                        for (k in 0..(scheduleArray.length() - 1)) {
                                            val currentSchedule = JSONHelper.getObjectFromArray(scheduleArray, k)
                                            if (currentSchedule != null) {
                                                val subsectionSchedule = SubsectionsSchedule()
                                                // Schedules saved here are flagged touristRoutes
                                                // true, which keeps them apart from schedules saved
                                                // by the plain interest-point and ticket-shop
                                                // parsers.
                                                subsectionSchedule.touristRoutes = true
                                                val weekday = JSONHelper.getStringFromJSON(currentSchedule, "weekday")
                                                val startTime = JSONHelper.getStringFromJSON(currentSchedule, "start_time")
                                                val endTime = JSONHelper.getStringFromJSON(currentSchedule, "end_time")
                                                subsectionSchedule.subsectionName = interestPoint.title
                                                subsectionSchedule.startTime = startTime
                                                subsectionSchedule.endTime = endTime
                                                subsectionSchedule.weekday = weekday
                                                subsectionSchedule.save()
                                            }
                                        }
                                    }
                                    // The point row is saved even when the lookup matched, so the
                                    // same title can exist both as a plain point and as a tour
                                    // child. Only the schedules are kept from doubling.
                                    interestPoint.save()
                                }
                            }
                        }
                        // The route is saved after all of its points. Lookups for this route's own
                        // points therefore see routes from earlier iterations and pages, but not
                        // this one.
                        subsectionDetails.save()
                    }
                }
                val nextPageUrl = JSONHelper.getStringFromJSON(rootObject, "next_page_url")
                if (categoryFragment != null) {
                    categoryFragment?.nextPageUrl = nextPageUrl
                }
                // The raw response is forwarded on success, so a caller can read fields from it
                // that this parser does not store.
                callSuccessCompletion(response)
            } else {
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }

    /**
     * Transport lines are requested by page only. searchTransportLines is the variant filtered by
     * city.
     */
    override fun getTransportLines(pageNumber: Int) {
        val requestBody = JSONObject()
        Thread(GetTransportLinesThread(this, requestBody, pageNumber)).start()
    }

    /**
     * Each line becomes one SubsectionsDetails row with the public-routes label and no image or
     * map. Its stations go to TransportStations rows keyed by the line title. The stations of one
     * line are written inside a single database transaction, but the line row itself is saved
     * outside that transaction.
     */
    internal fun parseGetTransportLines(response: String?, code: Int) {

        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                val dataArray = JSONHelper.getArrayFromJSONObject(rootObject, "data")
                if (dataArray == null || dataArray.length() == 0) {
                    callSuccessCompletion("empty");
                    return
                }
                for (i in 0..(dataArray.length() - 1)) {
                    val currentObject = JSONHelper.getObjectFromArray(dataArray, i)
                    if (currentObject != null) {
                        val subsectionDetails = SubsectionsDetails()
                        subsectionDetails.name = StringUtils.getInstance().publicRoutesString()
                        subsectionDetails.showMap = false
                        // Lines carry no images, so no attachment list is built. Code that reads
                        // attachments for these rows must allow it to be unset.
                        subsectionDetails.showSubsectionImage = false
                        subsectionDetails.touristRoutes = false
                        subsectionDetails.title = JSONHelper.getStringFromJSON(currentObject, "title")
                        subsectionDetails.dateString = JSONHelper.getStringFromJSON(currentObject, "updated_at")
                        subsectionDetails.link = JSONHelper.getStringFromJSON(currentObject, "link")
                        subsectionDetails.distance = JSONHelper.getStringFromJSON(currentObject, "distance")
                        // Both link and stb_link are stored, so a line can carry two separate
                        // links.
                        subsectionDetails.stbLink = JSONHelper.getStringFromJSON(currentObject, "stb_link")
                        val transportStations = JSONHelper.getArrayFromJSONObject(currentObject, "transport_stations")
                        if (transportStations != null) {
                            // The begin call must be paired with the end call in the finally
                            // block, even when parsing throws. If a throw skips
                            // setTransactionSuccessful, ending the transaction rolls back this
                            // line's stations, and the exception still leaves the parser.
                            ActiveAndroid.getDatabase().beginTransaction()
                            try {
                                for (j in 0..(transportStations.length() - 1)) {
                                    // A station row is created for every array slot. A slot that
                                    // is not an object still saves a row holding only lineTitle.
                                    val transportStation = TransportStations()
                                    transportStation.lineTitle = subsectionDetails.title
                                    val currentTransportStation = JSONHelper.getObjectFromArray(transportStations, j)

                                    if (currentTransportStation != null) {
                                        transportStation.title = JSONHelper.getStringFromJSON(currentTransportStation, "title")
                                        transportStation.location = JSONHelper.getStringFromJSON(currentTransportStation, "location")
                                        transportStation.lng = JSONHelper.getStringFromJSON(currentTransportStation, "lng")
                                        transportStation.lat = JSONHelper.getStringFromJSON(currentTransportStation, "lat")
                                        // Direction, schedule link and times come from the nested
                                        // "pivot" object. Without it, a station is saved with only
                                        // title, location and coordinates.
                                        val pivot = JSONHelper.getObjectFromJSONObject(currentTransportStation, "pivot")
                                        if (pivot != null) {
                                            transportStation.direction = JSONHelper.getStringFromJSON(pivot, "direction")
                                            transportStation.scheduleLink = JSONHelper.getStringFromJSON(pivot, "schedule_link")
                                            transportStation.times = JSONHelper.getStringFromJSON(pivot, "times")
                                        }
                                    }
                                    // Each station is saved inside the open transaction, so the
                                    // rows are committed only once every station of this line has
                                    // gone through.
                                    transportStation.save()
                                }
                                // The transaction is marked successful only after the loop
                                // finishes without a throw. The end call in finally then commits
                                // the rows.
                                ActiveAndroid.getDatabase().setTransactionSuccessful()
                            } finally {
                                ActiveAndroid.getDatabase().endTransaction()
                            }
                        }
                        // The line row is saved after its stations have been committed, in its own
                        // write outside the transaction.
                        subsectionDetails.save()
                    }
                }
                //parse next page url
                val nextPageUrl = JSONHelper.getStringFromJSON(rootObject, "next_page_url")
                if (categoryFragment != null) {
                    categoryFragment?.nextPageUrl = nextPageUrl
                }
                // Unlike searchTransportLines, this success passes no payload.
                callSuccessCompletion()
            } else {
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }

    /**
     * Ticket shops are requested by page only, with an empty JSON body.
     */
    override fun getTransportTicketShops(pageNumber: Int) {
        val requestBody = JSONObject()
        Thread(GetTransportTicketShopsThread(this, requestBody, pageNumber)).start()
    }

    /**
     * Each shop is saved with the ticket-houses label, with the map shown and no image. Its
     * opening times are saved as SubsectionsSchedule rows keyed by the shop title. Success
     * forwards the raw response.
     */
    internal fun parseGetTransportTicketShops(response: String?, code: Int) {
        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                val dataArray = JSONHelper.getArrayFromJSONObject(rootObject, "data")
                if (dataArray == null || dataArray.length() == 0) {
                    callSuccessCompletion("empty");
                    return
                }
                for (i in 0..(dataArray.length() - 1)) {
                    val currentObject = JSONHelper.getObjectFromArray(dataArray, i)
                    if (currentObject != null) {
                        val subsectionDetails = SubsectionsDetails()
                        subsectionDetails.name = StringUtils.getInstance().ticketsHousesString()
                        // Shops show a map but no image, and no images array is read for them.
                        subsectionDetails.showMap = true
                        subsectionDetails.showSubsectionImage = false
                        subsectionDetails.touristRoutes = false
                        subsectionDetails.distance = JSONHelper.getStringFromJSON(currentObject, "distance")
                        subsectionDetails.location = JSONHelper.getStringFromJSON(currentObject, "location")
                        subsectionDetails.title = JSONHelper.getStringFromJSON(currentObject, "title")
                        subsectionDetails.lat = JSONHelper.getStringFromJSON(currentObject, "lat")
                        subsectionDetails.lng = JSONHelper.getStringFromJSON(currentObject, "lng")
                        subsectionDetails.dateString = JSONHelper.getStringFromJSON(currentObject, "updated_at")
                        // Schedules link to the shop only by title, assigned above, and are
                        // flagged touristRoutes false, as in the interest-point parsers.
                        val scheduleArray = JSONHelper.getArrayFromJSONObject(currentObject, "schedule")
                        if (scheduleArray != null) {
                            for (j in 0..(scheduleArray.length() - 1)) {
                                val currentSchedule = JSONHelper.getObjectFromArray(scheduleArray, j)
                                if (currentSchedule != null) {
                                    val subsectionSchedule = SubsectionsSchedule()
                                    val weekday = JSONHelper.getStringFromJSON(currentSchedule, "weekday")
                                    val startTime = JSONHelper.getStringFromJSON(currentSchedule, "start_time")
                                    val endTime = JSONHelper.getStringFromJSON(currentSchedule, "end_time")
                                    subsectionSchedule.subsectionName = subsectionDetails.title
                                    subsectionSchedule.startTime = startTime
                                    subsectionSchedule.touristRoutes = false
                                    subsectionSchedule.endTime = endTime
                                    subsectionSchedule.weekday = weekday
                                    subsectionSchedule.save()
                                }
                            }
                        }
                        subsectionDetails.save()
                    }
                }
                //parse next page url
                val nextPageUrl = JSONHelper.getStringFromJSON(rootObject, "next_page_url")
                if (categoryFragment != null) {
                    categoryFragment?.nextPageUrl = nextPageUrl
                }
                // The raw body is forwarded on success, as in the tourist-route parser.
                callSuccessCompletion(response)
            } else {
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }

    /**
     * The map holds Any values, so page, per_page and cityID stay integers, unlike the string-only
     * map in searchInterestPoints. The filter key narrows results to lines that have a station in
     * the given city, 9 per page, highest id first.
     */
    override fun searchTransportLines(pageNumber: Int, cityID: Int) {
        val parameters = HashMap<String, Any>()
        parameters.put("page", pageNumber)
        parameters.put("per_page", 9)
        parameters.put("sort_by", "id")
        parameters.put("sort_direction", "DESC")
        parameters.put("filters[transport_stations.city_id]", cityID)
        Thread(SearchTransportLinesThread(this, parameters)).start()
    }
    /**
     * The conversion here matches parseGetTransportLines field for field, stations and transaction
     * included. The one difference is that success passes the raw response. Changes to how lines
     * or stations are stored have to be made in both parsers.
     */
    internal fun parseSearchTransportLines(response: String?, code: Int) {

        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                val dataArray = JSONHelper.getArrayFromJSONObject(rootObject, "data")
                if (dataArray == null || dataArray.length() == 0) {
                    callSuccessCompletion("empty");
                    return
                }
                for (i in 0..(dataArray.length() - 1)) {
                    val currentObject = JSONHelper.getObjectFromArray(dataArray, i)
                    if (currentObject != null) {
                        // The search builds the same kind of row as the unfiltered list, so rows
                        // from either path cannot be told apart afterwards.
                        val subsectionDetails = SubsectionsDetails()
                        subsectionDetails.name = StringUtils.getInstance().publicRoutesString()
                        subsectionDetails.showMap = false
                        subsectionDetails.showSubsectionImage = false
                        subsectionDetails.touristRoutes = false
                        subsectionDetails.title = JSONHelper.getStringFromJSON(currentObject, "title")
                        subsectionDetails.dateString = JSONHelper.getStringFromJSON(currentObject, "updated_at")
                        subsectionDetails.link = JSONHelper.getStringFromJSON(currentObject, "link")
                        subsectionDetails.distance = JSONHelper.getStringFromJSON(currentObject, "distance")
                        subsectionDetails.stbLink = JSONHelper.getStringFromJSON(currentObject, "stb_link")
                        val transportStations = JSONHelper.getArrayFromJSONObject(currentObject, "transport_stations")
                        if (transportStations != null) {
                            // The transaction rules match the unfiltered parser. A throw inside
                            // the loop rolls back only this line's stations, and any lines saved
                            // before it stay stored.
                            ActiveAndroid.getDatabase().beginTransaction()
                            try {
                                for (j in 0..(transportStations.length() - 1)) {
                                    // As in the unfiltered parser, each slot creates and saves a
                                    // station, even when the slot is not an object.
                                    val transportStation = TransportStations()
                                    transportStation.lineTitle = subsectionDetails.title
                                    val currentTransportStation = JSONHelper.getObjectFromArray(transportStations, j)

                                    if (currentTransportStation != null) {
                                        transportStation.title = JSONHelper.getStringFromJSON(currentTransportStation, "title")
                                        transportStation.location = JSONHelper.getStringFromJSON(currentTransportStation, "location")
                                        transportStation.lng = JSONHelper.getStringFromJSON(currentTransportStation, "lng")
                                        transportStation.lat = JSONHelper.getStringFromJSON(currentTransportStation, "lat")
                                        val pivot = JSONHelper.getObjectFromJSONObject(currentTransportStation, "pivot")
                                        if (pivot != null) {
                                            transportStation.direction = JSONHelper.getStringFromJSON(pivot, "direction")
                                            transportStation.scheduleLink = JSONHelper.getStringFromJSON(pivot, "schedule_link")
                                            transportStation.times = JSONHelper.getStringFromJSON(pivot, "times")
                                        }
                                    }
                                    transportStation.save()
                                }
                                ActiveAndroid.getDatabase().setTransactionSuccessful()
                            } finally {
                                ActiveAndroid.getDatabase().endTransaction()
                            }
                        }
                        // The line row is saved after the station transaction has ended.
                        subsectionDetails.save()
                    }
                }
                //parse next page url
                val nextPageUrl = JSONHelper.getStringFromJSON(rootObject, "next_page_url")
                if (categoryFragment != null) {
                    categoryFragment?.nextPageUrl = nextPageUrl
                }
                // The raw response is forwarded here, while the unfiltered transport-line parser
                // passes nothing.
                callSuccessCompletion(response)
            } else {
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }

    /**
     * Roads are requested by page only. searchRoads adds the city filter.
     */
    override fun getRoads(pageNumber: Int) {
        val requestBody = JSONObject()
        Thread(GetRoadsThread(this, requestBody, pageNumber)).start()
    }

    /**
     * Each road is saved with the county-roads label and its image shown, together with the names
     * of the cities it passes through and its attachment ids. Roads have no schedules or stations.
     * Success forwards the raw response.
     */
    internal fun parseGetRoads(response: String?, code: Int) {

        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                val dataArray = JSONHelper.getArrayFromJSONObject(rootObject, "data")
                if (dataArray == null || dataArray.length() == 0) {
                    callSuccessCompletion("empty");
                    return
                }
                for (i in 0..(dataArray.length() - 1)) {
                    val currentObject = JSONHelper.getObjectFromArray(dataArray, i)
                    if (currentObject != null) {
                        val subsectionDetails = SubsectionsDetails()
                        subsectionDetails.name = StringUtils.getInstance().countyRoadsString()
                        subsectionDetails.showMap = false
                        subsectionDetails.showSubsectionImage = true
                        subsectionDetails.touristRoutes = false
                        // City names are collected in response order into a new list for each
                        // road. Slots that are not objects are skipped, so 3 slots with one
                        // non-object give 2 names.
                        val citiesArray = JSONHelper.getArrayFromJSONObject(currentObject, "cities")
                        subsectionDetails.citiesArray= arrayListOf()
                        subsectionDetails.citiesArray!!.clear()
                        if (citiesArray != null) {
                            for (j in 0..(citiesArray.length() - 1)) {
                                val city = JSONHelper.getObjectFromArray(citiesArray, j)
                                if (city != null) {
                                    val cityName = JSONHelper.getStringFromJSON(city, "name")
                                    subsectionDetails.citiesArray!!.add(cityName)
                                }
                            }
                        }
                        // Attachment ids follow the same rule as in the other parsers: only images
                        // that produce an attachment with an id are kept.
                        val images = JSONHelper.getArrayFromJSONObject(currentObject, "images")
                        subsectionDetails.attachments = arrayListOf()
                        if (images != null) {
                            for (j in 0..(images.length() - 1)) {
                                val image = JSONHelper.getObjectFromArray(images, j)
                                var attachment: Attachment? = null
                                if (image != null) attachment = Attachment.create(image)
                                if (attachment != null && attachment.attachmentId != null)
                                    subsectionDetails.attachments!!.add(attachment.attachmentId!!)
                            }
                        }
                        subsectionDetails.distance = JSONHelper.getStringFromJSON(currentObject, "distance")
                        subsectionDetails.title = JSONHelper.getStringFromJSON(currentObject, "title")
                        subsectionDetails.link = JSONHelper.getStringFromJSON(currentObject, "link")
                        subsectionDetails.location = JSONHelper.getStringFromJSON(currentObject, "location")
                        subsectionDetails.description = JSONHelper.getStringFromJSON(currentObject, "description")
                        subsectionDetails.dateString = JSONHelper.getStringFromJSON(currentObject, "updated_at")
                        // Every field is set before this single save. Roads have no child rows, so
                        // no ordering with other tables applies.
                        subsectionDetails.save()
                    }
                }
                //parse next page url
                val nextPageUrl = JSONHelper.getStringFromJSON(rootObject, "next_page_url")
                if (categoryFragment != null) {
                    categoryFragment?.nextPageUrl = nextPageUrl
                }
                // The raw body is forwarded on success.
                callSuccessCompletion(response)
            } else {
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }

    /**
     * Results are filtered by cities.id, so only roads linked to the given city come back, 9 per
     * page, highest id first.
     */
    override fun searchRoads(pageNumber: Int, cityID: Int) {
        val parameters = HashMap<String, Any>()
        parameters.put("page", pageNumber)
        parameters.put("per_page", 9)
        parameters.put("sort_by", "id")
        parameters.put("sort_direction", "DESC")
        parameters.put("filters[cities.id]", cityID)
        Thread(SearchRoadsThread(this, parameters)).start()
    }
    /**
     * The conversion matches parseGetRoads, except that images are read before cities and success
     * carries no payload. The saved rows are otherwise the same.
     */
    internal fun parseSearchRoads(response: String?, code: Int) {

        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                val dataArray = JSONHelper.getArrayFromJSONObject(rootObject, "data")
                if (dataArray == null || dataArray.length() == 0) {
                    callSuccessCompletion("empty");
                    return
                }
                for (i in 0..(dataArray.length() - 1)) {
                    val currentObject = JSONHelper.getObjectFromArray(dataArray, i)
                    if (currentObject != null) {
                        val subsectionDetails = SubsectionsDetails()
                        // Search results get the same label and flags as the unfiltered road list,
                        // so both paths fill the same category.
                        subsectionDetails.name = StringUtils.getInstance().countyRoadsString()
                        subsectionDetails.showMap = false
                        subsectionDetails.showSubsectionImage = true
                        subsectionDetails.touristRoutes = false
                        val images = JSONHelper.getArrayFromJSONObject(currentObject, "images")
                        subsectionDetails.attachments = arrayListOf()
                        if (images != null) {
                            for (j in 0..(images.length() - 1)) {
                                val image = JSONHelper.getObjectFromArray(images, j)
                                var attachment: Attachment? = null
                                if (image != null) attachment = Attachment.create(image)
                                if (attachment != null && attachment.attachmentId != null)
                                    subsectionDetails.attachments!!.add(attachment.attachmentId!!)
                            }
                        }
                        // City names are gathered per road in response order, skipping slots that
                        // are not objects.
                        val citiesArray = JSONHelper.getArrayFromJSONObject(currentObject, "cities")
                        subsectionDetails.citiesArray= arrayListOf()
                        subsectionDetails.citiesArray!!.clear()
                        if (citiesArray != null) {
                            for (j in 0..(citiesArray.length() - 1)) {
                                val city = JSONHelper.getObjectFromArray(citiesArray, j)
                                if (city != null) {
                                    val cityName = JSONHelper.getStringFromJSON(city, "name")
                                    subsectionDetails.citiesArray!!.add(cityName)
                                }
                            }
                        }
                        subsectionDetails.distance = JSONHelper.getStringFromJSON(currentObject, "distance")
                        subsectionDetails.title = JSONHelper.getStringFromJSON(currentObject, "title")
                        subsectionDetails.link = JSONHelper.getStringFromJSON(currentObject, "link")
                        subsectionDetails.location = JSONHelper.getStringFromJSON(currentObject, "location")
                        subsectionDetails.description = JSONHelper.getStringFromJSON(currentObject, "description")
                        subsectionDetails.dateString = JSONHelper.getStringFromJSON(currentObject, "updated_at")
                        subsectionDetails.save()
                    }
                }
                //parse next page url
                val nextPageUrl = JSONHelper.getStringFromJSON(rootObject, "next_page_url")
                if (categoryFragment != null) {
                    categoryFragment?.nextPageUrl = nextPageUrl
                }
                // Unlike parseGetRoads, this success does not pass the response on.
                callSuccessCompletion()
            } else {
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }

    /**
     * The service type and page are passed alongside an empty JSON body. Filtering by type can
     * only happen inside GetServicesThread.
     */
    override fun getServices(type: String, pageNumber: Int) {
        val requestBody = JSONObject()
        Thread(GetServicesThread(this, requestBody, type, pageNumber)).start()
    }

    /**
     * Each service is saved with a label chosen from its type id, and showMap is set to false.
     * Attachment ids are collected as elsewhere. Success forwards the raw response.
     */
    internal fun parseGetServices(response: String?, code: Int) {
        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                val dataArray = JSONHelper.getArrayFromJSONObject(rootObject, "data")
                if (dataArray == null || dataArray.length() == 0) {
                    callSuccessCompletion("empty");
                    return
                }
                for (i in 0..(dataArray.length() - 1)) {
                    val currentObject = JSONHelper.getObjectFromArray(dataArray, i)
                    if (currentObject != null) {
                        val subsectionDetails = SubsectionsDetails()
                        subsectionDetails.showMap = false
                        subsectionDetails.touristRoutes = false
                        val typeObject = JSONHelper.getObjectFromJSONObject(currentObject, "type")
                        // Null elements are skipped above, but the "type" object is still
                        // asserted. A service without one throws out of the parser.
                        val typeId = JSONHelper.getStringFromJSON(typeObject!!, "id")

                        // The ids map as follows: "1" water and sewerage, "2" health, "3" waste,
                        // "4" public services. showSubsectionImage is set to true only inside
                        // these branches, so any other id leaves both name and the image flag
                        // unassigned.
                        if (typeId == "3") {
                            subsectionDetails.name = StringUtils.getInstance().wasteString()
                            subsectionDetails.showSubsectionImage = true
                        }
                        if (typeId == "4") {
                            subsectionDetails.name = StringUtils.getInstance().publicServicesString()
                            subsectionDetails.showSubsectionImage = true
                        }
                        if (typeId == "1") {
                            subsectionDetails.name = StringUtils.getInstance().waterSewerageString()
                            subsectionDetails.showSubsectionImage = true
                        }
                        if (typeId == "2") {
                            subsectionDetails.name = StringUtils.getInstance().healthString()
                            subsectionDetails.showSubsectionImage = true
                        }

                        // The attachment list is rebuilt for each service, keeping only images
                        // that produce an attachment id.
                        val images = JSONHelper.getArrayFromJSONObject(currentObject, "images")
                        subsectionDetails.attachments = arrayListOf()
                        if (images != null) {
                            for (j in 0..(images.length() - 1)) {
                                val image = JSONHelper.getObjectFromArray(images, j)
                                var attachment: Attachment? = null
                                if (image != null) attachment = Attachment.create(image)
                                if (attachment != null && attachment.attachmentId != null)
                                    subsectionDetails.attachments!!.add(attachment.attachmentId!!)
                            }
                        }

                        subsectionDetails.title = JSONHelper.getStringFromJSON(currentObject, "title")
                        subsectionDetails.link = JSONHelper.getStringFromJSON(currentObject, "link")
                        subsectionDetails.location = JSONHelper.getStringFromJSON(currentObject, "location")
                        subsectionDetails.description = JSONHelper.getStringFromJSON(currentObject, "description")
                        subsectionDetails.dateString = JSONHelper.getStringFromJSON(currentObject, "updated_at")
                        subsectionDetails.distance = JSONHelper.getStringFromJSON(currentObject, "distance")
                        // Every service is saved, including one whose type id matched no branch.
                        subsectionDetails.save()
                    }
                }
                //parse next page url
                val nextPageUrl = JSONHelper.getStringFromJSON(rootObject, "next_page_url")
                if (categoryFragment != null) {
                    categoryFragment?.nextPageUrl = nextPageUrl
                }
                // The raw response is forwarded on success.
                callSuccessCompletion(response)
            } else {
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }

    /**
     * About entries are requested by page with an empty JSON body.
     */
    override fun getAbout(pageNumber: Int) {
        val requestBody = JSONObject()
        Thread(GetAboutThread(this, requestBody, pageNumber)).start()
    }

    /**
     * On a null or unparsable body this shows an alert and calls the fail completion, as
     * parseGetCount does. Every row is named with the county label, and no payload is passed on
     * success.
     */
    internal fun parseGetAbout(response: String?, code: Int) {
        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                val dataArray = JSONHelper.getArrayFromJSONObject(rootObject, "data")
                if (dataArray == null || dataArray.length() == 0) {
                    callSuccessCompletion("empty");
                    return
                }
                for (i in 0..(dataArray.length() - 1)) {
                    val currentObject = JSONHelper.getObjectFromArray(dataArray, i)
                    if (currentObject != null) {
                        val subsectionDetails = SubsectionsDetails()
                        // There is no type mapping here, so every entry is stored under the same
                        // label. Only the page order separates them.
                        subsectionDetails.name = StringUtils.getInstance().ilfovCountyString()
                        subsectionDetails.showMap = false
                        subsectionDetails.showSubsectionImage = true
                        subsectionDetails.touristRoutes = false
                        // Attachment ids are collected as in the other parsers.
                        val images = JSONHelper.getArrayFromJSONObject(currentObject, "images")
                        subsectionDetails.attachments = arrayListOf()
                        if (images != null) {
                            for (j in 0..(images.length() - 1)) {
                                val image = JSONHelper.getObjectFromArray(images, j)
                                var attachment: Attachment? = null
                                if (image != null) attachment = Attachment.create(image)
                                if (attachment != null && attachment.attachmentId != null)
                                    subsectionDetails.attachments!!.add(attachment.attachmentId!!)
                            }
                        }
                        // About entries store no location, coordinates, email or phone, unlike the
                        // interest points.
                        subsectionDetails.title = JSONHelper.getStringFromJSON(currentObject, "title")
                        subsectionDetails.link = JSONHelper.getStringFromJSON(currentObject, "link")
                        subsectionDetails.description = JSONHelper.getStringFromJSON(currentObject, "description")
                        subsectionDetails.dateString = JSONHelper.getStringFromJSON(currentObject, "updated_at")
                        subsectionDetails.distance = JSONHelper.getStringFromJSON(currentObject, "distance")
                        subsectionDetails.save()
                    }
                }
                //parse next page url
                val nextPageUrl = JSONHelper.getStringFromJSON(rootObject, "next_page_url")
                // The fragment link is updated as in the list parsers, but only after a page that
                // had data.
                if (categoryFragment != null) {
                    categoryFragment?.nextPageUrl = nextPageUrl
                }
                callSuccessCompletion()
            } else {
                Utils.showAlert("Error!", "Something went wrong! Please try again.")
                callFailCompletion()
            }
        } else {
            Utils.showAlert("Error!", "Something went wrong! Please try again.")
            callFailCompletion()
        }
    }

    /**
     * Strategic projects are requested by page with an empty JSON body.
     */
    override fun getStrategicProjects(pageNumber: Int) {
        val requestBody = JSONObject()
        Thread(GetStrategicProjectsThread(this, requestBody, pageNumber)).start()
    }

    /**
     * Each project is saved with the strategic-projects label and its image shown, together with
     * its attachment ids and text fields. There are no child rows. Success forwards the raw
     * response, and a null or unparsable body calls the fail completion without an alert.
     */
    internal fun parseGetStrategicProjects(response: String?, code: Int) {
        if (response != null) {
            val rootObject = JSONHelper.getObjectWithResponse(response)
            if (rootObject != null) {
                val dataArray = JSONHelper.getArrayFromJSONObject(rootObject, "data")
                if (dataArray == null || dataArray.length() == 0) {
                    callSuccessCompletion("empty");
                    return
                }
                for (i in 0..(dataArray.length() - 1)) {
                    val currentObject = JSONHelper.getObjectFromArray(dataArray, i)
                    if (currentObject != null) {
                        val subsectionDetails = SubsectionsDetails()
                        // Every project gets the same label. No type id is read from the response.
                        subsectionDetails.name = StringUtils.getInstance().strategicProjectsString()
                        subsectionDetails.showMap = false
                        subsectionDetails.showSubsectionImage = true
                        subsectionDetails.touristRoutes = false
                        val images = JSONHelper.getArrayFromJSONObject(currentObject, "images")
                        subsectionDetails.attachments = arrayListOf()
                        if (images != null) {
                            for (j in 0..(images.length() - 1)) {
                                val image = JSONHelper.getObjectFromArray(images, j)
                                var attachment: Attachment? = null
                                if (image != null) attachment = Attachment.create(image)
                                if (attachment != null && attachment.attachmentId != null)
                                    subsectionDetails.attachments!!.add(attachment.attachmentId!!)
                            }
                        }
                        // Location is stored here but coordinates are not, so these rows cannot be
                        // placed on a map from stored data.
                        subsectionDetails.title = JSONHelper.getStringFromJSON(currentObject, "title")
                        subsectionDetails.link = JSONHelper.getStringFromJSON(currentObject, "link")
                        subsectionDetails.location = JSONHelper.getStringFromJSON(currentObject, "location")
                        subsectionDetails.description = JSONHelper.getStringFromJSON(currentObject, "description")
                        subsectionDetails.dateString = JSONHelper.getStringFromJSON(currentObject, "updated_at")
                        subsectionDetails.distance = JSONHelper.getStringFromJSON(currentObject, "distance")
                        subsectionDetails.save()
                    }
                }
                //parse next page url
                val nextPageUrl = JSONHelper.getStringFromJSON(rootObject, "next_page_url")
                if (categoryFragment != null) {
                    categoryFragment?.nextPageUrl = nextPageUrl
                }
                // The raw body is forwarded on success, as in the road and service parsers.
                callSuccessCompletion(response)
            } else {
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }
}
