/*
 * ActiveAndroid row of the ReportProblemTypes table, pairing a nullable name with a nullable
 * problem ID held as text.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "ReportProblemTypes")
class ReportProblemTypes : Model() {
    @Column(name = "name")
    var name : String? = null

    @Column(name = "problemID")
    var problemID : String? = null
}
