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
        // Empty results are dropped before parsing, and a null response fails at the !! check.
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            if (jsonResponse!!.length > 0)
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
