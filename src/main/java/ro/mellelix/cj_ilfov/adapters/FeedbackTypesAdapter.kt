/*
 * Shows the feedback types as rows of a list and records which one the user picks. refresh swaps
 * the backing list and makes the list redraw. getView builds each row and shows the check mark
 * only on the row whose name matches the selectedFeedbackType held by DatabaseManager's shared
 * manager. Tapping a row stores that row's name there and asks the fragment's presenter to pop the
 * back stack with the host FeedbackActivity. The selection lives in the manager, not in the
 * adapter.
 */
package ro.mellelix.cj_ilfov.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import java.util.ArrayList

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.FeedbackActivity
import ro.mellelix.cj_ilfov.database.models.FeedbackTypes
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.subsections.feedback.FeedbackTypesFragment
import ro.mellelix.cj_ilfov.managers.DatabaseManager

class FeedbackTypesAdapter(var fragment: FeedbackTypesFragment) : BaseAdapter() {
    var feedbackTypesList: List<FeedbackTypes> = ArrayList()

    /**
     * Replaces the list that rows are built from; notifyDataSetChanged makes the list view call
     * getCount and getView again.
     */
    fun refresh(feedbackList: List<FeedbackTypes>) {
        this.feedbackTypesList = feedbackList
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return feedbackTypesList.size
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val v = LayoutInflater.from(fragment.context).inflate(R.layout.feedback_types_layout, null)
        val feedbackTypeText: FontTextView = v.findViewById(R.id.feedbackTypeName)
        val feedbackCheck: ImageView = v.findViewById(R.id.checkboxType)
        // The item is captured here so the click listener stores the name of the row as it was
        // when built.
        val feedbackType = feedbackTypesList[position]
        feedbackTypeText.text = feedbackTypesList[position].name

        // The check is visible only when a selection exists and equals this row's name. For
        // example, a selection of "A" shows it on the row named "A" and hides it on every other
        // row; with no selection, all rows hide it.
        if (DatabaseManager.sharedManager()?.selectedFeedbackType != null) {
            if (feedbackTypesList[position].name == DatabaseManager.sharedManager()?.selectedFeedbackType) {
                feedbackCheck.visibility = View.VISIBLE
            } else {
                feedbackCheck.visibility = View.GONE
            }
        } else {
            feedbackCheck.visibility = View.GONE
        }

        v.setOnClickListener {
            // If the fragment has no activity, the click stores nothing and does not pop the
            // stack.
            val activity = fragment.activity as FeedbackActivity?
            if (activity != null) {
                // Only the name is stored, and getView later compares against that same name, so
                // two types sharing a name would both show as checked.
                DatabaseManager.sharedManager()?.selectedFeedbackType = feedbackType.name
                fragment.mPresenter?.popBackStack(activity)
            }
        }
        return v
    }
}
