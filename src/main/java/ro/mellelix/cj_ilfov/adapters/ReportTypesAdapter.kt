/*
 * Lists problem types as rows, showing a check mark on the row whose name equals the
 * selectedProblemType held by the shared DatabaseManager. Tapping a row stores that row's name as
 * the new selection and asks the fragment's presenter to pop the back stack. The selection lives
 * in the shared manager, not in the adapter, so the check marks reflect whatever value it holds at
 * redraw time.
 */
package ro.mellelix.cj_ilfov.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.ReportProblemTypes
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.ReportTypeFragment
import ro.mellelix.cj_ilfov.managers.DatabaseManager

class ReportTypesAdapter(var fragment: ReportTypeFragment) : BaseAdapter() {

    var reportTypesList: List<ReportProblemTypes> = emptyList()
    fun refresh(reportTypesList: List<ReportProblemTypes>) {
        this.reportTypesList = reportTypesList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return reportTypesList.count()
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var newConvertView: View

            // A fresh row is inflated on every call, so the check mark visibility is set anew for
            // each position.
            newConvertView = LayoutInflater.from(fragment.context).inflate(R.layout.feedback_types_layout, null)
        val feedbackName = newConvertView.findViewById<View>(R.id.feedbackTypeName) as FontTextView
        val checkboxType = newConvertView.findViewById<View>(R.id.checkboxType) as ImageView
        val itemReport = reportTypesList[position]
        feedbackName.setText(itemReport.name)
        // If sharedManager() returns null the selection reads as null and no row is checked;
        // otherwise the names must be equal as strings.
        if (DatabaseManager.sharedManager()?.selectedProblemType != null && itemReport.name.equals(
               DatabaseManager.sharedManager()?.selectedProblemType)) {
            checkboxType.visibility = View.VISIBLE
        } else {
            checkboxType.visibility = View.GONE
        }
        // The selection is written before popBackStack is requested; if mPresenter is null the
        // name is still stored but no navigation happens.
        newConvertView.setOnClickListener {
            DatabaseManager.sharedManager()?.selectedProblemType = itemReport.name
            fragment.mPresenter?.popBackStack()
        }
        return newConvertView
    }
}
