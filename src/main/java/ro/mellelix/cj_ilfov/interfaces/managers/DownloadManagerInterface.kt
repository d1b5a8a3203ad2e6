/*
 * Declares the fetch, search, send and account operations a download manager must provide. Every
 * method returns Unit, so results have to reach callers through some channel other than the return
 * value. Arguments arrive as JSONObject, HashMap or plain String, and most list calls also take a
 * pageUrl string.
 */
package ro.mellelix.cj_ilfov.interfaces.managers

import android.graphics.Bitmap
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

interface DownloadManagerInterface {
    fun getManagementTeam(parameters: JSONObject, pageUrl: String)
    fun getCount(parameters: JSONObject)
    fun getInitiativesTypes(pageUrl: String)
    fun getProblemTypes(pageUrl: String)
    fun getNotifications(pageUrl: String)
    fun getUserFcmTokens()

    fun setUserFcmToken(parameters: JSONObject)
    /**
     * Both the update and the delete take the Int id of an existing token, while setUserFcmToken
     * takes none; the delete's parameters is a single String rather than a map.
     */
    fun updateFcmToken(parameters: HashMap<String, String>, fcmTokenID: Int)
    fun deleteFcmToken(parameters: String, fcmTokenID: Int)

    fun getStrategicProjects(parameters: JSONObject, pageUrl: String)
    fun getInterestPoints(parameters: JSONObject, pageUrl: String)
    fun getRoads(parameters: JSONObject, pageUrl: String)
    fun getTouristRoutes(parameters: JSONObject, pageUrl: String)
    fun getTransportLines(parameters: JSONObject, pageUrl: String)
    fun getTransportTicketShops(parameters: JSONObject, pageUrl: String)
    fun getServices(parameters: JSONObject, pageUrl: String)
    fun getAbout(parameters: JSONObject, pageUrl: String)
    fun getCountyCouncilors(parameters: JSONObject, pageUrl: String)

    fun getDocumentsSections(parameters: JSONObject)
    /**
     * The section is passed as a String id next to the JSONObject, as surveyID and proposalID are
     * further down.
     */
    fun getDocuments(parameters: JSONObject, sectionID: String)

    fun markNotifications(parameters: HashMap<String, String>)

    fun getActivities(parameters: JSONObject, pageUrl: String)

    fun getPartnerships(parameters: JSONObject, pageUrl: String)

    fun getEvents(parameters: JSONObject, pageUrl: String)

    fun getNews(parameters: JSONObject, pageUrl: String)
    fun getTopThreeNews(parameters: JSONObject)

    /**
     * Both logoutUser and getUser accept a null JSONObject, so implementations must handle a call
     * with no parameters.
     */
    fun logoutUser(parameters: JSONObject?)

    fun sendSurvey(surveyID: String, parameters: JSONObject)

    fun getCities(pageUrl: String)
    /**
     * The search maps here and for roads and transport lines allow values of Any type, while
     * searchInterestPoints takes String values only; all of these maps may be null.
     */
    fun searchCities(parameters: HashMap<String, Any>?, pageUrl: String)

    fun resendValidation(parameters: JSONObject)
    fun resetPassword(parameters: HashMap<String, String>?)

    fun login(parameters: JSONObject)
    fun getUser(parameters: JSONObject?)

    /**
     * The Bitmap list is nullable here and in the two send calls below, so implementations must
     * accept a call without images.
     */
    fun updateUser(parameters: JSONObject, files: ArrayList<Bitmap>?)
    fun changePassword(parameters: HashMap<String, String>?)

    fun editUser(parameters: HashMap<String, String>)

    fun getSurveysAnswered(pageUrl: String)
    fun getSurveysUnanswered(pageUrl: String)

    fun getFeedback(pageUrl: String)
    fun getFeedbackTypes(pageUrl: String)
    fun sendFeedback(parameters: HashMap<String, String>)

    fun register(parameters: HashMap<String, String>)

    fun userProblems(pageUrl: String)
    fun allProblems(pageUrl: String)
    fun sendReport(parameters: HashMap<String, String>, files: ArrayList<Bitmap>?)

    fun userProposals(pageUrl: String)
    fun allProposals(pageUrl: String)
    fun sendInitiativeProposal(parameters: HashMap<String, String>, files: ArrayList<Bitmap>?)
    /**
     * The rating body is a JSONObject while the proposal is identified separately by its String
     * id.
     */
    fun rate(parameters: JSONObject, proposalID: String)

    fun searchInterestPoints(parameters: HashMap<String, String>?, pageUrl: String)
    fun searchRoads(parameters: HashMap<String, Any>?, pageUrl: String)
    fun searchTransportLines(parameters: HashMap<String, Any>?, pageUrl: String)

    fun getRequestInformation(pageUrl: String)
    fun requestInformation(parameters: HashMap<String, String>)
}
