/*
 * Supplies the pages of a ViewPager in one of two modes, chosen in instantiateItem by which list
 * is set. With the details list, each page shows a subsection's title, image and either today's
 * open or closed status or its location or date. Otherwise each page shows a transport station's
 * number, name and a schedule button. For status, instantiateItem takes the current weekday and
 * time and passes them to defaultView or customViewTicketsSubscription, which hand off to
 * populateSchedule, which tests each interval with isTimeBetweenTwoTime. Schedule rows are queried
 * again for every page built, and no pager state is saved.
 */
package ro.mellelix.cj_ilfov.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import com.activeandroid.query.Select
import com.squareup.picasso.Picasso

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.SubsectionsSchedule
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.subsections.map.MapFragment
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.helpers.Utils.Utils

/**
 * Either detailsList or transportStationsList drives the pager, and detailsList wins when both are
 * set; activity supplies the fragment manager for the map lookup and the host for schedule alerts.
 */
class MapPagerAdapter(private val context: Context, private val detailsList: List<SubsectionsDetails>?, private val transportStationsList: List<TransportStations>?, private val stationNumber: String?, private val activity: SubsectionsActivity) : PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    
    override fun getCount(): Int {
        // With detailsList null the station list is asserted non-null, so a pager with neither
        // list fails here.
        return detailsList?.size ?: transportStationsList!!.size
    }
    
    /**
     * Pages are keyed by their root view itself, the same object instantiateItem returns and
     * destroyItem removes.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
    
    /**
     * Builds the page at position, adds it to the pager container and returns its root view as the
     * page key.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        if (detailsList != null) {
            // Inflated without a parent because addView below attaches it to the container.
            val rootView = LayoutInflater.from(context).inflate(R.layout.subsections_category_item, null)
            val subsectionDetailsTitleView = rootView.findViewById<FontTextView>(R.id.subsectionsDetailsName)
            val subsectionImageView = rootView.findViewById<ImageView>(R.id.subsectionsDetailsImage)
            
            val details: SubsectionsDetails = detailsList[position]
            val detailsTitle = details.title
            val detailsImageList = details.attachmentList
            val detailsLocation = details.location
            val detailsDate = details.dateString
            
            val calendar = Calendar.getInstance()
            calendar.firstDayOfWeek = Calendar.MONDAY
            // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, so weekday is 0 for Sunday, 1
            // for Monday and 6 for Saturday; this is the value matched against the schedule's
            // weekday column.
            val weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1
            val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            val second = calendar.get(Calendar.SECOND)
            // Zero-padded 24-hour clock, e.g. "14:05:07", so it passes the HH:mm:ss check in
            // isTimeBetweenTwoTime.
            val currentTime = String.format("%02d:%02d:%02d", hourOfDay, minute, second)
            // All schedule rows for this subsection on any day; the helpers only test whether this
            // list is empty before querying again by weekday.
            val subsectionsSchedule = Select().from(SubsectionsSchedule::class.java).where("subsectionName=?", detailsTitle).execute<SubsectionsSchedule>()
            
            // Subsections whose name equals the ticket-houses string get the variant that starts
            // by hiding the image and always fills the location or date text; all others use
            // defaultView.
            if (details.name != StringUtils.getInstance().ticketsHousesString()) defaultView(rootView, subsectionsSchedule!!, detailsTitle, weekday, currentTime, detailsLocation, detailsDate)
            else customViewTicketsSubscription(rootView, subsectionsSchedule!!, detailsTitle, weekday, currentTime, detailsLocation, detailsDate)
            
            if (detailsTitle != null && detailsTitle.isNotEmpty()) {
                subsectionDetailsTitleView.visibility = View.VISIBLE
                subsectionDetailsTitleView.text = detailsTitle
            } else subsectionDetailsTitleView.visibility = View.GONE
            // Runs after the layout helpers, so a true flag shows the image even after
            // customViewTicketsSubscription hid it; a false or null flag leaves visibility as it
            // is.
            if (details.showSubsectionImage != null && details.showSubsectionImage == true) subsectionImageView.visibility = View.VISIBLE
            
            // Clearing first keeps an earlier bitmap from showing while Picasso loads; only the
            // first attachment is used, and an empty list loads the placeholder.
            subsectionImageView.setImageDrawable(null)
            if (detailsImageList.isNotEmpty()) Picasso.get().load(detailsImageList[0].imageURL()).fit().centerCrop().into(subsectionImageView)
            else Picasso.get().load(R.drawable.placeholder_empty).fit().centerCrop().into(subsectionImageView)
            
            view.addView(rootView)
            return rootView
        } else if (transportStationsList != null) {
            val rootView = LayoutInflater.from(context).inflate(R.layout.stations_pager_item, null)
            // The map fragment is looked up by tag for each station page built; when present, its
            // map layout gets a fixed height of 360 pixels, and its view must already exist or the
            // !! throws.
            val mapFragment = activity.supportFragmentManager.findFragmentByTag("map_fragment") as MapFragment?
            if (mapFragment != null) {
                //edit layout params
                val layoutParams = mapFragment.view!!.findViewById<RelativeLayout>(R.id.mapLayout).layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = 360
                mapFragment.view!!.findViewById<RelativeLayout>(R.id.mapLayout).layoutParams = layoutParams
            }
            val station: TransportStations = transportStationsList[position]
            // An explicit stationNumber labels every page alike; without it pages are numbered
            // from 1, so position 0 shows "1".
            val tmpStationNumber = stationNumber ?: (position + 1).toString()
            val tmpStationName = station.title
            
            // A schedule link takes precedence over inline times; with neither, the schedule icon
            // is hidden.
            when {
                station.scheduleLink != null && station.scheduleLink!!.isNotEmpty() -> {
                    rootView.findViewById<ImageView>(R.id.scheduleIcon).setOnClickListener { linkIntent(station.scheduleLink!!) }
                }
                station.times != null && station.times!!.isNotEmpty() -> {
                    rootView.findViewById<ImageView>(R.id.scheduleIcon).setOnClickListener { Utils.getInstance().showAlert(context.resources.getString(R.string.header_schedule), station.times, activity as Activity) }
                }
                else -> rootView.findViewById<ImageView>(R.id.scheduleIcon).visibility = View.GONE
            }
            
            rootView.findViewById<FontTextView>(R.id.stationNumberText).text = tmpStationNumber
            rootView.findViewById<FontTextView>(R.id.stationName).text = tmpStationName
            
            view.addView(rootView)
            return rootView
        }
        
        // Reached only when neither list is set; the container itself is returned as the key.
        return view
    }
    
    /**
     * Casts the key back to the View that instantiateItem returned.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
    
    /**
     * Opens the link in whichever app handles ACTION_VIEW; any failure, such as no app able to
     * handle it, is swallowed and nothing is shown.
     */
    fun linkIntent(link: String) {
        try {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            context.startActivity(webIntent)
        } catch (e: Exception) {
        }
        
    }
    
    /**
     * Ticket-houses layout: shows today's open or closed status when the subsection has any
     * schedule rows, then sets the location or date text in every case. dayOfWeek uses the
     * 0-for-Sunday numbering from instantiateItem.
     */
    fun customViewTicketsSubscription(mapView: View, subsectionsScheduleTitle: List<SubsectionsSchedule>?, subsectionDetailsTitle: String?, dayOfWeek: Int?, currentTime: String, subsectionDetailsLocation: String?, subsectionDetailsDate: String?) {
        
        val subsectionImageView = mapView.findViewById<ImageView>(R.id.subsectionsDetailsImage)
        subsectionImageView.visibility = View.GONE
        
        if (subsectionsScheduleTitle != null && subsectionsScheduleTitle.isNotEmpty()) {
            
            val subsectionDetailsMap = mapView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
            subsectionDetailsMap.visibility = View.GONE
            
            val scheduleLayout = mapView.findViewById<LinearLayout>(R.id.programLayoutCategory)
            scheduleLayout.visibility = View.VISIBLE
            
            // Only today's rows decide between populateSchedule and an immediate closed label;
            // populateSchedule repeats this query itself.
            val scheduleList = Select().from(SubsectionsSchedule::class.java).where("subsectionName=?", subsectionDetailsTitle).and("weekday=?", dayOfWeek).execute<SubsectionsSchedule>()
            
            if (scheduleList.isNotEmpty()) populateSchedule(subsectionDetailsTitle, dayOfWeek.toString(), currentTime, subsectionView = mapView)
            else {
                mapView.findViewById<FontTextView>(R.id.openClosedTextCategory).text = context.resources.getString(R.string.closed_text)
                mapView.findViewById<FontTextView>(R.id.openClosedTextCategory).setTextColor(context.resources.getColor(R.color.red_color, null))
                mapView.findViewById<FontTextView>(R.id.programTextCategory).visibility = View.GONE
            }
            
        }
        
        when {
            // Runs whether or not schedule rows exist, so a non-empty location shows the text view
            // again after it was hidden above; location wins over date.
            subsectionDetailsLocation != null && subsectionDetailsLocation.isNotEmpty() -> {
                mapView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation).visibility = View.VISIBLE
                mapView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation).text = subsectionDetailsLocation
            }
            subsectionDetailsDate != null && subsectionDetailsDate.isNotEmpty() -> {
                // The stored date is read as UTC and shown in the device zone, e.g. 14:30:00 UTC
                // becomes 16:30 on a device two hours ahead; a parse failure leaves the text
                // unchanged, and this branch does not touch visibility.
                try {
                    val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
                    val convertedDate = dateFormatter.parse(subsectionDetailsDate)
                    val date = SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                    date.timeZone = TimeZone.getDefault()
                    val shortDate = date.format(convertedDate!!)
                    mapView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation).text = shortDate
                } catch (e: Exception) {
                }
                
            }
            else -> mapView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation).visibility = View.GONE
        }
        
    }
    
    /**
     * Standard layout: with schedule rows for the subsection, shows today's status and hides the
     * location; without any, hides the schedule block and shows the location or else the formatted
     * date.
     */
    fun defaultView(mapView: View, subsectionsScheduleTitle: List<SubsectionsSchedule>?, subsectionDetailsTitle: String?, dayOfWeek: Int?, currentTime: String, subsectionDetailsLocation: String?, subsectionDetailsDate: String?) {
        if (subsectionsScheduleTitle != null && subsectionsScheduleTitle.isNotEmpty()) {
            
            mapView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation).visibility = View.GONE
            
            mapView.findViewById<LinearLayout>(R.id.programLayoutCategory).visibility = View.VISIBLE
            val scheduleList = Select().from(SubsectionsSchedule::class.java).where("subsectionName=?", subsectionDetailsTitle).and("weekday=?", dayOfWeek).execute<SubsectionsSchedule>()
            if (scheduleList.isNotEmpty()) populateSchedule(subsectionDetailsTitle, dayOfWeek.toString(), currentTime, subsectionView = mapView)
            else {
                mapView.findViewById<FontTextView>(R.id.openClosedTextCategory).text = context.resources.getString(R.string.closed_text)
                mapView.findViewById<FontTextView>(R.id.openClosedTextCategory).setTextColor(context.resources.getColor(R.color.red_color, null))
                mapView.findViewById<FontTextView>(R.id.programTextCategory).visibility = View.GONE
            }
        } else {
            mapView.findViewById<LinearLayout>(R.id.programLayoutCategory).visibility = View.GONE
            when {
                // Location takes precedence over date; both branches only set text and keep the
                // view's current visibility.
                subsectionDetailsLocation != null && subsectionDetailsLocation.isNotEmpty() -> mapView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation).text = subsectionDetailsLocation
                subsectionDetailsDate != null && subsectionDetailsDate.isNotEmpty() -> {
                    try {
                        // Same UTC-to-device-zone conversion as in customViewTicketsSubscription.
                        val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
                        val convertedDate = dateFormatter.parse(subsectionDetailsDate)
                        val date = SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                        date.timeZone = TimeZone.getDefault()
                        val shortDate = date.format(convertedDate!!)
                        mapView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation).text = shortDate
                    } catch (e: Exception) {
                    }
                    
                }
                else -> mapView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation).visibility = View.GONE
            }
        }
    }
    
    /**
     * dayOfWeek arrives as text (1 becomes "1") and is compared exactly with each row's weekday.
     * Rows are checked in query order: the first interval containing the current time marks the
     * subsection open with its hours and ends the loop. A row that doesn't match marks it closed,
     * and a later match overwrites that.
     */
    fun populateSchedule(subsectionDetailsTitle: String?, dayOfWeek: String?, currentTime: String, subsectionView: View) {
        val scheduleList = Select().from(SubsectionsSchedule::class.java).where("subsectionName=?", subsectionDetailsTitle).and("weekday=?", dayOfWeek).execute<SubsectionsSchedule>()
        if (scheduleList.isNotEmpty()) {
            for (i in 0 until scheduleList.size) {
                val scheduleModel = scheduleList[i]
                if (scheduleModel.weekday.equals(dayOfWeek.toString(), ignoreCase = false)) {
                    
                    val startTime = scheduleModel.startTime
                    val endTime = scheduleModel.endTime
                    
                    try {
                        val sdfBackend = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                        // A null start or end throws at !!, which is caught below like a parse
                        // error.
                        val fromHours = sdfBackend.parse(startTime!!)
                        val toHours = sdfBackend.parse(endTime!!)
                        // Only validates the current time format; throws on bad input
                        sdfBackend.parse(currentTime)
                        
                        val sdfLocal = SimpleDateFormat("HH:mm", Locale.getDefault())
                        // Stored times are shown without seconds, e.g. 09:00:00 becomes 09:00,
                        // giving a label such as ", 09:00 - 17:00".
                        val fromHoursLocal = sdfLocal.format(fromHours!!)
                        val toHoursLocal = sdfLocal.format(toHours!!)
                        
                        if (isTimeBetweenTwoTime(startTime, endTime, currentTime)) {
                            subsectionView.findViewById<FontTextView>(R.id.programTextCategory).visibility = View.VISIBLE
                            subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory).text = context.resources.getString(R.string.open_text)
                            subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory).setTextColor(context.resources.getColor(R.color.green_color, null))
                            subsectionView.findViewById<FontTextView>(R.id.programTextCategory).setTextColor(context.resources.getColor(R.color.general_color, null))
                            subsectionView.findViewById<FontTextView>(R.id.programTextCategory).text = ", " + fromHoursLocal + " - " + toHoursLocal
                            
                            break
                        } else {
                            
                            subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory).text = context.resources.getString(R.string.closed_text)
                            subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory).setTextColor(context.resources.getColor(R.color.red_color, null))
                            subsectionView.findViewById<FontTextView>(R.id.programTextCategory).visibility = View.GONE
                            
                        }
                    } catch (e: Exception) {
                        // Any bad row, whether null, unparseable or rejected by
                        // isTimeBetweenTwoTime's format check, hides the whole schedule block; the
                        // loop still goes on to later rows.
                        subsectionView.findViewById<LinearLayout>(R.id.programLayoutCategory).visibility = View.GONE
                        
                    }
                    
                }
            }
            
        } else {
            // No row for today means closed.
            subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory).text = context.resources.getString(R.string.closed_text)
            subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory).setTextColor(context.resources.getColor(R.color.red_color, null))
            subsectionView.findViewById<FontTextView>(R.id.programTextCategory).visibility = View.GONE
        }
    }
    
    /**
     * Tests start <= current < end at minute precision, including intervals that cross midnight;
     * throws IllegalArgumentException unless all three strings are HH:mm:ss with hours 00 to 23.
     */
    @Throws(ParseException::class)
    fun isTimeBetweenTwoTime(argStartTime: String, argEndTime: String, argCurrentTime: String): Boolean {
        val reg = Regex("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])\$")
        if (argStartTime.matches(reg) && argEndTime.matches(reg) && argCurrentTime.matches(reg)) {
            var valid = false
            //Start Time
            var date1 = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(argStartTime)
            val calendar1 = Calendar.getInstance()
            calendar1.time = date1
            
            //Current Time
            var date2 = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(argCurrentTime)
            val calendar2 = Calendar.getInstance()
            calendar2.time = date2
            
            //End Time
            var date3 = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(argEndTime)
            val calendar3 = Calendar.getInstance()
            calendar3.time = date3
            
            // Times are shifted by whole days so the comparison works across midnight. For
            // 09:00–17:00 at 12:00, current and start move a day, current is not before start,
            // current is after the unshifted end so end moves too, and 12:00 < 17:00 gives true.
            // At 18:00 only start moves, and current is before it, giving false.
            if (date2!!.compareTo(date3) < 0) {
                calendar2.add(Calendar.DATE, 1)
                date2 = calendar2.time
            }
            
            if (date1!!.compareTo(date3) < 0) {
                calendar1.add(Calendar.DATE, 1)
                date1 = calendar1.time
            }
            
            // Overnight 22:00–06:00 at 02:00: only current moves a day, it is not before start and
            // is after the unshifted end, so end moves and 02:00 < 06:00 the next day gives true.
            // At 23:00 nothing moves until end does, which also gives true.
            if (date2.before(date1)) valid = false
            else {
                if (date2.after(date3)) {
                    calendar3.add(Calendar.DATE, 1)
                    date3 = calendar3.time
                }
                
                // End is exclusive: at exactly 17:00 for 09:00–17:00, current stays put and falls
                // before the shifted start, giving false. Equal start and end count as open at
                // every minute except that one.
                valid = date2.before(date3)
            }
            return valid
            
        } else throw IllegalArgumentException()
    }
    /**
     * No state is saved, so restoreState below has nothing to read; pages are rebuilt from the
     * lists.
     */
    override fun saveState(): Parcelable? {
        return null
    }
    
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
}
