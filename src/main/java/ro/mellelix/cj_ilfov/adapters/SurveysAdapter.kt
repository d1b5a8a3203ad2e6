/*
 * Backs a list of surveys, building each row afresh from the entry at its position after refresh
 * swaps in a new list. A row shows the title and, when both start and end are present, a date
 * range converted from UTC to the device's zone; unanswered surveys also get a day count relative
 * to now. The last row shows a footer image, and tapping a row with a survey ID asks the
 * fragment's presenter to open that survey's details.
 */
package ro.mellelix.cj_ilfov.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.RespondSurveysActivity
import ro.mellelix.cj_ilfov.database.models.Surveys
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.subsections.surveys.SurveysFragment

class SurveysAdapter(private val activity: RespondSurveysActivity,
                     private var fragment: SurveysFragment) : BaseAdapter() {

    var surveysList: List<Surveys> = ArrayList()

    fun refresh(surveysList: List<Surveys>) {
        this.surveysList = surveysList
        this.notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return surveysList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = LayoutInflater.from(activity).inflate(R.layout.surveys_item, null)

        val length = surveysList.size

        // The footer image is shown only under the last item
        if (position==length-1){
            view.findViewById<ImageView>(R.id.footerImageSurvey).visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.footerImageSurvey).visibility = View.GONE

        }


        val title = view.findViewById<FontTextView>(R.id.surveyTitle)
        val dateInterval = view.findViewById<FontTextView>(R.id.surveyDateInterval)


        val survey = surveysList[position]


        // No action when surveyID or the fragment's presenter is null.
        view.setOnClickListener {
            survey.surveyID?.let { it1 -> fragment.mPresenter?.showSurveysDetailsFragment(it1) }
        }

        val sTitle:String? = survey.title
        val start:String? = survey.startDate
        val end:String? = survey.endDate


        // A null title hides the view, while an empty title stays visible with no text.
        if (sTitle != null) {
            title.text = sTitle
        }else{
            title.visibility = View.GONE
        }

        // Both dates are needed; if either is null or empty, the whole interval view is hidden.
        if(start!=null && start.isNotEmpty() && end!=null && end.isNotEmpty()){
            try{
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val start2 = sdf.parse(start)
            val end2 = sdf.parse(end)

            val sdf2 = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            sdf2.timeZone = TimeZone.getDefault()
            val startDate: String = sdf2.format(start2!!)
            val endDate: String = sdf2.format(end2!!)

            val cal = Calendar.getInstance()
            // Formatting now and parsing it back with the same UTC formatter drops milliseconds,
            // so now is compared on the same whole-second basis as the parsed dates.
            val currentDate = sdf.parse(sdf.format(cal.time))

            // Unanswered surveys also show how many days remain or have passed since the end
            if (survey.answered.equals("false",false)){
                if (end2.before(currentDate)){
                    // Integer division drops partial days: an end 36 hours ago shows 1 days ago.
                    val difference: Long = (currentDate!!.time - end2.time) / (1000 * 60 * 60 * 24)
                    dateInterval.text = "$startDate - $endDate ($difference days ago)"
                }else{
                    // An end 12 hours away shows in 0 days.
                    val difference: Long = (end2.time - currentDate!!.time) / (1000 * 60 * 60 * 24)
                    dateInterval.text = "$startDate - $endDate (in $difference days)"
                }
            } else {
                dateInterval.text = "$startDate - $endDate"
            }
        }catch (e:Exception){}
        } else{
            dateInterval.visibility = View.GONE
        }

        return view
    }

}
