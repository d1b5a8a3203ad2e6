/*
 * Shows a paged list of initiatives and proposals: either all of them, or only the current user's,
 * chosen by the tab position set before the view is built. Creating the view, pulling to refresh
 * and tapping retry all clear the local InitiativesProposals table and reset pageNumber to 1. Each
 * request goes through InitiativesProposalsManager, and its callback either shows an empty or
 * error view or reads the table back newest first into the adapter. A scroll listener asks for the
 * next page once the last row is visible. A 401 reply shows a blocking alert and starts a logout,
 * whose callback deletes the stored User row.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide

import androidx.databinding.DataBindingUtil

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.adapters.InitiativesProposalsAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.InitiativesProposals
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentInitiativesProposalsBinding
import ro.mellelix.cj_ilfov.helpers.verifiedUser
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals.InitiativesProposalsFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.InitiativesProposalsManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.initiatives_proposals.InitiativesProposalsFragmentPresenter

/**
 * A simple [Fragment] subclass.
 * Use the [InitiativesProposalsFragment.getInstance] factory method to
 * create an instance of this fragment.
 */
class InitiativesProposalsFragment : BaseFragment(), InitiativesProposalsFragmentInterface.View {
    /**
     * Inflated only on the first onCreateView, guarded by inited, so later calls reuse the same
     * view tree and its state.
     */
    private lateinit var binding: FragmentInitiativesProposalsBinding
    private var inited: Boolean = false
    private var mPresenter: InitiativesProposalsFragmentInterface.Presenter? = null

    var adapter: InitiativesProposalsAdapter? = null

    var pageNumber = 1
    /**
     * 0 selects the all-initiatives branch in onCreateView; any other value selects the
     * user-proposals branch. It only takes effect if tabPosition is called before the view is
     * created.
     */
    var selectedPosition = 0
    /**
     * This class only reads this value: paging goes on only while it is non-null and non-empty.
     */
    var nextPageUrl: String? = null

    /**
     * Starts true, so scroll events before the first response can't request a page. Each response
     * callback clears it, and the scroll listener sets it again after asking for a page.
     */
    private var loading = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_initiatives_proposals, null, false)
            inited = true
            setPresenter(InitiativesProposalsFragmentPresenter(this))
        }

        val mActivity = activity as InitiativesProposalsActivity

        // Rebuilt on every onCreateView even when the binding is reused, so the list view always
        // gets a fresh, empty adapter.
        adapter = InitiativesProposalsAdapter(mActivity, this)
        binding.initiativesListView.adapter = adapter

        // Setting even a null listener marks the view clickable, so the error view takes taps
        // instead of letting them reach the list beneath it.
        binding.errorView.setOnClickListener(null)

        Utils.showLoadingFragment()

        // The table is cleared before any download, so the list shows only rows fetched for this
        // tab from page 1 on.
        Delete().from(InitiativesProposals::class.java).execute<InitiativesProposals>()

        if (selectedPosition == 0) {

            binding.initiativesLayoutRefresh.setOnRefreshListener {
                Delete().from(InitiativesProposals::class.java).execute<InitiativesProposals>()
                pageNumber = 1
                downloadAllInitiatives(pageNumber)
            }

            // The first page is requested 300 ms later instead of at once.
            Handler().postDelayed({
                downloadAllInitiatives(pageNumber)
            }, 300)

            binding.retryCardView.setOnClickListener {
                Delete().from(InitiativesProposals::class.java).execute<InitiativesProposals>()
                pageNumber = 1
                binding.errorView.visibility = View.GONE
                downloadAllInitiatives(pageNumber)
            }

        } else {

            binding.retryCardView.setOnClickListener {
                Delete().from(InitiativesProposals::class.java).execute<InitiativesProposals>()
                pageNumber = 1
                binding.errorView.visibility = View.GONE
                downloadUserProposals(pageNumber)
            }

            binding.initiativesLayoutRefresh.setOnRefreshListener {
                Delete().from(InitiativesProposals::class.java).execute<InitiativesProposals>()
                pageNumber = 1
                downloadUserProposals(pageNumber)
            }

            val user = Select().from(User::class.java).executeSingle<User>()

            // Only a stored user whose verifiedStatus matches verifiedUser exactly gets a
            // download. Anyone else sees the no-active-user layout and no request is made.
            if (user != null && user.verifiedStatus.equals(verifiedUser, false)) {

                binding.noActiveUserLayout.visibility = View.GONE

                Handler().postDelayed({
                    downloadUserProposals(pageNumber)
                }, 300)

            } else {
                binding.noActiveUserLayout.visibility = View.VISIBLE
                Utils.hideLoadingFragment()
            }
        }

        Utils.getInstance().hideKeyboard(mActivity)

        return binding.root
    }

    override fun setPresenter(presenter: InitiativesProposalsFragmentInterface.Presenter) {
        this.mPresenter = presenter
    }

    override fun initialiseViews() {

    }

    override fun setListeners() {

    }

    fun tabPosition(sender: Int) {
        selectedPosition = sender
    }

    fun downloadAllInitiatives(pageNumber: Int) {

        // When offline, the refresh spinner stops and the general error view is shown.
        if (!Utils.getInstance().isInternetAvailable) {
            binding.initiativesLayoutRefresh.isRefreshing = false
            setErrorView(resources.getString(R.string.general_error))
        }

        val initiatives = InitiativesProposalsManager { success, status, err, obj ->
            loading = false

            Utils.hideLoadingFragment()
            binding.initiativesLayoutRefresh?.isRefreshing = false

            if (success) {
                // A success with status "empty" shows the no-initiatives message and skips the
                // list update.
                if (status != null && status == "empty") {
                    setEmptyView(resources.getString(R.string.no_initiatives_active))
                    return@InitiativesProposalsManager
                }

                // This snapshot's size is the paging threshold that the scroll listener checks.
                val allInitiativesProposalsList = Select().from(InitiativesProposals::class.java).orderBy("date DESC").execute<InitiativesProposals>()

                populateAllProposals()

                binding.errorView.visibility = View.GONE

                scrollListener(allInitiativesProposalsList, null)

            } else if (err != null && err == "401") {
                showLoginAgainAlert()

            } else {
                setErrorView(resources.getString(R.string.general_error))
            }

        }

        // The manager is given a reference to this fragment.
        initiatives.initiativesProposalsFragment = this

        initiatives.getAllProposals(pageNumber)
    }

    fun downloadUserProposals(pageNumber: Int) {

        // Stops early unless a verified user is stored, since user proposals are fetched only for one.
        val user = Select().from(User::class.java).executeSingle<User>()
        // Unlike the check in onCreateView, this runs on every refresh, retry and next page, so a
        // user who stops being verified sees the no-active-user layout instead.
        if (user == null || !user.verifiedStatus.equals(verifiedUser)) {
            binding.initiativesLayoutRefresh.isRefreshing = false
            binding.noActiveUserLayout.visibility = View.VISIBLE
            Utils.hideLoadingFragment()
            return
        }

        binding.noActiveUserLayout.visibility = View.GONE

        if (!Utils.getInstance().isInternetAvailable) {
            binding.initiativesLayoutRefresh.isRefreshing = false
            setErrorView(resources.getString(R.string.general_error))
        }


        val initiativesProposalsManager = InitiativesProposalsManager { success, status, err, obj ->
            loading = false

            Utils.hideLoadingFragment()
            binding.initiativesLayoutRefresh?.isRefreshing = false

            if (success) {
                if (status != null && status == "empty") {
                    setEmptyView(resources.getString(R.string.empty_initiatives))
                    return@InitiativesProposalsManager
                }

                binding.errorView.visibility = View.GONE

                // The table is read before populateUserProposals reads it again, so the threshold
                // and the adapter come from separate queries.
                val userProposalsList = Select().from(InitiativesProposals::class.java).orderBy("date DESC").execute<InitiativesProposals>()

                scrollListener(null, userProposalsList)

                populateUserProposals()

            } else if (err != null && err == "401") {
                showLoginAgainAlert()

            } else {
                setErrorView(resources.getString(R.string.general_error))
            }
        }

        initiativesProposalsManager.initiativesProposalsFragment = this

        initiativesProposalsManager.getUserProposals(pageNumber)
    }

    fun populateAllProposals() {
        Utils.hideLoadingFragment()

        // The whole table is read, not just the latest page. Rows from earlier pages stay in the
        // list until a refresh or retry clears the table.
        val initiativesProposalsList = Select().from(InitiativesProposals::class.java).orderBy("date DESC").execute<InitiativesProposals>()

        if (initiativesProposalsList != null)
            adapter?.refresh(initiativesProposalsList)
    }

    fun populateUserProposals() {
        Utils.hideLoadingFragment()

        val userProposalsList = Select().from(InitiativesProposals::class.java).orderBy("date DESC").execute<InitiativesProposals>()

        if (userProposalsList != null)
            adapter?.refresh(userProposalsList)
    }


    /**
     * Exactly one list is passed: the all-initiatives one or the user one. That choice fixes which
     * download runs next. Each call replaces the listener set before it.
     */
    fun scrollListener(allInitiativesProposalsList: List<InitiativesProposals>?, userInitiativesProposalList: List<InitiativesProposals>?) {
        binding.initiativesListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (allInitiativesProposalsList != null) {
                    // The size captured when the listener was attached is the threshold, not
                    // totalItemCount. With 20 rows, first visible 15 and 5 visible gives 20, so
                    // page 2 is requested. The check is for equality, so it only fires when the
                    // last row is exactly in view.
                    if (firstVisibleItem + visibleItemCount == allInitiativesProposalsList.size) {
                        if (nextPageUrl != null && nextPageUrl!!.isNotEmpty() && !loading) {
                            ++pageNumber
                            downloadAllInitiatives(pageNumber)
                            loading = true
                        }
                    }
                } else {
                    userInitiativesProposalList?.let {
                        if (firstVisibleItem + visibleItemCount == userInitiativesProposalList.size) {
                            if (nextPageUrl != null && nextPageUrl!!.isNotEmpty() && !loading) {
                                ++pageNumber
                                downloadUserProposals(pageNumber)
                                loading = true
                            }
                        }
                    }
                }
            }
        })
    }

    fun setErrorView(sender: String) {
        // Response callbacks can arrive after the fragment is detached. Returning here avoids
        // touching Glide with a fragment that isn't added.
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        binding.retryCardView.visibility = View.VISIBLE

        Glide.with(this)
                .load(R.drawable.error_image)
                .into(binding.errorImage)

        binding.errorMessage.text = sender
    }

    fun setEmptyView(sender: String) {
        // Same as the error view, except the retry card is hidden, because an empty result is not
        // a failure.
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE

        Glide.with(this)
                .load(R.drawable.empty_list)
                .into(binding.errorImage)

        binding.retryCardView.visibility = View.GONE

        binding.errorMessage.text = sender
    }

    fun showLoginAgainAlert() {
        // The dialog can't be cancelled. Its only button dismisses it and finishes the hosting
        // activity.
        AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Ilfov")
                .setMessage(resources.getString(R.string.session_expired))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    dialog.dismiss()
                    var activity = activity as InitiativesProposalsActivity?
                    activity?.finish()
                }.show()

        Utils.hideLoadingFragment()
        // Logout starts at once, while the dialog is still showing, without waiting for the user
        // to press OK.
        logoutUser()
    }

    fun logoutUser() {
        val user = Select().from(User::class.java).executeSingle<User>()

        // The push token, when a stored User row has one, is removed before the session is ended.
        if (user?.fcmTokenID != null)
            deleteFcmToken(user.fcmTokenID!!)

        // The callback ignores every argument, so the local User row is deleted whatever the
        // server answers.
        val userManager = UserManager { _, _, _, _ ->
            Utils.hideLoadingFragment()
            Delete().from(User::class.java).execute<User>()
        }

        userManager.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int) {
        // The outcome of deleting the token is ignored.
        val tokenManager = UserManager { _, _, _, _ ->

        }

        tokenManager.deleteFcmToken(tokenID)
    }

    companion object {

        /**
         * Fixed tag string for this fragment.
         */
        const val tag = "initiatives_proposals_fragment"

        fun getInstance(): InitiativesProposalsFragment {

            // Returns a new fragment on every call. The caller must set the tab with tabPosition
            // before the view is created.
            return InitiativesProposalsFragment()
        }
    }


}
