/*
 * Lists notifications, each with a title, body, local-time date and a badge for unread ones.
 * refresh replaces the list and notifies the view. getView then inflates a new row for the given
 * index, instead of reusing the view passed in. Views whose values are null or empty are hidden so
 * they take no space. The badge is shown only when the notification has no read date.
 */
package ro.mellelix.cj_ilfov.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.cardview.widget.CardView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.notifications.NotificationsActivity
import ro.mellelix.cj_ilfov.database.models.Notifications
import ro.mellelix.cj_ilfov.fonts.FontTextView

class NotificationsAdapter(private var activity: NotificationsActivity)
    : BaseAdapter() {

    /**
     * Starts empty, so getCount is 0 until the first refresh.
     */
    var notificationsList: List<Notifications> = ArrayList<Notifications>()


    /**
     * The list reference is replaced, not merged. notifyDataSetChanged makes the list rebuild its
     * rows from it.
     */
    fun refresh(notificationsList: List<Notifications>) {
        this.notificationsList = notificationsList
        notifyDataSetChanged()
    }

    /**
     * Every row returns null here and id 0 from getItemId, so the list works only by position.
     */
    override fun getItem(i: Int): Any? {
        return null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return notificationsList.size
    }

    override fun getView(index: Int, vi: View?, parent: ViewGroup): View {
        val mInflater = LayoutInflater.from(activity)
        // The name shadows the view parameter, so a new row is inflated on every call. For that
        // reason, a view hidden below never needs to be made visible again for a later item.
        val vi = mInflater.inflate(R.layout.notifications_item, null)

        val notification = notificationsList[index]
        val notificationTitle = notification.title
        val notificationDate = notification.date
        val notificationDetails = notification.body

        val titleView = vi.findViewById<FontTextView>(R.id.notificationTitle)
        val dateView = vi.findViewById<FontTextView>(R.id.notificationDate)
        val detailView = vi.findViewById<FontTextView>(R.id.notificationDetails)

        // A null title and an empty title are handled the same way: the view is set to GONE, so
        // the body moves up.
        if (notificationTitle != null) {
            if (notificationTitle.length > 0) {
                titleView.text = notificationTitle
            } else {
                titleView.visibility = View.GONE
            }
        } else {
            titleView.visibility = View.GONE
        }

        // The body follows the same rule, hidden when null or empty.
        if (notificationDetails != null) {
            if (notificationDetails.length > 0) {
                detailView.text = notificationDetails
            } else {
                detailView.visibility = View.GONE
            }
        } else {
            detailView.visibility = View.GONE
        }

        // A missing date hides the view. A date that is present but fails to parse keeps the view
        // visible without formatted text, because the catch is empty.
        if (notificationDate != null && notificationDate.length > 0) {
            try {
                // format the dateString, so we can display it in a textView
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                formatter.timeZone = TimeZone.getTimeZone("UTC")
                // The string is read as UTC and shown in the device zone, so 08:15:00 UTC shows as
                // 11:15 on a device at UTC+3.
                val value: Date? = formatter.parse(notificationDate)
                val dateFormatter =
                    SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                dateFormatter.timeZone = TimeZone.getDefault()
                val dateValue = dateFormatter.format(value!!)


                dateView.text = dateValue
            } catch (e: Exception) {
            }

        } else {
            dateView.visibility = View.GONE
        }

        // Only a null readDate counts as unread. Any non-null value, even an empty string, hides
        // the badge.
        if (notification.readDate == null) {
            //this notification is unread, so we show the new badge
            val newLayout = vi.findViewById<CardView>(R.id.new_layout)
            newLayout.visibility = View.VISIBLE
        } else {
            val newLayout = vi.findViewById<CardView>(R.id.new_layout)
            newLayout.visibility = View.GONE
        }

        return vi
    }

}
