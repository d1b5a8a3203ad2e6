/*
 * Fetches one page of partnerships from the server, saves each parsed entry locally and reports
 * the outcome through the completion inherited from BaseManager. getPartnerships starts the
 * request on a new thread, and DownloadManager passes the body and status code to
 * parseGetPartnerships. That method turns each entry of the response's "data" array into a saved
 * Partnerships record. It then hands the server's next-page link to partnershipsFragment if one is
 * attached.
 */
package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject

import ro.mellelix.cj_ilfov.database.models.Partnerships
import ro.mellelix.cj_ilfov.fragments.subsections.activities_partnerships.ActivitiesPartnershipsFragment
import ro.mellelix.cj_ilfov.helpers.GET_PARTNERSHIPS
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.interfaces.managers.models.PartnershipsInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

class PartnershipsManager(completion : (Boolean,String?,String?,String? )-> Unit) : BaseManager(completion), PartnershipsInterface {
    /**
     * Optional receiver for the next-page link; when it is null, the link from each response is
     * not kept anywhere.
     */
    var partnershipsFragment : ActivitiesPartnershipsFragment ?= null
    var partnershipsUrl = HOST + "/" + GET_PARTNERSHIPS

    /**
     * Returns at once because the request runs on its own thread; for page 3 the request goes to
     * HOST/GET_PARTNERSHIPS?page=3, with an empty JSON object as its body argument.
     */
    override fun getPartnerships(pageNumber: Int) {
        val emptyObject = JSONObject()
        val thread = Thread {
            DownloadManager { body, code ->
                parseGetPartnerships(body, code) }.getActivities(emptyObject,partnershipsUrl + "?page=" + pageNumber)
        }
        thread.start()
    }

    /**
     * The status code is not checked here, so only the body decides between failure and success. A
     * missing or empty "data" array reports success with the marker "empty" instead of the body.
     */
    internal fun parseGetPartnerships(body: String?, code: Int) {
        if (body == null) {
            callFailCompletion()
            return
        }

        val json = JSONHelper.getObjectWithResponse(body)
        if (json == null) {
            callFailCompletion()
            return
        }

        val partnershipsArray = JSONHelper.getArrayFromJSONObject(json, "data")
        if (partnershipsArray == null || partnershipsArray.length() == 0) {
            callSuccessCompletion("empty")
            return
        }

        for (i in 0 until partnershipsArray.length()) {
            // Array entries that are not JSON objects are skipped, and the rest of the page is
            // still read.
            val  partnershipJSON = JSONHelper.getObjectFromArray(partnershipsArray, i) ?: continue
            val partnership = Partnerships().apply {
                title = JSONHelper.getStringFromJSON(partnershipJSON, "title")
                startDate = JSONHelper.getStringFromJSON(partnershipJSON, "start_date")
                endDate = JSONHelper.getStringFromJSON(partnershipJSON, "end_date")
                description = JSONHelper.getStringFromJSON(partnershipJSON, "description")
                location = JSONHelper.getStringFromJSON(partnershipJSON, "location")
                link = JSONHelper.getStringFromJSON(partnershipJSON, "link")
                email = JSONHelper.getStringFromJSON(partnershipJSON, "email")
                predictedOutcomes = JSONHelper.getStringFromJSON(partnershipJSON, "predicted_outcomes")
                investmentCosts = JSONHelper.getStringFromJSON(partnershipJSON, "investment_costs")
                objective = JSONHelper.getStringFromJSON(partnershipJSON, "objective")
                partner = JSONHelper.getStringFromJSON(partnershipJSON, "partner")
            }

            partnership.save()
        }
        // The link is read only after every entry on the page is saved, and the completion fires
        // last, so a caller sees the stored rows and the updated link together.
        val nextPageUrl = JSONHelper.getStringFromJSON(json, "next_page_url")
        partnershipsFragment?.nextPageUrl = nextPageUrl
        callSuccessCompletion(body)
    }

}
