/*
 * Tests the feedback form and the help desk chat, checking both what the screen shows and what
 * AppTest.backend.records holds for the MOBILE user. In feedback, each question row has a star
 * rating bar, and submitting sends a ratings map keyed by question id plus an open remark.
 * starsAfterRebind binds every row again and reads each rating bar, so the tests can tell that
 * stars come from the adapter's stored ratings and not from a reused view. The help desk test
 * posts a question, makes the backend answer it, and reopens the screen to see the answer.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.MOBILE;
import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.row;
import static event.msvc.android.AppTest.tapStar;
import static event.msvc.android.AppTest.text;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.type;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.ui.activity.FeedbackActivity;
import event.msvc.android.ui.activity.HelpDeskActivity;
import event.msvc.android.ui.adapter.QuestionsAdapter;

@RunWith(RobolectricTestRunner.class)
public class FeedbackHelpDeskTest {

    /** Binds every row again, as scrolling or a resize does, and returns each row's stars. */
    private static String starsAfterRebind(RecyclerView list) {
        // notifyDataSetChanged marks every row for binding again, so the stars read below come
        // from the adapter's data rather than from what a bar last showed.
        list.getAdapter().notifyDataSetChanged();
        List<Float> stars = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The rating bar's rating field is read by reflection as a Float. The list prints like
            // "[4.0, 0.0, 0.0]" for three rows.
            stars.add(ReflectionHelpers.getField(row(list, i).findViewById(R.id.rating_bar), "rating"));
        }
        return stars.toString();
    }

    /**
     * Job 20: star ratings and a remark are saved; Submit before any rating is refused, and a submit
     * the server answers with an error status is reported as a network error and keeps the screen.
     */
    @Test
    public void feedbackSavesTheRatings() throws Exception {
        FeedbackActivity feedback = AppTest.openTile("feedback");
        RecyclerView questions = feedback.findViewById(R.id.list_view);
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 3);
        assertEquals("How would you rate the keynote?", text(row(questions, 0), R.id.question));
        click(feedback, R.id.submit);
        // Submit is refused with a toast while no question has stars.
        assertEquals("Please rate at least one question", toast());

        tapStar(row(questions, 0).findViewById(R.id.rating_bar), 4);
        assertEquals("[4.0, 0.0, 0.0]", starsAfterRebind(questions));
        tapStar(row(questions, 2).findViewById(R.id.rating_bar), 2);
        // Rating row 2 must leave row 0's four stars alone after rebinding, and row 1 stays at
        // 0.0.
        assertEquals("[4.0, 0.0, 2.0]", starsAfterRebind(questions));
        type(feedback, R.id.et_feedback_open, "More coffee breaks");
        AppTest.idle();
        AppTest.whileServerDown(() -> {
            click(feedback, R.id.submit);
            assertEquals("Network error occurred, please try again later!", toast());
        });
        // A submit that fails while the server is down keeps the screen open, so the same ratings
        // can be sent again at once and succeed.
        assertFalse(feedback.isFinishing());
        click(feedback, R.id.submit);
        assertEquals("Thank you for your feedback", toast());
        assertTrue(feedback.isFinishing());
        List<Map<String, Object>> saved = AppTest.backend.records("feedback", MOBILE);
        Map<String, Object> last = saved.get(saved.size() - 1);
        // Ratings are keyed by question id: rows 0 and 2 map to ids 1 and 3, and unrated row 1 is
        // left out of the map.
        assertEquals("{1=4.0, 3=2.0}", last.get("ratings").toString());
        assertEquals("More coffee breaks", last.get("feedback"));
    }

    /** Clearing a question's stars and rating it again keeps one rating for it; clearing it once more leaves none. */
    @Test
    public void feedbackKeepsOneRatingPerQuestion() throws Exception {
        FeedbackActivity feedback = AppTest.openTile("feedback");
        RecyclerView questions = feedback.findViewById(R.id.list_view);
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 3);
        View keynote = row(questions, 0).findViewById(R.id.rating_bar);
        // A tap on 0 clears the rating, so after 3, 0, 4, 5, 0 the keynote ends with no rating,
        // which the rebind below shows as 0.0.
        for (int star : new int[] {3, 0, 4, 5, 0}) {
            tapStar(keynote, star);
        }
        tapStar(row(questions, 2).findViewById(R.id.rating_bar), 2);
        assertEquals("[0.0, 0.0, 2.0]", starsAfterRebind(questions));
        // Binding the rows again leaves the adapter's copy of the ratings with one entry per rating.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(questions.getAdapter(), "ratingsCopy")).size());
        click(feedback, R.id.submit);
        assertEquals("Thank you for your feedback", toast());
        List<Map<String, Object>> saved = AppTest.backend.records("feedback", MOBILE);
        assertEquals("{3=2.0}", saved.get(saved.size() - 1).get("ratings").toString());

        // A page without a corner radius still makes its rows.
        new QuestionsAdapter(feedback, new ArrayList<PageDataList>(), "", "", "", new PageDataList())
                .onCreateViewHolder(questions, 0);
    }

    /** Job 22: a message to the help desk joins the thread, and the desk's answer shows when it reloads. */
    @Test
    public void helpDeskThreadShowsQuestionAndAnswer() throws Exception {
        HelpDeskActivity desk = AppTest.openTile("help_desk");
        RecyclerView chat = desk.findViewById(R.id.recycler_view_chat);
        waitFor(() -> chat.getAdapter() != null);
        // The message count from before is kept, so the checks hold whatever the thread held
        // already.
        int before = chat.getAdapter().getItemCount();
        type(desk, R.id.et_questions, "Where is the cloak room?");
        click(desk, R.id.submit);
        // Sending adds two rows at once: the question, then an acknowledgement that starts with
        // "Thanks" and the user's name. The input field is then cleared.
        waitFor(() -> chat.getAdapter().getItemCount() == before + 2);
        assertEquals("Where is the cloak room?", text(row(chat, before), R.id.text_view_chat_message));
        assertTrue(text(row(chat, before + 1), R.id.text_view_chat_message).startsWith("Thanks Asha Verma"));
        assertEquals("", ((TextView) desk.findViewById(R.id.et_questions)).getText().toString());

        List<Map<String, Object>> asked = AppTest.backend.records("help_desk", MOBILE);
        // The backend answers the newest help_desk record. On reload, the answer takes the
        // acknowledgement's place at before + 1 and the count stays at before + 2.
        AppTest.backend.replyToHelpDesk((Integer) asked.get(asked.size() - 1).get("id"), "At gate 2, next to the lifts");
        HelpDeskActivity again = AppTest.start(desk.getIntent());
        RecyclerView thread = again.findViewById(R.id.recycler_view_chat);
        waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == before + 2);
        assertEquals("At gate 2, next to the lifts", text(row(thread, before + 1), R.id.text_view_chat_message));
    }
}
