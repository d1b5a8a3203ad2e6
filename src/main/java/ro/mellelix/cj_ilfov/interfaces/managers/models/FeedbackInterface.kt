/*
 * Declares paged feedback and feedback-type fetches plus sending one feedback entry with string
 * values.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

interface FeedbackInterface {
    fun getFeedback(pageNumber: Int)

    fun getFeedbackTypes(pageNumber: Int)

    fun sendFeedback(description: String, feedbackTypeID: String, rating: String)
}
