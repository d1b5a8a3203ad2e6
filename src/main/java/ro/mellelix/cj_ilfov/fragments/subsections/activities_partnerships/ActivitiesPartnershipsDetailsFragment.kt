/*
 * Shows the details of one activity or partnership, found by exact title in the local
 * ActiveAndroid tables. The caller creates the fragment with getInstance and passes the title
 * through sendActivityPartnership. The fragment must receive that title before initialiseViews
 * runs, because both populate methods read it when they query. onCreateView builds the binding and
 * the presenter once. initialiseViews then queries the Activities table and the Partnerships table
 * with the same title, and whichever has a matching row fills the shared views. Each empty field
 * hides its row, while location, email and link rows open other apps when clicked. The back row
 * hands navigation to the presenter.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.activities_partnerships

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Select

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Activities
import ro.mellelix.cj_ilfov.database.models.Partnerships
import ro.mellelix.cj_ilfov.databinding.FragmentActivitiesPartnershipsDetailsBinding
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.activities_partnerships.ActivitiesPartnershipsDetailsFragmentInterface
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.activities_partnerships.ActivitiesPartnershipsDetailsFragmentPresenter

/**
 * @fileName ActivitiesPartnershipsDetailsFragment
 *
 * Fragment from Activities & Partnerships Details Section
 */
class ActivitiesPartnershipsDetailsFragment : BaseFragment(),
		ActivitiesPartnershipsDetailsFragmentInterface.View
{
	///
	// UI
	///
	private lateinit var binding : FragmentActivitiesPartnershipsDetailsBinding

	///
	// Variables
	///
	private var inited : Boolean = false

	///
	// MVP
	///
	var mPresenter : ActivitiesPartnershipsDetailsFragmentInterface.Presenter? = null

	// Set by sendActivityPartnership and used unchanged as the "title=?" argument in both database
	// queries.
	var selectedActivityPartnership: String = ""

	// Delegates to the presenter, so a click does nothing while mPresenter is still null.
	val backClickListener = View.OnClickListener {
		mPresenter?.popBackStack()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
	{
		// The binding is inflated and the presenter created only on the first call, so a later
		// onCreateView for the same instance returns the same view tree with its populated text.
		if (!inited)
		{
			// A null parent with attachToParent false gives a root that the fragment framework
			// attaches itself.
			binding = DataBindingUtil.inflate(inflater, R.layout.fragment_activities_partnerships_details, null, false)
			inited = true
			setPresenter(ActivitiesPartnershipsDetailsFragmentPresenter(this))
		}

		return binding.root
	}

	override fun initialiseViews()
	{
		// Inter-word justification needs API 26 (O), so older devices fall back to left gravity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			binding.descriptionTextDetails.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
		}
		else
		{
			binding.descriptionTextDetails.gravity = Gravity.LEFT
		}

		// Partnerships are filled after activities, so if both tables hold a row with this title,
		// the partnership header and fields overwrite the activity values in the shared views.
		populateActivitiesDetails()
		populatePartnershipsDetails()
	}

	override fun setListeners()
	{
		// Only the back row is wired here, because the other click listeners depend on which
		// fields the record has and are set while populating.
		with(binding)
		{
			backLayoutActivities.setOnClickListener(backClickListener)
		}
	}

	override fun setPresenter(presenter: ActivitiesPartnershipsDetailsFragmentInterface.Presenter)
	{
		mPresenter = presenter
	}

	fun populateActivitiesDetails() {
		// executeSingle yields one matching row or null, and with null the method leaves every
		// view as it is.
		val activity: Activities? = Select()
			.from(Activities::class.java)
			.where("title=?",selectedActivityPartnership)
			.executeSingle<Activities>()

		if (activity != null) {
			binding.detailsText.text = resources.getString(R.string.title_activity_details)

			val title: String? = activity.title
			val link: String? = activity.link
			val description: String? = activity.description
			val startDate: String? = activity.startDate
			val endDate: String? = activity.endDate
			val location: String? = activity.location
			val email: String? = activity.email
			val objective: String? = activity.objective
			val predictedOutcomes: String? = activity.predictedOutcomes
			val investmentCosts: String? = activity.investmentCosts

			// An interval is shown only when both dates are present, and a missing or empty one
			// hides the whole interval line.
			if (startDate != null && startDate.isNotEmpty() && endDate != null && endDate.isNotEmpty()) {
				try {
					// Stored dates are read as UTC in "yyyy-MM-dd HH:mm:ss" form and redisplayed
					// as day, short month and year in the device's zone. For example, a
					// late-evening UTC time can therefore display as the next calendar day on a
					// device set ahead of UTC.
					val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
					inputFormat.timeZone = TimeZone.getTimeZone("UTC")
					// A parse failure, whether a thrown ParseException or a null result forced by
					// !!, falls into the catch block, which hides the interval instead of showing
					// partial text.
					val startDateObject = inputFormat.parse(startDate)!!
					val endDateObject = inputFormat.parse(endDate)!!

					val outputTimezoneFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
					outputTimezoneFormat.timeZone = TimeZone.getDefault()

					val startDateToDisplay: String = outputTimezoneFormat.format(startDateObject)
					val endDateToDisplay: String = outputTimezoneFormat.format(endDateObject)

					binding.intervalTextDetails.text = "$startDateToDisplay - $endDateToDisplay"
				} catch (e: Exception) {
					binding.intervalTextDetails.visibility = View.GONE
				}
			} else {
				binding.intervalTextDetails.visibility = View.GONE
			}

			// The captured location string is passed to locationIntent on click, which opens it as
			// a map search.
			if (location == null || location.isEmpty()) {
				binding.locationDetails.visibility = View.GONE
			} else {
				binding.locationTextDetails.text = location
				binding.locationDetails.setOnClickListener { locationIntent(location) }
			}

			// The email row is shown only for a non-empty address, and a click offers the address
			// to a mail client through emailIntent.
			if (email == null || email.isEmpty()) {
				binding.emailLayoutDetails.visibility = View.GONE
			} else {
				binding.emailTextDetails.text = email
				binding.emailLayoutDetails.setOnClickListener { emailIntent(email) }
			}

			if (objective == null || objective.isEmpty()) {
				binding.objectiveLayout.visibility = View.GONE
			} else {
				binding.objectiveTextDetails.text = objective
			}

			if (predictedOutcomes == null || predictedOutcomes.isEmpty()) {
				binding.predictedOutcomeLayout.visibility = View.GONE
			} else {
				binding.predictedOutcomeTextDetails.text = predictedOutcomes
			}

			if (investmentCosts == null || investmentCosts.isEmpty()) {
				binding.investmentCostsLayout.visibility = View.GONE
			} else {
				binding.investmentCostsTextDetails.text = investmentCosts
			}

			if (description == null || description.isEmpty()) {
				binding.descriptionLayoutDetails.visibility = View.GONE
			} else {
				binding.descriptionTextDetails.text = description
			}

			// A missing title hides only the name line, while the other fields are still shown.
			if (title == null || title.isEmpty()) {
				binding.nameTextDetails.visibility = View.GONE
			} else {
				binding.nameTextDetails.text = title
			}

			// The link row shows the raw stored text, and a click hands that same string to
			// linkIntent.
			if (link == null || link.isEmpty()) {
				binding.linkLayoutDetails.visibility = View.GONE
			} else {
				binding.linkTextDetails.text = link
				binding.linkLayoutDetails.setOnClickListener { linkIntent(link) }
			}
		}
	}

	// Mirrors populateActivitiesDetails against the Partnerships table and fills the same views,
	// with a partnership-specific header.
	fun populatePartnershipsDetails() {
		val partnerships: Partnerships? = Select()
			.from(Partnerships::class.java)
			.where("title=?",selectedActivityPartnership)
			.executeSingle<Partnerships>()

		if (partnerships != null) {
			binding.detailsText.text = resources.getString(R.string.title_partnership_details)

			val title: String? = partnerships.title
			val link: String? = partnerships.link
			val description: String? = partnerships.description
			val startDate: String? = partnerships.startDate
			val endDate: String? = partnerships.endDate
			val location: String? = partnerships.location
			val email: String? = partnerships.email
			val objective: String? = partnerships.objective
			val predictedOutcomes: String? = partnerships.predictedOutcomes
			val investmentCosts: String? = partnerships.investmentCosts

			// Same date handling as for activities: both dates are required, they are parsed as
			// UTC and shown in the local zone, and any failure hides the interval.
			if (startDate != null && startDate.isNotEmpty() && endDate != null && endDate.isNotEmpty()) {
				try {
					val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
					inputFormat.timeZone = TimeZone.getTimeZone("UTC")
					val startDateObject = inputFormat.parse(startDate)!!
					val endDateObject = inputFormat.parse(endDate)!!

					val outputTimezoneFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
					outputTimezoneFormat.timeZone = TimeZone.getDefault()

					val startDateToDisplay: String = outputTimezoneFormat.format(startDateObject)
					val endDateToDisplay: String = outputTimezoneFormat.format(endDateObject)

					binding.intervalTextDetails.text = "$startDateToDisplay - $endDateToDisplay"
				} catch (e: Exception) {
					binding.intervalTextDetails.visibility = View.GONE
				}
			} else {
				binding.intervalTextDetails.visibility = View.GONE
			}

			if (location == null || location.isEmpty()) {
				binding.locationDetails.visibility = View.GONE
			} else {
				binding.locationTextDetails.text = location
				binding.locationDetails.setOnClickListener { locationIntent(location) }
			}

			if (email == null || email.isEmpty()) {
				binding.emailLayoutDetails.visibility = View.GONE
			} else {
				binding.emailTextDetails.text = email
				binding.emailLayoutDetails.setOnClickListener { emailIntent(email) }
			}

			if (objective == null || objective.isEmpty()) {
				binding.objectiveLayout.visibility = View.GONE
			} else {
				binding.objectiveTextDetails.text = objective
			}

			if (predictedOutcomes == null || predictedOutcomes.isEmpty()) {
				binding.predictedOutcomeLayout.visibility = View.GONE
			} else {
				binding.predictedOutcomeTextDetails.text = predictedOutcomes
			}

			if (investmentCosts == null || investmentCosts.isEmpty()) {
				binding.investmentCostsLayout.visibility = View.GONE
			} else {
				binding.investmentCostsTextDetails.text = investmentCosts
			}

			if (description == null || description.isEmpty()) {
				binding.descriptionLayoutDetails.visibility = View.GONE
			} else {
				binding.descriptionTextDetails.text = description
			}

			if (title == null || title.isEmpty()) {
				binding.nameTextDetails.visibility = View.GONE
			} else {
				binding.nameTextDetails.text = title
			}

			if (link == null || link.isEmpty()) {
				binding.linkLayoutDetails.visibility = View.GONE
			} else {
				binding.linkTextDetails.text = link
				binding.linkLayoutDetails.setOnClickListener { linkIntent(link) }
			}
		}
	}

	// Stores the title to look up. Because getInstance passes no arguments, this is the only way
	// the fragment learns which record to show.
	fun sendActivityPartnership(sender: String) {
		selectedActivityPartnership = sender
	}

	// The link is parsed as given, and any exception from startActivity, such as no app able to
	// view the URI, is swallowed, so the click simply does nothing.
	fun linkIntent(link: String) {
		try {
			val web = Intent(Intent.ACTION_VIEW, Uri.parse(link))
			startActivity(web)
		} catch (e: Exception) {
		}
	}

	fun emailIntent(email: String) {
		// ACTION_SEND with the "message/rfc822" type narrows the chooser to apps that handle mail,
		// and EXTRA_EMAIL must be an array, hence arrayOf.
		val intent = Intent(Intent.ACTION_SEND)
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		intent.type = "message/rfc822"
		intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
		try {
			// Wrapping the intent in a chooser lets the user pick a client each time, and a
			// failure to start it is ignored.
			startActivity(Intent.createChooser(intent, "Choose Email Client..."))
		} catch (e: Exception) {
		}
	}

	fun locationIntent(location: String) {
		// The location is URL-encoded so that spaces and commas survive as the q query parameter
		// of the maps search URL.
		val intent = Intent(Intent.ACTION_VIEW,
			Uri.parse("http://maps.google.co.in/maps?q=${Uri.encode(location)}"))
		startActivity(intent)
	}

	companion object
	{
		// Returns a fresh instance with no arguments bundle on every call, so the title must be
		// supplied afterwards through sendActivityPartnership.
		fun getInstance(): ActivitiesPartnershipsDetailsFragment
		{
			return ActivitiesPartnershipsDetailsFragment()
		}

		const val tag = "activities_partnerships_details_fragment"
	}
}
