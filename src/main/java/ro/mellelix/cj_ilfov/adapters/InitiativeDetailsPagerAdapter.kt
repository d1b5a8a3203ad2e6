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
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.InitiativesProposalsDetailsFragment

/**
 * Image pager of the details screen. A tap on a page opens that image full screen.
 */
class InitiativeDetailsPagerAdapter(private val fragment: InitiativesProposalsDetailsFragment,
                                    private val images: List<Attachment>) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(fragment.context).inflate(R.layout.details_pager_item, null)
        val imageView = view.findViewById<ImageView>(R.id.imagePager)!!

        Glide.with(fragment).load(images[position].imageURL()).into(imageView)

        view.setOnClickListener { fragment.mPresenter?.showImageFragment(images[position]) }

        container.addView(view)
        return view
    }

    // No pager state is kept; pages are rebuilt from images
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
