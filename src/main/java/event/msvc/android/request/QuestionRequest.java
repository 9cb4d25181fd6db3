/*
 * Carries a question with its category, flag and page identity. Gson uses each field name as the
 * JSON key, so renaming a field changes what is sent. Null strings are left out, while uid, flag
 * and event_id are always written.
 */
package event.msvc.android.request;

public class QuestionRequest {

    private String token;
    private int uid;
    private String question;
    private int flag;
    private int event_id;
    private String page_type;
    private String mobile;
    private String content_type;
    private String event_tab_id;
    private String category;

    public QuestionRequest(String token, int uid, String question, int flag, int event_id, String page_type, String mobile, String content_type, String event_tab_id, String category) {
        this.token = token;
        this.uid = uid;
        this.question = question;
        this.flag = flag;
        this.event_id = event_id;
        this.page_type = page_type;
        this.mobile = mobile;
        this.content_type = content_type;
        this.event_tab_id = event_tab_id;
        this.category = category;
    }
}
