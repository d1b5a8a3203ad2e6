/*
 * Drives the app's start, dashboard and account screens under Robolectric against a live HTTP
 * server, checking both what the screens show and what the server then holds. AccountSteps holds
 * the shared moves: it resets state before each test and restores the locales after it, opens
 * activities through their lifecycle, logs in through the real form, waits for the dashboard
 * fragment and captures dialogs. Its api method reads or prepares server data directly. A screen
 * hands off to the next when the test takes the intent an activity started and opens the target
 * activity with it.
 */
package ro.mellelix.cj_ilfov.jobs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.activeandroid.query.Select
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.TestHost
import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.activities.authentication.ChangePasswordActivity
import ro.mellelix.cj_ilfov.activities.main.MainActivity
import ro.mellelix.cj_ilfov.activities.settings.UserDetailsActivity
import ro.mellelix.cj_ilfov.activities.splash.SplashActivity
import ro.mellelix.cj_ilfov.database.models.News
import ro.mellelix.cj_ilfov.database.models.Subsections
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.managers.DatabaseManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

/** Steps shared by the account and notification jobs: the login screen, the dashboard, dialogs, the stand-in's API. */
abstract class AccountSteps {
    /**
     * Captured when the test instance is built, before any test runs, so finish can put back
     * whatever locale was in force even after a language test changed it.
     */
    private val locale = Locale.getDefault()
    /**
     * The stored user locale is read at the same point and restored in finish, because the
     * DatabaseManager singleton outlives each test.
     */
    private val userLocale = DatabaseManager.sharedManager().userLocale

    @Before
    fun start() {
        // TestHost.start comes first; only after it is the shared manager's selected city cleared,
        // so no city picked in an earlier test carries over into this one.
        TestHost.start()
        DatabaseManager.sharedManager().selectedCity = null
    }

    @After
    fun finish() { // no request of this test may land in the next one; the language jobs change process-wide state
        // Pending requests are drained before the locales are restored, so an answer still in
        // flight cannot read or write the old test's language.
        settle()
        Locale.setDefault(locale)
        DatabaseManager.sharedManager().userLocale = userLocale
    }

    fun settle() = TestHost.settle()

    val ctx: Context get() = RuntimeEnvironment.getApplication()
    fun str(id: Int): String = ctx.getString(id)
    /**
     * setup() drives the activity through create, start, resume and visible, so the returned
     * activity already has its views laid out; a null intent opens it as a launcher start would.
     */
    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()
    fun screen(activity: Activity): View = activity.window.decorView
    fun click(view: View, id: Int) = view.findViewById<View>(id).performClick()
    fun type(view: View, id: Int, text: String) = view.findViewById<EditText>(id).setText(text)
    fun shown(view: View, id: Int) = view.findViewById<View>(id).isShown
    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    /**
     * Only the rows the ListView has laid out as children are returned, not every adapter item, so
     * callers wait for childCount before searching.
     */
    fun rows(list: ListView) = (0 until list.childCount).map { list.getChildAt(it) }
    fun header(root: View): ViewPager = root.findViewById(R.id.viewPager)
    /**
     * Reads the single stored User, or null when nobody is logged in; the tests use it to tell a
     * local log in or log out apart from what the screen shows.
     */
    fun user(): User? = Select().from(User::class.java).executeSingle<User>()
    /**
     * peekNextStartedActivity leaves the intent queued, so a test can check which screen was
     * started and still take the same intent later with nextStartedActivity. The result is null
     * when nothing was started or the intent names no component.
     */
    fun started(activity: Activity): Class<*>? =
        shadowOf(activity).peekNextStartedActivity()?.component?.className?.let { Class.forName(it) }

    /** The fragment's view once the main looper has run its transaction. */
    fun fragment(activity: FragmentActivity, tag: String): View? {
        // The condition is always true; the wait exists only to let the main looper run first, so
        // a fragment added by a click is found by its tag.
        TestHost.waitFor("idle") { true }
        return activity.supportFragmentManager.findFragmentByTag(tag)?.view
    }

    /** Logs in through the login screen, as a user would; returns the stored user. */
    fun logIn(email: String, password: String): User {
        val auth = open(AuthenticationActivity::class.java)
        type(screen(auth), R.id.emailLoginEdit, email)
        type(screen(auth), R.id.passwordLoginEdit, password)
        click(screen(auth), R.id.loginButton)
        // Success is judged by the login screen starting MainActivity; the intent stays queued
        // because started only peeks at it.
        TestHost.waitFor("the login of $email") { started(auth) == MainActivity::class.java }
        // Throws if the login left no stored user, which turns a silent failure into a failing
        // test.
        return user()!!
    }

    /** MainActivity with its dashboard, once its requests have answered. */
    fun dashboard(intent: Intent? = null): MainActivity {
        val main = open(MainActivity::class.java, intent)
        // The dashboard counts as ready once its main_fragment is attached and shown; waiting only
        // for the activity would race its first download.
        TestHost.waitFor("the dashboard") { fragment(main, "main_fragment")?.isShown == true }
        settle() // with a stored user: the status check and the push token sync
        return main
    }

    fun home(main: MainActivity) = fragment(main, "main_fragment")!!

    /** Runs the action and returns the dialog it shows. */
    fun dialog(action: () -> Unit): Dialog {
        // The dialog showing before the action is remembered so that a dialog already open cannot
        // satisfy the wait below.
        val before = ShadowDialog.getLatestDialog()
        action()
        // All three checks are needed: a dialog must exist, be a different object from the earlier
        // one, and be showing, since a dismissed dialog stays the latest one.
        TestHost.waitFor("a dialog") { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Every text in the dialog's window is joined with " | ", so a test can look for a message
     * with contains whether it sits in the title, the body or a button.
     */
    fun alert(action: () -> Unit) = dialog(action).let { TestHost.texts(it.window!!.decorView).joinToString(" | ") }

    /**
     * Both AppCompat and platform alert dialogs are handled; which is a DialogInterface button
     * constant such as BUTTON_POSITIVE, and any other dialog type fails the cast.
     */
    fun press(dialog: Dialog, which: Int) =
        (if (dialog is androidx.appcompat.app.AlertDialog) dialog.getButton(which) else (dialog as android.app.AlertDialog).getButton(which)).performClick()

    /** A request to the stand-in as another client would send it (POST with a form): status and body. */
    fun api(path: String, token: String? = null, vararg form: Pair<String, String>): Pair<Int, String> {
        // The server's base address comes from the cj_ilfov.host system property; path is appended
        // after a slash, query string included.
        val c = URL(System.getProperty("cj_ilfov.host") + "/" + path).openConnection() as HttpURLConnection
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (form.isNotEmpty()) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Setting doOutput turns the request into a POST; with no form pairs nothing is
            // written and the request stays a GET, as client/user and client/dashboard are read.
            // Values are URL-encoded as UTF-8 and keys are written as given, for example
            // first_name=Test&city_id=2.
            c.outputStream.use { out -> out.write(form.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray()) }
        }
        val code = c.responseCode
        // Status 400 and up is read from the error stream so the server's error body can be
        // checked; a missing stream gives an empty string instead of a crash.
        return code to ((if (code < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText() ?: "")
    }

    /**
     * Parses the body as a JSON object even for an error status, so a rejected token fails here
     * with a JSON error.
     */
    fun serverUser(token: String?) = JSONObject(api("client/user", token).second)

    /** A freshly registered (unverified) account in Otopeni: e-mail and password. */
    fun newAccount(): Pair<String, String> {
        // nanoTime makes each address unique, so repeated runs against a server that keeps its
        // data never hit the "already taken" answer.
        val email = "account.${System.nanoTime()}@example.com"
        val password = "Parola-Noua1"
        val (code, _) = api("client/register", null, "first_name" to "Test", "last_name" to "Cont", "email" to email,
            "password" to password, "password_confirmation" to password, "city_id" to "2")
        // Only a 201 answer counts as a created account; the body is not used.
        assertEquals(201, code)
        return email to password
    }
}

/**
 * Start, dashboard and account jobs from the program's start against the stand-in: the language
 * choice, the dashboard by account status, log in, register, reset password, account details,
 * edit profile, change password, change language, log out and the council's contacts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartAccountTest : AccountSteps() {

    @Test
    fun firstStartAsksTheLanguageLaterStartsGoStraightToTheDashboard() {
        // The splash screen of a first start must offer the language choice; later starts skip it,
        // as the end of this test checks.
        val splash = open(SplashActivity::class.java)
        TestHost.waitFor("the language choice") { shown(screen(splash), R.id.languageLayout) }
        // The default data is in: the sections with their counts, the top news and events.
        val served = JSONObject(api("client/dashboard?has_news=true").second)
        val tours = Select().from(Subsections::class.java).where("subsectionName = ?", str(R.string.tourism_routes)).executeSingle<Subsections>()
        // The stored count is text, so the server's integer is turned into a string before the two
        // are compared.
        assertEquals(served.getInt("tours").toString(), tours.count)
        val topNews = Select().from(News::class.java).where("isTopThreeNews = ?", true).execute<News>().map { it.title }
        assertTrue(topNews.contains(served.getJSONArray("news").getJSONObject(0).getString("title")))

        click(screen(splash), R.id.englishLayout)
        assertEquals("Continue", text(screen(splash), R.id.continueText))
        click(screen(splash), R.id.romanianLayout)
        assertEquals("Continuă", text(screen(splash), R.id.continueText))
        click(screen(splash), R.id.continueLayout)
        // The intent the splash screen started is handed to dashboard, so MainActivity opens as
        // the app would open it; the Romanian header proves the last language tapped took effect.
        val sections = home(dashboard(shadowOf(splash).nextStartedActivity)).findViewById<ViewGroup>(R.id.homeContainer)
        assertEquals("Știri și evenimente", text(sections.getChildAt(1), R.id.headerText))

        val again = open(SplashActivity::class.java)
        // The second start is waited for until the splash screen starts something, since the
        // choice is already stored and it goes on without showing the language layout.
        TestHost.waitFor("the second start") { started(again) != null }
        assertEquals(MainActivity::class.java, started(again))
        assertFalse(shown(screen(again), R.id.languageLayout))
    }

    @Test
    fun dashboardShowsSectionsCountsAndTopNewsRefreshesAndOpensEachScreen() {
        val main = dashboard()
        val root = home(main)
        val sections = listOf(R.string.interact_cj, R.string.news_and_events, R.string.tourism_text, R.string.transport_locations,
            R.string.points_of_interest, R.string.what_we_do, R.string.about_cj_ilfov).map { str(it) }
        // Sections are read by position in homeContainer, in the order of the list above; a new or
        // moved section breaks the comparison.
        fun section(i: Int) = root.findViewById<ViewGroup>(R.id.homeContainer).getChildAt(i)
        assertEquals(sections, sections.indices.map { text(section(it), R.id.headerText) })
        fun tile(name: Int): View {
            val found = ArrayList<View>()
            root.findViewsWithText(found, str(name), View.FIND_VIEWS_WITH_TEXT)
            // findViewsWithText matches any text that contains the name, ignoring case, so the
            // exact id and full text are checked to pick the right tile when one name is part of
            // another.
            var tile = found.first { it.id == R.id.subsectionText && (it as TextView).text.toString() == str(name) }
            // Climbs from the label to the nearest ancestor with a click listener, which is the
            // view a user's tap reaches.
            while (!tile.hasOnClickListeners()) tile = tile.parent as View
            return tile
        }
        // The expected tour count is read from the server, not written into the test, so the check
        // holds whatever the server holds.
        val tours = JSONObject(api("client/dashboard").second).getInt("tours").toString()
        assertEquals(tours, text(tile(R.string.tourism_routes), R.id.subsectionCount))
        // The news pager of section 1 holds exactly three pages, the top news.
        assertEquals(3, section(1).findViewById<ViewPager>(R.id.newsPager).adapter!!.count)

        // Pull to refresh downloads the counts again and rebuilds the sections.
        Select().from(Subsections::class.java).execute<Subsections>().forEach { it.count = "99"; it.save() }
        val swipe = root.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        swipe.isRefreshing = true // the end of the pull gesture, whose animation needs drawing: the screen's listener runs
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestHost.waitFor("the refresh") { !swipe.isRefreshing }
        // The counts were all overwritten with 99 locally, so seeing the server's count again
        // proves the refresh downloaded and rebuilt the sections.
        assertEquals(tours, text(tile(R.string.tourism_routes), R.id.subsectionCount))

        // Each "see all", news page and tile opens its screen.
        fun opens(view: View, screen: String, section: String? = null, list: String? = null) {
            view.performClick()
            // nextStartedActivity removes the intent from the queue, so each call checks only the
            // screen its own click started.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen, intent.component!!.className.substringAfterLast('.'))
            // Section and list extras are checked as a pair only when a section is given; each
            // entry point sends its own show_list value, "0", "all_news_events", "2" or "1" here.
            section?.let { assertEquals(it to list, intent.getStringExtra("section_name") to intent.getStringExtra("show_list")) }
        }
        opens(section(0).findViewById(R.id.seeAllLayout), "SubsectionsActivity", sections[0], "0")
        opens(section(1).findViewById(R.id.seeAllLayout), "SubsectionsActivity", sections[1], "all_news_events")
        val page = section(1).findViewById<ViewPager>(R.id.newsPager).getChildAt(0)
        // For a news page the section name carried is the page's own title, not the section
        // header.
        opens(page, "SubsectionsActivity", text(page, R.id.newsTitle), "2")
        opens(tile(R.string.tourism_routes), "SubsectionsActivity", str(R.string.tourism_routes), "1")
        mapOf(R.string.download_documents to "Documents", R.string.information_requests to "RequestInformation", R.string.give_feedback to "Feedback",
            R.string.answer_surveys to "RespondSurveys", R.string.proposals to "InitiativesProposals", R.string.report_problem to "ReportProblem",
            R.string.management_team to "ManagementTeam", R.string.county_councilors to "CountyCouncilors",
            R.string.activities_and_partnerships to "ActivitiesPartnerships").forEach { (name, screen) -> opens(tile(name), screen + "Activity") }
        opens(root.findViewById(R.id.settingsIcon), "UserDetailsActivity")
        opens(root.findViewById(R.id.notificationButton), "NotificationsActivity")
        // Signed out, the first header page leads to the login screen.
        opens(header(root).getChildAt(0), "AuthenticationActivity")
    }

    @Test
    fun headerPagerFollowsTheAccountStatus() {
        var root = home(dashboard())
        // Signed out, the header pager has three pages; an unverified account gets one page with
        // the waiting text, and a verified account hides the pager layout.
        assertEquals(3, header(root).adapter!!.count)
        assertEquals(str(R.string.create_account), text(root, R.id.createAccountText))

        logIn("radu.stan@example.com", "Asteptare2024")
        val main = dashboard()
        root = home(main)
        assertEquals(1, header(root).adapter!!.count)
        assertEquals(str(R.string.header_waiting_main), text(root, R.id.createAccountText))
        // With one page, a tap leads to the account screen instead of the login screen.
        header(root).getChildAt(0).performClick()
        assertEquals(UserDetailsActivity::class.java, started(main))

        logIn("ana.popescu@example.com", "Verificat2024")
        // The second logIn runs over the first without a log out; the stored user is then the
        // verified account.
        assertFalse(shown(home(dashboard()), R.id.pagerLayout))
    }

    @Test
    fun anExpiredSessionLogsOutWithANotice() {
        val user = logIn("mihai.ionescu@example.com", "Parola-Mihai1")
        // Only the local token is spoiled; the server rejects it on the next request, which
        // triggers the session-expired path.
        user.accessToken = "expired"
        user.save()
        lateinit var main: MainActivity
        // The activity is created inside the dialog block so the notice it shows is captured;
        // lateinit is needed because main is set only there.
        val notice = dialog { main = open(MainActivity::class.java) }
        assertTrue(TestHost.texts(notice.window!!.decorView).contains(str(R.string.session_expired)))
        // The local user is gone before the notice is confirmed, so the log out does not depend on
        // pressing OK.
        TestHost.waitFor("the local log out") { user() == null }
        press(notice, BUTTON_POSITIVE)
        // Three header pages after the notice show the dashboard back in its signed-out form.
        assertEquals(3, header(home(main)).adapter!!.count)
    }

    @Test
    fun logInFromTheDashboardWithItsChecks() {
        val main = dashboard()
        header(home(main)).getChildAt(0).performClick()
        // The login screen is opened from the intent the header tap started, as the real hand-off
        // would do.
        val auth = open(AuthenticationActivity::class.java, shadowOf(main).nextStartedActivity)
        fun attempt(email: String, password: String) {
            type(screen(auth), R.id.emailLoginEdit, email)
            type(screen(auth), R.id.passwordLoginEdit, password)
            click(screen(auth), R.id.loginButton)
        }
        // An address without a domain ending shows only the e-mail error; the next attempt with a
        // full address hides it again.
        attempt("ana.popescu@example", "Verificat2024")
        assertTrue(shown(screen(auth), R.id.emailErrorLogin))
        // A short password shows the password error locally, without a request.
        attempt("ana.popescu@example.com", "Scurta1")
        assertFalse(shown(screen(auth), R.id.emailErrorLogin))
        assertTrue(shown(screen(auth), R.id.passwordLoginError))
        // The wrong password reaches the server and its error text is shown in a dialog, and
        // nothing is stored.
        assertTrue(alert { attempt("ana.popescu@example.com", "Gresita2024") }.contains("Wrong e-mail or password."))
        assertNull(user())

        attempt("ana.popescu@example.com", "Verificat2024")
        TestHost.waitFor("the dashboard after login") { started(auth) == MainActivity::class.java }
        // After a good login the stored user has the verified status and its token is accepted by
        // the server for the same e-mail.
        assertEquals("verified", user()!!.verifiedStatus)
        assertEquals("ana.popescu@example.com", serverUser(user()!!.accessToken).getString("email"))
    }

    @Test
    fun registerWithCityPickerAndTermsThenTheAccountShowsUnverified() {
        val auth = open(AuthenticationActivity::class.java)
        click(screen(auth), R.id.registerLayout)
        // Tapping register on the login screen adds register_fragment, which holds the form for
        // the rest of the test.
        val form = fragment(auth, "register_fragment")!!
        fun submitShows(error: Int) {
            click(form, R.id.registerLayout)
            assertTrue(shown(form, error))
        }
        // Each submit shows the error of the first field still missing, in this order: e-mail,
        // first name, last name, password, city; each field is filled before the next submit.
        submitShows(R.id.emailErrorText)
        val email = "register.${System.nanoTime()}@example.com"
        type(form, R.id.emailEdit, email)
        submitShows(R.id.firstNameErrorText)
        type(form, R.id.firstNameEdit, "Andrei")
        submitShows(R.id.lastNameErrorText)
        type(form, R.id.lastNameEdit, "Vasile")
        type(form, R.id.passwordEdit, "Scurta1")
        submitShows(R.id.passwordErrorText)
        type(form, R.id.passwordEdit, "Parola-Andrei1")
        submitShows(R.id.cityErrorText)

        // The city picker: the whole list, a search, a tap.
        click(form, R.id.citiesLayout)
        val picker = fragment(auth, "cities_fragment")!!
        val list = picker.findViewById<ListView>(R.id.citiesList)
        // The full list has ten cities; the search below narrows it to one.
        TestHost.waitFor("the cities") { list.adapter.count == 10 }
        type(picker, R.id.citiesEdit, "snag")
        // Waiting for both the adapter count and the laid-out child means the single row exists
        // before it is tapped.
        TestHost.waitFor("the search") { list.adapter.count == 1 && list.childCount == 1 }
        rows(list)[0].performClick()
        // The picker writes the chosen city into the register form, which is looked up again by
        // tag after the picker closes.
        assertEquals("Snagov", text(fragment(auth, "register_fragment")!!, R.id.citiesText))
        click(form, R.id.registerLayout)
        // With every field valid, the terms checkbox is the last local check, reported by a toast
        // rather than a field error.
        assertEquals(str(R.string.error_terms_conditions), ShadowToast.getTextOfLatestToast())

        // The terms page, then back to the form.
        click(form, R.id.termsText)
        assertEquals("https://council.example/termeni", shadowOf(fragment(auth, "web_fragment")!!.findViewById<WebView>(R.id.termsWeb)).lastLoadedUrl)
        // Going back closes the terms page and brings back the register form with its fields kept.
        auth.onBackPressed()
        assertTrue(fragment(auth, "register_fragment")!!.isShown)
        form.findViewById<CheckBox>(R.id.termsCheck).isChecked = true
        type(form, R.id.emailEdit, "ana.popescu@example.com")
        // An e-mail the server already has yields the server's own message.
        assertTrue(alert { click(form, R.id.registerLayout) }.contains("The email has already been taken."))

        // The recorded topics are cleared so the check below sees only what this registration
        // subscribed to.
        FirebaseMessaging.getInstance().clearSubscribedTopics()
        type(form, R.id.emailEdit, email)
        click(form, R.id.registerLayout)
        TestHost.waitFor("the dashboard after register") { started(auth) == MainActivity::class.java }
        TestHost.waitFor("the push token") { user()?.fcmTokenID != null }
        // A new account subscribes to the news topic and to a topic named after its city.
        assertEquals(setOf("news", "snagov"), FirebaseMessaging.getInstance().subscribedTopics)
        assertEquals(str(R.string.header_waiting_main), text(home(dashboard(shadowOf(auth).nextStartedActivity)), R.id.createAccountText))
        assertEquals("unverified", serverUser(user()!!.accessToken).getString("verified_status"))
    }

    @Test
    fun resetPasswordWithItsChecks() {
        val auth = open(AuthenticationActivity::class.java)
        click(screen(auth), R.id.resetPasswordText)
        val form = fragment(auth, "forgot_password_fragment")!!
        fun reset(email: String) {
            type(form, R.id.emailLoginReset, email)
            click(form, R.id.resetPassButton)
        }
        reset("radu.stan@")
        assertTrue(shown(form, R.id.emailErrorReset))
        assertTrue(alert { reset("nimeni@example.com") }.contains("We can't find a user with that e-mail address."))
        assertTrue(alert { reset("radu.stan@example.com") }.contains(str(R.string.reset_success)))
        assertNull(fragment(auth, "forgot_password_fragment"))
    }

    /** The account screen once the server's answer about the user is shown. */
    private fun account(status: Int?, intent: Intent? = null): UserDetailsActivity {
        val details = open(UserDetailsActivity::class.java, intent)
        // With a null status nothing is waited for; a signed-out account has no status to show.
        status?.let { TestHost.waitFor("the account status") { text(screen(details), R.id.statusText) == str(it) } }
        return details
    }

    @Test
    fun accountDetailsFollowTheStatusResendEmailAndResubmitRejectedData() {
        // Signed out, the account screen offers log in and hides both log out and the status
        // block.
        var view = screen(account(null))
        assertTrue(shown(view, R.id.loginLayoutSetting))
        assertFalse(shown(view, R.id.logoutLayout) || shown(view, R.id.userStatusLayout))

        logIn("ana.popescu@example.com", "Verificat2024")
        view = screen(account(R.string.status_verified))
        assertEquals("Ana Popescu", text(view, R.id.usernameText))
        assertFalse(shown(view, R.id.resendEmailLayout) || shown(view, R.id.resendInfoLayout))

        // Unverified: resend the confirmation e-mail.
        logIn("radu.stan@example.com", "Asteptare2024")
        var details = account(R.string.status_unverified)
        assertTrue(shown(screen(details), R.id.waitingLayout))
        val sent = dialog { click(screen(details), R.id.resendEmailLayout) }
        assertTrue(TestHost.texts(sent.window!!.decorView).contains(str(R.string.email_sent)))
        press(sent, BUTTON_POSITIVE)
        // Confirming the sent e-mail notice moves on to the dashboard.
        assertEquals(MainActivity::class.java, started(details))

        // Rejected and allowed to retry (elena, once): the dashboard's header leads to the reason, then the data go again.
        val elena = logIn("elena.dobre@example.com", "Respins2024")
        val main = dashboard()
        assertEquals(str(R.string.header_rejected_main), text(home(main), R.id.createAccountText))
        header(home(main)).getChildAt(0).performClick()
        // The account screen is opened from the intent the dashboard header started, as a real tap
        // would.
        details = account(R.string.status_rejected, shadowOf(main).nextStartedActivity)
        assertEquals("Document neclar", text(screen(details), R.id.revokeReasonName))
        assertTrue(text(screen(details), R.id.revokeComment).startsWith("Fotografia actului de identitate"))
        click(screen(details), R.id.resendInfoLayout)
        val form = fragment(details, "register_fragment")!!
        // Sending the data again hides the e-mail field and fills in the stored first name; the
        // terms must be ticked again before submit.
        assertFalse(shown(form, R.id.emailLayout))
        assertEquals("Elena", form.findViewById<EditText>(R.id.firstNameEdit).text.toString())
        form.findViewById<CheckBox>(R.id.termsCheck).isChecked = true
        click(form, R.id.registerLayout)
        TestHost.waitFor("the dashboard after re-sending") { started(details) == MainActivity::class.java }
        // The server moves a resubmitted account back to unverified, read with the token from
        // logIn.
        assertEquals("unverified", serverUser(elena.accessToken).getString("verified_status"))
        assertEquals(str(R.string.header_waiting_main), text(home(dashboard(shadowOf(details).nextStartedActivity)), R.id.createAccountText))
    }

    @Test
    fun editProfileWithItsChecks() {
        val (email, password) = newAccount()
        val token = logIn(email, password).accessToken
        val details = account(R.string.status_unverified)
        click(screen(details), R.id.userDetailsEditLayout)
        val form = fragment(details, "edit_user_profile_fragment")!!
        assertEquals("Test", form.findViewById<EditText>(R.id.firstNameEditProfile).text.toString())
        // An empty first name blocks the save with its own error; after it is filled, the next
        // save stops on the city error.
        type(form, R.id.firstNameEditProfile, "")
        click(form, R.id.saveEditProfile)
        assertTrue(shown(form, R.id.firstNameEditProfileErrorText))
        type(form, R.id.firstNameEditProfile, "Maria")
        click(form, R.id.saveEditProfile)
        assertTrue(shown(form, R.id.cityEditProfileErrorText))

        click(form, R.id.citiesEditProfileLayout)
        val list = fragment(details, "cities_fragment")!!.findViewById<ListView>(R.id.citiesList)
        // All ten cities must be laid out as rows, since the row is searched among children by its
        // name.
        TestHost.waitFor("the cities") { list.childCount == 10 }
        rows(list).first { text(it, R.id.feedbackTypeName) == "Buftea" }.performClick()
        assertEquals("Buftea", text(fragment(details, "edit_user_profile_fragment")!!, R.id.citiesTextEditProfile))
        type(form, R.id.lastNameEditProfile, "Enache")
        type(form, R.id.addressEditProfile, "Str. Morii 4, Buftea")
        type(form, R.id.phoneEditEditProfile, "0731 222 333")
        click(form, R.id.saveEditProfile)
        // A successful save removes the edit fragment; its absence is the signal to go on.
        TestHost.waitFor("the saved profile") { fragment(details, "edit_user_profile_fragment") == null }
        assertEquals("Maria Enache", text(screen(details), R.id.usernameText))
        val stored = serverUser(token)
        // The server stores the city by its lowercase key, compared after the four text fields.
        assertEquals(listOf("Maria", "Enache", "Str. Morii 4, Buftea", "0731 222 333", "buftea"),
            listOf("first_name", "last_name", "address", "phone").map { stored.getString(it) } + stored.getJSONObject("city").getString("key"))
    }

    @Test
    fun changePasswordWithItsChecks() {
        val (email, password) = newAccount()
        logIn(email, password)
        val details = account(R.string.status_unverified)
        click(screen(details), R.id.changePasswordLayout)
        val change = open(ChangePasswordActivity::class.java, shadowOf(details).nextStartedActivity)
        fun send(current: String, new: String, confirm: String) {
            type(screen(change), R.id.currentPasswordEdit, current)
            type(screen(change), R.id.newPasswordEdit, new)
            type(screen(change), R.id.confirmPasswordEdit, confirm)
            click(screen(change), R.id.changePasswordButton)
        }
        // With the current and confirm fields empty, the generic required-fields message appears
        // and only those two fields show errors; the new password field does not.
        assertTrue(alert { send("", "Parola-Noua2", "") }.contains(str(R.string.add_address_error)))
        assertEquals(listOf(true, false, true), listOf(R.id.currentPasswordError, R.id.newPasswordError, R.id.confirmPasswordError).map { shown(screen(change), it) })
        // Different new and confirm passwords are caught before any request; a wrong current
        // password is sent and answered by the server.
        assertTrue(alert { send(password, "Parola-Noua2", "Parola-Noua3") }.contains(str(R.string.password_coincide)))
        assertTrue(alert { send("Gresita-123", "Parola-Noua2", "Parola-Noua2") }.contains("The current password is incorrect."))
        send(password, "Parola-Noua2", "Parola-Noua2")
        // The change screen finishes itself on success.
        TestHost.waitFor("the screen to close") { change.isFinishing }
        // Logs in through the server directly: the new password returns an access token, the old
        // one an error body.
        val login = { pw: String -> api("client/login", null, "email" to email, "password" to pw).second }
        assertTrue(login("Parola-Noua2").contains("access_token"))
        assertTrue(login(password).contains("error"))
    }

    @Test
    fun changeLanguageSwitchesTheTextsAndTheRequestsLocale() {
        val token = logIn("mihai.ionescu@example.com", "Parola-Mihai1").accessToken
        val main = dashboard()
        click(home(main), R.id.settingsIcon)
        fun choose(details: UserDetailsActivity, language: Int, status: String): UserDetailsActivity {
            click(screen(details), R.id.changeLanguageLayout)
            click(fragment(details, "change_language_fragment")!!, language)
            // Choosing a language restarts UserDetailsActivity; choose opens the new instance from
            // that intent and waits until its status shows in the new language.
            assertEquals(UserDetailsActivity::class.java, started(details))
            return open(UserDetailsActivity::class.java, shadowOf(details).nextStartedActivity).also { again ->
                TestHost.waitFor("the account screen again") { text(screen(again), R.id.statusText) == status }
            }
        }
        // The status is checked in the language in force before the switch; choose then expects
        // the Romanian "Verificat".
        val ro = choose(account(R.string.status_verified, shadowOf(main).nextStartedActivity), R.id.romanianLayoutUser, "Verificat")
        assertEquals("Setări", text(screen(ro), R.id.settingsText))
        // The language switch is also saved on the server as the user's locale.
        assertEquals("ro", serverUser(token).getString("locale"))
        val sections = home(dashboard()).findViewById<ViewGroup>(R.id.homeContainer)
        assertEquals("Știri și evenimente", text(sections.getChildAt(1), R.id.headerText))

        val en = choose(ro, R.id.englishLayoutUser, "Verified")
        assertEquals("Settings", text(screen(en), R.id.settingsText))
        assertEquals("en", serverUser(token).getString("locale"))
    }

    @Test
    fun logOutEndsTheServerSessionAndShowsTheLoggedOutDashboard() {
        val token = logIn("ana.popescu@example.com", "Verificat2024").accessToken
        val details = account(R.string.status_verified)
        // The log out asks for confirmation; the positive button confirms it.
        press(dialog { click(screen(details), R.id.logoutLayout) }, BUTTON_POSITIVE)
        TestHost.waitFor("the dashboard after log out") { started(details) == MainActivity::class.java }
        assertNull(user())
        // The old token now gets 401 from the server, so the session ended there too and not only
        // on the device.
        assertEquals(401, api("client/user", token).first)
        assertEquals(3, header(home(dashboard(shadowOf(details).nextStartedActivity))).adapter!!.count)
    }

    @Test
    fun contactTheCouncilFromTheSettings() {
        val details = account(null)
        fun tap(id: Int): Intent? {
            click(screen(details), id)
            return shadowOf(details).nextStartedActivity
        }
        // Without telephony no dial intent is started, so tap returns null.
        shadowOf(details.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false)
        assertNull(tap(R.id.phoneSettings))
        shadowOf(details.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val dial = tap(R.id.phoneSettings)!!
        assertEquals(Intent.ACTION_DIAL to text(screen(details), R.id.phoneText), dial.action to dial.data!!.schemeSpecificPart)
        // The e-mail intent is wrapped in a chooser, so the send intent is read from its
        // EXTRA_INTENT before its action and recipient are checked.
        val mail = tap(R.id.emailSettings)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to text(screen(details), R.id.mailText), mail.action to mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val web = tap(R.id.linkSettings)!!
        assertEquals(Intent.ACTION_VIEW to text(screen(details), R.id.webText), web.action to web.dataString)
        val map = tap(R.id.locationSettings)!!
        // The map link is the maps query address followed by the location text shown on the
        // screen.
        assertEquals(Intent.ACTION_VIEW to "http://maps.google.co.in/maps?q=" + text(screen(details), R.id.locationTextSettings), map.action to map.dataString)
    }
}
