/*
 * Clears the city filter on a subsection list: it wipes cached detail rows, restarts paging at
 * page 1, reruns the search with no city, and returns the filter to its choose-a-city state. The
 * search call depends on the subsection, so county roads and public routes get their own queries
 * while everything else searches interest points. The page number is set before any search reads
 * it, and the shared selected city is cleared last.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.view.View
import com.activeandroid.query.Delete
import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.managers.DatabaseManager

class ScrollSearchResetClickListener internal constructor(private val scrollSearchListener: SubsectionsCategoryFragmentScrollSearchListener) : View.OnClickListener {

    override fun onClick(view: View) {
        scrollSearchListener.fragment.pageNumber = 1
        // Cached details are removed first so rows from the earlier city do not mix with the fresh
        // page 1.
        Delete().from(SubsectionsDetails::class.java).execute<SubsectionsDetails>()

        scrollSearchListener.fragment.binding.cityTextFilter.setText(scrollSearchListener.fragment.resources.getString(R.string.choose_a_city))

        if (scrollSearchListener.fragment.selectedSubsection == StringUtils.instance.countyRoadsString()) {
            scrollSearchListener.fragment.searchCountyRoads(0,
                    scrollSearchListener.fragment.pageNumber!!)
        } else if (scrollSearchListener.fragment.selectedSubsection == StringUtils.instance.publicRoutesString()) {
            scrollSearchListener.fragment.searchTransportLines(0,
                    scrollSearchListener.fragment.pageNumber!!)
        } else if (scrollSearchListener.fragment.tabSelected.isEmpty()) {
            scrollSearchListener.fragment.searchInterestPoints(scrollSearchListener.fragment.category!!.subsectionType, 0,
                    scrollSearchListener.fragment.pageNumber!!)
        } else {
            scrollSearchListener.fragment.searchInterestPoints(scrollSearchListener.fragment.tabSelected, 0,
                    scrollSearchListener.fragment.pageNumber!!)
        }
        Glide.with(scrollSearchListener.fragment.context!!).load(R.drawable.check_icon).into(scrollSearchListener.fragment.binding.filterImageMark)
        scrollSearchListener.fragment.binding.cityTextFilter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                scrollSearchListener.fragment.mPresenter?.showCitiesFragment(scrollSearchListener.fragment.selectedSubsection)
            }
        })

        DatabaseManager.sharedManager()?.selectedCity = null
    }
}
