/*
 * Stores image metadata as ActiveAndroid rows keyed by attachmentId and builds image URLs from it.
 * create first looks for an existing row through attachment and parses and saves a new one only
 * when none matches, so other models can call it for every image they read and share one row per
 * id. Those models keep only the ids and turn them back into rows with attachment.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Select
import org.json.JSONObject
import ro.mellelix.cj_ilfov.helpers.IMAGES_HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper

@Table(name = "Attachment")
class Attachment : Model() {

    /**
     * Image URL.
     * @return Image URL
     */
    fun imageURL(): String {
        // Plain concatenation with no separator added, so original must already carry any leading
        // slash the host needs.
        return IMAGES_HOST + original
    }

    // Fields
    @Column(name = "attachmentId")
    lateinit var attachmentId: String

    @Column(name = "height")
    var height: Int? = null

    @Column(name = "original")
    lateinit var original: String

    @Column(name = "width")
    var width: Int? = null


    companion object {
        /**
         * Creates image attachment.
         * @param jsonObject Image JSON
         * @return Image attachment
         */
        fun create(jsonObject: JSONObject): Attachment {
            var attachment: Attachment? = attachment(JSONHelper.getStringFromJSON(jsonObject, "id"))
            // An existing row is returned as stored; the width, height and original in the new
            // JSON are not applied to it.
            if (attachment == null) {
                attachment = Attachment()
                attachment.attachmentId = JSONHelper.getStringFromJSON(jsonObject, "id")
                attachment.original = JSONHelper.getStringFromJSON(jsonObject, "original")
                attachment.width = JSONHelper.getIntegerFromJSON(jsonObject, "width")
                attachment.height = JSONHelper.getIntegerFromJSON(jsonObject, "height")
                attachment.save()
            }

            return attachment
        }

        /**
         * Gets attachment from the database.
         * @param id Attachment ID
         * @return Attachment
         */
        fun attachment(id: String): Attachment? {
            // executeSingle yields the first row with this id, or null when there is none.
            return Select()
                    .from(Attachment::class.java)
                    .where("attachmentId=?", id)
                    .executeSingle()
        }
    }
}
