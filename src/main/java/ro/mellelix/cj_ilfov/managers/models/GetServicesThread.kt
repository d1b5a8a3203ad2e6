/*
 * Runnable that fetches one page of services of one type and forwards the reply body and status
 * code to the manager's parseGetServices.
 */
package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

internal class GetServicesThread(
    private val manager: SubsectionsDetailsManager,
    private val params: JSONObject,
    private val type: String,
    private val pageNumber: Int
) : Runnable {

    override fun run() {
        val downloadManager = DownloadManager { jsonResponse, responseCode ->
            manager.parseGetServices(
                jsonResponse,
                responseCode
            )
        }

        params.let {
            // Type follows servicesUrl with no separator and the page joins with &, so type x and
            // page 3 give servicesUrl + x&page=3.
            downloadManager.getServices(
                it,
                manager.servicesUrl + type + "&page=" + pageNumber
            )
        }
    }
}
