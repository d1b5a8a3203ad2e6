// Stand-in for Firebase's FirebaseMessaging: records topic subscriptions instead of sending them to a server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final String TOPICS_PREFIX = "/topics/";

    private final Set<String> mTopics = Collections.synchronizedSet(new LinkedHashSet<>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes to the topic; the task fails with IllegalArgumentException for an invalid topic name. */
    public Task<Void> subscribeToTopic(String topic) {
        String name = topic != null && topic.startsWith(TOPICS_PREFIX) ? topic.substring(TOPICS_PREFIX.length()) : topic;
        if (name == null || !TOPIC.matcher(name).matches()) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        mTopics.add(name);
        return Tasks.forResult(null);
    }

    /** Test hook: the topics subscribed to so far, in order. */
    public Set<String> getSubscribedTopics() {
        synchronized (mTopics) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(mTopics));
        }
    }

    /** Test hook: forgets every subscription. */
    public void clearSubscribedTopics() {
        mTopics.clear();
    }
}
