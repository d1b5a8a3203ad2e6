package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * A feedback type; feedbackID is the server id sent with new feedback.
 */
@Table(name = "FeedbackTypes")
class FeedbackTypes : Model() {
    @Column(name = "name")
    var name: String? = null

    @Column(name = "feedbackID")
    var feedbackID: String? = null
}
