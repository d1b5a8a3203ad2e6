/*
 * Runnable that sends a transport lines search through a DownloadManager and routes the reply body
 * and status code to the manager's parseSearchTransportLines.
 */
package ro.mellelix.cj_ilfov.managers.models

import ro.mellelix.cj_ilfov.managers.download.DownloadManager

/**
 * Searches with key/value params of any type against searchTransportLinesUrl, with no paging.
 */
internal class SearchTransportLinesThread(
    private val manager: SubsectionsDetailsManager,
    private val params: HashMap<String, Any>
) : Runnable {

    override fun run() {
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseSearchTransportLines(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            // Params is non-null, so let always runs, and the map reaches searchTransportLines as
            // given, unchecked and uncopied by this thread.
            downloadManager.searchTransportLines(
                it,
                manager.searchTransportLinesUrl
            )
        }
    }
}
