/*
 * Opens the city picker for the current subsection and does nothing when mPresenter is null;
 * SubsectionsRunnable binds it to the banner when no city is selected.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.view.View
import android.view.View.OnClickListener

/** Click handler that opens the city picker screen. */
internal class ShowCitiesClickListener(private val runnable: SubsectionsRunnable) : OnClickListener {
    override fun onClick(view: View) {
        val presenter = runnable.fragment.mPresenter
        presenter?.showCitiesFragment(runnable.fragment.selectedSubsection)
    }

}
