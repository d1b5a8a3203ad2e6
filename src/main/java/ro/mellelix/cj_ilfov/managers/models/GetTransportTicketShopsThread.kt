package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

internal class GetTransportTicketShopsThread(
    private val manager: SubsectionsDetailsManager,
    private val params: JSONObject,
    private val pageNumber: Int
) : Runnable {

    override fun run() {
        // Every response, null or empty too, goes to the parser, which reports a failure for it.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseGetTransportTicketShops(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            // Page 5 requests ticketsUrl + "?page=5", so ticketsUrl must not already hold a query
            // string.
            downloadManager.getTransportTicketShops(
                it,
                manager.ticketsUrl + "?page=" + pageNumber
            )
        }
    }
}
