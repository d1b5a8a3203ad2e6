package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

internal class GetInterestPointsThread(
    private val manager: SubsectionsDetailsManager,
    private val params: JSONObject,
    private val type: String,
    private val pageNumber: Int
) : Runnable {

    override fun run() {
        // Every response, null or empty too, goes to the parser, which reports a failure for it.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseGetInterestPoints(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            // type is appended with no separator, so interestPointsUrl must end awaiting a value:
            // type "x", page 2 gives interestPointsUrl + "x&page=2".
            downloadManager.getInterestPoints(
                it,
                manager.interestPointsUrl + type + "&page=" + pageNumber
            )
        }
    }
}
