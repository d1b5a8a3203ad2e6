package ro.mellelix.cj_ilfov.activities.subsections

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.activeandroid.query.Delete

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.SubsectionsSchedule
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.subsections.map.MapFragment
import ro.mellelix.cj_ilfov.interfaces.activities.SubsectionsActivityInterface
import ro.mellelix.cj_ilfov.presenters.activities.SubsectionsActivityPresenter

class SubsectionsActivity : BaseActivity(), SubsectionsActivityInterface.View {

    /**
     * Values expected in the "show_list" extra; each picks which screen onCreate opens for the
     * section.
     */
    private val subsectionsCategoryClick = "0"
    private val horizontalScrollHomeClick = "1"
    private val horizontalScrollNewsClick = "2"
    private val seeAllNewsEvents = "all_news_events"

    var mPresenter: SubsectionsActivityInterface.Presenter? = null

    /**
     * Sets up the presenter, clears the cached subsection data and, depending on the
     * "show_list" extra, shows the matching fragment or activity for the given section.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subsections)
        setPresenter(SubsectionsActivityPresenter(this))
        val intent = intent
        // Throws if the activity is started without extras; "section_name" and "show_list" are
        // read from them.
        val extras = intent.extras!!
        val sectionName = extras.getString("section_name")
        val showList = extras.getString("show_list")

        // The cached details, stations and schedule rows are wiped on every onCreate, including
        // recreation, before any fragment is shown, so those screens start from empty tables.
        Delete().from(SubsectionsDetails::class.java).execute()
        Delete().from(TransportStations::class.java).execute()
        Delete().from(SubsectionsSchedule::class.java).execute()

        findViewById<RelativeLayout>(R.id.subsectionsTopBar).visibility = View.VISIBLE
        findViewById<FontTextView>(R.id.sectionNameText).text = sectionName
        // A "show_list" value that matches none of the codes, or is missing, shows nothing in the
        // container, leaving only the top bar.
        if (showList == subsectionsCategoryClick) {
            // Throws if "section_name" is missing but "show_list" names a screen.
            showSubsectionsFragment(sectionName!!)
        } else {
            if (showList == horizontalScrollHomeClick) {
                showSubsectionsCategoryFragment(sectionName!!)
            }
            if (showList == horizontalScrollNewsClick) {
                showSubsectionsDetailsFragment(sectionName!!)
            }
            if (showList == seeAllNewsEvents) {
                showSubsectionsNewsActivity(sectionName!!)
            }
        }
    }

    override fun initialiseViews() {}

    /**
     * Attaches the click listener to the top back button.
     */
    override fun setListeners() {
        findViewById<ImageView>(R.id.backButtonSubsections).setOnClickListener(backClickListener)
    }

    /**
     * Called when the user clicks the top back button; the listener is then removed
     * from the clicked view so it only fires once.
     */
    private val backClickListener = View.OnClickListener { view ->
        mPresenter?.backIntent(this)
        // Clearing the listener stops a second tap from calling backIntent again; setListeners
        // must run again to restore it.
        view.setOnClickListener(null)
    }

    override fun setPresenter(presenter: SubsectionsActivityInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Shows the subsections category fragment for the given subsection name,
     * placed into R.id.fragment_layout_subsections.
     */
    override fun showSubsectionsCategoryFragment(subsectionName: String) {
        mPresenter?.showSubsectionsCategoryFragment(
            supportFragmentManager, R.id.fragment_layout_subsections, this, subsectionName
        )
    }

    /**
     * Shows the subsection details fragment for the given subsection name,
     * placed into R.id.fragment_layout_subsections.
     */
    override fun showSubsectionsDetailsFragment(subsectionName: String) {
        mPresenter?.showSubsectionsDetailsFragment(
            supportFragmentManager, R.id.fragment_layout_subsections, this, subsectionName
        )
    }

    /**
     * Shows the image fragment for the selected attachment,
     * placed into R.id.fragment_layout_subsections.
     */
    override fun showImageFragment(selectedImage: Attachment) {
        mPresenter?.showImageFragment(
            supportFragmentManager, R.id.fragment_layout_subsections, this, selectedImage
        )
    }

    /**
     * Shows the map fragment for the given subsection details and transport stations,
     * placed into R.id.fragment_layout_subsections.
     */
    override fun showMapFragment(
        subsectionsDetailsList: List<SubsectionsDetails>?,
        selectedTransportStations: List<TransportStations>?,
        stationNumber: String?
    ) {
        mPresenter?.showMapFragment(
            supportFragmentManager,
            R.id.fragment_layout_subsections,
            this,
            subsectionsDetailsList,
            selectedTransportStations,
            stationNumber
        )
    }

    /**
     * Shows the subsections fragment for the given section name,
     * placed into R.id.fragment_layout_subsections.
     */
    fun showSubsectionsFragment(sectionName: String) {
        mPresenter?.showSubsectionsFragment(
            supportFragmentManager, R.id.fragment_layout_subsections, this, sectionName
        )
    }

    override fun showSubsectionsNewsActivity(sectionName: String) {
        mPresenter?.showSubsectionsNewsActivity(this, sectionName)
    }

    override fun showManagementTeamActivity() {
        mPresenter?.showManagementTeamActivity(this)
    }

    override fun showCountyCouncilorsActivity() {
        mPresenter?.showCountyCouncilorsActivity(this)
    }

    //show cities
    override fun showCitiesFragment(selectedSubsection: String) {
        mPresenter?.showCitiesFragment(
            supportFragmentManager, R.id.fragment_layout_subsections, this, selectedSubsection
        )
    }

    override fun showActivitiesPartnershipsActivity() {
        mPresenter?.showActivitiesPartnershipsActivity(this)
    }

    override fun showDocumentsActivity() {
        mPresenter?.showDocumentsActivity(this)
    }

    override fun showRequestInformationActivity() {
        mPresenter?.showRequestInformationActivity(this)
    }

    override fun showFeedbackActivity() {
        mPresenter?.showFeedbackActivity(this)
    }

    override fun showRespondSurveysActivity() {
        mPresenter?.showRespondSurveysActivity(this)
    }

    override fun showInitiativesProposalsActivity() {
        mPresenter?.showInitiativesProposalsActivity(this)
    }

    override fun showReportProblemActivity() {
        mPresenter?.showReportProblemActivity(this)
    }


    /**
     * Pops the fragment back stack through the presenter.
     */
    override fun popBackStack(baseActivity: BaseActivity) {
        mPresenter?.popBackStack(supportFragmentManager, baseActivity)
    }

    /**
     * Navigates back from this activity through the presenter.
     */
    override fun backIntent() {
        mPresenter?.backIntent(this)
    }


    /**
     * Handles the device back button by popping the fragment back stack through the presenter.
     */
    override fun onBackPressed() {
        // super is never called, so the back button only does what the presenter's popBackStack
        // does.
        mPresenter?.popBackStack(supportFragmentManager, this)
    }

    /**
     * For request code 101, if the permission was granted, the map fragment (if shown)
     * sets up the current location.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            // grantResults is empty when the request is cancelled, so it is checked before index
            // 0. If no fragment has the tag "map_fragment", nothing happens.
            101 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                (supportFragmentManager.findFragmentByTag("map_fragment") as MapFragment?)?.setLocation()
            else -> {}
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


}
