/*
 * Opens the city chooser for the fragment's selected subsection through its presenter; does
 * nothing when the presenter is null.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.view.View

class ScrollSearchChooseCityClickListener(private val scrollSearchListener: SubsectionsCategoryFragmentScrollSearchListener) : View.OnClickListener {

    override fun onClick(view: View) {
        scrollSearchListener.fragment.mPresenter?.showCitiesFragment(scrollSearchListener.fragment.selectedSubsection)
    }
}
