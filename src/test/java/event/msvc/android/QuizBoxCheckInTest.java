/*
 * Covers the arrange-box quiz and the check-in screen, driving each through Robolectric and
 * checking what reached the backend. The quiz tests fake a drag of one item into the second box
 * with the drag helper and then save, once with a valid session, once with a refused one and once
 * offline. The check-in tests feed a fixed location straight to the screen, tap the button before
 * and after the page's reply has styled it, and check the location permission requested on
 * opening. Every screen is opened through AppTest, and results are read from toasts, view state
 * and the backend's records.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.MOBILE;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import event.msvc.android.ui.activity.ArrangeBoxActivity;
import event.msvc.android.ui.activity.CheckInActivity;
import event.msvc.android.utils.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class QuizBoxCheckInTest {

    @Test
    public void arrangeBoxDragsAnItemToAnotherBoxAndSavesTheArrangement() throws Exception {
        ArrangeBoxActivity quiz = AppTest.openTile("arrange_box");
        LinearLayout second = quiz.findViewById(R.id.layout2);
        // The boxes are filled from the backend's reply, so the item views only exist once the
        // second box has children.
        waitFor(() -> second.getChildCount() > 0);
        // Items are found by their tag, which is also the text the drag carries.
        View router = quiz.getWindow().getDecorView().findViewWithTag("Router");
        // The long click starts the drag on the item before the box receives any drag events.
        router.performLongClick();
        drag(second, DragEvent.ACTION_DRAG_STARTED, router);
        drag(second, DragEvent.ACTION_DRAG_ENTERED, router);
        // The box sees STARTED, ENTERED and DROP in that order, as during a real drag; the drop is
        // what moves the item and shows the toast.
        drag(second, DragEvent.ACTION_DROP, router);
        assertEquals("Dragged data is Router", AppTest.toast());
        // The dropped item must now be a child of the second box.
        assertEquals(second, router.getParent());
        AppTest.click(quiz, R.id.btn_save);
        waitFor(() -> !AppTest.backend.records("arrange_box", MOBILE).isEmpty());
        Map<String, Object> saved = AppTest.backend.records("arrange_box", MOBILE).get(0);
        // The moved item is appended after the box's existing items, and the first box keeps only
        // the one left behind.
        assertEquals(Arrays.asList("Laptop", "Scanner", "Router"), saved.get("user_second"));
        assertEquals(Arrays.asList("Printer"), saved.get("user_first"));
        assertEquals(1, saved.get("score"));

        // A save the server refuses is told to the user.
        new PrefsUtil(quiz).saveString("pref_token", "not-a-session");
        AppTest.click(quiz, R.id.btn_save);
        assertEquals("Session expired, please login again", AppTest.toast());
    }

    @Test
    public void arrangeBoxOpenedOfflineRefusesToSaveBoxesItNeverLoaded() throws Exception {
        ArrangeBoxActivity quiz = AppTest.openTile("arrange_box");
        // The offline copy of the screen never loaded its boxes, so its save must stop with a
        // network error rather than send empty boxes.
        ArrangeBoxActivity offline = AppTest.startOffline(quiz);
        AppTest.click(offline, R.id.btn_save);
        assertEquals("Network error occurred, please try again later!", AppTest.toast());
    }

    /**
     * Builds a drag event with the item view as local state and its tag as both the clip label and
     * its plain-text data, then hands it to the box.
     */
    private static void drag(View box, int action, View item) {
        String text = (String) item.getTag();
        box.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(item)
                .setClipDescription(new ClipDescription(text, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}))
                .setClipData(ClipData.newPlainText(text, text)).build());
    }

    @Test
    public void checkInSendsTheLocationAndShowsTheSuccessLabel() throws Exception {
        CheckInActivity checkIn = AppTest.openTile("check_in");
        TextView button = checkIn.findViewById(R.id.btn_name);
        // The button gets a GradientDrawable background only once the page's reply has arrived, so
        // this waits for the screen to be ready.
        waitFor(() -> button.getBackground() instanceof GradientDrawable);
        View progress = checkIn.findViewById(R.id.progress_background);
        assertEquals(View.GONE, progress.getVisibility());
        Location fix = new Location("fused");
        fix.setLatitude(19.0660);
        fix.setLongitude(72.8690);
        // The location is handed straight to the screen's listener, so no location provider is
        // needed.
        checkIn.onLocationChanged(fix);
        button.performClick();
        TextView success = checkIn.findViewById(R.id.tv_success);
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        // After a successful check-in the button and progress overlay are hidden and the success
        // label takes their place.
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(success.getText().toString().startsWith("Checked in at Convention Centre on "));
        List<Map<String, Object>> stored = AppTest.backend.records("check_in", MOBILE);
        // The backend stores the venue it matched for the sent location.
        assertEquals("Convention Centre", stored.get(0).get("venue"));
    }

    /** A tap on the button before the page's own reply has arrived is ignored; that reply still styles the button. */
    @Test
    public void checkInTapBeforeThePageReplyIsIgnored() throws Exception {
        Intent page = AppTest.openTile("check_in").getIntent();
        // Only create() runs here, so the button exists but the page's reply has not been handled
        // yet.
        ActivityController<CheckInActivity> screen = Robolectric.buildActivity(CheckInActivity.class, page).create();
        CheckInActivity checkIn = screen.get();
        TextView button = checkIn.findViewById(R.id.btn_name);
        // This early tap must not start a check-in or leave the progress overlay showing.
        button.performClick();
        screen.start().postCreate(null).resume().visible(); // attached, so ButterKnife's tap guard opens again
        waitFor(() -> button.getBackground() instanceof GradientDrawable);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Once the reply arrives the button stays visible and no progress is left on screen,
        // proving the early tap was dropped.
        assertEquals(View.GONE, checkIn.findViewById(R.id.progress_background).getVisibility());
    }

    @Test
    public void checkInAsksForTheLocationPermissionWhenItOpens() throws Exception {
        CheckInActivity checkIn = AppTest.openTile("check_in");
        // Robolectric records the last permission request the activity made, which opening the
        // screen must have produced.
        ShadowActivity.PermissionsRequest asked = shadowOf(checkIn).getLastRequestedPermission();
        assertNotNull("no permission asked for on opening", asked);
        assertEquals(101, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
    }
}
