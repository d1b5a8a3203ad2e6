/*
 * Shows each document section as a row with its name and document count. Tapping a row asks the
 * hosting activity's presenter to show that section's documents fragment in the activity's
 * fragment container. refresh swaps in a new list and redraws.
 */
package ro.mellelix.cj_ilfov.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import java.util.ArrayList
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.DocumentsActivity
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.DocumentsSections
import ro.mellelix.cj_ilfov.fonts.FontTextView

class DocumentsSectionsListAdapter(private var activity: DocumentsActivity) : BaseAdapter() {

    var documentsSectionsList: List<DocumentsSections> = ArrayList()

    fun refresh(documentsSectionsList: List<DocumentsSections>) {
        this.documentsSectionsList = documentsSectionsList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return documentsSectionsList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and convertView is ignored. With a null parent, the
        // root's layout params from XML are not applied.
        val view = LayoutInflater.from(activity).inflate(R.layout.documents_sections_item, null)
        val docsSectionsName = view.findViewById<FontTextView>(R.id.documentsSectionsTitle)
        val docsSectionsCountTV = view.findViewById<FontTextView>(R.id.documentsCount)
        val sectionInfo = documentsSectionsList[position]
        val sectionName = sectionInfo.name
        val sectionCount = sectionInfo.count
        // A null or empty name or count leaves the layout's default text in place.
        if (sectionName != null && sectionName.isNotEmpty())
            docsSectionsName.text = sectionName
        if (sectionCount != null && sectionCount.isNotEmpty())
            docsSectionsCountTV.text = sectionCount
        view.setOnClickListener {
            // Opens the documents fragment for this section in fragment_layout_documents. Nothing
            // happens if mPresenter or sectionName is null.
            if (sectionName != null)
                // The container is looked up only to get its id. It must exist in the activity's
                // current layout for the tap to work.
                activity.mPresenter?.showDocumentsFragment(activity.supportFragmentManager, activity.findViewById<RelativeLayout>(R.id.fragment_layout_documents).id, activity as BaseActivity, sectionName)
        }
        return view
    }

}
