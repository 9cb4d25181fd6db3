/*
 * Exercises the step-by-step quiz and the social feed against the stub backend. The quiz test
 * answers each question in turn, checks the refusal of an empty answer, the final score toast and
 * the stored answers, then checks that a second attempt is refused. The feed tests like, comment
 * on and open a post, compose new posts with a photo delivered through a faked picker result, and
 * check how failed or empty actions are handled. Paging is tested on a short screen so that only
 * one post is laid out and scrolling triggers the next load. The helpers fake a photo pick and
 * look up a post on the backend by id.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.MOBILE;
import static event.msvc.android.AppTest.click;
import static event.msvc.android.AppTest.row;
import static event.msvc.android.AppTest.text;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.type;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import event.msvc.android.ui.activity.ContextActivity;
import event.msvc.android.ui.activity.FeedActivity;
import event.msvc.android.ui.activity.FeedDetailsActivity;
import event.msvc.android.ui.activity.ImagePreviewActivity;
import event.msvc.android.ui.activity.PostFeedActivity;
import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class QuizFeedTest {

    /** Job 16: the step-by-step quiz, one answer saved per question; Next without an answer is refused. */
    @Test
    public void stepByStepQuizSavesEachAnswer() throws Exception {
        ContextActivity quiz = AppTest.openTile("context");
        TextView question = quiz.findViewById(R.id.tv_question);
        // The question text only appears once the quiz has loaded, so the taps below act on a
        // ready screen.
        waitFor(() -> question.getText().toString().startsWith("Which city"));
        click(quiz, R.id.btn_next);
        assertEquals("Please answer the question", toast());

        ListView options = quiz.findViewById(R.id.list_view);
        // The rendered option view is passed along so the click handler sees a real row at
        // position 1.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        click(quiz, R.id.btn_next);
        waitFor(() -> question.getText().toString().startsWith("How many days"));
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);
        click(quiz, R.id.btn_next);
        waitFor(() -> question.getText().toString().startsWith("Which session"));
        // The last question is free text and the button reads Submit instead of Next.
        assertEquals("Submit", ((TextView) quiz.findViewById(R.id.btn_next)).getText().toString());
        type(quiz, R.id.et_answer, "The keynote");
        click(quiz, R.id.btn_next);
        // Three answers are sent but the score counts two questions, so the free-text answer is
        // left out of it.
        assertEquals("Thank you! You got 1 of 2 right", toast());
        assertTrue(quiz.isFinishing());

        List<Map<String, Object>> answers = AppTest.backend.records("quiz_answer", MOBILE);
        assertEquals(3, answers.size());
        // Picking list position 1 on the first question is recorded as answer "2".
        assertEquals("2", answers.get(0).get("answer"));
        assertEquals("The keynote", answers.get(2).get("answer"));

        // Starting the quiz again with the same intent must be refused because this user already
        // finished it.
        AppTest.start(quiz.getIntent());
        assertEquals("You have already completed this quiz", toast());
    }

    /**
     * Job 19: the feed pages in all posts, a like is stored, a comment is added on the post's
     * details and its photo opens full screen; a new post with title and photo joins the feed.
     */
    @Test
    public void socialFeedLikesCommentsAndPosts() throws Exception {
        FeedActivity feed = AppTest.openTile("feed");
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Event Team", text(row(list, 0), R.id.user_name));
        // Posts are listed newest first, so the third row holds the oldest post.
        assertEquals("Rahul Mehta", text(row(list, 2), R.id.user_name));

        row(list, 2).findViewById(R.id.tv_like).performClick();
        waitFor(() -> "2 likes".equals(text(row(list, 2), R.id.like)));
        // The row at position 2 is post id 1 on the backend, whose likes must now include this
        // user's id.
        assertTrue(post(1).likes.contains(AppTest.backend.user(MOBILE).id));

        row(list, 2).findViewById(R.id.tv_comment).performClick();
        FeedDetailsActivity details = AppTest.start(AppTest.nextStarted());
        ListView comments = details.findViewById(R.id.comment_list);
        // The details screen loads the post's existing comment before the new one is added.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        type(details, R.id.et_questions, "See you there");
        click(details, R.id.submit);
        waitFor(() -> comments.getAdapter().getCount() == 2);
        // The new comment is stored second on post 1 and the count label goes to two.
        assertEquals("See you there", post(1).comments.get(1).text);
        assertEquals("2 comments", ((TextView) details.findViewById(R.id.comment)).getText().toString());
        click(details, R.id.ll_img);
        Intent preview = AppTest.nextStarted();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The photo opens in ImagePreviewActivity with the image's full URL; only the path suffix
        // is checked.
        assertTrue(preview.getStringExtra("image").endsWith("/files/post_stage.png"));
        AppTest.start(preview);

        // The first row holds the entry point for writing a new post.
        row(list, 0).findViewById(R.id.rl__post_feed).performClick();
        PostFeedActivity compose = AppTest.start(AppTest.nextStarted());
        type(compose, R.id.et_post_title, "Coffee at the lobby");
        click(compose, R.id.ll_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        File photo = new File(compose.getCacheDir(), "lobby.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 8 by 8 PNG so the uploaded bytes can be compared with the file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the chosen file as the reply to the picker intent the gallery option just
        // started.
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // Lets the screen finish handling the picked photo before Post is tapped.
        AppTest.idle();
        click(compose, R.id.tv_post);
        assertEquals("Your post has been shared", toast());
        Backend.Post mine = AppTest.backend.posts().get(AppTest.backend.posts().size() - 1);
        assertEquals("Coffee at the lobby", mine.title);
        // The upload must carry the file's bytes unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), AppTest.backend.uploadedFile(mine.filename));
        assertTrue(compose.isFinishing());

        // Resuming the feed stands in for coming back to it and makes it reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(feed);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The new post appears at the top, so the count grows from 3 to 4.
        assertEquals("Coffee at the lobby", text(row(list, 0), R.id.tv_feed_title));
    }

    /**
     * A post with neither title nor photo is refused with the server's message, and the screen stays;
     * a photo dropped by a later cancelled pick is not sent.
     */
    @Test
    public void emptyPostIsRefused() throws Exception {
        FeedActivity feed = AppTest.openTile("feed");
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Remembers the post count so the refusal can be shown to add nothing.
        int posts = AppTest.backend.posts().size();
        row(list, 0).findViewById(R.id.rl__post_feed).performClick();
        PostFeedActivity compose = AppTest.start(AppTest.nextStarted());
        File photo = new File(compose.getCacheDir(), "dropped.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pickPhoto(compose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A cancelled pick after a good one clears the photo, so the post has neither title nor
        // photo.
        pickPhoto(compose, Activity.RESULT_CANCELED, null);
        click(compose, R.id.tv_post);
        assertEquals("Please add a title, a photo or a video", toast());
        // The refusal keeps the composer open so the user can fix the post.
        assertFalse(compose.isFinishing());
        assertEquals(posts, AppTest.backend.posts().size());
        click(compose, R.id.iv_close);
        assertTrue(compose.isFinishing());
        AppTest.idle(); // lets ButterKnife's shared click debounce re-enable clicks
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(feed); // back on the feed
        // addFeed is a static flag on FeedActivity, so it must be false after a cancelled compose
        // or the feed and later tests would see it set.
        assertFalse(FeedActivity.addFeed);
    }

    /** A later page that fails to load is asked for again on the next scroll; a short screen shows one post at a time. */
    @Test
    @Config(qualifiers = "h300dp")
    public void failedFeedPageLoadsOnTheNextScroll() throws Exception {
        FeedActivity feed = AppTest.openTile("feed");
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        // With a 300dp-high screen only one post is laid out, so the scroll below is what asks for
        // the next page.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        AppTest.whileServerDown(() -> {
            // Scrolling to the end while the server is down makes the page request fail with a
            // network error.
            list.scrollBy(0, 10000);
            assertEquals("Network error occurred, please try again later!", toast());
        });
        // A small scroll after the server is back must ask for the failed page again.
        list.scrollBy(0, -10);
        // The expected count is capped at four, so with three posts on the backend it waits for 3.
        waitFor(() -> list.getAdapter().getItemCount() == Math.min(4, AppTest.backend.posts().size()));
    }

    /** Taps the photo button, picks "gallery" in the dialog and returns the picker's result. */
    private static void pickPhoto(PostFeedActivity compose, int resultCode, Intent data) {
        click(compose, R.id.ll_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // Replies to the picker intent just started with the given result code and data, which may
        // be null for a cancel.
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), resultCode, data);
    }

    /**
     * Returns the backend post with that id; get() throws when no post has it, failing the test.
     */
    private static Backend.Post post(int id) {
        return AppTest.backend.posts().stream().filter(p -> p.id == id).findFirst().get();
    }
}
