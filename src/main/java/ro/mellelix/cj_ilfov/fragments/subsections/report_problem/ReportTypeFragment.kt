/*
 * Shows a paged list of problem report types and handles expired sessions. Each time the view is
 * created, the locally cached ReportProblemTypes and Institutions rows are cleared and page 1 is
 * requested from ReportProblemManager. Its callback shows whatever ReportProblemTypes rows the
 * table then holds, and installs a scroll listener that asks for the next page. A 401 error code
 * shows a session-expired dialog and logs the user out. Any other failure shows the error view.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.report_problem

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.databinding.DataBindingUtil
import com.activeandroid.Model
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.adapters.ReportTypesAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Institutions
import ro.mellelix.cj_ilfov.database.models.ReportProblemTypes
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentReportTypeBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem.ReportTypeFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.ReportProblemManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.report_problem.ReportTypeFragmentPresenter

class ReportTypeFragment : BaseFragment(), ReportTypeFragmentInterface.View {

    /**
     * Keeps the binding and presenter across repeated onCreateView calls, so they are created once
     * per fragment instance while the rest of the setup runs every time.
     */
    private var inited = false
    private lateinit var binding: FragmentReportTypeBinding
    var mPresenter: ReportTypeFragmentInterface.Presenter? = null
    var reportTypesAdapter: ReportTypesAdapter? = null
    /**
     * Read only in scrollListener: a null or empty value means there is no further page to
     * request.
     */
    var nextPageUrl: String? = null
    /**
     * Starts true and is cleared by every reply, so onScroll cannot start a page request before
     * the first reply arrives.
     */
    private var loading = true
    var pageNumber = 1

    companion object {
        const val tag = "report_type_fragment"
        fun getInstance(): ReportTypeFragment {
            return ReportTypeFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_type, null, false)
            inited = true
            setPresenter(ReportTypeFragmentPresenter(this))
        }
        // Resets to page 1 and drops the cached rows, so the list is rebuilt from a fresh first
        // page and not merged with rows left over from an earlier visit.
        pageNumber = 1
        Delete().from(ReportProblemTypes::class.java).execute<Model>()
        Delete().from(Institutions::class.java).execute<Model>()
        updateTopBar()
        reportTypesAdapter = ReportTypesAdapter(this)
        binding.reportTypesList.adapter = reportTypesAdapter
        reportTypes(pageNumber)
        // Pull-to-refresh clears only the report types table; the Institutions rows are left as
        // they are.
        binding.reportTypesRefresh.setOnRefreshListener {
            Delete().from(ReportProblemTypes::class.java).execute<Model>()
            pageNumber = 1
            reportTypes(pageNumber)
        }
        Utils.getInstance().hideKeyboard(activity!!)
        return binding.root
    }

    override fun setPresenter(presenter: ReportTypeFragmentInterface.Presenter) {
        this.mPresenter = presenter
    }

    override fun initialiseViews() {

    }

    override fun setListeners() {

    }

    fun reportTypes(pageNumber: Int) {
        val manager = ReportProblemManager { success, reply, errorCode, errorMessage ->
            loading = false
            binding.reportTypesRefresh.isRefreshing = false
            if (success) {
                binding.errorView.visibility = View.GONE
                // Reads every row in the table, not just the page that was requested, so the
                // adapter receives all the rows loaded so far.
                val reportList = Select().from(ReportProblemTypes::class.java).execute<ReportProblemTypes>()
                // An empty result leaves the adapter showing its previous contents.
                if (!reportList.isNullOrEmpty()) {
                    reportTypesAdapter?.refresh(reportList)
                }
                // Replaces the listener after each reply, so onScroll compares against the size of
                // the list read for the latest reply.
                scrollListener(reportList)
            } else {
                if (errorCode == "401") {
                    showLoginAgainAlert()
                } else {
                    setErrorView()
                }
            }
        }
        manager.reportTypesFragment = this
        manager.getProblemTypes(pageNumber)
    }

    fun scrollListener(reportList: List<ReportProblemTypes>?) {
        binding.reportTypesList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Load the next page once the last item becomes visible
                if (reportList != null && firstVisibleItem + visibleItemCount == reportList.size && nextPageUrl != null) {
                    if (!loading) {
                        if (nextPageUrl!!.isNotEmpty()) {
                            // For example, with 20 rows, the first visible index at 12 and 8 rows
                            // visible, 12 + 8 = 20 matches the list size, so the next page number
                            // is requested.
                            pageNumber++
                            reportTypes(pageNumber)
                            loading = true
                        }
                    }
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }
        })
    }

    fun showLoginAgainAlert() {
        // Not cancelable, so the user has to press OK, which finishes ReportProblemActivity. The
        // logout below starts right away and does not wait for that press.
        val alertDialogBuilder = AlertDialog.Builder(
            context, android.R.style.Theme_Material_Dialog_Alert
        )
        alertDialogBuilder.setTitle("Ilfov")
        alertDialogBuilder.setMessage(resources.getString(R.string.session_expired))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok
            ) { dialog, which ->
                dialog.dismiss()
                val reportActivity = activity as ReportProblemActivity?
                if (reportActivity != null) {
                    reportActivity.finish()
                }
            }.show()
        Utils.hideLoadingFragment()
        logoutUser()
    }

    fun logoutUser() {
        // With no stored user row there is no token to delete.
        val user = Select().from(User::class.java).executeSingle<User>()
        val fcmTokenID = user?.fcmTokenID

        if (fcmTokenID != null) {
            deleteFcmToken(fcmTokenID)
        }

        // The stored User row is deleted in the callback whether or not the server logout
        // succeeded.
        val manager = UserManager { success, reply, errorCode, errorMessage ->
            Utils.hideLoadingFragment()
            Delete().from(User::class.java).execute<Model>()
        }
        manager.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int) {
        // The result of the token deletion is ignored; it runs alongside the logout request.
        val manager = UserManager { _, _, _, _ -> }
        manager.deleteFcmToken(tokenID)
    }

    fun setErrorView() {
        // The reply can arrive after the fragment is detached, when reading resources would throw
        // an exception.
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        Glide.with(this).load(R.drawable.error_image).into(binding.errorImage)
        binding.retryCardView.visibility = View.VISIBLE
        binding.errorMessage.text = resources.getString(R.string.general_error)
    }

    fun updateTopBar() {
        val reportActivity = activity as ReportProblemActivity?
        reportActivity?.findViewById<FontTextView>(R.id.sectionNameReport)?.text = resources.getString(R.string.choose_report_type)
    }

    /**
     * Puts back the report_problem header title that updateTopBar replaced.
     */
    override fun onDestroy() {
        val reportActivity = activity as ReportProblemActivity?
        reportActivity?.findViewById<FontTextView>(R.id.sectionNameReport)?.text = resources.getString(R.string.report_problem)
        super.onDestroy()
    }

}
