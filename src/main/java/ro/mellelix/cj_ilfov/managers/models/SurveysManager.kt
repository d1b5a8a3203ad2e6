/*
 * Fetches paged lists of unanswered and answered surveys from the server, stores each survey with
 * its questions and answers through their save methods, and reports the outcome through the
 * completion callbacks inherited from BaseManager. It also submits a filled-in survey and checks
 * the status code and body of the reply. Each public method starts a new thread, builds a
 * DownloadManager whose callback forwards the raw response and status code to a matching internal
 * parse method, and that parse method alone decides which completion to call. The two listing
 * paths share the same parsing logic and differ only in the URL and DownloadManager call they use.
 * When a SurveysFragment is attached, the listing parsers also pass it the next page URL from the
 * response.
 */
package ro.mellelix.cj_ilfov.managers.models

import org.json.JSONObject
import ro.mellelix.cj_ilfov.database.models.Answers
import ro.mellelix.cj_ilfov.database.models.Questions
import ro.mellelix.cj_ilfov.database.models.Surveys
import ro.mellelix.cj_ilfov.fragments.subsections.surveys.SurveysFragment
import ro.mellelix.cj_ilfov.helpers.GET_SURVEYS_ANSWERED
import ro.mellelix.cj_ilfov.helpers.GET_SURVEYS_UNANSWERED
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.interfaces.managers.models.SurveysManagerInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

/**
 * The completion lambda is handed to BaseManager unchanged; every outcome reaches the caller
 * through callSuccessCompletion or callFailCompletion.
 */
class SurveysManager(completion: (Boolean, String?, String?, String?) -> Unit): BaseManager(completion), SurveysManagerInterface {
    /**
     * Base URL for the unanswered list; the page number is appended as a query parameter in
     * getSurveysUnanswered, so this var can be reassigned before a call to point at another
     * endpoint.
     */
    var getSurveysUnansweredUrl: String = HOST + "/" + GET_SURVEYS_UNANSWERED
    var getSurveysAnsweredUrl: String = HOST + "/" + GET_SURVEYS_ANSWERED
    /**
     * Optional receiver for pagination state; when it is null the surveys are still saved and
     * completions still fire, but the next page URL is dropped.
     */
    var surveysFragment: SurveysFragment? = null

    /**
     * Starts a new thread for each call, so several pages requested in a row run concurrently and
     * can finish in any order.
     */
    override fun getSurveysUnanswered(pageNumber: Int) {
        Thread(Runnable {
            val downloadManager = DownloadManager(fun(response: String?, code: Int) {
                // A null response is passed on so the parser can report failure, while an empty
                // string is not parsed and this callback then calls no completion.
                if (response == null || response.isNotEmpty()) {
                    this.parseGetSurveysUnanswered(response, code)
                }
            })
            // The page is appended with "&page=", so pageNumber 3 requests the base URL followed
            // by "&page=3".
            downloadManager.getSurveysUnanswered(this.getSurveysUnansweredUrl + "&page=" + pageNumber)
        }).start()
    }

    /**
     * parseGetSurveysUnanswered this will take the response as string and will create the associated Survey.
     * if what we get from server is invalid, completion Failed. If the download fails, it doesn't even parse.
     *
     * @see [getSurveysUnanswered]
     */
    internal fun parseGetSurveysUnanswered(response: String?, code: Int) {
        // When failedStatus reports the code as failing, parsing stops here and this method calls
        // neither completion itself.
        if (failedStatus(code)) return
        if (response != null) {
            // A body that does not yield a JSONObject falls to the else branch below and ends in
            // callFailCompletion.
            val jsonAll = JSONHelper.getObjectWithResponse(response)
            if (jsonAll != null) {
                val jsonArray = JSONHelper.getArrayFromJSONObject(jsonAll, "data")
                // parse the array of Surveys
                if (jsonArray == null || jsonArray.length() == 0) {
                    // A missing "data" key and an empty array are both treated as success with the
                    // "empty" argument, and in that case the fragment's nextPageUrl is left
                    // unchanged.
                    callSuccessCompletion("empty")
                } else {
                    // The array is known to be non-null here; every element that
                    // getObjectFromArray returns as null is skipped without affecting the others.
                    jsonArray?.let { array ->
                        for (i in 0 until array.length()) {
                            val jsonSurveys = JSONHelper.getObjectFromArray(array, i)
                            jsonSurveys?.let { surveyJSON ->
                                val survey = Surveys()
                                // Every survey field, including flags and counts, is copied as a
                                // string by getStringFromJSON; no conversion to booleans or
                                // numbers happens here.
                                survey.answered = JSONHelper.getStringFromJSON(surveyJSON, "answered")
                                survey.startDate = JSONHelper.getStringFromJSON(surveyJSON, "start_date")
                                survey.endDate = JSONHelper.getStringFromJSON(surveyJSON, "end_date")
                                survey.title = JSONHelper.getStringFromJSON(surveyJSON, "title")
                                survey.canVote = JSONHelper.getStringFromJSON(surveyJSON, "can_vote")
                                survey.participants = JSONHelper.getStringFromJSON(surveyJSON, "participants")
                                survey.surveyID = JSONHelper.getStringFromJSON(surveyJSON, "id")

                                //parse the array of questions
                                val questionsJSONArray = JSONHelper.getArrayFromJSONObject(surveyJSON, "questions")
                                questionsJSONArray?.let { qArray ->
                                    for (j in 0 until qArray.length()) {
                                        val jsonQuestions = JSONHelper.getObjectFromArray(qArray, j)
                                        jsonQuestions?.let { questionsJSON ->
                                            val question = Questions()
                                            // Questions are linked to their survey only through
                                            // the "survey_id" value from the JSON, not through the
                                            // Surveys object built above.
                                            question.surveyID = JSONHelper.getStringFromJSON(questionsJSON, "survey_id")
                                            question.questionID = JSONHelper.getStringFromJSON(questionsJSON, "id")
                                            question.questionTitle = JSONHelper.getStringFromJSON(questionsJSON, "title")
                                            question.multipleChoice = JSONHelper.getStringFromJSON(questionsJSON, "multiple_choice")
                                            question.answerCount = JSONHelper.getStringFromJSON(questionsJSON, "answer_count")
                                            question.participants = JSONHelper.getStringFromJSON(questionsJSON, "participants")
                                            question.voteCount = JSONHelper.getStringFromJSON(questionsJSON, "vote_count")
                                            // Each question is saved before its answers are
                                            // parsed, so a question row exists even when its
                                            // "answers" array is missing or empty.
                                            question.save()

                                            //parse the array of answers
                                            val answersJSONArray = JSONHelper.getArrayFromJSONObject(questionsJSON, "answers")
                                            answersJSONArray?.let { aArray ->
                                                for (k in 0 until aArray.length()) {
                                                    val jsonAnswers = JSONHelper.getObjectFromArray(aArray, k)
                                                    jsonAnswers?.let { answersJSON ->
                                                        val answer = Answers()
                                                        // Answers point to their question through
                                                        // "survey_question_id", again taken from the JSON
                                                        // rather than from the enclosing question object.
                                                        answer.questionID = JSONHelper.getStringFromJSON(answersJSON, "survey_question_id")
                                                        answer.answerID = JSONHelper.getStringFromJSON(answersJSON, "id")
                                                        answer.title = JSONHelper.getStringFromJSON(answersJSON, "title")
                                                        answer.voteCount = JSONHelper.getStringFromJSON(answersJSON, "vote_count")
                                                        answer.save()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The survey itself is saved last, after all its questions and
                                // answers, so a failure while saving a child happens before the
                                // parent row is written.
                                survey.save()
                            }
                        }
                    }
                    // Read from the top-level object, not from "data", and only on pages that had
                    // at least one entry.
                    val nextPageUrl = JSONHelper.getStringFromJSON(jsonAll, "next_page_url")
                    surveysFragment?.nextPageUrl = nextPageUrl
                    // Success is reported once per page, after every survey on it has been saved,
                    // with no extra argument, unlike the "empty" case.
                    callSuccessCompletion()
                }
            } else {
                // Reached when the response could not be parsed into a JSON object.
                callFailCompletion()
            }
        } else {
            // Reached when the download handed back no body at all.
            callFailCompletion()
        }
    }

    /**
     * Same threading and dispatch as getSurveysUnanswered, but against the answered-surveys
     * endpoint.
     */
    override fun getSurveysAnswered(pageNumber: Int) {
        Thread(Runnable {
            val downloadManager = DownloadManager(fun(response: String?, code: Int) {
                // As with the unanswered list, a null response still reaches the parser and an
                // empty string produces no completion.
                if (response == null || response.isNotEmpty()) {
                    this.parseGetSurveysAnswered(response, code)
                }
            })
            // The same "&page=" suffix is appended here, so the answered endpoint constant must
            // accept an extra query parameter.
            downloadManager.getSurveysAnswered(this.getSurveysAnsweredUrl + "&page=" + pageNumber)
        }).start()
    }

    /**
     * parseGetSurveysAnswered this will take the response as string and will create the associated Survey.
     * if what we get from server is invalid, completion Failed. If the download fails, it doesn't even parse.
     *
     * @see [getSurveysAnswered]
     */
    internal fun parseGetSurveysAnswered(response: String?, code: Int) {
        // Parsing mirrors parseGetSurveysUnanswered step for step, so a change to the JSON layout
        // has to be made in both parsers.
        if (failedStatus(code)) return
        if (response != null) {
            val jsonAll = JSONHelper.getObjectWithResponse(response)
            if (jsonAll != null) {
                val jsonArray = JSONHelper.getArrayFromJSONObject(jsonAll, "data")
                // parse the array of Surveys
                if (jsonArray == null || jsonArray.length() == 0) {
                    // An empty answered list also succeeds with "empty" and leaves pagination
                    // untouched.
                    callSuccessCompletion("empty")
                } else {
                    jsonArray?.let { array ->
                        for (i in 0 until array.length()) {
                            val jsonSurveys = JSONHelper.getObjectFromArray(array, i)
                            jsonSurveys?.let { surveyJSON ->
                                val survey = Surveys()
                                // The answered flag comes from the server's "answered" field, not
                                // from which endpoint was used.
                                survey.answered = JSONHelper.getStringFromJSON(surveyJSON, "answered")
                                survey.startDate = JSONHelper.getStringFromJSON(surveyJSON, "start_date")
                                survey.endDate = JSONHelper.getStringFromJSON(surveyJSON, "end_date")
                                survey.title = JSONHelper.getStringFromJSON(surveyJSON, "title")
                                survey.canVote = JSONHelper.getStringFromJSON(surveyJSON, "can_vote")
                                survey.participants = JSONHelper.getStringFromJSON(surveyJSON, "participants")
                                survey.surveyID = JSONHelper.getStringFromJSON(surveyJSON, "id")

                                //parse the array of questions
                                val questionsJSONArray = JSONHelper.getArrayFromJSONObject(surveyJSON, "questions")
                                questionsJSONArray?.let { qArray ->
                                    for (j in 0 until qArray.length()) {
                                        val jsonQuestions = JSONHelper.getObjectFromArray(qArray, j)
                                        jsonQuestions?.let { questionsJSON ->
                                            val question = Questions()
                                            question.surveyID = JSONHelper.getStringFromJSON(questionsJSON, "survey_id")
                                            question.questionID = JSONHelper.getStringFromJSON(questionsJSON, "id")
                                            question.questionTitle = JSONHelper.getStringFromJSON(questionsJSON, "title")
                                            question.multipleChoice = JSONHelper.getStringFromJSON(questionsJSON, "multiple_choice")
                                            question.answerCount = JSONHelper.getStringFromJSON(questionsJSON, "answer_count")
                                            question.participants = JSONHelper.getStringFromJSON(questionsJSON, "participants")
                                            question.voteCount = JSONHelper.getStringFromJSON(questionsJSON, "vote_count")
                                            // As above, each question row is written before any of
                                            // its answers.
                                            question.save()

                                            //parse the array of answers
                                            val answersJSONArray = JSONHelper.getArrayFromJSONObject(questionsJSON, "answers")
                                            answersJSONArray?.let { aArray ->
                                                for (k in 0 until aArray.length()) {
                                                    val jsonAnswers = JSONHelper.getObjectFromArray(aArray, k)
                                                    jsonAnswers?.let { answersJSON ->
                                                        val answer = Answers()
                                                        answer.questionID = JSONHelper.getStringFromJSON(answersJSON, "survey_question_id")
                                                        answer.title = JSONHelper.getStringFromJSON(answersJSON, "title")
                                                        answer.answerID = JSONHelper.getStringFromJSON(answersJSON, "id")
                                                        answer.voteCount = JSONHelper.getStringFromJSON(answersJSON, "vote_count")
                                                        answer.save()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Saved after its nested questions and answers, matching the
                                // unanswered path.
                                survey.save()
                            }
                        }
                    }
                    val nextPageUrl = JSONHelper.getStringFromJSON(jsonAll, "next_page_url")
                    // Overwrites whatever next page URL the unanswered parser may have stored on
                    // the same fragment.
                    surveysFragment?.nextPageUrl = nextPageUrl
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
     * Sends the survey answers for surveyID on a new thread; objectSurvey is passed to
     * DownloadManager unchanged.
     */
    override fun sendSurvey(surveyID: String, objectSurvey: JSONObject) {
        Thread(Runnable {
            val downloadManager = DownloadManager(fun(response: String?, code: Int) {
                // Unlike the listing methods, every response, including an empty string, reaches
                // the parser, so a completion is always called.
                parseSendSurvey(response, code)
            })
            downloadManager.sendSurvey(surveyID, objectSurvey)
        }).start()
    }

    /**
     * parseSendSurvey this will check if our vote was added to the system.
     * if it wasn't added, completion Failed; an unauthorized response fails with "401".
     *
     * @see [sendSurvey]
     */
    internal fun parseSendSurvey(response: String?, code: Int) {
        // Both 200 and 201 count as accepted; the status is checked here directly rather than
        // through failedStatus.
        if (code == 201 || code == 200) {
            if (response != null) {
                // The parsed object is used only to check that the body is valid JSON; its
                // contents are not read.
                var jsonObject = JSONHelper.getObjectWithResponse(response)
                if (jsonObject != null) {
                    // The caller receives the raw response string, not the parsed object, and must
                    // parse it again if it needs fields from it.
                    callSuccessCompletion(response)
                } else {
                    callFailCompletion()
                }
            } else {
                callFailCompletion()
            }
        } else if (code == 401) {
            // A 401 is the only status reported with its own code, passed as "401" with an empty
            // second argument, so the caller can tell it apart from other failures.
            callFailCompletion("401", "")
        } else {
            // Every status other than 200, 201 and 401 ends here with a plain failure.
            callFailCompletion()
        }
    }
}
