package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

internal class GetTransportTicketShopsThread(
    private val manager: SubsectionsDetailsManager,
    private val params: JSONObject,
    private val pageNumber: Int
) : Runnable {

    override fun run() {
        // Empty responses never reach parseGetTransportTicketShops, and a null response fails at
        // the !! check.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            if (jsonResponse!!.length > 0)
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
