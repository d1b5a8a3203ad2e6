/*
 * Shows the documents fragment for a named section in a container the caller names, once the view
 * has set its listeners and views. Back presses pop the fragment back stack or, when it is empty,
 * finish the activity.
 */
package ro.mellelix.cj_ilfov.presenters.activities

import androidx.fragment.app.FragmentManager

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.fragments.subsections.documents.DocumentsFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.DocumentsActivityInterface

class DocumentsActivityPresenter(view: DocumentsActivityInterface.View) :
    DocumentsActivityInterface.Presenter {

    private var view: DocumentsActivityInterface.View? = view

    init {
        view?.setListeners()
        view?.initialiseViews()
    }

    override fun showDocumentsFragment(fragmentManager: FragmentManager, layout: Int, activity: BaseActivity, sectionName: String) {
        DocumentsFragment.getInstance().also {
            // The section name reaches the fragment before the transaction is committed.
            it.sendSectionName(sectionName)
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).apply {
                replace(layout, it, "documents_fragment")
                addToBackStack("documents_fragment")
                Utils.instance.commitTransaction(this, activity)
            }
        }
    }

    override fun popBackStack(fragmentManager: FragmentManager, baseActivity: BaseActivity) {
        // With one entry, the one added by showDocumentsFragment, back pops it; only at zero does
        // the activity finish.
        if (fragmentManager.backStackEntryCount > 0)
            fragmentManager.popBackStack()
        else
            backIntent(baseActivity)
    }

    override fun backIntent(baseActivity: BaseActivity) {
        baseActivity.finish()
    }
}
