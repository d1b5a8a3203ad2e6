package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * An institution a problem type can be redirected to, looked up by institutionID.
 */
@Table(name = "Institutions")
class Institutions : Model() {
    @Column(name = "institutionID")
    var institutionID: String? = null

    @Column(name = "name")
    var name: String? = null

    @Column(name = "email")
    var email: String? = null

    @Column(name = "phone")
    var phone: String? = null
}
