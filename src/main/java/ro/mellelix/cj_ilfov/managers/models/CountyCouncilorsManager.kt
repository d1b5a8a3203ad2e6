/*
 * Fetches one page of county councilors on a new thread, saves each item of the response's "data"
 * array as a CountyCouncilors row, and reports through BaseManager's completion helpers.
 * DownloadManager calls back into parseGetCountyCouncilors. Before reporting success, the parser
 * copies "next_page_url" to countyCouncilorsFragment when that field is set. Every path ends with
 * a single callSuccessCompletion or callFailCompletion call. Stored rows are never cleared here,
 * so each page adds to the earlier ones.
 */
package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject

import ro.mellelix.cj_ilfov.database.models.CountyCouncilors
import ro.mellelix.cj_ilfov.fragments.subsections.county_councilors.CountyCouncilorsFragment
import ro.mellelix.cj_ilfov.helpers.GET_COUNTY_COUNCILORS
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getArrayFromJSONObject
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getObjectFromArray
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getObjectFromJSONObject
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getObjectWithResponse
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getStringFromJSON
import ro.mellelix.cj_ilfov.interfaces.managers.models.CountyCouncilorsInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

class CountyCouncilorsManager(completion: (Boolean, String?, String?, String?) -> Unit) : BaseManager(completion), CountyCouncilorsInterface {
    var countyCouncilorsFragment: CountyCouncilorsFragment? = null
    /**
     * Page 2 is requested as councilorsUrl + "?page=2".
     */
    var councilorsUrl = HOST + "/" + GET_COUNTY_COUNCILORS

    override fun getCountyCouncilors(pageNumber: Int) {
        val json = JSONObject()

        // The trailing lambda routes DownloadManager's reply into parseGetCountyCouncilors.
        val runnable = Runnable { DownloadManager { data, error -> parseGetCountyCouncilors(data, error) }.getCountyCouncilors(json, "$councilorsUrl?page=$pageNumber") }

        // getCountyCouncilors returns at once; results come later through the completion.
        Thread(runnable).start()
    }

    @Suppress("LABEL_NAME_CLASH")
    internal fun parseGetCountyCouncilors(data: String?, error: Int) {
        if (data != null) {
            val jsonObj = getObjectWithResponse(data)

            if (jsonObj != null) {
                val jsonArray = getArrayFromJSONObject(jsonObj, "data")

                if (jsonArray == null || jsonArray.length() == 0) {

                    // "empty" tells the caller that the server returned no items
                    callSuccessCompletion("empty")

                } else {
                    run {
                        var i = 0
                        val l = jsonArray.length()
                        while (i < l) {
                            val jsonArrItem = getObjectFromArray(jsonArray, i)
                            // An instance is built for every index, but it is saved only when the
                            // item is a JSON object; skipped indexes still advance i.
                            val councilors = CountyCouncilors()

                            if (jsonArrItem != null) {
                                councilors.firstName = getStringFromJSON(jsonArrItem, "first_name")
                                councilors.lastName = getStringFromJSON(jsonArrItem, "last_name")
                                councilors.partyName = getStringFromJSON(jsonArrItem, "party_name")
                                councilors.link = getStringFromJSON(jsonArrItem, "link")

                                // The nested image object is optional; without it, image keeps its
                                // default value.
                                val img = getObjectFromJSONObject(jsonArrItem, "image")

                                if (img != null) {
                                    // Only the "original" variant is kept, stored as given without
                                    // the IMAGES_HOST prefix that DocumentsManager adds to
                                    // uploads.
                                    councilors.image = getStringFromJSON(img, "original")
                                }

                                councilors.save()
                            }

                            ++i
                        }
                    }

                    // Taken from the top level of the response, beside "data".
                    val nextPageURL = getStringFromJSON(jsonObj, "next_page_url")

                    if (countyCouncilorsFragment != null && countyCouncilorsFragment != null) {
                        countyCouncilorsFragment!!.nextPageUrl = nextPageURL
                    }

                    // On success the whole response text is passed on, not a parsed list.
                    callSuccessCompletion(data)
                }

            } else {
                // No top-level object could be read from the text.
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }
}
