/*
 * Covers the problem-report and proposal screens under Robolectric with native graphics and a
 * shadowed geocoder, so picking a place on a map resolves to a fixed street address. Each test
 * logs in through Ui.login, builds the activity, and drives views by id or by their visible text.
 * It polls with TestHost.waitFor because lists, details, sends and ratings complete
 * asynchronously. The helpers at the end find views, read the latest alert, answer the image
 * pickers with small generated JPEG files, and end a session by overwriting the stored access
 * token. TestHost.start runs before each test and TestHost.settle after it, whether the test
 * passed or not.
 */
package ro.mellelix.cj_ilfov.jobs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RatingBar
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.TestHost
import ro.mellelix.cj_ilfov.jobs.Ui.fromDashboard
import ro.mellelix.cj_ilfov.jobs.Ui.login
import ro.mellelix.cj_ilfov.activities.subsections.InitiativesProposalsActivity
import ro.mellelix.cj_ilfov.activities.subsections.ReportProblemActivity
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.host.HostGeocoder
import java.io.File

/**
 * Report a problem and initiatives / proposals from the dashboard against the stand-in:
 * sending with type, place, text and photos, the lists (all / mine) with paging and refresh, the
 * details with images and messages, rating, and the checks, account gates and expired sessions.
 * Problems are sent as ana (a sent problem gives its owner a notification; mihai's are counted
 * elsewhere), proposals as mihai; ana rates proposal 1 once.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [HostGeocoder::class])
class ReportProposalsTest {

    @After
    fun finish() = TestHost.settle()

    @Before
    fun setUp() = TestHost.start()

    // ---------------------------------------------------------------- problems

    @Test
    fun reportAProblemWithPhotosThenItShowsInMyProblems() {
        login("ana.popescu@example.com", "Verificat2024")
        // The activity is started with the intent built for the dashboard's report-problem entry
        // rather than by a bare launch.
        val a = Robolectric.buildActivity(ReportProblemActivity::class.java, fromDashboard(R.string.report_problem)).setup().get()
        // For a verified account the report entry opens the send form; the gate test below shows
        // an unverified one gets an alert instead.
        a.findViewById<View>(R.id.reportLayout).performClick()
        TestHost.waitFor("the send form") { shown(a, R.id.sendReportLayout) }

        a.findViewById<View>(R.id.reportTypeLayout).performClick()
        // Five problem types come from the server; tapping before they arrive would find no row
        // with the wanted text, and click would throw.
        TestHost.waitFor("the problem types") { count(a, R.id.reportTypesList) == 5 }
        click(a.findViewById(R.id.reportTypesList), "Salubritate")
        TestHost.waitFor("the chosen type") { text(a, R.id.reportTypeText) == "Salubritate" }

        a.findViewById<View>(R.id.reportChooseMapLayout).performClick()
        // The map screen fills its address field through the shadowed geocoder; saving then copies
        // that address back to the form.
        TestHost.waitFor("the map") { text(a, R.id.locationReportMapEdit) == "100 Sample Avenue" }
        a.findViewById<View>(R.id.saveLocationReportLayout).performClick()
        TestHost.waitFor("the chosen place") { text(a, R.id.reportChooseMapText) == "100 Sample Avenue" }

        a.findViewById<EditText>(R.id.reportTitleEdit).setText("Gunoi pe trotuar la Otopeni")
        a.findViewById<EditText>(R.id.reportDescriptionEdit).setText("Saci de gunoi lăsați pe trotuar.")
        // Fills two of the three photo slots, which is why the details pager below has two pages.
        pickPhotos(a)
        a.findViewById<View>(R.id.sendReportLayout).performClick()

        // After a send the screen switches to the second tab, where the new title must appear; the
        // success alert and the selected tab are checked only once it does.
        TestHost.waitFor("the problem in my problems") { texts(a, R.id.reportListView).contains("Gunoi pe trotuar la Otopeni") }
        assertEquals(a.getString(R.string.success_report), alert())
        assertEquals(1, a.findViewById<TabLayout>(R.id.tabLayoutReport).selectedTabPosition)
        click(a.findViewById(R.id.reportListView), "Gunoi pe trotuar la Otopeni")
        TestHost.waitFor("its details") { shown(a, R.id.reportTitle) }
        assertEquals("100 Sample Avenue", text(a, R.id.locationTextReportDetails))
        // A newly sent problem shows the unresolved status.
        assertEquals(a.getString(R.string.unresolved_status_edit), text(a, R.id.statusReportDetails))
        // Two pages, one for each photo, because pickPhotos backs out of the third slot.
        assertEquals(2, a.findViewById<ViewPager>(R.id.view_pager_report).adapter!!.count)
    }

    @Test
    fun browseProblemsWithPagingRefreshAndDetails() {
        login("mihai.ionescu@example.com", "Parola-Mihai1")
        val a = Robolectric.buildActivity(ReportProblemActivity::class.java, fromDashboard(R.string.report_problem)).setup().get()
        val list = a.findViewById<ListView>(R.id.reportListView)
        // The first page holds 10 items; selecting index 9 reaches its end and is expected to load
        // more.
        TestHost.waitFor("the first page") { list.adapter.count == 10 }
        list.setSelection(9)
        TestHost.waitFor("the next page") { list.adapter.count > 10 }
        list.setSelection(list.adapter.count - 1)
        // The oldest problem only appears after the list has been scrolled to its last row, past
        // the extra pages.
        TestHost.waitFor("the oldest problem") { texts(a, R.id.reportListView).contains("Bănci vandalizate în Bragadiru") }
        list.setSelection(0)
        TestHost.waitFor("the top of the list") { texts(a, R.id.reportListView).contains("Groapă mare pe DJ 101") }
        // A refresh resets paging, so the list must go back to exactly one page of 10.
        refresh(a.findViewById(R.id.reportProblemLayoutRefresh))
        TestHost.waitFor("the first page again") { list.adapter.count == 10 }
        click(list, "Groapă mare pe DJ 101")
        TestHost.waitFor("its details") { shown(a, R.id.reportTitle) }
        // This problem is redirected, so its details show the redirected status, the redirect note
        // and its messages.
        assertEquals(a.getString(R.string.redirected_status_edit), text(a, R.id.statusReportDetails))
        assertEquals("This problem was redirected to Direcția Județeană de Drumuri", text(a, R.id.redirectMessage))
        // The message title and its body must both be among the texts under the messages list.
        assertTrue(texts(a, R.id.messages_list_view).containsAll(listOf("Sesizare redirecționată", "Sesizarea a fost trimisă Direcției Județene de Drumuri.")))
        val pager = a.findViewById<ViewPager>(R.id.view_pager_report)
        assertEquals(1, pager.adapter!!.count)
        // Tapping the only picture opens it full screen; waiting for a drawable means the image
        // actually loaded, not just its view.
        pager.getChildAt(0).performClick()
        TestHost.waitFor("the picture full screen") { a.findViewById<ImageView>(R.id.imageDetailsSubsections)?.drawable != null }

        // Two back presses return from the full-screen picture and the details to the tabs.
        a.onBackPressed()
        a.onBackPressed()
        a.findViewById<TabLayout>(R.id.tabLayoutReport).getTabAt(1)!!.select()
        // The second tab lists only this account's own problems, 3 of them.
        TestHost.waitFor("my problems") { list(a, R.id.reportListView).adapter.count == 3 }
        assertTrue(texts(a, R.id.reportListView).containsAll(listOf("Groapă mare pe DJ 101", "Deșeuri abandonate lângă lac")))
    }

    @Test
    fun reportingNeedsAVerifiedUserAndATypeADescriptionAndAPlace() {
        login("radu.stan@example.com", "Asteptare2024")
        // Launched without the dashboard intent; the account gates apply either way.
        var a = Robolectric.buildActivity(ReportProblemActivity::class.java).setup().get()
        a.findViewById<View>(R.id.reportLayout).performClick()
        // For an unverified account the report entry shows an alert instead of opening the form.
        assertEquals(a.getString(R.string.report_error_active_user), alert())
        a.findViewById<TabLayout>(R.id.tabLayoutReport).getTabAt(1)!!.select()
        // The second tab shows the account notice and no send button.
        TestHost.waitFor("the account notice") { shown(a, R.id.noActiveUserLayout) }
        assertFalse(shown(a, R.id.sendReportLayout))

        login("ioana.marin@example.com", "Verificata2024")
        a = Robolectric.buildActivity(ReportProblemActivity::class.java).setup().get()
        a.findViewById<TabLayout>(R.id.tabLayoutReport).getTabAt(1)!!.select()
        // A verified account with no problems of its own gets the empty text on the second tab.
        TestHost.waitFor("the empty view") { text(a, R.id.errorMessage) == a.getString(R.string.empty_problem) }
        a.findViewById<View>(R.id.reportLayout).performClick()
        TestHost.waitFor("the send form") { shown(a, R.id.sendReportLayout) }
        a.findViewById<View>(R.id.sendReportLayout).performClick()
        // Sending an empty form flags type, description and place together.
        assertTrue(shown(a, R.id.errorTypeReport) && shown(a, R.id.errorDescriptionReport) && shown(a, R.id.errorMapReport))
        a.findViewById<EditText>(R.id.reportDescriptionEdit).setText("Fără tip și fără loc")
        a.findViewById<View>(R.id.sendReportLayout).performClick()
        // With only a description filled, its error clears while type and place stay flagged, so
        // each check stands on its own.
        assertTrue(shown(a, R.id.errorTypeReport) && !shown(a, R.id.errorDescriptionReport) && shown(a, R.id.errorMapReport))
    }

    @Test
    fun anExpiredSessionWhileReportingLogsOut() {
        login("ana.popescu@example.com", "Verificat2024")
        var a = Robolectric.buildActivity(ReportProblemActivity::class.java).setup().get()
        a.findViewById<View>(R.id.reportLayout).performClick()
        TestHost.waitFor("the send form") { shown(a, R.id.sendReportLayout) }
        a.findViewById<View>(R.id.reportTypeLayout).performClick()
        TestHost.waitFor("the problem types") { count(a, R.id.reportTypesList) == 5 }
        click(a.findViewById(R.id.reportTypesList), "Altele")
        TestHost.waitFor("the chosen type") { text(a, R.id.reportTypeText) == "Altele" }
        a.findViewById<View>(R.id.reportChooseMapLayout).performClick()
        TestHost.waitFor("the map") { text(a, R.id.locationReportMapEdit) == "100 Sample Avenue" }
        a.findViewById<View>(R.id.saveLocationReportLayout).performClick()
        TestHost.waitFor("the form") { shown(a, R.id.sendReportLayout) }
        a.findViewById<EditText>(R.id.reportDescriptionEdit).setText("Trimisă după expirarea sesiunii")
        // The session ends after the form is complete, so the send itself is the first call the
        // server refuses.
        expireSession()
        a.findViewById<View>(R.id.sendReportLayout).performClick()
        // Expected to log out locally, show the session alert, and close the screen once the alert
        // is confirmed.
        sessionExpiredThenOk(a)

        // The type list has its own handler for an expired session.
        login("ana.popescu@example.com", "Verificat2024")
        a = Robolectric.buildActivity(ReportProblemActivity::class.java).setup().get()
        a.findViewById<View>(R.id.reportLayout).performClick()
        TestHost.waitFor("the send form") { shown(a, R.id.sendReportLayout) }
        // This time the session ends before the types are loaded, so the type request is the call
        // that meets it.
        expireSession()
        a.findViewById<View>(R.id.reportTypeLayout).performClick()
        sessionExpiredThenOk(a)
    }

    // ---------------------------------------------------------------- proposals

    @Test
    fun submitAProposalThenItShowsInMyProposals() {
        login("mihai.ionescu@example.com", "Parola-Mihai1")
        // Started as from the dashboard's proposals entry.
        val a = Robolectric.buildActivity(InitiativesProposalsActivity::class.java, fromDashboard(R.string.proposals)).setup().get()
        a.findViewById<View>(R.id.initiativesLayout).performClick()
        TestHost.waitFor("the send form") { shown(a, R.id.sendInitiativeLayout) }

        a.findViewById<View>(R.id.initiativeTypeLayout).performClick()
        // Four proposal types, where problems have five.
        TestHost.waitFor("the proposal types") { count(a, R.id.initiativeTypesList) == 4 }
        click(a.findViewById(R.id.initiativeTypesList), "Mediu")
        TestHost.waitFor("the chosen type") { text(a, R.id.initiativeTypeText) == "Mediu" }

        a.findViewById<View>(R.id.initiativeChooseMapLayout).performClick()
        // The proposal map gives a different address from the problem map; both come through the
        // same shadowed geocoder.
        TestHost.waitFor("the map") { text(a, R.id.locationMapEdit) == "7 Strada Exemplului" }
        a.findViewById<View>(R.id.saveLocationLayout).performClick()
        TestHost.waitFor("the chosen address") { text(a, R.id.initiativeChooseMapText) == "7 Strada Exemplului" }

        a.findViewById<EditText>(R.id.initiativeTitleEdit).setText("Grădină comunitară în Chiajna")
        a.findViewById<EditText>(R.id.initiativeDescriptionEdit).setText("Un teren viran transformat în grădină pentru vecini.")
        pickPhotos(a)
        a.findViewById<View>(R.id.sendInitiativeLayout).performClick()

        // As with problems, the screen switches to the second tab and the new title must appear
        // there.
        TestHost.waitFor("the proposal in my proposals") { texts(a, R.id.initiativesListView).contains("Grădină comunitară în Chiajna") }
        assertEquals(a.getString(R.string.success_initiative), alert())
        assertEquals(1, a.findViewById<TabLayout>(R.id.tabLayoutInitiatives).selectedTabPosition)
        click(a.findViewById(R.id.initiativesListView), "Grădină comunitară în Chiajna")
        // Proposal details are shown in a fragment, so their views are read from the fragment's
        // view and not from the activity.
        val details = details(a)
        assertEquals("7 Strada Exemplului", text(details, R.id.locationTextInitiativeDetails))
        // A newly sent proposal starts as a draft; its two photos give two pager pages.
        assertEquals(a.getString(R.string.draft_status_edit), text(details, R.id.statusInitiativesDetails))
        assertEquals(2, details.findViewById<ViewPager>(R.id.viewPagerInitiative).adapter!!.count)
    }

    @Test
    fun browseProposalsAndTheirDetails() {
        login("mihai.ionescu@example.com", "Parola-Mihai1")
        val a = Robolectric.buildActivity(InitiativesProposalsActivity::class.java, fromDashboard(R.string.proposals)).setup().get()
        // The first tab lists everyone's proposals; this title must not appear under this
        // account's own proposals below.
        TestHost.waitFor("all proposals") { texts(a, R.id.initiativesListView).contains("Colectarea separată a uleiului uzat") }
        click(a.findViewById(R.id.initiativesListView), "Stații de încărcare pentru mașini electrice")
        val details = details(a)
        // The average of 4.4 over 5 ratings must agree in text and on the bar; the 0.01 tolerance
        // covers float rounding.
        assertEquals("4.4/5", text(details, R.id.ratingAverageTextDetails))
        assertEquals("(5 ratings)", text(details, R.id.ratingCountTextDetails))
        assertEquals(4.4f, details.findViewById<RatingBar>(R.id.ratingbarInitiativesDetails).rating, 0.01f)
        assertEquals(a.getString(R.string.done_status_edit), text(details, R.id.statusInitiativesDetails))
        // No rate action is shown, because this proposal has the done status.
        assertFalse(shown(details, R.id.rateText))
        val pager = details.findViewById<ViewPager>(R.id.viewPagerInitiative)
        assertEquals(1, pager.adapter!!.count)
        pager.getChildAt(0).performClick()
        TestHost.waitFor("the picture full screen") { a.findViewById<ImageView>(R.id.imageDetailsSubsections)?.drawable != null }

        // Two back presses return from the full-screen picture and the details to the tabs.
        a.onBackPressed()
        a.onBackPressed()
        a.findViewById<TabLayout>(R.id.tabLayoutInitiatives).getTabAt(1)!!.select()
        TestHost.waitFor("my proposals") { texts(a, R.id.initiativesListView).contains("Bibliotecă în aer liber în Buftea") }
        // The first tab showed this title and the second does not, so that tab is filtered to the
        // account's own proposals.
        assertFalse(texts(a, R.id.initiativesListView).contains("Colectarea separată a uleiului uzat"))
    }

    @Test
    fun rateAProposalOpenForFeedback() {
        login("ana.popescu@example.com", "Verificat2024")
        val a = Robolectric.buildActivity(InitiativesProposalsActivity::class.java, fromDashboard(R.string.proposals)).setup().get()
        TestHost.waitFor("all proposals") { texts(a, R.id.initiativesListView).contains("Bibliotecă în aer liber în Buftea") }
        // ana has rated this one already.
        click(a.findViewById(R.id.initiativesListView), "Bibliotecă în aer liber în Buftea")
        // This account has already rated this proposal, so no rate action is shown.
        assertFalse(shown(details(a), R.id.rateText))
        a.onBackPressed()

        // Waits until the details fragment is removed, so the next tap lands on the list and not
        // on the old details.
        TestHost.waitFor("the list") { a.supportFragmentManager.findFragmentByTag("initiatives_proposals_details_fragment") == null }
        click(a.findViewById(R.id.initiativesListView), "Pistă de biciclete Otopeni – Voluntari")
        var details = details(a)
        // 4.25 over 4 ratings is a total of 17; adding a 5 makes 22 over 5, which is the 4.4
        // expected after rating.
        assertEquals("4.25/5", text(details, R.id.ratingAverageTextDetails))
        assertEquals("(4 ratings)", text(details, R.id.ratingCountTextDetails))
        details.findViewById<View>(R.id.rateText).performClick()
        TestHost.waitFor("the rating screen") { shown(a, R.id.rateInitiativeLayout) }
        a.findViewById<RatingBar>(R.id.ratingbarRate).rating = 5f
        a.findViewById<View>(R.id.rateInitiativeLayout).performClick()

        TestHost.waitFor("the thanks") { alert() == a.getString(R.string.rate_success) }
        // The details are looked up again after the rating screen closes, because the view read
        // earlier can no longer be relied on.
        details = details(a)
        assertEquals("4.4/5", text(details, R.id.ratingAverageTextDetails))
        assertEquals("(5 ratings)", text(details, R.id.ratingCountTextDetails))
        // The rate action disappears once this account has rated.
        assertFalse(shown(details, R.id.rateText))
    }

    @Test
    fun proposalsNeedAVerifiedUserAndAnExpiredSessionLogsOut() {
        login("radu.stan@example.com", "Asteptare2024")
        var a = Robolectric.buildActivity(InitiativesProposalsActivity::class.java).setup().get()
        a.findViewById<View>(R.id.initiativesLayout).performClick()
        // An unverified account gets an alert from the proposals entry, just as with problems.
        assertEquals(a.getString(R.string.initiatives_error_active_user), alert())
        a.findViewById<TabLayout>(R.id.tabLayoutInitiatives).getTabAt(1)!!.select()
        TestHost.waitFor("the account notice") { shown(a, R.id.noActiveUserLayout) }
        assertFalse(shown(a, R.id.sendInitiativeLayout))

        login("ioana.marin@example.com", "Verificata2024")
        a = Robolectric.buildActivity(InitiativesProposalsActivity::class.java).setup().get()
        a.findViewById<TabLayout>(R.id.tabLayoutInitiatives).getTabAt(1)!!.select()
        // A verified account with no proposals of its own gets the empty text.
        TestHost.waitFor("the empty view") { text(a, R.id.errorMessage) == a.getString(R.string.empty_initiatives) }
        a.findViewById<View>(R.id.initiativesLayout).performClick()
        TestHost.waitFor("the send form") { shown(a, R.id.sendInitiativeLayout) }
        a.findViewById<View>(R.id.sendInitiativeLayout).performClick()
        // An empty proposal form flags type, description and place together.
        assertTrue(shown(a, R.id.errorTypeInitiative) && shown(a, R.id.errorDescriptionInitiative) && shown(a, R.id.errorMapInitiative))

        // mihai has not rated proposal 1; his session ends before the rating is sent.
        login("mihai.ionescu@example.com", "Parola-Mihai1")
        a = Robolectric.buildActivity(InitiativesProposalsActivity::class.java).setup().get()
        TestHost.waitFor("all proposals") { texts(a, R.id.initiativesListView).contains("Pistă de biciclete Otopeni – Voluntari") }
        click(a.findViewById(R.id.initiativesListView), "Pistă de biciclete Otopeni – Voluntari")
        details(a).findViewById<View>(R.id.rateText).performClick()
        TestHost.waitFor("the rating screen") { shown(a, R.id.rateInitiativeLayout) }
        // The session ends between opening the rating screen and sending the rating.
        expireSession()
        a.findViewById<View>(R.id.rateInitiativeLayout).performClick()
        sessionExpiredThenOk(a)
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in through the real login screen. */
    private fun user() = Select().from(User::class.java).executeSingle<User>()

    /** The server no longer knows the stored token. */
    private fun expireSession() = user()!!.apply { accessToken = "expired" }.save()

    /**
     * Checks the expired-session handling in order: the local user row is deleted, the session
     * alert is shown, and confirming it finishes the activity. Each step is awaited because the
     * refused call returns asynchronously.
     */
    private fun sessionExpiredThenOk(a: Activity) {
        TestHost.waitFor("the local log out") { user() == null }
        assertEquals(a.getString(R.string.session_expired), alert())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.waitFor("the screen to close") { a.isFinishing }
    }

    /**
     * Fills the first slot from the gallery and the second from the camera, as the system pickers
     * answer; a picker the user backs out of (gallery first, camera for the third slot) adds nothing.
     */
    private fun pickPhotos(a: Activity) {
        val gallery = photo(File(a.filesDir, "gallery.jpg"), Color.RED)
        a.findViewById<View>(R.id.firstImageLayout).performClick()
        // The first gallery attempt is cancelled with no data, so the slot stays empty; the second
        // tap answers with the file's Uri.
        shadowOf(a).receiveResult(choose(a, R.string.gallery), Activity.RESULT_CANCELED, null)
        a.findViewById<View>(R.id.firstImageLayout).performClick()
        shadowOf(a).receiveResult(choose(a, R.string.gallery), Activity.RESULT_OK, Intent().setData(Uri.fromFile(gallery)))
        a.findViewById<View>(R.id.secondImageLayout).performClick()
        val camera = choose(a, R.string.camera)
        // Camera results carry no data, so the photo is written to the pictures folder after the
        // camera intent is started and before its result is delivered.
        photo(File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picFolder/android.jpg"), Color.BLUE)
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null)
        a.findViewById<View>(R.id.thirdImageLayout).performClick()
        // A cancelled camera pick for the third slot leaves that slot empty.
        shadowOf(a).receiveResult(choose(a, R.string.camera), Activity.RESULT_CANCELED, null)
    }

    /** Taps a choice of the picker dialog; returns what it started for a result. */
    private fun choose(a: Activity, choice: Int): Intent {
        // Takes the latest alert dialog to be the picker the tap just opened, and finds the choice
        // by its label, so the order of the choices does not matter.
        val list = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView
        // first throws if no item has the wanted label, which fails the test.
        list.performItemClick(null, (0 until list.adapter.count).first { list.adapter.getItem(it) == a.getString(choice) }, 0)
        // Returns the activity the item tap started for a result; receiveResult matches its answer
        // to that request.
        return shadowOf(a).nextStartedActivityForResult.intent
    }

    private fun photo(file: File, color: Int): File {
        // Creates the parent folder so the camera path exists; nothing changes if it is already
        // there.
        file.parentFile!!.mkdirs()
        // A 40 by 30 bitmap in one colour, saved as JPEG at quality 90, gives a small file that
        // still decodes as an image; red and blue tell the two slots apart.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    private fun details(a: InitiativesProposalsActivity): View {
        // isShown is true only once the fragment's view is attached and visible, not merely once
        // the fragment has been added.
        TestHost.waitFor("the details") { a.supportFragmentManager.findFragmentByTag("initiatives_proposals_details_fragment")?.view?.isShown == true }
        // requireView throws if the view is gone between the wait and this call.
        return a.supportFragmentManager.findFragmentByTag("initiatives_proposals_details_fragment")!!.requireView()
    }

    /** The end of a pull on the list (its animation needs drawing, so the listener is run as it would). */
    private fun refresh(swipe: SwipeRefreshLayout) {
        // The layout is put into its refreshing state, as after a real pull, and then the listener
        // is read from the private mListener field by reflection and called.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Returns null when no dialog has been shown; it reads the message of whichever AlertDialog
     * was shown last.
     */
    private fun alert() = ShadowAlertDialog.getLatestAlertDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)?.text?.toString()

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)?.text?.toString()

    /**
     * isShown requires the view and all of its parents to be visible and attached, so a hidden
     * form reads as not shown.
     */
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id)?.isShown == true

    private fun shown(v: View, id: Int) = v.findViewById<View>(id)?.isShown == true

    private fun list(a: Activity, id: Int) = a.findViewById<ListView>(id)

    /**
     * Zero when the list or its adapter is missing, so waits on a count keep polling instead of
     * throwing.
     */
    private fun count(a: Activity, id: Int) = list(a, id)?.adapter?.count ?: 0

    /**
     * Empty when the view is absent, so contains checks keep polling instead of failing on null.
     */
    private fun texts(a: Activity, id: Int) = a.findViewById<View>(id)?.let { TestHost.texts(it) } ?: emptyList()

    /** Taps the view showing that text (or the nearest parent that takes taps). */
    private fun click(root: View, text: String) {
        // Matches only a visible TextView with exactly this text; the first one found depth first
        // wins.
        var v: View = find(root) { it is TextView && it.text.toString() == text && it.isShown }
            ?: throw AssertionError("no \"$text\" on screen")
        // Climbs to the nearest ancestor with a click listener; if none exists below the root, the
        // cast of the root's parent fails and ends the test.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    private fun find(v: View, p: (View) -> Boolean): View? {
        if (p(v)) return v
        // Depth first, children in index order, stopping at the first match.
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }
}
