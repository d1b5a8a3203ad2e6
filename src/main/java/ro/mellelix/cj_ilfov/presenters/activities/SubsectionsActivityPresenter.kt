/*
 * Handles navigation for the subsections screens. Each show…Fragment method creates a fragment and
 * gives it its data before any transaction exists. It then replaces the given container with the
 * same four animations, pushes a back-stack entry named like its tag, and leaves the commit to
 * Utils. The show…Activity methods start other screens with an Intent; only the news one adds an
 * extra and finishes the caller. popBackStack and backIntent together decide whether Back removes
 * a fragment or leaves the activity.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import android.content.Intent

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.ActivitiesPartnershipsActivity
import ro.mellelix.cj_ilfov.activities.subsections.CountyCouncilorsActivity
import ro.mellelix.cj_ilfov.activities.subsections.DocumentsActivity
import ro.mellelix.cj_ilfov.activities.subsections.FeedbackActivity
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.activities.subsections.ManagementTeamActivity
import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.activities.subsections.RequestInformationActivity
import ro.mellelix.cj_ilfov.activities.subsections.RespondSurveysActivity
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsNewsActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.fragments.authentication.CitiesFragment
import ro.mellelix.cj_ilfov.fragments.subsections.ImageFragment
import ro.mellelix.cj_ilfov.fragments.subsections.SubsectionsCategoryFragment
import ro.mellelix.cj_ilfov.fragments.subsections.SubsectionsDetailsFragment
import ro.mellelix.cj_ilfov.fragments.subsections.SubsectionsFragment
import ro.mellelix.cj_ilfov.fragments.subsections.map.MapFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.SubsectionsActivityInterface

class SubsectionsActivityPresenter (
        view: SubsectionsActivityInterface.View
) : SubsectionsActivityInterface.Presenter {

    /**
     * Same object as the constructor parameter; the init block below reaches it once through the
     * parameter and once through this field.
     */
    private var view: SubsectionsActivityInterface.View? = view

    /**
     * Runs as the presenter is constructed, so the view must already be able to take setListeners
     * and then initialiseViews, in that order.
     */
    init {
        view?.setListeners()
        this.view?.initialiseViews()
    }

    override fun showSubsectionsFragment(fragmentManager: FragmentManager,
                                         layout: Int,
                                         activity: BaseActivity,
                                         sectionName: String) {
        val fragment = SubsectionsFragment.getInstance()
        // The section name is handed over before the transaction is built or committed.
        fragment.sendSectionName(sectionName)
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Enter and exit play on this replace; pop_enter and pop_exit play when this entry is
        // popped.
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        // replace drops whatever fragment currently sits in layout, and the tag lets this one be
        // found again by name.
        transaction.replace(layout, fragment, "subsections_fragment")
        // This entry is what popBackStack counts and reverses; without it Back would skip straight
        // to backIntent.
        transaction.addToBackStack("subsections_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun showMapFragment(fragmentManager: FragmentManager,
                                 layout: Int,
                                 activity: BaseActivity,
                                 subsectionsDetailsList: List<SubsectionsDetails>?,
                                 selectedTransportStations: List<TransportStations>?,
                                 stationNumber: String?) {
        val fragment = MapFragment.getInstance()
        // A null list passes the nullable cast unchanged, and on the JVM any List object passes
        // the cast to MutableList.
        fragment.sendSubsectionsList(subsectionsDetailsList as MutableList<SubsectionsDetails>?)
        // stationNumber travels with the stations list and may be null alongside it.
        fragment.sendTransportStationsList(selectedTransportStations as MutableList<TransportStations>?, stationNumber)
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "map_fragment")
        transaction.addToBackStack("map_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun showSubsectionsCategoryFragment(fragmentManager: FragmentManager,
                                                 layout: Int,
                                                 activity: BaseActivity,
                                                 subsectionName: String) {
        val fragment = SubsectionsCategoryFragment.getInstance()
        // Same sequence as showSubsectionsFragment, only with a subsection name and its own tag.
        fragment.sendSubsectionName(subsectionName)
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "subsections_category_fragment")
        transaction.addToBackStack("subsections_category_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun showSubsectionsDetailsFragment(fragmentManager: FragmentManager,
                                                layout: Int,
                                                activity: BaseActivity,
                                                subsectionName: String) {
        val fragment = SubsectionsDetailsFragment.getInstance()
        // The details fragment gets the subsection name before it is placed in layout.
        fragment.sendSubsectionName(subsectionName)
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "subsections_details_fragment")
        transaction.addToBackStack("subsections_details_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun showImageFragment(fragmentManager: FragmentManager,
                                   layout: Int,
                                   activity: BaseActivity,
                                   selectedImage: Attachment) {
        val fragment = ImageFragment.getInstance()
        // The chosen Attachment is passed in before the transaction; the fragment gets no other
        // data.
        fragment.sendImage(selectedImage)
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "image_fragment")
        transaction.addToBackStack("image_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun showSubsectionsNewsActivity(activity: BaseActivity,
                                             subsectionName: String) {
        // Only this activity launch passes data, under the "section_name" extra, and it is the
        // only one here that finishes the caller.
        val intent = Intent(activity, SubsectionsNewsActivity::class.java)
        intent.putExtra("section_name", subsectionName)
        activity.startActivity(intent)
        // Finishing removes this screen from the task, so Back on the news screen does not return
        // to it.
        activity.finish()
    }

    /**
     * Starts the screen on top without finishing the current one, so Back comes back here; the
     * launch methods below work the same way and pass no extras.
     */
    override fun showManagementTeamActivity(activity: BaseActivity) {
        val intent = Intent(activity, ManagementTeamActivity::class.java)
        activity.startActivity(intent)
    }

    override fun showCountyCouncilorsActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, CountyCouncilorsActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showActivitiesPartnershipsActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, ActivitiesPartnershipsActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showDocumentsActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, DocumentsActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showRequestInformationActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, RequestInformationActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showFeedbackActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, FeedbackActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showRespondSurveysActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, RespondSurveysActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showInitiativesProposalsActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, InitiativesProposalsActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun showReportProblemActivity(baseActivity: BaseActivity) {
        val intent = Intent(baseActivity, ReportProblemActivity::class.java)
        baseActivity.startActivity(intent)
    }

    override fun popBackStack(fragmentManager: FragmentManager,
                              baseActivity: BaseActivity) {
        // The last entry is never popped here: with 3 entries one call leaves 2, but with 1 entry
        // the call goes to backIntent and Back leaves the screen.
        if (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStack()
        } else {
            backIntent(baseActivity)
        }
    }

    override fun backIntent(baseActivity: BaseActivity) {
        // The exit depends on the host activity, and any other BaseActivity is left open.
        if (baseActivity is SubsectionsActivity) {
            baseActivity.finish()
        } else if (baseActivity is SubsectionsNewsActivity) {
            // The news screen is restarted fresh, with no "section_name" extra, before the current
            // instance finishes.
            val intent = Intent(baseActivity, SubsectionsNewsActivity::class.java)
            baseActivity.startActivity(intent)
            baseActivity.finish()
        }
    }

    override fun showCitiesFragment(fragmentManager: FragmentManager,
                                    layout: Int,
                                    activity: BaseActivity,
                                    selectedSubsection: String) {
        val fragment = CitiesFragment.getInstance()
        // CitiesFragment, from the authentication package, gets the selected subsection before the
        // transaction is committed.
        fragment.selectedSubsection(selectedSubsection)
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "cities_fragment")
        transaction.addToBackStack("cities_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }
}
