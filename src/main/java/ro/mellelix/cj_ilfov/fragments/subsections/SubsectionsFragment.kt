/*
 * Shows the subsections of one section as a horizontal list and routes taps to the matching
 * screen. The caller must set the section name through sendSectionName before the view is created.
 * onCreateView uses that name to query Subsections rows by sectionName, and updateTopBar uses it
 * as the title in the host SubsectionsActivity top bar. Navigation goes through a
 * SubsectionsFragmentPresenter created with the first view: nine fixed subsection names open their
 * own activities, and any other name opens a category fragment.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Select

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.adapters.SubsectionsHorizontalListAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Subsections
import ro.mellelix.cj_ilfov.databinding.FragmentSubsectionsBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.StringUtils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.SubsectionsFragmentInterface
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.SubsectionsFragmentPresenter

class SubsectionsFragment: BaseFragment(), SubsectionsFragmentInterface.View {

    companion object {
        fun getInstance(): SubsectionsFragment {
            val fragment = SubsectionsFragment()
            return fragment
        }
        const val tag = "subsections_fragment"
    }

    private lateinit var binding: FragmentSubsectionsBinding
    /**
     * Guards the one-time inflation, so the binding and the presenter are created once per
     * fragment instance and reused on later onCreateView calls.
     */
    private var inited = false
    private var mPresenter: SubsectionsFragmentInterface.Presenter? = null
    var sectionNameReceived: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subsections, null, false)
            inited = true
            setPresenter(SubsectionsFragmentPresenter(this))
        }

        // Runs on every view creation, so the top bar is shown again, the map image is hidden and
        // the self-removing back listener is attached again.
        updateTopBar()

        // Re-queried each time the view is created, so rows stored for this section since the last
        // creation appear; the click listener below indexes this same list by position.
        val subsectionList: MutableList<Subsections>  = Select().from(Subsections::class.java).where("sectionName=?", sectionNameReceived).execute()
        val subListAdapter = SubsectionsHorizontalListAdapter(context!!)
        binding.subsectionListView.adapter = subListAdapter
        subListAdapter.refresh(subsectionList)
        binding.subsectionListView.onItemClickListener = object: AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Each of these nine names maps to exactly one presenter call in the chain below;
                // a tap on any other name falls to the category branch.
                if (subsectionList[position].subsectionName == StringUtils.instance.downloadDocumentsString() ||
                    subsectionList[position].subsectionName == StringUtils.instance.requestInfoString() ||
                    subsectionList[position].subsectionName == StringUtils.instance.giveFeedbackString() ||
                    subsectionList[position].subsectionName == StringUtils.instance.respondSurveysString() ||
                    subsectionList[position].subsectionName == StringUtils.instance.initiativesProposalsString() ||
                    subsectionList[position].subsectionName == StringUtils.instance.reportProblem() ||
                    subsectionList[position].subsectionName == StringUtils.instance.managementTeamString() ||
                    subsectionList[position].subsectionName == StringUtils.instance.countyCouncilorsString() ||
                    subsectionList[position].subsectionName == StringUtils.instance.activitiesPartnershipsString()) {
                    if (subsectionList[position].subsectionName == StringUtils.instance.managementTeamString()) {
                        mPresenter?.showManagementTeamActivity()
                    } else if (subsectionList[position].subsectionName == StringUtils.instance.countyCouncilorsString()) {
                        mPresenter?.showCountyCouncilorsActivity()
                    } else if (subsectionList[position].subsectionName == StringUtils.instance.activitiesPartnershipsString()) {
                        mPresenter?.showActivitiesPartnershipsActivity()
                    }else if (subsectionList[position].subsectionName == StringUtils.instance.downloadDocumentsString()) {
                        mPresenter?.showDocumentsActivity()
                    } else if (subsectionList[position].subsectionName == StringUtils.instance.requestInfoString()) {
                        mPresenter?.showRequestInformationActivity()
                    } else if (subsectionList[position].subsectionName == StringUtils.instance.giveFeedbackString()) {
                        mPresenter?.showFeedbackActivity()
                    } else if (subsectionList[position].subsectionName == StringUtils.instance.respondSurveysString()) {
                        mPresenter?.showRespondSurveysActivity()
                    } else if (subsectionList[position].subsectionName == StringUtils.instance.initiativesProposalsString()) {
                        mPresenter?.showInitiativesProposalsActivity()
                    } else if (subsectionList[position].subsectionName == StringUtils.instance.reportProblem()) {
                        mPresenter?.showReportProblemActivity()
                    }
                } else {
                    // The category fragment opens only when at least one Subsections row has this
                    // subsectionName; with no match the tap does nothing.
                    if (Select().from(Subsections::class.java).where("subsectionName =?", subsectionList[position].subsectionName).execute<Subsections>().isNotEmpty()) {
                        mPresenter?.showSubsectionsCategoryFragment(subsectionList[position].subsectionName)
                    }
                }
            }
        }

        return binding.root
    }

    override fun initialiseViews() {

    }

    override fun setListeners() {
    }

    override fun setPresenter(presenter: SubsectionsFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Takes effect at the next onCreateView or updateTopBar call, which read this value for the
     * query and the title.
     */
    fun sendSectionName(sectionName: String) {
        sectionNameReceived = sectionName
    }

    fun updateTopBar() {
        // Skipped while the fragment is not attached; the cast requires the host to be
        // SubsectionsActivity and throws ClassCastException for any other activity.
        if (activity != null) {
            val subsectionActivity = activity as SubsectionsActivity
            val topBar = subsectionActivity.findViewById<RelativeLayout>(R.id.subsectionsTopBar)
            topBar.visibility = View.VISIBLE
            subsectionActivity.findViewById<ImageView>(R.id.mapImage).visibility = View.GONE
            subsectionActivity.findViewById<ImageView>(R.id.backButtonSubsections).setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    mPresenter?.backIntent()
                    // Clearing the listener makes repeated taps do nothing until updateTopBar
                    // attaches a new one, so backIntent runs at most once per attachment.
                    view?.setOnClickListener(null)
                }
            })
            val titleText = subsectionActivity.findViewById<FontTextView>(R.id.sectionNameText)
            titleText.text = sectionNameReceived
        }
    }
}
