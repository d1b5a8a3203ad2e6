/*
 * Shows a list of surveys, either unanswered or answered depending on selectedTabPos, and keeps
 * them in the local Surveys table. Each time the view is created, the fragment clears the Surveys,
 * Answers and Questions tables and shows the loading screen. After a 300 ms delay it asks a
 * SurveysManager for page pageNumber. The manager's completion callback reads the stored rows
 * filtered by the answered column and passes them to SurveysAdapter. It also installs a scroll
 * listener that asks for the next page once the last row is visible. A "401" reply shows a
 * session-expired dialog and logs the user out.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.surveys

import android.app.AlertDialog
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
import ro.mellelix.cj_ilfov.activities.subsections.RespondSurveysActivity
import ro.mellelix.cj_ilfov.adapters.SurveysAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Answers
import ro.mellelix.cj_ilfov.database.models.Questions
import ro.mellelix.cj_ilfov.database.models.Surveys
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentSurveysBinding
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.helpers.verifiedUser
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.surveys.SurveysFragmentInterface
import ro.mellelix.cj_ilfov.managers.models.SurveysManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.surveys.SurveysFragmentPresenter

class SurveysFragment : BaseFragment(), SurveysFragmentInterface.View
{
    lateinit private var binding: FragmentSurveysBinding
    // Guards the one-time creation of binding and presenter, so later onCreateView calls reuse the
    // same binding and only rebuild the adapter and listeners.
    private var inited = false
    var adapter: SurveysAdapter? = null
    var mPresenter:         SurveysFragmentInterface.Presenter? = null
    // Paging continues only while this is non-null and non-empty; it is public so another object
    // can set it.
    var nextPageUrl:        String?                             = null
    // 0 selects unanswered surveys and any other value selects answered ones; it is read only in
    // onCreateView, so tabPosition must run before the view is created.
    var selectedTabPos:     Int                                 = 0
    // One-based page to request; refresh and retry reset it to 1, and the scroll listener
    // increments it.
    var pageNumber:         Int                                 = 1
    // Cleared by every completion callback and set again after a scroll-triggered request, so a
    // second page is not requested while one is outstanding.
    private var loading:   Boolean                      = true

    companion object
    {
        fun getInstance(): SurveysFragment
        {
            return SurveysFragment()
        }

        //Tag
        const val tag = "surveys_fragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        if(!inited)
        {
            // Inflated with a null parent and without attaching; the container is not used.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_surveys, null, false)
            inited = true
            setPresenter(SurveysFragmentPresenter(this))
        }

        //init adapter
        val activity: RespondSurveysActivity = activity as RespondSurveysActivity
        // The host must be a RespondSurveysActivity, or the cast above throws ClassCastException.
        adapter = SurveysAdapter(activity, this)
        binding.surveysList.adapter = adapter; binding.errorView.setOnClickListener(null)
        //showing loading screen
        Utils.showLoadingFragment()
        //deleting old data
        deleteDatabase()

        when (selectedTabPos)
        {
            // Refresh and retry both wipe the tables and restart at page 1, so rows from earlier
            // pages are not mixed with the new first page.
            0 ->
            {
                //setting listeners
                binding.surveysLayoutRefresh.setOnRefreshListener { deleteDatabase(); pageNumber = 1; downloadUnansweredSurveys(pageNumber) }

                //getting all the data we want stored locally
                Handler().postDelayed({ downloadUnansweredSurveys(pageNumber) }, 300)
                //retry
                binding.retryCardView.setOnClickListener { deleteDatabase(); pageNumber = 1; binding.errorView.visibility = View.GONE; downloadUnansweredSurveys(pageNumber) }
            }

            else ->
            {
                //retry
                binding.retryCardView.setOnClickListener { deleteDatabase(); pageNumber = 1; binding.errorView.visibility = View.GONE; downloadAnsweredSurveys(pageNumber) }
                binding.surveysLayoutRefresh.setOnRefreshListener { deleteDatabase(); pageNumber = 1; downloadAnsweredSurveys(pageNumber) }

                //showing different layout for no verified user status
                val user = Select().from(User::class.java).executeSingle<User>()

                // Answered surveys are fetched only for a stored user whose verifiedStatus equals
                // verifiedUser. With no user or an unverified one, the fragment shows
                // noActiveUserLayout and hides the loading screen, and no request is made.
                if((user != null) && (user.verifiedStatus == verifiedUser))
                {
                    binding.noActiveUserLayout.setVisibility(View.GONE)
                    Handler().postDelayed({ downloadAnsweredSurveys(pageNumber) }, 300)
                }
                else
                {
                    binding.noActiveUserLayout.setVisibility(View.VISIBLE)
                    Utils.hideLoadingFragment()
                }
            }
        }
        return binding.root
    }

    override fun initialiseViews() {}

    override fun setListeners() {}

    override fun setPresenter(presenter: SurveysFragmentInterface.Presenter)
    {
        mPresenter = presenter
    }

    fun downloadUnansweredSurveys(pageNumber: Int)
    {
        // When offline the error view is shown, but the method does not return, so the request
        // below is still issued.
        if(!Utils.getInstance().isInternetAvailable())
        {
            binding.surveysLayoutRefresh.setRefreshing(false)
            val general_error = resources.getString(R.string.general_error)
            setErrorView(general_error)
        }
        val manager = SurveysManager(completion = { status, message, message_code, error_message ->
            //status => boolean value depending on success or fail of download
            //message => the message we get from server
            //message_code => code from server, checked when status is false

            loading = false
            Utils.hideLoadingFragment()
            binding.surveysLayoutRefresh.setRefreshing(false)

            if(status)
            {
                // Read before populating and passed as the size reference for the scroll listener;
                // the answered column is matched against the string "false".
                val list: List<Surveys>? = Select().from(Surveys::class.java).where("answered=?","false").execute()

                //populating the new data
                populateSurveysUnanswered()

                // A server message of "empty" shows the empty view and returns before the scroll
                // listener is installed, so no further pages are requested. In this branch the
                // adapter has already been refreshed.
                if(message != null && message == "empty")
                {
                    val empty_list = resources.getString(R.string.no_surveys_active)
                    setEmptyView(empty_list)
                    return@SurveysManager
                }
                else
                {
                    binding.errorView.visibility = View.GONE
                }

                //init scroll listener on list view to load more content when end list reached
                scrollListener(null, list)
            }
            else
            {
                // Only the "401" code leads to re-login and logout; every other failure shows the
                // general error with its retry card.
                if(message_code != null && message_code == "401")
                {
                    showLoginAgainAlert()
                }
                else
                {
                    val general_error = resources.getString(R.string.general_error)
                    setErrorView(general_error)
                }
            }
        })
        // Gives the manager a reference back to this fragment.
        manager.surveysFragment = this
        manager.getSurveysUnanswered(pageNumber)
    }

    fun downloadAnsweredSurveys(pageNumber: Int)
    {
        if(!Utils.getInstance().isInternetAvailable())
        {
            binding.surveysLayoutRefresh.setRefreshing(false)
            val general_error = resources.getString(R.string.general_error)
            setErrorView(general_error)
        }
        val manager = SurveysManager(completion = { status, message, message_code, error_message ->
            loading = false
            Utils.hideLoadingFragment()
            binding.surveysLayoutRefresh.setRefreshing(false)

            if(status)
            {
                // Unlike the unanswered path, the empty check comes before populating, so on
                // "empty" the adapter keeps whatever rows it already had.
                if(message != null && message == "empty")
                {
                    val empty_list_answered = resources.getString(R.string.empty_surveys_answered)
                    setEmptyView(empty_list_answered)
                    return@SurveysManager
                }
                else
                {
                    binding.errorView.visibility = View.GONE
                }

                val list: List<Surveys>? = Select().from(Surveys::class.java).where("answered=?","true").execute()

                //init scroll listener on list view to load more content when end list reached
                scrollListener(list, null)

                //populating the new data
                populateSurveysAnswered()
            }
            else
            {
                if(message_code != null && message_code == "401")
                {
                    showLoginAgainAlert()
                }
                else
                {
                    val general_error = resources.getString(R.string.general_error)
                    setErrorView(general_error)
                }
            }
        })
        manager.surveysFragment = this
        manager.getSurveysAnswered(pageNumber)
    }

    fun populateSurveysUnanswered()
    {
        //disabling loading view
        Utils.hideLoadingFragment()

        val list: List<Surveys>? = Select().from(Surveys::class.java).where("answered=?","false").execute()

        // The refresh is skipped when the query yields null or the adapter has not been created
        // yet.
        if((list != null) && (adapter != null))
        {
            adapter!!.refresh(list)
        }
    }

    fun populateSurveysAnswered()
    {
        //disabling loading view
        Utils.hideLoadingFragment()

        val list: List<Surveys>? = Select().from(Surveys::class.java).where("answered=?","true").execute()

        if((list != null) && (adapter != null))
        {
            adapter!!.refresh(list)
        }
    }

    // Exactly one list is expected to be non-null. It picks which download to repeat, and when
    // surveysAnswered is null, surveysUnanswered is force-unwrapped. Each successful page
    // reinstalls the listener with the fresh list, replacing the previous one.
    fun scrollListener(surveysAnswered: List<Surveys>?, surveysUnanswered: List<Surveys>?)
    {
        binding.surveysList.setOnScrollListener(object : AbsListView.OnScrollListener
        {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int)
            {
                if(surveysAnswered != null)
                {
                    // Fires on exact equality with the list size. For example, 20 rows with 8
                    // visible starting at row 12 gives 12 + 8 = 20, so page pageNumber + 1 is
                    // requested.
                    if ((firstVisibleItem + visibleItemCount == surveysAnswered.size) && nextPageUrl != null && nextPageUrl!!.isNotEmpty() && !loading)
                    {
                        // The page is incremented before the request, and loading is set only
                        // after the call returns.
                        pageNumber += 1
                        downloadAnsweredSurveys(pageNumber)
                        loading = true
                    }
                }
                else
                {
                    if ((firstVisibleItem + visibleItemCount == surveysUnanswered!!.size) && nextPageUrl != null && nextPageUrl!!.isNotEmpty() && !loading)
                    {
                        pageNumber += 1
                        downloadUnansweredSurveys(pageNumber)
                        loading = true
                    }
                }
            }
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
        })
    }

    fun setErrorView(sender: String)
    {
        // Skips the update when the fragment is no longer attached, for example when a callback
        // arrives after the user has left.
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        binding.retryCardView.visibility = View.VISIBLE
        // The error and empty views share errorView and errorImage; they differ in the image
        // loaded and in whether the retry card is visible.
        val requestBuilder = Glide.with(this).load(R.drawable.error_image)
        val imageView = binding.errorImage
        requestBuilder.into(imageView)
        binding.errorMessage.text = sender
    }

    fun setEmptyView(sender: String)
    {
        if (!isAdded) return
        binding.errorView.visibility = View.VISIBLE
        val requestBuilder = Glide.with(this).load(R.drawable.empty_list)
        val imageView = binding.errorImage
        requestBuilder.into(imageView)
        binding.retryCardView.visibility = View.GONE
        binding.errorMessage.text = sender
    }

    fun showLoginAgainAlert()
    {
        // The dialog cannot be dismissed by tapping outside it, and OK finishes the host activity.
        // Logout starts as soon as the dialog is shown, without waiting for OK.
        AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Ilfov")
                .setMessage(resources.getString(R.string.session_expired))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, { dialog, which ->
                    dialog.dismiss()
                    // The nullable cast gives null rather than throwing when the fragment is
                    // already detached.
                    val activity = activity as RespondSurveysActivity?
                    if (activity != null)
                    {
                        activity.finish()
                    }
                }).show()
        Utils.hideLoadingFragment()
        logoutUser()
    }

    fun logoutUser()
    {
        val user = Select().from(User::class.java).executeSingle<User>()
        // The FCM token is deleted on the server only when the stored user has one; that request's
        // callback does nothing.
        if(user?.fcmTokenID != null) user.fcmTokenID?.let { deleteFcmToken(it) }
        val manager = UserManager({ status, message, message_code, error_message ->
            Utils.hideLoadingFragment()
            // The local User row is deleted whatever status the logout request reports.
            Delete().from(User::class.java).execute()
        });
        manager.logoutUser()
    }

    fun deleteFcmToken(tokenID: Int)
    {
        val manager = UserManager({ status, message, message_code, error_message ->

        });
        manager.deleteFcmToken(tokenID)
    }

    fun tabPosition(sender: Int)
    {
        // Takes effect only on the next onCreateView.
        selectedTabPos = sender
    }

    // Clears all three tables without a filter, so cached surveys for both tabs and all their
    // questions and answers are removed.
    fun deleteDatabase()
    {
        Delete().from(Surveys::class.java).execute()
        Delete().from(Answers::class.java).execute()
        Delete().from(Questions::class.java).execute()
    }
}
