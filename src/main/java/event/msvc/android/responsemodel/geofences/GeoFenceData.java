/*
 * Maps one geofence entry of a Gson-parsed reply to fields through SerializedName keys, with plain
 * getters and setters. MyService reads the center, radius, id and name of each entry when checking
 * location updates.
 */
package event.msvc.android.responsemodel.geofences;

import com.google.gson.annotations.SerializedName;

public class GeoFenceData {

    @SerializedName("geo_id")
    private int geoId;
    @SerializedName("event_id")
    private int eventId;
    @SerializedName("geofence_name")
    private String geofenceName;
    /**
     * Latitude and longitude are kept as text; MyService parses them with Double.parseDouble on
     * every location update, so a non-numeric value throws there.
     */
    @SerializedName("geofence_lat")
    private String geofenceLat;
    @SerializedName("geofence_lng")
    private String geofenceLng;
    /**
     * Compared with Location.distanceTo, which gives meters, using <=, so a device exactly on the
     * edge counts as inside.
     */
    @SerializedName("geofence_radius")
    private int geofenceRadius;
    @SerializedName("is_send_notification")
    private int isSend_notification;

    public int getGeoId() {
        return geoId;
    }

    public void setGeoId(int geoId) {
        this.geoId = geoId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getGeofenceName() {
        return geofenceName;
    }

    public void setGeofenceName(String geofenceName) {
        this.geofenceName = geofenceName;
    }

    public String getGeofenceLat() {
        return geofenceLat;
    }

    public void setGeofenceLat(String geofenceLat) {
        this.geofenceLat = geofenceLat;
    }

    public String getGeofenceLng() {
        return geofenceLng;
    }

    public void setGeofenceLng(String geofenceLng) {
        this.geofenceLng = geofenceLng;
    }

    public int getGeofenceRadius() {
        return geofenceRadius;
    }

    public void setGeofenceRadius(int geofenceRadius) {
        this.geofenceRadius = geofenceRadius;
    }

    public int getIsSend_notification() {
        return isSend_notification;
    }

    public void setIsSend_notification(int isSend_notification) {
        this.isSend_notification = isSend_notification;
    }
}
