/*
 * Loads news from the server in two ways and stores each item as a News row: getNews fetches one
 * page of a list, and getTopThreeNews fetches a combined set of news and events. Each starts a
 * DownloadManager on a new thread whose callback is the matching parse method, and each parse ends
 * by calling the success or fail completion from BaseManager. The paged parse hands next_page_url
 * to tabFragment and passes the raw response on. The top-three parse first deletes every stored
 * News row, then saves the "news" and "events" arrays under those type names.
 */
package ro.mellelix.cj_ilfov.managers.models

import com.activeandroid.query.Delete

import org.json.JSONObject

import ro.mellelix.cj_ilfov.database.models.News
import ro.mellelix.cj_ilfov.fragments.subsections.news.TabFragment
import ro.mellelix.cj_ilfov.helpers.GET_NEWS
import ro.mellelix.cj_ilfov.helpers.HOST
import ro.mellelix.cj_ilfov.helpers.JSONHelper
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.managers.models.NewsInterface
import ro.mellelix.cj_ilfov.managers.download.BaseManager
import ro.mellelix.cj_ilfov.managers.download.DownloadManager

class NewsManager (completion: (Boolean, String?, String?, String?) -> Unit) : BaseManager(completion), NewsInterface {

    /**
     * The page query is appended on each call; for example, page 3 gives newsUrl + "?page=3".
     */
    var newsUrl: String = HOST + "/" + GET_NEWS
    /**
     * Receives nextPageUrl when set. While it is null, the link is dropped.
     */
    var tabFragment: TabFragment? = null

    override fun getNews(pageNumber: Int) {

        val json = JSONObject()

        Thread(Runnable {
            DownloadManager { s: String?, i: Int ->  parseGetNews(s, i)}.getNews(json, newsUrl + "?page=" + pageNumber)
        }).start()
    }

    internal fun parseGetNews(response: String?, code: Int) {

        if (response == null) {
            callFailCompletion()
            return
        }

        val successObject = JSONHelper.getObjectWithResponse(response)

        if (successObject != null) {

            val data = JSONHelper.getArrayFromJSONObject(successObject, "data")

            // "empty" marks a page with no items. No rows are saved, and tabFragment keeps its
            // previous nextPageUrl.
            if (data == null || data.length() == 0) {
                callSuccessCompletion("empty")
                return
            }

            var i = 0
            while (i < data.length()) {
                val item = JSONHelper.getObjectFromArray(data, i)
                // Non-object entries are skipped; each object becomes a paged (not top three) News
                // row of type "news".
                item?.let { News.create("news", it, false) }

                i += 1
            }

            // Set on the fragment before the completion runs, so the paging state is current when
            // the caller reacts.
            val nextPageUrl = JSONHelper.getStringFromJSON(successObject, "next_page_url")

            if (tabFragment != null) {
                if (tabFragment != null) {
                    tabFragment?.nextPageUrl = nextPageUrl
                }
            }

            callSuccessCompletion(response)
        } else {
            callFailCompletion()
        }
    }

    override fun getTopThreeNews() {
        val json = JSONObject()

        Thread(Runnable {
            // No page number is sent; DownloadManager.getTopThreeNews takes only the empty JSON
            // object.
            DownloadManager { s: String?, i: Int ->  parseGetTopThreeNews(s, i)}.getTopThreeNews(json)
        }).start()
    }

    internal fun parseGetTopThreeNews(response: String?, code: Int) {

        if (response == null) {
            // Failures in this call show an alert, then call the fail completion.
            Utils.showAlert("Error!", "Something went wrong! Please try again.")
            callFailCompletion()
            return
        }

        val successObject = JSONHelper.getObjectWithResponse(response)

        // Deletes every News row, including paged ones from parseGetNews, before checking that the
        // body parsed. An unparseable body therefore leaves the table empty and still reports
        // failure. A null response returns earlier and keeps the old rows.
        Delete().from(News::class.java).execute<News>()

        if (successObject != null) {

            // The "news" and "events" arrays are each skipped independently when missing. One can
            // be stored while the other is absent, and success is still reported if both are
            // absent.
            val news_object = JSONHelper.getArrayFromJSONObject(successObject, "news")

            if (news_object != null) {
                var i = 0
                while (i < news_object.length()) {
                    val item = JSONHelper.getObjectFromArray(news_object, i)
                    item?.let { News.create("news", it) }

                    i += 1
                }
            }

            val events_object = JSONHelper.getArrayFromJSONObject(successObject, "events")

            if (events_object != null) {
                var i = 0
                while (i < events_object.length()) {
                    val item = JSONHelper.getObjectFromArray(events_object, i)
                    item?.let { News.create("events", it) }

                    i += 1
                }
            }

            // Unlike parseGetNews, success here carries no response string.
            callSuccessCompletion()
        } else {
            Utils.showAlert("Error!", "Something went wrong! Please try again.")
            callFailCompletion()
        }
    }
}
