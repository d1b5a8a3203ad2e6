/*
 * Downloads one page of activities and partnerships, turns each JSON item into an Activities row
 * saved to the database, and reports the outcome through the completion handed to BaseManager.
 * getActivities only starts a thread that asks DownloadManager for the page. DownloadManager's
 * callback then drives parseGetActivities, which reads the "data" array and saves its items. When
 * activitiesFragment is set, the parser copies "next_page_url" onto it. Every path ends with
 * exactly one callSuccessCompletion or callFailCompletion call. Saved rows are added to what is
 * already stored, because nothing is deleted first.
 */
package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject

import ro.mellelix.cj_ilfov.database.models.Activities
import ro.mellelix.cj_ilfov.fragments.subsections.activities_partnerships.ActivitiesPartnershipsFragment
import ro.mellelix.cj_ilfov.helpers.GET_ACTIVITIES
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getArrayFromJSONObject
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getObjectFromArray
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getObjectWithResponse
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getStringFromJSON
import ro.mellelix.cj_ilfov.interfaces.managers.models.ActivitiesInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

class ActivitiesManager(completion: (Boolean, String?, String?, String?) -> Unit) : BaseManager(completion), ActivitiesInterface {
    /**
     * Optional receiver of the next-page link; if it is not set before the response is parsed,
     * that link is not passed on anywhere.
     */
    var activitiesFragment: ActivitiesPartnershipsFragment? = null
    /**
     * Base address for the list; the page number is appended as a query, so pageNumber 3 requests
     * HOST + "/" + GET_ACTIVITIES + "?page=3".
     */
    var activitiesUrl = HOST + "/" + GET_ACTIVITIES

    override fun getActivities(pageNumber: Int) {
        val json = JSONObject()

        // The runnable both starts the request and, through the lambda, routes DownloadManager's
        // reply into parseGetActivities; the empty JSONObject is passed along with the page URL.
        val runnable = Runnable { DownloadManager({ data, error -> parseGetActivities(data, error) }).getActivities(json, "$activitiesUrl?page=$pageNumber") }

        // getActivities returns before any download happens, so results arrive only through the
        // completion callbacks.
        Thread(runnable).start()
    }

    @Suppress("LABEL_NAME_CLASH")
    internal fun parseGetActivities(data: String?, error: Int) {
        if (data != null) {
            val jsonObj = getObjectWithResponse(data)

            if (jsonObj != null) {
                val jsonArray = getArrayFromJSONObject(jsonObj, "data")

                if (jsonArray == null || jsonArray.length() == 0) {

                    // "empty" tells the caller that the server returned no items
                    callSuccessCompletion("empty")

                } else {
                    // run only scopes i and l. Each index is read once, and an index whose item is
                    // not an object is skipped while i still advances, so a 3-item array with one
                    // bad entry saves 2 rows.
                    run {
                        var i = 0
                        val l = jsonArray.length()
                        while (i < l) {
                            val jsonArrItem = getObjectFromArray(jsonArray, i)

                            if (jsonArrItem != null) {
                                val activities = Activities()

                                activities.title = getStringFromJSON(jsonArrItem, "title")
                                activities.startDate = getStringFromJSON(jsonArrItem, "start_date")
                                activities.endDate = getStringFromJSON(jsonArrItem, "end_date")
                                activities.description = getStringFromJSON(jsonArrItem, "description")
                                activities.location = getStringFromJSON(jsonArrItem, "location")
                                activities.link = getStringFromJSON(jsonArrItem, "link")
                                activities.email = getStringFromJSON(jsonArrItem, "email")
                                activities.predictedOutcomes = getStringFromJSON(jsonArrItem, "predicted_outcomes")
                                activities.investmentCosts = getStringFromJSON(jsonArrItem, "investment_costs")
                                activities.objective = getStringFromJSON(jsonArrItem, "objective")
                                activities.partner = getStringFromJSON(jsonArrItem, "partner")

                                activities.save()
                            }

                            ++i
                        }
                    }

                    // Read from the top-level object beside "data", not from an item.
                    val nextPageURL = getStringFromJSON(jsonObj, "next_page_url")

                    if (activitiesFragment != null && activitiesFragment != null) {
                        activitiesFragment!!.nextPageUrl = nextPageURL
                    }

                    // On success the raw response text, not the parsed list, is handed on.
                    callSuccessCompletion(data)
                }

            } else {
                // Reached when the text does not yield a top-level object.
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }

}
