/*
 * Drives the notepad, notification, question and speaker screens under Robolectric and checks both
 * what each screen shows and what AppTest.backend recorded. Most tests open a screen with
 * AppTest.openTile, hand waitFor a view condition that only holds once the screen's asynchronous
 * load has landed, then act with click and type and read the outcome from toast, nextStarted or
 * the backend's records. A screen started by a tap is captured with nextStarted and launched with
 * start, so each hop of a flow is checked in turn. The idle calls between taps matter because
 * ButterKnife's click debounce is shared by every screen and test. The private helpers find a
 * notification row by its title and fetch the newest saved record of a kind.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.MOBILE;
import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.idle;
import static event.msvc.android.AppTest.nextStarted;
import static event.msvc.android.AppTest.start;
import static event.msvc.android.AppTest.text;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.type;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import event.msvc.android.responsemodel.common.PageData;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.activity.AgendaActivity;
import event.msvc.android.ui.activity.NotePadActivity;
import event.msvc.android.ui.activity.NotificationActivity;
import event.msvc.android.ui.activity.NotificationDetailsActivity;
import event.msvc.android.ui.activity.QuestionActivity;
import event.msvc.android.ui.activity.SpeakerDetailsActivity;
import event.msvc.android.ui.activity.SpeakerGalleryActivity;
import event.msvc.android.ui.activity.VideoActivity;
import event.msvc.android.ui.activity.WebViewActivity;
import event.msvc.android.ui.adapter.NotificationsAdapter;
import event.msvc.android.ui.adapter.SpeakerGalleryAdapter;

/** Jobs 27, 28, 30 and 31: the notepad, notifications, asking a question and the speakers. */
@RunWith(RobolectricTestRunner.class)
public class NotesQuestionsSpeakersTest {

    @Test
    public void notepadSavesTheNoteAndShowsItWhenReopened() throws Exception {
        NotePadActivity pad = AppTest.openTile("note_pad");
        // The progress overlay going GONE marks the end of the page's load; typing before that
        // could be overwritten by the loaded note.
        waitFor(() -> pad.findViewById(R.id.progress_background).getVisibility() == View.GONE);
        type(pad, R.id.et_note, "Meet Daniel at the lounge");
        click(pad, R.id.btn_submit);
        // Saving both raises this toast and finishes the screen, so the next two checks only hold
        // if the save went through.
        assertEquals("Notes saved", toast());
        assertTrue(pad.isFinishing());
        // Reads the note back from the backend rather than from the screen, proving it was sent
        // and not just kept locally.
        assertEquals("Meet Daniel at the lounge", AppTest.backend.notepadText(MOBILE, "119"));

        // A fresh instance of the screen has to fetch the note itself, so the field filling with
        // the saved text shows the load path works.
        NotePadActivity again = AppTest.openTile("note_pad");
        TextView note = again.findViewById(R.id.et_note);
        waitFor(() -> note.getText().toString().equals("Meet Daniel at the lounge"));
    }

    @Test
    public void notificationsOpenTheirTextImageVideoAndHtmlDetails() throws Exception {
        NotificationActivity list = AppTest.openTile("notification");
        ListView rows = list.findViewById(R.id.list_view);
        // Both conditions are needed: the adapter is set when the reply arrives, but position()
        // only finds titles once rows exist.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);

        NotificationDetailsActivity text = openNotification(rows, "Shuttle timings");
        TextView description = text.findViewById(R.id.tv_description);
        assertEquals(View.VISIBLE, description.getVisibility());
        // Plain-text notifications show their body in tv_description; startsWith avoids depending
        // on the rest of the message.
        assertTrue(description.getText().toString().startsWith("Airport shuttles leave every 30 minutes"));

        NotificationDetailsActivity image = openNotification(rows, "Venue map");
        // Tapping the image opens the zoom overlay, and iv_cancel must close it again.
        click(image, R.id.notification);
        assertEquals(View.VISIBLE, image.findViewById(R.id.rl_zoom_view).getVisibility());
        idle(); // ButterKnife's clicks are debounced until the main looper runs
        click(image, R.id.iv_cancel);
        assertEquals(View.GONE, image.findViewById(R.id.rl_zoom_view).getVisibility());

        NotificationDetailsActivity video = openNotification(rows, "A message from our CEO");
        click(video, R.id.rl_video_bg);
        Intent player = nextStarted();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        // The video is handed to VideoActivity as a full URL; only its path suffix is checked
        // because the backend's base URL varies.
        assertTrue(player.getStringExtra("welcome_video").endsWith("/files/ceo_message.mp4"));

        NotificationDetailsActivity html = openNotification(rows, "Dress code");
        WebView web = html.findViewById(R.id.wv_with_video);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The HTML body is loaded into the WebView as data, so finding the bold tag in it shows
        // the markup reaches the page unescaped.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>business casual</b>"));

        // This notification is tied to the agenda, so tapping it starts AgendaActivity instead of
        // a details screen.
        rows.performItemClick(null, position(rows, "The agenda for Day 2 is out"), 0);
        assertEquals(AgendaActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A row reused for an item without an image or a date shows neither from the item it showed before. */
    @Test
    public void reusedNotificationAndSpeakerRowsDropTheLastItemsImageAndDate() throws Exception {
        // The adapters are built directly here so the test controls exactly which item a reused
        // row shows next.
        Application app = RuntimeEnvironment.getApplication();
        // The image URL has to point at the running backend so the first row has a real image to
        // load.
        String base = AppTest.startBackend().baseUrl();
        Gson gson = new Gson();
        NotificationsAdapter notifications = new NotificationsAdapter(app, Arrays.asList(
                gson.fromJson("{'notification_title':'Venue map','date':'10 Jun 2025, 12:00','image':'" + base
                        + "/files/venue_map.png'}", PageDataList.class),
                gson.fromJson("{'notification_title':'Parking','date':'','image':''}", PageDataList.class)),
                null, 1, new PageDataList());
        ListView list = new ListView(app);
        // A null convertView makes the adapter inflate a new row, which then shows the first
        // item's image and date.
        View row = notifications.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.date).getVisibility());
        // Passing the same row back as convertView is the reuse case: the second item has empty
        // date and image, so both views must be hidden again.
        notifications.getView(1, row, list);
        assertEquals("Parking", text(row, R.id.notificaion));
        assertEquals(View.GONE, row.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.date).getVisibility());

        SpeakerGalleryAdapter speakers = new SpeakerGalleryAdapter(app, Arrays.asList(
                gson.fromJson("{'speaker_name':'Priya Nair','is_round':1,'speaker_img':'" + base
                        + "/files/speaker_priya.png'}", PageDataList.class),
                gson.fromJson("{'speaker_name':'Kavya Rao','speaker_img':''}", PageDataList.class)),
                new PageDataList(), new PageData());
        // The card returned here shows the second speaker, whose empty speaker_img must leave the
        // image view with no drawable rather than the first speaker's picture.
        View card = AppTest.reuse(speakers, R.id.iv_speaker);
        assertEquals("Kavya Rao", text(card, R.id.tv_speaker_name));
        assertNull(((ImageView) card.findViewById(R.id.iv_speaker)).getDrawable());
    }

    @Test
    public void showMoreAddsTheNextPageOfNotifications() throws Exception {
        // Signs in as a different account whose notification list has an older page to load.
        AppTest.signIn("9876500121", "arjun1234");
        PageDataList older = new Gson().fromJson(
                "{'event_tab_id':'171','page_type':'notification','content_type':'notification','layout_type':1}", PageDataList.class);
        // The cast picks the Serializable overload of putExtra, which matches how the screen reads
        // page_data back.
        NotificationActivity list = start(NotificationActivity.class, new Intent().putExtra("page_data", (Serializable) older));
        ListView rows = list.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter() != null);
        // Two rows before paging: one notification plus the row carrying the show_more button.
        assertEquals(2, rows.getCount());
        // The button is found on a freshly rendered row at position 1 rather than a visible child,
        // so the test does not depend on layout.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.show_more).performClick();
        waitFor(() -> rows.getCount() == 3);
        // After paging the count goes from 2 to 3; the first notification stays at the top and the
        // newly loaded one appears last.
        assertEquals("Registration opens", text(rows.getAdapter().getView(0, null, rows), R.id.notificaion));
        assertEquals("Save the date", text(rows.getAdapter().getView(2, null, rows), R.id.notificaion));
    }

    @Test
    public void questionIsAskedAndSaved() throws Exception {
        QuestionActivity ask = AppTest.openTile("question");
        waitFor(() -> ask.findViewById(R.id.progress_background).getVisibility() == View.GONE);
        type(ask, R.id.et_question, "Will the slides be shared?");
        click(ask, R.id.btn_submit);
        assertEquals("Your question has been submitted", toast());
        assertTrue(ask.isFinishing());
        // The question sent is read from the backend's newest "question" record for this user.
        assertEquals("Will the slides be shared?", last("question").get("question"));
    }

    @Test
    public void questionByTopicNeedsACategoryAndAQuestion() throws Exception {
        QuestionActivity ask = AppTest.openTile("question_category");
        waitFor(() -> ask.findViewById(R.id.progress_background).getVisibility() == View.GONE);
        // An empty form is checked for the category first, so the question field is not yet
        // mentioned.
        click(ask, R.id.btn_submit);
        assertEquals("Please select category", toast());

        // Without this idle the next tap would still fall inside the debounce window of the
        // previous click and be dropped.
        idle();
        click(ask, R.id.et_category);
        // Tapping the category field opens a dialog whose list holds the categories.
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        assertEquals("Product roadmap", text(categories.getAdapter().getView(1, null, categories), R.id.tv_name));
        // Choosing list position 1 must copy that category's name into the field.
        categories.performItemClick(null, 1, 1);
        assertEquals("Product roadmap", ((TextView) ask.findViewById(R.id.et_category)).getText().toString());
        idle();
        click(ask, R.id.btn_submit);
        // With a category chosen, validation moves on to the empty question.
        assertEquals("Please enter question", toast());

        type(ask, R.id.et_question, "When does the new portal launch?");
        idle();
        click(ask, R.id.btn_submit);
        assertEquals("Your question has been submitted", toast());
        Map<String, Object> saved = last("question");
        assertEquals("When does the new portal launch?", saved.get("question"));
        // The saved record carries the chosen category's name alongside the question text.
        assertEquals("Product roadmap", saved.get("category_name"));

        // A page without a text colour opens the picker all the same.
        JsonObject page = new Gson().toJsonTree(ask.getIntent().getSerializableExtra("page_data")).getAsJsonObject();
        page.remove("color");
        QuestionActivity plain = start(new Intent(ask, QuestionActivity.class)
                .putExtra("page_data", new Gson().fromJson(page, PageDataList.class)));
        waitFor(() -> plain.findViewById(R.id.progress_background).getVisibility() == View.GONE);
        click(plain, R.id.et_category);
        // The picker dialog must still open when the page has no colour to style it with.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(); // lets ButterKnife's click debouncer enable clicks again for later tests
    }

    @Test
    public void speakerOpensDetailsAndTheLinkScreenGetsTheSpeakersUrl() throws Exception {
        SpeakerGalleryActivity gallery = AppTest.openTile("speaker_gallery");
        AbsListView grid = gallery.findViewById(R.id.grid_view);
        // Waits for all three speaker cards to be laid out, since the taps below use child views
        // by position.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals("Priya Nair", text(grid.getChildAt(0), R.id.tv_speaker_name));

        grid.performItemClick(grid.getChildAt(2), 2, 2); // Kavya Rao cannot be opened
        // Runs any posted work so a late start of the details screen would still be caught by the
        // next check.
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The intent captured from the tap is started as a real screen so its contents can be
        // read.
        SpeakerDetailsActivity details = start(nextStarted());
        assertEquals("Priya leads the partner network across 40 countries.", text(details.getWindow().getDecorView(), R.id.tv_description));
        // The label opens the speaker's linked file in another screen, passed as the fileUrl
        // extra.
        click(details, R.id.tv_label);
        Intent link = nextStarted();
        assertTrue(link.getStringExtra("fileUrl").endsWith("/files/speaker_priya.pdf"));
        WebViewActivity web = start(link);
        // The WebView must load exactly the URL it was given, with nothing added or rewritten.
        assertEquals(link.getStringExtra("fileUrl"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Taps the notification with that title in the list and opens the details screen it starts. */
    private static NotificationDetailsActivity openNotification(ListView rows, String title) {
        // Passes no view, so the list's item click handler works from the position alone.
        rows.performItemClick(null, position(rows, title), 0);
        return start(nextStarted());
    }

    /**
     * Returns the index of the first row whose notification text equals the title, or fails the
     * test when none matches.
     */
    private static int position(ListView rows, String title) {
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is rendered afresh with no convertView, so rows that are off screen and
            // have no child view are still searched.
            View row = rows.getAdapter().getView(i, null, rows);
            if (title.equals(text(row, R.id.notificaion))) {
                return i;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /**
     * Returns the newest record of that kind for MOBILE; with no records, get(-1) throws and the
     * test fails.
     */
    private static Map<String, Object> last(String kind) {
        List<Map<String, Object>> all = AppTest.backend.records(kind, MOBILE);
        return all.get(all.size() - 1);
    }
}
