/*
 * Declares paged answered and unanswered survey fetches and sending a survey by ID with a
 * JSONObject.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

import org.json.JSONObject

interface SurveysManagerInterface {

    fun getSurveysAnswered(pageNumber: Int)

    fun getSurveysUnanswered(pageNumber: Int)

    fun sendSurvey(surveyID: String, objectSurvey: JSONObject)

}
