package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * A proposal type; initiativeID is the server id sent with a new proposal.
 */
@Table(name = "InitiativeTypes")
class InitiativeTypes : Model() {
    @Column(name = "name")
    var name: String? = null

    @Column(name = "initiativeID")
    var initiativeID: String? = null
}
