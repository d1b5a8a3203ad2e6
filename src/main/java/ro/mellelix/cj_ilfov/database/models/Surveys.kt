/*
 * Maps a row of the Surveys table through ActiveAndroid, keeping every field, including dates and
 * flags such as answered and canVote, as a nullable string.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "Surveys")
class Surveys : Model() {
    @Column(name = "title")
    var title : String? = null

    @Column(name = "surveyID")
    var surveyID : String? = null

    /**
     * Dates are plain text here, so this class enforces no format on them.
     */
    @Column(name = "startDate")
    var startDate : String? = null

    @Column(name = "endDate")
    var endDate : String? = null

    @Column(name = "participants")
    var participants : String? = null

    @Column(name = "answered")
    var answered : String? = null

    @Column(name = "canVote")
    var canVote : String? = null
}
