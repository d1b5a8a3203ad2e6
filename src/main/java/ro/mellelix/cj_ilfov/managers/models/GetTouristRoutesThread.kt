package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

internal class GetTouristRoutesThread(
    private val manager: SubsectionsDetailsManager,
    private val params: JSONObject,
    private val pageNumber: Int
) : Runnable {

    override fun run() {
        // Empty responses are skipped before parsing, and a null response fails at the !! check.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            if (jsonResponse!!.length > 0)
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
