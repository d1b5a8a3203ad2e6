/*
 * Closes the news subsection activity by calling finish on it whenever the attached view is
 * clicked.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.news

import android.view.View

import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsNewsActivity

internal class TopBarBackClickListener(private val subsectionActivity: SubsectionsNewsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        subsectionActivity.finish()
    }
}
