/*
 * Shows the detail screen for one initiative or proposal, looked up in the local ActiveAndroid
 * table by the title stored through selectedInitiative. selectedInitiative has to run before
 * initialiseViews or refreshData, because both query by initiativeTitle and read fields of the
 * result directly, so they expect a matching row. onCreateView inflates the binding once and
 * attaches a presenter. A tap on the rate link is handed to that presenter along with the title,
 * and refreshData re-reads only the rating state. While the fragment lives, the host activity's
 * section label shows the details text, and on destroy it goes back to the proposals text, so the
 * host must be an InitiativesProposalsActivity.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals

import android.content.Intent
import android.graphics.text.LineBreaker
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Select

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.adapters.InitiativeDetailsPagerAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.InitiativesProposals
import ro.mellelix.cj_ilfov.databinding.FragmentInitiativesProposalsDetailsBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals.InitiativesProposalsDetailsFragmentInterface
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.initiatives_proposals.InitiativesProposalsDetailsFragmentPresenter

class InitiativesProposalsDetailsFragment : BaseFragment(), InitiativesProposalsDetailsFragmentInterface.View {

    /**
     * Guards inflation so that a re-created view reuses the same binding and presenter. binding is
     * assigned only here, so touching it before the first onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private var inited = false
    private lateinit var binding: FragmentInitiativesProposalsDetailsBinding

    var mPresenter: InitiativesProposalsDetailsFragmentInterface.Presenter? = null
    /**
     * Key for both database lookups and the value passed to the presenter when rating. It stays
     * empty until selectedInitiative is called.
     */
    var initiativeTitle : String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (!inited) {
            // Inflated with no parent and attachToRoot false. The root is returned to the
            // framework, which attaches it.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_initiatives_proposals_details, null, false)
            inited = true
            setPresenter(InitiativesProposalsDetailsFragmentPresenter(this))
        }

        // Runs on every onCreateView, including when a kept view comes back, so the label is set
        // to the details text each time.
        updateTopBar()

        return binding.root
    }

    override fun initialiseViews() {

        // executeSingle yields one row whose title column equals initiativeTitle. If titles
        // repeat, this query does not fix which of those rows is returned.
        val proposals = Select().from(InitiativesProposals::class.java).where("title=?", initiativeTitle).executeSingle<InitiativesProposals>()
        // Inter-word justification is requested only on O and later. Older devices get plain left
        // gravity instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.descriptionTextInitiativeDetails.justificationMode = LineBreaker.JUSTIFICATION_MODE_INTER_WORD
        }else{
            binding.descriptionTextInitiativeDetails.gravity = Gravity.LEFT
        }

        val title = proposals.title
        val ratingAverage = proposals.ratingAverage
        val ratingCount = proposals.ratingCount
        val date = proposals.date
        val status = proposals.status
        val address = proposals.address
        val type = proposals.type
        val description = proposals.description

        val mAttachments = proposals.attachments

        // The pager appears only when there are attachments. For example, three attachments give
        // three pages and a dot indicator of radius 3, while exactly one attachment keeps the
        // pager but hides the indicator.
        if (!mAttachments.isEmpty()) {
            val adapter = InitiativeDetailsPagerAdapter(this, mAttachments)
            binding.viewPagerInitiative.adapter = adapter
            binding.pageIndicatorInitiativeView.setViewPager(binding.viewPagerInitiative)
            binding.pageIndicatorInitiativeView.radius = 3
            if(mAttachments.size == 1){
                binding.pageIndicatorInitiativeView.visibility = View.GONE
            }
        }else{
            binding.pagerDetailsInitiative.visibility = View.GONE
            binding.pageIndicatorInitiativeView.visibility = View.GONE
        }

        // The rate link shows only when the stored rated flag is the exact string "false" and the
        // status equals the feedback status string. Any other value, null included, hides it.
        if(proposals.rated == "false" && status == resources.getString(R.string.feedback_status) ){
            binding.rateText.visibility = View.VISIBLE
        }else{
            binding.rateText.visibility = View.GONE
        }

        // The status is matched against localized resource strings, and each match swaps in its
        // edit label and card colour. A status that matches none of them leaves the layout's
        // default label and colour.
        if (status != null && status.isNotEmpty()) {
            if (status == resources.getString(R.string.approved_status)) {
                    binding.statusInitiativesDetails.text = resources.getString(R.string.approved_status_edit)
                    binding.statusCardDetails.setCardBackgroundColor(resources.getColor(R.color.red_text_color_user,
                    null))
            }
            if (status == resources.getString(R.string.done_status)) {
                    binding.statusInitiativesDetails.text = resources.getString(R.string.done_status_edit)
                    binding.statusCardDetails.setCardBackgroundColor(resources.getColor(R.color.green_color, null))
            }
            if (status == resources.getString(R.string.draft_status)) {
                binding.statusInitiativesDetails.text = resources.getString(R.string.draft_status_edit)
                binding.statusCardDetails.setCardBackgroundColor(resources.getColor(R.color.general_color, null))
            }
            if (status == resources.getString(R.string.feedback_status)) {
                    binding.statusInitiativesDetails.text = resources.getString(R.string.feedback_status_edit)
                    binding.statusCardDetails.setCardBackgroundColor(resources.getColor(R.color.purple_color, null))
            }
            if (status == resources.getString(R.string.rejected_status)) {
                    binding.statusInitiativesDetails.text = resources.getString(R.string.rejected_status_edit)
                    binding.statusCardDetails.setCardBackgroundColor(resources.getColor(R.color.red_color_user_status, null))
            }
        }
            // Each field below hides its own view when the value is null or empty, so absent data
            // leaves no blank label.
            if (title != null && title.isNotEmpty()) {
                binding.initiativeTitle.text = title
            } else {
                binding.initiativeTitle.visibility = View.GONE
            }
            // The average is shown as "<average>/<numStars>", so "4.5" with a five-star bar reads
            // "4.5/5" and the bar is set to 4.5. Text that is not numeric makes toFloat throw.
            // When empty, only the text is hidden and the bar stays.
            if (ratingAverage != null && ratingAverage.isNotEmpty()) {
                binding.ratingAverageTextDetails.text = ratingAverage + "/" + binding.ratingbarInitiativesDetails.numStars.toString()
                binding.ratingbarInitiativesDetails.rating = ratingAverage.toFloat()
            } else {
                binding.ratingAverageTextDetails.visibility = View.GONE
            }
            if (ratingCount != null && ratingCount.isNotEmpty()) {
                // The singular label is used only for the exact string "1": "1" gives "(1
                // <rating>)" and "12" gives "(12 <ratings>)".
                if (ratingCount == "1")
                    binding.ratingCountTextDetails.text = "(" + ratingCount + " " + resources.getString(R.string
                            .rating_initiatives) + ")"
                else
                    binding.ratingCountTextDetails.text = "(" + ratingCount + " " + resources.getString(R.string
                            .ratings_initiatives) + ")"
            } else {
                binding.ratingCountTextDetails.visibility = View.GONE
            }
            if (date != null && date.isNotEmpty()) {
                // The stored value is read as UTC and printed in the device zone, so 10:00 UTC
                // shows as 12:00 on a UTC+2 device. If parsing fails, the exception is swallowed
                // and the date view keeps its layout text and stays visible.
                try {
                    val sourceDF = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    sourceDF.timeZone = TimeZone.getTimeZone("UTC")

                    val targetDF = SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                    targetDF.timeZone = TimeZone.getDefault()
                    val formattedDate = targetDF.format(sourceDF.parse(date))

                    // The type is added after a comma only when it is non-empty, and only when the
                    // date parsed, so a missing or bad date also drops the type.
                    if(type != null && type.isNotEmpty()){
                        binding.initiativeDateDetailsText.text = formattedDate + ", " + type
                    }else{
                        binding.initiativeDateDetailsText.text = formattedDate
                    }

                } catch (ignored: Exception) {
                }

            } else {
                binding.initiativeDateDetailsText.visibility = View.GONE
            }

            // An empty address hides the whole location row, and no click listener is set on it.
            if (address != null && address.isNotEmpty()) {
                binding.locationTextInitiativeDetails.text = address
                // Tapping opens a maps search with the address encoded into the query.
                binding.locationInitiativesDetails.setOnClickListener { v: View ->
                    locationIntent(address)
                }
            } else {
                binding.locationInitiativesDetails.visibility = View.GONE
            }
            if (description != null && description.isNotEmpty()) {
                binding.descriptionTextInitiativeDetails.text = description
            } else {
                binding.descriptionTextInitiativeDetails.visibility = View.GONE
            }
    }

    override fun setListeners() {

        // A null listener still marks the layout clickable, so taps on empty areas stop here
        // instead of reaching views behind the fragment.
        binding.mainLayout.setOnClickListener(null)

        binding.rateText.setOnClickListener(rateClickListener)
    }

    override fun setPresenter(presenter: InitiativesProposalsDetailsFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Forwards the current title to the presenter. It does nothing while no presenter is set.
     */
    val rateClickListener = View.OnClickListener { mPresenter?.showRateFragment(initiativeTitle) }

    fun selectedInitiative(sender: String) {
        initiativeTitle = sender
    }

    fun updateTopBar(){
        // The cast throws ClassCastException under any other host activity.
        val i = activity as InitiativesProposalsActivity
        val sectonNameTV = i.findViewById<FontTextView>(R.id.sectionNameInitiatives)
        sectonNameTV.text = resources.getString(R.string.details_text)
    }

    companion object{
        const val tag = "initiatives_proposals_details_fragment"
        /**
         * Each access builds a new fragment rather than returning a shared one.
         */
        val instance: InitiativesProposalsDetailsFragment
            get() = InitiativesProposalsDetailsFragment()
    }

    /**
     * Puts the section label back to the proposals text when this fragment is destroyed. It relies
     * on the same host cast as updateTopBar.
     */
    override fun onDestroy() {
        super.onDestroy()
        val i  = activity as InitiativesProposalsActivity
        val sectonNameTV = i.findViewById<FontTextView>(R.id.sectionNameInitiatives)
        sectonNameTV.text = resources.getString(R.string.proposals)
    }

    fun locationIntent(location : String) {
        // Uri.encode percent-escapes the address so spaces and commas survive in the query, for
        // example "Str. Foo 1" becomes "Str.%20Foo%201".
        val strUri = "http://maps.google.co.in/maps?q=" + Uri.encode(location)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(strUri))
        startActivity(intent)
    }

    /**
     * Re-reads only the rating fields and the rate link state. Rating labels hidden earlier are
     * shown again when a value is present.
     */
    fun refreshData(){
        // Only the rate link and the rating texts are updated here. Status card, title, date,
        // address and description keep what initialiseViews set, even if the row has changed
        // since.
        val proposals = Select().from(InitiativesProposals::class.java).where("title=?", initiativeTitle).executeSingle<InitiativesProposals>()

        val ratingAverage = proposals.ratingAverage
        val ratingCount = proposals.ratingCount

        // Uses the same visibility rule for the rate link as initialiseViews, so after a rating is
        // saved with rated no longer "false", the link disappears.
        if(proposals.rated == "false" && proposals.status == resources.getString(R.string.feedback_status) ){
            binding.rateText.visibility = View.VISIBLE
        }else{
            binding.rateText.visibility = View.GONE
        }

        if (ratingAverage != null && ratingAverage.isNotEmpty()) {
            binding.ratingAverageTextDetails.visibility = View.VISIBLE
            binding.ratingAverageTextDetails.text = ratingAverage + "/" + binding.ratingbarInitiativesDetails.numStars.toString()
            binding.ratingbarInitiativesDetails.rating = ratingAverage.toFloat()
        } else {
            binding.ratingAverageTextDetails.visibility = View.GONE
        }
        if (ratingCount != null && ratingCount.isNotEmpty()) {
            binding.ratingCountTextDetails.visibility = View.VISIBLE
            // Applies the same singular rule as the initial setup, comparing against the exact
            // string "1".
            if (ratingCount == "1")
                binding.ratingCountTextDetails.text = "(" + ratingCount + " " + resources.getString(R.string
                        .rating_initiatives)+ ")"
            else
                binding.ratingCountTextDetails.text = "(" + ratingCount + " " + resources.getString(R.string
                        .ratings_initiatives) + ")"
        } else {
            binding.ratingCountTextDetails.visibility = View.GONE
        }

    }

}
