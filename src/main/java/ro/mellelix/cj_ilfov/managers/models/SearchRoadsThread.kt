package ro.mellelix.cj_ilfov.managers.models

import ro.mellelix.cj_ilfov.managers.download.DownloadManager

/**
 * Searches with string key/value params against searchRoadsUrl, with no paging.
 */
internal class SearchRoadsThread(
    private val manager: SubsectionsDetailsManager,
    private val params: HashMap<String, String>
) : Runnable {

    override fun run() {
        // Responses are forwarded even when empty.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseSearchRoads(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            downloadManager.searchRoads(
                it,
                manager.searchRoadsUrl
            )
        }
    }
}
