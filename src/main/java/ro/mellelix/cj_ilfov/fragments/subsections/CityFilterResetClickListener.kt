/*
 * Resets the city filter from a SubsectionsCategoryRefreshListener. It restarts the list at page 1
 * with the prompt text, empties the SubsectionsDetails table, searches interest points with city
 * id 0, shows check_icon, and rebinds the banner so it opens the city picker.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.view.View
import android.view.View.OnClickListener
import com.activeandroid.query.Delete
import com.bumptech.glide.Glide
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.managers.DatabaseManager

/** Click handler that clears the city filter and reloads the selected tab's interest points. */
internal class CityFilterResetClickListener(private val holder: SubsectionsCategoryRefreshListener) : OnClickListener {
    /**
     * Like CityFilterClickListener, this restarts at page 1, but it always searches by tabSelected.
     */
    override fun onClick(view: View) {
        holder.fragment.pageNumber = 1
        holder.fragment.binding.cityTextFilter.text =
            holder.fragment.resources.getString(R.string.choose_a_city)
        Delete().from(SubsectionsDetails::class.java).execute<SubsectionsDetails>()
        // pageNumber was set to 1 just above, so the non-null assertion holds here.
        holder.fragment.searchInterestPoints(holder.fragment.tabSelected, 0, holder.fragment.pageNumber!!)
        Glide.with(holder.fragment).load(R.drawable.check_icon).into(holder.fragment.binding.filterImageMark)
        holder.fragment.binding.cityTextFilter.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                val presenter = holder.fragment.mPresenter
                presenter?.showCitiesFragment(holder.fragment.selectedSubsection)
            }
        })
        // The shared selection is cleared only after the search and the rebinding, whereas
        // CityFilterClickListener clears it before searching.
        DatabaseManager.sharedManager()?.selectedCity = null
    }

}
