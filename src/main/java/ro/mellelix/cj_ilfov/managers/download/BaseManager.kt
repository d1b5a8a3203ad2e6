/*
 * Base for managers that report outcomes through one four-value completion: success flag, optional
 * response, error title and error description. Each helper posts the completion to the current
 * activity's UI thread, so nothing is delivered when there is no current activity. failedStatus
 * maps HTTP codes onto the fail path, and getBodyString turns a JSONObject into a form-style body.
 */
package ro.mellelix.cj_ilfov.managers.download

import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject
import ro.mellelix.cj_ilfov.helpers.Utils.Utils

open class BaseManager(private var downloadCompletion: ((Boolean, String?, String?, String?) -> Unit)?) {

    protected fun callSuccessCompletion() {
        // This success form carries no response, for callers that only need the signal.
        Utils.instance.currentActivity?.runOnUiThread { downloadCompletion?.invoke(true, null, null, null) }
    }

    protected fun callSuccessCompletion(response: String) {
        Utils.instance.currentActivity?.runOnUiThread { downloadCompletion?.invoke(true, response, null, null) }
    }

    protected fun callFailCompletion() {
        Utils.instance.currentActivity?.runOnUiThread { downloadCompletion?.invoke(false, null, null, null) }
    }

    protected fun callFailCompletion(errorTitle: String, errorDescription: String) {
        Utils.instance.currentActivity?.runOnUiThread { downloadCompletion?.invoke(false, null, errorTitle, errorDescription) }
    }

    /**
     * Fails the completion for a status other than 200 or 201, with "401" for an expired session;
     * true when it did.
     */
    protected fun failedStatus(code: Int): Boolean {
        // Example: 204 is neither 200 nor 201, so it fails with no title and returns true.
        when (code) {
            200, 201 -> return false
            401 -> callFailCompletion("401", "")
            else -> callFailCompletion()
        }
        return true
    }

    protected fun showAlert(title: String, subtitle: String) {
        Utils.instance.showAlert(title, subtitle, Utils.instance.currentActivity)
    }

    companion object {

        /**
         * Joins key=value pairs with &, in the order keys() yields them, so an object with a=1 and
         * b=x gives a=1&b=x. Values are not URL-encoded.
         */
        fun getBodyString(sender: JSONObject): String {

            val params = ArrayList<String>()
            val keys = sender.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                try {
                    // A key whose getString call throws is logged and left out of the body.
                    params.add(key + "=" + sender.getString(key))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            val finalString = StringBuilder()
            for (i in params.indices) {
                finalString.append(params[i])
                // The separator goes only between pairs, so a single pair has no trailing & and an
                // object with no pairs yields no text.
                if (i != params.size - 1) {
                    finalString.append("&")
                }
            }

            return finalString.toString()
        }
    }
}
