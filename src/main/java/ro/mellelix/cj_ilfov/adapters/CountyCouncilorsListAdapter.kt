/*
 * Builds one row per county councilor, showing a photo or initials, a name, a party and an
 * optional link to a CV. refresh replaces the list and redraws. getView inflates each row against
 * the parent and fills it from that councilor's fields, hiding any part that has no data.
 */
package ro.mellelix.cj_ilfov.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.county_councilors_item.view.*

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.CountyCouncilors
import ro.mellelix.cj_ilfov.helpers.IMAGES_HOST

class CountyCouncilorsListAdapter(private var context: Context) : BaseAdapter() {
    var countyCouncilorsList: List<CountyCouncilors> = arrayListOf()

    fun refresh(countyCouncilorsList: List<CountyCouncilors>) {
        this.countyCouncilorsList = countyCouncilorsList
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh row is inflated on every call. Passing parent with attachToRoot false gives the
        // row the parent's layout parameters without adding it to the list directly.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.county_councilors_item, parent, false)
        val councilor = countyCouncilorsList[position]
        val image = councilor.image
        val firstName = councilor.firstName
        val lastName = councilor.lastName
        val partyName = councilor.partyName
        val link = councilor.link

        // The CV link shows only for a non-null, non-empty link, and a tap opens it through an
        // ACTION_VIEW intent so the system picks the app.
        link?.let {
            if (it.isNotEmpty()) {
                view.seeCvText.visibility = View.VISIBLE
                view.seeCvText.setOnClickListener {
                    val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(councilor.link))
                    context.startActivity(urlIntent)
                }
            } else {
                view.seeCvText.visibility = View.GONE
            }
        } ?: run {
            view.seeCvText.visibility = View.GONE
        }

        view.apply {
            // Branches are tried in order. A non-empty image path is loaded by Glide from
            // IMAGES_HOST plus that path. Otherwise, if both names are present, a bold square tile
            // shows the first letter of each, so names starting with A and P give AP on the
            // general_color background. Otherwise the image view is hidden.
            when {
                image?.isNotEmpty() == true -> {
                    Glide.with(context).load(IMAGES_HOST + image).into(this.councilorImage)
                }
                firstName != null && firstName.isNotEmpty() && lastName != null && lastName.isNotEmpty() -> {
                    // getColor with a theme argument, here null, exists only from API level 23.
                    val drawable = TextDrawable.builder()
                            .beginConfig()
                            .fontSize(50)
                            .bold()
                            .endConfig()
                            .buildRect(firstName.substring(0,1) + lastName.substring(0,1), context.resources.getColor(R.color.general_color, null))
                    this.councilorImage.setImageDrawable(drawable)
                }
                else -> {
                    this.councilorImage.visibility = View.GONE
                }
            }

            // Uses the full name when both parts are present, falls back to whichever single part
            // exists, and hides the name view when neither does.
            if (firstName != null && firstName.isNotEmpty() && lastName != null && lastName.isNotEmpty()) {
                this.councilorName.text = "$firstName $lastName"
            } else if (firstName != null && firstName.isNotEmpty()) {
                this.councilorName.text = firstName
            } else if (lastName != null && lastName.isNotEmpty()) {
                this.councilorName.text = lastName
            } else {
                this.councilorName.visibility = View.GONE
            }

            if (partyName != null && partyName.isNotEmpty()) {
                this.councilorPartyName.text = partyName
            } else {
                this.councilorPartyName.visibility = View.GONE
            }
        }

        return view
    }

    /**
     * getItem and getItemId return null and 0 for every position, so the list exposes neither the
     * councilor object nor a distinct id per row.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return countyCouncilorsList.size
    }
}
