/*
 * Loads the next page of results when a list in SubsectionsCategoryFragment is scrolled to its
 * end. The listener reads and writes the fragment's paging state (pageNumber, nextPageUrl,
 * loading). It picks one of the fragment's three search methods from the selected subsection or
 * tab, and passes the selected city's ID, or 0 when no city is chosen. It also sets the city
 * filter label, icon and click listener to match whether a city is selected.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.widget.AbsListView

import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.managers.DatabaseManager

class SubsectionsCategoryFragmentScrollSearchListener(val fragment: SubsectionsCategoryFragment, private val detailsList: List<*>): AbsListView.OnScrollListener {

    /**
     * Fires only when the last visible row is the last entry of detailsList, another page URL is
     * present and no request is in flight; for example with 20 entries, first 15 and 5 visible
     * rows, 15 + 5 = 20 triggers a load.
     */
    override fun onScroll(absListView: AbsListView?, first: Int, visibleItemCount: Int, totalItem: Int) {
        if (first + visibleItemCount == detailsList.size && fragment.nextPageUrl != null && fragment.nextPageUrl!!.isNotEmpty() && !fragment.loading) {
            fragment.pageNumber = fragment.pageNumber!!.plus(1)
            // With a selected city, its numeric ID filters the search and the label shows the city
            // name; the other branch searches with ID 0 and shows the choose-a-city prompt.
            if (DatabaseManager.sharedManager()?.selectedCity != null) {
                fragment.binding.cityTextFilter!!.text = DatabaseManager.sharedManager()?.selectedCity?.name
                if (fragment.selectedSubsection == StringUtils.instance.countyRoadsString()) {
                    fragment.searchCountyRoads(DatabaseManager.sharedManager()!!.selectedCity!!.cityID!!.toInt(), fragment.pageNumber!!)
                } else if (fragment.selectedSubsection == StringUtils.instance.publicRoutesString()) {
                    fragment.searchTransportLines(DatabaseManager.sharedManager()!!.selectedCity!!.cityID!!.toInt(), fragment.pageNumber!!)
                } else if (fragment.tabSelected.isNotEmpty()) {
                    fragment.searchInterestPoints(fragment.tabSelected, DatabaseManager.sharedManager()!!.selectedCity!!.cityID!!.toInt(), fragment.pageNumber!!)
                } else {
                    fragment.searchInterestPoints(fragment.category!!.subsectionType, DatabaseManager.sharedManager()!!.selectedCity!!.cityID!!.toInt(), fragment.pageNumber!!)
                }
                Glide.with(fragment.context!!).load(R.drawable.remove_icon).into(fragment.binding.filterImageMark)
                // The remove icon and reset listener go with a set city, while the check icon and
                // choose-city listener below go with no city.
                fragment.binding.cityTextFilter.setOnClickListener(ScrollSearchResetClickListener(this))
            } else {
                fragment.binding.cityTextFilter.text = fragment.resources.getString(R.string.choose_a_city)
                if (fragment.selectedSubsection == StringUtils.instance.countyRoadsString()) {
                    fragment.searchCountyRoads(0, fragment.pageNumber!!)
                } else if (fragment.selectedSubsection == StringUtils.instance.publicRoutesString()) {
                    fragment.searchTransportLines(0, fragment.pageNumber!!)
                } else if (fragment.tabSelected.isNotEmpty()) {
                    fragment.searchInterestPoints(fragment.tabSelected, 0, fragment.pageNumber!!)
                } else {
                    fragment.searchInterestPoints(fragment.category!!.subsectionType, 0, fragment.pageNumber!!)
                }
                Glide.with(fragment.context!!).load(R.drawable.check_icon).into(fragment.binding.filterImageMark)
                fragment.binding.cityTextFilter.setOnClickListener(ScrollSearchChooseCityClickListener(this))
            }
            // Set after the search call, so later scroll callbacks skip this block while loading
            // stays true.
            fragment.loading = true
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
}
