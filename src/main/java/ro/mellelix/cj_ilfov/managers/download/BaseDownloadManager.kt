/*
 * Holds a nullable completion that receives a response string and status code, and delivers it on
 * the current activity's UI thread. When there is no current activity, the completion is skipped
 * without notice.
 */
package ro.mellelix.cj_ilfov.managers.download

import ro.mellelix.cj_ilfov.helpers.Utils.Utils

open class BaseDownloadManager {
    private val completion: ((String?, Int) -> Unit)?

    constructor(completion: ((String?, Int) -> Unit)?) {
        this.completion = completion
    }

    /**
     * This form reports status code 0 to the completion.
     */
    fun callCompletion(response: String?) {
        Utils.instance.currentActivity?.runOnUiThread { checkResponse(response, 0) }
    }

    fun callCompletion(response: String?, code: Int) {
        Utils.instance.currentActivity?.runOnUiThread { checkResponse(response, code) }
    }

    private fun checkResponse(response: String?, code: Int) {
        completion?.invoke(response, code)
    }
}
