/*
 * Lists cities as rows, with a check mark on the city currently stored as the selected one in the
 * shared DatabaseManager. refresh replaces the list and triggers a redraw, and getView builds each
 * row and wires its tap handler. Tapping a row writes that city back as the selection. Then,
 * depending on which activity hosts the fragment, it hides the keyboard and leaves the screen
 * through that host's own back-stack call.
 */
package ro.mellelix.cj_ilfov.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.activities.settings.UserDetailsActivity
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.database.models.Cities
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.authentication.CitiesFragment
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.managers.DatabaseManager

class CitiesAdapter(var fragment: CitiesFragment) : BaseAdapter() {
    var citiesList: List<Cities> = arrayListOf()

    fun refresh(citiesList: List<Cities>) {
        this.citiesList = citiesList
        notifyDataSetChanged()
    }

    /**
     * Ignores convertView and inflates a fresh row on every call, reusing the
     * feedback_types_layout row design.
     */
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val view = LayoutInflater.from(fragment.context).inflate(R.layout.feedback_types_layout, null)
        val feedbackTypeName = view.findViewById<FontTextView>(R.id.feedbackTypeName)
        val checkboxImage = view.findViewById<ImageView>(R.id.checkboxType)
        val city = citiesList[position]
        feedbackTypeName.text = city.name

        @Suppress("IfThenToElvis")
        if (DatabaseManager.sharedManager()?.selectedCity != null) {
            // Rows are matched by name, so two cities with the same name would both show the check
            // mark.
            if (city.name == DatabaseManager.sharedManager()?.selectedCity?.name){
                checkboxImage.visibility = View.VISIBLE
            } else {
                checkboxImage.visibility = View.GONE
            }
        } else {
            checkboxImage.visibility = View.GONE
        }

        // The selection is stored before navigating, so it is already set when the previous screen
        // comes back. A host that is none of the three activity types keeps the new selection but
        // stays on this list.
        view.setOnClickListener {
            DatabaseManager.sharedManager()?.selectedCity = city

            if(fragment.activity is AuthenticationActivity) {
                val authenticationActivity = fragment.activity as AuthenticationActivity
                Utils.getInstance().hideKeyboard(authenticationActivity)
                fragment.mPresenter?.popBackStack()
            } else if(fragment.activity is UserDetailsActivity) {
                val userDetailsActivity = fragment.activity as UserDetailsActivity
                Utils.getInstance().hideKeyboard(userDetailsActivity)
                userDetailsActivity.popBackStack()
            } else if (fragment.activity is SubsectionsActivity) {
                val subsectionsActivity = fragment.activity as SubsectionsActivity
                Utils.getInstance().hideKeyboard(subsectionsActivity)
                subsectionsActivity.popBackStack(subsectionsActivity)
            }
        }

        return view
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return citiesList.size
    }
}
