/*
 * Wraps one report problem message row, either inflated from cell_report_problem_message or reused
 * from a given view, and fills its date, title and body text views from a ReportProblemMessage.
 */
package ro.mellelix.cj_ilfov.cells

import android.view.LayoutInflater
import android.view.View
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.ReportProblemMessage
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.DateUtils

class ReportMessageCell {

    private lateinit var view: View

    constructor(layoutInflater: LayoutInflater) {
        view = layoutInflater.inflate(R.layout.cell_report_problem_message, null)
    }

    constructor(view: View) {
        this.view = view
    }

    fun setMessage(message: ReportProblemMessage) {
        val dateTextView = view.findViewById<FontTextView>(R.id.message_date_text_view)
        // Cleared first so that a reused view does not keep a previous message's date when
        // createdDate is null.
        dateTextView.text = ""
        if (message.createdDate != null) {
            dateTextView.text = DateUtils.stringFromDate(message.createdDate!!, "d MMM. yyyy HH:mm")
        }
        val titleTextView = view.findViewById<FontTextView>(R.id.message_title_text_view)
        titleTextView.text = message.title
        val detailsTextView = view.findViewById<FontTextView>(R.id.message_details_text_view)
        detailsTextView.text = message.body
    }

    fun getView(): View {
        return view
    }

}
