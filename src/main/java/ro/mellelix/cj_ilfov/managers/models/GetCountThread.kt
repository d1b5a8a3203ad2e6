package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

/**
 * Requests the count from params alone, with no page number or URL.
 */
internal class GetCountThread(
    private val manager: SubsectionsDetailsManager,
    private val params: JSONObject
) : Runnable {

    override fun run() {
        // Every response, null or empty too, goes to the parser, which reports a failure for it.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseGetCount(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            downloadManager.getCount(
                it
            )
        }
    }
}
