package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for firebase-messaging's RemoteMessage (only AndroidX builds are served): a data message,
 * its payload made from a Bundle (the extras of the Intent delivered to FirebaseMessagingService),
 * each non-null value as a string.
 */
public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    @SuppressWarnings("deprecation")
    public RemoteMessage(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    // Non-strings are kept as text; the library's getData skips them and
                    // google.-prefixed keys.
                    data.put(key, String.valueOf(value));
                }
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
