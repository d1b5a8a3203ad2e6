package ro.mellelix.cj_ilfov.adapters

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.Attachment

/**
 * Image pager of a details screen (problems, proposals). A tap on a page hands its image to open,
 * which shows it full screen.
 */
open class DetailsImagePagerAdapter(private val fragment: Fragment,
                                    private val images: List<Attachment>,
                                    private val open: (Attachment) -> Unit) : PagerAdapter() {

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

        view.setOnClickListener { open(images[position]) }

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
