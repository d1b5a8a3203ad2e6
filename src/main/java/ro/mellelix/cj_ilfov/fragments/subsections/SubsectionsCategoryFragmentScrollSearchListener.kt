package ro.mellelix.cj_ilfov.fragments.subsections

import android.widget.AbsListView

import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.managers.DatabaseManager

/**
 * Loads the next page of results when the list is scrolled to its end. The end is measured against
 * detailsList, not the adapter's totalItem.
 */
class SubsectionsCategoryFragmentScrollSearchListener(val fragment: SubsectionsCategoryFragment, private val detailsList: List<*>): AbsListView.OnScrollListener {

    override fun onScroll(absListView: AbsListView?, first: Int, visibleItemCount: Int, totalItem: Int) {
        // This fires only when the last visible row is the last entry of detailsList. For example,
        // first=10 with 5 visible and a size of 15 qualifies. A non-empty next page URL is also
        // required, and the loading flag keeps the repeated onScroll calls from starting a second
        // request.
        if (first + visibleItemCount == detailsList.size && fragment.nextPageUrl != null && fragment.nextPageUrl!!.isNotEmpty() && !fragment.loading) {
            val correctSubsectionCategoryFragment = fragment
            // pageNumber must already be set. It is raised before the search so the request asks
            // for the following page.
            correctSubsectionCategoryFragment.pageNumber = correctSubsectionCategoryFragment.pageNumber!!.plus(1)
            // With a selected city, the search is narrowed to that city's id, which must parse as
            // an Int. Without one, 0 is passed as the city id.
            if (DatabaseManager.sharedManager()?.selectedCity != null) {
                correctSubsectionCategoryFragment.binding.cityTextFilter!!.text = DatabaseManager.sharedManager()?.selectedCity?.name
                if (correctSubsectionCategoryFragment.selectedSubsection == StringUtils.instance.countyRoadsString()) {
                    correctSubsectionCategoryFragment.searchCountyRoads(DatabaseManager.sharedManager()!!.selectedCity!!.cityID!!.toInt(), correctSubsectionCategoryFragment.pageNumber!!)
                } else if (correctSubsectionCategoryFragment.selectedSubsection == StringUtils.instance.publicRoutesString()) {
                    correctSubsectionCategoryFragment.searchTransportLines(DatabaseManager.sharedManager()!!.selectedCity!!.cityID!!.toInt(), correctSubsectionCategoryFragment.pageNumber!!)
                } else if (correctSubsectionCategoryFragment.tabSelected.isNotEmpty()) {
                    correctSubsectionCategoryFragment.searchInterestPoints(correctSubsectionCategoryFragment.tabSelected, DatabaseManager.sharedManager()!!.selectedCity!!.cityID!!.toInt(), correctSubsectionCategoryFragment.pageNumber!!)
                } else {
                    correctSubsectionCategoryFragment.searchInterestPoints(correctSubsectionCategoryFragment.category!!.subsectionType, DatabaseManager.sharedManager()!!.selectedCity!!.cityID!!.toInt(), correctSubsectionCategoryFragment.pageNumber!!)
                }
                Glide.with(correctSubsectionCategoryFragment.context!!).load(R.drawable.remove_icon).into(correctSubsectionCategoryFragment.binding.filterImageMark)
                correctSubsectionCategoryFragment.binding.cityTextFilter.setOnClickListener(ScrollSearchResetClickListener(this))
            } else {
                correctSubsectionCategoryFragment.binding.cityTextFilter.text = correctSubsectionCategoryFragment.resources.getString(R.string.choose_a_city)
                if (correctSubsectionCategoryFragment.selectedSubsection == StringUtils.instance.countyRoadsString()) {
                    correctSubsectionCategoryFragment.searchCountyRoads(0, correctSubsectionCategoryFragment.pageNumber!!)
                } else if (correctSubsectionCategoryFragment.selectedSubsection == StringUtils.instance.publicRoutesString()) {
                    correctSubsectionCategoryFragment.searchTransportLines(0, correctSubsectionCategoryFragment.pageNumber!!)
                } else if (correctSubsectionCategoryFragment.tabSelected.isNotEmpty()) {
                    correctSubsectionCategoryFragment.searchInterestPoints(correctSubsectionCategoryFragment.tabSelected, 0, correctSubsectionCategoryFragment.pageNumber!!)
                } else {
                    correctSubsectionCategoryFragment.searchInterestPoints(correctSubsectionCategoryFragment.category!!.subsectionType, 0, correctSubsectionCategoryFragment.pageNumber!!)
                }
                Glide.with(correctSubsectionCategoryFragment.context!!).load(R.drawable.check_icon).into(correctSubsectionCategoryFragment.binding.filterImageMark)
                correctSubsectionCategoryFragment.binding.cityTextFilter.setOnClickListener(ScrollSearchChooseCityClickListener(this))
            }
            // This is set only after the request is started. Until it is cleared again, reaching
            // the end requests no further page.
            correctSubsectionCategoryFragment.loading = true
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
}
