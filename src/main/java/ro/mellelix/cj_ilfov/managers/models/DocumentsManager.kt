/*
 * Loads the documents of one section and the list of document sections, replacing what the
 * database holds with the server's copy. Each public method starts a thread that asks
 * DownloadManager for the data and hands the reply to its matching private parser. That parser
 * builds Documents or DocumentsSections rows from the "data" array and ends with one
 * callSuccessCompletion or callFailCompletion call. The two parsers delete at different points:
 * documents are cleared before the array is checked, while sections are cleared only after the
 * array is found. Unlike the other managers, success is reported without the response text, except
 * for "empty" when there are no documents.
 */
package ro.mellelix.cj_ilfov.managers.models

import com.activeandroid.query.Delete

import org.json.JSONObject

import ro.mellelix.cj_ilfov.database.models.Documents
import ro.mellelix.cj_ilfov.database.models.DocumentsSections
import ro.mellelix.cj_ilfov.helpers.IMAGES_HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getArrayFromJSONObject
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getObjectFromArray
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getObjectFromJSONObject
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getObjectWithResponse
import ro.mellelix.cj_ilfov.helpers.JSONHelper.Companion.getStringFromJSON
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.managers.models.DocumentsInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

class DocumentsManager(completion: (Boolean, String?, String?, String?) -> Unit) : BaseManager(completion), DocumentsInterface {

    /**
     * sectionID is passed straight to DownloadManager.getDocuments, and no URL is built in this
     * class.
     */
    override fun getDocuments(sectionID: String) {
        val json = JSONObject()

        val runnable = Runnable {
            DownloadManager({ data, error ->
                parseGetDocuments(data, error)
            }).getDocuments(json, sectionID)
        }

        // getDocuments returns at once; the parser runs later from DownloadManager's callback.
        Thread(runnable).start()
    }

    @Suppress("LABEL_NAME_CLASH")
    private fun parseGetDocuments(data: String?, error: Int) {
        if (data != null) {
            val jsonObj = getObjectWithResponse(data)

            if (jsonObj != null) {
                val jsonArray = getArrayFromJSONObject(jsonObj, "data")

                // stored documents are replaced by the fresh list
                Delete().from(Documents::class.java).execute()

                // Because the delete runs first, a missing or empty array leaves no documents
                // stored and still reports "empty". The delete removes every Documents row, not
                // only those of sectionID.
                if (jsonArray == null || jsonArray.length() == 0) {

                    callSuccessCompletion("empty")

                } else {
                    run {
                        var i = 0
                        val l = jsonArray.length()
                        while (i < l) {
                            val jsonArrItem = getObjectFromArray(jsonArray, i)

                            if (jsonArrItem != null) {
                                // Each object item becomes one new row; non-object items are
                                // skipped while i advances.
                                val documents = Documents()

                                documents.title = getStringFromJSON(jsonArrItem, "title")
                                documents.filesize = getStringFromJSON(jsonArrItem, "filesize")
                                documents.description = getStringFromJSON(jsonArrItem, "description")

                                // The type object is optional; when it is absent, typeID and
                                // typeName keep their defaults.
                                val type = getObjectFromJSONObject(jsonArrItem, "type")

                                if (type != null) {
                                    documents.typeID = getStringFromJSON(type, "id")
                                    documents.typeName = getStringFromJSON(type, "name")
                                }

                                val upload = getObjectFromJSONObject(jsonArrItem, "upload")

                                if (upload != null) {
                                    // IMAGES_HOST is joined directly to "original" with no
                                    // separator added, so any slash must already be part of one
                                    // side.
                                    documents.upload = IMAGES_HOST + getStringFromJSON(upload, "original")
                                    documents.extension = getStringFromJSON(upload, "extension")
                                }

                                documents.save()
                            }

                            ++i
                        }
                    }

                    // Success is reported without the response text.
                    callSuccessCompletion()
                }

            } else {
                callFailCompletion()
            }
        } else {
            callFailCompletion()
        }
    }

    /**
     * Fetches every section; no page number or ID is sent.
     */
    override fun getDocumentsSections() {
        val json = JSONObject()

        val runnable = Runnable {
            DownloadManager({ data, error ->
                parseGetDocumentsSections(data, error)
            }).getDocumentsSections(json)
        }

        Thread(runnable).start()
    }

    @Suppress("LABEL_NAME_CLASH")
    private fun parseGetDocumentsSections(data: String?, error: Int) {
        if (data != null) {
            val jsonObj = getObjectWithResponse(data)

            if (jsonObj != null) {
                val jsonArray = getArrayFromJSONObject(jsonObj, "data")

                // Sections are cleared only once the "data" array is present; without it the
                // stored sections are kept.
                if (jsonArray == null) {

                    // Fails without an alert and leaves the stored sections untouched.
                    callFailCompletion()

                } else {
                    // A present but empty array still clears all sections and reports success with
                    // none saved.
                    Delete().from(DocumentsSections::class.java).execute()

                    run {
                        var i = 0
                        val l = jsonArray.length()
                        while (i < l) {
                            val jsonArrItem = getObjectFromArray(jsonArray, i)

                            if (jsonArrItem != null) {
                                val sections = DocumentsSections()

                                sections.name = getStringFromJSON(jsonArrItem, "name")
                                // document_count and id are kept as strings, as getStringFromJSON
                                // returns them.
                                sections.count = getStringFromJSON(jsonArrItem, "document_count")
                                sections.sectionID = getStringFromJSON(jsonArrItem, "id")

                                sections.save()
                            }

                            ++i
                        }
                    }

                    callSuccessCompletion()
                }

            } else {
                // Failures here show an alert, then call callFailCompletion for a missing or
                // unparsable response.
                Utils.showAlert("Error!", "Something went wrong! Please try again.")
                callFailCompletion()
            }
        } else {
            // A null reply gets the same alert as an unreadable one, while a missing "data" array
            // fails with no alert.
            Utils.showAlert("Error!", "Something went wrong! Please try again.")
            callFailCompletion()
        }
    }
}
