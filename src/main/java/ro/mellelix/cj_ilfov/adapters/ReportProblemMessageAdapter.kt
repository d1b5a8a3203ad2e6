/*
 * Feeds a list of report problem messages to a list view and hands each row to a
 * ReportMessageCell. refresh replaces the list and notifies the view. getView wraps a recycled
 * view in a cell when one is passed, otherwise builds the cell from the inflater. It then sets the
 * message for that position and returns the cell's view.
 */
package ro.mellelix.cj_ilfov.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import ro.mellelix.cj_ilfov.cells.ReportMessageCell
import ro.mellelix.cj_ilfov.database.models.ReportProblemMessage

class ReportProblemMessageAdapter(private val layoutInflater: LayoutInflater) : BaseAdapter() {

    private var contentArray: List<ReportProblemMessage> = emptyList()

    fun refresh(array: List<ReportProblemMessage>) {
        contentArray = array
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return contentArray.count()
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val cell: ReportMessageCell

        if (convertView != null) {
            cell = ReportMessageCell(convertView)
        } else {
            cell = ReportMessageCell(layoutInflater)
        }
        cell.setMessage(contentArray[position])
        return cell.getView()
    }
}
