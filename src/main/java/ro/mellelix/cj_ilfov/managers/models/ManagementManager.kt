/*
 * Fetches one page of the management team from the server, stores each entry as a ManagementTeam
 * row and reports the outcome through the completion passed to BaseManager. getManagementTeam
 * builds the paged URL and starts a DownloadManager whose callback is parseGetManagementTeam,
 * which gets the response string and a code. When the body parses, it saves the rows, hands the
 * server's next page URL to managementFragment if one is set, and then calls the success
 * completion with the raw response. A null response or an unparseable body calls the fail
 * completion instead.
 */
package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject

import ro.mellelix.cj_ilfov.database.models.ManagementTeam
import ro.mellelix.cj_ilfov.fragments.subsections.management.ManagementTeamFragment
import ro.mellelix.cj_ilfov.helpers.GET_MANAGERS
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.IMAGES_HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.interfaces.managers.models.ManagementInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

class ManagementManager (completion: (Boolean, String?, String?, String?) -> Unit) : BaseManager(completion), ManagementInterface {

    /**
     * This is a var, so it can be replaced before getManagementTeam runs. The page and order query
     * are appended on each call; for example, page 2 gives managementUrl + "?page=2&order=DESC".
     */
    var managementUrl: String = HOST + "/" + GET_MANAGERS
    /**
     * Set by the caller to receive nextPageUrl. While it is null, the next page link from the
     * response is dropped.
     */
    var managementFragment: ManagementTeamFragment? = null

    override fun getManagementTeam(pageNumber: Int) {

        val json = JSONObject()

        // The download starts on a new thread, so getManagementTeam returns at once and its result
        // arrives only through the completion.
        Thread(Runnable {
            DownloadManager { s: String?, i: Int ->  parseGetManagementTeam(s, i)}.getManagementTeam(json, managementUrl + "?page=" + pageNumber + "&order=DESC")
        }).start()
    }

    internal fun parseGetManagementTeam(response: String?, code: Int) {

        if (response == null) {
            callFailCompletion()
            return
        }

        val successObject = JSONHelper.getObjectWithResponse(response)

        if (successObject != null) {

            val data = JSONHelper.getArrayFromJSONObject(successObject, "data")

            // A missing or empty data array is treated as success, with "empty" as the value, so
            // callers can tell the last page from a failure. Nothing is saved, and nextPageUrl is
            // left as it was.
            if (data == null || data.length() == 0) {
                callSuccessCompletion("empty")
                return
            }

            var i = 0
            while (i < data.length()) {
                val item = JSONHelper.getObjectFromArray(data, i)
                // Entries that are not objects are skipped without failing the page.
                if (item != null) {
                    val management = ManagementTeam()
                    management.lastName = JSONHelper.getStringFromJSON(item, "last_name")
                    management.firstName = JSONHelper.getStringFromJSON(item, "first_name")
                    management.function = JSONHelper.getStringFromJSON(item, "function")
                    management.appointedDate = JSONHelper.getStringFromJSON(item, "appointed_date")
                    management.studies = JSONHelper.getStringFromJSON(item, "studies")
                    management.message = JSONHelper.getStringFromJSON(item, "message")
                    management.link = JSONHelper.getStringFromJSON(item, "link")
                    management.phone = JSONHelper.getStringFromJSON(item, "phone")
                    management.email = JSONHelper.getStringFromJSON(item, "email")
                    management.department = JSONHelper.getStringFromJSON(item, "department")

                    // Only the "original" path is used, prefixed with IMAGES_HOST. Without an
                    // image object, the image field keeps its default.
                    val imageDict = JSONHelper.getObjectFromJSONObject(item, "image")
                    if (imageDict != null) {
                        management.image = IMAGES_HOST + JSONHelper.getStringFromJSON(imageDict, "original")
                    }

                    // Rows are added one at a time. This method clears no earlier rows, unlike
                    // parseGetTopThreeNews in NewsManager, which deletes all News first.
                    management.save()
                }

                i += 1
            }

            // The next page link is read after the rows are saved and is set on the fragment
            // before the completion fires, so the fragment's link is current when the completion
            // runs.
            val nextPageUrl = JSONHelper.getStringFromJSON(successObject, "next_page_url")

            if (managementFragment != null) {
                if (managementFragment != null) {
                    managementFragment?.nextPageUrl = nextPageUrl
                }
            }

            // The completion gets the raw response string; the parsed rows exist only in the
            // database.
            callSuccessCompletion(response)
        } else {
            callFailCompletion()
        }
    }
}
