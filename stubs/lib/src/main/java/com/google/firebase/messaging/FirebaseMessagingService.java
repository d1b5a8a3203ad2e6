// Stand-in for Firebase's FirebaseMessagingService: a Service whose subclasses get pushed messages and new tokens.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public FirebaseMessagingService() {
    }

    /** Called with each message pushed to this device. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the device token changes. */
    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
