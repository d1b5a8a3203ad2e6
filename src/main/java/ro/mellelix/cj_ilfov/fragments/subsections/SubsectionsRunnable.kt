/*
 * Reloads the selected subsection's items from page 1 and puts the city-filter banner into one of
 * three states. Subsections outside the city-filterable set skip the banner and download by
 * category type. Filterable ones read the city shared through DatabaseManager. With a city, the
 * banner shows its name and remove_icon, and a click clears the filter through
 * CityFilterClickListener. Without one, it shows the prompt and check_icon, and a click opens the
 * picker through ShowCitiesClickListener. The stored SubsectionsDetails rows are deleted before
 * every load.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import com.activeandroid.query.Delete
import com.bumptech.glide.Glide
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.managers.DatabaseManager

/**
 * Loads the items of the selected subsection and sets up the city-filter banner.
 */
internal class SubsectionsRunnable(val fragment: SubsectionsCategoryFragment) : Runnable {
    override fun run() {
        // Subsections listed here can be filtered by city; all others download their
        // interest points directly.
        val selected = fragment.selectedSubsection
        val cityFilterable = selected == StringUtils.getInstance().hotelsRestaurantsString()
            || selected == StringUtils.getInstance().hospitalsString()
            || selected == StringUtils.getInstance().commercialCentersString()
            || selected == StringUtils.getInstance().autoInfoString()
            || selected == StringUtils.getInstance().museumsString()
            || selected == StringUtils.getInstance().historicalMonumentsString()
            || selected == StringUtils.getInstance().parksString()
            || selected == StringUtils.getInstance().leisurePointsString()
            || selected == StringUtils.getInstance().churchesString()
            || selected == StringUtils.getInstance().sportCentersString()
            || selected == StringUtils.getInstance().countyRoadsString()
            || selected == StringUtils.getInstance().publicRoutesString()
            || selected == StringUtils.getInstance().policeStationsString()
            || selected == StringUtils.getInstance().cityHallsString()
            || selected == StringUtils.getInstance().educationalInstitutionsString()
        if (!cityFilterable) {
            fragment.pageNumber = 1
            Delete().from(SubsectionsDetails::class.java).execute()
            // category must be non-null here, or the assertion throws before the download starts.
            fragment.downloadInterestPoints(fragment.category!!.subsectionType, fragment.pageNumber!!)
        } else {
            Delete().from(SubsectionsDetails::class.java).execute()
            if (DatabaseManager.sharedManager()?.selectedCity != null) {
                fragment.pageNumber = 1
                fragment.binding.cityTextFilter.text = DatabaseManager.sharedManager()?.selectedCity?.name
                when (fragment.selectedSubsection) {
                    // cityID is held as a string: Integer.parseInt turns, for example, "12" into
                    // 12, and throws NumberFormatException on text that is not a whole number. The
                    // !! throws if the manager or the city id is null.
                    StringUtils.getInstance().countyRoadsString() -> fragment.searchCountyRoads(
                        Integer.parseInt(DatabaseManager.sharedManager()?.selectedCity?.cityID!!), fragment.pageNumber!!)
                    StringUtils.getInstance().publicRoutesString() -> fragment.searchTransportLines(
                        Integer.parseInt(DatabaseManager.sharedManager()?.selectedCity?.cityID!!), fragment.pageNumber!!)
                    else -> if (fragment.tabSelected.isNotEmpty()) {
                        // A non-empty tabSelected takes priority over the category's
                        // subsectionType as the search key; the same rule applies in the
                        // unfiltered branch and in CityFilterClickListener.
                        fragment.searchInterestPoints(fragment.tabSelected,
                            Integer.parseInt(DatabaseManager.sharedManager()?.selectedCity?.cityID!!), fragment.pageNumber!!)
                    } else {
                        fragment.searchInterestPoints(fragment.category!!.subsectionType,
                            Integer.parseInt(DatabaseManager.sharedManager()?.selectedCity?.cityID!!), fragment.pageNumber!!)
                    }
                }
                // remove_icon marks an active filter, and the banner's next click clears it rather
                // than opening the picker.
                Glide.with(fragment).load(R.drawable.remove_icon).into(fragment.binding.filterImageMark)
                fragment.binding.cityTextFilter.setOnClickListener(CityFilterClickListener(this))
            } else {
                fragment.pageNumber = 1
                fragment.binding.cityTextFilter.text = fragment.resources.getString(R.string.choose_a_city)
                when (fragment.selectedSubsection) {
                    // With no city chosen, 0 is passed where the parsed city id goes in the branch
                    // above.
                    StringUtils.getInstance().countyRoadsString() -> fragment.searchCountyRoads(0, fragment.pageNumber!!)
                    StringUtils.getInstance().publicRoutesString() -> fragment.searchTransportLines(0, fragment.pageNumber!!)
                    else -> if (fragment.tabSelected.isNotEmpty()) {
                        fragment.searchInterestPoints(fragment.tabSelected, 0, fragment.pageNumber!!)
                    } else {
                        fragment.searchInterestPoints(fragment.category!!.subsectionType, 0, fragment.pageNumber!!)
                    }
                }
                Glide.with(fragment).load(R.drawable.check_icon).into(fragment.binding.filterImageMark)
                // After CityFilterClickListener clears a filter it installs an equivalent inline
                // handler, so both paths leave the banner opening the picker.
                fragment.binding.cityTextFilter.setOnClickListener(ShowCitiesClickListener(this))
            }
        }
    }
}
