package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

internal class GetTouristRoutesThread(
    private val manager: SubsectionsDetailsManager,
    private val params: JSONObject,
    private val pageNumber: Int
) : Runnable {

    override fun run() {
        // Every response, null or empty too, goes to the parser, which reports a failure for it.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseGetTouristRoutes(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            // Page 1 requests tourismRoutesUrl + "?page=1", so that URL must not already hold a
            // query string.
            downloadManager.getTouristRoutes(
                it,
                manager.tourismRoutesUrl + "?page=" + pageNumber
            )
        }
    }
}
