/*
 * Shows the management team as one horizontal list per department, built from locally stored
 * ManagementTeam rows. On view creation it shows the loading fragment, then rebuilds from the
 * local table if it has rows, or else downloads page 1 through ManagementManager. Swipe-to-refresh
 * and the retry card both clear the table before downloading again. The download callback ends the
 * loading state and picks the error view, the empty view or a rebuild from the database.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.management

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.ManagementTeamActivity
import ro.mellelix.cj_ilfov.adapters.ManagementRecyclerAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.ManagementTeam
import ro.mellelix.cj_ilfov.databinding.FragmentManagementTeamBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.management.ManagementTeamFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.ManagementManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.management.ManagementTeamFragmentPresenter

class ManagementTeamFragment : BaseFragment(), ManagementTeamFragmentInterface.View {

    private lateinit var binding: FragmentManagementTeamBinding

    /**
     * Set after the first inflation, so a recreated view reuses the same binding and the presenter
     * is attached only once.
     */
    private var inited = false

    var mPresenter: ManagementTeamFragmentInterface.Presenter? = null
    var nextPageUrl: String? = null

    override fun setPresenter(presenter: ManagementTeamFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    companion object {
        fun getInstance() = ManagementTeamFragment()
        /**
         * Fixed tag string for this fragment.
         */
        const val tag: String = "management_team_fragment"
    }

    override fun initialiseViews() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!inited) {
            // Inflated without a parent, because the returned root is attached by the fragment
            // manager.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_management_team, null, false)
            inited = true
            setPresenter(ManagementTeamFragmentPresenter(this))
        }

        Utils.showLoadingFragment()
        // A null query result counts as empty, so it falls to the download branch.
        when (Select().from(ManagementTeam::class.java).execute<ManagementTeam>()?.isNotEmpty()) {
            true -> refreshData()
            else -> {
                val handler = Handler()
                // Starts the download after a 300 ms delay rather than straight away.
                handler.postDelayed({ downloadManagement() }, 300)
            }
        }

        updateTopBar()
        binding.swipeLayoutManagement.setOnRefreshListener {
            // Clears all stored rows first, so the rebuilt list holds only freshly downloaded
            // members.
            Delete().from(ManagementTeam::class.java).execute<ManagementTeam>()
            downloadManagement()
        }

        return binding.root
    }

    override fun setListeners() {
        // Clears any click handler on the error overlay; setOnClickListener also marks the view
        // clickable, so taps on the overlay are not passed to views underneath.
        binding.errorView.setOnClickListener(null)
        binding.retryCardView.setOnClickListener { view ->
            Delete().from(ManagementTeam::class.java).execute<ManagementTeam>()
            binding.errorView.visibility = View.GONE
            downloadManagement()
        }
    }

    fun updateTopBar() {
        val activity: Activity? = activity
        // The top bar and header exist only in ManagementTeamActivity, so other hosts are left
        // untouched.
        if (activity != null && activity is ManagementTeamActivity) {
            (activity as ManagementTeamActivity).findViewById<RelativeLayout>(R.id.managementTopBar).visibility = View.VISIBLE
            val managementNameHeader: FontTextView = (activity as ManagementTeamActivity).findViewById(R.id.managementNameText)
            managementNameHeader.visibility = View.VISIBLE
            managementNameHeader.text = resources.getString(R.string.management_team)
        }
    }

    fun downloadManagement() {

        // When offline, this stops the swipe spinner and shows the error view with its retry card.
        if (!Utils.getInstance().isInternetAvailable()) {
            binding.swipeLayoutManagement.isRefreshing = false
            setErrorView()
        }

        val managementManager = ManagementManager(fun(success: Boolean, error: String?, url: String?, response: String?) {
            binding.swipeLayoutManagement.isRefreshing = false
            Utils.hideLoadingFragment()
            // Order matters: a failure always shows the error view. A success whose error string
            // is "empty" shows the empty view. Any other success reads the saved rows from the
            // table.
            if (!success) {
                setErrorView()
            } else if (success && error == "empty") {
                setEmptyView()
            } else {
                binding.errorView.visibility = View.GONE
                refreshData()
            }
        })
        // Always requests page 1.
        managementManager.getManagementTeam(1)
    }

    fun refreshData() {
        Utils.removeLoadingFragment()
        // Returns when the fragment is detached, because item inflation and the adapters need the
        // activity.
        val activity = activity ?: return
        val managementTeamCollection: List<ManagementTeam> = Select().from(ManagementTeam::class.java).execute<ManagementTeam>()
        val functionsList: ArrayList<String> = ArrayList()
        // Collects distinct departments in first-seen order, but puts "Președinte" at index 0. For
        // example, rows with departments A, Președinte, A and B give [Președinte, A, B]. A null
        // department throws here.
        for (i in managementTeamCollection.indices) {
            val department = managementTeamCollection[i].department
            if (!functionsList.contains(department!!)) {
                if (department.equals("Președinte")) functionsList.add(0, department)
                else functionsList.add(department)
            }
        }


        // Removes previously built sections so that repeated refreshes do not stack duplicate
        // sections.
        binding.managementTeamContainer.removeAllViews()
        for (i in functionsList.indices) {
            val currentDepartment: String = functionsList[i]
            val managementItemLayout: View = LayoutInflater.from(activity).inflate(R.layout.management_item, null)
            val functionText: FontTextView = managementItemLayout.findViewById(R.id.functionText)
            functionText.text = currentDepartment
            for (j in managementTeamCollection.indices) {
                // For each row of this department, the department's rows are queried again and
                // bound to the section's recycler. Each pass sets the same result.
                if (managementTeamCollection[j].department.equals(currentDepartment)) {
                    val list = Select().from(ManagementTeam::class.java)
                            .where("department=?", currentDepartment)
                            .execute<ManagementTeam>()
                    val recyclerView: RecyclerView = managementItemLayout.findViewById(R.id.managementRecycler)
                    val adapter = ManagementRecyclerAdapter(list, activity!!, this@ManagementTeamFragment)
                    val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.layoutManager = layoutManager
                    recyclerView.adapter = adapter
                }
            }
            binding.managementTeamContainer.addView(managementItemLayout)
        }
    }

    fun setErrorView() {
        // Both state views return early unless the fragment is added, since resources and Glide
        // need an attached fragment.
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        Glide.with(this).load(R.drawable.error_image).into(binding.errorImage)
        binding.retryCardView.visibility = View.VISIBLE
        binding.errorMessage.text = resources.getString(R.string.error) + " " + resources.getString(R.string.info)
    }

    fun setEmptyView() {
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        Glide.with(this).load(R.drawable.empty_list).into(binding.errorImage)
        // Unlike the error view, the empty view hides the retry card, leaving swipe-to-refresh as
        // the way to reload.
        binding.retryCardView.visibility = View.GONE
        binding.errorMessage.text = resources.getString(R.string.general_empty_error)
    }
}
