/*
 * Drives the app's screens under Robolectric as a user would, to check the news and events lists,
 * their details, place and road details, and the open-now rule. The Ui object holds the shared
 * steps: it walks from the splash screen's language choice to the dashboard, builds each next
 * screen from the intent the previous one started, and finds and taps views by their visible text.
 * FakeCalendar is registered under the calendar authority in one test, so the event screen's
 * inserts and instance queries land in a list the test can read. Each test begins with
 * TestHost.start and ends with TestHost.settle, and network state is switched through the shadow
 * ConnectivityManager.
 */
package ro.mellelix.cj_ilfov.jobs

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.TestHost
import ro.mellelix.cj_ilfov.activities.authentication.AuthenticationActivity
import ro.mellelix.cj_ilfov.activities.main.MainActivity
import ro.mellelix.cj_ilfov.activities.splash.SplashActivity
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsNewsActivity
import ro.mellelix.cj_ilfov.adapters.SubsectionsCategoryAdapter
import ro.mellelix.cj_ilfov.database.models.News
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.fragments.subsections.SubsectionsDetailsFragment
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime

/** Shared steps: the program's start to the dashboard, and finding and tapping what a user sees. */
internal object Ui {
    /**
     * Picks English on the splash screen and continues; MainActivity is then built from the intent
     * the splash started, not constructed directly.
     */
    fun dashboard(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestHost.waitFor("the language choice") { splash.findViewById<View>(R.id.languageLayout).visibility == View.VISIBLE }
        splash.findViewById<View>(R.id.englishLayout).performClick()
        splash.findViewById<View>(R.id.continueLayout).performClick()
        // The cast fails if the splash started any screen other than MainActivity.
        val main = next(splash) as MainActivity
        shown(main)
        return main
    }

    /** Waits for the dashboard; its downloads end before the next screen is built: Robolectric's resources are not thread-safe. */
    fun shown(main: MainActivity) {
        // A missing fragment or view makes the safe call give null, which is not true, so the wait
        // goes on.
        TestHost.waitFor("the dashboard") { main.supportFragmentManager.findFragmentById(R.id.fragment_layout)?.view?.isShown == true }
        TestHost.settle()
    }

    /** Logs in through the app's login screen, and lets its downloads end. */
    fun login(email: String, password: String) {
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        auth.findViewById<EditText>(R.id.emailLoginEdit).setText(email)
        auth.findViewById<EditText>(R.id.passwordLoginEdit).setText(password)
        auth.findViewById<View>(R.id.loginButton).performClick()
        // Login counts as done once the single User row read back has this email.
        TestHost.waitFor("login") { Select().from(User::class.java).executeSingle<User>()?.email == email }
        TestHost.settle()
    }

    /** Opens the dashboard and taps its tile with that title; gives the screen it starts. */
    fun fromDashboard(tile: Int): Intent {
        // Unlike dashboard, builds MainActivity directly, with no splash or language step.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shown(main)
        // Matches on the subsectionText id and the resolved string of the tile resource; first
        // throws NoSuchElementException when no tile has that title.
        var v: View = views(main.window.decorView).first { it is TextView && it.id == R.id.subsectionText && it.text.toString() == main.getString(tile) }
        // Climbs to the nearest ancestor with a click listener; if none has one, the cast fails at
        // the decor view, whose parent is not a View.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // Gives the started intent rather than a built activity, null when the tap started
        // nothing.
        return shadowOf(main).nextStartedActivity
    }

    /** A subsection tile of the dashboard, tapped: its list (or details) screen. */
    fun tile(main: MainActivity, name: String): SubsectionsActivity {
        // Taps by visible text, then builds whatever the dashboard started, which must be a
        // SubsectionsActivity.
        tap(main.window.decorView, name)
        return next(main) as SubsectionsActivity
    }

    /**
     * Null when the screen's layout has no such list, as on a details-only screen.
     */
    fun list(screen: Activity): ListView? = screen.findViewById(R.id.subsectionDetailsListView)

    /** Waits for a category list to show its rows and taps the one with this title. */
    fun open(screen: SubsectionsActivity, title: String, row: String = title) {
        // Elvis binds tighter than >, so a missing list or adapter counts as zero; childCount > 0
        // also requires laid-out rows, since tap only finds shown views.
        TestHost.waitFor("the list") { list(screen)?.adapter?.count ?: 0 > 0 && list(screen)!!.childCount > 0 }
        // row defaults to title, so a list row whose text differs from the details title can be
        // tapped while the title is still checked below.
        tap(screen.window.decorView, row)
        // Waits until the details title is shown and reads exactly the expected title.
        TestHost.waitFor("the details of $title") { screen.findViewById<TextView>(R.id.subsectionTitle)?.let { it.isShown && it.text.toString() == title } == true }
    }

    /** The activity the given one started, created and shown. */
    fun next(activity: Activity): Activity {
        // Robolectric's nextStartedActivity removes the intent it returns, so each call consumes
        // one; this is why two screens deep needs next(next(...)).
        val intent = shadowOf(activity).nextStartedActivity ?: throw AssertionError("nothing started from ${activity.javaClass.simpleName}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Pre-order walk: each group comes before its children, so first picks the outermost match.
     */
    fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    /**
     * Throws an AssertionError instead of giving null when no shown TextView has exactly this
     * text.
     */
    fun text(root: View, text: String): TextView = matches(root, text).firstOrNull() ?: throw AssertionError("no \"$text\" on screen")

    /**
     * Exact whole-text equality; hidden views never match.
     */
    private fun matches(root: View, text: String) = views(root).filterIsInstance<TextView>().filter { it.text.toString() == text && it.isShown }

    /** Taps the text as a finger would: the nearest clickable view or list row around it handles it. */
    fun tap(root: View, text: String) {
        // Tries matches in view order; one with no clickable or list-row ancestor is skipped, not
        // failed.
        for (match in matches(root, text)) {
            // The chain starts at the text view itself and ends at the topmost View ancestor.
            val chain = generateSequence(match as View) { it.parent as? View }.toList()
            // Stops at the first view that has a listener or is a direct child of an AdapterView,
            // i.e. a list row.
            val clickable = chain.firstOrNull { it.hasOnClickListeners() || it.parent is AdapterView<*> } ?: continue
            val list = clickable.parent
            // A row without its own listener is clicked through the list's performItemClick at the
            // row's position, so the list's item listener runs; the id passed is 0.
            if (!clickable.hasOnClickListeners() && list is AdapterView<*>) list.performItemClick(clickable, list.getPositionForView(clickable), 0)
            else clickable.performClick()
            return
        }
        // Reached when no text matched or no match had a clickable ancestor.
        throw AssertionError("no \"$text\" to tap")
    }

    /** The visible texts of a view that need not be on screen (a list row built by its adapter). */
    fun texts(v: View): List<String> = when {
        // Checks visibility rather than isShown, because an adapter-built row has no window; a
        // hidden group drops all its texts.
        v.visibility != View.VISIBLE -> emptyList()
        // Blank texts are dropped, so empty labels add nothing to joined rows.
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Builds every row fresh with a null convert view, so rows off screen count too; a row with
     * texts A and B gives "A | B".
     */
    fun rows(list: ListView): List<String> = (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)).joinToString(" | ") }

    fun refresh(layout: SwipeRefreshLayout) {
        // Reads the private mListener by reflection and calls onRefresh directly, with no swipe
        // gesture; it depends on the library keeping that field name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    fun offline(context: Context, off: Boolean) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Offline clears the active network info, so getActiveNetworkInfo gives null; online sets
        // a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(if (off) null else ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }
}

/** The device calendar, which Robolectric lacks: keeps inserted events and answers instance queries. */
class FakeCalendar : ContentProvider() {
    /**
     * Inserted values in arrival order; tests read it to count and inspect inserts.
     */
    val events = mutableListOf<ContentValues>()
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        events += values!!
        // The id is the list size after the insert, so the first event gets 1.
        return ContentUris.withAppendedId(uri, events.size.toLong())
    }
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val seg = uri.pathSegments
        // An instances URI is instances/when/begin/end; any other query, such as a calendar
        // lookup, gets one row with _id 1.
        if (seg[0] != "instances") return MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(1)) }
        val (from, to) = seg[2].toLong() to seg[3].toLong()
        return MatrixCursor(projection).apply {
            // Inclusive overlap: an event from 1000 to 2000 matches a window 2000 to 3000, since
            // 1000 ≤ 3000 and 2000 ≥ 2000.
            events.filter { it.getAsLong("dtstart") <= to && it.getAsLong("dtend") >= from }.forEach { e ->
                addRow(projection!!.map { mapOf("begin" to e.get("dtstart"), "end" to e.get("dtend"), "title" to e.get("title"))[it] }.toTypedArray())
            }
        }
    }
    /**
     * Update and delete change nothing and report zero rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NewsPlacesTest {
    @After
    fun finish() = TestHost.settle()

    @Before
    fun start() = TestHost.start()

    /**
     * The see-all link is found inside the same parent as the "News and events" header; the news
     * screen is the second activity started from there.
     */
    private fun newsScreen(): SubsectionsNewsActivity {
        val main = Ui.dashboard()
        Ui.text(main.window.decorView, "News and events").let { header ->
            (header.parent as View).findViewById<View>(R.id.seeAllLayout).performClick()
        }
        return Ui.next(Ui.next(main)) as SubsectionsNewsActivity
    }

    @Test
    fun newsTabListsPagesRefreshesAndKeepsTheDashboardTopThree() {
        val screen = newsScreen()
        val list = screen.findViewById<ListView>(R.id.newsEventsList)
        // The first page holds 10 rows; selecting row 9 reaches the last one, and the next page
        // raises the count to 12.
        TestHost.waitFor("the first news page") { list.adapter.count == 10 }
        TestHost.waitFor("a news row's picture") { list.getChildAt(0)?.findViewById<ImageView>(R.id.newsImage)?.drawable != null }
        list.setSelection(9)
        TestHost.waitFor("the second news page") { list.adapter.count == 12 }
        // Counts stored News rows of type news flagged as top three.
        assertEquals(3, Select().from(News::class.java).where("isTopThreeNews=?", true).and("newsType=?", "news").execute<News>().size)

        // Back to the top before refreshing; after the refresh only the first page of 10 remains.
        list.setSelection(0)
        TestHost.waitFor("the top of the list") { list.firstVisiblePosition == 0 }
        Ui.refresh(screen.findViewById(R.id.newsLayoutRefresh))
        TestHost.waitFor("the list reloaded") { list.adapter.count == 10 }

        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        // The list is found again after the tab change, since it may be a new ListView.
        TestHost.waitFor("the events") { screen.findViewById<ListView>(R.id.newsEventsList)?.adapter?.count == 5 }
        val events = screen.findViewById<ListView>(R.id.newsEventsList)
        TestHost.waitFor("an event row's picture") { events.getChildAt(0)?.findViewById<ImageView>(R.id.newsImage)?.drawable != null }

        // back on the news tab, the stored first page shows and scrolling still brings the second
        tabs.getTabAt(0)!!.select()
        val news = { screen.findViewById<ListView>(R.id.newsEventsList) }
        // !== requires a ListView other than the events one, holding the stored first page.
        TestHost.waitFor("the stored news") { news() !== events && news()?.adapter?.count == 10 }
        news().setSelection(9)
        TestHost.waitFor("the second news page again") { news().adapter.count == 12 }
    }

    @Test
    fun offlineNewsShowTheErrorViewAndRetryLoadsThem() {
        val main = Ui.dashboard()
        // Offline before see-all is tapped, so the very first load fails.
        Ui.offline(main, true)
        Ui.text(main.window.decorView, "News and events").let { (it.parent as View).findViewById<View>(R.id.seeAllLayout).performClick() }
        val screen = Ui.next(Ui.next(main)) as SubsectionsNewsActivity
        TestHost.waitFor("the error view") { screen.findViewById<View>(R.id.errorView).isShown }
        // the download's own thread has met the lost connection too (its alert), before it returns
        TestHost.waitFor("the offline alert") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Could not load news", screen.findViewById<TextView>(R.id.errorMessage).text.toString())
        // Connection restored before the retry tap, so the retry can load 10 rows.
        Ui.offline(main, false)
        screen.findViewById<View>(R.id.retryCardView).performClick()
        val list = screen.findViewById<ListView>(R.id.newsEventsList)
        TestHost.waitFor("the news after retry") { list.adapter.count == 10 && !screen.findViewById<View>(R.id.errorView).isShown }
    }

    @Test
    fun newsAndEventDetailsOpenLinksImagesAndAddTheEventToTheCalendar() {
        // Registers FakeCalendar under the calendar authority and keeps the instance, so its
        // events can be read.
        val calendar = Robolectric.setupContentProvider(FakeCalendar::class.java, "com.android.calendar")
        // Both calendar permissions are granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val screen = newsScreen()
        val root = screen.window.decorView
        val list = screen.findViewById<ListView>(R.id.newsEventsList)
        TestHost.waitFor("the news") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        TestHost.waitFor("the news details") { screen.findViewById<View>(R.id.subsectionTitle)?.isShown == true }
        assertEquals("News details", screen.findViewById<TextView>(R.id.sectionNameTextNews).text.toString())
        // Ui.text throws if the news title is not on screen.
        Ui.text(root, "Începe modernizarea DJ 101")
        Ui.tap(root, "https://consiliu.example/stiri/1")
        // The link tap must start an intent whose data is exactly that URI.
        assertEquals(Uri.parse("https://consiliu.example/stiri/1"), shadowOf(screen).nextStartedActivity.data)

        // a tap on the picture shows it full screen
        screen.findViewById<ViewPager>(R.id.view_pager_details).getChildAt(0).performClick()
        TestHost.waitFor("the full-screen image") { screen.findViewById<ImageView>(R.id.imageDetailsSubsections)?.drawable != null }

        screen.onBackPressed()
        screen.onBackPressed()
        screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // Scans the tree instead of calling Ui.text, which would throw before the events arrive.
        TestHost.waitFor("the events") { Ui.views(root).any { it is TextView && it.isShown && it.text.toString() == "Festivalul Lacurilor" } }
        Ui.tap(root, "Festivalul Lacurilor")
        TestHost.waitFor("the event details") { screen.findViewById<View>(R.id.addToCalendarLayout)?.isShown == true }
        assertEquals("Event details", screen.findViewById<TextView>(R.id.sectionNameTextNews).text.toString())
        screen.findViewById<View>(R.id.addToCalendarLayout).performClick()
        TestHost.waitFor("the calendar answer") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("The event was added to your calendar.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // single() fails unless exactly one event was inserted.
        assertEquals("Festivalul Lacurilor", calendar.events.single().getAsString("title"))
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // A second tap must be recognised as a duplicate: the alert differs and the insert count
        // stays 1.
        screen.findViewById<View>(R.id.addToCalendarLayout).performClick()
        TestHost.waitFor("already added") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("This event is already in your calendar.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(1, calendar.events.size)
    }

    @Test
    fun placeDetailsShowContactsTodaysStateAndTheWeek() {
        // Telephony is enabled so the device reports a phone feature before the phone number is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val screen = Ui.tile(Ui.dashboard(), "Museums")
        val root = screen.window.decorView
        Ui.open(screen, "Muzeul Palatului Mogoșoaia")
        assertEquals("Details", screen.findViewById<TextView>(R.id.sectionNameText).text.toString())
        // open Tuesday to Sunday, 10:00-18:00
        val now = LocalDateTime.now()
        // Expected state from the real clock: closed on Monday, open from 10:00 inclusive to 18:00
        // exclusive, so Tuesday 18:00 gives "Closed".
        val open = now.dayOfWeek != DayOfWeek.MONDAY && now.toLocalTime() >= LocalTime.of(10, 0) && now.toLocalTime() < LocalTime.of(18, 0)
        assertEquals(if (open) "Open" else "Closed", screen.findViewById<TextView>(R.id.openClosedText).text.toString())

        Ui.tap(root, "021 000 1001")
        // The spaces in the number are percent-encoded as %20 in the tel URI.
        assertEquals("tel:021%20000%201001", shadowOf(screen).nextStartedActivity.data.toString())
        Ui.tap(root, "muzeu.mogosoaia@example.com")
        // The e-mail tap opens a chooser rather than a mail app directly.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
        Ui.tap(root, "Str. Valea Parcului 1, Mogoșoaia")
        // Only the maps host is compared, not the query built from the address.
        assertEquals("maps.google.co.in", shadowOf(screen).nextStartedActivity.data.host)

        screen.findViewById<View>(R.id.programLayout).performClick()
        val week = screen.findViewById<ViewGroup>(R.id.programContainer)
        assertTrue(screen.findViewById<View>(R.id.scheduleLayout).isShown)
        // Each day row's visible texts are joined with a space, e.g. "Monday Closed".
        val days = (0 until week.childCount).map { Ui.texts(week.getChildAt(it)).joinToString(" ") }
        assertEquals(listOf("Monday Closed", "Tuesday 10:00 - 18:00", "Wednesday 10:00 - 18:00", "Thursday 10:00 - 18:00",
            "Friday 10:00 - 18:00", "Saturday 10:00 - 18:00", "Sunday 10:00 - 18:00"), days)
        screen.findViewById<View>(R.id.okCardView).performClick()
        // OK hides the week with GONE, not INVISIBLE.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.scheduleLayout).visibility)
    }

    @Test
    fun openNowHoldsFromTheStartUntilTheEndAcrossMidnight() {
        // Bound references to the fragment's and the adapter's own methods, so both get the same
        // cases; the fragment is never attached.
        val rule = SubsectionsDetailsFragment()::isTimeBetweenTwoTime
        val listRule = SubsectionsCategoryAdapter(RuntimeEnvironment.getApplication())::isTimeBetweenTwoTime
        for (check in listOf(rule, listRule)) {
            // Start is inclusive and end exclusive: 10:00 is open, 18:00 closed, 08:59 before
            // opening.
            assertTrue(check("10:00:00", "18:00:00", "12:30:00"))
            assertTrue(check("10:00:00", "18:00:00", "10:00:00"))
            assertFalse(check("10:00:00", "18:00:00", "18:00:00"))
            assertFalse(check("10:00:00", "18:00:00", "08:59:00"))
            // With start after end the window spans midnight: 23:30 and 03:00 are open, 12:00
            // closed.
            assertTrue(check("22:00:00", "06:00:00", "23:30:00"))
            assertTrue(check("22:00:00", "06:00:00", "03:00:00"))
            assertFalse(check("22:00:00", "06:00:00", "12:00:00"))
        }
    }

    @Test
    fun roadAboutAndProjectDetails() {
        // One dashboard serves three tiles; each screen is finished before the dashboard is tapped
        // again.
        val main = Ui.dashboard()
        val roads = Ui.tile(main, "County roads")
        Ui.open(roads, "DJ 101 Voluntari – Snagov")
        assertEquals("Localities", roads.findViewById<TextView>(R.id.pointsInterestText).text.toString())
        val cities = roads.findViewById<ViewGroup>(R.id.pointsOfInterestContainer)
        // Each locality row joins its number and name, e.g. "1 Voluntari".
        assertEquals(listOf("1 Voluntari", "2 Snagov"), (0 until cities.childCount).map { Ui.texts(cities.getChildAt(it)).joinToString(" ") })
        roads.finish()

        val about = Ui.tile(main, "Ilfov County")
        Ui.open(about, "Istoria județului")
        Ui.text(about.window.decorView, "Județul a fost reînființat în 1997 și cuprinde 8 orașe și 32 de comune. / Re-established in 1997, with 8 towns and 32 communes.")
        about.finish()

        val projects = Ui.tile(main, "Strategic projects")
        Ui.open(projects, "Centura metropolitană Nord")
        Ui.text(projects.window.decorView, "Otopeni – Voluntari")
        Ui.tap(projects.window.decorView, "https://proiecte.example/centura")
        // dataString compares the link as a string, exactly as it was shown.
        assertEquals("https://proiecte.example/centura", shadowOf(projects).nextStartedActivity.dataString)
    }
}
