/*
 * Builds and saves InitiativesProposals rows from JSON and resolves their images back to
 * Attachment rows. create copies the scalar fields as strings and keeps only the name of the
 * nested type object. It passes each entry of the images array to Attachment.create and stores
 * just the returned ids. The attachments getter turns those ids back into rows with one query
 * each. Each call to create inserts a new row; proposalsID holds the JSON id but is not used to
 * find an existing row.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import org.json.JSONObject
import ro.mellelix.cj_ilfov.helpers.JSONHelper

/**
 * Initiatives and proposals model.
 */
@Table(name = "InitiativesProposals")
class InitiativesProposals : Model() {

    /**
     * Attachments.
     */
    val attachments: List<Attachment>
        get() {
            // Missing attachment rows are dropped silently, so the list keeps the order of
            // attachmentIds, minus any id that has no matching row.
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

        @Column(name = "address")
    var address: String? = null

    @Column(name = "date")
    var date: String? = null

    @Column(name = "description")
    var description: String? = null

    /**
     * Coordinates stay as the strings read from JSON, so callers must parse them before using them
     * as numbers.
     */
    @Column(name = "lat")
    var lat: String? = null

    @Column(name = "lng")
    var lng: String? = null

    @Column(name = "proposalsID")
    var proposalsID: String? = null

    @Column(name = "rated")
    var rated: String? = null

    /**
     * The rating average, the count and the rated flag are also kept as strings, read from
     * ratings_average, rating_count and rated.
     */
    @Column(name = "ratingAverage")
    var ratingAverage: String? = null

    @Column(name = "ratingCount")
    var ratingCount: String? = null

    @Column(name = "status")
    var status: String? = null

    @Column(name = "title")
    var title: String? = null

    @Column(name = "type")
    var type: String? = null

    companion object {
        /**
         * Creates an initiative or proposal.
         * @param jsonObject Initiative/proposal JSON
         * @return Initiative or proposal
         */
        fun create(jsonObject: JSONObject): InitiativesProposals {
            val initiativeProposal = InitiativesProposals()

            initiativeProposal.date = JSONHelper.getStringFromJSON(jsonObject, "updated_at")
            initiativeProposal.title = JSONHelper.getStringFromJSON(jsonObject, "title")
            initiativeProposal.description = JSONHelper.getStringFromJSON(jsonObject, "description")
            initiativeProposal.status = JSONHelper.getStringFromJSON(jsonObject, "status")
            initiativeProposal.address = JSONHelper.getStringFromJSON(jsonObject, "address")
            initiativeProposal.lng = JSONHelper.getStringFromJSON(jsonObject, "lng")
            initiativeProposal.lat = JSONHelper.getStringFromJSON(jsonObject, "lat")
            initiativeProposal.ratingAverage = JSONHelper.getStringFromJSON(jsonObject, "ratings_average")
            initiativeProposal.ratingCount = JSONHelper.getStringFromJSON(jsonObject, "rating_count")
            initiativeProposal.rated = JSONHelper.getStringFromJSON(jsonObject, "rated")
            initiativeProposal.proposalsID = JSONHelper.getStringFromJSON(jsonObject, "id")
            // type is the name inside the nested type object; without that object it stays null.
            val typeObject = JSONHelper.getObjectFromJSONObject(jsonObject, "type")
            if (typeObject != null) {
                initiativeProposal.type = JSONHelper.getStringFromJSON(typeObject, "name")
            }
            val attachmentsArray = JSONHelper.getArrayFromJSONObject(jsonObject, "images")
            // Assigned before the array check so a proposal without images stores an empty list
            // that the getter can iterate.
            initiativeProposal.attachmentIds = ArrayList()
            if (attachmentsArray != null) {
                for (i in 0 until attachmentsArray.length()) {
                    val attachmentObject = JSONHelper.getObjectFromArray(attachmentsArray, i)
                    if (attachmentObject != null) {
                        // Images already stored under the same id are reused, so two proposals
                        // that share an image point to the same Attachment row.
                        val attachment = Attachment.create(attachmentObject)
                        if (attachment.attachmentId != null) {
                            initiativeProposal.attachmentIds.add(attachment.attachmentId!!)
                        }
                    }

                }
            }
            initiativeProposal.save()

            return initiativeProposal
        }
    }
}
