package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * A documents section; sectionID is the server id used to fetch its documents.
 */
@Table(name = "DocumentsSections")
class DocumentsSections : Model() {
    @Column(name = "name")
    var name: String? = null

    @Column(name = "count")
    var count: String? = null

    @Column(name = "sectionID")
    var sectionID: String? = null
}
