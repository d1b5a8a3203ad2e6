/*
 * Feeds a ListView with rows for either activities or partnerships, using the activities list
 * whenever it is non-null and the partnerships list otherwise. refresh swaps in both lists and
 * asks the view to redraw, after which getCount and getView read whichever list is in use. Each
 * row shows a title and a date interval reformatted by parseDate. The last row also shows a footer
 * image, and tapping any row asks the hosting activity's presenter to open a details fragment for
 * that row's title.
 */
package ro.mellelix.cj_ilfov.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.android.synthetic.main.activities_partnerships_item.view.*

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.ActivitiesPartnershipsActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Activities
import ro.mellelix.cj_ilfov.database.models.Partnerships

class ActivitiesPartnershipsListAdapter(private var activity: ActivitiesPartnershipsActivity) : BaseAdapter() {
    /**
     * Both lists start empty but non-null, so the activities branch is used everywhere until
     * refresh passes a null activities list.
     */
    var activitiesList: List<Activities>? = arrayListOf()
    var partnershipsList: List<Partnerships>? = arrayListOf()

    fun refresh(activitiesList: List<Activities>?, partnershipsList: List<Partnerships>?) {
        this.activitiesList = activitiesList
        this.partnershipsList = partnershipsList
        notifyDataSetChanged()
    }

    /**
     * A recycled convertView is reused when given, so a new row is inflated only the first time a
     * slot is drawn.
     */
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View? {
        var view = convertView
        var title: String
        var startDate: String
        var endDate: String

        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.activities_partnerships_item, null)
        }

        if (activitiesList != null) {
            activitiesList!![position].run {
                // A null title or date aborts the row with a NullPointerException. Empty strings
                // pass through and are handled below by hiding the matching view.
                title = this.title ?: throw NullPointerException()
                startDate = this.startDate ?: throw NullPointerException()
                endDate = this.endDate ?: throw NullPointerException()
            }
        } else {
            partnershipsList!![position].run {
                title = this.title ?: throw NullPointerException()
                startDate = this.startDate ?: throw NullPointerException()
                endDate = this.endDate ?: throw NullPointerException()
            }
        }

        if (view != null) {
            // The footer image is shown only under the last item of the list
            if (activitiesList != null) {
                if (position == activitiesList!!.size - 1) {
                    view.footerImageActivities.visibility = View.VISIBLE
                } else {
                    view.footerImageActivities.visibility = View.GONE
                }
            }

            // When both lists are non-null, this check runs last, so the partnerships size decides
            // the footer: with 5 activities and 3 partnerships, row 2 shows the footer and row 4
            // does not.
            if (partnershipsList != null) {
                if (position == partnershipsList!!.size - 1) {
                    view.footerImageActivities.visibility = View.VISIBLE
                } else {
                    view.footerImageActivities.visibility = View.GONE
                }
            }

            // The listener captures this row's title, so the details fragment is chosen by title
            // alone and placed in the fragment_layout_activities container.
            view.setOnClickListener {
                activity.mPresenter?.showActivitiesPartnershipsDetailsFragment(activity.supportFragmentManager,
                        activity.findViewById<RelativeLayout>(R.id.fragment_layout_activities).id,
                        activity as BaseActivity,
                        title)
            }

            view.titleText.apply { if (title.isNotEmpty()) { text = title; visibility = View.VISIBLE } else visibility = View.GONE }
            view.intervalText.apply { if (startDate.isNotEmpty() && endDate.isNotEmpty()) { visibility = View.VISIBLE; parseDate(startDate, endDate, this) } else visibility = View.GONE }
        }

        return view
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        // Throws if both lists are null.
        return activitiesList?.size ?: partnershipsList!!.size
    }

    /**
     * Reads both values as UTC timestamps in the yyyy-MM-dd HH:mm:ss pattern and writes them as
     * day, short month and year in the device time zone. For example, a start at 23:30 UTC shown
     * in a zone two hours ahead falls on the next calendar day. Any parse failure hides the
     * interval view instead of crashing.
     */
    fun parseDate(dateStartString: String, dateEndString: String, intervalText: TextView) {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val dateStart : Date?
            val dateEnd : Date?
            dateStart = sdf.parse(dateStartString)
            dateEnd = sdf.parse(dateEndString)

            val sdfOut = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            sdfOut.timeZone = TimeZone.getDefault()

            intervalText.text = "${sdfOut.format(dateStart!!)} - ${sdfOut.format(dateEnd!!)}"
        } catch (e: Exception) {
            intervalText.visibility = View.GONE
        }
    }
}
