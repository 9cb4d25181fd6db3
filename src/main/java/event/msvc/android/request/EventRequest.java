/*
 * Holds token, mobile and uid. It has no getters, so only a field-reading serializer such as Gson
 * uses these values.
 */
package event.msvc.android.request;

public class EventRequest {

    private String token;
    private String mobile;
    private int uid;

    public EventRequest(String token, String mobile, int uid) {
        this.token = token;
        this.mobile = mobile;
        this.uid = uid;
    }
}
