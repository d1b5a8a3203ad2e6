/*
 * Shows a paged, pull-to-refresh list of initiative types and handles expired sessions. Each view
 * creation and each refresh clears the locally stored InitiativeTypes rows, resets to page 1 and
 * asks InitiativesProposalsManager for that page. The manager's callback reads every stored row
 * back and hands the full set to the adapter. A scroll listener, installed after each successful
 * load, asks for the next page when the list's end comes into view. The loading flag and
 * nextPageUrl decide whether that request is allowed. A 401 failure shows a session-expired dialog
 * and logs the user out, and any other failure shows the error view.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.adapters.InitiativeTypesAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.InitiativeTypes
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentInitiativesProposalsTypeBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.initiatives_proposals.InitiativesProposalsTypeFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.InitiativesProposalsManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.initiatives_proposals.InitiativesProposalsTypeFragmentPresenter

class InitiativesProposalsTypeFragment : BaseFragment(), InitiativesProposalsTypeFragmentInterface.View {

    /**
     * Makes the binding and presenter get created once and reused when onCreateView runs again,
     * while the data reset below still runs every time.
     */
    private var inited: Boolean = false
    private lateinit var binding: FragmentInitiativesProposalsTypeBinding

    var initiativeTypesAdapter: InitiativeTypesAdapter? = null
    /**
     * Starts true and blocks scroll-triggered page requests until a response callback clears it.
     */
    private var loading: Boolean = true
    var pageNumber: Int = 1
    var nextPageUrl: String? = null

    var mPresenter: InitiativesProposalsTypeFragmentInterface.Presenter? = null

    companion object {
        const val tag: String = "initiatives_proposals_type_fragment"

        fun getInstance() = InitiativesProposalsTypeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_initiatives_proposals_type, null, false)
            inited = true

            setPresenter(InitiativesProposalsTypeFragmentPresenter(this))
        }

        // Page numbers are 1-based and restart at 1 whenever the view is recreated.
        pageNumber = 1
        // Empties the cached table first so rows from an earlier visit don't show up mixed with
        // the freshly loaded first page.
        Delete().from(InitiativeTypes::class.java).execute<InitiativeTypes>()
        updateTopBar()

        initiativeTypesAdapter = InitiativeTypesAdapter(this)
        binding.initiativeTypesList.adapter = initiativeTypesAdapter

        initiativeTypes(pageNumber)

        binding.initiativeTypesRefresh.setOnRefreshListener {
            // Without this delete, a refreshed page 1 would be stored alongside the pages loaded
            // before.
            Delete().from(InitiativeTypes::class.java).execute<InitiativeTypes>()
            pageNumber = 1
            initiativeTypes(pageNumber)
        }

        Utils.getInstance().hideKeyboard(activity!!)

        return binding.root
    }

    override fun setPresenter(presenter: InitiativesProposalsTypeFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    fun initiativeTypes(pageNumber: Int) {
        // Runs for success and failure alike, so loading and the refresh spinner are always
        // cleared.
        val request: (Boolean, String?, String?, String?) -> Unit = { success, message, code, value ->
            loading = false
            binding.initiativeTypesRefresh.isRefreshing = false
            if (success) {
                binding.errorView.visibility = View.GONE
                // Reads the whole table, not just the latest page, so the adapter always receives
                // the accumulated list.
                val initiativeType = Select().from(InitiativeTypes::class.java).execute<InitiativeTypes>()

                // An empty result leaves the adapter's current rows in place, but a scroll
                // listener is still installed below.
                if (initiativeType != null && initiativeType.isNotEmpty()) {
                    initiativeTypesAdapter?.refresh(initiativeType)
                }
                // Replaces any earlier listener with one bound to this snapshot of rows.
                scrollListener(initiativeType)
            } else {
                if (code != null && code == "401") {
                    showLoginAgainAlert()
                } else {
                    setErrorView()
                }
            }
        }
        val manager = InitiativesProposalsManager(request)
        manager.initiativesTypesFragment = this
        manager.getInitiativeTypes(pageNumber)
    }

    // Requests the next page once the end of the list comes into view
    fun scrollListener(initiativeListArray: List<InitiativeTypes>?) {
        binding.initiativeTypesList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

                // Compares against the snapshot size, not totalItemCount. With 20 rows, a first
                // visible index of 14 and 6 visible items, 14 + 6 == 20 and the next page is
                // requested.
                if (initiativeListArray != null && firstVisibleItem + visibleItemCount == initiativeListArray.size) {

                    if (nextPageUrl != null && nextPageUrl!!.isNotEmpty() && !loading) {
                        pageNumber++
                        initiativeTypes(pageNumber)
                        // Set right after the request so repeated onScroll calls at the bottom
                        // don't request the same page again. The response callback sets it back to
                        // false.
                        loading = true
                    }
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }
        })
    }

    fun showLoginAgainAlert() {
        val alertDialog = AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Ilfov")
                .setMessage(resources.getString(R.string.session_expired))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    // Nullable cast so the button does nothing instead of crashing if the fragment
                    // is already detached.
                    val activity = activity as InitiativesProposalsActivity?
                    activity?.finish()
                }
        alertDialog.show()
        Utils.hideLoadingFragment()
        // Logout starts as soon as the dialog is shown, not when the user dismisses it.
        logoutUser()
    }

    fun logoutUser() {
        // Only the first stored User is read. Its push token is deleted before the logout request
        // is sent.
        val user = Select().from(User::class.java).executeSingle<User>()
        if (user?.fcmTokenID != null) {
            val tokenID = user.fcmTokenID
            deleteFcmToken(tokenID as Int)
        }

        // The local user row is removed whatever the logout result is.
        val managerListener: (Boolean, String?, String?, String?) -> Unit = { _, _, _, _ ->
            Utils.hideLoadingFragment()
            Delete().from(User::class.java).execute<User>()
        }
        val manager = UserManager(managerListener)

        manager.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int) {
        // The result of the token deletion is ignored.
        val managerListener: (Boolean, String?, String?, String?) -> Unit = { _, _, _, _ -> }
        val manager = UserManager(managerListener)

        manager.deleteFcmToken(tokenID)
    }

    fun setErrorView() {
        // The callback can arrive after the fragment is removed, when resources and Glide would
        // fail.
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        Glide.with(this).load(R.drawable.error_image).into(binding.errorImage)
        binding.retryCardView.visibility = View.VISIBLE
        binding.errorMessage.text = resources.getString(R.string.general_error)
    }

    fun updateTopBar() {
        val activity = activity as InitiativesProposalsActivity?
        if (activity != null) {
            val sectionName = activity.findViewById<FontTextView>(R.id.sectionNameInitiatives)
            // Changes the activity's shared header while this fragment is shown, and onDestroy
            // sets it back.
            sectionName.text =  resources.getString(R.string.choose_initiative_type)
        }
    }

    override fun initialiseViews() {}

    override fun setListeners() {}

    override fun onDestroy() {
        val activity = activity as InitiativesProposalsActivity?
        if (activity != null) {
            val sectionName = activity.findViewById<FontTextView>(R.id.sectionNameInitiatives)
            // Puts back the header text for the next screen, as long as the activity is still
            // attached.
            sectionName.text = resources.getString(R.string.new_initiative)
        }
        super.onDestroy()
    }
}
