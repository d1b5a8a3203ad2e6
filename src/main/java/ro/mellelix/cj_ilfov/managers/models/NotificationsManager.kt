/*
 * Fetches pages of notifications and tells the server to mark notifications read. getNotifications
 * records in markRead whether a read value was given, appends that value to the URL and downloads
 * on a new thread. parseGetNotifications then saves each item as a Notifications row unless
 * markRead is set, gives next_page_url to notificationsActivity, and passes the raw response to
 * the success completion. markNotifications sends read=1, and parseMarkNotifications only checks
 * that the body parses. markRead is read by the parse after the download finishes, so fetches need
 * to finish one at a time for each response to be handled with its own flag.
 */
package ro.mellelix.cj_ilfov.managers.models

import java.util.HashMap

import ro.mellelix.cj_ilfov.activities.notifications.NotificationsActivity
import ro.mellelix.cj_ilfov.database.models.Notifications
import ro.mellelix.cj_ilfov.helpers.DateUtils
import ro.mellelix.cj_ilfov.helpers.GET_NOTIFICATIONS
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.interfaces.managers.models.NotificationsInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

class NotificationsManager (completion: (Boolean, String?, String?, String?) -> Unit) : BaseManager(completion), NotificationsInterface {

    /**
     * The page, and read when given, are appended on each call.
     */
    var notificationsUrl: String = HOST + "/" + GET_NOTIFICATIONS
    var notificationsActivity: NotificationsActivity? = null
    // A call with read only marks its page read on the server: the page is already stored
    private var markRead = false

    override fun getNotifications(pageNumber: Int, read: Boolean?) {
        // Any non-null read sets markRead, whether it is true or false.
        markRead = read != null

        var urlString: String = notificationsUrl + "?page=" + pageNumber

        // add paramaeter to the url if is the case
        if (read != null) {
            // For example, page 1 with read=false gives notificationsUrl + "?page=1&read=false".
            urlString += "&read=" + read
        }

        Thread(Runnable {
            DownloadManager { s: String?, i: Int ->  parseGetNotifications(s, i)}.getNotifications(urlString)
        }).start()
    }

    internal fun parseGetNotifications(response: String?, code: Int) {

        if (response == null) {
            callFailCompletion()
            return
        }

        val successObject = JSONHelper.getObjectWithResponse(response)

        if (successObject != null) {

            val data = JSONHelper.getArrayFromJSONObject(successObject, "data")

            // "empty" marks a page with no items. Nothing is saved, and the activity's nextPageUrl
            // is left as it was.
            if (data == null || data.length() == 0) {
                callSuccessCompletion("empty")
                return
            }

            var i = 0
            while (i < data.length()) {
                val item = JSONHelper.getObjectFromArray(data, i)

                // With markRead set, the loop still runs but saves nothing, while nextPageUrl and
                // the success completion still follow as usual.
                if (item != null && !markRead) {
                    val notifications = Notifications()

                    // This inner data shadows the outer array. Only title and body come from it,
                    // and without it both keep their defaults.
                    val data = JSONHelper.getObjectFromJSONObject(item, "data")

                    if (data != null) {
                        notifications.title = JSONHelper.getStringFromJSON(data, "title")
                        notifications.body = JSONHelper.getStringFromJSON(data, "body")
                    }

                    notifications.date = JSONHelper.getStringFromJSON(item, "updated_at")
                    // date keeps updated_at as the raw string, while readDate is read_at parsed
                    // with the "yyyy-MM-dd HH:mm:ss" pattern.
                    notifications.readDate = DateUtils.dateFromString(JSONHelper.getStringFromJSON(item, "read_at"), "yyyy-MM-dd HH:mm:ss")

                    notifications.save()
                }

                i += 1
            }

            val nextPageUrl = JSONHelper.getStringFromJSON(successObject, "next_page_url")

            if (notificationsActivity != null) {
                if (notificationsActivity != null) {
                    // Set before the completion runs, so the activity's paging link is current
                    // when the caller reacts.
                    notificationsActivity?.nextPageUrl = nextPageUrl
                }
            }

            callSuccessCompletion(response)
        } else {
            callFailCompletion()
        }
    }

    override fun markNotifications() {

        val params = HashMap<String, String>()
        // read=1 is the only parameter; no page or id is sent with the request.
        params["read"] = "1"

        Thread(Runnable {
            DownloadManager { s: String?, i: Int ->  parseMarkNotifications(s, i)}.markNotifications(params)
        }).start()
    }

    internal fun parseMarkNotifications(response: String?, code: Int) {

        if (response == null) {
            callFailCompletion()
            return
        }

        val successObject = JSONHelper.getObjectWithResponse(response)

        // Only whether the body parses matters. No field is read, and no local Notifications row
        // is changed.
        if (successObject != null) {
            callSuccessCompletion()
        } else {
            callFailCompletion()
        }
    }
}
