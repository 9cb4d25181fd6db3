/*
 * Identity fields for the home-tab request. Gson writes them under these exact names, and always
 * writes uid and event_id.
 */
package event.msvc.android.request.home;

public class HomePageRequest {

    private String token;
    private int event_id;
    private String mobile;
    private int uid;

    public HomePageRequest(String token, int event_id, String mobile, int uid) {
        this.token = token;
        this.event_id = event_id;
        this.mobile = mobile;
        this.uid = uid;
    }
}
