package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for firebase-iid's FirebaseInstanceId (only AndroidX builds are served): the device's push
 * token, a random UUID string kept in the SharedPreferences file "firebase_iid" (key "token").
 * FirebaseInstanceIdService makes it and hands this class the application context; until then
 * getToken() returns null, as the real one did before registration.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static Context appContext;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only reads the stored token; the library's getToken also starts fetching one when none
     * exists yet.
     */
    public String getToken() {
        return appContext == null ? null : prefs().getString("token", null);
    }

    /** Makes and stores a token if the device has none; returns true when one was made. */
    boolean makeTokenIfMissing() {
        if (getToken() != null) {
            return false;
        }
        prefs().edit().putString("token", UUID.randomUUID().toString()).commit();
        return true;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
    }
}
