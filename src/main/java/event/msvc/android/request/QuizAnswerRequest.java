/*
 * Carries an answer together with qqid, type and the identity fields. Gson writes each field under
 * its own name, omits null strings and always writes the three ints.
 */
package event.msvc.android.request;

public class QuizAnswerRequest {

    private String token;
    private int uid;
    private String answer;
    private int qqid;
    private int event_id;
    private String type;
    private String mobile;
    private String event_tab_id;

    public QuizAnswerRequest(String token, int uid, String answer, int qqid, int event_id, String type, String mobile, String event_tab_id) {
        this.token = token;
        this.uid = uid;
        this.answer = answer;
        this.qqid = qqid;
        this.event_id = event_id;
        this.type = type;
        this.mobile = mobile;
        this.event_tab_id = event_tab_id;
    }
}
