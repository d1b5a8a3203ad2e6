/*
 * Builds one swipeable page per news item of a list fixed at construction, reusing the news row
 * layout. instantiateItem inflates a new view for each page, fills in the image, title, category
 * and local-time date, adds the view to the container and returns that view as the page key.
 * isViewFromObject and destroyItem work on that same view. A tap on a page finds the main fragment
 * by tag and asks its presenter to open subsections for the page's title.
 */
package ro.mellelix.cj_ilfov.adapters

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.main.MainActivity
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.main.MainFragment
import ro.mellelix.cj_ilfov.database.models.News

class NewsPagerAdapter(private val context: MainActivity, private val newsList: List<News>) : PagerAdapter() {

    /**
     * The list is never replaced, so the page count stays fixed for the adapter's life.
     */
    override fun getCount(): Int {
        return newsList.size
    }

    /**
     * The key returned by instantiateItem is the page view itself, so a page matches only itself.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Every page gets a freshly inflated view, so unlike the list adapter no field needs
        // clearing before it is filled.
        val vi = LayoutInflater.from(context).inflate(R.layout.subsection_news_item, null)
        val news = newsList[position]
        val newsTitle = news.title
        val attachments = news.attachments
        val dateString = news.dateString
        val newsCategory = news.newsCategory

        val image = vi.findViewById<ImageView>(R.id.newsImage)
        val titleText = vi.findViewById<FontTextView>(R.id.newsTitle)
        val dateView = vi.findViewById<FontTextView>(R.id.newsDateText)
        val categoryView = vi.findViewById<FontTextView>(R.id.categoryNewsText)
        vi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // The fragment is looked up when the tap happens, not when the page is built. If
                // no fragment has that tag, or its presenter is null, the tap is ignored. The
                // title and "2" are passed as is.
                val mainFragment: MainFragment? = context.supportFragmentManager.findFragmentByTag("main_fragment") as MainFragment?
                if (mainFragment != null) {
                    val presenter = mainFragment.mPresenter
                    presenter?.showSubsectionsActivity(newsTitle, "2")
                }

            }
        })
        if (newsTitle.length > 0) {
            titleText.text = newsTitle
        }

        // Only the category is null-checked. An empty title or category keeps whatever text the
        // layout gives that view.
        if (newsCategory != null && newsCategory.length > 0) {
            categoryView.text = newsCategory
        }
        // The same UTC-to-device-zone conversion as the list adapters. A string that fails to
        // parse leaves the date view unset.
        if (dateString.length > 0) {
            try {
                // format the dateString, so we can display it in a textView
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                formatter.timeZone = TimeZone.getTimeZone("UTC")
                val value: Date? = formatter.parse(dateString)
                val dateFormatter =
                    SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                dateFormatter.timeZone = TimeZone.getDefault()
                dateView.text = dateFormatter.format(value!!)
            } catch (e: Exception) {
            }

        }
        if (attachments.size > 0) {
            Glide.with(context).load(attachments[0].imageURL()).into(image)
        } else {
            Glide.with(context).load(R.drawable.placeholder_empty).into(image)
        }
        // The view must be in the container before it is returned, and destroyItem removes that
        // same view.
        container.addView(vi)
        return vi

    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Returning null keeps no page state, and restoreState ignores whatever it is given.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    }

}
