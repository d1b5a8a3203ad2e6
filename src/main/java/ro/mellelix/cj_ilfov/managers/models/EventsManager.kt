/*
 * Requests a page of events on a new thread, turns each object in the response's "data" array into
 * a stored event via Events.create, and reports the outcome through the completion given to
 * BaseManager. getEvents starts the request and parseGetEvents handles its result. The response's
 * "next_page_url" is passed to tabFragment, when it is set.
 */
package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONArray
import org.json.JSONObject
import ro.mellelix.cj_ilfov.database.models.Events
import ro.mellelix.cj_ilfov.fragments.subsections.news.TabFragment
import ro.mellelix.cj_ilfov.helpers.GET_EVENTS
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.interfaces.managers.models.EventsInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

class EventsManager(completion: (Boolean, String?, String?, String?) -> Unit) : BaseManager(completion), EventsInterface {

    /**
     * Optional receiver of the next page URL; when it is null, the URL from the response is
     * dropped.
     */
    var tabFragment: TabFragment? = null
    var eventsUrl: String = HOST + "/" + GET_EVENTS

    override fun getEvents(pageNumber: Int) {

        val params = JSONObject()
        // Runs the request off the caller's thread, so getEvents returns at once; for pageNumber 2
        // the URL is eventsUrl + "?page=2".
        val downloadManager = Thread(Runnable {
            DownloadManager({ response: String?, code: Int ->
                parseGetEvents(response, code)
            }).getEvents(params, eventsUrl + "?page=" + pageNumber)
        })
        downloadManager.start()
    }

    internal fun parseGetEvents(response: String?, code: Int) {
        if (response != null) {
            val jsonObject = JSONHelper.getObjectWithResponse(response)
            if (jsonObject != null) {
                val jsonArray: JSONArray? = JSONHelper.getArrayFromJSONObject(jsonObject, "data")
                // A missing or empty "data" array still reports success, but the completion
                // receives "empty" rather than the response body.
                if (jsonArray == null || jsonArray.length() == 0) {
                    callSuccessCompletion("empty")
                    return
                }
                for (i in 0 until jsonArray.length()) {
                    val jsonAuthor = JSONHelper.getObjectFromArray(jsonArray, i)
                    if (jsonAuthor != null) {
                        Events.create(jsonAuthor)
                    }
                }
                val nextPage = JSONHelper.getStringFromJSON(jsonObject, "next_page_url")
                // Set only after every entry of the page has gone through Events.create, and
                // before the success completion is called.
                tabFragment?.let { it.nextPageUrl = nextPage }
                callSuccessCompletion(response)
            } else {
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }
}
