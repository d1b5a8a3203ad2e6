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
        // Empty responses are dropped before parseGetCount, and a null response fails at the !!
        // check.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            if (jsonResponse!!.length > 0)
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
