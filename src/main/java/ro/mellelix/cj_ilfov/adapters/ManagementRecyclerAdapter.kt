/*
 * Shows a fixed list of management team members in a `RecyclerView`. `onCreateViewHolder` inflates
 * a member row, and `MemberViewHolder` looks up its name and image views once. `onBindViewHolder`
 * fills both names, then either loads the member's image through Picasso or draws an initials
 * tile. A tap asks the fragment's presenter to show details for the member's first name. The list
 * comes in through the constructor and is never replaced, so `getItemCount` is simply its size.
 */
package ro.mellelix.cj_ilfov.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.squareup.picasso.Picasso

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.ManagementTeam
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.fragments.subsections.management.ManagementTeamFragment

class ManagementRecyclerAdapter(
    private val managementTeamList: List<ManagementTeam>,
    activity: Activity,
    fragment: ManagementTeamFragment
) : RecyclerView.Adapter<ManagementRecyclerAdapter.MemberViewHolder>() {

    /**
     * Used only to read the tile colour from resources.
     */
    var context: Activity = activity
    /**
     * The presenter is read from this fragment on each click, not captured at bind time.
     */
    var fragmentTeam: ManagementTeamFragment = fragment

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        return MemberViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.management_member_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val memberTeam: ManagementTeam = managementTeamList[position]

        holder.firstNameText.text = memberTeam.firstName
        holder.lastNameText.text = memberTeam.lastName

        // A non-empty image URL is loaded, center-cropped to the view's measured size.
        if(memberTeam.image != null && memberTeam.image!!.isNotEmpty()) {
            Picasso.get().load(memberTeam.image).centerCrop().fit().into(holder.memberImage)
        } else {
            // Cancels any Picasso load still pending for this recycled view, so an image from an
            // earlier binding cannot replace the initials tile.
            Picasso.get().cancelRequest(holder.memberImage)
            val fontSize: Int = 73
            val drawTextBuilder: TextDrawable.IShapeBuilder =  TextDrawable.builder().beginConfig().fontSize(fontSize).bold().endConfig()
            // The tile text is the first character of each name. A first name starting with A and
            // a last name starting with P give "AP".
            val firstLetterFirstName: String? = memberTeam.firstName?.substring(0, 1)
            val firstLetterLastName: String? = memberTeam.lastName?.substring(0, 1)
            val memberImageLetters = drawTextBuilder.buildRect(
                firstLetterFirstName + firstLetterLastName,
                context.resources.getColor(R.color.general_color, null)
            )
            holder.memberImage.setImageDrawable(memberImageLetters)
        }

        // The listener is set again on every bind, so a recycled row acts on the member it
        // currently shows.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mPresenter = fragmentTeam.mPresenter
                if(mPresenter != null) {
                    // The first name is the value that picks the details. `!!` throws if it is
                    // null.
                    mPresenter.showManagementDetailsFragment(memberTeam.firstName!!)
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return managementTeamList.size
    }

    inner class MemberViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var firstNameText: TextView = view.findViewById<FontTextView>(R.id.memberFirstName)
        var lastNameText: TextView = view.findViewById<FontTextView>(R.id.memberLastName)
        var memberImage: ImageView = view.findViewById(R.id.memberImage)
    }
}
