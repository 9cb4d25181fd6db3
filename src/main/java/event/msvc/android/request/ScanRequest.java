/*
 * Body for scanUserQR, holding the value string plus the user's mobile, token and uid and the
 * event and tab ids; deviceType is always 1.
 */
package event.msvc.android.request;

public class ScanRequest {

    private String mobile;
    private String token;
    private String value;
    private int uid;
    private int event_id;
    private String event_tab_id;
    private int deviceType = 1;

    public ScanRequest(String mobile, String token, String value, int uid, int event_id, String event_tab_id) {
        this.mobile = mobile;
        this.token = token;
        this.value = value;
        this.uid = uid;
        this.event_id = event_id;
        this.event_tab_id = event_tab_id;
    }
}
