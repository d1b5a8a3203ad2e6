package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * A city offered by the city pickers. key is the city's key (also its push topic), cityID the
 * server id.
 */
@Table(name = "Cities")
class Cities : Model() {
    @Column(name = "key")
    var key: String? = null

    @Column(name = "name")
    var name: String? = null

    @Column(name = "cityID")
    var cityID: String? = null
}
