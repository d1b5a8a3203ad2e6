/*
 * Loads pages of feedback entries and of feedback types from the server and submits new feedback.
 * Each request runs on its own new thread, and a matching parse method handles the reply. The
 * parse methods go on only for status 200 or 201; they turn a 401 into callFailCompletion("401",
 * "") and any other code into a plain failure. Listed entries are saved one by one as Feedback or
 * FeedbackTypes records. The "next_page_url" then goes to feedbackActivity or
 * feedbackTypesFragment when that receiver is set, and the completion from BaseManager gets either
 * the raw body or "empty".
 */
package ro.mellelix.cj_ilfov.managers.models

import java.util.HashMap

import org.json.JSONArray
import ro.mellelix.cj_ilfov.activities.subsections.FeedbackActivity
import ro.mellelix.cj_ilfov.database.models.Feedback
import ro.mellelix.cj_ilfov.database.models.FeedbackTypes
import ro.mellelix.cj_ilfov.fragments.subsections.feedback.FeedbackTypesFragment
import ro.mellelix.cj_ilfov.helpers.GET_FEEDBACK
import ro.mellelix.cj_ilfov.helpers.GET_FEEDBACK_TYPES
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.interfaces.managers.models.FeedbackInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

class FeedbackManager(completion: (Boolean, String?, String?, String?) -> Unit) : BaseManager(completion), FeedbackInterface {

    /**
     * Receives the next page URL from parseGetFeedback; while it is null, that URL is not kept.
     */
    var feedbackActivity: FeedbackActivity? = null
    /**
     * Receives the next page URL from parseGetFeedbackTypes in the same way.
     */
    var feedbackTypesFragment: FeedbackTypesFragment? = null

    var getFeedbackUrl: String = HOST + "/" + GET_FEEDBACK
    /**
     * Base URL for the types list; getFeedbackTypes appends "?page=N" to it, so page 1 becomes
     * this value plus "?page=1".
     */
    var getFeedbackTypes: String = HOST + "/" + GET_FEEDBACK_TYPES

    override fun getFeedback(pageNumber: Int) {

        // getFeedback returns as soon as the thread starts; the result arrives only through
        // parseGetFeedback.
        val downloadManager = Thread(Runnable {
            DownloadManager({ response: String?, code: Int ->
                parseGetFeedback(response, code)
            }).getRequestInformation(getFeedbackUrl + "?page=" + pageNumber)
        })
        downloadManager.start()
    }

    internal fun parseGetFeedback(response: String?, code: Int) {
        // The status decides the path before the body is examined. 200 or 201 leads to parsing,
        // 401 becomes a distinct failure carrying "401" and an empty string, and anything else is
        // a plain failure.
        if (code == 200 || code == 201) {
            if (response != null) {
                val jsonObject = JSONHelper.getObjectWithResponse(response)
                if (jsonObject != null) {
                    val jsonArray: JSONArray? = JSONHelper.getArrayFromJSONObject(jsonObject, "data")
                    if (jsonArray == null || jsonArray.length() == 0) {
                        // An absent or empty "data" array still counts as success, signalled with
                        // "empty" in place of the body.
                        callSuccessCompletion("empty")
                        return
                    }
                    for (i in 0 until jsonArray.length()) {
                        val jsonFeedback = JSONHelper.getObjectFromArray(jsonArray, i)
                        if (jsonFeedback != null) {

                            val feedback = Feedback()
                            // The entry's date is taken from "updated_at". Each entry is saved as
                            // soon as it is built, giving one record per non-null array element.
                            feedback.date = JSONHelper.getStringFromJSON(jsonFeedback, "updated_at")
                            feedback.rating = JSONHelper.getStringFromJSON(jsonFeedback, "rating")
                            feedback.description = JSONHelper.getStringFromJSON(jsonFeedback, "description")
                            // The name comes from the nested "type" object; when that object is
                            // missing, name is left unset.
                            val jsonType = JSONHelper.getObjectFromJSONObject(jsonFeedback, "type")
                            if (jsonType != null) {
                                feedback.name = JSONHelper.getStringFromJSON(jsonType, "name")
                            }
                            feedback.save()
                        }
                    }
                    val nextPage = JSONHelper.getStringFromJSON(jsonObject, "next_page_url")
                    // Set after all entries of the page are saved and before the completion runs.
                    feedbackActivity?.let { it.nextPageUrl = nextPage }
                    callSuccessCompletion(response)
                } else {
                    callFailCompletion()
                }
            } else {
                callFailCompletion()
            }
        } else if (code == 401) {
            callFailCompletion("401", "")
        } else {
            callFailCompletion()
        }
    }

    override fun getFeedbackTypes(pageNumber: Int) {

        val downloadManager = Thread(Runnable {
            DownloadManager({ response: String?, code: Int ->
                parseGetFeedbackTypes(response, code)
            }).getFeedbackTypes(getFeedbackTypes + "?page=" + pageNumber)
        })
        downloadManager.start()
    }

    internal fun parseGetFeedbackTypes(response: String?, code: Int) {
        if (code == 200 || code == 201) {
            if (response != null) {
                val jsonObject = JSONHelper.getObjectWithResponse(response)
                if (jsonObject != null) {
                    val jsonArray: JSONArray? = JSONHelper.getArrayFromJSONObject(jsonObject, "data")
                    if (jsonArray == null || jsonArray.length() == 0) {
                        callSuccessCompletion("empty")
                        return
                    }
                    for (i in 0 until jsonArray.length()) {
                        val jsonFeedback = JSONHelper.getObjectFromArray(jsonArray, i)
                        if (jsonFeedback != null) {

                            val feedbackTypes = FeedbackTypes()
                            feedbackTypes.name = JSONHelper.getStringFromJSON(jsonFeedback, "name")
                            // The server's "id" is read as a string into feedbackID, alongside the
                            // name.
                            feedbackTypes.feedbackID = JSONHelper.getStringFromJSON(jsonFeedback, "id")
                            feedbackTypes.save()
                        }
                    }
                    val nextPage = JSONHelper.getStringFromJSON(jsonObject, "next_page_url")
                    feedbackTypesFragment?.let { it.nextPageUrl = nextPage }
                    callSuccessCompletion(response)
                } else {
                    callFailCompletion()
                }
            } else {
                callFailCompletion()
            }
        } else if (code == 401) {
            callFailCompletion("401", "")
        } else {
            callFailCompletion()
        }
    }

    override fun sendFeedback(description: String, feedbackTypeID: String, rating: String) {

        val params = HashMap<String, String>()
        params["description"] = description
        params["feedback_type_id"] = feedbackTypeID
        params["rating"] = rating
        // reply_method is fixed to "reply_phone" for every submission; the other three values come
        // unchanged from the arguments.
        params["reply_method"] = "reply_phone"

        val downloadManager = Thread(Runnable {
            DownloadManager({ response: String?, code: Int ->
                parseSendFeedback(response, code)
            }).sendFeedback(params)
        })
        downloadManager.start()
    }

    internal fun parseSendFeedback(response: String?, code: Int) {
        if (code == 201 || code == 200) {
            if (response != null) {
                val jsonObject = JSONHelper.getObjectWithResponse(response)
                // Success needs a body that parses as a JSON object. Its contents are not read,
                // and the raw body is passed on.
                if (jsonObject != null) {
                    callSuccessCompletion(response)
                } else {
                    callFailCompletion()
                }
            } else {
                callFailCompletion()
            }
        } else if (code == 401) {
            callFailCompletion("401", "")
        } else {
            callFailCompletion()
        }
    }
}
