/*
 * Runnable that requests one page of the about endpoint through a DownloadManager and hands the
 * reply body and status code to the manager's parseGetAbout.
 */
package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

internal class GetAboutThread(
    private val manager: SubsectionsDetailsManager,
    private val params: JSONObject,
    private val pageNumber: Int
) : Runnable {

    override fun run() {
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseGetAbout(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            // Page 2 gives aboutUrl followed by ?page=2.
            downloadManager.getAbout(
                it,
                manager.aboutUrl + "?page=" + pageNumber
            )
        }
    }
}
