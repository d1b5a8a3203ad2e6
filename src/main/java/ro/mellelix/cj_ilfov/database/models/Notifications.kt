package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import java.util.Date

/**
 * A notification of the user. date is the raw updated_at text; a null readDate marks it unread.
 */
@Table(name = "Notifications")
class Notifications : Model() {
    @Column(name = "title")
    var title: String? = null

    @Column(name = "body")
    var body: String? = null

    @Column(name = "date")
    var date: String? = null

    @Column(name = "readDate")
    var readDate: Date? = null
}
