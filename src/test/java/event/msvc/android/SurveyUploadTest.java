/*
 * Tests the survey and upload screens. The survey test taps stars on two question rows and reads
 * the nested ratings map the backend stored, keyed by question id and then by option. The upload
 * tests drive UploadActivity through pickDocument, which waits for the screen's question label,
 * opens the document dialog and answers the chooser it starts. Together they cover a cancelled
 * pick, a successful pick, a failing connection and a screen opened offline.
 */
package event.msvc.android;

import static event.msvc.android.AppTest.MOBILE;
import static event.msvc.android.AppTest.tapStar;
import static event.msvc.android.AppTest.toast;
import static event.msvc.android.AppTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import event.msvc.android.ui.activity.SurveyActivity;
import event.msvc.android.ui.activity.UploadActivity;

/** Jobs 32 (survey) and 34 (upload a document). */
@RunWith(RobolectricTestRunner.class)
public class SurveyUploadTest {

    /** A user of data.json with one event whose id (34) is not the event's id. */
    private static final String UPLOADER = "9876500034";

    @Test
    public void surveyRatingsAreStoredAndUnratedSubmitIsRefused() throws Exception {
        SurveyActivity survey = AppTest.openTile("survey");
        RecyclerView list = survey.findViewById(R.id.list_view);
        // Two laid-out rows are needed because the test reaches into child views by position.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);

        // Submitting without a star: the server's message, the screen stays.
        list.getChildAt(1).findViewById(R.id.btn_submit).performClick();
        assertEquals("Please rate at least one option", toast());
        assertFalse(survey.isFinishing());

        // Sets the fourth star on the second bar of row 0 and the second star on the first bar of
        // row 1. These appear in the stored map as question 71 option 2 at 4, question 71 option 1
        // left at 0, and question 72 option 1 at 2.
        tapStar(list.getChildAt(0).findViewById(R.id.rating_bar2), 4);
        tapStar(list.getChildAt(1).findViewById(R.id.rating_bar), 2);
        list.getChildAt(1).findViewById(R.id.btn_submit).performClick();
        assertEquals("Thank you for taking the survey", toast());
        assertTrue(survey.isFinishing());
        // Ratings are stored as floats, so the expected values are 4f, 2f and 0f; an option left
        // unrated is still sent as 0.
        List<Map<String, Object>> saved = AppTest.backend.records("survey", MOBILE);
        Map<?, ?> ratings = (Map<?, ?>) saved.get(saved.size() - 1).get("ratings");
        assertEquals(4f, ((Map<?, ?>) ratings.get("71")).get("2"));
        assertEquals(0f, ((Map<?, ?>) ratings.get("71")).get("1"));
        assertEquals(2f, ((Map<?, ?>) ratings.get("72")).get("1"));
    }

    @Test
    public void uploadSendsThePickedFileAsTheUserAndNeedsAFile() throws Exception {
        // Issue 8: the "uid" part is the user id (34 here, unlike the event id 1), which the server checks.
        UploadActivity upload = AppTest.openTile(UPLOADER, "vikram1234", "upload");
        // A cancelled pick must leave no upload record for this user.
        pickDocument(upload, Activity.RESULT_CANCELED, null);
        assertEquals("File is not selected, please try again", toast());
        assertTrue(AppTest.backend.records("upload", UPLOADER).isEmpty());

        // The file is written to the app's own cache directory and handed over through a file URI.
        File picked = new File(upload.getCacheDir(), "photo-id.pdf");
        byte[] bytes = "%PDF-1.4 my id".getBytes(StandardCharsets.UTF_8);
        Files.write(picked.toPath(), bytes);
        pickDocument(upload, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("Document uploaded", toast());
        assertTrue(upload.isFinishing());
        List<Map<String, Object>> ups = AppTest.backend.records("upload", UPLOADER);
        assertEquals(1, ups.size());
        // The user id arrives as a number and the event id as a string, hence 34 and "1".
        assertEquals(34, ups.get(0).get("uid"));
        assertEquals("1", ups.get(0).get("udid"));
        // The bytes the server kept under the returned URL must equal the bytes that were written.
        assertArrayEquals(bytes, AppTest.backend.uploadedFile((String) ups.get(0).get("url")));
    }

    @Test
    public void uploadSendsOnlyAFileChosenNowAndWaitsForTheQuestion() throws Exception {
        UploadActivity upload = AppTest.openTile(UPLOADER, "vikram1234", "upload");
        // Counting the existing records first lets the final check show that neither the failed
        // pick nor the cancelled pick added one.
        int uploads = AppTest.backend.records("upload", UPLOADER).size();
        // The upload of a picked file fails for want of a connection; a later cancelled pick sends nothing.
        File picked = new File(upload.getCacheDir(), "id-card.pdf");
        Files.write(picked.toPath(), "%PDF-1.4 card".getBytes(StandardCharsets.UTF_8));
        // Points the app at port 1 on the local host, where nothing listens, so the upload fails;
        // the finally block restores the old address even if the assertion fails.
        String server = System.getProperty("event.backend.url");
        System.setProperty("event.backend.url", "http://127.0.0.1:1");
        try {
            pickDocument(upload, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            assertEquals("Network error occurred, please try again later!", toast());
        } finally {
            System.setProperty("event.backend.url", server);
        }
        pickDocument(upload, Activity.RESULT_CANCELED, null);
        assertEquals("File is not selected, please try again", toast());
        assertEquals(uploads, AppTest.backend.records("upload", UPLOADER).size());
        // After a failed upload and a cancelled pick, the screen stays open for another try.
        assertFalse(upload.isFinishing());

        // Opened offline, the screen has no question to answer, so no picker opens.
        UploadActivity offline = AppTest.startOffline(upload);
        // Without a loaded question, the upload button shows a toast instead of the dialog.
        AppTest.click(offline, R.id.btn_upload);
        assertEquals("Page not loaded, please try again later", toast());
    }

    /** Taps the upload button, picks "document" in the dialog and returns the picker's result. */
    private static void pickDocument(UploadActivity upload, int resultCode, Intent data) {
        TextView question = upload.findViewById(R.id.tv_label);
        // The button only leads to the dialog once the question label has loaded, so the label is
        // waited on first.
        waitFor(() -> question.getText().length() > 0);
        upload.findViewById(R.id.btn_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_docs).performClick();
        // The picker is started through a chooser, and receiveResult must be given that same
        // intent so the result reaches the screen.
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(upload).receiveResult(chooser, resultCode, data);
    }
}
