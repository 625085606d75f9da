package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging (AAR only, not served here): Google's messaging service is
 * not reachable, so no token is made and no message arrives by itself; the app's
 * FirebaseMessagingService gets only the messages that are handed to it.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
