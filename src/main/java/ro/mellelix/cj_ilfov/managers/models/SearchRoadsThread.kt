/*
 * Runnable that sends a roads search through a DownloadManager and routes the reply body and
 * status code to the manager's parseSearchRoads.
 */
package ro.mellelix.cj_ilfov.managers.models

import ro.mellelix.cj_ilfov.managers.download.DownloadManager

/**
 * Searches with key/value params of any type against searchRoadsUrl, with no paging.
 */
internal class SearchRoadsThread(
    private val manager: SubsectionsDetailsManager,
    private val params: HashMap<String, Any>
) : Runnable {

    override fun run() {
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseSearchRoads(
                jsonResponse,
                responseCode
            )
        }

        // Params is non-null, so let always runs, and the map reaches searchRoads as given,
        // unchecked and uncopied by this thread.
        params.let {
            downloadManager.searchRoads(
                it,
                manager.searchRoadsUrl
            )
        }
    }
}
