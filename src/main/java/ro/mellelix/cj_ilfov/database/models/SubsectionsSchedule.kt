package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * One opening slot of a place. It is linked to its SubsectionsDetails row only by
 * subsectionName = title. weekday is the raw text ("0".."6"), times are "HH:mm:ss".
 */
@Table(name = "SubsectionsSchedule")
class SubsectionsSchedule : Model() {
    @Column(name = "subsectionName")
    var subsectionName: String? = null

    @Column(name = "weekday")
    var weekday: String? = null

    @Column(name = "startTime")
    var startTime: String? = null

    @Column(name = "endTime")
    var endTime: String? = null

    // True for the schedules of tour stops
    @Column(name = "touristRoutes")
    var touristRoutes: Boolean = false
}
