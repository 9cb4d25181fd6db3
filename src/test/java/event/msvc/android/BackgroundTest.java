/*
 * Starts the push and location services directly through Robolectric and checks their effects on
 * notifications, preferences and the backend's records. Each test first signs in or starts the
 * backend, because the services read the session and call the server. Private and static fields of
 * MyService are reached by reflection. Record counts are taken before acting, so data left by
 * earlier tests does not change the outcome.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.MOBILE;
import static event.msvc.android.AppTest.backend;
import static event.msvc.android.AppTest.nextStarted;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import event.msvc.android.fcm.AppFirebaseInstanceIdService;
import event.msvc.android.fcm.AppFirebaseMessagingService;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.services.MyService;
import event.msvc.android.ui.activity.AgendaActivity;
import event.msvc.android.utils.PrefsUtil;

/** Jobs 39 (push message), 40 (push token), 41 (geofence alerts, MyService's thread). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * The shared application, whose notification manager and permissions the tests read and set.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushMessageShowsANotificationThatOpensItsTab() throws Exception {
        AppTest.signIn();
        // The extras are the message's data: title and body fill the notification, and
        // event_tab_id picks the tab it opens.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, AppFirebaseMessagingService.class)
                .putExtra("title", "Agenda changed").putExtra("body", "The keynote moves to 10:30")
                .putExtra("event_tab_id", "102");
        Robolectric.buildService(AppFirebaseMessagingService.class, message).create().startCommand(0, 1);
        Intent later = new Intent(message).putExtra("title", "New photos").putExtra("event_tab_id", "103");
        // A second message for another tab, sent with a new start id; both notifications must stay
        // shown.
        Robolectric.buildService(AppFirebaseMessagingService.class, later).create().startCommand(0, 2);

        // The earlier notification still opens its own tab.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        // The test does not rely on the manager's order; it picks the agenda notification by its
        // title.
        Notification agenda = "Agenda changed".equals(shadowOf(shown.get(0)).getContentTitle().toString()) ? shown.get(0) : shown.get(1);
        assertEquals("Agenda changed", shadowOf(agenda).getContentTitle().toString());
        // The last saved intent is the screen the tap lands on; starting it leads on to the tab's
        // own screen.
        Intent[] tap = shadowOf(agenda.contentIntent).getSavedIntents();
        AppTest.start(tap[tap.length - 1]);
        Intent tab = nextStarted();
        assertEquals(AgendaActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("102", ((PageDataList) tab.getSerializableExtra("page_data")).getEventTabId());
    }

    @Test
    public void pushTokenIsKeptAndSentAtOtpSignIn() throws Exception {
        // Starting the token service stores a token under pref_fcm_token.
        Robolectric.buildService(AppFirebaseInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        String token = new PrefsUtil(app).getString("pref_fcm_token");
        assertFalse(token.isEmpty());
        // Uses a number of its own, so the backend user record checked below belongs to this
        // sign-in.
        AppTest.otpSignIn("9876500002");
        assertEquals(token, backend.user("9876500002").fcmToken);
    }

    @Test
    public void serviceFetchesFencesAndReportsAFixInsideOne() throws Exception {
        AppTest.signIn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Counted first, because the backend keeps records from earlier tests in the run.
        int before = backend.records("geo_alert", MOBILE).size();
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        MyService service = controller.get();
        Field callback = MyService.class.getDeclaredField("locationCallback");
        // The callback is set only after the fence list has arrived, so this waits for the fetch.
        waitFor(() -> get(callback, service) != null);

        Location fix = new Location("fused");
        fix.setLatitude(19.0657);
        fix.setLongitude(72.8684);
        ((LocationCallback) get(callback, service)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        waitFor(() -> backend.records("geo_alert", MOBILE).size() > before);
        List<Map<String, Object>> alerts = backend.records("geo_alert", MOBILE);
        assertEquals(before + 1, alerts.size());
        // The new record names fence 1.
        assertEquals(1, alerts.get(alerts.size() - 1).get("geo_id"));

        // A later poll runs on the service's own thread, which has no Looper.
        Throwable[] died = new Throwable[1];
        Thread poll = new Thread(service::pollGeoFences);
        // Captures whatever kills the thread, because an exception there would not otherwise fail
        // the test.
        poll.setUncaughtExceptionHandler((t, e) -> died[0] = e);
        poll.start();
        poll.join();
        assertNull(died[0]);

        controller.destroy();
        // Destroying the service ends its loop, which shows as isRunning turning false.
        waitFor(() -> !service.isRunning);
    }

    @Test
    public void serviceFetchesFencesAgainAfterARefusedReply() throws Exception {
        AppTest.startBackend();
        // The fence list is static: start empty, so a list that an earlier test fetched does not count.
        Field list = MyService.class.getDeclaredField("geoFenceDataList");
        list.setAccessible(true);
        // Reset to an empty list because the field is static and keeps whatever an earlier test
        // fetched.
        list.set(null, new ArrayList<>());
        MyService service = Robolectric.buildService(MyService.class).create().get();
        // No session yet, so the first reply's status is false; the next poll fetches again.
        service.pollGeoFences();
        AppTest.signIn();
        service.pollGeoFences();
        Field callback = MyService.class.getDeclaredField("locationCallback");
        waitFor(() -> get(callback, service) != null);
        // The second poll fetched two fences, showing that the refused reply left the list to be
        // fetched again.
        assertEquals(2, ((List<?>) list.get(null)).size());
    }

    private static Object get(Field field, Object target) {
        try {
            // Called on each read because the fields are private.
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
