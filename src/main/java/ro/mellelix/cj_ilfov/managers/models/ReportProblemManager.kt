/*
 * Works with the problem-reporting endpoints: it pages through all reported problems, a user's own
 * problems and the problem types, and posts a new report with optional images. Each public method
 * builds a URL or parameter map, starts a new Thread that runs a DownloadManager request, and
 * routes the body and status code to a matching parse method. The parse methods store what they
 * read as ReportProblem, ReportProblemTypes and Institutions rows. They hand the next-page link to
 * the attached fragment and end with the success or fail completion from BaseManager. Sending
 * reports and loading types report a 401 separately as "401".
 */
package ro.mellelix.cj_ilfov.managers.models

import android.graphics.Bitmap

import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.HashMap

import ro.mellelix.cj_ilfov.database.models.Institutions
import ro.mellelix.cj_ilfov.database.models.ReportProblem
import ro.mellelix.cj_ilfov.database.models.ReportProblemTypes
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.ReportFragment
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.ReportTypeFragment
import ro.mellelix.cj_ilfov.helpers.GET_ALL_PROBLEMS
import ro.mellelix.cj_ilfov.helpers.GET_PROBLEM_TYPES
import ro.mellelix.cj_ilfov.helpers.GET_USER_PROBLEMS
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.interfaces.managers.models.ReportProblemInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

class ReportProblemManager(completion: (Boolean, String?, String?, String?) -> Unit): BaseManager(completion), ReportProblemInterface {

    /**
     * Both fragments are optional. The two problem lists write their next-page link into
     * reportFragment, and the type list writes into reportTypesFragment.
     */
    var reportFragment : ReportFragment ?= null
    var reportTypesFragment : ReportTypeFragment ?= null
    /**
     * The three endpoint URLs are built once from HOST when the manager is created.
     */
    var getAllProblems = HOST + "/" + GET_ALL_PROBLEMS
    var getUserProblems = HOST + "/" + GET_USER_PROBLEMS
    var getProblemTypes = HOST + "/" + GET_PROBLEM_TYPES

    override fun getAllProblems(pageNumber : Int) {
        // Only non-empty text reaches the parser. A null result is forwarded separately, so
        // parseGetAllProblems still sees it.
        val parseIfNotEmpty = {result : String, code : Int ->
            if(result.isNotEmpty()) {
                parseGetAllProblems(result,code)
            }
        }
        val getAllProblemsThread = Thread {
            DownloadManager { result, code ->
                if (result == null) parseGetAllProblems(null, code) else parseIfNotEmpty(result, code)
            }.allProblems(getAllProblems + "?page=" + pageNumber)
        }
        getAllProblemsThread.start()
    }

    internal fun parseGetAllProblems(body: String?, code: Int) {
        // When failedStatus flags the code, the method returns before reading the body and calls
        // neither completion itself.
        if (failedStatus(code)) return
        if (body == null) {
            callFailCompletion()
            return
        }

        val json = JSONHelper.getObjectWithResponse(body)
        if (json == null) {
            callFailCompletion()
            return
        }

        val problemsArray = JSONHelper.getArrayFromJSONObject(json, "data")
        // A page with no problems counts as success and is signalled with the marker "empty"
        // rather than the body.
        if (problemsArray == null || problemsArray.length() == 0) {
            callSuccessCompletion("empty")
            return
        }

        for (i in 0 until problemsArray.length()) {
            val  problemJSON = JSONHelper.getObjectFromArray(problemsArray, i) ?: continue
            // Each entry is handed whole to ReportProblem.create; entries that are not objects are
            // skipped by the continue.
            ReportProblem.create(problemJSON)
        }
        val nextPageUrl = JSONHelper.getStringFromJSON(json, "next_page_url")
        reportFragment?.nextPageUrl = nextPageUrl
        // Unlike the other parse methods, a filled page reports success without passing the body
        // on.
        callSuccessCompletion()
    }

    override fun getUserProblems(pageNumber: Int) {
        val parseIfNotEmpty = {result : String, code : Int ->
            if(result.isNotEmpty()) {
                parseGetUserProblems(result,code)
            }
        }
        // The page is appended as "&page=N", for example "&page=2", not with "?" as in the other
        // requests.
        val getUserProblemsThread = Thread {
            DownloadManager { result, code ->
                if (result == null) parseGetUserProblems(null, code) else parseIfNotEmpty(result, code)
            }.userProblems(getUserProblems + "&page=" + pageNumber)
        }
        getUserProblemsThread.start()
    }

    /**
     * Follows the same steps as parseGetAllProblems and also writes the next-page link into
     * reportFragment, so both problem lists share that one receiver.
     */
    internal fun parseGetUserProblems(body: String?, code: Int) {
        if (failedStatus(code)) return
        if (body == null) {
            callFailCompletion()
            return
        }

        val json = JSONHelper.getObjectWithResponse(body)
        if (json == null) {
            callFailCompletion()
            return
        }

        val problemsArray = JSONHelper.getArrayFromJSONObject(json, "data")
        if (problemsArray == null || problemsArray.length() == 0) {
            callSuccessCompletion("empty")
            return
        }

        for (i in 0 until problemsArray.length()) {
            val  problemJSON = JSONHelper.getObjectFromArray(problemsArray, i) ?: continue
            ReportProblem.create(problemJSON)
        }
        val nextPageUrl = JSONHelper.getStringFromJSON(json, "next_page_url")
        reportFragment?.nextPageUrl = nextPageUrl
        callSuccessCompletion()
    }

    /**
     * Sends the six text fields under the server's snake_case keys, with problemTypeID sent as
     * "problem_type_id". Images may be null and are passed to DownloadManager.sendReport as given.
     */
    override fun sendReport(title : String, description : String, location : String, lng : String, lat : String, problemTypeID : String, images : ArrayList<Bitmap>?) {
        val parameters = HashMap<String, String>()
        parameters.put("title", title)
        parameters.put("description", description)
        parameters.put("location", location)
        parameters.put("lng", lng)
        parameters.put("lat", lat)
        parameters.put("problem_type_id", problemTypeID)

        val thread =Thread {
            DownloadManager { body, code ->
                parseSendReport(body, code) }.sendReport(parameters, images)
        }
        thread.start()
    }

    internal fun parseSendReport(body: String?, code: Int) {
        // Only 200 and 201 can succeed, and only when the body parses as JSON. For example, a 201
        // with a non-JSON body reports failure. A 401 calls the fail completion with "401" and an
        // empty string, which sets it apart from other failures.
        when (code) {
            HttpURLConnection.HTTP_CREATED, HttpURLConnection.HTTP_OK -> {
                if (body == null) {
                    callFailCompletion()
                    return
                }
                if (JSONHelper.getObjectWithResponse(body) == null) callFailCompletion() else callSuccessCompletion(body)
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                callFailCompletion("401", "")
                return
            }
            else -> {
                callFailCompletion()
                return
            }
        }
    }

    /**
     * Unlike the problem lists, the result is not filtered for empty text; every callback goes
     * straight to parseGetProblemTypes.
     */
    override fun getProblemTypes(pageNumber: Int) {
        val getProblemTypesThread = Thread {
            DownloadManager { body, code ->
                parseGetProblemTypes(body, code) }.getProblemTypes(getProblemTypes + "?page=" + pageNumber )
        }
        getProblemTypesThread.start()
    }

    internal fun parseGetProblemTypes(body: String?, code: Int) {
        when (code) {
            HttpURLConnection.HTTP_CREATED, HttpURLConnection.HTTP_OK -> {
                if (body == null) {
                    callFailCompletion()
                    return
                }

                val json = JSONHelper.getObjectWithResponse(body)
                if (json == null) {
                    callFailCompletion()
                    return
                }

                val problemTypesArray = JSONHelper.getArrayFromJSONObject(json, "data")
                if (problemTypesArray == null || problemTypesArray.length() == 0) {
                    callSuccessCompletion("empty")
                    return
                }

                for (i in 0 until problemTypesArray.length()) {
                    val  problemTypeJSON = JSONHelper.getObjectFromArray(problemTypesArray, i) ?: continue
                    val problemType = ReportProblemTypes().apply {
                        name = JSONHelper.getStringFromJSON(problemTypeJSON, "name")
                        problemID = JSONHelper.getStringFromJSON(problemTypeJSON, "id")

                        // Institutions attached to a type are read and saved one by one while the
                        // type is being built, so they are stored before the type itself. When the
                        // array is missing, no institutions are saved for that type.
                        val institutionsArray = JSONHelper.getArrayFromJSONObject(problemTypeJSON, "institutions")
                        if (institutionsArray != null) {
                            for (j in 0 until institutionsArray.length()) {
                                val institutionJSON = JSONHelper.getObjectFromArray(institutionsArray, j) ?: continue
                                val institution = Institutions().apply {
                                    institutionID = JSONHelper.getStringFromJSON(institutionJSON, "id")
                                    name = JSONHelper.getStringFromJSON(institutionJSON, "name")
                                    email = JSONHelper.getStringFromJSON(institutionJSON, "email")
                                    phone = JSONHelper.getStringFromJSON(institutionJSON, "phone")
                                }
                                institution.save()
                            }
                        }

                    }

                    // A type is saved even when its institutions array was missing or some of its
                    // entries were skipped.
                    problemType.save()
                }
                val nextPageUrl = JSONHelper.getStringFromJSON(json, "next_page_url")
                // The next-page link goes to reportTypesFragment, not reportFragment, after the
                // whole page is stored and before the completion.
                reportTypesFragment?.nextPageUrl = nextPageUrl
                callSuccessCompletion(body)
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                callFailCompletion("401", "")
                return
            }
            else -> {
                callFailCompletion()
                return
            }
        }
    }
}
