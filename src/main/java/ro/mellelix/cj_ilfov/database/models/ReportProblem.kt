package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import org.json.JSONObject
import ro.mellelix.cj_ilfov.helpers.DateUtils
import ro.mellelix.cj_ilfov.helpers.JSONHelper

/**
 * A reported problem. Details are looked up by title; lists are ordered by date.
 */
@Table(name = "ReportProblem")
class ReportProblem : Model() {

    /**
     * Attachments, resolved id by id in stored order. Ids without an attachment row are skipped.
     */
    val attachments: List<Attachment>
        get() {
            val attachments = ArrayList<Attachment>()
            for (attachmentId in attachmentIds) {
                val attachment = Attachment.attachment(attachmentId)
                if (attachment != null) {
                    attachments.add(attachment)
                }
            }

            return attachments
        }

    /**
     * Messages of this problem, in the order they were received.
     */
    val messages: List<ReportProblemMessage>
        get() = Select()
                .from(ReportProblemMessage::class.java)
                .where("problemID=?", id)
                .execute()

    // Fields
    @Column(name = "attachments")
    private var attachmentIds: ArrayList<String> = ArrayList()

    @Column(name = "address")
    var address: String? = null

    // Raw updated_at text, "yyyy-MM-dd HH:mm:ss" in UTC
    @Column(name = "date")
    var date: String? = null

    @Column(name = "description")
    var description: String? = null

    @Column(name = "institutionID")
    var institutionID: String? = null

    @Column(name = "status")
    var status: String? = null

    @Column(name = "title")
    var title: String? = null

    @Column(name = "type")
    var type: String? = null

    companion object {
        /**
         * Creates a problem with its attachments and messages. This always inserts new rows.
         * @param jsonObject Problem JSON
         * @return Problem
         */
        fun create(jsonObject: JSONObject): ReportProblem {
            val problem = ReportProblem()
            problem.title = JSONHelper.getStringFromJSON(jsonObject, "title")
            problem.description = JSONHelper.getStringFromJSON(jsonObject, "description")
            problem.status = JSONHelper.getStringFromJSON(jsonObject, "status")
            problem.date = JSONHelper.getStringFromJSON(jsonObject, "updated_at")
            // Reports are sent with "location"; "address" wins when both are present.
            problem.address = JSONHelper.getStringFromJSON(jsonObject, "address")
                    .ifEmpty { JSONHelper.getStringFromJSON(jsonObject, "location") }
            problem.institutionID = JSONHelper.getStringFromJSON(jsonObject, "institution_id")
            // The institution it was redirected to is stored once, for the details' "redirected to"
            // text; the list wipes these rows together with the problems.
            JSONHelper.getObjectFromJSONObject(jsonObject, "institution")?.let { institutionObject ->
                val id = JSONHelper.getStringFromJSON(institutionObject, "id")
                if (Select().from(Institutions::class.java).where("institutionID=?", id).executeSingle<Institutions>() == null) {
                    Institutions().apply {
                        institutionID = id
                        name = JSONHelper.getStringFromJSON(institutionObject, "name")
                        email = JSONHelper.getStringFromJSON(institutionObject, "email")
                        phone = JSONHelper.getStringFromJSON(institutionObject, "phone")
                    }.save()
                }
            }
            val typeObject = JSONHelper.getObjectFromJSONObject(jsonObject, "type")
            if (typeObject != null) {
                problem.type = JSONHelper.getStringFromJSON(typeObject, "name")
            }
            val imagesArray = JSONHelper.getArrayFromJSONObject(jsonObject, "images")
            if (imagesArray != null) {
                for (i in 0 until imagesArray.length()) {
                    val imageObject = JSONHelper.getObjectFromArray(imagesArray, i) ?: continue
                    problem.attachmentIds.add(Attachment.create(imageObject).attachmentId)
                }
            }
            // Saved before the messages, which point at its row id.
            problem.save()

            val messagesArray = JSONHelper.getArrayFromJSONObject(jsonObject, "messages")
            if (messagesArray != null) {
                for (i in 0 until messagesArray.length()) {
                    val messageObject = JSONHelper.getObjectFromArray(messagesArray, i) ?: continue
                    val message = ReportProblemMessage()
                    message.problemID = problem.id
                    message.title = JSONHelper.getStringFromJSON(messageObject, "title")
                    message.body = JSONHelper.getStringFromJSON(messageObject, "body")
                    val createdAt = JSONHelper.getStringFromJSON(messageObject, "created_at")
                    message.createdDate = DateUtils.dateFromString(createdAt, "yyyy-MM-dd HH:mm:ss")
                    message.save()
                }
            }

            return problem
        }

        /**
         * Deletes every stored problem and problem message.
         */
        fun deleteAll() {
            Delete().from(ReportProblemMessage::class.java).execute<ReportProblemMessage>()
            Delete().from(ReportProblem::class.java).execute<ReportProblem>()
        }
    }
}
