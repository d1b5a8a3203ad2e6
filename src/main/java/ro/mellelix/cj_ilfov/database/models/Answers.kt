/*
 * Maps rows of the Answers table through ActiveAndroid; every column, the vote count included, is
 * held as a nullable String with no parsing.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * Answers model
 */
@Table(name = "Answers")
class Answers : Model() {

    // Fields
    @Column(name = "answerID")
    var answerID: String? = null

    @Column(name = "questionID")
    var questionID: String? = null

    @Column(name = "title")
    var title: String? = null

    @Column(name = "voteCount")
    var voteCount: String? = null
}
