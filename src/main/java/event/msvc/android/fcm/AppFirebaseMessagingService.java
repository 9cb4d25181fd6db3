/*
 * Turns each incoming Firebase message's data map into a system notification that opens
 * HomeActivity. The title and body entries become the notification text, and event_tab_id goes
 * into the launch intent. A TaskStackBuilder wraps that intent in a PendingIntent keyed by a
 * random id, and the same id posts the notification. On Android O and later, a high-importance
 * channel is created first.
 */
package event.msvc.android.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import event.msvc.android.R;
import event.msvc.android.ui.activity.HomeActivity;

import java.util.Map;
import java.util.Random;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only the data payload is read, and Map.get gives null for a missing key, so an absent
        // title, body or event_tab_id becomes a null text or a null extra.
        Map<String,String> message = remoteMessage.getData();
        String title = message.get("title");

        String description = message.get("body");
        String event_tab_id = message.get("event_tab_id");
        Log.d("EVENT TAB ID",""+event_tab_id);

        Intent intent =  new Intent(this, HomeActivity.class);
        intent.putExtra("event_tab_id",event_tab_id);
        intent.putExtra("source","notification");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // addParentStack adds the parent activities declared for HomeActivity in the manifest, so
        // Back from the opened screen returns through them instead of leaving the app.
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(intent);

        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE only exists from API 23, and FLAG_UPDATE_CURRENT lets a matching existing
        // PendingIntent take this intent's extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The id is random in 1000..9998 and serves as both the request code and the notification
        // id, so each notification keeps its own PendingIntent and extras. A repeated id replaces
        // the earlier notification and its PendingIntent.
        int id = new Random().nextInt(8999)+1000;
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(id,flag);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        NotificationCompat.Builder  builder;
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String NOTIFICATION_CHANNEL_ID = "01";
            // Creating a channel whose id already exists does not add a second one, so running
            // this on every message is harmless.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Test", NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            notificationChannel.setDescription("My CHANNEL");
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true);
        }else
        {
            builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true);

        }


        notificationManager.notify(id, builder.build());

    }
}
