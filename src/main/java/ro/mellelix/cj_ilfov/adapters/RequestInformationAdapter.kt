/*
 * Backs a list of request-information rows: refresh swaps in a new list and tells attached views
 * to redraw, getCount reports its size, and getView builds every row afresh from the entry at that
 * position. Each row shows the reference number behind a '#', a status label and card colour
 * picked by matching the stored status, and a UTC timestamp shown in the device's zone. Tapping a
 * row asks the activity's presenter to open that entry's details in the request fragment
 * container.
 */
package ro.mellelix.cj_ilfov.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.RequestInformationActivity
import ro.mellelix.cj_ilfov.database.models.RequestInformation
import ro.mellelix.cj_ilfov.fonts.FontTextView

class RequestInformationAdapter(var context: Context, var activity: RequestInformationActivity) : BaseAdapter() {

    /**
     * Starts empty, so getCount is 0 until the first refresh, which stores the given list as is
     * rather than merging it.
     */
    var requestInfoList: List<RequestInformation> = ArrayList()

    fun refresh(requestInfoList: List<RequestInformation>) {
        this.requestInfoList = requestInfoList
        this.notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return requestInfoList.size
    }

    /**
     * Rows are read straight from requestInfoList, so getItem and getItemId give null and 0 for
     * every position.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // convertView is ignored, so each call inflates a new row; with no parent passed, the row
        // is not attached here.
        val view = LayoutInflater.from(context).inflate(R.layout.request_info_item, null)

        // With three entries, only position 2 equals length-1 and gets the footer image.
        val length = requestInfoList.size

        // The footer image is shown only under the last item
        if (position == length-1){
            view.findViewById<ImageView>(R.id.footerImageRequest).visibility = View.VISIBLE
        } else{
            view.findViewById<ImageView>(R.id.footerImageRequest).visibility = View.GONE
        }


        val numberText = view.findViewById<FontTextView>(R.id.infoNumberText)
        val dateText = view.findViewById<FontTextView>(R.id.infoDate)
        val statusText = view.findViewById<FontTextView>(R.id.statusRequestText)

        val requestInfo = requestInfoList[position]
        val infoNumber = requestInfo.referenceId
        val date = requestInfo.date
        val status = requestInfo.status

        // The listener captures this row's requestInfo; a tap does nothing while the activity has
        // no presenter.
        view.setOnClickListener {
            activity.mPresenter?.showRequestDetailsFragment(activity.supportFragmentManager,
                    activity.findViewById<RelativeLayout>(R.id.fragment_layout_request).id,activity, requestInfo.infoID)
        }

        // Status is matched by exact equality with each resource string; a value matching none
        // leaves the layout's default label and card colour.
        if(status != null && status.isNotEmpty()) {
            if (status == activity.resources.getString(R.string.unresolved_status)) {
                statusText.text = context.resources.getString(R.string.unresolved_status_edit)
                view.findViewById<CardView>(R.id.statusCard).setCardBackgroundColor(context.resources.getColor(R.color.red_text_color_user, null))
            }
            if (status == activity.resources.getString(R.string.resolved_status)) {
                statusText.text = activity.resources.getString(R.string.resolved_status_edit)
                view.findViewById<CardView>(R.id.statusCard).setCardBackgroundColor(context.resources.getColor(R.color.green_color, null))
            }
            if (status == activity.resources.getString(R.string.draft_status)) {
                statusText.text = context.resources.getString(R.string.draft_status_edit)
                view.findViewById<CardView>(R.id.statusCard).setCardBackgroundColor(context.resources.getColor(R.color.general_color, null))
            }
            if (status == activity.resources.getString(R.string.rejected_status)) {
                statusText.text = activity.resources.getString(R.string.rejected_status_edit)
                view.findViewById<CardView>(R.id.statusCard).setCardBackgroundColor(context.resources.getColor(R.color.red_color_user_status, null))
            }
        }

        // A reference of A12 is shown as #A12; a null or empty one leaves the default text.
        if(infoNumber != null && infoNumber.isNotEmpty()){
            numberText.text = "#$infoNumber"
        }

        if (date !=null && date.isNotEmpty()){
            try {
            // Dates arrive in UTC and are shown in the device's time zone
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // A stored 10:00 read as UTC shows as 12:00 on a device two hours ahead of UTC.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // Text that does not fit the pattern throws, and the catch below swallows it, so the
            // date view keeps its default text.
            val parsedDate = sdf.parse(date)

            val sdf2 = SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
            sdf2.timeZone = TimeZone.getDefault()
            val dateText2 = sdf2.format(parsedDate!!)
            dateText.text = dateText2
        }catch (e:Exception){}
        }

        return view
    }
}
