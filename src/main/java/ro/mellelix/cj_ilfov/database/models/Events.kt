/*
 * Turns an event JSON object into a saved Events row and resolves its images back to Attachment
 * rows. create passes the images array through Attachment.create, which stores or reuses each
 * image, and keeps only their ids in attachmentIds. The attachments getter later looks those ids
 * up again, one query at a time. Each create call saves a new row, since nothing checks for an
 * event that is already stored.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import org.json.JSONObject
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.helpers.StringUtils

@Table(name = "Events")
class Events : Model() {

    /**
     * Attachments.
     */
    val attachments: List<Attachment>
        get() {
            // Runs one Attachment.attachment query per stored id. Ids whose row no longer exists
            // are skipped, so the result can be shorter than attachmentIds while keeping their
            // order.
            val attachments = ArrayList<Attachment>()
            for (attachmentId in attachmentIds) {
                val attachment = Attachment.attachment(attachmentId)
                if (attachment != null) {
                    attachments.add(attachment)
                }
            }

            return attachments
        }

    // Fields
    @Column(name = "attachments")
    private lateinit var attachmentIds: ArrayList<String>

    @Column(name = "dateString")
    lateinit var dateString: String

    @Column(name = "description")
    lateinit var description: String

    @Column(name = "endDateString")
    lateinit var endDateString: String

    @Column(name = "eventCategory")
    var eventCategory: String? = null

    @Column(name = "link")
    lateinit var link: String

    @Column(name = "location")
    lateinit var location: String

    @Column(name = "name")
    lateinit var name: String

    @Column(name = "showSubsectionImage")
    var showSubsectionImage: Boolean = false

    @Column(name = "startDateString")
    lateinit var startDateString: String

    @Column(name = "title")
    lateinit var title: String

    companion object {
        /**
         * Creates event.
         * @param jsonObject Event JSON
         * @return Event
         */
        fun create(jsonObject: JSONObject): Events {
            // name and showSubsectionImage are fixed here for every event and do not come from the
            // JSON.
            val event = Events()
            event.name = StringUtils.getInstance().newsEventsString()
            event.showSubsectionImage = true
            val imagesArray = JSONHelper.getArrayFromJSONObject(jsonObject, "images")
            // Set before the array check so an event without images still saves an empty list;
            // leaving this lateinit field unset would make the attachments getter throw.
            event.attachmentIds = ArrayList()
            if (imagesArray != null) {
                for (i in 0 until imagesArray.length()) {
                    val imageObject = JSONHelper.getObjectFromArray(imagesArray, i)
                    if (imageObject != null) {
                        val attachment = Attachment.create(imageObject)
                        if (attachment.attachmentId != null) {
                            event.attachmentIds.add(attachment.attachmentId)
                        }
                    }

                }
            }
            // Only the category's name is kept; when the category object is absent, eventCategory
            // stays null.
            val categoryObject = JSONHelper.getObjectFromJSONObject(jsonObject, "category")
            if (categoryObject != null) {
                event.eventCategory = JSONHelper.getStringFromJSON(categoryObject, "name")
            }
            event.title = JSONHelper.getStringFromJSON(jsonObject, "title")
            event.link = JSONHelper.getStringFromJSON(jsonObject, "link")
            // dateString takes the JSON updated_at value, which is separate from the start_date
            // and end_date values below.
            event.dateString = JSONHelper.getStringFromJSON(jsonObject, "updated_at")
            event.startDateString = JSONHelper.getStringFromJSON(jsonObject, "start_date")
            event.endDateString = JSONHelper.getStringFromJSON(jsonObject, "end_date")
            event.location = JSONHelper.getStringFromJSON(jsonObject, "location")
            event.description = JSONHelper.getStringFromJSON(jsonObject, "description")
            event.save()

            return event
        }
    }
}
