/*
 * Handles screen changes for the initiatives and proposals activity. Each show method builds a
 * fragment, gives it the selection it needs and swaps it into the given container through a
 * fragment transaction committed by Utils. The list fragment is placed without a back-stack entry,
 * so it is the base screen. The details, rating, sending, map, type and image screens are each
 * pushed with a back-stack entry named after their tag. popBackStack unwinds those entries one at
 * a time and, once none remain, calls backIntent, which closes the activity.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import androidx.fragment.app.FragmentManager

import com.google.android.material.tabs.TabLayout

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.fragments.subsections.ImageFragment
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.InitiativesProposalsDetailsFragment
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.InitiativesProposalsFragment
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.InitiativesProposalsMapFragment
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.InitiativesProposalsTypeFragment
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.RateFragment
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.SendInitiativesProposalsFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.InitiativesProposalsActivityInterface

class InitiativesProposalsActivityPresenter(private var view: InitiativesProposalsActivityInterface.View)
    : InitiativesProposalsActivityInterface.Presenter {

    /**
     * Runs during construction, setting listeners first and initialising views second, so the view
     * must be ready for these calls before it creates the presenter.
     */
    init {
        view?.setListeners()

        view?.initialiseViews()
    }

    override fun showInitiativesProposalsFragment(fragmentManager: FragmentManager,
                                                  layout: Int,
                                                  baseActivity: BaseActivity,
                                                  tab: TabLayout.Tab) {
        val fragment = InitiativesProposalsFragment.getInstance()
        // The tab's position is handed over before the fragment is attached, so the fragment
        // already has it when it shows; for example, a tab at position 1 gives the fragment 1.
        fragment.tabPosition(tab.position)
        val transaction = fragmentManager.beginTransaction()
        // The four animations are, in order, for the entering fragment, for the leaving fragment,
        // and for the two played when this change is later popped off the back stack.
        transaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit)
        // replace removes the fragments already in the layout container and adds this one under
        // the tag. Because no back-stack entry is added, back from this screen cannot return to an
        // earlier fragment and reaches the finishing branch of popBackStack instead.
        transaction.replace(layout, fragment, "initiatives_proposals_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showInitiativesProposalsDetailsFragment(fragmentManager: FragmentManager,
                                                         layout: Int,
                                                         baseActivity: BaseActivity,
                                                         selectedInitiative: String) {
        val fragment = InitiativesProposalsDetailsFragment.instance
        // The selected initiative string is set before the transaction, so the details fragment
        // has it when it is created.
        fragment.selectedInitiative(selectedInitiative)
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit)
        transaction.replace(layout, fragment, "initiatives_proposals_details_fragment")
        // The named back-stack entry lets popBackStack restore the fragment that was replaced,
        // such as the list, instead of closing the activity.
        transaction.addToBackStack("initiatives_proposals_details_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showRateFragment(fragmentManager: FragmentManager, layout: Int, baseActivity: BaseActivity, selectedInitiative: String) {
        val fragment = RateFragment.getInstance()
        // Rating receives the same initiative string as details, so the caller passes whichever
        // initiative the user is viewing.
        fragment.selectedInitiative(selectedInitiative)
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit)
        transaction.replace(layout, fragment, "rate_fragment")
        transaction.addToBackStack("rate_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showSendInitiativesProposalsFragment(fragmentManager: FragmentManager, layout: Int, baseActivity: BaseActivity) {
        val fragment = SendInitiativesProposalsFragment.getInstance()
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit)
        transaction.replace(layout, fragment, "send_initiatives_proposals_fragment")
        // Every pushed screen adds its own entry, so opening send and then map leaves two entries,
        // and two back presses are needed to reach the list.
        transaction.addToBackStack("send_initiatives_proposals_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showInitiativesProposalsMapFragment(fragmentManager: FragmentManager, layout: Int, baseActivity: BaseActivity) {
        val fragment = InitiativesProposalsMapFragment.getInstance()
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit)
        transaction.replace(layout, fragment, "initiatives_proposals_map_fragment")
        transaction.addToBackStack("initiatives_proposals_map_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showInitiativesProposalsTypeFragment(fragmentManager: FragmentManager, layout: Int, baseActivity: BaseActivity) {
        val fragment = InitiativesProposalsTypeFragment.getInstance()
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit)
        transaction.replace(layout, fragment, "initiatives_proposals_type_fragment")
        transaction.addToBackStack("initiatives_proposals_type_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }

    override fun showImageFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity, selectedImage: Attachment) {
        val fragment = ImageFragment.getInstance()
        // The chosen Attachment is handed to the image fragment before the transaction runs.
        fragment.sendImage(selectedImage)
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit)
        transaction.replace(layout, fragment, "image_fragment")
        transaction.addToBackStack("image_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun popBackStack(fragmentManager: FragmentManager, baseActivity: BaseActivity) {
        // Example: after details and then rate are opened, the count is 2 and one back press
        // returns to details. At 0 only the base list is left, so the activity is closed.
        // FragmentManager.popBackStack is asynchronous, so the count drops only after pending
        // operations run.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            backIntent(baseActivity)
        }
    }

    override fun backIntent(baseActivity: BaseActivity) {
        // Finishing removes only this activity, and the user goes back to the previous activity in
        // the task, if there is one.
        baseActivity.finish()
    }
}
