/*
 * Shows the reported problems in a paged list: either all problems or only the signed-in user's,
 * chosen by `selectedPosition`. `onCreateView` clears the local `ReportProblem` and `Institutions`
 * tables, wires the refresh and retry actions, and starts loading page 1. Each
 * `ReportProblemManager` callback then rereads the `ReportProblem` table sorted by date into the
 * adapter and installs a scroll listener that asks for the next page. The `loading` flag is shared
 * by the callbacks and the scroll listener to keep page requests from overlapping. A 401 response
 * shows a session-expired dialog and logs the user out.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.report_problem

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.adapters.ReportAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Institutions
import ro.mellelix.cj_ilfov.database.models.ReportProblem
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentReportBinding
import ro.mellelix.cj_ilfov.helpers.verifiedUser
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.report_problem.ReportFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.ReportProblemManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.report_problem.ReportFragmentPresenter

class ReportFragment : BaseFragment(), ReportFragmentInterface.View {

    private var mPresenter: ReportFragmentInterface.Presenter? = null
    /**
     * 0 selects the all-problems mode; any other value selects the user's own problems.
     * `tabPosition` must set it before `onCreateView` runs, because the branch is chosen there.
     */
    var selectedPosition = 0
    /**
     * 1-based page index. Refresh and retry reset it to 1, and the scroll listener increments it.
     */
    var pageNumber = 1
    /**
     * Paging goes on only while this is non-null and non-empty.
     */
    var nextPageUrl: String? = null
    var adapter: ReportAdapter? = null
    /**
     * Starts true, so no scroll-triggered page request can fire before the first response arrives.
     */
    private var loading = true
    private lateinit var binding: FragmentReportBinding
    /**
     * Keeps the same binding and presenter when the view is created again. Without it, a fresh
     * layout would replace the one the listeners below refer to.
     */
    private var inited = false

    companion object {
        const val tag = "report_fragment"

        fun getInstance(): ReportFragment {
            return ReportFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report, null, false)
            inited = true
            setPresenter(ReportFragmentPresenter(this))
        }

        val activity = activity as ReportProblemActivity
        // The adapter is rebuilt on every view creation and reattached to the reused list view.
        adapter = ReportAdapter(activity, this)
        binding.reportListView.adapter = adapter

        binding.errorView.setOnClickListener(null)

        Utils.showLoadingFragment()

        // Wipes locally stored rows so the list refills from page 1 and never shows stale data
        // from an earlier visit.
        ReportProblem.deleteAll()
        Delete().from(Institutions::class.java).execute()

        if (selectedPosition == 0) {
            binding.reportProblemLayoutRefresh.setOnRefreshListener {
                ReportProblem.deleteAll()
                pageNumber = 1
                downloadAllProblems(pageNumber)
            }

            // The first download runs 300 ms after the view is created, not inside `onCreateView`.
            Handler().postDelayed({
                downloadAllProblems(pageNumber)
            }, 300)

            binding.retryCardView.setOnClickListener {
                // Retry clears the table and the page counter before reloading, so results are not
                // appended onto rows already stored.
                ReportProblem.deleteAll()
                pageNumber = 1
                binding.errorView.visibility = View.GONE
                downloadAllProblems(pageNumber)
            }
        } else {
            binding.retryCardView.setOnClickListener {
                ReportProblem.deleteAll()
                pageNumber = 1
                binding.errorView.visibility = View.GONE
                downloadUserProblems(pageNumber)
            }

            binding.reportProblemLayoutRefresh.setOnRefreshListener {
                ReportProblem.deleteAll()
                pageNumber = 1
                downloadUserProblems(pageNumber)
            }

            // The user's own list needs a stored `User` whose `verifiedStatus` equals
            // `verifiedUser`. Otherwise the "no active user" layout is shown and the loading
            // indicator is hidden.
            val user = Select().from(User::class.java).executeSingle<User>()
            if (user != null && user.verifiedStatus.equals(verifiedUser)) {
                binding.noActiveUserLayout.visibility = View.GONE
                Handler().postDelayed({
                    downloadUserProblems(pageNumber)
                }, 300)
            } else {
                binding.noActiveUserLayout.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
            }
        }

        Utils.getInstance().hideKeyboard(activity as Activity)
        return binding.root
    }

    override fun initialiseViews() {
    }

    override fun setListeners() {
    }

    override fun setPresenter(presenter: ReportFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    fun tabPosition(sender: Int) {
        selectedPosition = sender
    }

    fun downloadAllProblems(pageNumber: Int) {
        // When no connection is reported, this only stops the refresh spinner and shows the error
        // view. Execution carries on to the request below.
        if (!Utils.getInstance().isInternetAvailable) {
            binding.reportProblemLayoutRefresh.isRefreshing = false
            setErrorView(resources.getString(R.string.general_error))
        }

        // `status` chooses between success and failure. On success, `message` "empty" means there
        // are no rows. On failure, `code` "401" means the session has expired.
        val manager = ReportProblemManager { status, message, code, content ->
            loading = false
            Utils.hideLoadingFragment()

            binding.reportProblemLayoutRefresh.isRefreshing = false
            if (status) {
                if (message != null && message == "empty") {
                    setEmptyView(resources.getString(R.string.no_problem_active))
                } else {
                    val problemsList: List<ReportProblem>
                    // This snapshot's size becomes the end-of-list threshold in `scrollListener`.
                    problemsList = Select().from(ReportProblem::class.java).orderBy("date DESC").execute()

                    populateAllProblems()
                    binding.errorView.visibility = View.GONE

                    scrollListener(problemsList, null)
                }
            } else {
                if (code != null && code == "401") {
                    showLoginAgainAlert()
                } else {
                    setErrorView(resources.getString(R.string.general_error))
                }
            }
        }
        manager.reportFragment = this
        manager.getAllProblems(pageNumber)
    }

    fun downloadUserProblems(pageNumber: Int) {
        // The verification is checked again on each call, because refresh or retry can run after
        // `logoutUser` has deleted the `User` row.
        val user = Select().from(User::class.java).executeSingle<User>()
        if (user == null || !user.verifiedStatus.equals(verifiedUser)) {
            binding.reportProblemLayoutRefresh.isRefreshing = false
            binding.noActiveUserLayout.visibility = View.VISIBLE
            Utils.hideLoadingFragment()
            return
        }
        binding.noActiveUserLayout.visibility = View.GONE

        if (!Utils.getInstance().isInternetAvailable) {
            binding.reportProblemLayoutRefresh.isRefreshing = false
            setErrorView(resources.getString(R.string.general_error))
        }

        val manager = ReportProblemManager { status, message, code, content ->
            loading = false
            Utils.hideLoadingFragment()
            binding.reportProblemLayoutRefresh.isRefreshing = false
            if (status) {
                if (message != null && message == "empty") {
                    setEmptyView(resources.getString(R.string.empty_problem))
                } else {
                    binding.errorView.visibility = View.GONE
                    val problemsList: List<ReportProblem>
                    problemsList = Select().from(ReportProblem::class.java).orderBy("date DESC").execute()
                    // Passing the list as the second argument makes the scroll listener page
                    // through `downloadUserProblems`.
                    scrollListener(null, problemsList)
                    populateUserProblems()
                }
            } else {
                if (code != null && code == "401") {
                    showLoginAgainAlert()
                } else {
                    setErrorView(resources.getString(R.string.general_error))
                }
            }
        }
        manager.reportFragment = this
        manager.getUserProblems(pageNumber)
    }

    fun populateAllProblems() {
        Utils.hideLoadingFragment()

        // Reads the whole table, not just the latest page, so earlier pages stay visible until
        // refresh or retry wipes it.
        val problems = Select().from(ReportProblem::class.java).orderBy("date DESC").execute<ReportProblem>()
        if (null != problems && null != adapter) {
            adapter!!.refresh(problems)
        }
    }

    fun populateUserProblems() {
        Utils.hideLoadingFragment()

        // Same query as `populateAllProblems`: both modes show whatever the `ReportProblem` table
        // holds at the time.
        val myProblems = Select().from(ReportProblem::class.java).orderBy("date DESC").execute<ReportProblem>()
        if (null != myProblems && null != adapter) {
            adapter!!.refresh(myProblems)
        }
    }

    /**
     * Exactly one argument is expected to be non-null, and it picks the download method used for
     * paging. Each call replaces the previous listener.
     */
    fun scrollListener(allProblemsList: List<ReportProblem>?, userProblemsList: List<ReportProblem>?) {
        // Requests the next page once the end of the list becomes visible
        binding.reportListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (null != allProblemsList) {
                    // Triggers when the last stored row comes into view. Example: first visible 15
                    // plus 5 visible equals 20 rows, so page `pageNumber + 1` is requested.
                    if (firstVisibleItem + visibleItemCount == allProblemsList.size && null != nextPageUrl) {
                        if (nextPageUrl!!.isNotEmpty() && !loading) {
                            pageNumber += 1
                            downloadAllProblems(pageNumber)

                            // Set after the request is issued. It blocks further `onScroll` calls
                            // until the callback clears it again.
                            loading = true
                        }
                    }
                } else if (null != userProblemsList) {
                    if (firstVisibleItem + visibleItemCount == userProblemsList.size && null != nextPageUrl) {
                        if (nextPageUrl!!.isNotEmpty() && !loading) {
                            pageNumber += 1
                            downloadUserProblems(pageNumber)

                            loading = true
                        }
                    }
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
        })
    }

    fun setErrorView(sender: String) {
        // Callbacks can arrive after the fragment is detached, and `resources` and
        // `Glide.with(this)` need it to be attached.
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        // The error view keeps the retry card. `setEmptyView` hides it instead, so the same
        // container shows either a retry or an empty-list message.
        binding.retryCardView.visibility = View.VISIBLE
        Glide.with(this)
                .load(R.drawable.error_image)
                .into(binding.errorImage)

        binding.errorMessage.text = sender
    }

    fun setEmptyView(sender: String) {
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        Glide.with(this)
                .load(R.drawable.empty_list)
                .into(binding.errorImage)

        binding.retryCardView.visibility = View.GONE
        binding.errorMessage.text = sender
    }

    fun showLoginAgainAlert() {
        // The dialog cannot be cancelled, so OK is the only way out, and it closes the whole
        // `ReportProblemActivity`.
        AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert).setTitle("Ilfov").setMessage(resources.getString(R.string.session_expired)).setCancelable(false).setPositiveButton(android.R.string.ok, object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface, p1: Int) {
                p0.dismiss()

                val activity = activity

                if (null != activity) {
                    (activity as ReportProblemActivity).finish()
                }
            }
        }).show()
        Utils.hideLoadingFragment()

        // The logout starts right away, while the dialog is still showing, without waiting for OK.
        logoutUser()
    }

    fun logoutUser() {
        // If a push token id is stored, it is removed on the server before the logout request.
        val user = Select().from(User::class.java).executeSingle<User>()

        if (null != user?.fcmTokenID)
            deleteFcmToken(user.fcmTokenID!!)

        val userManager = UserManager { status, code, message, response ->
            Utils.hideLoadingFragment()
            // The local `User` row is deleted whatever the logout response is. After that,
            // `downloadUserProblems` shows the "no active user" layout.
            Delete().from(User::class.java).execute()
        }

        userManager.logoutUser()
    }

    fun deleteFcmToken(tokenId: Int) {
        // The callback ignores every result, so a failed token deletion has no visible effect.
        val manager = UserManager { _, _, _: String?, _ -> }
        manager.deleteFcmToken(tokenId)
    }
}
