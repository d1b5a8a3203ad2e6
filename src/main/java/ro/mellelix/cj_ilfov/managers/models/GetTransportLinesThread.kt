package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

internal class GetTransportLinesThread(
    private val manager: SubsectionsDetailsManager,
    private val params: JSONObject,
    private val pageNumber: Int
) : Runnable {

    override fun run() {
        // Every response, null or empty too, goes to the parser, which reports a failure for it.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseGetTransportLines(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            // Page 2 requests transportLinesUrl + "?page=2", so that URL must not already hold a
            // query string.
            downloadManager.getTransportLines(
                it,
                manager.transportLinesUrl + "?page=" + pageNumber
            )
        }
    }
}
