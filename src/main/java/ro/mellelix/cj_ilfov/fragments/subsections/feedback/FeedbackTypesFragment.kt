/*
 * Shows a paged list of feedback types on the feedback screen. Each full reload clears the locally
 * stored FeedbackTypes rows, asks FeedbackManager for one page, and on success reads every stored
 * row back and passes them to the adapter. A scroll listener then asks for the next page when the
 * last row comes into view. The loading flag and pageNumber are shared by the manager callback and
 * that listener. A 401 response shows a session-expired dialog and logs the user out, and any
 * other failure shows a retry view.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.feedback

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
import ro.mellelix.cj_ilfov.activities.subsections.FeedbackActivity
import ro.mellelix.cj_ilfov.adapters.FeedbackTypesAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.FeedbackTypes
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentFeedbackTypesBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.feedback.FeedbackTypesFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.FeedbackManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.feedback.FeedbackTypesFragmentPresenter

class FeedbackTypesFragment : BaseFragment(), FeedbackTypesFragmentInterface.View {

    var mPresenter: FeedbackTypesFragmentInterface.Presenter? = null
    /**
     * Guards inflation so the binding and presenter are created once per fragment instance; later
     * onCreateView calls reuse the same root view.
     */
    private var inited = false
    var feedbackTypesAdapter: FeedbackTypesAdapter? = null
    /**
     * Never assigned in this class; while it stays null or empty, the scroll listener never
     * requests another page.
     */
    var nextPageUrl: String? = null
    /**
     * Starts true and is cleared only in the response callback, so scrolling cannot start a page
     * request before the first page has answered.
     */
    private var loading = true
    var pageNumber = 1
    private lateinit var binding: FragmentFeedbackTypesBinding

    override fun setPresenter(presenter: FeedbackTypesFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (!inited) {
            // Inflate the layout for this fragment
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feedback_types, null, false)
            inited = true
            setPresenter(FeedbackTypesFragmentPresenter(this))
        }

        pageNumber = 1
        // delete existing feedback types
        Delete().from(FeedbackTypes::class.java).execute<FeedbackTypes>()
        updateTopBar()

        feedbackTypesAdapter = FeedbackTypesAdapter(this)
        binding.feedbackTypesList.adapter = feedbackTypesAdapter
        feedbackTypes(pageNumber)

        // Pull-to-refresh does the same reset as a first load, and the response callback stops the
        // spinner.
        binding.feedbackTypesRefresh.setOnRefreshListener {
            Delete().from(FeedbackTypes::class.java).execute<FeedbackTypes>()
            pageNumber = 1
            feedbackTypes(pageNumber)
        }

        return binding.root
    }

    override fun initialiseViews() {}

    override fun setListeners() {
        binding.retryCardView.setOnClickListener {
            Delete().from(FeedbackTypes::class.java).execute<FeedbackTypes>()
            binding.errorView.visibility = View.GONE
            pageNumber = 1
            feedbackTypes(pageNumber)
        }

    }

    fun feedbackTypes(pageNumber: Int) {
        val feedbackManager = FeedbackManager { isSuccessful, responseData, response, errorMessage ->
            loading = false
            binding.feedbackTypesRefresh.isRefreshing = false

            if (isSuccessful) {

                binding.errorView.visibility = View.GONE

                // The list is rebuilt from the whole local table rather than from responseData, so
                // it shows every row stored when the callback runs, across all pages loaded so
                // far.
                val tipTypesArray = Select().from(FeedbackTypes::class.java).execute<FeedbackTypes>()

                if (tipTypesArray != null && tipTypesArray.isNotEmpty()) {
                    val array: List<FeedbackTypes>? = tipTypesArray
                    feedbackTypesAdapter?.refresh(array!!)
                }

                // Each success replaces the previous listener with one that holds this response's
                // row list, whose size is the target for the end-of-list check.
                scrollListener(tipTypesArray)

            } else if (response == "401") {
                showLoginAgainAlert()
            } else {
                setErrorView()
            }
        }
        feedbackManager.feedbackTypesFragment = this
        feedbackManager.getFeedbackTypes(pageNumber)
    }


    fun updateTopBar() {
        val activity = activity as FeedbackActivity?
        if (activity != null) {
            //FeedText
            val feedText = activity.findViewById<FontTextView>(R.id.feedText)
            feedText?.text = resources.getString(R.string.choose_feedback_type)
        }
    }

    fun scrollListener(feedbackListArray: List<FeedbackTypes>?) {
        binding.feedbackTypesList.setOnScrollListener(object : AbsListView.OnScrollListener {

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

                // For example, with 20 stored rows, firstVisibleItem 12 and visibleItemCount 8,
                // the sum 20 equals the size, so page pageNumber+1 is requested.
                if (firstVisibleItem + visibleItemCount == feedbackListArray?.size) {
                    if (nextPageUrl != null && nextPageUrl!!.isNotEmpty() && !loading) {
                        pageNumber++
                        feedbackTypes(pageNumber)
                        // Set after the call starts; the callback clears it again, so further
                        // scroll events cannot request the same page twice meanwhile.
                        loading = true
                    }
                }
            }
        })
    }

    fun showLoginAgainAlert() {
        // The dialog cannot be cancelled, and its OK button finishes the activity. Logout runs
        // right after the dialog is shown, without waiting for OK.
        AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Ilfov")
                .setMessage(resources.getString(R.string.session_expired))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    dialog.dismiss()
                    val feedbackActivity = activity as FeedbackActivity?
                    feedbackActivity?.finish()
                }
                .show()
        Utils.hideLoadingFragment()
        logoutUser()
    }

    fun logoutUser() {
        // The FCM token is deleted only when the stored user has one. The local User rows are
        // deleted in the logout callback whatever the outcome of the request.
        val user = Select().from(User::class.java).executeSingle<User>()
        if (user?.fcmTokenID != null) {
            deleteFcmToken(user.fcmTokenID!!)
        }
        UserManager { isSuccessful, responseData, response, errorMessage ->
            Utils.hideLoadingFragment()
            Delete().from(User::class.java).execute<User>()
        }.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int) {
        UserManager { isSuccessful, responseData, response, errorMessage ->  }.deleteFcmToken(tokenID)
    }

    fun setErrorView() {
        // Returns early when the fragment is detached, because resources and Glide.with(this) need
        // an attached fragment.
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        Glide.with(this)
                .load(R.drawable.error_image)
                .into(binding.errorImage)
        binding.retryCardView.visibility = View.VISIBLE
        binding.errorMessage.text = resources.getString(R.string.general_error)
    }

    override fun onDestroy() {
        // Puts back the top-bar text that updateTopBar replaced.
        val feedbackActivity = activity as FeedbackActivity?
        if (feedbackActivity != null) {
            val feedText = feedbackActivity.findViewById<FontTextView>(R.id.feedText)
            feedText?.text = resources.getString(R.string.give_feedback)
        }
        super.onDestroy()
    }

    companion object {

        /**
         * Builds a new fragment on every access; it does not return a shared one.
         */
        val instance: FeedbackTypesFragment
            get() = FeedbackTypesFragment()

        //Tag of this fragment
        const val tag = "feedback_types_fragment"
    }
}
