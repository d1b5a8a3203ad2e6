/*
 * Sends every backend call of DownloadManagerInterface over HttpURLConnection and hands each
 * response body and status code to the constructor's completion through callCompletion. Each
 * public method only forms a URL, either the given pageUrl or HOST joined with a path constant. It
 * then hands that URL to one of nine private helpers, chosen by body format: none, a verbatim
 * string, URL-encoded pairs, boundary-framed form parts with optional JPEG images, or raw JSON.
 * The helpers share one sequence: reject a null URL, stop when offline, open the connection, set
 * headers (Locale always, plus a Bearer token from the first stored User in the authenticated
 * variants), connect, write the body, then read the error stream or the input stream into one
 * string. The shown code has no threading, so each call blocks its caller until the response has
 * been read. Four helpers also show and hide a loading overlay through Utils.
 */
package ro.mellelix.cj_ilfov.managers.download

import android.graphics.Bitmap

import com.activeandroid.query.Select

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.helpers.CHANGE_PASSWORD
import ro.mellelix.cj_ilfov.helpers.FCM_TOKEN
import ro.mellelix.cj_ilfov.helpers.GET_COUNT
import ro.mellelix.cj_ilfov.helpers.GET_DOCUMENTS
import ro.mellelix.cj_ilfov.helpers.GET_TOP_THREE_NEWS
import ro.mellelix.cj_ilfov.helpers.GET_USER
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.LOGIN
import ro.mellelix.cj_ilfov.helpers.LOGOUT_USER
import ro.mellelix.cj_ilfov.helpers.MARK_NOTIFICATIONS
import ro.mellelix.cj_ilfov.helpers.REGISTER
import ro.mellelix.cj_ilfov.helpers.REQUEST_INFORMATION
import ro.mellelix.cj_ilfov.helpers.RESEND_VALIDATION
import ro.mellelix.cj_ilfov.helpers.RESET_PASSWORD
import ro.mellelix.cj_ilfov.helpers.SEND_FEEDBACK
import ro.mellelix.cj_ilfov.helpers.SEND_PROPOSAL
import ro.mellelix.cj_ilfov.helpers.SEND_REPORT
import ro.mellelix.cj_ilfov.helpers.SEND_SURVEYS
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.managers.DownloadManagerInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager

/**
 * Each request method ends in exactly one helper call. The completion given here goes to
 * BaseDownloadManager, and results reach it through callCompletion. When the device is offline,
 * though, a helper shows an alert and returns without calling callCompletion at all. A caller that
 * waits on the completion therefore gets no answer for a request made while offline.
 */
class DownloadManager(completion: (responseString: String?, statusCode: Int) -> Unit) : BaseDownloadManager(completion), DownloadManagerInterface {
    /**
     * A malformed pageUrl is only logged. url stays null, and the helper then reports an empty
     * string to the completion without sending anything. Every method below that builds a URL
     * follows this same try/catch pattern.
     */
    override fun getTouristRoutes(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        // createConnection sends a GET with no body and no Authorization header. Only the Locale
        // header is added, because the Content-Type and Accept headers are set for POST and PUT
        // alone.
        createConnection(url, null, "GET")
    }

    override fun getInterestPoints(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        // This takes the same unauthenticated GET path as getTouristRoutes, with the URL used
        // exactly as the caller built it.
        createConnection(url, null, "GET")
    }

    /**
     * The filters are posted as a URL-encoded body, with a bearer token when one is stored. A null
     * map still sends the POST, but with an empty body.
     */
    override fun searchInterestPoints(parameters: HashMap<String, String>?, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        // The string map is serialised as key=value pairs joined by &. Keys and values are written
        // exactly as given, so the caller must encode them beforehand.
        createConnectionUrlEncodedAuth(url, parameters, "POST")
    }

    /**
     * This uses the Filter helper because the values may be of any type. Each value is written
     * with its toString(), so an Int 3 becomes "3" and a Boolean becomes "true".
     */
    override fun searchCities(parameters: HashMap<String, Any>?, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuthFilter(url, parameters, "POST")
    }

    /**
     * Transport line search posts its filters through the same untyped URL-encoded helper as
     * searchCities.
     */
    override fun searchTransportLines(parameters: HashMap<String, Any>?, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuthFilter(url, parameters, "POST")
    }

    /**
     * Road search posts its filters through the same untyped URL-encoded helper as searchCities
     * and searchTransportLines.
     */
    override fun searchRoads(parameters: HashMap<String, Any>?, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuthFilter(url, parameters, "POST")
    }

    /**
     * The URL is fixed as HOST + "/" + GET_COUNT, so this request cannot be paged or narrowed the
     * way the pageUrl methods can.
     */
    override fun getCount(parameters: JSONObject) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + GET_COUNT)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    /**
     * This is an unauthenticated GET on a caller-built page URL, so paging and query parameters
     * must already be part of pageUrl.
     */
    override fun getTransportLines(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    override fun getTransportTicketShops(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    /**
     * News pages are fetched like the other list endpoints: a GET on the page URL with only the
     * Locale header.
     */
    override fun getNews(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    /**
     * The path is fixed as HOST + "/" + GET_TOP_THREE_NEWS, so the server decides which three
     * items come back.
     */
    override fun getTopThreeNews(parameters: JSONObject) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + GET_TOP_THREE_NEWS)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    override fun getEvents(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    /**
     * This is an unauthenticated GET on the caller's page URL, the same path as getNews and
     * getEvents.
     */
    override fun getRoads(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    override fun getServices(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    override fun getAbout(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    override fun getManagementTeam(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    override fun getStrategicProjects(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    /**
     * The sort and page-size options are appended with a leading &, so pageUrl must already
     * contain a query string. For example, ".../councilors?page=2" becomes
     * "...?page=2&sort_by=last_name&sort_direction=asc&per_page=8". A pageUrl with no ? would
     * place the options inside the path instead.
     */
    override fun getCountyCouncilors(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl + "&sort_by=last_name&sort_direction=asc&per_page=8")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    override fun getActivities(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    override fun getPartnerships(parameters: JSONObject, pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    /**
     * The section ID becomes the last path segment: sectionID "7" gives HOST + "/" + GET_DOCUMENTS
     * + "/7". An empty sectionID leaves a trailing slash.
     */
    override fun getDocuments(parameters: JSONObject, sectionID: String) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + GET_DOCUMENTS + "/" + sectionID)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    /**
     * This hits the same GET_DOCUMENTS path without a section ID, which the server answers with
     * the section list.
     */
    override fun getDocumentsSections(parameters: JSONObject) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + GET_DOCUMENTS)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnection(url, null, "GET")
    }

    /**
     * This is an authenticated URL-encoded POST. With no stored user, or with an empty token, the
     * request goes out without an Authorization header.
     */
    override fun requestInformation(parameters: HashMap<String, String>) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + REQUEST_INFORMATION)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuth(url, parameters, "POST")
    }

    /**
     * createConnectionWithAuthFormData adds no Content-Type or Accept header for GET. The request
     * therefore carries only Locale and, when a token exists, Authorization.
     */
    override fun getRequestInformation(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    /**
     * This is an authenticated GET with no body, following the same path as getRequestInformation.
     */
    override fun getFeedback(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    override fun getFeedbackTypes(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    /**
     * The feedback fields are posted URL-encoded to HOST/SEND_FEEDBACK, with the token added when
     * one is stored.
     */
    override fun sendFeedback(parameters: HashMap<String, String>) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + SEND_FEEDBACK)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuth(url, parameters, "POST")
    }

    /**
     * The answered and unanswered survey lists both use an authenticated GET on the caller's page
     * URL.
     */
    override fun getSurveysUnanswered(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    override fun getSurveysAnswered(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    override fun sendSurvey(surveyID: String, parameters: JSONObject) {
        var url: URL? = null
        try {
            // The survey ID becomes the last path segment, and the answers are sent as a raw
            // JSON body.
            url = URL(HOST + "/" + SEND_SURVEYS + "/" + surveyID)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        // createRawRequestAuth shows no loading overlay. Unlike the multipart submits, any
        // progress indication for surveys is up to the caller.
        createRawRequestAuth(url, parameters, "POST")
    }

    /**
     * The proposal lists, and the problem lists below, are each an authenticated GET with no body.
     */
    override fun allProposals(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    override fun userProposals(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    /**
     * Text fields go out as form parts, followed by each bitmap as a JPEG part named images[]. A
     * null files list sends only the text parts and the closing delimiter.
     */
    override fun sendInitiativeProposal(parameters: HashMap<String, String>, files: ArrayList<Bitmap>?) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + SEND_PROPOSAL)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithImagesInitiativesAuth(url, parameters, "POST", files)
    }

    /**
     * The proposal ID sits between SEND_PROPOSAL and "/rate": proposalID "42" gives HOST + "/" +
     * SEND_PROPOSAL + "/42/rate".
     */
    override fun rate(parameters: JSONObject, proposalID: String) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + SEND_PROPOSAL + "/" + proposalID + "/rate")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        // This passes through the images helper with no files, so every non-null JSON value
        // becomes one text part of the form body.
        createConnectionWithImagesAuth(url, parameters, "POST", null)
    }

    override fun getInitiativesTypes(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    override fun allProblems(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    override fun userProblems(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    /**
     * Reports use the same helper as initiative proposals, so their images are also sent under the
     * field name images[].
     */
    override fun sendReport(parameters: HashMap<String, String>, files: ArrayList<Bitmap>?) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + SEND_REPORT)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithImagesInitiativesAuth(url, parameters, "POST", files)
    }

    override fun getProblemTypes(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    /**
     * Registration goes through the authenticated URL-encoded helper. When no user row or token
     * exists yet, the Authorization header is simply left out.
     */
    override fun register(parameters: HashMap<String, String>) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + REGISTER)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuth(url, parameters, "POST")
    }

    override fun getCities(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    /**
     * This posts to the GET_USER path as form parts. Each bitmap becomes a JPEG part named
     * photo_id, alongside the JSON fields.
     */
    override fun updateUser(parameters: JSONObject, files: ArrayList<Bitmap>?) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + GET_USER)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithImagesAuth(url, parameters, "POST", files)
    }

    /**
     * createConnectionWithImages never adds an Authorization header. Login is therefore sent with
     * only the form fields, whatever user is currently stored.
     */
    override fun login(parameters: JSONObject) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + LOGIN)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithImages(url, parameters, "POST", null)
    }

    /**
     * The same GET_USER path is read with an authenticated GET. The parameters object is not sent.
     */
    override fun getUser(parameters: JSONObject?) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + GET_USER)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    /**
     * This posts the same GET_USER path that updateUser uses, but as URL-encoded pairs without
     * images.
     */
    override fun editUser(parameters: HashMap<String, String>) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + GET_USER)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuth(url, parameters, "POST")
    }

    /**
     * createConnectionWithAuth receives null objects here. The body is therefore only the closing
     * boundary delimiter, sent with the bearer token.
     */
    override fun logoutUser(parameters: JSONObject?) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + LOGOUT_USER)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuth(url, null, "POST")
    }

    /**
     * The old and new password fields travel as an authenticated URL-encoded POST.
     */
    override fun changePassword(parameters: HashMap<String, String>?) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + CHANGE_PASSWORD)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuth(url, parameters, "POST")
    }

    override fun resetPassword(parameters: HashMap<String, String>?) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + RESET_PASSWORD)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuth(url, parameters, "POST")
    }

    /**
     * This POST carries no body. Only the headers and the bearer token identify the account.
     */
    override fun resendValidation(parameters: JSONObject) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + RESEND_VALIDATION)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "POST")
    }

    /**
     * The JSON fields are posted as form parts with the token, and no images are attached.
     */
    override fun setUserFcmToken(parameters: JSONObject) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + FCM_TOKEN)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithImagesAuth(url, parameters, "POST", null)
    }

    /**
     * The token record's ID becomes the last segment: fcmTokenID 5 gives HOST + "/" + FCM_TOKEN +
     * "/5". The parameters are sent as a URL-encoded PUT body.
     */
    override fun updateFcmToken(parameters: HashMap<String, String>, fcmTokenID: Int) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + FCM_TOKEN + "/" + fcmTokenID)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuth(url, parameters, "PUT")
    }

    /**
     * The URL-encoded helper is used with no parameters, so this GET carries the form Content-Type
     * header but writes no body.
     */
    override fun getUserFcmTokens() {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + FCM_TOKEN)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuth(url, null, "GET")
    }

    /**
     * This sends a DELETE with no body to the same per-token URL that updateFcmToken uses.
     */
    override fun deleteFcmToken(parameters: String, fcmTokenID: Int) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + FCM_TOKEN + "/" + fcmTokenID)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuth(url, null, "DELETE")
    }

    /**
     * Notifications are fetched with an authenticated GET on the caller's page URL.
     */
    override fun getNotifications(pageUrl: String) {
        var url: URL? = null
        try {
            url = URL(pageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionWithAuthFormData(url, null, "GET")
    }

    /**
     * This is an authenticated URL-encoded POST to HOST/MARK_NOTIFICATIONS.
     */
    override fun markNotifications(parameters: HashMap<String, String>) {
        var url: URL? = null
        try {
            url = URL(HOST + "/" + MARK_NOTIFICATIONS)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        createConnectionUrlEncodedAuth(url, parameters, "POST")
    }

    /**
     * Sends a request without authentication and writes parameters verbatim as the body when it is
     * non-null. A null URL gives callCompletion(""), and a failed openConnection gives
     * callCompletion(null). A read response gives its body and status code. An IOException during
     * the exchange gives an alert and a null body (see below).
     */
    private fun createConnection(url: URL?, parameters: String?, method: String) {
        if (url == null) {
            callCompletion("")
            return
        }

        // This check comes before the connection is opened, so being offline costs no network
        // attempt. The alert is shown on the current activity, and the completion is not called.
        if (!Utils.instance.isInternetAvailable()) {
            Utils.instance.showAlert("", "You don't have internet connection. Please try again!", Utils.instance.getCurrentActivity())
            return
        }

        var connection: HttpURLConnection? = null
        try {
            // The cast to HttpURLConnection assumes the URL has an http or https scheme.
            connection = url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (connection == null) {
            callCompletion(null)
            return
        }

        // Only POST and PUT get the form Content-Type and JSON Accept headers. GET and DELETE send
        // neither header.
        when (method) {
            "POST" -> {
                connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.addRequestProperty("Accept", "application/json")
            }
            "PUT" -> {
                connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.addRequestProperty("Accept", "application/json")
            }
        }
        // The headers and the method must be set before connect(), because HttpURLConnection
        // rejects both once it is connected.
        connection.addRequestProperty("Locale", DatabaseManager.sharedManager()?.userLocale)
        connection.requestMethod = method
        try {
            connection.connect()

            if (parameters != null) {
                val out = OutputStreamWriter(connection.outputStream)
                out.write(parameters)
                out.flush()
            }

            // The error stream is checked first. It is non-null only for an error response that
            // has a body, and for such responses reading inputStream would throw instead of
            // returning that body.
            if (connection.errorStream != null) {
                val response = StringBuilder()
                val br = BufferedReader(InputStreamReader(connection.errorStream))
                // readLines drops the line breaks. A body of "{\n\"a\":1\n}" therefore reaches the
                // completion as "{\"a\":1}", and a multi-line payload arrives as one joined
                // string.
                br.readLines().forEach { response.append(it) }
                br.close()
                callCompletion(response.toString(), connection.responseCode)
            } else if (connection.inputStream != null) {
                val response = StringBuilder()
                val br = BufferedReader(InputStreamReader(connection.inputStream))
                br.readLines().forEach { response.append(it) }
                br.close()
                callCompletion(response.toString(), connection.responseCode)
            } else {
                // When neither stream is available, the completion receives a null body with
                // status 400, not the connection's real code.
                callCompletion(null, 400)
            }

        } catch (e: IOException) {
            // On an IOException an alert is shown and the completion receives a null body.
            Utils.showAlert("Error!", "There was an error trying to establish a connection with server. Please try again.")
            callCompletion(null)
        }

    }

    /**
     * Sends an authenticated multipart/form-data request. It writes one text part per non-null
     * JSON value, then one JPEG part per bitmap, then the closing delimiter. The loading overlay
     * is shown on entry and hidden on the offline branch, after a body is read from the input
     * stream, and on an IOException.
     */
    private fun createConnectionWithImagesAuth(url: URL?, objects: JSONObject?, method: String, files: ArrayList<Bitmap>?) {
        Utils.showLoadingFragment()

        if (url == null) {
            callCompletion("")
            return
        }

        if (!Utils.instance.isInternetAvailable()) {
            Utils.instance.showAlert("", "You don't have internet connection. Please try again!", Utils.instance.getCurrentActivity())
            Utils.hideLoadingFragment()
            return
        }
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (connection != null) {
            // Every part below and the closing delimiter must use this exact boundary string. If
            // any of them differ, the server cannot split the body into fields.
            connection.addRequestProperty("Content-Type", "multipart/form-data; boundary=" + "---------------------------14737809831466499882746641449")
            connection.addRequestProperty("Connection", "Keep-Alive")
            connection.addRequestProperty("Cache-Control", "no-cache")
            connection.addRequestProperty("Accept", "application/json")
            connection.addRequestProperty("Locale", DatabaseManager.sharedManager()?.userLocale)
            connection.useCaches = false
            connection.requestMethod = method

            // ActiveAndroid's executeSingle returns the first stored User row, or null. Only that
            // row's token is ever used, and an empty or null token adds no header.
            val user = Select().from(User::class.java).executeSingle<User>()
            if (user != null) {
                val token = user.accessToken
                if (!token.isNullOrEmpty()) {
                    connection.addRequestProperty("Authorization", "Bearer " + user.accessToken)
                }
            }

            try {
                connection.connect()

                // objects is unwrapped with !!, so the caller must pass a JSON object.
                // setUserFcmToken, rate and updateUser all pass non-null values.
                val keys = objects!!.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    var obj: Any? = null
                    try {
                        obj = objects.get(key)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (obj != null) {
                        // A new DataOutputStream is wrapped around the same connection stream for
                        // each part. None of them is closed before the final delimiter, so the
                        // underlying output stays open until then.
                        val dos = DataOutputStream(connection.outputStream)
                        // Each part starts with CRLF, "--", the boundary and CRLF. Then come the
                        // header, a blank line and the value. For key "name" and value "Ana", this
                        // is "\r\n--B\r\nContent-Disposition: form-data;
                        // name=\"name\"\r\n\r\nAna", where B is the boundary.
                        dos.writeBytes("\r\n" + "--" + "---------------------------14737809831466499882746641449" + "\r\n")
                        dos.writeBytes("Content-Disposition: form-data; name=\"$key\"")
                        dos.writeBytes("\r\n")
                        dos.writeBytes("\r\n")

                        // The value is written as UTF-8 bytes, so non-ASCII text such as
                        // diacritics arrives intact. writeBytes would keep only the low byte of
                        // each char.
                        dos.write(obj.toString().toByteArray(Charsets.UTF_8))
                    }
                }

                if (files != null) {
                    for (image in files) {
                        val dos = DataOutputStream(connection.outputStream)
                        dos.writeBytes("\r\n" + "--" + "---------------------------14737809831466499882746641449" + "\r\n")
                        // Every image uses the field name photo_id and the file name file.jpg.
                        // Several files therefore arrive as repeated parts under the same name, in
                        // list order.
                        dos.writeBytes("Content-Disposition: attachment; name=photo_id;filename=file.jpg" + "\r\n")
                        dos.writeBytes("Content-Type: image/jpg" + "\r\n" + "\r\n")

                        val bos = ByteArrayOutputStream()
                        // Quality 100 is the maximum JPEG quality. The whole encoded image is held
                        // in a byte array before it is written, so memory use grows with the
                        // bitmap size.
                        image.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                        val byteArray = bos.toByteArray()

                        dos.write(byteArray)
                    }
                }

                val dos = DataOutputStream(connection.outputStream)
                // The closing delimiter adds "--" after the boundary. It is written even when
                // there are no fields and no files.
                dos.writeBytes("\r\n" + "--" + "---------------------------14737809831466499882746641449" + "--" + "\r\n")
                dos.flush()
                // Closing the DataOutputStream also closes the connection's output stream. This
                // finishes the request body before any response stream is read.
                dos.close()

                if (connection.errorStream != null) {
                    val response = StringBuilder()
                    val br = BufferedReader(InputStreamReader(connection.errorStream))
                    br.readLines().forEach { response.append(it) }
                    br.close()
                    callCompletion(response.toString(), connection.responseCode)
                } else if (connection.inputStream != null) {
                    val response = StringBuilder()
                    val br = BufferedReader(InputStreamReader(connection.inputStream))
                    br.readLines().forEach { response.append(it) }
                    br.close()

                    callCompletion(response.toString(), connection.responseCode)
                    Utils.hideLoadingFragment()
                } else {
                    // When neither stream is available, the completion gets a null body and status
                    // 400.
                    callCompletion(null, 400)
                }

            } catch (e: IOException) {
                Utils.showAlert("Error!", "There was an error trying to establish a connection with server. Please try again.")
                Utils.hideLoadingFragment()
                callCompletion(null)
            }

        } else {
            // A failed openConnection is reported as a null body with status 400, unlike
            // createConnection, which passes null with no status.
            callCompletion(null, 400)
        }
    }

    /**
     * This follows the same multipart sequence as createConnectionWithImagesAuth. The text fields
     * come from a string map instead of a JSONObject, the images use the field name images[], and
     * no Cache-Control header is set.
     */
    private fun createConnectionWithImagesInitiativesAuth(url: URL?, objects: HashMap<String, String>?, method: String, files: ArrayList<Bitmap>?) {
        Utils.showLoadingFragment()

        if (url == null) {
            callCompletion("")
            return
        }

        if (!Utils.instance.isInternetAvailable()) {
            Utils.instance.showAlert("", "You don't have internet connection. Please try again!", Utils.instance.getCurrentActivity())
            Utils.hideLoadingFragment()
            return
        }
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (connection != null) {
            connection.addRequestProperty("Content-Type", "multipart/form-data; boundary=" + "---------------------------14737809831466499882746641449")
            connection.addRequestProperty("Connection", "Keep-Alive")
            connection.addRequestProperty("Accept", "application/json")
            connection.addRequestProperty("Locale", DatabaseManager.sharedManager()?.userLocale)
            connection.useCaches = false
            connection.requestMethod = method

            val user = Select().from(User::class.java).executeSingle<User>()
            if (user != null) {
                val token = user.accessToken
                if (!token.isNullOrEmpty()) {
                    connection.addRequestProperty("Authorization", "Bearer " + user.accessToken)
                }
            }

            try {
                connection.connect()

                // The map is turned into pairs only to iterate over it, so part order follows
                // HashMap iteration, not insertion. Each part gets its own OutputStreamWriter and
                // is flushed at once. That way its buffered text reaches the stream before the
                // image bytes, which DataOutputStream writes directly.
                objects!!
                        .map { it.key to it.value }
                        .forEach {
                            val out = OutputStreamWriter(connection.outputStream)
                            // The value is appended straight after the blank line with no trailing
                            // CRLF. The next part's leading "\r\n" ends it.
                            out.write("\r\n"
                                    + "--"
                                    + "---------------------------14737809831466499882746641449"
                                    + "\r\n"
                                    + "Content-Disposition: form-data; name=\"${it.first}\""
                                    + "\r\n\r\n"
                                    + it.second)
                            out.flush()
                        }

                if (files != null) {
                    for (image in files) {
                        val dos = DataOutputStream(connection.outputStream)
                        dos.writeBytes("\r\n" + "--" + "---------------------------14737809831466499882746641449" + "\r\n")
                        // Unlike photo_id in the other multipart helpers, images[] is the field
                        // name used for proposal and report attachments.
                        dos.writeBytes("Content-Disposition: attachment; name=images[];filename=file.jpg" + "\r\n")
                        dos.writeBytes("Content-Type: image/jpg" + "\r\n" + "\r\n")

                        val bos = ByteArrayOutputStream()
                        image.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                        val byteArray = bos.toByteArray()

                        dos.write(byteArray)
                    }
                }

                val dos = DataOutputStream(connection.outputStream)
                dos.writeBytes("\r\n" + "--" + "---------------------------14737809831466499882746641449" + "--" + "\r\n")
                dos.flush()
                dos.close()

                if (connection.errorStream != null) {
                    val response = StringBuilder()
                    val br = BufferedReader(InputStreamReader(connection.errorStream))
                    br.readLines().forEach { response.append(it) }
                    br.close()
                    callCompletion(response.toString(), connection.responseCode)
                } else if (connection.inputStream != null) {
                    val response = StringBuilder()
                    val br = BufferedReader(InputStreamReader(connection.inputStream))
                    br.readLines().forEach { response.append(it) }
                    br.close()

                    callCompletion(response.toString(), connection.responseCode)
                    Utils.hideLoadingFragment()
                } else {
                    callCompletion(null, 400)
                }

            } catch (e: IOException) {
                Utils.showAlert("Error!", "There was an error trying to establish a connection with server. Please try again.")
                Utils.hideLoadingFragment()
                callCompletion(null)
            }

        } else {
            callCompletion(null, 400)
        }
    }

    /**
     * Sends a multipart request with no Authorization header and at most one image, which is
     * written as a photo_id part. login is the only caller here and passes no file. The overlay is
     * hidden only on the offline branch.
     */
    private fun createConnectionWithImages(url: URL?, objects: JSONObject, method: String, file: Bitmap?) {
        Utils.showLoadingFragment()
        if (url == null) {
            callCompletion("")
            return
        }

        if (!Utils.instance.isInternetAvailable()) {
            Utils.instance.showAlert("", "You don't have internet connection. Please try again!", Utils.instance.getCurrentActivity())
            Utils.hideLoadingFragment()
            return
        }
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (connection != null) {
            connection.addRequestProperty("Content-Type", "multipart/form-data; boundary=" + "---------------------------14737809831466499882746641449")
            connection.addRequestProperty("Connection", "Keep-Alive")
            connection.addRequestProperty("Cache-Control", "no-cache")
            connection.addRequestProperty("Accept", "application/json")
            connection.addRequestProperty("Locale", DatabaseManager.sharedManager()?.userLocale)
            connection.useCaches = false
            connection.requestMethod = method

            try {
                connection.connect()

                // objects has a non-null type here, so no !! is needed. An empty object still
                // produces a valid body containing only the closing delimiter.
                val keys = objects.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    var obj: Any? = null
                    try {
                        obj = objects.get(key)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (obj != null) {
                        val dos = DataOutputStream(connection.outputStream)
                        dos.writeBytes("\r\n" + "--" + "---------------------------14737809831466499882746641449" + "\r\n")
                        dos.writeBytes("Content-Disposition: form-data; name=\"$key\"")
                        dos.writeBytes("\r\n")
                        dos.writeBytes("\r\n")

                        // The text values are written as UTF-8 bytes, matching
                        // createConnectionWithImagesAuth.
                        dos.write(obj.toString().toByteArray(Charsets.UTF_8))
                    }
                }

                // At most one image part is written, using the same photo_id field and file.jpg
                // name as the list-based helper.
                if (file != null) {
                    val dos = DataOutputStream(connection.outputStream)
                    dos.writeBytes("\r\n" + "--" + "---------------------------14737809831466499882746641449" + "\r\n")
                    dos.writeBytes("Content-Disposition: attachment; name=photo_id;filename=file.jpg" + "\r\n")
                    dos.writeBytes("Content-Type: image/jpg" + "\r\n" + "\r\n")

                    val bos = ByteArrayOutputStream()
                    file.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                    val byteArray = bos.toByteArray()

                    dos.write(byteArray)
                }

                val dos = DataOutputStream(connection.outputStream)
                dos.writeBytes("\r\n" + "--" + "---------------------------14737809831466499882746641449" + "--" + "\r\n")
                dos.flush()
                dos.close()

                if (connection.errorStream != null) {
                    val response = StringBuilder()
                    val br = BufferedReader(InputStreamReader(connection.errorStream))
                    br.readLines().forEach { response.append(it) }
                    br.close()
                    callCompletion(response.toString(), connection.responseCode)
                } else if (connection.inputStream != null) {
                    val response = StringBuilder()
                    val br = BufferedReader(InputStreamReader(connection.inputStream))
                    br.readLines().forEach { response.append(it) }
                    br.close()
                    callCompletion(response.toString(), connection.responseCode)
                } else {
                    callCompletion(null, 400)
                }

            } catch (e: IOException) {
                // This IOException path shows the alert and passes a null body. It does not hide
                // the overlay shown on entry.
                Utils.showAlert("Error!", "There was an error trying to establish a connection with server. Please try again.")
                callCompletion(null)
            }

        } else {
            callCompletion(null, 400)
        }
    }

    /**
     * Sends an authenticated request whose header declares application/x-www-form-urlencoded with
     * a boundary parameter, and whose body is framed with that same boundary. Each non-null JSON
     * value becomes a part with a Content-Disposition of x-www-form-urlencoded. logoutUser passes
     * null objects, which leaves only the closing delimiter as the body.
     */
    private fun createConnectionWithAuth(url: URL?, objects: JSONObject?, method: String) {
        Utils.showLoadingFragment()
        if (url == null) {
            callCompletion("")
            return
        }

        if (!Utils.instance.isInternetAvailable()) {
            Utils.instance.showAlert("", "You don't have internet connection. Please try again!", Utils.instance.getCurrentActivity())
            Utils.hideLoadingFragment()
            return
        }
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (connection != null) {
            connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; boundary=" + "---------------------------14737809831466499882746641449")
            connection.addRequestProperty("Locale", DatabaseManager.sharedManager()?.userLocale)
            connection.addRequestProperty("Connection", "Keep-Alive")
            connection.addRequestProperty("Cache-Control", "no-cache")
            connection.addRequestProperty("Accept", "application/json")
            connection.useCaches = false
            connection.requestMethod = method

            val user = Select().from(User::class.java).executeSingle<User>()
            if (user != null) {
                val token = user.accessToken
                if (!token.isNullOrEmpty()) {
                    connection.addRequestProperty("Authorization", "Bearer " + user.accessToken)
                }
            }

            try {
                connection.connect()
                // A null objects gives null keys, which skips the field loop entirely, so only the
                // delimiter below is written.
                val keys = objects?.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val key = keys.next()
                        var obj: Any? = null
                        try {
                            obj = objects!!.get(key)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        if (obj != null) {
                            val dos = DataOutputStream(connection.outputStream)
                            dos.writeBytes("\r\n" + "--" + "---------------------------14737809831466499882746641449" + "\r\n")
                            dos.writeBytes("Content-Disposition: x-www-form-urlencoded; name=\"$key\"")
                            dos.writeBytes("\r\n")
                            dos.writeBytes("\r\n")

                            // writeBytes keeps only the low byte of each char. Only single-byte
                            // characters in a value reach the server unchanged.
                            dos.writeBytes(obj.toString())
                        }
                    }
                }

                val dos = DataOutputStream(connection.outputStream)
                dos.writeBytes("\r\n" + "--" + "---------------------------14737809831466499882746641449" + "--" + "\r\n")
                dos.flush()
                dos.close()

                if (connection.errorStream != null) {
                    val response = StringBuilder()
                    val br = BufferedReader(InputStreamReader(connection.errorStream))
                    br.readLines().forEach { response.append(it) }
                    br.close()
                    callCompletion(response.toString(), connection.responseCode)
                } else if (connection.inputStream != null) {
                    val response = StringBuilder()
                    val br = BufferedReader(InputStreamReader(connection.inputStream))
                    br.readLines().forEach { response.append(it) }
                    br.close()

                    callCompletion(response.toString(), connection.responseCode)
                } else {
                    callCompletion(null, 400)
                }

            } catch (e: IOException) {
                Utils.showAlert("Error!", "There was an error trying to establish a connection with server. Please try again.")
                callCompletion(null)
            }

        } else {
            callCompletion(null, 400)
        }

    }

    /**
     * Sends an authenticated URL-encoded request whose values may be of any type. The body is
     * key=value pairs joined by &, written without percent-encoding. Any & or = inside a key or
     * value must therefore be encoded by the caller, or it will split the pair.
     */
    private fun createConnectionUrlEncodedAuthFilter(url: URL?, parameters: HashMap<String, Any>?, method: String) {
        if (url == null) {
            callCompletion("")
            return
        }

        if (!Utils.instance.isInternetAvailable()) {
            Utils.instance.showAlert("", "You don't have internet connection. Please try again!", Utils.instance.getCurrentActivity())
            return
        }
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (connection != null) {
            connection.requestMethod = method
            // setRequestProperty replaces any earlier Content-Type value, whereas
            // addRequestProperty would append another value to the header.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")

            connection.addRequestProperty("Accept", "application/json")
            connection.addRequestProperty("Locale", DatabaseManager.sharedManager()?.userLocale)

            val user = Select().from(User::class.java).executeSingle<User>()
            if (user != null) {
                val token = user.accessToken
                if (!token.isNullOrEmpty()) {
                    connection.addRequestProperty("Authorization", "Bearer " + user.accessToken)
                }
            }

            try {
                connection.connect()

                if (parameters != null) {
                    val out = OutputStreamWriter(connection.outputStream)
                    val data = StringBuilder()
                    // The first flag keeps a leading & off the body. The map {a=1, b=2} gives
                    // "a=1&b=2", in HashMap iteration order, and an empty map writes an empty
                    // body.
                    var first = true
                    for ((key, value) in parameters) {
                        if (first)
                            first = false
                        else
                            data.append("&")
                        data.append(key)
                        data.append("=")
                        data.append(value)
                    }
                    out.write(data.toString())
                    out.flush()
                }

                if (connection.errorStream != null) {
                    val reader = BufferedReader(InputStreamReader(connection.errorStream))
                    val result = StringBuffer()
                    var line: String? = null
                    // The lambda assigns readLine() to line and returns it, so the loop runs until
                    // end of stream. The lines are concatenated without separators, just as
                    // readLines does in the other helpers.
                    while ({ line = reader.readLine(); line }() != null) {
                        result.append(line)
                    }
                    reader.close()
                    callCompletion(result.toString(), connection.responseCode)
                } else if (connection.inputStream != null) {
                    val reader = BufferedReader(InputStreamReader(connection.inputStream))
                    val result = StringBuffer()
                    var line: String? = null
                    while ({ line = reader.readLine(); line }() != null) {
                        result.append(line)
                    }
                    reader.close()
                    callCompletion(result.toString(), connection.responseCode)
                } else {
                    callCompletion(null, 400)
                }

            } catch (e: IOException) {
                Utils.showAlert("Error!", "There was an error trying to establish a connection with server. Please try again.")
                callCompletion(null)
            }

        } else {
            // A failed openConnection is reported as a null body with status 400.
            callCompletion(null, 400)
        }

    }

    /**
     * This is the string-valued twin of createConnectionUrlEncodedAuthFilter, with the same
     * headers, pair joining and response reading. It is used by register, password changes and
     * resets, feedback, information requests, notification marking and the FCM token calls.
     */
    private fun createConnectionUrlEncodedAuth(url: URL?, parameters: HashMap<String, String>?, method: String) {
        if (url == null) {
            callCompletion("")
            return
        }

        if (!Utils.instance.isInternetAvailable()) {
            Utils.instance.showAlert("", "You don't have internet connection. Please try again!", Utils.instance.getCurrentActivity())
            return
        }
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (connection != null) {
            connection.requestMethod = method
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")

            connection.addRequestProperty("Accept", "application/json")
            connection.addRequestProperty("Locale", DatabaseManager.sharedManager()?.userLocale)

            val user = Select().from(User::class.java).executeSingle<User>()
            if (user != null) {
                val token = user.accessToken
                if (!token.isNullOrEmpty()) {
                    connection.addRequestProperty("Authorization", "Bearer " + user.accessToken)
                }
            }

            try {
                connection.connect()

                if (parameters != null) {
                    val out = OutputStreamWriter(connection.outputStream)
                    val data = StringBuilder()
                    var first = true
                    // Pairs are joined as key=value with & between them. For example, {email=a,
                    // page=2} gives "email=a&page=2", with pair order taken from the HashMap.
                    for ((key, value) in parameters) {
                        if (first)
                            first = false
                        else
                            data.append("&")
                        data.append(key)
                        data.append("=")
                        data.append(value)
                    }
                    out.write(data.toString())
                    out.flush()
                }

                if (connection.errorStream != null) {
                    val reader = BufferedReader(InputStreamReader(connection.errorStream))
                    val result = StringBuffer()
                    var line: String? = null
                    while ({ line = reader.readLine(); line }() != null) {
                        result.append(line)
                    }
                    reader.close()
                    callCompletion(result.toString(), connection.responseCode)
                } else if (connection.inputStream != null) {
                    val reader = BufferedReader(InputStreamReader(connection.inputStream))
                    val result = StringBuffer()
                    var line: String? = null
                    while ({ line = reader.readLine(); line }() != null) {
                        result.append(line)
                    }
                    reader.close()
                    callCompletion(result.toString(), connection.responseCode)
                } else {
                    callCompletion(null, 400)
                }

            } catch (e: IOException) {
                Utils.showAlert("Error!", "There was an error trying to establish a connection with server. Please try again.")
                callCompletion(null)
            }

        } else {
            callCompletion(null, 400)
        }
    }

    /**
     * Sends a request with the same sequence as createConnection, plus a bearer token from the
     * stored User. When parameters is given, it is written verbatim as the body. Every caller here
     * passes null, so these requests carry no body.
     */
    private fun createConnectionWithAuthFormData(url: URL?, parameters: String?, method: String) {
        if (url == null) {
            callCompletion("")
            return
        }

        if (!Utils.instance.isInternetAvailable()) {
            Utils.instance.showAlert("", "You don't have internet connection. Please try again!", Utils.instance.getCurrentActivity())
            return
        }
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (connection == null) {
            callCompletion(null)
            return
        }

        // Only POST and PUT get the form Content-Type and JSON Accept headers. The GETs that most
        // callers send go out with only Locale and Authorization.
        when (method) {
            "POST" -> {
                connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.addRequestProperty("Accept", "application/json")
            }
            "PUT" -> {
                connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.addRequestProperty("Accept", "application/json")
            }
        }
        connection.addRequestProperty("Locale", DatabaseManager.sharedManager()?.userLocale)
        connection.requestMethod = method

        // The token is read from the database on each call, so a token saved after login applies
        // to the very next request.
        val user = Select().from(User::class.java).executeSingle<User>()
        if (user != null) {
            val token = user.accessToken
            if (!token.isNullOrEmpty()) {
                connection.addRequestProperty("Authorization", "Bearer " + user.accessToken)
            }
        }

        try {
            connection.connect()

            if (parameters != null) {
                val out = OutputStreamWriter(connection.outputStream)
                out.write(parameters)
                out.flush()
            }

            if (connection.errorStream != null) {
                val response = StringBuilder()
                val br = BufferedReader(InputStreamReader(connection.errorStream))
                br.readLines().forEach { response.append(it) }
                br.close()
                callCompletion(response.toString(), connection.responseCode)
            } else if (connection.inputStream != null) {
                val response = StringBuilder()
                val br = BufferedReader(InputStreamReader(connection.inputStream))
                br.readLines().forEach { response.append(it) }
                br.close()
                callCompletion(response.toString(), connection.responseCode)
            } else {
                callCompletion(null, 400)
            }

        } catch (e: IOException) {
            Utils.showAlert("Error!", "There was an error trying to establish a connection with server. Please try again.")
            callCompletion(null)
        }

    }

    /**
     * Sends an authenticated request with Content-Type application/json and a body of
     * objects.toString(). A null objects sends no body. sendSurvey is the only caller here, and no
     * loading overlay is shown.
     */
    private fun createRawRequestAuth(url: URL?, objects: JSONObject?, method: String) {
        if (url == null) {
            callCompletion("")
            return
        }

        if (!Utils.instance.isInternetAvailable()) {
            Utils.instance.showAlert("", "You don't have internet connection. Please try again!", Utils.instance.getCurrentActivity())
            return
        }
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (connection == null) {
            callCompletion(null)
            return
        }


        connection.addRequestProperty("Locale", DatabaseManager.sharedManager()?.userLocale)
        connection.addRequestProperty("Content-Type", "application/json")
        connection.addRequestProperty("Accept", "application/json")
        connection.requestMethod = method

        val user = Select().from(User::class.java).executeSingle<User>()
        if (user != null) {
            val token = user.accessToken
            if (!token.isNullOrEmpty()) {
                connection.addRequestProperty("Authorization", "Bearer " + user.accessToken)
            }
        }

        try {
            connection.connect()

            if (objects != null) {
                val out = OutputStreamWriter(connection.outputStream)
                // The body is exactly the compact JSON text of the object, for example
                // {"q1":"yes"}. The empty-string prefix only turns the expression into a String.
                out.write("" + objects.toString())
                out.flush()
            }

            // The response is read as in the other helpers: the error body when one is present,
            // otherwise the input stream, with the line breaks removed.
            if (connection.errorStream != null) {
                val response = StringBuilder()
                val br = BufferedReader(InputStreamReader(connection.errorStream))
                br.readLines().forEach { response.append(it) }
                br.close()
                callCompletion(response.toString(), connection.responseCode)
            } else if (connection.inputStream != null) {
                val response = StringBuilder()
                val br = BufferedReader(InputStreamReader(connection.inputStream))
                br.readLines().forEach { response.append(it) }
                br.close()
                callCompletion(response.toString(), connection.responseCode)
            } else {
                callCompletion(null, 400)
            }

        } catch (e: IOException) {
            Utils.showAlert("Error!", "There was an error trying to establish a connection with server. Please try again.")
            callCompletion(null)
        }

    }
}
