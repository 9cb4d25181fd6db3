package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for firebase-iid's FirebaseInstanceIdService (only AndroidX builds are served; newer
 * Firebase has no such class). Starting it (manifest action "com.google.firebase.INSTANCE_ID_EVENT")
 * makes the device's token if there is none yet and then calls onTokenRefresh on the main thread; a
 * device that already has a token is left as it is. Then the service stops.
 */
public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseInstanceId.setContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Only starting this service makes a token, while the library makes one itself when
            // the app starts.
            if (FirebaseInstanceId.getInstance().makeTokenIfMissing()) {
                onTokenRefresh();
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
