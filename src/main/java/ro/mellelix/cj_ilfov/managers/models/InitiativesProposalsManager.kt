/*
 * Fetches pages of proposals and initiative types, submits ratings and new proposals, and stores
 * returned records through ActiveAndroid models. Each public method builds its request and starts
 * a new Thread. On that thread a DownloadManager runs the request and hands the response body and
 * status code to a matching private parse method. The parsers report to the completion given to
 * the constructor through the BaseManager success and fail helpers, passing "empty" for a page
 * without data. For paged lists the response's next_page_url is copied onto the matching fragment
 * field, so that fragment should be assigned before the download starts.
 */
package ro.mellelix.cj_ilfov.managers.models

import android.graphics.Bitmap

import com.activeandroid.query.Select

import org.json.JSONObject

import ro.mellelix.cj_ilfov.database.models.InitiativeTypes
import ro.mellelix.cj_ilfov.database.models.InitiativesProposals
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.InitiativesProposalsFragment
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.InitiativesProposalsTypeFragment
import ro.mellelix.cj_ilfov.helpers.GET_ALL_PROPOSALS
import ro.mellelix.cj_ilfov.helpers.GET_INITIATIVE_TYPES
import ro.mellelix.cj_ilfov.helpers.GET_USER_PROPOSALS
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.interfaces.managers.models.InitiativesProposalsInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

/**
 * The completion is handed to BaseManager, and results reach the caller only through
 * callSuccessCompletion or callFailCompletion, called from inside the download callback.
 */
class InitiativesProposalsManager(completion: (success: Boolean, message: String?, responseType: String?, response: String?) -> Unit)
    : BaseManager(completion), InitiativesProposalsInterface {

    /**
     * Built once from HOST when the manager is created, and the page is appended per call, e.g.
     * page 3 gives this value followed by ?page=3.
     */
    var getAllProposals  = HOST + "/" + GET_ALL_PROPOSALS    //  Init url for all proposals
    /**
     * The user list request joins the page with "&" instead of "?".
     */
    var getUserProposals = HOST + "/" + GET_USER_PROPOSALS   //  Init url for user proposals
    var getInitiativeTypes = HOST + "/" + GET_INITIATIVE_TYPES  //Init url for initiatives types

    /**
     * Receives next_page_url after each successful page of all or user proposals; while this is
     * null, that URL is discarded.
     */
    var initiativesProposalsFragment: InitiativesProposalsFragment? = null

    /**
     * Plays the same role as initiativesProposalsFragment, but for initiative type pages.
     */
    var initiativesTypesFragment: InitiativesProposalsTypeFragment? = null

    /**
     * Get all proposals
     *
     * Downloads one page of all proposals; empty responses are ignored
     */
    override fun getAllProposals(pageNumber: Int) {
        // Downloading and parsing run off the calling thread, so this method returns at once and
        // the result arrives only through the completion.
        val thread = Thread {
            // An empty body calls no completion at all, so the caller gets neither success nor
            // failure. A null body goes to the parser, which reports a failure.
            DownloadManager { response, responseCode ->
                if (response == null || response.isNotEmpty()) {
                    parseGetAllProposals(response, responseCode)
                }
            }.allProposals("$getAllProposals?page=$pageNumber")

        }
        thread.start()
    }

    /**
     * Parse get all proposals
     *
     * If successful, will call success completion.
     */
    private fun parseGetAllProposals(response: String?, responseCode: Int) {
        // A status that failedStatus rejects ends parsing here, so nothing is stored and this
        // method calls no completion.
        if (failedStatus(responseCode)) return
        response?.let {
            // A body that is not a JSON object counts as a failure, even when the status passed.
            val object1 = JSONHelper.getObjectWithResponse(it) ?: return callFailCompletion()
            val data = JSONHelper.getArrayFromJSONObject(object1, "data")

            // A missing or empty data array still counts as success, flagged with "empty" so the
            // caller can tell it apart from a page that added records.
            if (data == null || data.length() == 0) {
                callSuccessCompletion("empty")
                return
            }

            val count = data.length()
            for (i in 0 until count) {
                // Array entries that are not objects are skipped, and each object is passed to
                // InitiativesProposals.create.
                JSONHelper.getObjectFromArray(data, i)?.let {
                    InitiativesProposals.create(it)
                }
            }

            // This is set on the fragment before the success call, so a completion handler that
            // reads nextPageUrl sees this page's value.
            val nextPageUrl = JSONHelper.getStringFromJSON(object1, "next_page_url")
            initiativesProposalsFragment?.let {
                it.nextPageUrl = nextPageUrl
            }
            callSuccessCompletion()
        } ?: run {
            callFailCompletion()
        }
    }

    /**
     * Get my proposals
     */
    override fun getUserProposals(pageNumber: Int) {
        // Follows the same flow as getAllProposals, including ignoring an empty body, but page 2
        // yields the user URL followed by &page=2.
        val thread = Thread {
            DownloadManager { response, responseCode ->
                if (response == null || response.isNotEmpty()) {
                    parseGetUserProposals(response, responseCode)
                }
            }.userProposals("$getUserProposals&page=$pageNumber")
        }
        thread.start()
    }

    /**
     * Parse get user proposals
     *
     * If successful, will call success completion, else will call fail completion
     */
    private fun parseGetUserProposals(it: String?, responseCode: Int) {
        // Mirrors parseGetAllProposals step for step, writing to the same model and the same
        // fragment field.
        if (failedStatus(responseCode)) return
        it?.let { response ->
            val mainObject = JSONHelper.getObjectWithResponse(response) ?: return callFailCompletion()
            val data = JSONHelper.getArrayFromJSONObject(mainObject,"data")

            if (data == null || data.length() == 0) {
                callSuccessCompletion("empty")
                return
            }

            val dataCount = data.length()
            for ( i in 0 until dataCount) {
                JSONHelper.getObjectFromArray(data, i)?.let { object1 ->
                    InitiativesProposals.create(object1)
                }
            }

            val nextPageUrl = JSONHelper.getStringFromJSON(mainObject, "next_page_url")

            initiativesProposalsFragment?.let {
                it.nextPageUrl = nextPageUrl
            }
            return callSuccessCompletion()

        } ?: run {
            callFailCompletion()
        }

    }

    /**
     *  Rate a proposal
     */
    override fun sendRate(rating:String, proposalID: String) {
        // The rating goes in the JSON body, while the proposal id is passed separately to
        // DownloadManager.rate.
        val object1 = JSONObject()
        object1.put("rating", rating)
        val thread = Thread {
            // Unlike the proposal lists, every body, empty or not, is handed to the parser.
            val response = DownloadManager { responseBody, responseCode ->
                parseSendRate(responseBody, responseCode)
            }
            response.rate(object1, proposalID)
        }
        thread.start()
    }

    private fun parseSendRate(response: String?, responseCode: Int) {
        // Only 200 and 201 count as success, and 401 is reported with "401" as the first fail
        // argument so callers can tell it from other errors.
        if (responseCode == 201 || responseCode == 200) {
            response?.let {
                val object1 = JSONHelper.getObjectWithResponse(it) ?: return callFailCompletion()
                val title = JSONHelper.getStringFromJSON(object1, "title")
                // The local proposal is found by the title the server returns, not by proposalID,
                // and when no row matches, nothing is saved but the call still ends in success.
                val proposal: InitiativesProposals? = Select().from(InitiativesProposals::class.java).where("title=?", title).executeSingle()
                // The three rating fields are copied as strings straight from the response and
                // written back by save().
                proposal?.ratingAverage = JSONHelper.getStringFromJSON(object1, "ratings_average")
                proposal?.ratingCount = JSONHelper.getStringFromJSON(object1, "rating_count")
                proposal?.rated = JSONHelper.getStringFromJSON(object1, "rated")
                proposal?.save()

                // The raw response body, not the parsed object, is passed on to the completion.
                callSuccessCompletion(response)
            } ?: run {
                callFailCompletion()
            }
        } else if (responseCode == 401) {
            callFailCompletion("401", "")
        } else {
            callFailCompletion()
        }
    }

    /**
     * Send an initiative proposal
     */
    override fun sendInitiativeProposal(title: String, description: String, address: String, lng: String, lat: String, proposalTypeID: String, images: ArrayList<Bitmap>?) {
        // All fields, coordinates included, are sent as string key/value pairs alongside the
        // optional images list.
        val map = HashMap<String, String>()
        map["title"] = title
        map["description"] = description
        map["address"] = address
        map["lng"] = lng
        map["lat"] = lat
        map["proposal_type_id"] = proposalTypeID

        val thread = Thread {
            val response = DownloadManager { responseBody, responseCode ->
                parseSendInitiativeProposal(responseBody, responseCode)
            }
            response.sendInitiativeProposal(map, images)
        }
        thread.start()
    }

    private fun parseSendInitiativeProposal(response: String?, responseCode: Int) {
        //only 200 and 201 count as success
        if (responseCode == 201 || responseCode == 200) {
            response?.let {
                // The parsed object is discarded, so this only checks that the body is valid JSON
                // before reporting success.
                JSONHelper.getObjectWithResponse(it) ?: return callFailCompletion()

                callSuccessCompletion(it)

            } ?: run {
                callFailCompletion()
            }
        } else if (responseCode == 401) {
            callFailCompletion("401", "")
        } else {
            callFailCompletion()
        }
    }

    /**
     * Loads one page of initiative types, with the page appended as ?page=N.
     */
    override  fun getInitiativeTypes(pageNumber: Int) {
        val thread = Thread {
            // There is no empty-body filter here, unlike the proposal lists, so the parser sees
            // every response.
            DownloadManager { response, responseCode ->
                parseGetInitiativeTypes(response, responseCode)
            }.getInitiativesTypes("$getInitiativeTypes?page=$pageNumber")

        }
        thread.start()
    }

    private fun parseGetInitiativeTypes(response: String?, responseCode: Int) {
        // Uses the same status rules as parseSendRate, including the "401" fail argument.
        if (responseCode == 200 || responseCode == 201) {
            response?.let {
                val object1 = JSONHelper.getObjectWithResponse(it) ?: return callFailCompletion()
                val data = JSONHelper.getArrayFromJSONObject(object1, "data")

                if (data == null || data.length() == 0) {
                    callSuccessCompletion("empty")
                    return
                }

                val count = data.length()
                for (i in 0 until count) {
                    val initiativeData = JSONHelper.getObjectFromArray(data, i)
                    initiativeData?.let {
                        // Each item becomes a new InitiativeTypes row holding only name and id,
                        // without first looking up existing rows.
                        val initiativeTypesObj = InitiativeTypes()
                        initiativeTypesObj.name = JSONHelper.getStringFromJSON(it, "name")
                        initiativeTypesObj.initiativeID = JSONHelper.getStringFromJSON(it, "id")
                        initiativeTypesObj.save()
                    }
                }
                val nextPageUrl = JSONHelper.getStringFromJSON(object1, "next_page_url")
                initiativesTypesFragment?.let {
                    it.nextPageUrl = nextPageUrl
                }
                // response is non-null inside this let, so the assertion cannot throw, and the
                // full body goes to the completion.
                callSuccessCompletion(response!!)
            } ?: run {
                callFailCompletion()
            }
        } else if (responseCode == 401) {
            callFailCompletion("401", "")
        } else {
            callFailCompletion()
        }
    }

}
