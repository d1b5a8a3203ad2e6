package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * A county councilor. image is the relative image path, appended to IMAGES_HOST when shown.
 */
@Table(name = "CountyCouncilors")
class CountyCouncilors : Model() {
    @Column(name = "firstName")
    var firstName: String? = null

    @Column(name = "lastName")
    var lastName: String? = null

    @Column(name = "partyName")
    var partyName: String? = null

    @Column(name = "link")
    var link: String? = null

    @Column(name = "image")
    var image: String? = null
}
