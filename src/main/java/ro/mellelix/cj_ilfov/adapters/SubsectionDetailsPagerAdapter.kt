/*
 * Pages through a list of attachments, one image per page: instantiateItem inflates a page, loads
 * the attachment's image URL with Glide bound to the fragment, adds the page to the container and
 * returns the view itself as the page's key. Tapping a page passes its attachment to the
 * fragment's presenter. saveState returns null and restoreState does nothing, so no pager state is
 * kept.
 */
package ro.mellelix.cj_ilfov.adapters

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.fragments.subsections.SubsectionsDetailsFragment

class SubsectionDetailsPagerAdapter(private val fragment: SubsectionsDetailsFragment,
                                    private val images: List<Attachment>) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Works because instantiateItem returns the inflated view as the key, which destroyItem
        // also casts back to a View.
        return view == `object`
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = LayoutInflater.from(fragment.context).inflate(R.layout.details_pager_item, null)
        val imageText = view.findViewById<ImageView>(R.id.imagePager)

        Glide.with(fragment).load(images[position].imageURL()).into(imageText)

        view.setOnClickListener { _: View -> fragment.mPresenter?.showImageFragment(images[position]) }

        container.addView(view)

        return view
    }

    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object`as View)
    }

}
