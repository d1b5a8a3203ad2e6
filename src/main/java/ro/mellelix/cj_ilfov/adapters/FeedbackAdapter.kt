/*
 * Renders feedback entries with a name, a star rating, a local-time date and a description. Each
 * part is hidden when its value is null or empty. A footer image appears only under the last row.
 * refresh swaps in a new list and redraws.
 */
package ro.mellelix.cj_ilfov.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.FeedbackActivity
import ro.mellelix.cj_ilfov.database.models.Feedback
import ro.mellelix.cj_ilfov.fonts.FontTextView

class FeedbackAdapter(var context: Context, var activity: FeedbackActivity)
    : BaseAdapter() {

    var feedbackList: List<Feedback> = ArrayList()

    fun refresh(feedbackList: List<Feedback>) {
        this.feedbackList = feedbackList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return feedbackList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and convertView is ignored.
        val mView = LayoutInflater.from(context).inflate(R.layout.feedback_item, null)
        val size = feedbackList.size
        // For 4 entries only position 3 shows the footer. An empty list has no rows, so no footer
        // appears.
        if (position == size-1) {
            mView.findViewById<ImageView>(R.id.footerImage).visibility = View.VISIBLE
        } else {
            mView.findViewById<ImageView>(R.id.footerImage).visibility = View.GONE
        }
        val name = mView.findViewById<FontTextView>(R.id.feedbackName)
        val date = mView.findViewById<FontTextView>(R.id.feedbackDate)
        val description = mView.findViewById<FontTextView>(R.id.feedbackDescription)
        val stars = mView.findViewById<FontTextView>(R.id.ratingText)
        val feedbackItem = feedbackList[position]
        val feedbackName = feedbackItem.name
        val nrOfStars = feedbackItem.rating
        val feedbackDate = feedbackItem.date
        val feedbackDescription = feedbackItem.description
        if (feedbackName != null && feedbackName.isNotEmpty()) {
            name.text = feedbackName
        } else {
            name.visibility = View.GONE
        }
        // The rating is a string. It shows as "value/numStars", for example "4/5" with a five-star
        // bar, and also fills the bar. A value that is not numeric makes toFloat throw out of
        // getView.
        if (nrOfStars != null && nrOfStars.isNotEmpty()) {
            stars.text = "$nrOfStars/${mView.findViewById<RatingBar>(R.id.ratingbarFeedback).numStars}"
            mView.findViewById<RatingBar>(R.id.ratingbarFeedback).rating = nrOfStars.toFloat()
        } else {
            mView.findViewById<LinearLayout>(R.id.ratingLayout).visibility = View.GONE
        }
        if (feedbackDate != null && feedbackDate.isNotEmpty()) {
            // The date is read as UTC in "yyyy-MM-dd HH:mm:ss" and shown in the device's time
            // zone. For example, 12:00 UTC shows as 14:00 on a device at UTC+2.
            try {
                val utcFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                utcFormat.timeZone = TimeZone.getTimeZone("UTC")
                val date2: Date = utcFormat.parse(feedbackDate)!!
                // The quotes make "at" literal text. The month name follows the device locale.
                val simpleDateFormat = SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                simpleDateFormat.timeZone = TimeZone.getDefault()
                val dateString = simpleDateFormat.format(date2)
                date.text = dateString
            } catch (e: Exception) {
            }
        } else {
            date.visibility = View.GONE
        }
        if (feedbackDescription != null && feedbackDescription.isNotEmpty()) {
            description.text = feedbackDescription
        } else {
            description.visibility = View.GONE
        }
        return mView
    }
}
