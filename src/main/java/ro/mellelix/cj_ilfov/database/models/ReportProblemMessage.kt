package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import java.util.Date

/**
 * A message the council wrote on a reported problem. problemID is the local row id of its
 * ReportProblem, not the server id.
 */
@Table(name = "ReportProblemMessage")
class ReportProblemMessage : Model() {
    @Column(name = "problemID")
    var problemID: Long? = null

    @Column(name = "title")
    var title: String? = null

    @Column(name = "body")
    var body: String? = null

    @Column(name = "createdDate")
    var createdDate: Date? = null
}
