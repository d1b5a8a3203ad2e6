package ro.mellelix.cj_ilfov.jobs

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.TestHost
import ro.mellelix.cj_ilfov.activities.subsections.SubsectionsActivity
import ro.mellelix.cj_ilfov.adapters.SubsectionsCategoryAdapter
import ro.mellelix.cj_ilfov.fragments.subsections.SubsectionsCategoryFragment
import ro.mellelix.cj_ilfov.fragments.subsections.map.MapFragment

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CityFilterMapTest {
    @After
    fun finish() = TestHost.settle()

    @Before
    fun start() = TestHost.start()

    /**
     * Keeps the part of each row string before " | ", so assertions compare titles only.
     */
    private fun titles(screen: SubsectionsActivity) = Ui.rows(Ui.list(screen)!!).map { it.substringBefore(" | ") }

    /**
     * The list's adapter, cast so the tests can read the list object it currently holds.
     */
    private fun adapter(screen: SubsectionsActivity) = Ui.list(screen)!!.adapter as SubsectionsCategoryAdapter

    private fun map(screen: SubsectionsActivity): Pair<MapFragment, GoogleMap> {
        // The fragment is looked up again on each check, since it is added only after the tap that
        // opens it. The wait ends once the fragment has its GoogleMap.
        val fragment = { screen.supportFragmentManager.findFragmentByTag("map_fragment") as MapFragment? }
        TestHost.waitFor("the map") { fragment()?.googleMapView != null }
        return fragment()!! to fragment()!!.googleMapView!!
    }

    @Test
    fun sectionListsItsSubsectionsAndHotelsHaveTabsRefreshAndAnEmptyView() {
        val main = Ui.dashboard()
        // Clicks the see-all control that sits in the same parent as the section's title text.
        Ui.text(main.window.decorView, "Transport and locations").let { (it.parent as View).findViewById<View>(R.id.seeAllLayout).performClick() }
        val screen = Ui.next(main) as SubsectionsActivity
        Ui.tap(screen.window.decorView, "Hotels, restaurants and cafés")
        TestHost.waitFor("the hotels") { Ui.list(screen)?.adapter?.count ?: 0 > 0 }
        assertEquals(listOf("Hotelul Lacul Verde"), titles(screen))
        // This is the list held before the refresh. The wait ends when the adapter holds a
        // different list object, which shows the refresh replaced it even though the titles stay
        // the same.
        val before = adapter(screen).subsectionsDetailsList
        Ui.refresh(screen.findViewById(R.id.swipeLayoutCategory))
        TestHost.waitFor("the hotels again") { adapter(screen).subsectionsDetailsList !== before }
        assertEquals(listOf("Hotelul Lacul Verde"), titles(screen))

        val tabs = screen.findViewById<TabLayout>(R.id.tabLayoutSubsections)
        // The second tab lists restaurants. The third has no rows, so the screen shows the empty
        // view with its message and no retry button.
        tabs.getTabAt(1)!!.select()
        TestHost.waitFor("the restaurants") { titles(screen) == listOf("Restaurantul La Fântână") }
        tabs.getTabAt(2)!!.select()
        TestHost.waitFor("the empty view") { screen.findViewById<View>(R.id.error_view).isShown }
        assertEquals("There are no hotels, restaurants and cafés", screen.findViewById<TextView>(R.id.error_message).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.retry_cardView).visibility)
    }

    @Test
    fun cityFilterShowsTheSearchAndRemovingItRestoresTheList() {
        val screen = Ui.tile(Ui.dashboard(), "Museums")
        val root = screen.window.decorView
        // The museum list without a city filter has two rows.
        TestHost.waitFor("the museums") { Ui.list(screen)?.adapter?.count == 2 }
        Ui.tap(root, "Choose a city")
        TestHost.waitFor("the cities") { screen.findViewById<ListView>(R.id.citiesList)?.adapter?.count ?: 0 > 0 }
        assertEquals(listOf("Măgurele", "Mogoșoaia"), Ui.rows(screen.findViewById(R.id.citiesList)))

        // Choosing a city replaces the list with that city's museums and puts the city's name in
        // the filter text.
        Ui.tap(root, "Măgurele")
        TestHost.waitFor("the museums of Măgurele") { Ui.list(screen)?.isShown == true && titles(screen) == listOf("Muzeul Științei Măgurele") }
        assertEquals("Măgurele", screen.findViewById<TextView>(R.id.cityTextFilter).text.toString())

        // Tapping the chosen city's name again removes the filter: both museums return and the
        // filter text goes back to its prompt.
        Ui.tap(root, "Măgurele")
        TestHost.waitFor("every museum") { titles(screen).size > 1 }
        assertEquals(setOf("Muzeul Palatului Mogoșoaia", "Muzeul Științei Măgurele"), titles(screen).toSet())
        // The set comparison ignores order, so this count also rules out a duplicated row.
        assertEquals(2, titles(screen).size)
        assertEquals("Choose a city", screen.findViewById<TextView>(R.id.cityTextFilter).text.toString())
    }

    @Test
    fun removingTheCityAfterARefreshListsFromTheFirstPage() {
        val screen = Ui.tile(Ui.dashboard(), "Hospitals, polyclinics and pharmacies")
        val root = screen.window.decorView
        TestHost.waitFor("the hospitals") { titles(screen).size == 2 }
        Ui.tap(root, "Choose a city")
        TestHost.waitFor("the cities") { screen.findViewById<ListView>(R.id.citiesList)?.adapter?.count ?: 0 > 0 }
        Ui.tap(root, "Voluntari")
        TestHost.waitFor("the hospital of Voluntari") { Ui.list(screen)?.isShown == true && titles(screen) == listOf("Spitalul Orășenesc Voluntari") }
        val before = adapter(screen).subsectionsDetailsList
        Ui.refresh(screen.findViewById(R.id.swipeLayoutCategory))
        TestHost.waitFor("the hospital again") { adapter(screen).subsectionsDetailsList !== before }
        // as when the list has been scrolled on to its second page
        screen.supportFragmentManager.fragments.filterIsInstance<SubsectionsCategoryFragment>().single().pageNumber = 2
        // With the page number forced to 2, removing the city must still list both hospitals, that
        // is, the first page again.
        Ui.tap(root, "Voluntari")
        TestHost.waitFor("every hospital") { titles(screen).size == 2 }
        assertEquals("Choose a city", screen.findViewById<TextView>(R.id.cityTextFilter).text.toString())
    }

    @Test
    fun offlineListShowsTheErrorViewAndRetryLoadsIt() {
        val main = Ui.dashboard()
        // The parks tile opens while offline, so its first load fails and shows the error view
        // with its message.
        Ui.offline(main, true)
        val screen = Ui.tile(main, "Parks")
        TestHost.waitFor("the error view") { screen.findViewById<View>(R.id.error_view)?.isShown == true }
        assertEquals("Could not load parks", screen.findViewById<TextView>(R.id.error_message).text.toString())
        // the download's own thread has met the lost connection too (its alert), before it returns
        TestHost.waitFor("the offline alert") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Back online, the retry button reloads the list, and its two parks replace the error
        // view.
        Ui.offline(main, false)
        screen.findViewById<View>(R.id.retry_cardView).performClick()
        TestHost.waitFor("the parks") { Ui.list(screen)!!.adapter.count == 2 }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.error_view).visibility)
    }

    @Test
    fun eachSubsectionLoadsItsOwnList() {
        val main = Ui.dashboard()
        val expected = mapOf<String, Set<String>>(
            "Tourist routes" to setOf("Traseul mănăstirilor din nord", "Circuitul parcurilor și lacurilor"),
            "Public transport routes" to setOf("Linia R1 Voluntari – Otopeni - Voluntari – Primărie <-> Otopeni – Sala Polivalentă",
                "Linia R2 Buftea – Chitila - Buftea – Gară <-> Chitila – Centru", "Linia R3 Popești-Leordeni – Bragadiru - Popești-Leordeni – Piață <-> Bragadiru – Primărie"),
            "Ticket offices and passes" to setOf("Casa de bilete Voluntari", "Casa de bilete Otopeni", "Casa de bilete Buftea"),
            "County roads" to setOf("DJ 101 Voluntari – Snagov", "DJ 602 Chitila – Buftea", "DJ 401 Popești-Leordeni – Bragadiru", "DJ 100 Otopeni – Mogoșoaia"),
            "Health" to setOf("Centrul de permanență medicală Otopeni", "Caravana medicală județeană"),
            "Public services" to setOf("Evidența persoanelor – ghișeu unic", "Serviciul de stare civilă"),
            "Ilfov County" to setOf("Istoria județului", "Geografie și climă", "Consiliul Județean"),
            "Strategic projects" to setOf("Centura metropolitană Nord", "Spitalul Județean nou", "Rețeaua velo metropolitană"),
            "Police stations" to setOf("Poliția Orașului Voluntari", "Poliția Orașului Bragadiru"),
        )
        // Each tile opens a new screen, which is checked and then finished before the next tile is
        // tapped.
        for ((tile, rows) in expected) {
            val screen = Ui.tile(main, tile)
            TestHost.waitFor("the list of $tile") { Ui.list(screen)?.adapter?.count ?: 0 > 0 }
            // The tile's name is the assertion message, which tells which list differed.
            assertEquals(tile, rows, titles(screen).toSet())
            screen.finish()
        }
    }

    @Test
    fun tourStopsAndLineStationsShowAsNumberedMarkersThePagerFollows() {
        val main = Ui.dashboard()
        val tours = Ui.tile(main, "Tourist routes")
        Ui.open(tours, "Traseul mănăstirilor din nord")
        val stops = tours.findViewById<android.view.ViewGroup>(R.id.pointsOfInterestContainer)
        // The tour's stops are numbered from 1 in route order, and each row's texts are joined
        // with a space.
        assertEquals(listOf("1 Mănăstirea Snagov", "2 Conacul din Buftea", "3 Baza de agrement Lacul Snagov"),
            (0 until stops.childCount).map { Ui.texts(stops.getChildAt(it)).joinToString(" ") })
        // The map image opens the map fragment, where the tour's three stops become three markers
        // joined by a route line.
        tours.findViewById<View>(R.id.mapImage).performClick()
        val (fragment, googleMap) = map(tours)
        assertEquals(3, googleMap.markers.size)
        assertTrue(googleMap.polylines.isNotEmpty())
        // Marker icons are compared by bitmap with the ones the fragment draws for a number,
        // unselected here; markers[1] is stop 2.
        assertTrue(googleMap.markers[1].icon.bitmap.sameAs(fragment.markerUnselected("2")))
        // Clicking the third marker moves the pager to page 2, the third stop.
        googleMap.clickMarker(googleMap.markers[2])
        TestHost.waitFor("the pager on the third stop") { fragment.binding!!.mapPager.currentItem == 2 }
        // a swipe back to the first page highlights the first stop
        fragment.binding!!.mapPager.setCurrentItem(0, false)
        // Moving the pager back redraws the icons: stop 1 is selected, and stop 3 is unselected
        // again.
        assertTrue(googleMap.markers[0].icon.bitmap.sameAs(fragment.markerSelected("1")))
        assertTrue(googleMap.markers[2].icon.bitmap.sameAs(fragment.markerUnselected("3")))

        // the location permission's answer turns on the user's position
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The activity's permission callback, called here directly with the grant, turns on the
        // map's my-location layer.
        tours.onRequestPermissionsResult(101, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(googleMap.isMyLocationEnabled)

        val lines = Ui.tile(main, "Public transport routes")
        Ui.open(lines, "Linia R1 Voluntari – Otopeni", "Linia R1 Voluntari – Otopeni - Voluntari – Primărie <-> Otopeni – Sala Polivalentă")
        val away = lines.findViewById<android.view.ViewGroup>(R.id.inboundContainer)
        val back = lines.findViewById<android.view.ViewGroup>(R.id.outboundContainer)
        assertEquals(listOf("1 Voluntari – Primărie", "2 Pipera Nord", "3 Otopeni – Centru", "4 Otopeni – Sala Polivalentă"),
            (0 until away.childCount).map { Ui.texts(away.getChildAt(it)).joinToString(" ") })
        // The outbound stations are numbered from 1, and the return list's fourth station is the
        // outbound route's first.
        assertEquals("4 Voluntari – Primărie", Ui.texts(back.getChildAt(3)).joinToString(" "))
        // Tapping the schedule link text starts a view intent for that same address.
        Ui.tap(lines.window.decorView, "https://transport.example/r1/orar")
        assertEquals("https://transport.example/r1/orar", shadowOf(lines).nextStartedActivity.dataString)
        away.getChildAt(0).findViewById<View>(R.id.scheduleIcon).performClick()
        // The first station's schedule icon shows the departure times in an alert.
        assertEquals("06:00, 06:30, 07:00, 07:30, 08:00", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        lines.findViewById<View>(R.id.seeMapInbound).performClick()
        val (lineMap, lineGoogleMap) = map(lines)
        // The line map shows one numbered marker per outbound station, four here.
        assertEquals(4, lineGoogleMap.markers.size)
        assertTrue(lineGoogleMap.markers[3].icon.bitmap.sameAs(lineMap.markerUnselected("4")))

        // a ticket office row opens the map of that office: one plain marker, highlighted with the pager on it
        val shops = Ui.tile(main, "Ticket offices and passes")
        // The wait is on the list's child views, the rows actually laid out, rather than on its
        // adapter.
        TestHost.waitFor("the ticket offices") { Ui.list(shops)?.childCount ?: 0 > 0 }
        Ui.tap(shops.window.decorView, "Casa de bilete Otopeni")
        val (shopMap, shopGoogleMap) = map(shops)
        // A ticket office has no number: its single marker, at the office's coordinates, uses the
        // selected icon drawn with a null label.
        assertEquals(listOf(LatLng(44.5495, 26.0725)), shopGoogleMap.markers.map { it.position })
        assertTrue(shopGoogleMap.markers[0].icon.bitmap.sameAs(shopMap.markerSelected(null)))
    }
}
