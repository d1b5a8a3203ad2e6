/*
 * Maps one row of the Questions table through ActiveAndroid, which reads and writes each annotated
 * property as a column; every field, counts included, is a nullable string.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "Questions")
class Questions : Model() {
    @Column(name = "questionTitle")
    var questionTitle : String? = null

    @Column(name = "surveyID")
    var surveyID : String? = null

    @Column(name = "questionID")
    var questionID : String? = null

    @Column(name = "participants")
    var participants : String? = null

    /**
     * Held as text, so any arithmetic on it needs parsing first.
     */
    @Column(name = "answerCount")
    var answerCount : String? = null

    @Column(name = "voteCount")
    var voteCount : String? = null

    @Column(name = "multipleChoice")
    var multipleChoice : String? = null
}
