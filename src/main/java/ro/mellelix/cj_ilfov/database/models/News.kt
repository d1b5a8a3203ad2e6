/*
 * Builds and saves News rows from JSON, tagging each with a caller-supplied newsType and the
 * isTopThreeNews flag. create stores images through Attachment.create and keeps only their ids.
 * The attachments getter looks each id up again and skips ids that have no row. Each create call
 * saves a new row.
 */
package ro.mellelix.cj_ilfov.database.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import org.json.JSONObject
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.helpers.StringUtils

@Table(name = "News")
class News : Model() {

    // Fields
    @Column(name = "attachments")
    private lateinit var attachmentIds: ArrayList<String>

    @Column(name = "dateString")
    lateinit var dateString: String

    @Column(name = "description")
    lateinit var description: String

    /**
     * Nullable here, but create always sets it, and it defaults to true when the caller omits the
     * argument.
     */
    @Column(name = "isTopThreeNews")
    var isTopThreeNews: Boolean? = null

    @Column(name = "link")
    lateinit var link: String

    @Column(name = "location")
    var location: String? = null

    @Column(name = "name")
    lateinit var name: String

    @Column(name = "newsCategory")
    var newsCategory: String? = null

    @Column(name = "newsType")
    var newsType: String? = null

    @Column(name = "showSubsectionImage")
    var showSubsectionImage: Boolean = false

    @Column(name = "title")
    lateinit var title: String

    /**
     * Attachments.
     */
    val attachments: List<Attachment>
        get() {
            // Makes one query per id; the result follows the order of attachmentIds and leaves out
            // ids whose Attachment row is gone.
            val attachments = ArrayList<Attachment>()
            for (attachmentId in attachmentIds) {
                val attachment = Attachment.attachment(attachmentId)
                if (attachment != null) {
                    attachments.add(attachment)
                }
            }

            return attachments
        }

    companion object {

        /**
         * Creates news.
         * @param newsType News type
         * @param jsonObject News JSON
         * @param isTopThreeNews true for the dashboard's top news, false for the paged news list
         * @return News
         */
        fun create(newsType: String, jsonObject: JSONObject, isTopThreeNews: Boolean = true): News {
            val news = News()
            // Every item built here shows the subsection image, whatever the JSON contains.
            news.isTopThreeNews = isTopThreeNews
            news.showSubsectionImage = true
            news.newsType = newsType
            // name is a fixed string from StringUtils, the same value Events.create uses, and is
            // not taken from the JSON.
            news.name = StringUtils.getInstance().newsEventsString()
            val imagesArray = JSONHelper.getArrayFromJSONObject(jsonObject, "images")
            // Set before the images check so news without images saves an empty list instead of
            // leaving the lateinit field unset.
            news.attachmentIds = ArrayList()
            if (imagesArray != null) {
                for (i in 0 until imagesArray.length()) {
                    val imageObject = JSONHelper.getObjectFromArray(imagesArray, i)
                    if (imageObject != null) {
                        val attachment = Attachment.create(imageObject)
                        // Each image id is appended in array order; an id repeated in the array
                        // appears twice in the list, though it maps to a single Attachment row.
                        news.attachmentIds.add(attachment.attachmentId)
                    }
                }
            }
            // Only the category's name is kept; newsCategory stays null when no category object is
            // present.
            val categoryObject = JSONHelper.getObjectFromJSONObject(jsonObject, "category")
            if (categoryObject != null) {
                news.newsCategory = JSONHelper.getStringFromJSON(categoryObject, "name")
            }
            news.location = JSONHelper.getStringFromJSON(jsonObject, "location")
            news.title = JSONHelper.getStringFromJSON(jsonObject, "title")
            news.link = JSONHelper.getStringFromJSON(jsonObject, "link")
            news.dateString = JSONHelper.getStringFromJSON(jsonObject, "updated_at")
            news.description = JSONHelper.getStringFromJSON(jsonObject, "description")
            news.save()
            return news
        }
    }
}
