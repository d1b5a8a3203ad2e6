/*
 * Drives the notifications screen and the push path end to end under Robolectric on a small phone
 * configuration, checking both what the list shows and what the server holds for the same account.
 * Each test logs in through the inherited account steps, then opens NotificationsActivity or the
 * dashboard. The tests poll with TestHost.waitFor because loading pages, marking them read and
 * registering the device token all finish asynchronously. The last two tests compare the device's
 * Firebase token with the server's token list, and the final one passes a message straight to the
 * messaging service and inspects the notification it posts.
 */
package ro.mellelix.cj_ilfov.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.ListView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.TestHost
import ro.mellelix.cj_ilfov.activities.notifications.NotificationsActivity
import ro.mellelix.cj_ilfov.activities.splash.SplashActivity
import ro.mellelix.cj_ilfov.firebase.MyFirebaseMessagingService

/** Notifications and push from the program's start against the stand-in (a phone on which a page does not fit). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationsTest : AccountSteps() {
    /**
     * Reads the unread counter from the server's copy of the user, so a test can see the app's
     * mark-read calls take effect on the server and not only on screen.
     */
    private fun unread(token: String?) = serverUser(token).getInt("unread_notifications_count")

    @Test
    fun verifiedUserSeesNewOnesMarkedAndTheNextPageOnScroll() {
        // mihai has 12 notifications, 10 a page; the newest and the 11th are unread.
        val token = logIn("mihai.ionescu@example.com", "Parola-Mihai1").accessToken
        val notifications = open(NotificationsActivity::class.java)
        val list = notifications.findViewById<ListView>(R.id.notificationsListView)
        // Both conditions are needed: the adapter can hold a full page of 10 before the list has
        // laid out more than one row, and the rows read below must already exist.
        TestHost.waitFor("the first page") { list.adapter.count == 10 && list.childCount > 1 }
        // The first page must not fit on this screen size (last visible position below 9), so the
        // second page should load only when the test scrolls.
        assertTrue(list.lastVisiblePosition < 9)
        assertEquals("Problemă rezolvată", text(rows(list)[0], R.id.notificationTitle))
        // Row 0 is unread and row 1 is read, so the new marker has to follow each item's own state
        // rather than its position.
        assertEquals(listOf(true, false), rows(list).take(2).map { shown(it, R.id.new_layout) })
        // A while after showing a page, the app marks it read on the server.
        TestHost.waitFor("the first page marked read") { unread(token) == 1 }

        // Selecting index 9, the last loaded row, reaches the end of the list and is expected to
        // trigger the request for the second page.
        list.setSelection(9)
        // The loader must be gone as well as the rows being present, so the rows checked below are
        // not still covered by it.
        TestHost.waitFor("the next page") { list.adapter.count >= 12 && !shown(screen(notifications), R.id.fragment_loading) }
        list.setSelection(11)
        TestHost.waitFor("the last rows") { list.lastVisiblePosition == 11 }
        // The last two of 12 are the 11th (unread) and the 12th (read), so the marker must also
        // work for items from the second page.
        assertEquals(listOf(true, false), rows(list).takeLast(2).map { shown(it, R.id.new_layout) })
        // The count drops from 1 to 0 only after the second page is also marked read.
        TestHost.waitFor("the next page marked read") { unread(token) == 0 }
        // Exactly 12 rows: reaching the end of the last page appended nothing more.
        assertEquals(12, list.adapter.count)
    }

    @Test
    fun notVerifiedAndEmptyViews() {
        logIn("radu.stan@example.com", "Asteptare2024")
        // An account that is not verified gets the account notice in place of a list.
        assertTrue(shown(screen(open(NotificationsActivity::class.java)), R.id.noActiveUserLayout))

        logIn("ioana.marin@example.com", "Verificata2024")
        val empty = screen(open(NotificationsActivity::class.java))
        // A verified account with no notifications gets the error view with the empty text.
        TestHost.waitFor("the empty view") { shown(empty, R.id.errorView) }
        assertEquals(str(R.string.no_notification_active), text(empty, R.id.errorMessage))
        assertFalse(shown(empty, R.id.noActiveUserLayout) || shown(empty, R.id.retryCardView))
    }

    @Test
    fun offlineShowsTheErrorViewWithNoLoaderOverIt() {
        logIn("mihai.ionescu@example.com", "Parola-Mihai1")
        // The network is off before the screen opens, so the very first load fails.
        Ui.offline(ctx, true)
        val offline = screen(open(NotificationsActivity::class.java))
        TestHost.waitFor("the error view") { shown(offline, R.id.errorView) }
        assertEquals(str(R.string.general_error), text(offline, R.id.errorMessage))
        // Lets pending work finish before the check, so a loader shown late over the error view
        // would be caught.
        settle()
        assertFalse(shown(offline, R.id.fragment_loading))
    }

    @Test
    fun aDeviceTokenTheServerNoLongerHasIsRegisteredAgain() {
        val (email, password) = newAccount()
        // The phone keeps a token from an earlier start; the server's list is empty.
        val serverToken = logIn(email, password).apply { fcmToken = "old-device"; save() }.accessToken
        // Once the dashboard is reached, the server list must end up with exactly one entry, the
        // device's current token, even though the phone had only the old one stored.
        dashboard()
        val device = FirebaseInstanceId.getInstance().instanceId.result!!.token
        TestHost.waitFor("the device token on the server") {
            JSONArray(api("client/user/fcm-tokens", serverToken).second).let { it.length() == 1 && it.getJSONObject(0).getString("token") == device }
        }
    }

    @Test
    fun afterLogInTheDeviceTokenReplacesOldOnesAndAPushOpensTheApp() {
        val (email, password) = newAccount()
        // Logs in directly through the API to get a server token and add an old device token, so
        // the app's own login below finds an entry it must replace.
        val session = JSONObject(api("client/login", null, "email" to email, "password" to password).second)
        val serverToken = session.getJSONObject("token").getString("access_token")
        api("client/user/fcm-tokens", serverToken, "token" to "old-device", "type" to "android")

        logIn(email, password)
        dashboard()
        val device = FirebaseInstanceId.getInstance().instanceId.result!!.token
        fun tokens() = JSONArray(api("client/user/fcm-tokens", serverToken).second)
        // A single entry equal to the device token means the old token was removed, not kept
        // alongside the new one.
        TestHost.waitFor("the device token alone on the server") { tokens().let { it.length() == 1 && it.getJSONObject(0).getString("token") == device } }
        // The id the server assigned to that entry must match the one kept on the local user row.
        assertEquals(tokens().getJSONObject(0).getInt("id"), user()!!.fcmTokenID)

        // A push handed to the registered messaging service posts a notification that opens the app.
        val services = ctx.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(ctx.packageName), 0)
        // The package must route Firebase message events to this service and to exactly one
        // service.
        assertEquals(MyFirebaseMessagingService::class.java.name, services.single().serviceInfo.name)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The message goes straight to the service; no real delivery happens.
        service.onMessageReceived(RemoteMessage(mapOf(), "Ilfov", "DJ 101 este închis pentru lucrări."))
        // The service must post with notification id 1, and the message body must become the
        // notification's main text.
        val posted = shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1)
        assertEquals("DJ 101 este închis pentru lucrări.", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Tapping the notification opens the splash screen.
        assertEquals(SplashActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        assertTrue(shadowOf(posted.contentIntent).isImmutable) // else refused from Android 12 on (targetSdk 34)
    }
}
