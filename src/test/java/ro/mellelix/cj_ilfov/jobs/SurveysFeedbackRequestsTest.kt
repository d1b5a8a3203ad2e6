/*
 * Drives the survey, feedback and information-request screens under Robolectric with real logins,
 * checking what each screen shows and, for requests, what the server stored. Each test logs in
 * through Ui.login, builds the activity, waits with TestHost for server data, then acts on rows
 * found by their text. Answers and form errors come back as alerts, which awaitAlert reads and
 * dismisses so the next call needs a new one. setUp clears the DatabaseManager survey answers,
 * feedback type and address, which would otherwise carry over between tests in the same process.
 */
package ro.mellelix.cj_ilfov.jobs

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.activeandroid.query.Select
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.TestHost
import ro.mellelix.cj_ilfov.jobs.Ui.fromDashboard
import ro.mellelix.cj_ilfov.activities.notifications.NotificationsActivity
import ro.mellelix.cj_ilfov.activities.subsections.FeedbackActivity
import ro.mellelix.cj_ilfov.activities.subsections.RequestInformationActivity
import ro.mellelix.cj_ilfov.activities.subsections.RespondSurveysActivity
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Answering and browsing surveys, feedback, information requests (with the
 * postal address screen), and the verified-account gates in front of them. Ana answers the open
 * transport survey once per JVM; Mihai only reads surveys.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SurveysFeedbackRequestsTest {
    /**
     * Credentials of the account that answers the open survey and sends feedback and requests.
     */
    private val ana = "ana.popescu@example.com" to "Verificat2024"
    /**
     * Credentials of the account with no feedback or requests of its own, used for the empty views
     * and the read-only survey view.
     */
    private val mihai = "mihai.ionescu@example.com" to "Parola-Mihai1"

    @After
    fun finish() = TestHost.settle()

    @Before
    fun setUp() {
        TestHost.start()
        // A new app process would start with these shared singletons empty.
        DatabaseManager.sharedManager().apply { surveysHashmap.clear(); selectedFeedbackType = null; addressHash = null }
    }

    // ---------------------------------------------------------------- surveys

    @Test
    fun answerOpenSurveyThenItShowsAmongAnswered() {
        // Survey answers are sent by this account, so the open survey is answerable only once in
        // the same process, as the class comment says.
        login(ana)
        val a = Robolectric.buildActivity(RespondSurveysActivity::class.java, fromDashboard(R.string.answer_surveys)).setup().get()
        // The list is looked up again on each call so every check sees the view present at that
        // moment.
        val list = { a.findViewById<ListView>(R.id.surveysList) }
        TestHost.waitFor("the open surveys") { list().childCount > 0 }
        row(list(), "Transportul").performClick()
        val d = details(a)

        // One answer out of several questions is not enough: the send is refused with the
        // answer_all_questions alert.
        tick(d, "Daily")
        send(d)
        assertEquals(a.getString(R.string.answer_all_questions), awaitAlert())
        // The screen is usable again: no loading overlay, the tabs back.
        assertEquals(View.GONE, a.findViewById<View>(R.id.fragment_loading).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tabLayoutSurveys).visibility)

        // Single choice: the second pick replaces the first. Multiple choice: each question keeps its own.
        tick(d, "Weekly")
        assertFalse(box(d, "Daily").isChecked)
        tick(d, "More trips"); tick(d, "Online tickets"); tick(d, "Near schools")
        // The shared map keeps one entry per question with the answers ticked for it; the
        // single-choice question holds only the last pick.
        assertEquals(mapOf(11 to listOf(112), 12 to listOf(121, 123), 13 to listOf(131)), DatabaseManager.sharedManager().surveysHashmap)
        send(d)
        assertEquals(a.getString(R.string.success_survey), awaitAlert())

        val tabs = a.findViewById<TabLayout>(R.id.tabLayoutSurveys)
        // After a successful send the screen switches itself to the answered tab, index 1, where
        // the survey must appear.
        TestHost.waitFor("the answered tab") { tabs.selectedTabPosition == 1 && TestHost.texts(list()).any { it.startsWith("Transportul") } }
        // Lets delayed work and downloads finish before the row is tapped, so the click reaches
        // the final list.
        settle()
        row(list(), "Transportul").performClick()
        val results = details(a)
        // wrappedAdapter counts only the answer rows, leaving out the header and footer views the
        // list adds.
        assertEquals(10, (results.adapter as HeaderViewListAdapter).wrappedAdapter.count) // each answer once
        // Percentages use two decimals when the share is not whole, 30.77 here, while whole shares
        // such as 50 and 75 below drop them.
        assertTrue(TestHost.texts(row(results, "Weekly")).contains("8 votes, 30.77 %"))
        assertTrue(TestHost.texts(row(results, "Near schools")).contains("11 votes, 34.38 %"))
    }

    @Test
    fun browseOpenAndAnsweredSurveysWithResults() {
        login(mihai)
        val a = Robolectric.buildActivity(RespondSurveysActivity::class.java).setup().get()
        val list = { a.findViewById<ListView>(R.id.surveysList) }
        TestHost.waitFor("the open surveys") { list().childCount > 0 }
        // Mihai answered the parks survey; the budget survey is closed.
        assertEquals(1, list().adapter.count)
        // The row shows a range followed by the days left, matching text such as "x - y (in 5
        // days)".
        assertTrue(TestHost.texts(row(list(), "Transportul")).any { Regex(".+ - .+ \\(in \\d+ days\\)").matches(it) })

        a.findViewById<TabLayout>(R.id.tabLayoutSurveys).getTabAt(1)!!.select()
        TestHost.waitFor("the answered surveys") { list().childCount > 0 && TestHost.texts(list()).any { it.startsWith("Parcuri") } }
        assertEquals(1, list().adapter.count)
        row(list(), "Parcuri").performClick()
        val d = details(a)
        // An answered survey has no footer, so no Send row.
        assertEquals(0, d.footerViewsCount) // answered: no Send
        val happy = row(d, "Mulțumit / Happy")
        assertTrue(TestHost.texts(happy).contains("4 votes, 50 %"))
        // The progress bar's maximum is 8 and its progress 4, giving the 50 % shown: 4 of 8.
        happy.findViewById<ProgressBar>(R.id.progressSurvey).let { assertEquals(8, it.max); assertEquals(4, it.progress) }
        assertTrue(TestHost.texts(row(d, "Very happy")).contains("3 votes, 37.50 %"))
        // A single vote uses the singular "vote"; 1 of 8 is 12.50 %.
        assertTrue(TestHost.texts(row(d, "Unhappy")).contains("1 vote, 12.50 %"))
        assertTrue(TestHost.texts(row(d, "Da / Yes")).contains("6 votes, 75 %"))
    }

    @Test
    fun unverifiedUserCanReadButNotSend() {
        login("radu.stan@example.com" to "Asteptare2024")
        val s = Robolectric.buildActivity(RespondSurveysActivity::class.java).setup().get()
        TestHost.waitFor("the open surveys") { s.findViewById<ListView>(R.id.surveysList).childCount > 0 }
        row(s.findViewById(R.id.surveysList), "Transportul").performClick()
        val d = details(s)
        tick(d, "Daily")
        send(d)
        // The account gate comes before the all-answered check: one tick alone gives the account
        // error here, not answer_all_questions.
        assertEquals(s.getString(R.string.surveys_error_active_user), awaitAlert())
        s.onBackPressed()
        s.findViewById<TabLayout>(R.id.tabLayoutSurveys).getTabAt(1)!!.select()
        // The answered tab shows the account notice in place of a list for an unverified account.
        TestHost.waitFor("the answered tab's notice") { s.findViewById<View>(R.id.noActiveUserLayout)?.isShown == true }

        val f = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertTrue(f.findViewById<View>(R.id.noActiveUserLayout).isShown)
        f.findViewById<View>(R.id.feedLayout).performClick()
        assertEquals(f.getString(R.string.feedback_error_active_user), awaitAlert())
        // The refused tap leaves no fragment in the feedback frame, so the form was never opened.
        assertEquals(null, f.supportFragmentManager.findFragmentById(R.id.fragment_layout_feed))

        val r = Robolectric.buildActivity(RequestInformationActivity::class.java).setup().get()
        assertTrue(r.findViewById<View>(R.id.noActiveUserLayout).isShown)
        r.findViewById<View>(R.id.requestLayout).performClick()
        assertEquals(r.getString(R.string.interact_error_active_user), awaitAlert())
        assertEquals(null, r.supportFragmentManager.findFragmentById(R.id.mainFrame))
    }

    // ---------------------------------------------------------------- feedback

    @Test
    fun giveFeedbackThenItShowsInHistory() {
        login(ana)
        val a = Robolectric.buildActivity(FeedbackActivity::class.java, fromDashboard(R.string.give_feedback)).setup().get()
        val list = { a.findViewById<ListView>(R.id.feedbackList) }
        // The history is loaded before the form is opened, so the new entry can be looked for in
        // it afterwards.
        TestHost.waitFor("the history") { list().childCount > 0 }
        a.findViewById<View>(R.id.feedLayout).performClick()
        TestHost.waitFor("the form") { a.findViewById<View>(R.id.sendLayout)?.isShown == true }

        // An empty send shows the type error first; once the type is chosen, the description error
        // shows instead.
        a.findViewById<View>(R.id.sendLayout).performClick()
        assertTrue(a.findViewById<View>(R.id.errorType).isShown)

        a.findViewById<View>(R.id.feedbackTypeLayout).performClick()
        // The feedback types come from the server; the list may not exist yet, so a missing list
        // counts as zero rows.
        TestHost.waitFor("the types from the server") { a.findViewById<ListView>(R.id.feedbackTypesList)?.childCount ?: 0 > 0 }
        row(a.findViewById(R.id.feedbackTypesList), "Transport").performClick()
        TestHost.waitFor("the form again") { a.findViewById<View>(R.id.sendLayout)?.isShown == true }
        assertEquals("Transport", a.findViewById<TextView>(R.id.feedbackTypesText).text.toString())

        a.findViewById<View>(R.id.sendLayout).performClick()
        assertFalse(a.findViewById<View>(R.id.errorType).isShown)
        assertTrue(a.findViewById<View>(R.id.errorDescription).isShown)

        // nanoTime makes the text unique, so the history check finds this entry and not one from
        // an earlier run.
        val text = "Autobuzele vin la timp ${System.nanoTime()}"
        a.findViewById<RatingBar>(R.id.ratingBarFeed).rating = 0f // kept at one star, and so is its count
        assertEquals("1/5", a.findViewById<TextView>(R.id.ratingNumber).text.toString())
        a.findViewById<RatingBar>(R.id.ratingBarFeed).rating = 4f
        a.findViewById<EditText>(R.id.feedbackDescriptionEdit).setText(text)
        a.findViewById<View>(R.id.sendLayout).performClick()
        assertEquals(a.getString(R.string.success_feedback), awaitAlert())
        // The history must be shown again and contain the new text; its row then carries the type
        // and the 4/5 rating.
        TestHost.waitFor("the new feedback in the history") { list().isShown && TestHost.texts(list()).contains(text) }
        assertTrue(TestHost.texts(row(list(), text)).containsAll(listOf("Transport", "4/5")))
    }

    @Test
    fun ownFeedbackHistoryAndEmptyHistory() {
        login(ana)
        val a = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        TestHost.waitFor("the history") { a.findViewById<ListView>(R.id.feedbackList).childCount > 0 }
        val seeded = TestHost.texts(row(a.findViewById(R.id.feedbackList), "Aplicația este utilă"))
        assertTrue(seeded.containsAll(listOf("Aplicația mobilă", "4/5")))
        // The date must read two-digit day, three-letter month, four-digit year, "at" and the
        // time.
        assertTrue(seeded.any { Regex("\\d\\d \\w{3} \\d{4} at \\d\\d:\\d\\d").matches(it) })

        login(mihai)
        val m = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        TestHost.waitFor("the empty view") { m.findViewById<View>(R.id.errorView).isShown }
        assertEquals(m.getString(R.string.empty_feedback), m.findViewById<TextView>(R.id.errorMessage).text.toString())
        // The empty history is not an error, so the retry card stays hidden.
        assertFalse(m.findViewById<View>(R.id.retryCardView).isShown)
    }

    @Test
    fun signedOutPullToRefreshStaysOnTheAccountNotice() {
        // With no stored user a pull asks nothing of the server: no session-expired alert, no log out.
        for ((screen, swipe) in listOf(FeedbackActivity::class.java to R.id.requestLayoutRefresh,
                RequestInformationActivity::class.java to R.id.requestLayoutRefresh,
                NotificationsActivity::class.java to R.id.swipeLayoutNotifications)) {
            val a = Robolectric.buildActivity(screen).setup().get()
            // Both feedback and information requests use the same refresh layout id; notifications
            // use their own.
            Ui.refresh(a.findViewById(swipe))
            settle()
            assertTrue(a.findViewById<View>(R.id.noActiveUserLayout).isShown)
            // Neither the error view nor a spinner that keeps running may remain after the pull.
            assertFalse(a.findViewById<View>(R.id.errorView).isShown || a.findViewById<SwipeRefreshLayout>(swipe).isRefreshing)
            assertFalse(ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)
        }
    }

    @Test
    fun expiredSessionOnFeedbackHistoryLogsOut() {
        login(ana)
        // Only the local token is spoiled; the feedback screen's first request then meets the
        // server's refusal.
        Select().from(User::class.java).executeSingle<User>().apply { accessToken = "expired" }.save()
        val a = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        TestHost.waitFor("the alert") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(a.getString(R.string.session_expired), awaitAlert())
        // After the notice, the local user is removed as part of the log out.
        TestHost.waitFor("the local user removed") { Select().from(User::class.java).executeSingle<User>() == null }
    }

    // ---------------------------------------------------------------- information requests

    @Test
    fun askForInformationThenItShowsInOwnRequests() {
        login(ana)
        val a = Robolectric.buildActivity(RequestInformationActivity::class.java, fromDashboard(R.string.information_requests)).setup().get()
        val list = { a.findViewById<ListView>(R.id.requestInfoList) }
        TestHost.waitFor("the requests") { list().childCount > 0 }
        // The count before sending lets the check below require exactly one more request.
        val before = list().adapter.count
        val form = openForm(a)
        val text = "Autorizația de construire nr. ${System.nanoTime()}"
        // Both reply methods are ticked and both contact fields filled; the server records
        // reply_email_address as the stored reply method.
        form.findViewById<CheckBox>(R.id.email_address_check_box).performClick()
        form.findViewById<CheckBox>(R.id.address_check_box).performClick()
        form.findViewById<EditText>(R.id.documentsEditText).setText(text)
        form.findViewById<EditText>(R.id.emailInfoEdit).setText("ana.popescu@example.com")
        form.findViewById<EditText>(R.id.phoneEditInfo).setText("0721000111")
        form.findViewById<EditText>(R.id.faxEditInfo).setText("0213000111")
        val address = fillAddress(a, form)
        form.findViewById<View>(R.id.requestLayout).performClick()
        assertEquals(a.getString(R.string.success_request), awaitAlert())

        // The list must be shown again with one more item than before the send.
        TestHost.waitFor("the new request in the list") { list().isShown && list().adapter.count == before + 1 }
        val top = TestHost.texts(list().getChildAt(0))
        // The newest request is the first row, with a #RI- number and the unresolved status; the
        // row's texts are the failure message.
        assertTrue(top.toString(), top[0].startsWith("#RI-") && top.contains(a.getString(R.string.unresolved_status_edit)))
        val data = JSONObject(api("client/user/information-requests")).getJSONArray("data")
        // single fails if no stored request or more than one has this description, which nanoTime
        // keeps unique.
        val stored = (0 until data.length()).map { data.getJSONObject(it) }.single { it.getString("description") == text }
        assertEquals("reply_email_address", stored.getString("reply_method"))
        assertEquals(address, stored.getString("address"))
        assertEquals("0213000111", stored.getString("fax"))
    }

    @Test
    fun informationRequestFormChecks() {
        login(ana)
        val a = Robolectric.buildActivity(RequestInformationActivity::class.java).setup().get()
        val form = openForm(a)
        val send = { form.findViewById<View>(R.id.requestLayout).performClick() }

        send() // no reply method
        // With no reply method ticked, both checkbox labels turn red and the documents check has
        // not run yet.
        assertEquals(Color.RED, form.findViewById<TextView>(R.id.email_address_check_box_text_view).currentTextColor)
        assertEquals(Color.RED, form.findViewById<TextView>(R.id.address_check_box_text_view).currentTextColor)
        assertFalse(form.findViewById<View>(R.id.errorDocuments).isShown)

        form.findViewById<CheckBox>(R.id.email_address_check_box).performClick()
        send() // no documents
        assertTrue(form.findViewById<View>(R.id.errorDocuments).isShown)

        form.findViewById<EditText>(R.id.documentsEditText).setText("Bugetul pe 2024")
        // With a reply method and documents but neither an e-mail nor an address, the send is
        // refused by an alert.
        send() // neither e-mail nor address
        assertEquals(a.getString(R.string.email_or_address_error), awaitAlert())

        form.findViewById<EditText>(R.id.emailInfoEdit).setText("ana.popescu@")
        send()
        // A malformed e-mail shows the e-mail error while the documents error stays hidden.
        assertTrue(form.findViewById<View>(R.id.errorEmail).isShown)
        assertFalse(form.findViewById<View>(R.id.errorDocuments).isShown)
        // Nothing was sent: no alert, no loading overlay, still on the form.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing })
        assertFalse(a.findViewById<View>(R.id.fragment_loading).isShown)
        assertTrue(form.isShown)
    }

    @Test
    fun postalAddressFormChecksRequiredPartsAndKeepsTheAddress() {
        login(ana)
        val a = Robolectric.buildActivity(RequestInformationActivity::class.java).setup().get()
        val form = openForm(a)
        form.findViewById<View>(R.id.addressLayout).performClick()
        TestHost.waitFor("the address screen") { a.findViewById<View>(R.id.saveLayout)?.isShown == true }
        // A first visit shows the new_address title; a later one shows edit_address with the
        // earlier values.
        assertEquals(a.getString(R.string.new_address), a.findViewById<TextView>(R.id.infoText).text.toString())
        a.findViewById<EditText>(R.id.buildingEdit).setText("A2")
        a.findViewById<View>(R.id.saveLayout).performClick()
        assertEquals(a.getString(R.string.add_address_error), awaitAlert())
        // Street, number, city and county are required; each shows its own error and the alert
        // explains why nothing was saved.
        for (id in listOf(R.id.errorStreet, R.id.errorNumberStreet, R.id.errorCity, R.id.errorCounty)) assertTrue(a.findViewById<View>(id).isShown)

        for ((id, v) in listOf(R.id.streetEditText to "Str. Florilor", R.id.numberStreetEdit to "5", R.id.floorEdit to "3",
                R.id.apartmentEdit to "12", R.id.postalCodeEdit to "077190", R.id.cityEdit to "Voluntari", R.id.countyEdit to "Ilfov"))
            a.findViewById<EditText>(id).setText(v)
        a.findViewById<View>(R.id.saveLayout).performClick()
        TestHost.waitFor("the form") { form.isShown }
        // The parts are joined with commas as street, "nr." number, "bl." building, "et." floor,
        // "ap." apartment, postal code, city and "jud." county.
        val joined = "Str. Florilor nr. 5, bl. A2, et. 3, ap. 12, 077190, Voluntari, jud. Ilfov"
        assertEquals(joined, form.findViewById<TextView>(R.id.addressText).text.toString())
        // The joined address is also kept in shared preferences under the key "address".
        assertEquals(joined, Utils.getInstance().sharedPref(a).getString("address", ""))

        form.findViewById<View>(R.id.addressLayout).performClick()
        TestHost.waitFor("the address screen again") { a.findViewById<View>(R.id.saveLayout)?.isShown == true }
        assertEquals(a.getString(R.string.edit_address), a.findViewById<TextView>(R.id.infoText).text.toString())
        assertEquals("Str. Florilor", a.findViewById<EditText>(R.id.streetEditText).text.toString())
        // The building typed before the failed save is kept together with the parts saved later.
        assertEquals("A2", a.findViewById<EditText>(R.id.buildingEdit).text.toString())
        assertEquals("Ilfov", a.findViewById<EditText>(R.id.countyEdit).text.toString())
    }

    @Test
    fun ownInformationRequestsDetailsAndEmptyList() {
        login(ana)
        val a = Robolectric.buildActivity(RequestInformationActivity::class.java).setup().get()
        val list = { a.findViewById<ListView>(R.id.requestInfoList) }
        TestHost.waitFor("the requests") { list().childCount > 0 }
        val seeded = row(list(), "#RI-2024-00001")
        assertTrue(TestHost.texts(seeded).contains(a.getString(R.string.resolved_status_edit)))
        seeded.performClick()
        TestHost.waitFor("the details") { a.findViewById<View>(R.id.descriptionTextRequestDetails)?.isShown == true }
        val details = a.supportFragmentManager.findFragmentById(R.id.fragment_layout_request)!!.requireView()
        assertTrue(TestHost.texts(details).containsAll(listOf("#RI-2024-00001", "ana.popescu@example.com", "0721 000 111",
                "Copia hotărârii privind bugetul local.", a.getString(R.string.resolved_status_edit))))
        // The fax row is hidden when the server has no fax for the request.
        assertFalse(details.findViewById<View>(R.id.faxRequestDetails).isShown) // empty on the server
        assertEquals(a.getString(R.string.details_text), a.findViewById<TextView>(R.id.infoText).text.toString())

        login(mihai)
        val m = Robolectric.buildActivity(RequestInformationActivity::class.java).setup().get()
        TestHost.waitFor("the empty view") { m.findViewById<View>(R.id.errorView).isShown }
        assertEquals(m.getString(R.string.empty_infos), m.findViewById<TextView>(R.id.errorMessage).text.toString())
    }

    // ---------------------------------------------------------------- helpers

    /** The real login screen. */
    private fun login(account: Pair<String, String>) = Ui.login(account.first, account.second)

    /** Lets the clock run past the app's delayed work, then waits until its background downloads end. */
    private fun settle() {
        // Moves the main looper's clock forward one second so work posted with a delay runs, then
        // lets TestHost settle the downloads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestHost.settle()
    }

    /**
     * Looks only at laid-out children and matches any text in a row that contains the given text;
     * on no match the error lists every text in the list for diagnosis.
     */
    private fun row(list: ListView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> TestHost.texts(r).any { it.contains(text) } }
            ?: throw AssertionError("No row with \"$text\" in ${TestHost.texts(list)}")

    /** Waits for a showing alert, closes it and gives its message. */
    private fun awaitAlert(): String {
        // A dismissed dialog can stay the latest one, so only a showing alert ends the wait.
        TestHost.waitFor("an alert") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The alert is dismissed after its message is read, so the next awaitAlert must wait for a
        // new one.
        return shadowOf(dialog).message.toString().also { dialog.dismiss() }
    }

    private fun details(a: Activity): ListView {
        // More than two children means the questions and answers are laid out, not only the header
        // and footer.
        TestHost.waitFor("the survey's details") { a.findViewById<ListView>(R.id.surveysDetailsList)?.childCount ?: 0 > 2 }
        return a.findViewById(R.id.surveysDetailsList)
    }

    private fun box(d: ListView, answer: String) = row(d, answer).findViewById<CheckBox>(R.id.checkboxSurvey)

    private fun tick(d: ListView, answer: String) {
        box(d, answer).performClick()
        // Waits for the tick to register, since the checkbox state is what the next step or check
        // relies on.
        TestHost.waitFor("$answer ticked") { box(d, answer).isChecked }
    }

    /**
     * The Send control is a row found by its label text, taken from the list's own context so the
     * label follows the app's language.
     */
    private fun send(d: ListView) = row(d, d.context.getString(R.string.label_send)).performClick()

    private fun openForm(a: RequestInformationActivity): View {
        a.findViewById<View>(R.id.requestLayout).performClick()
        TestHost.waitFor("the request form") { a.findViewById<View>(R.id.documentsEditText)?.isShown == true }
        // The form is the view of the fragment placed in mainFrame; requireView fails if that
        // fragment has no view yet.
        return a.supportFragmentManager.findFragmentById(R.id.mainFrame)!!.requireView()
    }

    /** The address screen with its required parts; gives the joined address the form then shows. */
    private fun fillAddress(a: RequestInformationActivity, form: View): String {
        // Fills only the four required parts, so the joined address leaves out building, floor,
        // apartment and postal code.
        form.findViewById<View>(R.id.addressLayout).performClick()
        TestHost.waitFor("the address screen") { a.findViewById<View>(R.id.saveLayout)?.isShown == true }
        for ((id, v) in listOf(R.id.streetEditText to "Str. Florilor", R.id.numberStreetEdit to "5", R.id.cityEdit to "Voluntari", R.id.countyEdit to "Ilfov"))
            a.findViewById<EditText>(id).setText(v)
        a.findViewById<View>(R.id.saveLayout).performClick()
        TestHost.waitFor("the form again") { form.isShown }
        // The form's own address text is returned so the caller can compare it with what the
        // server stored.
        return form.findViewById<TextView>(R.id.addressText).text.toString()
    }

    /** What the stand-in stored, read with the logged-in user's token. */
    private fun api(path: String): String {
        val c = URL(System.getProperty("cj_ilfov.host") + "/" + path).openConnection() as HttpURLConnection
        // Needs a stored user; with nobody logged in the read of the token fails.
        c.setRequestProperty("Authorization", "Bearer " + Select().from(User::class.java).executeSingle<User>().accessToken)
        c.setRequestProperty("Accept", "application/json")
        // Only a success body is read; for a 4xx or 5xx answer HttpURLConnection throws when the
        // input stream is opened.
        return c.inputStream.bufferedReader().readText()
    }
}
