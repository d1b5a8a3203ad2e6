package ro.mellelix.cj_ilfov.jobs

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.activeandroid.query.Delete
import com.amulyakhare.textdrawable.TextDrawable
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertArrayEquals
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
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.TestHost
import ro.mellelix.cj_ilfov.activities.main.MainActivity
import ro.mellelix.cj_ilfov.activities.subsections.ActivitiesPartnershipsActivity
import ro.mellelix.cj_ilfov.activities.subsections.CountyCouncilorsActivity
import ro.mellelix.cj_ilfov.activities.subsections.DocumentsActivity
import ro.mellelix.cj_ilfov.activities.subsections.ManagementTeamActivity
import ro.mellelix.cj_ilfov.adapters.CountyCouncilorsListAdapter
import ro.mellelix.cj_ilfov.adapters.DocumentsListAdapter
import ro.mellelix.cj_ilfov.database.models.CountyCouncilors
import ro.mellelix.cj_ilfov.database.models.Documents
import ro.mellelix.cj_ilfov.database.models.ManagementTeam
import ro.mellelix.cj_ilfov.fragments.subsections.activities_partnerships.ActivitiesPartnershipsFragment
import ro.mellelix.cj_ilfov.fragments.subsections.county_councilors.CountyCouncilorsFragment
import java.io.File
import java.net.URL
import java.net.URLEncoder

/**
 * The jobs reached from the dashboard tiles: document sections and files, the management team,
 * the county councillors, activities and partnerships; and the rules they rest on (grouping,
 * sizes, paging, cached lists, photo or initials).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DocumentsPeopleActivitiesTest {
    /**
     * Read on each use, after the host has started and set the images base; the tests build
     * download URLs from it.
     */
    private val files get() = System.getProperty("cj_ilfov.images_host")!!

    @After
    fun finish() = TestHost.settle()

    @Before
    fun setUp() = TestHost.start()

    /** The dashboard as the program shows it, then a tap on the tile titled [tile]. */
    private fun <T : Activity> fromDashboard(tile: String, screen: Class<T>): T {
        // Builds a new dashboard each time. The tile's tap must start the expected screen class,
        // which is then built from that same intent so it gets its extras.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Ui.shown(main)
        tap(text(main.window.decorView, tile))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Searches depth-first, in child order, for the first view that matches and is shown. A view
     * that matches while hidden is passed over, but its children are still searched, and those are
     * hidden too.
     */
    private fun find(v: View, match: (View) -> Boolean): View? = when {
        match(v) && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), match) }
        else -> null
    }

    /**
     * Throws a NullPointerException when no shown TextView has exactly that text; hasText is the
     * form that only reports.
     */
    private fun text(v: View, text: String) = find(v) { it is TextView && it.text.toString() == text }!!

    private fun hasText(v: View, text: String) = find(v) { it is TextView && it.text.toString() == text } != null

    private fun textOf(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** Clicks the nearest view that listens for clicks, as a tap on [v] would reach it. */
    private fun tap(v: View) {
        var t = v
        // Rows and labels often leave the click to a parent. The walk throws once it passes the
        // top view without meeting a listener.
        while (!t.hasOnClickListeners()) t = t.parent as View
        t.performClick()
    }

    private fun rows(list: ViewGroup) = (0 until list.childCount).map { list.getChildAt(it) }

    /** The member tile's picture for the member named [firstName]. */
    private fun memberImage(root: View, firstName: String): ImageView {
        var v = text(root, firstName)
        // Climbs from the shown first-name text to the nearest ancestor that contains a
        // memberImage, which is that member's own tile, so the picture cannot be another member's.
        while (v.findViewById<View>(R.id.memberImage) == null) v = v.parent as View
        return v.findViewById(R.id.memberImage)
    }

    private fun started(activity: Activity): Intent {
        // Waits because some intents start only after background work. The peek leaves the intent
        // queued and nextStartedActivity then takes it, so a later call sees the next one.
        TestHost.waitFor("an intent") { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun chosenEmail(activity: Activity): Intent {
        // Email actions go through a chooser, and the send intent is its EXTRA_INTENT.
        val chooser = started(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.also { assertEquals(Intent.ACTION_SEND, it.action) }
    }

    @Test
    fun documentsFromTheDashboard() {
        val docs = fromDashboard("Download documents", DocumentsActivity::class.java)
        val sections = docs.findViewById<ListView>(R.id.documentsSectionsListView)
        TestHost.waitFor("the sections") { sections.childCount == 3 }
        // There are three sections, and each row reads as its name followed by its document count.
        assertEquals(listOf("Hotărâri ale consiliului", "3", "Buget și execuție bugetară", "2", "Achiziții publice", "2"), TestHost.texts(sections))

        tap(text(sections, "Hotărâri ale consiliului"))
        TestHost.waitFor("the section's documents") { docs.findViewById<ListView>(R.id.documentsList)?.childCount == 3 }
        val list = docs.findViewById<ListView>(R.id.documentsList)
        assertEquals("Hotărâri ale consiliului", textOf(docs.window.decorView, R.id.documentsName))
        // Grouped by type: the first row of each group carries the type's name.
        val groups = HashMap<String, MutableList<String>>()
        var type = ""
        rows(list).forEach {
            // A visible header starts a new group under its type name, and rows without one join
            // the group of the last header above them.
            if (it.findViewById<View>(R.id.headerLayout).visibility == View.VISIBLE) type = textOf(it, R.id.typeName)
            groups.getOrPut(type) { mutableListOf() } += textOf(it, R.id.documentTitle)
        }
        assertEquals(mapOf("Hotărâri" to listOf("Hotărârea nr. 12 privind bugetul", "Hotărârea nr. 15 privind transportul"),
                "Procese-verbale" to listOf("Procesul-verbal al ședinței ordinare")), groups)
        // A size with an extension reads as kilobytes, a comma and the extension.
        assertTrue(hasText(list, "24 KB, pdf"))

        // A tap downloads the file and hands it to a PDF viewer through the FileProvider.
        val title = "Hotărârea nr. 12 privind bugetul"
        tap(text(list, title))
        val viewer = started(docs)
        val served = URL(files + "files/hotarari/hcj-12.pdf").readBytes()
        assertArrayEquals(served, File(docs.getExternalFilesDir(null), URLEncoder.encode(title, "UTF-8") + ".pdf").readBytes())
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        // The viewer gets a content URI of the app's file provider with read permission granted,
        // and reading that URI returns the downloaded bytes.
        assertEquals("ro.mellelix.cj_ilfov.fileProvider", viewer.data!!.authority)
        assertTrue(viewer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertArrayEquals(served, docs.contentResolver.openInputStream(viewer.data!!)!!.readBytes())

        // The back control pops the section's document list, and the header title returns to
        // Categories.
        docs.findViewById<View>(R.id.backButtonDocuments).performClick()
        TestHost.waitFor("the sections again") { docs.supportFragmentManager.backStackEntryCount == 0 }
        assertEquals("Categories", textOf(docs.window.decorView, R.id.documentsName))
    }

    @Test
    fun documentSizeDecidesTheLabelAndWhetherATapDownloads() {
        val docs = Robolectric.buildActivity(DocumentsActivity::class.java).setup().get()
        // Every document points at the same served file; only the title, size and extension differ
        // between cases.
        fun doc(title: String, size: String, ext: String) = Documents().apply {
            this.title = title; filesize = size; extension = ext; upload = files + "files/buget/executie-trim.pdf"
        }
        val adapter = DocumentsListAdapter(docs, docs)
        // Sizes are in bytes. 1023 is under one kilobyte and reads Zero KB; 2048 reads 2 KB with
        // no extension part because the extension is empty; 16384 reads 16 KB, pdf.
        adapter.refresh(hashMapOf("Rapoarte" to listOf(doc("Mic", "1023", "pdf"), doc("Fara", "2048", ""), doc("Mare", "16384", "pdf"))))
        val views = (0 until adapter.count).map { adapter.getView(it, null, FrameLayout(docs))!! }
        assertEquals(listOf("Zero KB", "2 KB", "16 KB, pdf"), views.map { textOf(it, R.id.documentsSize) })

        // Only the sized document downloads: after both taps the single viewer intent arrives,
        // Mare.pdf exists, and Mic.pdf, the zero-kilobyte one, does not.
        views[0].performClick()
        views[2].performClick()
        started(docs)
        assertTrue(File(docs.getExternalFilesDir(null), "Mare.pdf").exists())
        assertFalse(File(docs.getExternalFilesDir(null), "Mic.pdf").exists())

        // a document that the server lists with no extension still downloads and opens
        adapter.refresh(hashMapOf("Rapoarte" to listOf(doc("Anexa", "4096", "").apply { extension = null })))
        // Here the extension is null rather than empty, and the tap still ends in a view intent.
        adapter.getView(0, null, FrameLayout(docs))!!.performClick()
        assertEquals(Intent.ACTION_VIEW, started(docs).action)
    }

    @Test
    fun managementTeamFromTheDashboard() {
        val team = fromDashboard("Management team", ManagementTeamActivity::class.java)
        // The lookups are lambdas so each check reads the current views, which the screen replaces
        // as it loads and as it returns from the details.
        val container = { team.findViewById<ViewGroup?>(R.id.managementTeamContainer) }
        val departments = { rows(container()!!).map { textOf(it, R.id.functionText) } }
        val members = { d: Int -> rows(container()!!)[d].findViewById<RecyclerView>(R.id.managementRecycler).adapter!!.itemCount }
        // The check needs four department rows and a member's name, so the members have loaded
        // too.
        TestHost.waitFor("the team") { container()?.childCount == 4 && hasText(container()!!, "Laura") }
        assertEquals(listOf("Președinte", "Vicepreședinți", "Secretar general", "Direcții"), departments())
        // Members per department, in the department order above.
        assertEquals(listOf(1, 2, 1, 2), (0..3).map(members))
        // The president's picture is a downloaded photo, not the initials drawable.
        TestHost.waitFor("a photo") { memberImage(container()!!, "Andrei").drawable != null }
        assertFalse(memberImage(container()!!, "Andrei").drawable is TextDrawable)

        // Tapping the member opens the details with the full name, the appointment line and the
        // studies text.
        tap(text(container()!!, "Andrei"))
        TestHost.waitFor("the details") { team.findViewById<View?>(R.id.memberNameText)?.isShown == true }
        val details = team.findViewById<View>(R.id.memberNameText).rootView
        assertEquals("Details", textOf(team.window.decorView, R.id.managementNameText))
        assertEquals("Andrei Marinescu", textOf(details, R.id.memberNameText))
        assertTrue(textOf(details, R.id.appointedText).startsWith("Appointed on "))
        assertTrue(hasText(details, "Facultatea de Drept; master în administrație publică."))

        team.findViewById<View>(R.id.linkLayout).performClick()
        assertEquals("https://consiliu.example/conducere/presedinte", started(team).dataString)
        // The package manager reports telephony before the phone row is tapped. The dial intent
        // carries the number as the tel URI's scheme-specific part.
        shadowOf(team.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        team.findViewById<View>(R.id.phoneLayout).performClick()
        started(team).let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("021 000 4001", it.data!!.schemeSpecificPart) }
        team.findViewById<View>(R.id.emailLayout).performClick()
        assertArrayEquals(arrayOf("presedinte@example.com"), chosenEmail(team).getStringArrayExtra(Intent.EXTRA_EMAIL))

        // The top bar's back control closes the details; the list comes back from the stored rows.
        team.findViewById<View>(R.id.backButtonManagement).performClick()
        TestHost.waitFor("the team again") { team.supportFragmentManager.backStackEntryCount == 0 && container()?.isShown == true }
        assertEquals("Management team", textOf(team.window.decorView, R.id.managementNameText))
        assertEquals(listOf(1, 2, 1, 2), (0..3).map(members))
        // A second back, with no details left to close, finishes the screen.
        team.findViewById<View>(R.id.backButtonManagement).performClick()
        assertTrue(team.isFinishing)
    }

    @Test
    fun storedManagementIsGroupedWithThePresidentFirstAndInitialsWithoutPhoto() {
        val team = Robolectric.buildActivity(ManagementTeamActivity::class.java).setup().get()
        val container = { team.findViewById<ViewGroup?>(R.id.managementTeamContainer) }
        TestHost.waitFor("the team") { container()?.childCount == 4 }
        // Empties the stored team, then saves three members whose order and pictures differ from
        // the download's: one with no image, one with a photo URL and one with an empty image.
        Delete().from(ManagementTeam::class.java).execute<ManagementTeam>()
        fun member(first: String, department: String, image: String?) =
            ManagementTeam().apply { firstName = first; lastName = "Test"; this.department = department; this.image = image }.save()
        member("Sorin", "Direcții", null)
        member("Andrei", "Președinte", files + "uploads/managers/1.jpg")
        member("Laura", "Direcții", "")

        // Details and back: the list is rebuilt from these rows, with no new download.
        tap(text(container()!!, "Sorin"))
        // The one back-stack entry is the details fragment.
        TestHost.waitFor("the details") { team.supportFragmentManager.backStackEntryCount == 1 }
        assertEquals("Sorin Test", textOf(team.window.decorView, R.id.memberNameText))
        team.onBackPressed()
        // After back, the list is rebuilt from the three stored rows as two departments, with the
        // president's first even though its member was saved second.
        TestHost.waitFor("the stored team") { team.supportFragmentManager.backStackEntryCount == 0 && container()?.childCount == 2 }
        assertEquals(listOf("Președinte", "Direcții"), rows(container()!!).map { textOf(it, R.id.functionText) })
        // A null image and an empty image both give initials, made of the first letters of the
        // first and last names, here with the last name Test.
        assertEquals("ST", (memberImage(container()!!, "Sorin").drawable as TextDrawable).text)
        assertEquals("LT", (memberImage(container()!!, "Laura").drawable as TextDrawable).text)
        assertFalse(memberImage(container()!!, "Andrei").drawable is TextDrawable)
    }

    @Test
    @Config(qualifiers = "w411dp-h500dp-xxhdpi")
    fun councillorsFromTheDashboardPageOnScroll() {
        val screen = fromDashboard("County councillors", CountyCouncilorsActivity::class.java)
        val fragment = { screen.supportFragmentManager.findFragmentById(R.id.fragment_layout_councilors) as CountyCouncilorsFragment? }
        val list = screen.findViewById<ListView>(R.id.councilorsListView)
        val shown = { fragment()!!.counctyCouncilorsAdapter!!.countyCouncilorsList }
        // The first page holds eight councillors, and the list must also have laid out rows before
        // the first one is read.
        TestHost.waitFor("the first page") { fragment()?.counctyCouncilorsAdapter?.count == 8 && list.childCount > 0 }
        val first = rows(list)[0]
        // A row reads as the full name, the party and the CV link text.
        assertEquals(listOf("Adrian Anghel", "Alianța Civică Locală", "CV"), TestHost.texts(first))
        TestHost.waitFor("a photo") { first.findViewById<ImageView>(R.id.councilorImage).drawable != null }
        assertFalse(first.findViewById<ImageView>(R.id.councilorImage).drawable is TextDrawable)
        first.findViewById<View>(R.id.seeCvText).performClick()
        started(screen).let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://consiliu.example/cv/anghel.pdf", it.dataString) }

        // Scrolling to the end of the first page loads the second, kept in last-name order.
        list.setSelection(7)
        // Selecting position 7, the last of the first page's eight, loads four more, for twelve in
        // all.
        TestHost.waitFor("the second page") { shown().size == 12 }
        val lastNames = shown().map { it.lastName!! }
        assertEquals(lastNames.sorted(), lastNames)
        assertEquals("Neagu", lastNames.last())

        screen.findViewById<View>(R.id.backButtonCouncilors).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun councillorWithoutPhotoOrCvShowsInitialsOnly() {
        val screen = Robolectric.buildActivity(CountyCouncilorsActivity::class.java).setup().get()
        val adapter = CountyCouncilorsListAdapter(screen)
        // The empty party and link hide the party line and the CV text, and with no image the
        // picture shows the initials AP.
        adapter.refresh(listOf(CountyCouncilors().apply { firstName = "Ana"; lastName = "Pop"; partyName = ""; link = "" }))
        val row = adapter.getView(0, null, FrameLayout(screen))
        assertEquals("AP", (row.findViewById<ImageView>(R.id.councilorImage).drawable as TextDrawable).text)
        assertEquals("Ana Pop", textOf(row, R.id.councilorName))
        assertEquals(View.GONE, row.findViewById<View>(R.id.councilorPartyName).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.seeCvText).visibility)
    }

    @Test
    fun activitiesAndPartnershipsFromTheDashboard() {
        val screen = fromDashboard("Activities and partnerships", ActivitiesPartnershipsActivity::class.java)
        val list = { screen.findViewById<ListView?>(R.id.activitiesPartnershipsList) }
        // Waits for laid-out rows, not only adapter data.
        TestHost.waitFor("the activities") { (list()?.childCount ?: 0) > 0 }
        val first = rows(list()!!)[0]
        assertEquals("Centre de zi pentru vârstnici", textOf(first, R.id.titleText))
        // The interval has the shape of a two-digit day, a three-letter month and a four-digit
        // year, twice, joined by a dash.
        assertTrue(textOf(first, R.id.intervalText).matches(Regex("\\d\\d \\w{3} \\d{4} - \\d\\d \\w{3} \\d{4}")))

        // Tapping the first row opens its details, whose interval must match the row's text
        // exactly.
        tap(first)
        TestHost.waitFor("the activity's details") { screen.findViewById<View?>(R.id.nameTextDetails)?.isShown == true }
        val details = screen.findViewById<View>(R.id.nameTextDetails).rootView
        assertEquals("Activity details", textOf(details, R.id.detailsText))
        assertEquals("Centre de zi pentru vârstnici", textOf(details, R.id.nameTextDetails))
        assertEquals(textOf(first, R.id.intervalText), textOf(details, R.id.intervalTextDetails))
        assertEquals("2.400.000 lei", textOf(details, R.id.investmentCostsTextDetails))

        // The location opens a map view whose q parameter joins the activity's places with commas.
        screen.findViewById<View>(R.id.locationDetails).performClick()
        started(screen).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("maps.google.co.in", it.data!!.host)
            assertEquals("Voluntari, Buftea, Măgurele", it.data!!.getQueryParameter("q"))
        }
        screen.findViewById<View>(R.id.emailLayoutDetails).performClick()
        assertArrayEquals(arrayOf("social@example.com"), chosenEmail(screen).getStringArrayExtra(Intent.EXTRA_EMAIL))
        screen.findViewById<View>(R.id.linkLayoutDetails).performClick()
        assertEquals("https://consiliu.example/activitati/4", started(screen).dataString)

        // Closing the details empties the back stack.
        screen.findViewById<View>(R.id.backLayoutActivities).performClick()
        TestHost.waitFor("the list again") { screen.supportFragmentManager.backStackEntryCount == 0 }

        // The second tab loads partnerships, whose details title and location label differ from an
        // activity's.
        screen.findViewById<TabLayout>(R.id.tabLayoutActivities).getTabAt(1)!!.select()
        TestHost.waitFor("the partnerships") { list()?.let { it.childCount == 3 && hasText(it, "Programul de burse universitare") } == true }
        tap(text(list()!!, "Programul de burse universitare"))
        TestHost.waitFor("the partnership's details") { screen.findViewById<View?>(R.id.nameTextDetails)?.isShown == true }
        assertEquals("Partnership details", textOf(screen.window.decorView, R.id.detailsText))
        assertEquals("Universitățile partenere", textOf(screen.window.decorView, R.id.locationTextDetails))
    }

    @Test
    @Config(qualifiers = "w411dp-h500dp-xxhdpi")
    fun activitiesPageOnScrollAndTabsReuseTheStoredRows() {
        val screen = Robolectric.buildActivity(ActivitiesPartnershipsActivity::class.java).setup().get()
        val tabs = screen.findViewById<TabLayout>(R.id.tabLayoutActivities)
        val fragment = { screen.supportFragmentManager.findFragmentById(R.id.pagerActivities) as ActivitiesPartnershipsFragment? }
        val count = { fragment()?.adapter?.count ?: 0 }
        val list = { screen.findViewById<ListView>(R.id.activitiesPartnershipsList) }
        // The first page has ten rows, and on this short screen the tenth is not yet visible, so
        // only a scroll reaches it.
        TestHost.waitFor("the first page") { count() == 10 && list().childCount > 0 }
        assertTrue(list().lastVisiblePosition < 9)

        // Selecting the tenth row reaches the end of the first page and loads the second, which
        // adds one row.
        list().setSelection(9)
        TestHost.waitFor("the second page") { count() == 11 }
        assertEquals("Arhiva digitală a județului", fragment()!!.adapter!!.activitiesList!!.last().title)

        // Switching to partnerships and back shows the eleven stored activities, with no reset to
        // the first page.
        tabs.getTabAt(1)!!.select()
        TestHost.waitFor("the partnerships") { fragment()?.selectedTabPosition == 1 && count() == 3 }
        tabs.getTabAt(0)!!.select()
        TestHost.waitFor("the stored activities") { fragment()?.selectedTabPosition == 0 && list().childCount > 0 }
        assertEquals(11, count())

        // when the stored rows are the first page alone, scrolling after a tab switch still brings the second
        list().setSelection(0)
        TestHost.waitFor("the top of the list") { list().firstVisiblePosition == 0 }
        // From the top of the list, a refresh brings it back to the first page's ten rows.
        Ui.refresh(screen.findViewById(R.id.swipeRefreshActivities))
        TestHost.waitFor("the first page again") { count() == 10 }
        tabs.getTabAt(1)!!.select()
        TestHost.waitFor("the partnerships again") { fragment()?.selectedTabPosition == 1 && count() == 3 }
        tabs.getTabAt(0)!!.select()
        TestHost.waitFor("the stored first page") { fragment()?.selectedTabPosition == 0 && count() == 10 && list().childCount > 0 }
        // After the tab round trip with ten stored rows, scrolling to the tenth still loads the
        // eleventh.
        list().setSelection(9)
        TestHost.waitFor("the second page again") { count() == 11 }
    }
}
