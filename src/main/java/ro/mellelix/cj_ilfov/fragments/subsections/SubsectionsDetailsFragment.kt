/*
 * Shows the details screen for one item chosen by title, reading it from the local ActiveAndroid
 * tables for news, events, other subsections, weekly schedules and transport stations, and filling
 * one data-bound layout while hiding every section that has no data. The caller sets the title
 * with sendSubsectionName. onCreateView then inflates the binding and creates the presenter once.
 * When initialiseViews runs, each populate method queries by that title and writes only if a row
 * matches. Events can be written to the device calendar through the calendar provider after a
 * permission check. Navigation, image viewing and map screens are all handed to the presenter.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.CalendarContract
import android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.activeandroid.query.Select
import com.bumptech.glide.Glide
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsNewsActivity
import ro.mellelix.cj_ilfov.adapters.SubsectionDetailsPagerAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.Events
import ro.mellelix.cj_ilfov.database.models.News
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.SubsectionsSchedule
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.databinding.FragmentSubsectionsDetailsBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.subsections.news.TabFragment
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.SubsectionsDetailsFragmentInterface
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.SubsectionsDetailsFragmentPresenter

/**
 * Acts as the View side of its contract. The presenter is built in onCreateView and given this
 * fragment, and taps on images, points and maps are routed back to it through mPresenter.
 */
class SubsectionsDetailsFragment : BaseFragment(), SubsectionsDetailsFragmentInterface.View {

    /**
     * Set only on the first onCreateView. Every populate, listener and inflate method dereferences
     * it, so calling any of them before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSubsectionsDetailsBinding
    /**
     * Guards against re-inflation. When the view is recreated, for example on returning from the
     * back stack, the same binding and presenter are reused, so views that were already filled
     * keep their content.
     */
    private var inited = false

    var mPresenter: SubsectionsDetailsFragmentInterface.Presenter? = null
    /**
     * Title used as the key in every query in this class. It must be set before initialiseViews or
     * updateTopBar runs, or the queries run against whatever value is current.
     */
    var selectedSubsection: String = ""

    companion object {
        /**
         * Returns a fragment with no arguments. The item to show is passed afterwards through
         * sendSubsectionName, not through a Bundle.
         */
        fun getInstance(): SubsectionsDetailsFragment {
            return SubsectionsDetailsFragment()
        }

        const val tag: String = "subsections_details_fragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!inited) {
            // Inflated with a null parent and attachToParent false, so the layout is not tied to
            // the first container and its root can be returned again on later calls.
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_subsections_details,
                null,
                false
            )
            inited = true
            setPresenter(SubsectionsDetailsFragmentPresenter(this))
        }

        // Runs on every onCreateView, not just the first, so the host activity's header and back
        // button are reset whenever this fragment's view is shown again.
        updateTopBar()
        return binding.root
    }

    /**
     * Forwards the chosen attachment to the presenter, which decides how to show it.
     */
    override fun showImageFragment(selectedImage: Attachment) {
        mPresenter?.showImageFragment(selectedImage)
    }

    override fun initialiseViews() {
        // Inter-word justification exists only from API 26. Older devices fall back to
        // left-aligned text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.descriptionText.justificationMode =
                JUSTIFICATION_MODE_INTER_WORD
        } else {
            binding.descriptionText.gravity = Gravity.LEFT
        }

        // Each populate call returns without changes when its table has no row with the title. If
        // several tables match, later calls overwrite the shared title, description, link and
        // location views, so subsection data written last wins over news or event data.
        populateNewsDetails()
        populateEventsDetails()
        populateOthersSubsections()
        inflateInboundStations()
        inflateOutboundStations()
    }

    /**
     * Sizes the image pager so its height follows the first image's aspect ratio at full screen
     * width. Example: widthPixels 1080 and density 3 give width 360 dp. A 800x400 image gives
     * aspect 2.0, so the height is 360 / 2.0 * 3 = 540 px. Without stored dimensions the height
     * becomes 360 * 3 = 1080 px, a square.
     */
    private fun resize(attachment: Attachment) {

        val density = binding.subsectionsPagerLayout.context.resources.displayMetrics.density


        // Screen width in dp (pixels divided by density). The result is null when the fragment has
        // no context, and then the pager keeps its layout height.
        val width = this.context?.resources?.displayMetrics?.widthPixels?.div(
            this.context?.resources?.displayMetrics?.density ?: 1f
        )

        if (width != null) {


            val layoutParams = binding.subsectionsPagerLayout.layoutParams
            if (attachment.height != null && attachment.width != null) {
                val aspectRatio = attachment.width!!.toDouble() / attachment.height!!.toInt()

                // Converts back to pixels by multiplying by density, because layoutParams.height
                // is in pixels.
                layoutParams.height = (width / aspectRatio * density).toInt()
            } else {
                layoutParams.height = (width * density).toInt()
            }

            binding.subsectionsPagerLayout.layoutParams = layoutParams

        }
    }

    /**
     * Touching the pager area turns off the outer scroll view's scrolling so horizontal swipes
     * reach the pager, and touching the main layout turns it back on.
     */
    override fun setListeners() {
        binding.detailsPagerTouch.setOnTouchListener(disableScrollViewTouchListener)
        binding.mainDetailsLayout.setOnTouchListener(enableScrollViewTouchListener)
        // In Android, setOnClickListener makes the view clickable even when given null, so
        // detailsLayout consumes taps instead of letting them fall through to views beneath it.
        binding.detailsLayout.setOnClickListener(null)
    }

    override fun setPresenter(presenter: SubsectionsDetailsFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Looks up the first News row whose title equals selectedSubsection. executeSingle yields null
     * when there is none, and then nothing in the layout is touched.
     */
    fun populateNewsDetails() {
        val detailsNews: News? = Select()
            .from(News::class.java)
            .where("title=?", selectedSubsection)
            .executeSingle()
        if (detailsNews != null) {
            val allImages: List<Attachment> = detailsNews.attachments
            val titleString = detailsNews.title
            val urlString = detailsNews.link
            val descriptionString = detailsNews.description
            val dateString = detailsNews.dateString
            var formatter: SimpleDateFormat
            val locationAddress = detailsNews.location

            // News items have no opening hours, so the schedule row is always hidden here.
            binding.programLayout.visibility = View.GONE
            if (dateString.isNotEmpty()) {

                try {
                    // Stored dates are read as UTC in the pattern yyyy-MM-dd HH:mm:ss and shown in
                    // the device zone as "dd MMM yyyy at HH:mm". A stored 10:00 is shown as 12:00
                    // on a device at UTC+2.
                    formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    formatter.timeZone = TimeZone.getTimeZone("UTC")
                    val value = formatter.parse(dateString)

                    val dateFormatter = SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                    dateFormatter.timeZone = TimeZone.getDefault()
                    val currentDate = dateFormatter.format(value!!)

                    binding.dateNewsText.visibility = View.VISIBLE
                    binding.dateNewsText.text = currentDate
                } catch (e: Exception) {

                }
            } else {
                binding.dateNewsText.visibility = View.GONE
            }


            if (descriptionString.isNotEmpty()) {
                binding.descriptionText.text = descriptionString
            } else {
                binding.descriptionLayout.visibility = View.GONE
            }

            // A tap on the address opens it in a maps search through locationIntent. With no
            // address, the whole location block is hidden.
            if (locationAddress != null && locationAddress.isNotEmpty()) {

                binding.locationText.text = locationAddress

                binding.locationText.setOnClickListener {
                    locationIntent(locationAddress)
                }

            } else {
                binding.locationLayout.visibility = View.GONE
            }
            if (titleString.isNotEmpty()) {
                binding.subsectionTitle.text = titleString
            } else {
                binding.subsectionTitle.visibility = View.GONE
            }

            if (urlString.isNotEmpty()) {
                binding.linkText.text = urlString
                binding.linkLayout.setOnClickListener {
                    linkIntent(urlString)
                }
            } else {
                binding.linkLayout.visibility = View.GONE
            }
            // News rows have no phone or email, so both blocks are always hidden.
            binding.phoneLayout.visibility = View.GONE

            binding.emailLayout.visibility = View.GONE

            // Only the first image decides the pager height, and the adapter gets every image. The
            // page dots are pointless for a single image, so they are hidden. With no images, the
            // pager and its dots are both removed.
            if (allImages.isNotEmpty()) {

                resize(allImages[0])

                val adapter = SubsectionDetailsPagerAdapter(
                    this,
                    allImages,
                )

                binding.viewPagerDetails.adapter = adapter
                binding.pageIndicatorView.setViewPager(binding.viewPagerDetails)
                binding.pageIndicatorView.setRadius(3)

                if (allImages.size == 1) {
                    binding.pageIndicatorView.visibility = View.GONE
                }
            } else {
                binding.subsectionsPagerLayout.visibility = View.GONE
                binding.pageIndicatorView.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the layout from the first Events row with this title. The date range and the
     * add-to-calendar button appear only when both the start and end strings parse.
     */
    fun populateEventsDetails() {

        val detailsEvent: Events? = Select()
            .from(Events::class.java)
            .where("title=?", selectedSubsection)
            .executeSingle()

        if (detailsEvent != null) {
            val allImages: List<Attachment> = detailsEvent.attachments
            val titleString = detailsEvent.title
            val urlString = detailsEvent.link
            val descriptionString = detailsEvent.description
            val startDateString = detailsEvent.startDateString
            val endDateString = detailsEvent.endDateString
            var formatter: SimpleDateFormat
            val locationAddress = detailsEvent.location

            // Events show a start-to-end range in programLayout instead of the single news date.
            binding.dateNewsText.visibility = View.GONE
            if (startDateString.isNotEmpty() && endDateString.isNotEmpty()) {
                try {
                    formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    formatter.timeZone = TimeZone.getTimeZone("UTC")
                    // Both values are parsed as UTC before the button becomes visible. If either
                    // parse throws, the catch leaves the button and the range as they were.
                    val valueStart = formatter.parse(startDateString)
                    val valueEnd = formatter.parse(endDateString)

                    binding.addToCalendarLayout.visibility = View.VISIBLE

                    // Calendar permissions are requested as soon as an event with valid dates is
                    // shown, so the later tap on add-to-calendar usually finds them already
                    // granted. The !! throws if the fragment has no context.
                    checkAndroidVersion(this.context!!)
                    binding.addToCalendarLayout.setOnClickListener {
                        // The click passes the UTC-parsed Date objects. Date values are absolute
                        // instants, so addEvent's millisecond times need no further zone
                        // conversion.
                        addEvent(titleString, valueStart!!, valueEnd!!, locationAddress)
                    }

                    val dateFormatterStart =
                        SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                    dateFormatterStart.timeZone = TimeZone.getDefault()
                    val currentFormattedStartDate = dateFormatterStart.format(valueStart!!)
                    val currentFormattedEndDate = dateFormatterStart.format(valueEnd!!)

                    binding.programLayout.visibility = View.VISIBLE
                    // Both ends use the device zone and the same pattern, for example "05 Mar 2024
                    // at 10:00 - 05 Mar 2024 at 12:00" style text.
                    binding.programText.text =
                        "$currentFormattedStartDate - $currentFormattedEndDate"
                } catch (e: Exception) {

                }


            } else {
                binding.programLayout.visibility = View.GONE
                binding.addToCalendarLayout.visibility = View.GONE
            }



            if (descriptionString.isNotEmpty()) {
                binding.descriptionText.text = descriptionString
            } else {
                binding.descriptionLayout.visibility = View.GONE
            }
            if (titleString.isNotEmpty()) {
                binding.subsectionTitle.text = titleString
            } else {
                binding.subsectionTitle.visibility = View.GONE
            }
            if (urlString.isNotEmpty()) {
                binding.linkText.text = urlString

                binding.linkLayout.setOnClickListener {
                    linkIntent(urlString)
                }
            } else {
                binding.linkLayout.visibility = View.GONE
            }
            binding.phoneLayout.visibility = View.GONE

            binding.emailLayout.visibility = View.GONE

            if (allImages.isNotEmpty()) {

                resize(allImages[0])

                val adapter = SubsectionDetailsPagerAdapter(
                    this,
                    allImages,
                )
                binding.viewPagerDetails.adapter = adapter
                binding.pageIndicatorView.setViewPager(binding.viewPagerDetails)
                binding.pageIndicatorView.setRadius(3)

                if (allImages.size == 1) {
                    binding.pageIndicatorView.visibility = View.GONE
                }

            } else {
                binding.subsectionsPagerLayout.visibility = View.GONE
                binding.pageIndicatorView.visibility = View.GONE
            }

            // Unlike the news path, this sets the location block visible explicitly, then binds
            // the tap to locationIntent.
            if (locationAddress.isNotEmpty()) {
                binding.locationLayout.visibility = View.VISIBLE

                binding.locationText.text = locationAddress
                binding.locationText.setOnClickListener {
                    locationIntent(locationAddress)
                }

            } else {
                binding.locationLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the layout from the first SubsectionsDetails row with this title. On top of the shared
     * title, description, link and images, it handles tourist-route points, city lists, distance,
     * contact rows, an extra link and the open or closed status from SubsectionsSchedule.
     */
    fun populateOthersSubsections() {
        val detailsSubsection: SubsectionsDetails? = Select()
            .from(SubsectionsDetails::class.java)
            .where("title=?", selectedSubsection)
            .executeSingle()

        if (detailsSubsection != null) {
            val allImages: List<Attachment> = detailsSubsection.attachmentList
            val titleString = detailsSubsection.title
            val urlString = detailsSubsection.link
            val phoneNumber = detailsSubsection.phone
            val emailTitle = detailsSubsection.email
            val locationAddress = detailsSubsection.location
            val description = detailsSubsection.description
            val stbLink = detailsSubsection.stbLink

            binding.dateNewsText.visibility = View.GONE
            val cal = Calendar.getInstance()
            cal.firstDayOfWeek = Calendar.MONDAY
            // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7 whatever firstDayOfWeek is, so
            // weekday runs from 0 for Sunday to 6 for Saturday. A Wednesday gives 3.
            val weekday = cal[Calendar.DAY_OF_WEEK] - 1

            val hour: Int = cal[Calendar.HOUR_OF_DAY]
            val minutes: Int = cal[Calendar.MINUTE]
            val seconds: Int = cal[Calendar.SECOND]
            // Zero-padded to HH:mm:ss (9:05:07 becomes "09:05:07"), the only form
            // isTimeBetweenTwoTime accepts.
            val currentTime = String.format("%02d:%02d:%02d", hour, minutes, seconds)

            // Route entries are recognised by comparing name with the string from StringUtils.
            // Only they get a duration row and a list of their points. titleString!! throws if the
            // row has no title.
            if (detailsSubsection.name == StringUtils.getInstance().tourismRoutesString()) {
                if (detailsSubsection.duration != null && detailsSubsection.duration!!.isNotEmpty()) {
                    binding.durationLayout.visibility = View.VISIBLE
                    binding.durationText.text = detailsSubsection.duration
                } else {
                    binding.durationLayout.visibility = View.GONE
                }

                populatePointsOfInterestTouristRoutes(titleString!!)
            }

            if (detailsSubsection.citiesArray != null && detailsSubsection.citiesArray!!.isNotEmpty()) {
                // populateCitiesRoads clears the same container and replaces the header that the
                // route points use, so when both apply, the city list is what remains.
                populateCitiesRoads(detailsSubsection.citiesArray!!)
            }

            if (detailsSubsection.distance != null && detailsSubsection.distance!!.isNotEmpty()) {
                binding.distanceLayout.visibility = View.VISIBLE
                binding.distanceText.text = detailsSubsection.distance
            } else {
                binding.distanceLayout.visibility = View.GONE
            }

            // Finds whether any schedule rows exist for this title. This query uses titleString
            // and the next one uses selectedSubsection, and the two are equal because the row was
            // found by that title.
            val subsectionSelected = Select().from(SubsectionsSchedule::class.java)
                .where("subsectionName=?", titleString).execute<SubsectionsSchedule>()

            if (subsectionSelected != null && subsectionSelected.isNotEmpty()) {
                // Builds the weekly overlay up front. Tapping the status row shows it, and its OK
                // button, wired in inflateSchedule, hides it again.
                inflateSchedule()

                binding.programLayout.setOnClickListener {
                    binding.scheduleLayout.visibility = View.VISIBLE
                }

                val detailsSchedule = Select().from(SubsectionsSchedule::class.java)
                    .where("subsectionName=?", selectedSubsection).and("weekday=?", weekday)
                    .execute<SubsectionsSchedule>()
                if (detailsSchedule.isNotEmpty()) {
                    // Walks today's intervals. The first one that contains the current time sets
                    // open text in green with its hours and stops the loop. Each non-matching
                    // interval sets closed in red, so closed remains when none match. Example:
                    // rows 09:00-13:00 and 14:00-18:00 at 15:30:00 give closed and then ", 14:00 -
                    // 18:00" open.
                    for (j in detailsSchedule.indices) {
                        val scheduleDetail = detailsSchedule[j]
                        val weekdaySubsection = scheduleDetail.weekday
                        // The query already filtered on weekday, so this string comparison repeats
                        // that filter.
                        if (weekdaySubsection.equals(weekday.toString(), ignoreCase = false)) {
                            val startTime = scheduleDetail.startTime
                            val endTime = scheduleDetail.endTime
                            var startTimeFormat: Date?
                            var endTimeFormat: Date?
                            var currentTimeFormat: Date?
                            val displayFormat: SimpleDateFormat
                            var displayedStartTime: String
                            var displayedEndTime: String
                            val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                            try {
                                startTimeFormat = sdf.parse(startTime!!)
                                endTimeFormat = sdf.parse(endTime!!)
                                currentTimeFormat = sdf.parse(currentTime)
                                displayFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                                displayedStartTime = displayFormat.format(startTimeFormat!!)
                                displayedEndTime = displayFormat.format(endTimeFormat!!)
                                if (isTimeBetweenTwoTime(startTime, endTime, currentTime)) {
                                    binding.programText.visibility = View.VISIBLE
                                    binding.openClosedText.text = resources.getString(R.string.open_text)

                                    binding.openClosedText.setTextColor(resources.getColor(R.color.green_color, null));
                                    binding.programText.text = ", $displayedStartTime - $displayedEndTime"
                                    break
                                } else {
                                    binding.openClosedText.text = resources.getString(R.string.closed_text)
                                    binding.openClosedText.setTextColor(resources.getColor(R.color.red_color, null));
                                    binding.programText.visibility = View.GONE
                                }
                            } catch (e: Exception) {
                                // A null time (through !!), a parse error or a bad format reported
                                // by isTimeBetweenTwoTime hides the whole status row instead of
                                // showing a wrong state.
                                binding.programLayout.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    // Schedule rows exist but none fall on today, so the place is shown as closed.
                    binding.openClosedText.text = resources.getString(R.string.closed_text)
                    binding.openClosedText.setTextColor(resources.getColor(R.color.red_color, null));
                    binding.programText.visibility = View.GONE
                }
            } else {
                // The title has no schedule rows at all, so no status row is shown.
                binding.programLayout.visibility = View.GONE
            }


            if (description != null && description.isNotEmpty()) {
                binding.descriptionText.text = description
            } else {
                binding.descriptionLayout.visibility = View.GONE
            }

            if (locationAddress != null && locationAddress.isNotEmpty()) {
                binding.locationText.text = locationAddress
                binding.locationLayout.setOnClickListener {
                    locationIntent(locationAddress)
                }
            } else {
                binding.locationLayout.visibility = View.GONE
            }

            if (titleString != null && titleString.isNotEmpty()) {
                binding.subsectionTitle.text = titleString
            } else {
                binding.subsectionTitle.visibility = View.GONE
            }

            if (urlString != null && urlString.isNotEmpty()) {
                binding.linkText.text = urlString
                binding.linkLayout.setOnClickListener {
                    linkIntent(urlString)
                }
            } else {
                binding.linkLayout.visibility = View.GONE
            }

            if (phoneNumber != null && phoneNumber.isNotEmpty()) {
                binding.phoneText.text = phoneNumber
                binding.phoneLayout.setOnClickListener {
                    // Throws NullPointerException if the tap arrives while the fragment has no
                    // activity. On devices without telephony the tap does nothing.
                    val packagemanager: PackageManager = activity?.packageManager
                        ?: throw NullPointerException()
                    if (packagemanager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                        phoneIntent(phoneNumber)
                    }
                }
            } else {
                binding.phoneLayout.visibility = View.GONE

            }

            if (emailTitle != null && emailTitle.isNotEmpty()) {
                binding.emailText.text = emailTitle
                binding.emailLayout.setOnClickListener {
                    emailIntent(emailTitle)
                }
            } else {
                binding.emailLayout.visibility = View.GONE
            }

            if (allImages.isNotEmpty()) {

                resize(allImages[0])

                val adapter =
                    SubsectionDetailsPagerAdapter(this,
                        allImages,
                    )
                binding.viewPagerDetails.adapter = adapter
                binding.pageIndicatorView.setViewPager(binding.viewPagerDetails)
                binding.pageIndicatorView.setRadius(3)

                if (allImages.size == 1) {
                    binding.pageIndicatorView.visibility = View.GONE
                }

            } else {
                binding.subsectionsPagerLayout.visibility = View.GONE
                binding.pageIndicatorView.visibility = View.GONE
            }

            // No else branch: without this link, stbLinkLayout keeps the visibility the layout
            // file gives it.
            if (stbLink != null && stbLink.isNotEmpty()) {
                binding.stbLinkLayout.visibility = View.VISIBLE
                binding.stbLinkText.text = stbLink

                binding.stbLinkLayout.setOnClickListener {
                    linkIntent(stbLink)
                }
            }

        }
    }

    /**
     * Opens the link with ACTION_VIEW. Any exception, such as having no app to handle the URI, is
     * swallowed, so a bad link makes the tap do nothing.
     */
    fun linkIntent(link: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: Exception) {
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call.
     * Uri.fromParts escapes the number as the tel scheme-specific part.
     */
    fun phoneIntent(number: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
    }

    /**
     * The message/rfc822 type narrows the chooser to email apps, and EXTRA_EMAIL must be an array
     * of recipients. NEW_TASK is added to the inner intent, and a failure to start the chooser is
     * ignored.
     */
    fun emailIntent(email: String) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))

        try {
            startActivity(Intent.createChooser(emailIntent, "Choose Email Client..."))
        } catch (ex: Exception) {
        }
    }

    fun locationIntent(location: String) {
        // The address is URI-encoded into the q parameter of a maps web search, so spaces and
        // commas survive. Whatever app handles that http URL opens it.
        val locationUrl = "http://maps.google.co.in/maps?q=${Uri.encode(location)}"
        val mapIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(locationUrl)
        )
        startActivity(mapIntent)
    }

    /**
     * Must be called before the view is created for the first time, because populate methods and
     * updateTopBar read selectedSubsection when they run.
     */
    fun sendSubsectionName(sender: String) {
        selectedSubsection = sender
    }

    /**
     * Adapts the host activity's shared header to this item. Only two activity types are handled,
     * and with any other host or no activity nothing changes.
     */
    fun updateTopBar() {

        if (activity != null) {
            if (activity is SubsectionsActivity) {

                val subsectionActivity = activity as SubsectionsActivity

                val sectionNameText =
                    subsectionActivity.findViewById<FontTextView>(R.id.sectionNameText)

                val mapImage = subsectionActivity.findViewById<ImageView>(R.id.mapImage)

                subsectionActivity.findViewById<ImageView>(R.id.backButtonSubsections)
                    .setOnClickListener {
                        mPresenter?.popBackStack()
                    }

                // Route points are rows flagged touristRoutes whose tourName is this title. The
                // map icon is shown only when there are some, and it passes them as the first
                // argument to showMapFragment.
                val pointsRoutes =
                    Select().from(SubsectionsDetails::class.java).where("touristRoutes=?", true)
                        .and("tourName=?", selectedSubsection)
                        .execute<SubsectionsDetails>()
                if (pointsRoutes.size != 0) {
                    mapImage.visibility = View.VISIBLE
                    mapImage.setOnClickListener {
                        mPresenter?.showMapFragment(pointsRoutes, null, null)
                    }
                } else {
                    mapImage.visibility = View.GONE
                }

                sectionNameText.visibility = View.VISIBLE

                val detailsEvent: Events? = Select()
                    .from(Events::class.java)
                    .where("title=?", selectedSubsection)
                    .executeSingle()
                val detailsNews: News? = Select()
                    .from(News::class.java)
                    .where("title=?", selectedSubsection)
                    .executeSingle()
                val detailsNewsEvents: News? = Select()
                    .from(News::class.java)
                    .where("title=?", selectedSubsection)
                    .and("newsType=?", "events")
                    .executeSingle()
                // Header priority is an Events row, then a News row of type events, then any News
                // row, and otherwise the generic details title.
                if (detailsEvent != null) {
                    sectionNameText.text = resources.getString(R.string.title_events_details)
                } else if (detailsNewsEvents != null) {
                    sectionNameText.text = resources.getString(R.string.title_events_details)
                } else if (detailsNews != null) {
                    sectionNameText.text = resources.getString(R.string.title_news_details)
                } else {
                    sectionNameText.text = resources.getString(R.string.details_text)
                }
            } else if (activity is SubsectionsNewsActivity) {

                val subsectionActivity = activity as SubsectionsNewsActivity

                val sectionNameText =
                    subsectionActivity.findViewById<FontTextView>(R.id.sectionNameTextNews)

                subsectionActivity.findViewById<ImageView>(R.id.backButtonSubsectionsNews)
                    .setOnClickListener {
                        // Besides popping this fragment, the back button asks the fragment tagged
                        // tab_fragment to redraw its own header, since both share the news
                        // activity's top bar.
                        mPresenter?.popBackStack()

                        val fragment =
                            subsectionActivity.supportFragmentManager.findFragmentByTag("tab_fragment") as TabFragment?
                        if (fragment != null) {
                            fragment.updateTopBar()
                        }
                    }

                sectionNameText.visibility = View.VISIBLE

                // Only the Events table decides the header here. Any other title, including a news
                // title, gets the news details header.
                val detailsNews: Events? = Select()
                    .from(Events::class.java)
                    .where("title=?", selectedSubsection)
                    .executeSingle()

                if (detailsNews != null) {
                    sectionNameText.text = resources.getString(R.string.title_events_details)
                } else {
                    sectionNameText.text = resources.getString(R.string.title_news_details)
                }
            }
        }

    }

    /**
     * Lists the stations of this line whose direction is away, numbered from 1 in query order. The
     * whole inbound block is hidden when there are none.
     */
    fun inflateInboundStations() {
        val stations = Select()
            .from(TransportStations::class.java).where("direction=?", "away")
            .and("lineTitle=?", selectedSubsection)
            .execute<TransportStations>()
        if (stations != null && stations.isNotEmpty()) {
            // See-map shows every inbound station of the line together.
            binding.seeMapInbound.setOnClickListener {
                mPresenter?.showMapFragment(null, stations, null)
            }

            // The container is cleared first so that calling this again rebuilds the list instead
            // of appending a second copy.
            binding.inboundContainer.removeAllViews()

            for (i in stations.indices) {

                val transportSelected = stations[i]

                val title = transportSelected.title
                val scheduleLink = transportSelected.scheduleLink
                val times = transportSelected.times

                val scheduleItem = LayoutInflater.from(this.context)
                    .inflate(R.layout.stations_item, null)

                // Runs once per row while building the list, not on tap. It matches stations by
                // title and direction only, so rows from other lines with the same name are
                // included, and the 1-based position goes with them to the map.
                val stationSelected = Select().from(TransportStations::class.java)
                    .where("title=?", title).and("direction=?", "away")
                    .execute<TransportStations>()

                scheduleItem.setOnClickListener {
                    mPresenter?.showMapFragment(null, stationSelected, (i + 1).toString())
                }

                if (title != null && title.isNotEmpty()) {
                    val stationName = scheduleItem.findViewById<FontTextView>(R.id.stationName)
                    stationName.text = title
                }

                // The schedule icon prefers an external link. Without one it shows the stored
                // times in an alert, and with neither it is hidden.
                if (scheduleLink != null && scheduleLink.isNotEmpty()) {
                    val scheduleIcon = scheduleItem.findViewById<ImageView>(R.id.scheduleIcon)
                    scheduleIcon.setOnClickListener {
                        linkIntent(scheduleLink)
                    }
                } else {
                    if (times != null && times.isNotEmpty()) {
                        val scheduleIcon = scheduleItem.findViewById<ImageView>(R.id.scheduleIcon)
                        scheduleIcon.setOnClickListener {
                            Utils.getInstance().showAlert(resources.getString(R.string.header_schedule), times, activity)
                        }
                    } else {
                        scheduleItem.findViewById<ImageView>(R.id.scheduleIcon).visibility =
                            View.GONE

                    }
                }

                val stationNumber = scheduleItem.findViewById<FontTextView>(R.id.stationNumberText)
                stationNumber.text = (i + 1).toString()

                binding.inboundContainer.addView(scheduleItem)
            }
        } else {
            binding.inboundLayout.visibility = View.GONE
        }

    }

    /**
     * Same as inflateInboundStations, but for the back direction, the outbound container and the
     * outbound layout.
     */
    fun inflateOutboundStations() {
        val stations = Select()
            .from(TransportStations::class.java).where("direction=?", "back")
            .and("lineTitle=?", selectedSubsection)
            .execute<TransportStations>()
        if (stations != null && stations.isNotEmpty()) {
            binding.seeMapOutbound.setOnClickListener {
                mPresenter?.showMapFragment(null, stations, null)
            }

            binding.outboundContainer.removeAllViews()

            for (i in stations.indices) {

                val transportSelected = stations[i]

                val title = transportSelected.title
                val scheduleLink = transportSelected.scheduleLink
                val times = transportSelected.times

                val scheduleItem = LayoutInflater.from(this.context)
                    .inflate(R.layout.stations_item, null)

                // Per-row lookup by title limited to the back direction. The row's 1-based
                // position goes with it to the map.
                val stationSelected = Select().from(TransportStations::class.java)
                    .where("title=?", title).and("direction=?", "back")
                    .execute<TransportStations>()

                scheduleItem.setOnClickListener {
                    mPresenter?.showMapFragment(null, stationSelected, (i + 1).toString())
                }

                if (title != null && title.isNotEmpty()) {
                    val stationName = scheduleItem.findViewById<FontTextView>(R.id.stationName)
                    stationName.text = title
                }

                // Link first, then times in an alert, otherwise the schedule icon is hidden.
                if (scheduleLink != null && scheduleLink.isNotEmpty()) {
                    val scheduleIcon = scheduleItem.findViewById<ImageView>(R.id.scheduleIcon)
                    scheduleIcon.setOnClickListener {
                        linkIntent(scheduleLink)
                    }
                } else {
                    if (times != null && times.isNotEmpty()) {
                        val scheduleIcon = scheduleItem.findViewById<ImageView>(R.id.scheduleIcon)
                        scheduleIcon.setOnClickListener {
                            Utils.getInstance().showAlert(resources.getString(R.string.header_schedule), times, activity)
                        }
                    } else {
                        scheduleItem.findViewById<ImageView>(R.id.scheduleIcon).visibility =
                            View.GONE

                    }
                }

                val stationNumber = scheduleItem.findViewById<FontTextView>(R.id.stationNumberText)
                stationNumber.text = (i + 1).toString()

                binding.outboundContainer.addView(scheduleItem)
            }
        } else {
            binding.outboundLayout.visibility = View.GONE
        }

    }

    /**
     * Builds the weekly timetable overlay, one row per day from Monday to Sunday, each listing
     * that day's intervals or a closed label.
     */
    fun inflateSchedule() {
        binding.programContainer.removeAllViews()

        // A null listener still makes the background clickable, so taps on the dimmed area are
        // absorbed and do not reach the screen below.
        binding.programDetailsBackground.setOnClickListener(null)

        binding.okCardView.setOnClickListener {
            binding.scheduleLayout.visibility = View.GONE
        }

        // The rows run 1 = Monday through 7 = Sunday. The "weekday" value queried for each row is
        // the loop index, except for Sunday, stored as 0 as in the open/closed line above.
        for (i in 1..7) {

            val inflatedLayout = LayoutInflater.from(this.context).inflate(R.layout.program_item, null)


            var day = ""

            if (i == 1) day = resources.getString(R.string.monday)
            if (i == 2) day = resources.getString(R.string.tuesday)
            if (i == 3) day = resources.getString(R.string.wednesday)
            if (i == 4) day = resources.getString(R.string.thursday)
            if (i == 5) day = resources.getString(R.string.friday)
            if (i == 6) day = resources.getString(R.string.saturday)
            if (i == 7) day = resources.getString(R.string.sunday)

            val dayName =
                inflatedLayout.findViewById<FontTextView>(R.id.dayName)

            dayName.text = day

            // Ordering by the startTime string is chronological only because times are stored
            // zero-padded, as HH:mm:ss.
            val detailsSchedule = Select().from(SubsectionsSchedule::class.java)
                .where("subsectionName=?", selectedSubsection).and("weekday=?", (i % 7).toString())
                .orderBy("startTime ASC").execute<SubsectionsSchedule>()

            val linearLayout =
                inflatedLayout.findViewById<LinearLayout>(R.id.hoursContainer)


            linearLayout.removeAllViews()

            if (detailsSchedule.isNotEmpty()) {
                val circleProgram =
                    inflatedLayout.findViewById<CardView>(R.id.circleProgram)
                // Days with hours get the general color dot, and closed days get dark grey.
                circleProgram.setCardBackgroundColor(resources.getColor(R.color.general_color, null))

                for (j in detailsSchedule.indices) {
                    val scheduleDetail = detailsSchedule[j]

                    val startTime = scheduleDetail.startTime
                    val endTime = scheduleDetail.endTime

                    val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    // Unlike the open/closed check, nothing here catches a null time or a parse
                    // error, so one bad row throws out of inflateSchedule and out of
                    // populateOthersSubsections.
                    val startTimeFormat = sdf.parse(startTime!!)
                    val endTimeFormat = sdf.parse(endTime!!)

                    val displayFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                    val displayedStartTime = displayFormat.format(startTimeFormat!!)
                    val displayedEndTime = displayFormat.format(endTimeFormat!!)

                    val inflatedHour = LayoutInflater.from(this.context).inflate(R.layout.hours_item, null)

                    val hourText = inflatedHour.findViewById<FontTextView>(R.id.hourText)

                    hourText.text = "$displayedStartTime - $displayedEndTime"

                    inflatedLayout.findViewById<LinearLayout>(R.id.hoursContainer).addView(inflatedHour)
                }
            } else {
                val circleProgram =
                    inflatedLayout.findViewById<CardView>(R.id.circleProgram)
                circleProgram.setCardBackgroundColor(resources.getColor(R.color.dark_grey_color, null))

                val closedText =
                    inflatedLayout.findViewById<FontTextView>(R.id.hourTextClosed)
                closedText.text = resources.getString(R.string.closed_text)
            }

            binding.programContainer.addView(inflatedLayout)
        }
    }

    /**
     * Lists the points of a tourist route, meaning rows flagged touristRoutes with tourName equal
     * to the route title, as numbered cards with an image. A tap opens that point's own details by
     * title.
     */
    fun populatePointsOfInterestTouristRoutes(title: String) {
        binding.pointsOfInterestContainer.removeAllViews()

        binding.pointsInterestText.text = this.activity?.resources?.getString(R.string.points_interest_routes)

        val pointsOfInterest =
            Select().from(SubsectionsDetails::class.java).where("touristRoutes=?", true)
                .and("tourName=?", title)
                .execute<SubsectionsDetails>()
        // The layout is only ever made visible here. With no points it keeps whatever visibility
        // it already had.
        if (pointsOfInterest.size != 0) {
            binding.interestPointsLayout.visibility = View.VISIBLE
        }


        pointsOfInterest.forEachIndexed { index, points ->
            val pointsOfInterestItem =
                LayoutInflater.from(this.context).inflate(R.layout.points_of_interest_item, null)

            val pointNumber = pointsOfInterestItem.findViewById<FontTextView>(R.id.positionText)
            pointNumber.text = (index + 1).toString()

            val pointTitle = points.title
            val pointImage = points.attachmentList

            // The !! throws if a point has no title. An empty title leaves the card's text as
            // inflated.
            if (pointTitle!!.isNotEmpty()) {
                pointsOfInterestItem.findViewById<FontTextView>(R.id.subsectionDetailsText).text = points.title
            }

            val detailsImage = pointsOfInterestItem.findViewById<ImageView>(R.id.subsectionDetailsImageRoutes)
            detailsImage.visibility = View.VISIBLE
            // Only the first attachment is shown. Without one, Glide loads the empty placeholder
            // so the card keeps its image area.
            if (pointImage.isNotEmpty()) {
                Glide.with(this).load(pointImage[0].imageURL())
                    .into(
                        pointsOfInterestItem.findViewById(R.id.subsectionDetailsImageRoutes)
                    )
            } else {
                Glide.with(this).load(R.drawable.placeholder_empty)
                    .into(
                        pointsOfInterestItem.findViewById(R.id.subsectionDetailsImageRoutes)
                    )
            }

            pointsOfInterestItem.setOnClickListener {
                // Throws NullPointerException when the point has no title, because the presenter
                // needs a title to look up the details.
                mPresenter?.showSubsectionsDetailsFragment(points.title ?: throw NullPointerException())
            }

            binding.pointsOfInterestContainer.addView(pointsOfInterestItem)
        }
    }

    /**
     * Reuses the route-point card for a plain numbered list of city names. The image is removed
     * and taps do nothing.
     */
    fun populateCitiesRoads(citiesArray: ArrayList<String>) {
        binding.pointsOfInterestContainer.removeAllViews()

        binding.pointsInterestText.text = this.activity?.resources?.getString(R.string.cities)
        if (citiesArray.isNotEmpty()) {
            binding.interestPointsLayout.visibility = View.VISIBLE
        }


        citiesArray.forEachIndexed { index, arrayElement ->
            val pointsOfInterestItem =
                LayoutInflater.from(this.context).inflate(R.layout.points_of_interest_item, null)

            val pointNumber = pointsOfInterestItem.findViewById<FontTextView>(R.id.positionText)
            pointNumber.text = (index + 1).toString()

            if (arrayElement.isNotEmpty()) {
                pointsOfInterestItem.findViewById<FontTextView>(R.id.subsectionDetailsText).text = arrayElement
            }

            pointsOfInterestItem.findViewById<ImageView>(R.id.subsectionDetailsImageRoutes).visibility = View.GONE

            binding.pointsOfInterestContainer.addView(pointsOfInterestItem)
        }
    }


    /**
     * Adds the event to the device calendar if it is not there yet. Without both calendar
     * permissions it requests them and reports denial at once, so the user must tap again after
     * granting them.
     */
    fun addEvent(titleEvent: String, startDate: Date, endDate: Date, location: String?) {
        if (checkAndRequestPermissions(this.context ?: throw NullPointerException())) {

            try {
                // Calendar round-trips give the same epoch milliseconds as the Dates. These are
                // the bounds used both for the duplicate check and for the stored DTSTART and
                // DTEND.
                val cal = Calendar.getInstance()
                cal.time = startDate

                val beginTime = cal.timeInMillis

                val calEnd = Calendar.getInstance()
                calEnd.time = endDate
                val endTime = calEnd.timeInMillis

                // This duplicate check looks at the instances in the event's time span, so a
                // second tap on the same event shows "already added" instead of inserting again.
                if (!isEventInCalendar(this.context ?: throw NullPointerException(), titleEvent, beginTime, endTime)) {
                    val values = toContentValues(titleEvent, startDate, endDate, location)

                    val cr = this.context?.contentResolver
                        ?: throw NullPointerException()
                    // The insert result is not inspected. Success is judged afterwards by querying
                    // again.
                    cr.insert(getCalendarUri("events"), values)

                    // Give the provider a moment before checking that the event was stored
                    Handler().postDelayed({
                        // The delayed callback may fire after the fragment has left its activity,
                        // and then resources and context would fail, so it stops early.
                        if (!isAdded) return@postDelayed
                        if (isEventInCalendar(this.context ?: throw NullPointerException(), titleEvent, beginTime, endTime)) {
                            val msg = resources.getString(R.string.events_ok_add)

                            Utils.showAlert("Ilfov", msg)
                        } else {
                            val msg = resources.getString(R.string.events_failed)

                            Utils.showAlert("Ilfov", msg)
                        }
                    }, 600)
                } else {
                    val msg = resources.getString(R.string.events_already_add)

                    Utils.showAlert("Ilfov", msg)
                }


            } catch (t: Throwable) {
                Utils.showAlert("Ilfov", resources.getString(R.string.events_failed))
            }

        } else {
            val msg = resources.getString(R.string.events_permission_denied)
            Utils.showAlert("Ilfov", msg)
        }
    }

    /**
     * Joins the detected provider base with a path such as events.
     */
    private fun getCalendarUri(path: String): Uri {

        return Uri.parse(getCalendarUriBase() + "/" + path)
    }

    /**
     * Probes two calendar provider authorities, the legacy one first. The first whose calendars
     * query returns a cursor gives the base. If both throw or return null, the result is null.
     */
    private fun getCalendarUriBase(): String? {

        var calendarURL: String? = null
        var eventUri = Uri.parse("content://calendar/calendars")
        var cursor: Cursor?
        try {
            cursor = this.context?.contentResolver?.query(eventUri, null, null, null, null)
        } catch (e: Exception) {
            cursor = null
        }

        if (cursor == null) {
            eventUri = Uri.parse("content://com.android.calendar/calendars")
            try {
                cursor = this.context?.contentResolver?.query(eventUri, null, null, null, null)
            } catch (e: Exception) {
                cursor = null
            }

            if (cursor != null) {
                calendarURL = "content://com.android.calendar/"
            }

        } else {
            calendarURL = "content://calendar/"
        }

        // Only the last cursor obtained is still open here, and it is closed before returning.
        cursor?.close()
        return calendarURL
    }

    /**
     * Builds the row for a one-off event. The calendar provider requires CALENDAR_ID, DTSTART,
     * DTEND and EVENT_TIMEZONE for non-recurring events, and the device's zone id is used for the
     * last.
     */
    fun toContentValues(titleEvent: String, startDate: Date, endDate: Date, location: String?): ContentValues {

        val cal = Calendar.getInstance()
        cal.time = startDate
        val beginTime = cal.timeInMillis

        val calEnd = Calendar.getInstance()
        calEnd.time = endDate
        val endTime = calEnd.timeInMillis

        val values = ContentValues()
        val timeZone = TimeZone.getDefault()

        // The event goes to the first writable calendar, or to row id 1 when none is found.
        values.put(CalendarContract.Events.CALENDAR_ID, getWritableCalendarId())
        values.put(CalendarContract.Events.TITLE, titleEvent)
        values.put(CalendarContract.Events.EVENT_LOCATION, location)
        values.put(CalendarContract.Events.DTSTART, beginTime)
        values.put(CalendarContract.Events.DTEND, endTime)
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id)
        return values
    }

    /**
     * Asks for calendars the app may write to, that is with access level at least contributor, and
     * takes the first id returned. A failed query, a null cursor and an empty result all give 1.
     */
    private fun getWritableCalendarId(): Long {
        val cursor = try {
            this.context?.contentResolver?.query(
                CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID),
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
                null
            )
        } catch (e: Exception) {
            null
        } ?: return 1L
        // use closes the cursor even on an early return.
        cursor.use { return if (it.moveToFirst()) it.getLong(0) else 1L }
    }

    /**
     * Checks whether the current time lies inside an interval that may cross midnight. It is
     * inclusive at the start and exclusive at the end. All three arguments must match HH:mm:ss in
     * 24-hour form, or IllegalArgumentException is thrown.
     */
    @Throws(ParseException::class)
    fun isTimeBetweenTwoTime(argStartTime: String, argEndTime: String, argCurrentTime: String): Boolean {
        val reg = Regex("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$")
        if (argStartTime.matches(reg) && argEndTime.matches(reg) && argCurrentTime.matches(reg)) {
            var valid = false
            //Start Time
            var date = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(argStartTime)
            val calendar1 = Calendar.getInstance()
            calendar1.time = date ?: throw NullPointerException()

            //Current Time
            date = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(argCurrentTime)
            val calendar2 = Calendar.getInstance()
            calendar2.time = date ?: throw NullPointerException()

            //End Time
            date = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(argEndTime)
            val calendar3 = Calendar.getInstance()
            calendar3.time = date ?: throw NullPointerException()

            // Times before the end are moved to the next day, which unrolls an overnight interval.
            // Example: 22:00-02:00 at 01:00 moves now to day 2 01:00, keeps the start on day 1
            // 22:00, and later moves the end to day 2 02:00, giving true.
            var x = calendar2.time
            if (calendar2.time.compareTo(calendar3.time) < 0) {
                calendar2.add(Calendar.DATE, 1)
                x = calendar2.time
            }
            var x1 = calendar1.time
            if (calendar1.time.compareTo(calendar3.time) < 0) {
                calendar1.add(Calendar.DATE, 1)
                x1 = calendar1.time
            }

            // Daytime example: for 09:00-17:00, now 08:00 becomes day 2 08:00, which is before the
            // start, day 2 09:00, so the result is false. Now 18:00 stays on day 1 while the start
            // moves to day 2, so it is also false.
            if (x.before(x1)) {
                println(" Time is Lesser ")
                valid = false
            } else {
                //Checking for End Time
                var x2 = calendar3.time
                // When now is past the end, the end moves to the next day. Example: 09:00-17:00 at
                // 12:00 ends with now day 2 12:00 before the end, day 2 17:00, which gives true.
                // At exactly 17:00 now stays on day 1 before the start, which gives false.
                if (calendar2.time.compareTo(calendar3.time) > 0) {
                    calendar3.add(Calendar.DATE, 1)
                    x2 = calendar3.time
                }

                if (x.before(x2)) {
                    valid = true
                } else {
                    valid = false
                }
            }
            return valid

        } else {
            throw IllegalArgumentException("Not a valid time, expecting HH:MM:SS format")
        }
    }

    /**
     * Requires READ_CALENDAR, as the query goes through the calendar provider's instances table.
     * Callers reach it only after checkAndRequestPermissions has returned true.
     */
    private fun isEventInCalendar(context: Context, titleText: String, dtStart: Long, dtEnd: Long): Boolean {
        val cursor = CalendarContract.Instances.query(
            context.contentResolver,
            arrayOf(CalendarContract.Instances.BEGIN, CalendarContract.Instances.END, CalendarContract.Instances.TITLE),
            dtStart,
            dtEnd

        )

        // Instances.query returns every instance that overlaps [dtStart, dtEnd]. Each row's
        // title is compared, ignoring case. An empty cursor counts as "not in calendar".
        return cursor.use {
            var found = false
            // Stops at the first matching title. A null title in a row compares unequal under
            // Kotlin's nullable equals instead of throwing.
            while (!found && it.moveToNext()) {
                found = it.getString(it.getColumnIndex(CalendarContract.Instances.TITLE)).equals(titleText, ignoreCase = true)
            }
            found
        }
    }

    /**
     * Runtime calendar permissions exist only from API 23. Earlier systems grant them at install,
     * so no request is made, and the Boolean result is dropped.
     */
    fun checkAndroidVersion(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            checkAndRequestPermissions(context)
        }
    }


    /**
     * Returns true only if both calendar permissions are already granted. Otherwise it requests
     * the missing ones with request code 1 and returns false at once, without waiting for the
     * user's answer. Throws if there is no activity.
     */
    fun checkAndRequestPermissions(context: Context): Boolean {
        val calendarWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
        val calendarReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
        val listPermissionsNeeded = ArrayList<String>()

        if (calendarReadPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        }
        if (calendarWritePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity ?: throw NullPointerException(), listPermissionsNeeded.toTypedArray(), 1)
            return false
        }
        return true
    }

    /**
     * The lambda reads binding only when a touch arrives, so creating this listener at
     * construction, before binding is set, causes no problem. Returning false leaves the touch
     * unconsumed, so the pager still receives it.
     */
    private val disableScrollViewTouchListener = View.OnTouchListener { v, event ->
        binding.detailsScrollView.setEnableScrolling(false)

        false
    }

    /**
     * Turns scrolling back on for touches outside the pager and returns false so the event
     * continues to child views.
     */
    private val enableScrollViewTouchListener = View.OnTouchListener { v, event ->
        binding.detailsScrollView.setEnableScrolling(true)
        false
    }
    private val backClickListener = View.OnClickListener {
        mPresenter?.popBackStack()
    }


}
