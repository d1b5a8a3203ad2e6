/*
 * Handles pull-to-refresh on the subsections list by dropping cached details, stations and
 * schedules, resetting to page 1, then loading again. Hotel/restaurant and hospital subsections
 * are searched by their current tab, keeping any city stored in the shared database manager; other
 * subsections are downloaded fresh by category type.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import com.activeandroid.query.Delete
import com.bumptech.glide.Glide
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.SubsectionsSchedule
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.managers.DatabaseManager

class SubsectionsCategoryRefreshListener internal constructor(val fragment: SubsectionsCategoryFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        Delete().from(SubsectionsDetails::class.java).execute<SubsectionsDetails>()
        Delete().from(TransportStations::class.java).execute<TransportStations>()
        Delete().from(SubsectionsSchedule::class.java).execute<SubsectionsSchedule>()

        fragment.pageNumber = 1

        if (fragment.selectedSubsection == StringUtils.instance.hotelsRestaurantsString() ||
                fragment.selectedSubsection == StringUtils.instance.hospitalsString()) {
            // The chosen city survives a refresh: its name stays in the filter, its ID string is
            // parsed to an int for the search, and the icon switches to remove.
            if (DatabaseManager.sharedManager()?.selectedCity != null) {
                fragment.binding.cityTextFilter.text = DatabaseManager.sharedManager()?.selectedCity?.name
                fragment.searchInterestPoints(fragment.tabSelected,
                        Integer.parseInt(DatabaseManager.sharedManager()?.selectedCity!!.cityID!!), fragment.pageNumber!!)
                Glide.with(fragment).load(R.drawable.remove_icon).into(fragment.binding.filterImageMark)
                fragment.binding.cityTextFilter.setOnClickListener(CityFilterResetClickListener(this))
            } else {
                fragment.binding.cityTextFilter.text = fragment.resources.getString(R.string.choose_a_city)
                fragment.searchInterestPoints(fragment.tabSelected, 0, fragment.pageNumber!!)
                Glide.with(fragment).load(R.drawable.check_icon).into(fragment.binding.filterImageMark)
                fragment.binding.cityTextFilter.setOnClickListener(ShowCitiesResetClickListener(this))
            }
        } else {
            // Other subsections download by the category's type rather than searching, so no city
            // filter applies.
            fragment.downloadInterestPoints(fragment.category!!.subsectionType, fragment.pageNumber!!)
        }
    }

}
