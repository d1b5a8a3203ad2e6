package ro.mellelix.cj_ilfov.managers.models

import ro.mellelix.cj_ilfov.managers.download.DownloadManager

/**
 * Searches with string key/value params against a fixed URL, with no page number.
 */
internal class SearchInterestPointsThread(
    private val manager: SubsectionsDetailsManager,
    private val params: HashMap<String, String>
) : Runnable {

    override fun run() {
        // Every response, null or empty too, goes to the parser, which reports a failure for it.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseSearchInterestPoints(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            downloadManager.searchInterestPoints(
                it,
                manager.searchInterestPointsUrl
            )
        }
    }
}
