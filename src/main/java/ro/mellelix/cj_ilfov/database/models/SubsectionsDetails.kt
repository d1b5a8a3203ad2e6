package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * One item of a subsection list (interest point, tour, tour stop, transport line, ticket shop,
 * road, service, about or strategic project). name holds the subsection label the lists filter
 * on; details screens look rows up by title.
 */
@Table(name = "SubsectionsDetails")
class SubsectionsDetails : Model() {

    /**
     * Attachments resolved from the stored ids. Ids without an attachment row are skipped.
     */
    val attachmentList: List<Attachment>
        get() {
            val list = ArrayList<Attachment>()
            for (attachmentId in attachments ?: ArrayList()) {
                val attachment = Attachment.attachment(attachmentId)
                if (attachment != null) {
                    list.add(attachment)
                }
            }

            return list
        }

    // Fields
    // Attachment ids (Attachment.attachmentId)
    @Column(name = "attachments")
    var attachments: ArrayList<String>? = null

    @Column(name = "name")
    var name: String? = null

    @Column(name = "title")
    var title: String? = null

    @Column(name = "description")
    var description: String? = null

    @Column(name = "location")
    var location: String? = null

    @Column(name = "distance")
    var distance: String? = null

    @Column(name = "email")
    var email: String? = null

    @Column(name = "phone")
    var phone: String? = null

    @Column(name = "link")
    var link: String? = null

    @Column(name = "stbLink")
    var stbLink: String? = null

    // Raw coordinates, parsed with toDouble() by the map
    @Column(name = "lat")
    var lat: String? = null

    @Column(name = "lng")
    var lng: String? = null

    // Raw updated_at text
    @Column(name = "dateString")
    var dateString: String? = null

    @Column(name = "duration")
    var duration: String? = null

    /**
     * The column is "category": the tab filter queries it under that name.
     */
    @Column(name = "category")
    var categoryName: String? = null

    // Names of the cities a road passes through
    @Column(name = "citiesArray")
    var citiesArray: ArrayList<String>? = null

    @Column(name = "showSubsectionImage")
    var showSubsectionImage: Boolean? = null

    @Column(name = "showMap")
    var showMap: Boolean = false

    /**
     * True for the stops of a tour, which carry the tour's title in tourName; false for list
     * rows.
     */
    @Column(name = "touristRoutes")
    var touristRoutes: Boolean = false

    @Column(name = "tourName")
    var tourName: String? = null
}
