/*
 * Drives the report-a-problem screen by swapping fragments in a container the caller supplies. On
 * construction it sets up the view, then each show method builds its fragment and passes it its
 * argument before the transaction is committed. Each one then replaces the container with the same
 * four animations and commits through Utils. Only showReportFragment skips the back stack, so
 * popBackStack steps back through the detail, send, map, type and image screens and finishes the
 * activity once none are left.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.fragments.subsections.ImageFragment
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.ReportDetailsFragment
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.ReportFragment
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.ReportMapFragment
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.ReportTypeFragment
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.SendReportFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.ReportProblemActivityInterface

/**
 * Handles all business logic for the ReportProblemActivity.
 *
 * @param view a [ReportProblemActivityInterface.View] view that implements [ReportProblemActivityInterface.View]
 */
class ReportProblemActivityPresenter(view: ReportProblemActivityInterface.View): ReportProblemActivityInterface.Presenter {
    private var view: ReportProblemActivityInterface.View? = view

    /**
     * Listeners are set before the views are initialised. The first call goes through the
     * constructor parameter and the second through the field, but both refer to the same object
     * here.
     */
    init {
        view?.setListeners()
        this.view?.initialiseViews()
    }

    /** -- [BaseActivity] manager methods -- */

    override fun showReportFragment(fragmentManager: FragmentManager, layout: Int, baseActivity: BaseActivity, tab: TabLayout.Tab) {
        val fragment = ReportFragment.getInstance()
        // The fragment gets the selected tab's index before the transaction is committed, so it
        // already has the position when the fragment manager attaches it.
        fragment.tabPosition(tab.position)
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        // Nothing is added to the back stack here, so switching tabs swaps the container content
        // without leaving a history entry; a back press then skips earlier tabs.
        transaction.replace(layout, fragment, "report_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showReportDetailsFragment(fragmentManager: FragmentManager, layout: Int, baseActivity: BaseActivity, selectedProblem: String) {
        val fragment = ReportDetailsFragment.getInstance()
        // The chosen problem is handed to the fragment before the transaction, so the fragment can
        // read it once it is shown.
        fragment.selectedProblem(selectedProblem)
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "report_details_fragment")
        // The entry is named with the same string as the tag; popping it restores whatever the
        // container held before this replace.
        transaction.addToBackStack("report_details_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showSendReportFragment(fragmentManager: FragmentManager, layout: Int, baseActivity: BaseActivity) {
        val fragment = SendReportFragment.getInstance()
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "send_report_fragment")
        transaction.addToBackStack("send_report_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showReportMapFragment(fragmentManager: FragmentManager, layout: Int, baseActivity: BaseActivity) {
        val fragment = ReportMapFragment.getInstance()
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "report_map_fragment")
        transaction.addToBackStack("report_map_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showReportTypeFragment(fragmentManager: FragmentManager, layout: Int, baseActivity: BaseActivity) {
        val fragment = ReportTypeFragment.getInstance()
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "report_type_fragment")
        transaction.addToBackStack("report_type_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showImageFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity, selectedImage: Attachment) {
        val fragment = ImageFragment.getInstance()
        // The selected attachment is passed in before the transaction, so the image fragment has
        // it when it is displayed.
        fragment.sendImage(selectedImage)
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "image_fragment")
        transaction.addToBackStack("image_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    /**
     * The given manager's back stack decides the outcome. For example, after
     * showReportDetailsFragment and showSendReportFragment the count is 2: two back presses pop
     * those screens and a third finishes the activity.
     */
    override fun popBackStack(fragmentManager: FragmentManager, baseActivity: BaseActivity) {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            backIntent(baseActivity)
        }
    }

    /**
     * Closes the activity without starting another one, so the user returns to whatever screen
     * launched it.
     */
    override fun backIntent(baseActivity: BaseActivity) {
        baseActivity.finish()
    }
}
