/*
 * Turns a list of initiative and proposal records into rows for a list view. `refresh` swaps in a
 * new list and notifies the view, `getCount` reports that list's size, and `getView` inflates a
 * new row for each position. It fills the title, rating, rating count, local date, status badge
 * and first image from the record, and hides each text view whose value is missing. Tapping a row
 * that has a title asks the activity's presenter to show details for that title in the activity's
 * fragment container.
 */
package ro.mellelix.cj_ilfov.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout

import com.bumptech.glide.Glide

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.InitiativesProposals
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.InitiativesProposalsFragment

class InitiativesProposalsAdapter(private var activity: InitiativesProposalsActivity, private var fragment: InitiativesProposalsFragment) :
    BaseAdapter() {
    /**
     * Starts empty, so `getCount` returns 0 until `refresh` is first called.
     */
    var initiativesProposalsList: List<InitiativesProposals> = ArrayList()

    /**
     * Keeps the list reference it is given and notifies the attached view, which then asks again
     * for `getCount` and `getView`.
     */
    fun refresh(initiativesProposalsList: List<InitiativesProposals>) {
        this.initiativesProposalsList = initiativesProposalsList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return initiativesProposalsList.size
    }

    override fun getItem(i: Int): Any? {
        return null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    /**
     * Inflates a new row from initiatives_proposals_item on every call, so no state carries over
     * between rows.
     */
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {

        val myView: View = LayoutInflater.from(activity).inflate(R.layout.initiatives_proposals_item, null)

        val initiative: InitiativesProposals = initiativesProposalsList[i]

        val title: FontTextView = myView.findViewById(R.id.initiativeTitle)
        val ratingAverage: FontTextView = myView.findViewById(R.id.ratingAverageText)
        val ratingCount: FontTextView = myView.findViewById(R.id.ratingCountText)
        val date: FontTextView = myView.findViewById(R.id.initiativeDateText)
        val status: FontTextView = myView.findViewById(R.id.initiativeStatusText)
        val image: ImageView = myView.findViewById(R.id.initiativesImage)
        val ratingBar: RatingBar = myView.findViewById(R.id.ratingbarInitiatives)

        val initiativeTitle: String? = initiative.title
        val initiativeRating: String? = initiative.ratingAverage
        val initiativeCount: String? = initiative.ratingCount
        val initiativeDate: String? = initiative.date
        val initiativeStatus: String? = initiative.status
        val initiativeImage: List<Attachment> = initiative.attachments

        // Only the last position shows the footer image. With 5 items, `i == 4` shows it and rows
        // 0 to 3 set it to `GONE`.
        if(i == initiativesProposalsList.size - 1) {
            val footerImage: ImageView = myView.findViewById(R.id.footerImage)
            footerImage.visibility = View.VISIBLE
        } else {
            val footerImage: ImageView = myView.findViewById(R.id.footerImage)
            footerImage.visibility = View.GONE
        }


        // The raw status is compared with each status string resource. A match swaps in the
        // matching display string and background colour. A status that matches none keeps the
        // layout's own text and background.
        if(!initiativeStatus.isNullOrEmpty() && initiativeStatus.isNotEmpty()) {
            if(initiativeStatus == activity.resources.getString(R.string.approved_status)) {
                status.text = activity.resources.getString(R.string.approved_status_edit)
                status.setBackgroundColor(activity.resources.getColor(R.color.red_text_color_user, null))
            }

            if(initiativeStatus == activity.resources.getString(R.string.done_status)) {
                status.text = activity.resources.getString(R.string.done_status_edit)
                status.setBackgroundColor(activity.resources.getColor(R.color.green_color, null))
            }

            if(initiativeStatus == activity.resources.getString(R.string.draft_status)) {
                status.text = activity.resources.getString(R.string.draft_status_edit)
                status.setBackgroundColor(activity.resources.getColor(R.color.general_color, null))
            }

            if(initiativeStatus == activity.resources.getString(R.string.feedback_status)) {
                status.text = activity.resources.getString(R.string.feedback_status_edit)
                status.setBackgroundColor(activity.resources.getColor(R.color.purple_color, null))
            }

            if(initiativeStatus == activity.resources.getString(R.string.rejected_status)) {
                status.text = activity.resources.getString(R.string.rejected_status_edit)
                status.setBackgroundColor(activity.resources.getColor(R.color.red_color_user_status, null))
            }
        }


        // Only rows with a title get a click listener. The title is the value handed to the
        // presenter to pick the details to show.
        if(initiativeTitle != null && initiativeTitle.isNotEmpty()) {
            title.text = initiativeTitle

            myView.setOnClickListener {
                // A tap does nothing while the activity has no presenter.
                if(activity.mPresenter != null) {
                    activity.mPresenter!!.showInitiativesProposalsDetailsFragment(activity.supportFragmentManager, activity.findViewById<RelativeLayout>(R.id.fragment_layout_initiatives).id, activity, initiativeTitle)
                }
            }
        } else {
            title.visibility = View.GONE
        }


        if(!initiativeRating.isNullOrEmpty() && initiativeRating.isNotEmpty()) {
            // Shows "average/stars", so "4.5" on a 5-star bar reads "4.5/5". `toFloat` throws on
            // text that isn't a number, and nothing here catches that.
            ratingAverage.text = "$initiativeRating/${ratingBar.numStars}"
            ratingBar.rating = initiativeRating.toFloat()
        } else {
            ratingAverage.visibility = View.GONE
        }

        if(!initiativeCount.isNullOrEmpty() && initiativeCount.isNotEmpty()) {
            // Only the exact string "1" takes the singular rating_initiatives label. Every other
            // count, including "0", takes the plural one.
            if(initiativeCount == "1") {
                ratingCount.text = "($initiativeCount ${activity.resources.getString(R.string.rating_initiatives)})"
            } else {
                ratingCount.text = "($initiativeCount ${activity.resources.getString(R.string.ratings_initiatives)})"
            }
        } else {
            ratingCount.visibility = View.GONE
        }

        if(!initiativeDate.isNullOrEmpty() && initiativeDate.isNotEmpty()) {
            // Any parse or format exception is swallowed. The date view then stays visible with
            // the layout's own text.
            try {
                // Reads the stored value as UTC and shows it in the device's time zone. For
                // example, 10:00:00 UTC shows as 12:00 on a device at UTC+2. Month names follow
                // the default locale.
                val utcFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                utcFormat.timeZone = TimeZone.getTimeZone("UTC")
                val value = utcFormat.parse(initiativeDate)

                val localFormat: DateFormat = SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                localFormat.timeZone = TimeZone.getDefault()

                value?.let {
                    date.text = localFormat.format(it)
                }

            } catch (_:Exception) {
            }
        } else {
            date.visibility = View.GONE
        }

        // Only the first attachment's image is shown. A record with no attachments gets the empty
        // placeholder drawable.
        if(initiativeImage.isNotEmpty()) {
            Glide.with(activity)
                .load(initiativeImage[0].imageURL())
                .into(image)
        } else {
            Glide.with(activity)
                .load(R.drawable.placeholder_empty)
                .into(image)
        }

        return myView
    }
}
