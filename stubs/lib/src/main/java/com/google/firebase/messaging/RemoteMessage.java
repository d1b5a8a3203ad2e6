// Stand-in for Firebase's RemoteMessage: a received push message with its data and optional notification.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> mData;
    private final Notification mNotification;

    /** A message with these data; it carries a notification when the title or the body is not null. */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        mData = Collections.unmodifiableMap(data != null ? new LinkedHashMap<>(data) : new LinkedHashMap<>());
        mNotification = title != null || body != null ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return mData;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return mNotification;
    }

    public static final class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
