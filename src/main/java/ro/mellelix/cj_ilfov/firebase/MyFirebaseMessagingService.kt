/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification that opens the
 * splash screen. onMessageReceived takes the notification body, or an empty string when there is
 * none, and passes it to sendNotification. That method builds and posts the notification on a
 * channel whose ID is built from notificationApplicationName. Any exception while posting is
 * printed and swallowed.
 */
package ro.mellelix.cj_ilfov.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.activities.splash.SplashActivity
import ro.mellelix.cj_ilfov.helpers.notificationApplicationName

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(m: RemoteMessage) {
        // A data-only message, with no notification part, still yields a notification with empty
        // text.
        val message = if(m.notification?.body != null) m.notification!!.body!! else ""

        sendNotification(message)
    }

    private fun sendNotification(message: String) {
        try {
            val channelId = "general_" + notificationApplicationName

            val intent = Intent(this, SplashActivity::class.java)
            // If the splash activity is already on the back stack, the activities above it are
            // cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // Because of FLAG_ONE_SHOT, this pending intent can be sent only once. From Android 12 a
            // pending intent must say whether it is mutable, or it is refused.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_logo_icon)
                .setContentText(message)
                .setAutoCancel(false)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

            // The fixed ID 1 means each new notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(1, notificationBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        private val TAG = "MyGcmListenerService"
    }
    override fun onNewToken(s: String) {
        super.onNewToken(s)
    }
}
