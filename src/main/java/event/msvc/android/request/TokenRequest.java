/*
 * Session-token body used by getQuestionCategory and getQuestions; deviceType is always 1.
 */
package event.msvc.android.request;

public class TokenRequest {

    private String token;
    private int event_id;
    private String event_tab_id;
    private int uid;
    private String mobile;
    private int deviceType = 1;

    public TokenRequest(String token, int event_id, String event_tab_id, int uid, String mobile) {
        this.token = token;
        this.event_id = event_id;
        this.event_tab_id = event_tab_id;
        this.uid = uid;
        this.mobile = mobile;
    }

    /**
     * This short form leaves event_tab_id and mobile null and uid at 0, so only token and event_id
     * carry values.
     */
    public TokenRequest(String token, int event_id) {
        this.token = token;
        this.event_id = event_id;
    }
}
