/*
 * Shows one survey's questions and their answer options, read from the local ActiveAndroid tables
 * by the survey ID that must be handed in through sendSurvey before the view is created.
 * onCreateView fills a header with the survey's title and date range, adds a send footer only for
 * unanswered surveys, and fills the adapter through populateListView. sendSurveyToServer turns the
 * answers held in the shared DatabaseManager surveysHashmap into a JSON payload, and onDestroy
 * clears that map. A 401 reply leads to a session-expired dialog, a logout request and deletion of
 * the stored user.
 */
package ro.mellelix.cj_ilfov.fragments.subsections.surveys

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.activeandroid.query.Delete
import com.activeandroid.query.From
import com.activeandroid.query.Select
import com.google.android.material.tabs.TabLayout

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONObject

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.subsections.RespondSurveysActivity
import ro.mellelix.cj_ilfov.adapters.SurveysDetailsAdapter
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Answers
import ro.mellelix.cj_ilfov.database.models.Questions
import ro.mellelix.cj_ilfov.database.models.Surveys
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.databinding.FragmentSurveysDetailsBinding
import ro.mellelix.cj_ilfov.fonts.FontTextView
import ro.mellelix.cj_ilfov.helpers.verifiedUser
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.surveys.SurveysDetailsFragmentInterface
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import ro.mellelix.cj_ilfov.managers.models.SurveysManager
import ro.mellelix.cj_ilfov.managers.models.UserManager
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.surveys.SurveysDetailsFragmentPresenter

class SurveysDetailsFragment : BaseFragment(), SurveysDetailsFragmentInterface.View {

    /**
     * Every query in onCreateView filters on this ID, so sendSurvey has to set it before the view
     * is created.
     */
    var selectedSurvey: String = ""
    var questionsList : List<Questions>? = null
    private var mPresenter: SurveysDetailsFragmentInterface.Presenter? = null
    var survey: Surveys? = null
    private lateinit var binding: FragmentSurveysDetailsBinding
    /**
     * Keeps the binding across view recreations, so the same list, with its header and footer, is
     * reused the next time onCreateView runs.
     */
    private var inited: Boolean = false
    var surveysDetailsAdapter: SurveysDetailsAdapter? = null
    companion object {
        const val tag : String = "surveys_details_fragment"
        fun getInstance(): SurveysDetailsFragment {
            return SurveysDetailsFragment()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Because the binding is inflated only once, the header and footer below are added only
        // when the list has none yet.
        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_surveys_details, null, false)
            inited = true
            setPresenter(SurveysDetailsFragmentPresenter(this))
        }

        // The tables are queried again on every view creation, so the list reflects their current
        // content.
        questionsList = Select().from(Questions::class.java).where("surveyID=?", selectedSurvey).execute()
        survey = Select().from(Surveys::class.java).where("surveyID=?",selectedSurvey).executeSingle()
        val user = Select().from(User::class.java).executeSingle<User>()

        // Throws if the fragment is not attached to a context.
        surveysDetailsAdapter = SurveysDetailsAdapter(context!!)

        // A fresh header and footer are inflated each time, but they are attached only when the
        // list has no header or footer yet.
        val footerView = inflater.inflate(R.layout.surveys_send_footer, null) as LinearLayout
        val headerView = inflater.inflate(R.layout.surveys_header, null) as LinearLayout
        val headerLayout = headerView.findViewById<LinearLayout>(R.id.headerView)
        this.setHeaderData(headerLayout)

        if(binding.surveysDetailsList.headerViewsCount==0)
            binding.surveysDetailsList.addHeaderView(headerView)

        if(binding.surveysDetailsList.footerViewsCount==0) {
            // Answered surveys, and a missing survey, get no send footer, so they cannot be
            // submitted from here.
            if (survey?.answered == "false") {
                binding.surveysDetailsList.addFooterView(footerView)
                footerView.setOnClickListener {
                    Utils.showLoadingFragment()
                    // Only a stored user whose verifiedStatus equals verifiedUser may send.
                    // Otherwise the loading screen that was just shown is hidden again after the
                    // alert.
                    if (user != null && user.verifiedStatus == verifiedUser) {
                        sendSurveyToServer()
                    } else {
                        Utils.showAlert("Ilfov", resources.getString(R.string.surveys_error_active_user))
                        Utils.hideLoadingFragment()
                    }
                }
            }
        }
        binding.surveysDetailsList.adapter = surveysDetailsAdapter
        populateListView()
        updateTopbar()
        return binding.root
    }

    override fun setListeners() {
        binding.mainLayoutSurveys.setOnClickListener(null)
    }

    override fun initialiseViews() { }

    override fun setPresenter(presenter: SurveysDetailsFragmentInterface.Presenter) {
        mPresenter = presenter
    }
    fun sendSurvey(sender: String) {
        selectedSurvey = sender
    }
    /**
     * Returns early if no survey was found, which leaves the header as inflated. A null title
     * hides the title view, and the date row is shown only when both dates are present and parse.
     */
    fun setHeaderData(headerView: LinearLayout) {
        if (survey == null)
            return
        val surveyName = survey?.title
        val startDate = survey?.startDate
        val endDate = survey?.endDate

        if (surveyName != null) {
            val title: FontTextView = headerView.findViewById(R.id.surveyName)
            title.text = surveyName
        }
        else {
            val title: FontTextView = headerView.findViewById(R.id.surveyName)
            title.visibility = View.GONE
        }

        if(startDate!=null && startDate.length>0 && endDate!=null && endDate.length>0) {
            try {
                // Stored dates are read as UTC and shown as day, short month and year in the
                // device's zone. A time late in the UTC day can therefore show as the next day on
                // a device ahead of UTC.
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                formatter.timeZone = TimeZone.getTimeZone("UTC")
                val startDateDate = formatter.parse(startDate)
                val endDateDate = formatter.parse(endDate)
                val month_date = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                month_date.timeZone = TimeZone.getDefault()
                val startDatePresented = month_date.format(startDateDate)
                val endDatePresented = month_date.format(endDateDate)
                val title: FontTextView = headerView.findViewById(R.id.intervalDate)
                title.text = "$startDatePresented - $endDatePresented"
            }
            catch (e: Exception) {
                val intervalLayout = headerView.findViewById<LinearLayout>(R.id.intervalLayout)
                intervalLayout.visibility = View.GONE
            }
        }
        else {
            val intervalLayout = headerView.findViewById<LinearLayout>(R.id.intervalLayout)
            intervalLayout.visibility = View.GONE
        }
    }
    /**
     * Does nothing when the fragment has no activity.
     */
    fun updateTopbar() {
        val activity = activity as RespondSurveysActivity?
        if(activity==null)
            return
        val sectionName = activity.findViewById<FontTextView>(R.id.sectionNameSurveys)
        sectionName?.text = resources.getString(R.string.details_text)
    }
    /**
     * Restores the section title and empties the shared answer map, so the next survey opened
     * starts with no answers.
     */
    override fun onDestroy() {
        val activity = activity as RespondSurveysActivity?
        if(activity!=null) {
            val sectionName = activity.findViewById<FontTextView>(R.id.sectionNameSurveys)
            sectionName?.text = resources.getString(R.string.answer_surveys)
        }
        val databaseManager = DatabaseManager.sharedManager()
        databaseManager!!.surveysHashmap.clear()
        super.onDestroy()
    }
    /**
     * Maps each question title to its answer rows and skips questions that have none. Because the
     * keys are titles, two questions with the same title keep only the later one's answers, and a
     * HashMap does not keep question order. If questionsList is null, the adapter is not
     * refreshed.
     */
    fun populateListView() {
        val resultHashmap : HashMap<String,List<Answers>> = HashMap()
        resultHashmap.clear()
        questionsList?.let {
            val questionsListSize = it.size
            for (questionIndex in 0 until questionsListSize) {
                val questionName = it[questionIndex].questionTitle as String
                val answersQuery : From = Select().from(Answers::class.java)
                val answerModels = answersQuery.where("questionID=?", it[questionIndex].questionID).execute<Answers>()
                if (answerModels.size != 0) {
                    resultHashmap[questionName] = answerModels
                }
            }
            surveysDetailsAdapter?.refresh(resultHashmap)
        }
    }
    /**
     * Shows the loading screen and hides the tabs. Every early return and the server callback hide
     * the loading screen and show the tabs again.
     */
    fun sendSurveyToServer() {
        Utils.showLoadingFragment()
        val activity = activity as RespondSurveysActivity
        val tabs: TabLayout = activity.findViewById(R.id.tabLayoutSurveys)
        tabs.visibility = View.GONE
        // When offline, the method stops before any request is built.
        if (!Utils.getInstance().isInternetAvailable()) {
            Utils.getInstance().showAlert("Ilfov", resources.getString(R.string.general_error) , activity)
            Utils.hideLoadingFragment()
            val tabs: TabLayout = activity.findViewById(R.id.tabLayoutSurveys)
            tabs.visibility = View.VISIBLE
            return
        }
        // The callback runs once the server replies. On success it selects the second tab, pops
        // this fragment and shows a success alert. A "401" code triggers the session-expired flow,
        // and any other failure shows a generic error.
        val surveysManager = SurveysManager { success, _, code, _ ->
            Utils.hideLoadingFragment()
            val tabs: TabLayout = activity.findViewById(R.id.tabLayoutSurveys)
            tabs.visibility = View.VISIBLE
            if (success) {
                // Selecting the answered tab puts a new list fragment there, which wipes the tables
                // and downloads the answered surveys itself; a second download would store them twice.
                val tabLayout: TabLayout = activity.findViewById(R.id.tabLayoutSurveys)
                val tab = tabLayout.getTabAt(1)
                tab?.select()
                mPresenter?.popBackstack()
                Utils.showAlert("Ilfov", resources.getString(R.string.success_survey))
            }
            else {
                // A 401 code means the session has ended, so the user is logged out instead of
                // being shown the usual error.
                if (code != null && code == "401") {
                    showLoginAgainAlert()
                }
                else {
                    Utils.getInstance().showAlert("Ilfov", resources.getString(R.string.error_survey), activity)
                }
            }
        }
        val jsonElement = JSONArray()
        val payload = JSONObject()
        val sel = DatabaseManager.sharedManager()!!.surveysHashmap.entries.iterator()
        // The check counts entries, not which IDs they hold: with five questions and four answered
        // entries, the alert is shown and nothing is sent. Throws if questionsList is null.
        if (DatabaseManager.sharedManager()!!.surveysHashmap.isEmpty() || DatabaseManager.sharedManager()!!.surveysHashmap.size != questionsList!!.size) {
            Utils.getInstance().showAlert("Ilfov", resources.getString(R.string.answer_all_questions) , activity)
            Utils.hideLoadingFragment(); tabs.visibility = View.VISIBLE
            return
        }
        while (sel.hasNext()) {
            val obj = JSONObject()
            val pair = sel.next()
            val questionAnswersArray = pair.value
            val questionID = pair.key
            // One question with an empty answer list aborts the whole send, and the partly built
            // payload is discarded.
            if (questionAnswersArray.isEmpty()) {
                Utils.getInstance().showAlert("Ilfov", resources.getString(R.string.answer_all_questions) , activity)
                Utils.hideLoadingFragment(); tabs.visibility = View.VISIBLE
                return
            }
            // Each entry becomes {"id": questionID, "answers": [...]}, collected under "questions"
            // in the payload.
            obj.put("id", questionID)
            val array = JSONArray(questionAnswersArray)
            obj.put("answers", array)
            jsonElement.put(obj)
        }
        payload.put("questions", jsonElement)
        // Throws if no survey was loaded.
        surveysManager.sendSurvey(survey?.surveyID!!, payload)
    }
    /**
     * The dialog cannot be dismissed without pressing OK, which finishes the hosting activity. The
     * logout below starts at once rather than waiting for OK.
     */
    fun showLoginAgainAlert() {
        AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Ilfov")
                .setMessage(resources.getString(R.string.session_expired))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    (activity as RespondSurveysActivity?)?.finish()
                }.show()
        Utils.hideLoadingFragment()
        this.logoutUser()
    }
    /**
     * Asks the server to drop the stored FCM token, if the user has one, and then to log out. The
     * local User row is deleted in the callback whatever the outcome.
     */
    fun logoutUser() {
        val user = Select().from(User::class.java).executeSingle<User>()
        user?.fcmTokenID?.let { this.deleteFcmToken(it) }
        val userManager = UserManager { _, _, _, _ ->
            Utils.hideLoadingFragment()
            Delete().from(User::class.java).execute<User>()
        }
        userManager.logoutUser()
    }
    /**
     * The server's reply to the token deletion is ignored.
     */
    fun deleteFcmToken(tokenID: Int) {
        val userManager = UserManager { _, _, _, _ -> }
        userManager.deleteFcmToken(tokenID)
    }
}
