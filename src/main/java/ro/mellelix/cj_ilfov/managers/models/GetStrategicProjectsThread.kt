/*
 * Runnable that fetches one page of strategic projects and hands the reply body and status code
 * unchanged to the manager's parseGetStrategicProjects.
 */
package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

internal class GetStrategicProjectsThread(
    private val manager: SubsectionsDetailsManager,
    private val params: JSONObject,
    private val pageNumber: Int
) : Runnable {

    override fun run() {
        // The callback does no checks of its own, so handling of null or failed replies rests with
        // the parser.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseGetStrategicProjects(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            // Page 4 gives strategicUrl?page=4.
            downloadManager.getStrategicProjects(
                it,
                manager.strategicUrl + "?page=" + pageNumber
            )
        }
    }
}
