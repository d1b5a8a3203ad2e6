/*
 * Opens the city picker for the current subsection, reached through a
 * SubsectionsCategoryRefreshListener; nothing happens when the fragment has no presenter.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.view.View
import android.view.View.OnClickListener

/** Click handler that opens the city picker screen. */
internal class ShowCitiesResetClickListener(private val holder: SubsectionsCategoryRefreshListener) : OnClickListener {
    override fun onClick(view: View) {
        val presenter = holder.fragment.mPresenter
        presenter?.showCitiesFragment(holder.fragment.selectedSubsection)
    }

}
