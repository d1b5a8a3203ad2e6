/*
 * Handles the news screen's fragments and its Back handling. showSubsectionsDetailsFragment and
 * showImageFragment each give data to a fragment, replace the given container with animations and
 * push a named back-stack entry, leaving the commit to Utils. popBackStack removes those entries
 * one at a time, then calls backIntent, which finishes the activity, once none remain. The view
 * gets setListeners, then initialiseViews, at construction.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.fragments.subsections.ImageFragment
import ro.mellelix.cj_ilfov.fragments.subsections.SubsectionsDetailsFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.SubsectionsNewsActivityInterface

class SubsectionsNewsActivityPresenter (
        view: SubsectionsNewsActivityInterface.View
) : SubsectionsNewsActivityInterface.Presenter {

    /**
     * Same object as the constructor parameter used in init.
     */
    private var view: SubsectionsNewsActivityInterface.View? = view

    init {
        view?.setListeners()
        this.view?.initialiseViews()
    }

    override fun showSubsectionsDetailsFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity,
                                                subsectionName: String) {
        val fragment = SubsectionsDetailsFragment.getInstance()
        // The name goes to the fragment before the transaction is built.
        fragment.sendSubsectionName(subsectionName)
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "subsections_details_fragment")
        transaction.addToBackStack("subsections_details_fragment")
        Utils.getInstance().commitTransaction(transaction, activity)
    }

    override fun popBackStack(fragmentManager: FragmentManager, baseActivity: BaseActivity) {

        // The threshold here is 0, where SubsectionsActivityPresenter uses 1: with one entry Back
        // pops it, and only the next Back, at 0 entries, finishes the activity.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            backIntent(baseActivity)
        }
    }

    override fun backIntent(baseActivity: BaseActivity) {
        // Nothing new is started here, unlike the SubsectionsNewsActivity branch in
        // SubsectionsActivityPresenter.backIntent.
        baseActivity.finish()
    }

    override fun showImageFragment(fragmentManager: FragmentManager,
                                   layout: Int,
                                   baseActivity: BaseActivity,
                                   selectedImage: Attachment) {
        val fragment = ImageFragment.getInstance()
        // The image reaches the fragment before the transaction, mirroring the same method in
        // SubsectionsActivityPresenter.
        fragment.sendImage(selectedImage)
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
        transaction.replace(layout, fragment, "image_fragment")
        transaction.addToBackStack("image_fragment")
        Utils.getInstance().commitTransaction(transaction, baseActivity)
    }
}
