/*
 * Clears the active city filter when the banner is clicked, then reloads the current subsection's
 * first page with no city. It resets the page number, the banner text and the shared city
 * selection, and empties the SubsectionsDetails table. It then picks the search call from
 * selectedSubsection, switches the banner icon to check_icon, and rebinds the banner so the next
 * click opens the city picker instead of clearing again.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.view.View
import android.view.View.OnClickListener
import com.activeandroid.query.Delete
import com.bumptech.glide.Glide
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.managers.DatabaseManager

/** Click handler bound to the city-filter banner while a city filter is set. */
internal class CityFilterClickListener(private val runnable: SubsectionsRunnable) : OnClickListener {
    override fun onClick(view: View) {
        val fragment = runnable.fragment
        fragment.pageNumber = 1
        fragment.binding.cityTextFilter.text = fragment.resources.getString(R.string.choose_a_city)
        DatabaseManager.sharedManager()?.selectedCity = null
        // The city's rows go first, as the list shows every stored row
        Delete().from(SubsectionsDetails::class.java).execute<SubsectionsDetails>()
        // County roads and public routes have their own search calls. Every other subsection
        // searches interest points by the open tab, or by the category's subsectionType when no
        // tab is set. City id 0 is passed, the same value SubsectionsRunnable uses when no city is
        // chosen.
        when (fragment.selectedSubsection) {
            StringUtils.getInstance().countyRoadsString() -> fragment.searchCountyRoads(0, fragment.pageNumber!!)
            StringUtils.getInstance().publicRoutesString() -> fragment.searchTransportLines(0, fragment.pageNumber!!)
            else -> if (fragment.tabSelected.isNotEmpty()) {
                fragment.searchInterestPoints(fragment.tabSelected, 0, fragment.pageNumber!!)
            } else {
                fragment.searchInterestPoints(fragment.category!!.subsectionType, 0, fragment.pageNumber!!)
            }
        }
        Glide.with(fragment).load(R.drawable.check_icon).into(fragment.binding.filterImageMark)
        fragment.binding.cityTextFilter.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                val presenter = runnable.fragment.mPresenter
                presenter?.showCitiesFragment(runnable.fragment.selectedSubsection)
            }
        })
    }

}
