/*
 * Runnable that fetches one page of roads, sorted ascending by order, and passes the reply body
 * and status code straight to the manager's parseGetRoads.
 */
package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

internal class GetRoadsThread(
    private val manager: SubsectionsDetailsManager,
    private val params: JSONObject,
    private val pageNumber: Int
) : Runnable {

    override fun run() {
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseGetRoads(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            // Page 1 yields roadsUrl?page=1&sort_by=order&sort_direction=asc.
            downloadManager.getRoads(
                it,
                manager.roadsUrl + "?page=" + pageNumber + "&sort_by=order&sort_direction=asc"
            )
        }
    }
}
