/*
 * Body for save_user_feedback, holding per-question ratings, free feedback text, and the user,
 * event and tab identifiers.
 */
package event.msvc.android.request;

import java.util.List;

public class QuestionRatingRequest {

    private String token;
    private int uid;
    private List<QuestionsRating> question;
    private String feedback;
    private String mobile;
    private int event_id;
    private String event_tab_id;

    public QuestionRatingRequest(String token, int uid, List<QuestionsRating> question, String feedback, String mobile, int event_id, String event_tab_id) {
        this.token = token;
        this.uid = uid;
        // Keeps the caller's list itself, not a copy, so changes made to it before serialization
        // appear in the body.
        this.question = question;
        this.feedback = feedback;
        this.mobile = mobile;
        this.event_id = event_id;
        this.event_tab_id = event_tab_id;
    }
}
