/*
 * Holds the user id, event id, mobile and token that MyService sends to fetch geofences;
 * deviceType is always 1.
 */
package event.msvc.android.request.geofences;

public class GeoFencesRequest {
    private int uid;
    private String mobile;
    private String token;
    private int event_id;
    private int deviceType = 1;

    public GeoFencesRequest(int uid, int event_id, String mobile, String token) {
        this.uid = uid;
        this.event_id = event_id;
        this.mobile = mobile;
        this.token = token;
    }
}
