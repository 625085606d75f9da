package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase Cloud Messaging (see FirebaseMessaging): a message and its data. */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getMessageId() {
        return bundle.getString("google.message_id");
    }

    /** The message's own data: every string entry but the messaging service's "google." keys. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.startsWith("google.") && bundle.get(key) instanceof String) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }
}
