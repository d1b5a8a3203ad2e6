package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * A station of a transport line, linked to the line only by lineTitle. direction is "away" or
 * "back"; lat and lng are text, parsed with toDouble() by the map.
 */
@Table(name = "TransportStations")
class TransportStations : Model() {
    @Column(name = "lineTitle")
    var lineTitle: String? = null

    @Column(name = "title")
    var title: String? = null

    @Column(name = "location")
    var location: String? = null

    @Column(name = "lat")
    var lat: String? = null

    @Column(name = "lng")
    var lng: String? = null

    @Column(name = "direction")
    var direction: String? = null

    @Column(name = "scheduleLink")
    var scheduleLink: String? = null

    @Column(name = "times")
    var times: String? = null
}
