/*
 * Wraps org.json lookups so that missing keys, wrong types and malformed input give a fallback
 * value instead of an exception. Key getters check has(key) and the runtime type before casting.
 * Index getters rely on the JSONException that the typed getter throws. The two response parsers
 * turn raw text into a root object or array. Fallbacks differ: strings default to empty, integers
 * to 0, and every other result to null.
 */
package ro.mellelix.cj_ilfov.helpers

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JSONHelper {
    companion object {
        fun getStringFromJSON(dictionary: JSONObject, key: String): String {
            var text = ""

            try {
                if (dictionary.has(key)) {
                    // Non-string values are stringified, e.g. the number 5 becomes '5' and a JSON
                    // null becomes 'null', which the check below then clears.
                    text = if (dictionary.get(key) is String) {
                        dictionary.getString(key)
                    } else {
                        "" + dictionary.get(key).toString()
                    }
                }
            }
            catch (exception: JSONException) {
                text = ""
            }

            // Literal 'null' or '<null>' text, whether sent as a string or produced from a JSON
            // null, is treated as empty.
            text = if (text == "null" || text == "<null>") "" else text
            return text
        }

        fun getIntegerFromJSON(dictionary: JSONObject, key: String): Int? {
            // Defaults to 0 rather than null, so a missing key and a real zero look the same to
            // callers.
            var number: Int? = 0

            try {
                // Only values stored as Int pass, so a Long or a Double such as 3.0 leaves the
                // default 0.
                if (dictionary.has(key) && dictionary.get(key) is Int) {
                    number = dictionary.get(key) as Int
                }
            }
            catch (exception: JSONException) {}
            return number
        }

        fun getDoubleFromJSON(dictionary: JSONObject, key: String): Double? {
            var number: Double? = null

            try {
                // A whole number parsed as Int, e.g. 4, is not a Double, so this returns null
                // rather than 4.0.
                if (dictionary.has(key) && dictionary.get(key) is Double) {
                    number = dictionary.get(key) as Double
                }
            }
            catch (exception: JSONException) {}
            return number
        }

        fun getObjectFromJSONObject(dictionary: JSONObject, key: String): JSONObject? {
            var jsonObject: JSONObject? = null

            try {
                if (dictionary.has(key) && dictionary.get(key) is JSONObject) {
                    jsonObject = dictionary.get(key) as JSONObject
                }
            }
            catch (exception: JSONException) {}
            return jsonObject
        }

        fun getArrayFromJSONObject(dictionary: JSONObject, key: String): JSONArray? {
            var jsonArray: JSONArray? = null

            try {
                if (dictionary.has(key) && dictionary.get(key) is JSONArray) {
                    jsonArray = dictionary.get(key) as JSONArray
                }
            }
            catch (exception: JSONException) {}
            return jsonArray
        }

        fun getObjectFromArray(array: JSONArray, index: Int): JSONObject? {
            var dict: JSONObject? = null

            try {
                // Throws, and so yields null, when the index is out of range or the element is not
                // an object.
                dict = array.getJSONObject(index)
            }
            catch (exception: JSONException) {
                dict = null
            }
            return dict
        }

        fun getDoubleFromArray(array: JSONArray, index: Int): Double? {
            var value: Double? = null

            try {
                // getDouble coerces any number or numeric string, unlike getDoubleFromJSON, which
                // needs a stored Double.
                value = array.getDouble(index)
            }
            catch (exception: JSONException) {}

            return value
        }

        fun getArrayFromArray(array: JSONArray, index: Int): JSONArray? {
            var jsonArray: JSONArray? = null

            try {
                jsonArray = array.getJSONArray(index)
            }
            catch (exception: JSONException) {
                jsonArray = null
            }

            return jsonArray
        }

        fun getObjectWithResponse(sender: String): JSONObject? {
            var dict: JSONObject? = null

            try {
                // Malformed or empty text yields null rather than an exception.
                dict = JSONObject(sender)
            }
            catch (exception: JSONException) {
                dict = null
            }

            return dict
        }

        fun getArrayWithResponse(sender: String): JSONArray? {
            var list: JSONArray? = null

            try {
                list = JSONArray(sender)
            }
            catch (exception: JSONException) {
                list = null
            }

            return list
        }
    }
}
