package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for firebase-messaging's FirebaseMessagingService (only AndroidX builds are served): a
 * message is delivered by starting the service (manifest action "com.google.firebase.MESSAGING_EVENT")
 * with the data payload as string extras. Each start turns the extras into a RemoteMessage, calls
 * onMessageReceived on the main thread, then stops the service.
 */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                // The library calls onMessageReceived on a worker thread; here it runs on the main
                // thread.
                onMessageReceived(new RemoteMessage(intent.getExtras()));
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
