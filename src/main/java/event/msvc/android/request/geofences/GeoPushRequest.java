/*
 * Carries user id, event id, mobile and token plus the id of a fence the device is inside;
 * MyService builds one per push, deviceType fixed at 1.
 */
package event.msvc.android.request.geofences;

public class GeoPushRequest {
    private int uid;
    private String mobile;
    private String token;
    private int event_id;
    private int deviceType = 1;
    private int geo_id;

    public GeoPushRequest(int uid, int event_id, String mobile, String token, int geo_id) {
        this.uid = uid;
        this.event_id = event_id;
        this.mobile = mobile;
        this.token = token;
        this.geo_id = geo_id;
    }
}
