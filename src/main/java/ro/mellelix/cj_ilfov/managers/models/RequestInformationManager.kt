/*
 * Sends a new information request to the server and fetches pages of previously submitted
 * requests, reporting each outcome through the completion handed to BaseManager. Each public call
 * starts a new thread that builds a DownloadManager, whose callback passes the raw response and
 * HTTP status into a private parser. Both parsers treat 200 or 201 with a parsable JSON object as
 * success, 401 as a failure tagged "401", and anything else as a plain failure. Fetched pages are
 * saved record by record, and the next page URL is handed to infoActivity when one is attached.
 */
package ro.mellelix.cj_ilfov.managers.models

import ro.mellelix.cj_ilfov.activities.subsections.RequestInformationActivity
import ro.mellelix.cj_ilfov.database.models.RequestInformation
import ro.mellelix.cj_ilfov.helpers.GET_REQUEST_INFORMATION
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.interfaces.managers.models.RequestInformationInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

class RequestInformationManager(completion: (Boolean, String?, String?, String?) -> Unit) : BaseManager(completion), RequestInformationInterface {
    /**
     * Receives the next page URL after each non-empty page is parsed; while null, paging state is
     * simply not passed anywhere.
     */
    var infoActivity: RequestInformationActivity? = null

    /**
     * Base list URL without a query; getRequestInformation appends the page number to it.
     */
    var getRequestInfoUrl = HOST + "/" + GET_REQUEST_INFORMATION

    override fun requestInformation(description: String, phone: String, email: String, fax: String, address: String, replyMethod: String) {
        val params = HashMap<String, String>()
        params["description"] = description
        params["reply_method"] = "reply_phone"
        params["phone"] = phone
        params["email"] = email
        params["fax"] = fax
        params["address"] = address
        params["reply_method"] = replyMethod

        // The download runs on a fresh thread rather than the caller's, so the result arrives
        // later through the completion and not as a return value.
        Thread(Runnable {
            val downloadManager = DownloadManager({ response, code ->
                parseRequestInformation(response, code)
            })

            downloadManager.requestInformation(params)
        }).start()
    }

    /**
     * Only checks that the body parses as a JSON object; on success the unparsed response string
     * is passed on, not the object.
     */
    private fun parseRequestInformation(response: String?, errorCode: Int) {
        when (errorCode) {
            200, 201 -> {
                if (response != null) {
                    val responseObject = JSONHelper.getObjectWithResponse(response)

                    if (responseObject != null) {
                        callSuccessCompletion(response)
                    } else {
                        callFailCompletion()
                    }
                } else {
                    callFailCompletion()
                }
            }
            401 -> {
                callFailCompletion("401", "")
                return
            }

            else -> callFailCompletion()
        }
    }

    override fun getRequestInformation(pageNumber: Int) {
        Thread(Runnable {
            val downloadManager = DownloadManager({ response, code ->
                parseGetRequestInformation(response, code)
            })

            // For example, pageNumber 3 requests HOST/GET_REQUEST_INFORMATION?page=3.
            downloadManager.getRequestInformation("$getRequestInfoUrl?page=$pageNumber")
        }).start()
    }

    private fun parseGetRequestInformation(response: String?, errorCode: Int) {
        when (errorCode) {
            200, 201 -> {
                if (response != null) {
                    val responseObject = JSONHelper.getObjectWithResponse(response)

                    if (responseObject != null) {
                        val reqInfoArray = JSONHelper.getArrayFromJSONObject(responseObject, "data")

                        // A missing or empty "data" array reports success with the literal "empty"
                        // instead of the response, saves nothing and leaves infoActivity's
                        // nextPageUrl unchanged, so callers must check for that string.
                        if (reqInfoArray == null || reqInfoArray.length() == 0) {
                            callSuccessCompletion("empty")
                            return
                        }

                        val endIndex = reqInfoArray.length()

                        for (index in 0 until endIndex) {
                            val reqInfoObject = JSONHelper.getObjectFromArray(reqInfoArray, index)

                            // Entries that cannot be read as objects are skipped, so fewer records
                            // than the array length may be saved.
                            if (reqInfoObject != null) {
                                val reqInfo = RequestInformation()

                                reqInfo.infoID = JSONHelper.getStringFromJSON(reqInfoObject, "id")
                                reqInfo.date = JSONHelper.getStringFromJSON(reqInfoObject, "updated_at")
                                reqInfo.address = JSONHelper.getStringFromJSON(reqInfoObject, "address")
                                reqInfo.description = JSONHelper.getStringFromJSON(reqInfoObject, "description")
                                reqInfo.email = JSONHelper.getStringFromJSON(reqInfoObject, "email")
                                reqInfo.fax = JSONHelper.getStringFromJSON(reqInfoObject, "fax")
                                reqInfo.phone = JSONHelper.getStringFromJSON(reqInfoObject, "phone")
                                reqInfo.replyMethod = JSONHelper.getStringFromJSON(reqInfoObject, "reply_method")
                                reqInfo.status = JSONHelper.getStringFromJSON(reqInfoObject, "status")
                                reqInfo.referenceId = JSONHelper.getStringFromJSON(reqInfoObject, "reference_id")
                                // Each record is persisted as soon as it is built, so records
                                // saved before a later failure stay stored.
                                reqInfo.save()
                            }
                        }

                        // Read after all records are saved, so the activity only learns the next
                        // page once the current page is stored.
                        val nextPageUrl = JSONHelper.getStringFromJSON(responseObject, "next_page_url")

                        if (infoActivity != null && infoActivity != null) {
                            infoActivity?.nextPageUrl = nextPageUrl
                        }

                        callSuccessCompletion(response)
                    } else {
                        callFailCompletion()
                    }
                } else {
                    callFailCompletion()
                }
            }
            401 -> {
                callFailCompletion("401", "")
                return
            }

            else -> callFailCompletion()
        }
    }
}
