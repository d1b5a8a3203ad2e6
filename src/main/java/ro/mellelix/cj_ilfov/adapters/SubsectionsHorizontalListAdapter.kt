/*
 * Backs a horizontal list of subsections, each row built afresh by getView from the entry at its
 * position. The section name picks the layout: three named sections get a layout with a
 * description and a blue image, and all others get a layout with a count and an image. Both
 * layouts then get the subsection name. Images load through Glide with full disk caching, and
 * refresh replaces the list and tells attached views to redraw.
 */
package ro.mellelix.cj_ilfov.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.Subsections
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.StringUtils

class SubsectionsHorizontalListAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Starts empty, so getCount is 0 until the first refresh.
     */
    var subsectionList: List<Subsections> = ArrayList()

    fun refresh(subsectionList: List<Subsections>) {
        this.subsectionList = subsectionList
        this.notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return subsectionList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // convertView is ignored; every call inflates a new row, passing parent only for layout
        // parameters without attaching.
        val inflater= context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val subsections = subsectionList[position]
        val sectionName = subsections.sectionName

        val view:View

        // The interact, what-we-do and about sections use the layout with a description
        if ((sectionName != StringUtils.getInstance().interactString() )
            && (sectionName != StringUtils.getInstance().whatWeDoString()) &&
            (sectionName != StringUtils.getInstance().aboutString())){

            // Reached by every section name that is not one of the three StringUtils values, so
            // any other section lands here by default.
            view =inflater.inflate(R.layout.subsections_item, parent, false);

            val countSubsectionText = view.findViewById<FontTextView>(R.id.countSubsectionText)
            val imageView = view.findViewById<ImageView>(R.id.subsectionImageAll)

            val subsectionImage = subsections.subsectionImage
            val count = subsections.count

            // A null or empty count leaves the layout's default count text.
            if (count!=null){
                if (count.isNotEmpty()){
                    countSubsectionText.text = count
                }
            }

            if(subsectionImage!=null){

            // DiskCacheStrategy.ALL keeps both the fetched data and the decoded resource on disk,
            // so reloading the same image as rows are rebuilt can be served from disk.
            val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)

            Glide.with(context)
                    .load(subsectionImage)
                    .apply(requestOptions)
                    .into(imageView)
            }


        } else{
            view =inflater.inflate(R.layout.subsection_item_with_description, parent, false);

            val description = subsections.subsectionDescription
            val blueDrawable = subsections.subsectionImageBlueDrawable

            val descriptionText = view.findViewById<FontTextView>(R.id.subsectionDescriptionAll)
            val imageView = view.findViewById<ImageView>(R.id.subsectionImageAll)


            // The description view is hidden when the description is null or empty, so only real
            // text takes space.
            if(description !=null){
                if(description.isNotEmpty()){
                    descriptionText.text = description
                } else {
                    descriptionText.visibility = View.GONE
                }
            }else{
                descriptionText.visibility = View.GONE
            }


            if(blueDrawable !=null){

            val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)

            Glide.with(context)
                    .load(blueDrawable)
                    .apply(requestOptions)
                    .into(imageView)
            }
        }

        // Set after either branch, so both layouts must contain subsectionNameAll; a null name
        // shows as empty text.
        val nameText = view.findViewById<FontTextView>(R.id.subsectionNameAll)
        val subsectionName = subsections.subsectionName
        nameText.text = subsectionName


        return view
    }

    }
