/*
 * Shows the details of one stored problem report, which it looks up by title in the ActiveAndroid
 * tables. A caller creates the fragment, passes the title through selectedProblem, and then the
 * layout is inflated once and a presenter is attached. initialiseViews reads the report row, and
 * the institution row if there is one, and fills or hides each section of the binding. The host
 * activity's section label reads the details text while the fragment's view is created and goes
 * back to the problems text on destroy. Both of these steps cast the activity to
 * ReportProblemActivity.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.report_problem

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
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
import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.adapters.ReportDetailsPagerAdapter
import ro.mellelix.cj_ilfov.adapters.ReportProblemMessageAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Institutions
import ro.mellelix.cj_ilfov.database.models.ReportProblem
import ro.mellelix.cj_ilfov.databinding.FragmentReportDetailsBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem.ReportDetailsFragmentInterface
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.report_problem.ReportDetailsFragmentPresenter

class ReportDetailsFragment : BaseFragment(), ReportDetailsFragmentInterface.View {
    /**
     * Makes inflation happen once, so a view that is created again reuses the same binding and
     * presenter instead of building new ones.
     */
    private var inited = false
    var mPresenter: ReportDetailsFragmentInterface.Presenter? = null
    private lateinit var binding: FragmentReportDetailsBinding
    /**
     * Key for the database lookup. It stays empty until selectedProblem sets it, and it must equal
     * a stored title before initialiseViews runs.
     */
    var problemTitle: String = ""


    override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
): View {
    if (!inited) {

        // Inflated with no parent and without attaching, so the fragment framework adds the root
        // to its container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_details, null, false)
        inited = true
        setPresenter(ReportDetailsFragmentPresenter(this))
    }
    // Sits outside the guard, so the label is set again every time the view is created, not only
    // the first time.
    updateTopBar()
    return binding.run {root}
}


    override fun initialiseViews() {
        // The block loads the report and fills the message list in one pass. The !! throws if no
        // row has this title. The list and its header appear only when there is at least one
        // message; otherwise they keep their layout visibility.
        val selectedProblem = run {
            val problem = Select()
                .from(ReportProblem::class.java)
                .where("title=?", problemTitle)
                .executeSingle<ReportProblem>()!!

            if (problem.messages.isNotEmpty()) {
                binding.messagesListView.run {
                    adapter = ReportProblemMessageAdapter(LayoutInflater.from(this@ReportDetailsFragment.context))
                        .also {
                            it.refresh(problem.messages)
                        }
                }
                binding.run {
                    messagesListView.visibility = View.VISIBLE
                    messagesTopBar.visibility = View.VISIBLE
                }
            }

            problem
        }

        // Inter-word justification exists only from API 26, so older devices fall back to left
        // gravity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            binding.descriptionTextReportDetails.justificationMode = JUSTIFICATION_MODE_INTER_WORD
        else
            binding.descriptionTextReportDetails.gravity = Gravity.LEFT

        val title = selectedProblem.title
        val date = selectedProblem.date
        val statusDet = selectedProblem.status
        val loc = selectedProblem.address
        val type = selectedProblem.type
        val description = selectedProblem.description
        // Asserted non-null here, but it may still be empty. The pager branch below handles the
        // empty case.
        val attachments = selectedProblem.attachments!!
        val institution = selectedProblem.institutionID

        // The redirect line is built only when the institution row exists and has a name. Its text
        // is the redirected-to resource string, then a space, then the name.
        if (institution != null) {
            val selectedInstitution = Select()
                .from(Institutions::class.java)
                .where("institutionID=?", institution)
                .executeSingle<Institutions>()
            if (selectedInstitution != null && selectedInstitution.name != null) {

                binding.redirectMessage.text =
                    StringBuilder()
                        .append(
                            if (activity != null && activity!!.resources != null)
                                activity!!.resources.getString(R.string.this_problem_was_redirected_to)
                            else null
                        )
                        .append(" ")
                        .append(selectedInstitution.name).toString()
            }
        }

        // With one attachment the pager shows and the indicator hides, since there is only one
        // page. With three, the indicator draws three dots of radius 3. With none, the pager and
        // the indicator are both hidden.
        if (attachments.isNotEmpty()) {
            binding.viewPagerReport.adapter =
                ReportDetailsPagerAdapter(this, attachments)
            binding.run {
                pageIndicatorReportView.setViewPager(viewPagerReport)
                pageIndicatorReportView.radius = 3
            }
            if (attachments.size == 1) {
                binding.pageIndicatorReportView.visibility = View.GONE
            }
        } else {
            binding.run {
                pagerDetailsReport.visibility = View.GONE
                pageIndicatorReportView.visibility = View.GONE
            }
        }

        // The stored status is compared with localized resource strings, so it matches only when
        // it equals the string for the current locale. Only the redirected status shows the
        // redirect line. A status that matches none of them leaves the card and text at their
        // layout defaults.
        if (statusDet != null && statusDet.isNotEmpty()) {
            if (statusDet == resources.getString(R.string.unresolved_status)) {
                binding.statusReportDetails.text =
                    resources.getString(R.string.unresolved_status_edit)
                binding.statusCardDetails.setCardBackgroundColor(resources.getColor(R.color.red_text_color_user, null))
                binding.redirectMessage.visibility = View.GONE
            }
            if (statusDet == resources.getString(R.string.redirected_status)) {
                binding.statusReportDetails.text =
                    resources.getString(R.string.redirected_status_edit)
                binding.statusCardDetails.setCardBackgroundColor(resources.getColor(R.color.red_text_color_user, null))
                binding.redirectMessage.visibility = View.VISIBLE
            }
            if (statusDet == resources.getString(R.string.resolved_status)) {
                binding.statusReportDetails.text =
                    resources.getString(R.string.resolved_status_edit)
                binding.statusCardDetails.setCardBackgroundColor(resources.getColor(R.color.green_color, null))
                binding.redirectMessage.visibility = View.GONE
            }
            if (statusDet == resources.getString(R.string.draft_status)) {
                binding.statusReportDetails.text =
                    resources.getString(R.string.draft_status_edit)
                binding.statusCardDetails.setCardBackgroundColor(resources.getColor(R.color.general_color, null))
                binding.redirectMessage.visibility = View.GONE
            }
            if (statusDet == resources.getString(R.string.rejected_status)) {
                binding.statusReportDetails.text =
                    resources.getString(R.string.rejected_status_edit)
                binding.statusCardDetails.setCardBackgroundColor(resources.getColor(R.color.red_color_user_status, null))
                binding.redirectMessage.visibility = View.GONE

            }
        }
        // Each optional field below follows the same rule: null or empty hides its view, otherwise
        // the view gets the value.
        if ((title != null && title.isNotEmpty())) {
            binding.reportTitle.text = title
        } else {
            binding.reportTitle.visibility = View.GONE
        }

        if (date != null && date.isNotEmpty()) {

            try {

                // The stored timestamp is read as UTC and written again in the device time zone.
                // The type is added after a comma when present. If parsing fails, the catch leaves
                // the date text as it was.
                val sfd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                sfd.timeZone = TimeZone.getTimeZone("UTC")

                val d = sfd.parse(date!!)
                val sdf = SimpleDateFormat("dd MMM yyyy' at 'HH:mm", Locale.getDefault())
                sdf.timeZone = TimeZone.getDefault()
                if (type != null && type.isNotEmpty())
                    binding.reportDateDetailsText.text =
                        "${sdf.format(d)}, $type"
                else binding.reportDateDetailsText.text =
                    "${sdf.format(d)}"
            } catch (e: Exception) {

            }
        } else {
            binding.reportDateDetailsText.visibility = View.GONE
        }

        // The click listener is set only when there is an address, so a hidden location row never
        // opens maps.
        if (loc != null && loc.isNotEmpty()) {
            binding.locationTextReportDetails.text = loc
            binding.locationReportDetails.setOnClickListener {
                locationIntent(loc)
            }
        } else
            binding.locationReportDetails.visibility = View.GONE

        if (!(description != null && description.isNotEmpty())) {
            binding.descriptionTextReportDetails.visibility = View.GONE
        } else {
            binding.descriptionTextReportDetails.text = description
        }

    }

    override fun setListeners() {

        // Setting even a null listener marks the layout clickable, so taps on it are consumed here
        // and do not reach views underneath.
        binding.mainLayout.setOnClickListener(null)
    }

    override fun setPresenter(presenter: ReportDetailsFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Must be called before initialiseViews, because that method queries by this title.
     */
    fun selectedProblem(sender: String) {
        problemTitle = sender
    }

    /**
     * Works only when the host is a ReportProblemActivity that has a sectionNameReport view; any
     * other host makes the cast throw.
     */
    fun updateTopBar() {
        (activity as ReportProblemActivity).findViewById<FontTextView>(R.id.sectionNameReport).text =
            resources.getString(R.string.details_text)
    }


    /**
     * Puts the section label back to the problems text when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as ReportProblemActivity).findViewById<FontTextView>(R.id.sectionNameReport).text =
            resources.getString(R.string.problems)
    }

    fun locationIntent(location: String) {
        // The address is URI-encoded so that spaces and punctuation stay inside the single q
        // parameter of the maps query.
        val uri = "http://maps.google.co.in/maps?q=${Uri.encode(location)}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        startActivity(intent)
    }

    companion object {
        const val tag = "report_details_fragment"
        /**
         * Returns a new fragment with an empty title; the caller still has to call
         * selectedProblem.
         */
        fun getInstance(): ReportDetailsFragment {
            return ReportDetailsFragment()
        }
    }
}
