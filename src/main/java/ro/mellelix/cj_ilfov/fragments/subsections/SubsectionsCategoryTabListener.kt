/*
 * Reacts to a tab change on a subsections list by clearing cached details, stations and schedules,
 * mapping the tab position to a category key, and searching again from page 1. The shared selected
 * city from the database manager decides whether the search is filtered and how the city label
 * behaves: with a city, tapping the label clears it and reruns unfiltered; without one, tapping
 * opens the city chooser.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.view.View
import com.activeandroid.Model
import com.activeandroid.query.Delete
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.SubsectionsDetails
import ro.mellelix.cj_ilfov.database.models.SubsectionsSchedule
import ro.mellelix.cj_ilfov.database.models.TransportStations
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.managers.DatabaseManager

class SubsectionsCategoryTabListener internal constructor(private val fragment: SubsectionsCategoryFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Cached rows go before the search so the new tab's results are not mixed with the
        // previous tab's.
        Delete().from(SubsectionsDetails::class.java).execute<Model>()
        Delete().from(TransportStations::class.java).execute<Model>()
        Delete().from(SubsectionsSchedule::class.java).execute<Model>()

        fragment.pageNumber = 1
        // Only positions 0 to 2 of the two tabbed subsections set a key; for example position 1
        // under hospitals gives clinics, while any other position or subsection keeps the previous
        // tabSelected.
        if (fragment.selectedSubsection == StringUtils.instance.hotelsRestaurantsString()) {
            if (tab.position == 0)
                fragment.tabSelected = "hotels"
            if (tab.position == 1)
                fragment.tabSelected = "restaurants"
            if (tab.position == 2)
                fragment.tabSelected = "coffeeshops"
        } else if (fragment.selectedSubsection == StringUtils.instance.hospitalsString()) {
            if (tab.position == 0)
                fragment.tabSelected = "hospitals"
            if (tab.position == 1)
                fragment.tabSelected = "clinics"
            if (tab.position == 2)
                fragment.tabSelected = "pharmacies"
        }


        if (DatabaseManager.sharedManager()?.selectedCity != null) {
            fragment.binding.cityTextFilter.text = DatabaseManager.sharedManager()?.selectedCity?.name
            // pageNumber was set to 1 above, so the non-null assertion holds here.
            fragment.searchInterestPoints(fragment.tabSelected,
                    Integer.parseInt(DatabaseManager.sharedManager()?.selectedCity!!.cityID!!), fragment.pageNumber!!)
            Glide.with(fragment.context!!).load(R.drawable.remove_icon).into(fragment.binding.filterImageMark)
            // This handler undoes the filter: label reset, details cleared, page 1 searched with 0
            // for the city, check icon shown, label rewired to open the chooser, and the shared
            // city cleared last.
            fragment.binding.cityTextFilter.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    fragment.binding.cityTextFilter.text = fragment.resources.getString(R.string.choose_a_city)
                    Delete().from(SubsectionsDetails::class.java).execute<Model>()
                    fragment.pageNumber = 1
                    fragment.searchInterestPoints(fragment.tabSelected, 0, fragment.pageNumber!!)
                    Glide.with(fragment.context!!).load(R.drawable.check_icon).into(fragment.binding.filterImageMark)
                    fragment.binding.cityTextFilter.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            fragment.mPresenter?.showCitiesFragment(fragment.selectedSubsection)
                        }
                    })

                    DatabaseManager.sharedManager()?.selectedCity = null
                }
            })
        } else {
            fragment.binding.cityTextFilter.text = fragment.resources.getString(R.string.choose_a_city)
            fragment.searchInterestPoints(fragment.tabSelected, 0, fragment.pageNumber!!)
            Glide.with(fragment.context!!).load(R.drawable.check_icon).into(fragment.binding.filterImageMark)
            fragment.binding.cityTextFilter.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    fragment.mPresenter?.showCitiesFragment(fragment.selectedSubsection)
                }
            })
        }
    }

    /**
     * Unselect and reselect need no work; only a newly selected tab reloads.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
