/*
 * Bundles a note's text with the identity and page fields. With no getters, Gson writes each field
 * under its own name, leaving out null strings and always writing uid and event_id, even when they
 * are 0.
 */
package event.msvc.android.request;

public class NotePadRequest {

    private String token;
    private int uid;
    private String text;
    private int event_id;
    private String page_type;
    private String mobile;
    private String content_type;
    private String event_tab_id;

    public NotePadRequest(String token, int uid, String text, int event_id, String page_type, String mobile, String content_type, String event_tab_id) {
        this.token = token;
        this.uid = uid;
        this.text = text;
        this.event_id = event_id;
        this.page_type = page_type;
        this.mobile = mobile;
        this.content_type = content_type;
        this.event_tab_id = event_tab_id;
    }
}
