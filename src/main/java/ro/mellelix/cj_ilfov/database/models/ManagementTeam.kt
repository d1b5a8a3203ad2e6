/*
 * Maps one row of the ActiveAndroid table ManagementTeam; each property is stored in the column
 * named in its @Column and starts as null when a member is built.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * A management team member, grouped by department. image is already a full URL.
 */
@Table(name = "ManagementTeam")
class ManagementTeam : Model() {
    @Column(name = "firstName")
    var firstName: String? = null

    @Column(name = "lastName")
    var lastName: String? = null

    @Column(name = "function")
    var function: String? = null

    /**
     * Kept as text; no date type or format is imposed here.
     */
    @Column(name = "appointedDate")
    var appointedDate: String? = null

    @Column(name = "studies")
    var studies: String? = null

    @Column(name = "message")
    var message: String? = null

    @Column(name = "link")
    var link: String? = null

    /**
     * Phone and email are free text with no format check.
     */
    @Column(name = "phone")
    var phone: String? = null

    @Column(name = "email")
    var email: String? = null

    @Column(name = "department")
    var department: String? = null

    @Column(name = "image")
    var image: String? = null
}
