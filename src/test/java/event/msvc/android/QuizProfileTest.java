/*
 * Exercises the quiz, e-card and profile screens under Robolectric. Each test opens its screen
 * through AppTest.openTile, drives its views, then checks toasts, started intents, stored
 * preferences and the records the test backend kept. The match-quiz test relies on drag, which
 * replays a long press, a move and a lift on the list, and on rows, which reads the visible row
 * labels top to bottom. The profile tests use pickDocument, which replays the document dialog and
 * feeds the picker's answer back to the profile screen before idling the looper.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.idle;
import static event.msvc.android.AppTest.nextStarted;
import static event.msvc.android.AppTest.start;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.type;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import event.msvc.android.customview.TouchListView;
import event.msvc.android.ui.activity.LoginActivity;
import event.msvc.android.ui.activity.MDQuizActivity;
import event.msvc.android.ui.activity.MatchQuizActivity;
import event.msvc.android.ui.activity.MyProfileActivity;
import event.msvc.android.ui.activity.ProfileActivity;
import event.msvc.android.utils.PrefsUtil;
import stub.backend.Backend;

/** Jobs 24-26 and 29: the one-at-a-time quiz, the match-the-pairs quiz, the e-card and profile editing. */
@RunWith(RobolectricTestRunner.class)
public class QuizProfileTest {

    /** A user of data.json that only these tests sign in with, as they change the profile. */
    private static final String EDITOR = "9876500041";

    @Test
    public void mdQuizLoadsItsQuestionsAndNextWalksToSubmit() throws Exception {
        // The question text only appears once loading finishes, so every assertion waits until it
        // is non-empty.
        MDQuizActivity quiz = AppTest.openTile("mdquiz");
        TextView question = quiz.findViewById(R.id.tv_question);
        TextView next = quiz.findViewById(R.id.btn_next);
        waitFor(() -> question.getText().length() > 0);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.toolbar).getVisibility());
        assertEquals("Product trivia", ((TextView) quiz.findViewById(R.id.tv_toolbar)).getText().toString());
        assertEquals("Our first product shipped in which year?", question.getText().toString());
        assertEquals("Next", next.getText().toString());
        // With two questions the button reads Next on the first and Submit on the last; clicking
        // Submit finishes the screen instead of advancing.
        next.performClick();
        assertEquals("How many partners joined the programme last year?", question.getText().toString());
        assertEquals("Submit", next.getText().toString());
        // Checked before the last click, so the finish is shown to come from Submit and not from
        // the first Next.
        assertFalse(quiz.isFinishing());
        next.performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void matchQuizIsReorderedByDragAndSaved() throws Exception {
        MatchQuizActivity quiz = AppTest.openTile("match_quiz");
        TouchListView list = quiz.findViewById(R.id.touch_listview);
        // Three children means every row is laid out, which drag and rows need, since both read
        // child views rather than adapter items.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals(Arrays.asList("Terrace", "Hall A", "Room B2"), rows(list));

        // Back is refused until the quiz is saved: it only shows a toast, and the screen stays
        // open.
        quiz.onBackPressed();
        assertEquals("Please complete quiz", toast());
        assertFalse(quiz.isFinishing());

        // Dragging row 0 onto row 2 moves the first label to the end and shifts the other two up,
        // so Terrace, Hall A, Room B2 becomes Hall A, Room B2, Terrace.
        drag(list, 0, 2);
        assertEquals(Arrays.asList("Hall A", "Room B2", "Terrace"), rows(list));
        click(quiz, R.id.btn_save);
        assertEquals("You matched 3 of 3 pairs correctly", toast());
        // Reading the last record keeps the check right even if other saves for this user came
        // before it.
        List<Map<String, Object>> saved = AppTest.backend.records("match_quiz", AppTest.MOBILE);
        // The stored pair order must equal the order shown after the drag.
        assertEquals(Arrays.asList("Hall A", "Room B2", "Terrace"), saved.get(saved.size() - 1).get("user_matchpair"));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void myProfileCardSharesTheAppAndLogsOut() throws Exception {
        MyProfileActivity card = AppTest.openTile("my_profile");
        // The card shows the signed-in user's name and mobile number.
        assertEquals("Asha Verma", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(AppTest.MOBILE, ((TextView) card.findViewById(R.id.tv_mobile)).getText().toString());

        click(card, R.id.tv_share);
        // Share starts a chooser that wraps the real send intent, so the message text is read from
        // the chooser's EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the store-link prefix is checked, so the rest of the message can change without
        // breaking the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details"));

        // Logout must start the sign-in screen, clear the stored token to an empty string and
        // finish the card.
        click(card, R.id.rl_logout);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", new PrefsUtil(card).getString("pref_token"));
        assertTrue(card.isFinishing());
    }

    @Test
    public void profileIsEditedSavedAndOpensTheECard() throws Exception {
        // The name field is filled once the profile arrives, so the wait is on its exact text
        // rather than on any text.
        ProfileActivity profile = AppTest.openTile(EDITOR, "nisha1234", "profile");
        TextView name = profile.findViewById(R.id.et_name);
        waitFor(() -> name.getText().toString().equals("Nisha Kapoor"));

        // The e-card button starts MyProfileActivity; starting it here checks that the card shows
        // the name loaded on the profile screen.
        click(profile, R.id.btn_eCard);
        MyProfileActivity card = start(nextStarted());
        assertEquals("Nisha Kapoor", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

        // The gender field opens an AlertDialog list. Clicking its first item writes Male into the
        // field, and the saved user's gender then reads 1, so list position 0 is stored as 1.
        click(profile, R.id.et_gender);
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = genders.getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        assertEquals("Male", ((TextView) profile.findViewById(R.id.et_gender)).getText().toString());
        type(profile, R.id.et_name, "Nisha K. Kapoor");
        type(profile, R.id.et_media_house, "Tailspin Devices");
        idle(); // ButterKnife's clicks are debounced until the main looper runs
        // Save completes asynchronously; waiting on isFinishing is what orders the backend reads
        // after the save.
        click(profile, R.id.btn_save);
        waitFor(profile::isFinishing);
        Backend.User saved = AppTest.backend.user(EDITOR);
        assertEquals("Nisha K. Kapoor", saved.name);
        assertEquals("Tailspin Devices", saved.mediaHouse);
        assertEquals(1, saved.gender);
        // The new name is written to the stored preferences as well as to the server.
        assertEquals("Nisha K. Kapoor", new PrefsUtil(profile).getString("pref_name"));
    }

    @Test
    public void profileUploadsAPickedDocumentAndComplainsWithoutOne() throws Exception {
        ProfileActivity profile = AppTest.openTile(EDITOR, "nisha1234", "profile");
        // Waiting until the progress overlay is gone makes sure the screen has finished loading
        // before the document button is used.
        waitFor(() -> profile.findViewById(R.id.progress_background).getVisibility() == View.GONE);

        // A cancelled pick with no data shows a toast and leaves the screen usable for the next
        // pick.
        pickDocument(profile, Activity.RESULT_CANCELED, null);
        assertEquals("File is not selected, please try again", toast());

        // A real temporary file is needed because the uploaded bytes are compared with what the
        // file holds.
        File pdf = File.createTempFile("id_card", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 id".getBytes());
        pickDocument(profile, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertEquals("Document uploaded", toast());
        // The upload is stored as a document record holding the file name and a URL; the URL maps
        // back to the bytes the server received.
        List<Map<String, Object>> docs = AppTest.backend.records("document", EDITOR);
        Map<String, Object> doc = docs.get(docs.size() - 1);
        assertEquals(pdf.getName(), doc.get("file_name"));
        assertEquals("%PDF-1.4 id", new String(AppTest.backend.uploadedFile((String) doc.get("url"))));
        // A successful upload finishes the profile screen.
        assertTrue(profile.isFinishing());
    }

    /** The document button, then "documents" in its dialog, then the picker's answer. */
    private static void pickDocument(ProfileActivity profile, int result, Intent data) {
        // The document button opens a dialog whose documents entry starts a picker for result; the
        // test then answers that picker with the given code and data.
        click(profile, R.id.btn_dl);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_docs).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        // receiveResult is given the same intent that was started, so Robolectric routes the
        // result to the screen's onActivityResult; idle then runs the work it posted.
        shadowOf(profile).receiveResult(picker, result, data);
        idle();
    }

    private static List<String> rows(ListView list) {
        // Labels come from the laid-out child views, so only visible rows are listed, in screen
        // order.
        String[] texts = new String[list.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString();
        }
        return Arrays.asList(texts);
    }

    /** Long-presses row from, moves the finger to row to and lets go, as a user drags a row. */
    private static void drag(ListView list, int from, int to) {
        View start = list.getChildAt(from);
        View end = list.getChildAt(to);
        // Touches at the horizontal centre and 5 pixels below each row's top, so each point lands
        // inside its row.
        float x = start.getWidth() / 2f;
        // All three events share this downTime, which marks them as one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, start.getTop() + 5, 0));
        // Advancing the main looper past the long-press timeout, with 100 ms of margin, lets the
        // list treat the press as a long press and start the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long now = SystemClock.uptimeMillis();
        // The move and the lift both happen over the target row, so the dragged row is dropped
        // there.
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, end.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, end.getTop() + 5, 0));
        // Idling lets the reordered list lay out again before rows reads it.
        idle();
    }
}
