/*
 * Binds a list of SubsectionsDetails records to list rows, inflating a new
 * subsections_category_item view for every position. getView chooses a layout by comparing the
 * record's name with strings from StringUtils. Public routes and county roads show a route or
 * distance line. Ticket houses and tourism routes show opening hours, a location, a date or a tour
 * summary. Every other name shows opening hours when schedule rows exist. Opening state comes from
 * SubsectionsSchedule rows queried through ActiveAndroid for today's weekday, and populateSchedule
 * calls isTimeBetweenTwoTime to find the row that covers the current time.
 */
package ro.mellelix.cj_ilfov.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.activeandroid.query.Select
import com.squareup.picasso.Picasso

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.SubsectionsSchedule
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.StringUtils

/**
 * Keeps the Context used to inflate rows and read strings and colors; the row data lives in
 * subsectionsDetailsList and is replaced through refresh.
 */
class SubsectionsCategoryAdapter(context: Context) :
    BaseAdapter() {
    /**
     * Starts empty, so getCount returns 0 until refresh supplies data; getView indexes it by
     * position.
     */
    var subsectionsDetailsList: List<SubsectionsDetails> = ArrayList()
    private val context: Context

    /**
     * Stores the given list reference and calls notifyDataSetChanged, so the attached list view
     * asks again for getCount and getView.
     */
    fun refresh(subsectionList: List<SubsectionsDetails>) {
        subsectionsDetailsList = subsectionList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return subsectionsDetailsList.size
    }

    /**
     * Returns no item; row data is reachable through the public subsectionsDetailsList instead.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Builds each row from scratch. It ignores convertView and inflates a new layout every time,
     * so no visibility or text set for another row carries over. The steps run in order: footer,
     * branch by name, title line, then image.
     */
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val newView = inflater.inflate(R.layout.subsections_category_item, viewGroup, false)
        // Only the last position shows the footer image; with 3 items, position 2 shows it and
        // positions 0 and 1 hide it.
        if (position == subsectionsDetailsList.size - 1) {
            val footerImage = newView.findViewById<ImageView>(R.id.footerImageCategory)
            footerImage.visibility = View.VISIBLE
        } else {
            val footerImage = newView.findViewById<ImageView>(R.id.footerImageCategory)
            footerImage.visibility = View.GONE
        }
        val subsectionsDetailsName = newView.findViewById<FontTextView>(R.id.subsectionsDetailsName)
        val imageView = newView.findViewById<ImageView>(R.id.subsectionsDetailsImage)
        val detailsImageLayout = newView.findViewById<RelativeLayout>(R.id.detailsImageLayout)
        val currentItem = subsectionsDetailsList[position]
        val subsectionDetailsTitle = currentItem.title
        val subsectionDetailsImagesUrls: List<Attachment> =
            currentItem.attachmentList
        val subsectionsDetailsLocation = currentItem.location
        val subsectionsDateFrom = currentItem.dateString
        // The clock is read once per row, so each row's open or closed state reflects the moment
        // that row was drawn.
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        // DAY_OF_WEEK numbers Sunday as 1 regardless of firstDayOfWeek, so subtracting 1 gives 0
        // for Sunday, 1 for Monday and 6 for Saturday; schedule rows are matched against this
        // number.
        val weekday = calendar[Calendar.DAY_OF_WEEK] - 1
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val second = calendar[Calendar.SECOND]
        // Produces zero padded 24-hour text such as 09:05:07, which is the shape
        // isTimeBetweenTwoTime requires.
        val currentTime = String.format("%02d:%02d:%02d", hour, minute, second)
        // Fetches schedule rows for this title on any day; an empty result means the row has no
        // hours at all and selects the location or date display instead.
        val schedule: List<SubsectionsSchedule> = Select().from(
            SubsectionsSchedule::class.java
        ).where("subsectionName=?", subsectionDetailsTitle).execute()
        // Route rows have no image and no opening hours; their text line is built from the cities
        // and the distance.
        if (currentItem.name == StringUtils.getInstance().publicRoutesString() || currentItem.name == StringUtils.getInstance()
                .countyRoadsString()
        ) {
            detailsImageLayout.visibility = View.GONE
            imageView.visibility = View.GONE
            val programLayout = newView.findViewById<LinearLayout>(R.id.programLayoutCategory)
            programLayout.visibility = View.GONE
            // Public routes hide the location line; county roads keep it visible.
            if (currentItem.name == StringUtils.getInstance().publicRoutesString()) {
                val locationText = newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                locationText.visibility = View.GONE
            } else {
                val locationText = newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                locationText.visibility = View.VISIBLE
            }
            // Text is set only when a distance exists. With cities A, B, C and distance 12 km the
            // line reads A - C - 12 km, since only the first and last city are used; with no
            // cities it is the distance alone.
            if (currentItem.distance != null && currentItem.distance!!.isNotEmpty()) {
                if (currentItem.citiesArray != null && currentItem.citiesArray!!.isNotEmpty()) {
                    val locationText = newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                    locationText.text =
                        (currentItem.citiesArray!![0] + " - " + currentItem.citiesArray!![currentItem.citiesArray!!.size - 1]
                                + " - " + currentItem.distance)
                } else {
                    val locationText = newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                    locationText.text = currentItem.distance
                }
            }
            // Row height is set in pixels: 200 for public routes, whose title is centred
            // vertically, and 270 for county roads.
            val categoryLayout = newView.findViewById<RelativeLayout>(R.id.categoryLayout)
            val categoryLayoutLp = categoryLayout.layoutParams as RelativeLayout.LayoutParams
            val subTextLp = subsectionsDetailsName.layoutParams as RelativeLayout.LayoutParams
            if (currentItem.name == StringUtils.getInstance().publicRoutesString()) {
                // -1 is RelativeLayout.TRUE, which turns the centring rule on.
                subTextLp.addRule(RelativeLayout.CENTER_VERTICAL, -1)
                categoryLayoutLp.height = 200
            } else {
                categoryLayoutLp.height = 270
            }
            // The params are assigned back so the changed height and rule take effect.
            categoryLayout.layoutParams = categoryLayoutLp
            subsectionsDetailsName.layoutParams = subTextLp
        } else if (currentItem.name == StringUtils.getInstance()
                .ticketsHousesString() || currentItem.name == StringUtils.getInstance().tourismRoutesString()
        ) {
            // Ticket houses and tourism routes both start with the location line shown.
            val locationText = newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
            locationText.visibility = View.VISIBLE
            if (currentItem.name == StringUtils.getInstance().ticketsHousesString()) {
                // Opening state is written only when the title has schedule rows on some day;
                // without any, the open/closed text keeps its inflated state.
                if (schedule != null && !schedule.isEmpty()) {
                    // Narrows to rows for today's weekday; with none, the place counts as closed
                    // today and the hours text is hidden.
                    val scheduleArray: List<SubsectionsSchedule> = Select().from(
                        SubsectionsSchedule::class.java
                    ).where("subsectionName=?", subsectionDetailsTitle).and("weekday=?", weekday)
                        .execute()
                    if (scheduleArray.isNotEmpty()) {
                        // populateSchedule runs today's query again and decides open or closed
                        // from the current time.
                        populateSchedule(
                            subsectionDetailsTitle,
                            weekday.toString(),
                            currentTime,
                            newView
                        )
                    } else {
                        val openClosedText =
                            newView.findViewById<FontTextView>(R.id.openClosedTextCategory)
                        openClosedText.text = context.resources.getString(R.string.closed_text)
                        newView.findViewById<FontTextView>(R.id.openClosedTextCategory)
                            .setTextColor(context.resources.getColor(R.color.red_color, null))
                        val programText =
                            newView.findViewById<FontTextView>(R.id.programTextCategory)
                        programText.visibility = View.GONE
                    }
                }
                // The location line shows the first of these that applies: the location, then the
                // formatted date with the hours block hidden, otherwise nothing.
                if (subsectionsDetailsLocation != null && subsectionsDetailsLocation.isNotEmpty()) {
                    val locationText =
                        newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                    locationText.text = subsectionsDetailsLocation
                } else if (subsectionsDateFrom != null && subsectionsDateFrom.isNotEmpty()) {
                    val programLayout =
                        newView.findViewById<LinearLayout>(R.id.programLayoutCategory)
                    programLayout.visibility = View.GONE
                    // dateString is read as UTC in yyyy-MM-dd HH:mm:ss and shown in the device's
                    // time zone as day, short month, year, the literal word at, and time, so
                    // 13:45:00 UTC appears as 15:45 in a UTC+2 zone. If parsing throws, the
                    // exception is caught and the location text is not set.
                    try {
                        val SOURCE_FORMAT =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        SOURCE_FORMAT.timeZone = TimeZone.getTimeZone("UTC")
                        val convertedDate = SOURCE_FORMAT.parse(subsectionsDateFrom)
                        val DESIRED_FORMAT =
                            SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                        DESIRED_FORMAT.timeZone = TimeZone.getDefault()
                        val finalDate = DESIRED_FORMAT.format(convertedDate!!)
                        val locationText =
                            newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                        locationText.text = finalDate
                    } catch (e: Exception) {

                    }
                } else {
                    val locationText =
                        newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                    locationText.visibility = View.GONE
                }
            } else {
                // Tourism routes never show opening hours.
                val programLayout =
                    newView.findViewById<LinearLayout>(R.id.programLayoutCategory)
                programLayout.visibility = View.GONE
                if (currentItem.name == StringUtils.getInstance().tourismRoutesString()) {
                    // Finds the tourist-route records whose tourName equals this row's title;
                    // their count feeds the location summary.
                    val tours: List<SubsectionsDetails> = Select().from(
                        SubsectionsDetails::
                        class.java
                    ).where("touristRoutes=?", true).and("tourName=?", currentItem.title).execute()
                    // The category label appears only when a non-empty categoryName exists.
                    if (currentItem.categoryName != null && currentItem.categoryName!!.isNotEmpty()) {
                        val categoryRoutes =
                            newView.findViewById<FontTextView>(R.id.categoryRoutes)
                        categoryRoutes.visibility = View.VISIBLE
                        categoryRoutes.text = currentItem.categoryName
                    }
                    // The summary is written only when both a duration and at least one matching
                    // tour exist. One tour uses the one_location string; 4 tours with duration 2h
                    // give 4, the locations string, a comma, the duration string and 2h.
                    if (currentItem.duration != null && currentItem.duration!!.isNotEmpty()) {
                        if (tours.isNotEmpty()) {
                            if (tours.size == 0) {
                                val locationText =
                                    newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                                locationText.text =
                                    context.getString(R.string.no_locations) + ", " + context.resources.getString(
                                        R.string.duration
                                    ) + " " + currentItem.duration
                            }
                            if (tours.size == 1) {
                                val locationText =
                                    newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                                locationText.text =
                                    context.getString(R.string.one_location) + ", " + context.resources.getString(
                                        R.string.duration
                                    ) + " " + currentItem.duration
                            }
                            if (tours.size > 1) {
                                val locationText =
                                    newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                                locationText.text =
                                    tours.size.toString() + " " + context.resources.getString(R.string.locations) + ", " +
                                            context.resources.getString(R.string.duration) + " " + currentItem.duration
                            }
                        }
                    }
                }
            }
        } else {
            // For every other name, schedule rows on any day switch the row to the hours block and
            // hide the location line. Otherwise the same location, date or hidden fallback as for
            // ticket houses applies, and here the location line is made visible explicitly.
            if (schedule != null && !schedule.isEmpty()) {
                val locationText = newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                locationText.visibility = View.GONE
                val programLayout =
                    newView.findViewById<LinearLayout>(R.id.programLayoutCategory)
                programLayout.visibility = View.VISIBLE
                // Uses the same open-today check as the ticket house branch.
                val scheduleArray: List<SubsectionsSchedule> = Select().from(
                    SubsectionsSchedule::class.java
                ).where("subsectionName=?", subsectionDetailsTitle).and("weekday=?", weekday).execute()
                if (scheduleArray.isNotEmpty()) {
                    populateSchedule(
                        subsectionDetailsTitle,
                        weekday.toString(),
                        currentTime,
                        newView
                    )
                } else {
                    val openClosedText =
                        newView.findViewById<FontTextView>(R.id.openClosedTextCategory)
                    openClosedText.text = context.resources.getString(R.string.closed_text)
                    newView.findViewById<FontTextView>(R.id.openClosedTextCategory)
                        .setTextColor(context.resources.getColor(R.color.red_color, null))
                    val programText =
                        newView.findViewById<FontTextView>(R.id.programTextCategory)
                    programText.visibility = View.GONE
                }
            } else {
                if (subsectionsDetailsLocation != null && subsectionsDetailsLocation.isNotEmpty()) {
                    val locationText =
                        newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                    locationText.visibility = View.VISIBLE
                    val programLayout =
                        newView.findViewById<LinearLayout>(R.id.programLayoutCategory)
                    programLayout.visibility = View.GONE
                    locationText.text = subsectionsDetailsLocation
                } else if (subsectionsDateFrom != null && subsectionsDateFrom.isNotEmpty()) {
                    val programLayout =
                        newView.findViewById<LinearLayout>(R.id.programLayoutCategory)
                    programLayout.visibility = View.GONE
                    // Uses the same UTC to local conversion as above; a parse failure is caught
                    // and leaves the text unset.
                    try {
                        val SOURCE_FORMAT =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        SOURCE_FORMAT.timeZone = TimeZone.getTimeZone("UTC")
                        val convertedDate = SOURCE_FORMAT.parse(subsectionsDateFrom)
                        val DESIRED_FORMAT =
                            SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                        DESIRED_FORMAT.timeZone = TimeZone.getDefault()
                        val finalDate = DESIRED_FORMAT.format(convertedDate!!)
                        val locationText =
                            newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                        locationText.text = finalDate
                    } catch (e: Exception) {

                    }
                } else {
                    val locationText =
                        newView.findViewById<FontTextView>(R.id.subsectionsDetailsLocation)
                    locationText.visibility = View.GONE
                }
            }
        }
        // A null or empty title hides the name view.
        if (subsectionDetailsTitle != null && subsectionDetailsTitle.isNotEmpty()) {
            subsectionsDetailsName.visibility = View.VISIBLE
            if (currentItem.name == StringUtils.getInstance().publicRoutesString()) {
                // Public route titles gain their end points from the first away station and the
                // first back station, reading title - X <-> Y. At least one station must exist in
                // each direction, since [0] on an empty list throws.
                val aras: List<TransportStations> =
                    Select().from(TransportStations::class.java).where("direction=?", "away")
                        .and("lineTitle=?", currentItem.title).execute()
                val intors: List<TransportStations> = Select().from(
                    TransportStations::
                    class.java
                ).where("direction=?", "back").and("lineTitle=?", currentItem.title).execute()
                subsectionsDetailsName.text = subsectionDetailsTitle + " - " + aras[0].title +
                        " <-> " + intors[0].title
            } else {
                subsectionsDetailsName.text = subsectionDetailsTitle
            }
        } else {
            subsectionsDetailsName.visibility = View.GONE
        }
        // Only a true showSubsectionImage loads an image; null or false leaves the image layout as
        // the branches above set it. The first attachment is loaded, otherwise a placeholder, and
        // fit with centerCrop scales either one to fill the view.
        if (currentItem.showSubsectionImage != null && currentItem.showSubsectionImage!!) {
            detailsImageLayout.visibility = View.VISIBLE
            if (subsectionDetailsImagesUrls.isNotEmpty()) {
                Picasso.get()
                    .load(subsectionDetailsImagesUrls[0].imageURL())
                    .fit()
                    .centerCrop()
                    .into(imageView)
            } else {
                Picasso.get()
                    .load(R.drawable.placeholder_empty)
                    .fit()
                    .centerCrop()
                    .into(imageView)
            }
        }
        return newView
    }

    /**
     * Sets the open/closed label and hours text of subsectionView for the given weekday. Rows are
     * checked in query order. The first row whose range contains currentTime marks the place open,
     * shows ', HH:mm - HH:mm' and stops the loop. Each row that does not contain it writes closed
     * and hides the hours, so when none match the place shows closed. Example: rows
     * 08:00:00-12:00:00 and 13:00:00-17:00:00 at 14:10:00 give closed, then open with ', 13:00 -
     * 17:00'.
     */
    fun populateSchedule(
        subsectionDetailsTitle: String?, dayOfWeek: String?,
        currentTime: String, subsectionView: View
    ) {
        val scheduleArray: List<SubsectionsSchedule> = Select().from(
            SubsectionsSchedule::class.java
        ).where("subsectionName=?", subsectionDetailsTitle).and("weekday=?", dayOfWeek).execute()
        if (scheduleArray.isNotEmpty()) {
            for (i in scheduleArray.indices) {
                val schedule = scheduleArray[i]
                // The rows already come from a weekday query, so this compares the same value
                // again as text.
                if (schedule.weekday.equals(dayOfWeek.toString())) {
                    val startTime = schedule.startTime
                    val endTime = schedule.endTime
                    // A null start or end, a parse failure, or a time string rejected by
                    // isTimeBetweenTwoTime lands in the catch and hides the whole hours block for
                    // this row.
                    try {
                        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                        val convertedStartDate = sdf.parse(startTime!!)
                        val convertedEndDate = sdf.parse(endTime!!)
                        // Seconds are dropped for display, so 08:30:00 becomes 08:30.
                        val desiredFormat =
                            SimpleDateFormat("HH:mm", Locale.getDefault())
                        val finalStartDate = desiredFormat.format(convertedStartDate!!)
                        val finalEndDate = desiredFormat.format(convertedEndDate!!)
                        if (isTimeBetweenTwoTime(startTime, endTime, currentTime)) {
                            val programText =
                                subsectionView.findViewById<FontTextView>(R.id.programTextCategory)
                            programText.visibility = View.VISIBLE
                            val openClosedText = subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory)
                            openClosedText.text = context.resources.getString(R.string.open_text)
                            subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory)
                                .setTextColor(context.resources.getColor(R.color.green_color, null))
                            subsectionView.findViewById<FontTextView>(R.id.programTextCategory)
                                .setTextColor(context.resources.getColor(R.color.general_color, null))
                            programText.text = ", $finalStartDate - $finalEndDate"
                            break
                        } else {
                            val openClosedText = subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory)
                            openClosedText.text = context.resources.getString(R.string.closed_text)
                            subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory)
                                .setTextColor(context.resources.getColor(R.color.red_color, null))
                            val programText =
                                subsectionView.findViewById<FontTextView>(R.id.programTextCategory)
                            programText.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        val programLayout =
                            subsectionView.findViewById<LinearLayout>(R.id.programLayoutCategory)
                        programLayout.visibility = View.GONE
                    }
                }
            }
        } else {
            // No rows for the day means closed.
            val openClosedText =
                subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory)
            openClosedText.text = context.resources.getString(R.string.closed_text)
            subsectionView.findViewById<FontTextView>(R.id.openClosedTextCategory)
                .setTextColor(context.resources.getColor(R.color.red_color, null))
            val programText =
                subsectionView.findViewById<FontTextView>(R.id.programTextCategory)
            programText.visibility = View.GONE
        }
    }

    /**
     * Decides whether argCurrentTime lies between start and end on a 24-hour clock, allowing
     * ranges that pass midnight. All three strings must be HH:mm:ss with hours 00-23; otherwise
     * require throws IllegalArgumentException with the message ILLEGAL. Equal start and end give
     * false.
     */
    @Throws(ParseException::class)
    fun isTimeBetweenTwoTime(
        argStartTime: String, argEndTime: String,
        argCurrentTime: String
    ): Boolean {
        require(
            argStartTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$".toRegex())
                    && argEndTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$".toRegex())
                    && argCurrentTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$".toRegex())
        ) { "ILLEGAL" }
        // A time-only pattern parses to a Date on one shared base day, so moving some of the three
        // values a day ahead turns a range that passes midnight into an ordered one.
        var startTime =
            SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(argStartTime)
        val startCalendar = Calendar.getInstance()
        startCalendar.time = startTime!!
        var currentTime =
            SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(argCurrentTime)
        val currentCalendar = Calendar.getInstance()
        currentCalendar.time = currentTime!!
        var endTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(argEndTime)
        val endCalendar = Calendar.getInstance()
        endCalendar.time = endTime!!
        // Shift times forward by a day to compare ranges that cross midnight
        if (currentTime.compareTo(endTime) < 0) {
            // Traced for 09:00:00-17:00:00 at 12:00:00: current moves a day ahead because it is
            // before the end, and start moves too because it precedes the end. Current is not
            // before start but is after the first-day end, so end also moves, and 12:00 on the
            // next day is before 17:00 on the next day: true. At 18:00:00 current stays, start
            // moves ahead, and current is before start: false.
            currentCalendar.add(Calendar.DATE, 1)
            currentTime = currentCalendar.time
        }
        if (startTime.compareTo(endTime) < 0) {
            startCalendar.add(Calendar.DATE, 1)
            startTime = startCalendar.time
        }
        // Overnight 22:00:00-06:00:00 at 03:00:00: only current moves ahead. It is not before the
        // first-day 22:00 and is after the first-day 06:00, so end moves, and 03:00 on the next
        // day is before 06:00 on the next day: true. At 12:00:00 nothing moves and 12:00 is before
        // 22:00: false.
        return if (currentTime!!.before(startTime)) {
            false
        } else {
            if (currentTime.after(endTime)) {
                endCalendar.add(Calendar.DATE, 1)
                endTime = endCalendar.time
            }
            // Current equal to end gives false and current equal to start gives true, so the range
            // includes its start and excludes its end.
            currentTime.before(endTime)
        }
    }

    /**
     * Stores the constructor's Context for inflation and resource lookups in getView and
     * populateSchedule.
     */
    init {
        this.context = context
    }
}
