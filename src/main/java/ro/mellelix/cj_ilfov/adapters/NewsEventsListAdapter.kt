/*
 * Shows either news items or events in one list, using the same row layout for both; the mode is
 * news whenever newsList is non-null, and events otherwise. refresh swaps both lists and notifies
 * the list view, after which getCount and getView read from whichever list the mode selects.
 * getView fills a row from the chosen item: the first attachment's image through Glide, title,
 * category, a local-time date, and a footer image on the last row only. It also wires a click that
 * asks the activity's presenter to open the details fragment for that item's title.
 */
package ro.mellelix.cj_ilfov.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsNewsActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.Events
import ro.mellelix.cj_ilfov.database.models.News
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.interfaces.activities.SubsectionsNewsActivityInterface

class NewsEventsListAdapter(private var activity: SubsectionsNewsActivity)
    :
    BaseAdapter() {

    /**
     * The adapter shows news whenever this is non-null, even if eventsList also holds items; it
     * has to be null for events to show.
     */
    var newsList: MutableList<News>?
        = ArrayList<News>()
    var eventsList: MutableList<Events>?
        = ArrayList<Events>()

    /**
     * Both references are replaced as given. A caller picks events mode by passing null for
     * newsList. notifyDataSetChanged makes the list ask for getCount and getView again.
     */
    fun refresh(newsList: MutableList<News>?, eventsList: MutableList<Events>?) {
        this.newsList = newsList
        this.eventsList = eventsList
        notifyDataSetChanged()
    }

    /**
     * Every row returns null here and id 0 from getItemId, so rows are told apart only by the
     * position passed to getView.
     */
    override fun getItem(i: Int): Any? {
        return null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    /**
     * The same null check as in getView decides the mode. When newsList is null, eventsList must
     * be non-null, or the !! throws NullPointerException.
     */
    override fun getCount(): Int {
        return when {
            newsList != null -> newsList!!.size
            else -> eventsList!!.size
        }
    }

    override fun getView(index: Int, convertView: View?, viewGroup: ViewGroup): View? {
        // A recycled row from the list is reused as is, and a row is only inflated when none is
        // offered. Because of that, every field set below must also be reset for items that lack a
        // value.
        var vi = convertView
        if (vi  == null) {
            val mInflater = LayoutInflater.from(activity)
            vi = mInflater.inflate(R.layout.subsection_news_item, null)
        }

        // These start empty so that fields used only by events stay empty in news mode, and so
        // that a missing date skips formatting.
        var title = ""
        var startDateString = ""
        var endDateString = ""
        var dateString = ""
        var newsCategory = ""
        var attachments: List<Attachment> = ArrayList()
        when {
            newsList != null ->
            {
                // Each !! throws if the item's field is null. For events, the category shown comes
                // from eventCategory, and the start and end strings are read as well.
                title = newsList!![index].title!!
                attachments = newsList!![index].attachments
                dateString = newsList!![index].dateString!!
                newsCategory = newsList!![index].newsCategory!!
            }
            else ->
            {
                title = eventsList!![index].title!!
                attachments = eventsList!![index].attachments
                dateString = eventsList!![index].dateString!!
                newsCategory = eventsList!![index].eventCategory!!
                startDateString = eventsList!![index].startDateString!!
                endDateString = eventsList!![index].endDateString!!

            }
        }
        // vi is always non-null here, since it was either recycled or just inflated.
        if (vi != null) {
            val image = vi.findViewById<ImageView>(R.id.newsImage)
            val titleText = vi.findViewById<FontTextView>(R.id.newsTitle)
            val dateView = vi.findViewById<FontTextView>(R.id.newsDateText)
            val categoryView = vi.findViewById<FontTextView>(R.id.categoryNewsText)
            // Only the first attachment is shown; an item without attachments gets the empty placeholder.
            if (attachments.size > 0) {
                Glide.with(activity).load(attachments[0].imageURL()).into(image)
            } else {
                Glide.with(activity).load(R.drawable.placeholder_empty).into(image)
            }
            // A new listener is set on every bind, capturing this item's title, so a recycled row
            // opens the item it now shows. If the presenter is null, the click does nothing.
            vi.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val presenter: SubsectionsNewsActivityInterface.Presenter? = activity.mPresenter
                    if (presenter != null)
                        presenter.showSubsectionsDetailsFragment(
                            activity.supportFragmentManager, activity.findViewById<RelativeLayout>(
                                R.id.fragment_layout_subsections_news
                            ).id,
                            activity as BaseActivity,
                            title
                        )
                }
            })
            // The text is cleared first because a recycled row may still show the previous item's
            // title; the same holds for the category and date views below.
            titleText.text = ""
            if (title.length > 0) {
                titleText.text = title
            }

            categoryView.text = ""
            if (newsCategory.length > 0) {
                categoryView.text = newsCategory
            }
            dateView.text = ""
            if (newsList != null) {
                val footerImage = vi.findViewById<ImageView>(R.id.footerImageNews)
                // The footer shows only on the final row; with 5 news items, only index 4 shows
                // it.
                if (index == newsList!!.size - 1) {
                    footerImage.visibility = View.VISIBLE
                } else {
                    footerImage.visibility = View.GONE
                }

                // Stored times are parsed as UTC and shown in the device time zone, so 14:30:00
                // UTC reads as 16:30 on a device at UTC+2. A string that is empty or fails to parse
                // leaves the date view empty.
                if (dateString.length > 0) {
                    try {
                        // format the dateString, so we can display it in a textView
                        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        // Stored strings must match yyyy-MM-dd HH:mm:ss exactly. Any other shape
                        // throws, and the empty catch leaves the date view blank.
                        formatter.timeZone = TimeZone.getTimeZone("UTC")
                        val value: Date? = formatter.parse(dateString)
                        val dateFormatter =
                            SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                        // The device zone is read on each bind, so a change of time zone shows up
                        // the next time the row is drawn.
                        dateFormatter.timeZone = TimeZone.getDefault()
                        dateView.text = dateFormatter.format(value!!)
                    } catch (e: Exception) {
                    }

                }
            } else if (eventsList != null) {
                val footerImage = vi.findViewById<ImageView>(R.id.footerImageNews)
                // Events use the same last-row rule, counted against eventsList.
                if (index == eventsList!!.size - 1) {
                    footerImage.visibility = View.VISIBLE
                } else {
                    footerImage.visibility = View.GONE
                }

                // Events show a "start - end" range only when both strings are present. Both use
                // the same UTC-to-local conversion. If either fails to parse, the date view stays
                // empty.
                if (startDateString.length > 0 && endDateString.length > 0) {
                    try {
                        // format the dateString, so we can display it in a textView
                        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        formatter.timeZone = TimeZone.getTimeZone("UTC")

                        // Both ends go through the same UTC formatter, so a start of 10:00:00 and
                        // an end of 12:00:00 UTC read as 12:00 - 14:00 on a device at UTC+2.
                        val startDate = formatter.parse(startDateString)
                        val endDate = formatter.parse(endDateString)

                        val dateFormatter =
                            SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                        dateFormatter.timeZone = TimeZone.getDefault()

                        val startDateValue = dateFormatter.format(startDate!!)
                        val endDateValue = dateFormatter.format(endDate!!)


                        // Text is set only after both ends have formatted, so a failure on the end
                        // date also leaves no start date showing.
                        dateView.text = "$startDateValue - $endDateValue"
                    } catch (e: Exception) {
                    }

                }
            }

        }
        return vi
    }
}
