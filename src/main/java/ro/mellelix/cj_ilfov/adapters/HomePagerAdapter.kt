/*
 * Feeds a home-screen ViewPager with one page per drawable: Glide loads the image, and the status
 * string picks the text and tap action. instantiateItem inflates a page, adds it to the container
 * and returns the view itself as the page key. isViewFromObject matches by identity and
 * destroyItem removes that same view. The status is tested with contains against noUser,
 * rejectedUser and unverifiedUser, so the page's content depends on which of these substrings it
 * holds.
 */
package ro.mellelix.cj_ilfov.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

import java.util.ArrayList

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.main.MainFragment
import ro.mellelix.cj_ilfov.helpers.noUser
import ro.mellelix.cj_ilfov.helpers.rejectedUser
import ro.mellelix.cj_ilfov.helpers.unverifiedUser

class HomePagerAdapter(private val context: MainFragment, images: ArrayList<Drawable>, private val status: String) : PagerAdapter() {
    private val imagesList: ArrayList<Drawable> = images
    /**
     * Keys are the page views returned by instantiateItem, so a view matches only the object it
     * was created as.
     */
    override fun isViewFromObject(view: View, key: Any): Boolean {
        return key === view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context.context).inflate(R.layout.home_pager_item, null)
        val mImageView: ImageView = view.findViewById(R.id.imagePagerView)
        Glide.with(view).load(imagesList[position])
                .into(mImageView)

        // With no user, positions 0, 1 and 2 each get their own prompt. A page at position 3 or
        // beyond keeps the layout's default text but still opens authentication when tapped.
        if (status.contains(noUser)) {
            if (position == 0) {
                val userDetailsText: FontTextView = view.findViewById(R.id.userDetailsText)
                userDetailsText.text = context.resources.getString(R.string.report_problems_main)
            }

            if (position == 1) {
                val userDetailsText: FontTextView = view.findViewById(R.id.userDetailsText)
                userDetailsText.text = context.resources.getString(R.string.answer_surveys_main)
            }

            if (position == 2) {
                val userDetailsText: FontTextView = view.findViewById(R.id.userDetailsText)
                userDetailsText.text = context.resources.getString(R.string.proposals_main)
            }
            view.setOnClickListener {
                context.mPresenter?.showAuthenticationActivity()
            }

        }
        // These checks are separate ifs, not else-ifs, so when a status contains several markers,
        // the later block overwrites the text and listener set by an earlier one. For example, a
        // status holding both rejectedUser and unverifiedUser ends with the unverified text.
        if (status.contains(rejectedUser)) {
            val userDetailsText: FontTextView = view.findViewById(R.id.userDetailsText)
            userDetailsText.text = context.resources.getString(R.string.content_rejected_main)
            view.setOnClickListener {
                context.mPresenter?.showUserDetailsActivity()
            }
        }
        if (status.contains(unverifiedUser)) {
            val userDetailsText: FontTextView = view.findViewById(R.id.userDetailsText)
            userDetailsText.text = context.resources.getString(R.string.content_main_unverified)
            view.setOnClickListener {
                context.mPresenter?.showUserDetailsActivity()
            }
        }
        // The page must be in the container before it is returned as its key; destroyItem later
        // removes exactly this view.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // The cast holds because every key handed back here is the View returned by
        // instantiateItem.
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return imagesList.size
    }
}
