package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * Feedback the user sent. name is its type's name, rating the raw value (e.g. "4") and date the
 * raw updated_at.
 */
@Table(name = "Feedback")
class Feedback : Model() {
    @Column(name = "name")
    var name: String? = null

    @Column(name = "rating")
    var rating: String? = null

    @Column(name = "date")
    var date: String? = null

    @Column(name = "description")
    var description: String? = null
}
