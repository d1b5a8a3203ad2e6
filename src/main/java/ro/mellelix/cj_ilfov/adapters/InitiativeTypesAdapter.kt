/*
 * Lists initiative types and records the chosen one, in the same way the feedback types list does,
 * but against selectedInitiativeType in DatabaseManager's shared manager. Each row reuses the
 * feedback row layout and its ids. Tapping a row stores its name and calls the presenter's
 * popBackStack with no arguments.
 */
package ro.mellelix.cj_ilfov.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import java.util.ArrayList

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.InitiativeTypes
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.InitiativesProposalsTypeFragment
import ro.mellelix.cj_ilfov.managers.DatabaseManager

class InitiativeTypesAdapter(var fragment: InitiativesProposalsTypeFragment) : BaseAdapter() {
    var initiativeTypesList: List<InitiativeTypes> = ArrayList()

    /**
     * Swaps in the new list by reference and triggers a redraw through getCount and getView.
     */
    fun refresh(initiativeTypesList: List<InitiativeTypes>) {
        this.initiativeTypesList = initiativeTypesList
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return initiativeTypesList.size
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        // Reuses feedback_types_layout, so the ids feedbackTypeName and checkboxType serve for
        // initiative rows too.
        val v = LayoutInflater.from(fragment.context).inflate(R.layout.feedback_types_layout, null)
        val initiativeTypeText: FontTextView = v.findViewById(R.id.feedbackTypeName)
        val initiativeCheck: ImageView = v.findViewById(R.id.checkboxType)
        val initiativeType = initiativeTypesList[position]
        initiativeTypeText.text = initiativeTypesList[position].name

        // The check shows only when a selection exists and equals this row's name; with no
        // selection, every row hides it.
        if (DatabaseManager.sharedManager()?.selectedInitiativeType != null) {
            if (initiativeTypesList[position].name == DatabaseManager.sharedManager()?.selectedInitiativeType) {
                initiativeCheck.visibility = View.VISIBLE
            } else {
                initiativeCheck.visibility = View.GONE
            }
        } else {
            initiativeCheck.visibility = View.GONE
        }

        // No activity check is made here. If sharedManager() returns null, the safe call skips the
        // store, yet popBackStack still runs when the presenter is set.
        v.setOnClickListener {
            DatabaseManager.sharedManager()?.selectedInitiativeType = initiativeType.name
            fragment.mPresenter?.popBackStack()
        }
        return v
    }
}
