/*
 * Binds a list of reported problems to list rows, inflating a fresh row per position and filling
 * it with title, type, status label, date and the first attachment image. refresh swaps in a new
 * list and triggers a redraw, and getCount sets how many positions getView is asked for. The
 * rating widgets of the shared row layout are always hidden, and a footer image appears only on
 * the last row. Tapping a row that has a title asks the activity's presenter to open the details
 * fragment for that title.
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

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.ReportProblem
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.ReportFragment

/**
 * The activity supplies the resources for status strings and colours, the Glide context, the
 * presenter and the fragment manager used when a row is tapped.
 */
class ReportAdapter(private var activity : ReportProblemActivity, private var fragment : ReportFragment) : BaseAdapter() {

    var reportProblemList: List<ReportProblem> = emptyList()

    /**
     * The adapter keeps the given list reference and notifyDataSetChanged makes the list view call
     * getCount and getView again.
     */
    fun refresh(reportProblemList: List<ReportProblem>) {
        this.reportProblemList = reportProblemList
        notifyDataSetChanged()

    }

    override fun getCount(): Int {
        return reportProblemList.count()
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * A new row is inflated on every call, so every visibility set below starts from the layout's
     * defaults rather than from an earlier row's state.
     */
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val newConvertView: View

        newConvertView = LayoutInflater.from(activity).inflate(R.layout.initiatives_proposals_item, null)
        val reportProblemItem = reportProblemList[position]

        //Views
        val titleTextView = newConvertView.findViewById<View>(R.id.initiativeTitle) as FontTextView
        val ratingTextView = newConvertView.findViewById<View>(R.id.ratingAverageText) as FontTextView
        val ratingTextViewCount = newConvertView.findViewById<View>(R.id.ratingCountText) as FontTextView
        val dateTextView = newConvertView.findViewById<View>(R.id.initiativeDateText) as FontTextView
        val statusTextView = newConvertView.findViewById<View>(R.id.initiativeStatusText) as FontTextView
        val initiativeImage = newConvertView.findViewById<View>(R.id.initiativesImage) as ImageView

        val ratingBar = newConvertView.findViewById<View>(R.id.ratingbarInitiatives) as RatingBar
        //Values
        val title : String? = reportProblemItem.title
        val date : String? = reportProblemItem.date
        val status : String? = reportProblemItem.status
        val image : List<Attachment> = reportProblemItem.attachments
        val type : String? = reportProblemItem.type

        //Rating views are hidden
        ratingTextView.visibility = View.GONE
        ratingTextViewCount.visibility = View.GONE
        ratingBar.visibility = View.GONE

        // The type container is made visible first and hidden again only when the type is null or
        // empty, so each row decides its own visibility.
        newConvertView.findViewById<RelativeLayout>(R.id.typeLayout).visibility = View.VISIBLE
       if (type != null && type.isNotEmpty()) {
            newConvertView.findViewById<FontTextView>(R.id.typeText).text = type
        } else {
            newConvertView.findViewById<RelativeLayout>(R.id.typeLayout).visibility = View.GONE
        }
        // With three reports, positions 0 and 1 hide the footer image and position 2 shows it.
        if(position == reportProblemList.size-1){
            newConvertView.findViewById<ImageView>(R.id.footerImage).visibility = View.VISIBLE
        }else{
            newConvertView.findViewById<ImageView>(R.id.footerImage).visibility = View.GONE
        }
        //Status
        if (status != null && status.isNotEmpty()) {
            // Each status is compared with a string resource and, on a match, gets its display
            // text and background colour; the checks are independent ifs, so a status matching
            // none of them keeps the layout's default label and colour.
            if(status  == activity.resources.getString(R.string.unresolved_status)){
                statusTextView.text = activity.resources.getString(R.string.unresolved_status_edit)
                statusTextView.setBackgroundColor(activity.resources.getColor(R.color.red_text_color_user, null))
            }
            if(status  == activity.resources.getString(R.string.redirected_status)){
                statusTextView.text = activity.resources.getString(R.string.redirected_status_edit)
                statusTextView.setBackgroundColor(activity.resources.getColor(R.color.red_text_color_user, null))
            }
            if(status  == activity.resources.getString(R.string.resolved_status)){
                statusTextView.text = activity.resources.getString(R.string.resolved_status_edit)
                statusTextView.setBackgroundColor(activity.resources.getColor(R.color.green_color, null))
            }
            if(status  == activity.resources.getString(R.string.draft_status)){
                statusTextView.text = activity.resources.getString(R.string.draft_status_edit)
                statusTextView.setBackgroundColor(activity.resources.getColor(R.color.general_color, null))
            }
            if(status  == activity.resources.getString(R.string.rejected_status)){
                statusTextView.text = activity.resources.getString(R.string.rejected_status_edit)
                statusTextView.setBackgroundColor(activity.resources.getColor(R.color.red_color_user_status, null))
            }
        }

        //Title
        if (title != null && title.isNotEmpty()) {
            // The listener is attached only to rows with a title and captures that title for the
            // presenter; if the activity's presenter is null, the tap does nothing.
            newConvertView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val presenter = activity.mPresenter
                    if (presenter != null) {
                        presenter.showReportDetailsFragment(activity.supportFragmentManager, activity.findViewById<RelativeLayout>(R.id.fragment_layout_report).id,activity, title)
                    }
                }
            })

            titleTextView.text = title
        } else {
            titleTextView.visibility = View.GONE
        }
        //Date
        if (date != null && date.isNotEmpty()) {
            // The stored date is read as UTC in the "yyyy-MM-dd HH:mm:ss" form and shown in the
            // device's time zone, so 12:00 stored becomes 14:00 on a UTC+2 device; any parse or
            // format exception is caught and leaves the date view with its layout text.
            try {
                val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
                val parsedDate = dateFormatter.parse(date)
                // The quoted ' at ' is a literal, and the month abbreviation follows the default
                // locale.
                val dateFormatter2 = SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                dateFormatter2.timeZone = TimeZone.getDefault()
                val stringDate : String = dateFormatter2.format(parsedDate!!)
                dateTextView.setText(stringDate)
            } catch (e: Exception) {
            }
        } else {
            dateTextView.visibility = View.GONE
        }
        //Images
        if (image.isNotEmpty()) {
            Glide.with(activity).load(image[0].imageURL()).into(initiativeImage)
        } else {
            Glide.with(activity).load(R.drawable.placeholder_empty).into(initiativeImage)
        }
        return newConvertView


    }
}
